/*
 * Serves a caller-supplied list of fragments as ViewPager pages. Page i shows fragments.get(i),
 * and the page count is the list size, or zero when the list is null.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the order lists (all, to serve, to settle, to reply); the tab titles are drawn by the
 * screen's indicator.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;

    public OrderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list getCount returns 0, so the pager asks for no page and this line never
        // reads a null list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
