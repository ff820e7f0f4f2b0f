/*
 * Hosts the publish-management screen: a ViewPager with three fragments (in progress, drafts,
 * ended) and a MagicIndicator tab strip kept in step with it. setupTabs runs once from onCreate
 * after binding. It builds the fragment list in the same order as tabTitles, sets the pager
 * adapter and binds the navigator to the pager, so swipes and title taps move together.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.adapter.TabPagerAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 发布管理
 */
public class ServicesActivity extends BaseToolbarActivity {

    /**
     * Labels read "in progress", "drafts" and "ended"; their order has to match the fragments
     * added in setupTabs, because both lists are handed to TabPagerAdapter side by side.
     */
    private static String[] tabTitles;

    static {
        tabTitles = new String[]{
                "进行中", "草稿", "已结束"
        };
    }


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_service_content)
    ViewPager contentVp;

    private TabPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    {
        fragments = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        // Binding fills magicIndicator and contentVp, which setupTabs uses.
        ButterKnife.bind(this);

        setupTabs();
    }

    private void setupTabs() {
        setTitle("发布管理");
        fragments.add(new ServicePublishFragment());
        fragments.add(new ServicesDraftFragment());
        fragments.add(new ServicesPastFragment());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        contentVp.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundColor(Color.parseColor("#f6f6f6"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows tabTitles, so the navigator has one title per fragment.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitles[index]);
                // The size is a pixel value read from a dimension resource.
                clipPagerTitleView.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt_normal_m));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.txt_black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.green_new));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap switches the page without smooth scrolling; the indicator follows
                        // through the ViewPagerHelper binding.
                        contentVp.setCurrentItem(index, false);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.green_new));
                indicator.setMode(1);
                // The line height is 2 dp converted to pixels for this screen's density.
                indicator.setLineHeight(DensityUtil.dp2px(ServicesActivity.this, 2.0F));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so the highlighted
        // title and line track swipes.
        ViewPagerHelper.bind(magicIndicator,contentVp);
    }
}
