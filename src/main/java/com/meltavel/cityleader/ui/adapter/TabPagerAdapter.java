/*
 * Shows a caller-supplied fragment list as tab pages. The page count is the list size, or zero for
 * a null list.
 */
package com.meltavel.cityleader.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of tabbed screens: one fragment a tab, the title of tab i is titles[i].
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array or a position past its end gives a null title instead of an
        // exception. For example, three fragments with two titles leave the third tab untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
