/*
 * Shows the user's orders as four swipeable fragment pages with a clickable title strip above
 * them. onCreate reads the intent first so the starting page is known, then binds views with
 * ButterKnife and builds the pages and tabs. The pager and the indicator are kept in step by
 * ViewPagerHelper, and tapping a title jumps the pager to the same index.
 */
package com.meltavel.cityleader.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.adapter.OrderPagerAdapter;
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

public class OrdersActivity extends BaseToolbarActivity {
    /**
     * Titles by index must match the order in which initTabs adds the fragments.
     */
    private static String[] tabTitles = {"全部", "待付款", "进行中", "退款单"};

    @BindView(R.id.vp_order_content)
    ViewPager contentVp;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private List<Fragment> fragments = new ArrayList<>();
    private boolean[] tabFlags = {false, false, false, false};
    private OrderPagerAdapter pagerAdapter;
    private int initialTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTabs, which uses initialTab for setCurrentItem.
        parseIntent();
        setContentView(R.layout.activity_orders);
        // Fills contentVp and magicIndicator, which initTabs uses right after.
        ButterKnife.bind(this);

        initTabs();
    }

    private void parseIntent() {
        String state  = getIntent().getStringExtra("orderStatus");
        // Only this status starts on index 2, the third tab; any other or missing value stays on
        // the first tab.
        if ("待结算".equals(state)) {
            initialTab = 2;
        }
    }

    private void initTabs() {
        setTitle("我的订单");

        fragments.add(AllOrderFragment.newInstance(true));
        fragments.add(new ServeOrderFragment());
        fragments.add(new OrderSettlementFragment());
        fragments.add(new ReplyOrderFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new OrderPagerAdapter(this, fragmentManager, fragments);
        contentVp.setAdapter(pagerAdapter);
        contentVp.setCurrentItem(initialTab);
        //tab
        magicIndicator.setBackgroundColor(Color.parseColor("#f6f6f6"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the four titles over the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitles[index]);
                // Passes a pixel size read from the dimens resource.
                clipPagerTitleView.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt_normal_m));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.txt_black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.green_new));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false switches pages without the smooth-scroll animation.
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
                // The 2dp line height is converted to pixels for this screen's density.
                indicator.setLineHeight(DensityUtil.dp2px(OrdersActivity.this, 2.0F));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll position in step with the pager.
        ViewPagerHelper.bind(magicIndicator, contentVp);
    }
}
