/*
 * Shows orders as four pages in a ViewPager under a tab strip, and picks its title set from the
 * "mine" argument. newInstance2 stores that flag. onCreateView binds the views, then onViewCreated
 * reads the arguments before setupPages builds the pages, adapter and indicator, so mine and
 * initialPage are set before any page is created. ViewPagerHelper links the strip and the pager so
 * that swipes and taps on titles stay in step.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.mvp.base.BasePresenterFragment;
import com.meltavel.cityleader.ui.adapter.OrderPagerAdapter;
import com.meltavel.cityleader.ui.order.AllOrderFragment;
import com.meltavel.cityleader.ui.order.OrderSettlementFragment;
import com.meltavel.cityleader.ui.order.ReplyOrderFragment;
import com.meltavel.cityleader.ui.order.ServeOrderFragment;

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

//订单首级-列表

public class OrderListFragment extends BasePresenterFragment{
    /**
     * Titles used when mine is false; mineTabTitles is used when it is true. Both arrays need four
     * entries, because getCount always takes the length of mineTabTitles while getTitleView
     * indexes whichever array mine selects.
     */
    private static String[] otherTabTitles = {"全部", "待付款", "进行中", "退款单"};
    private static String[] mineTabTitles = {"全部", "待服务", "待结算", "待回复"};

    private OrderPagerAdapter pagerAdapter;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_order_content)
    ViewPager contentVp;

    /**
     * setupPages fills this in the order AllOrderFragment, ServeOrderFragment,
     * OrderSettlementFragment, ReplyOrderFragment, which matches title positions 0 to 3.
     */
    private List<Fragment> pages = new ArrayList<>();
    private boolean[] tabFlags = {false, false, false, false};
    /**
     * The page shown first. readArguments sets it to 2, the OrderSettlementFragment page, when
     * orderStatus equals the third entry of mineTabTitles.
     */
    private int initialPage = 0;
    private boolean mine = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_order_list,null);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Only the mine flag goes into the arguments, so a fragment made here has no orderStatus and
     * starts on page 0.
     */
    public static OrderListFragment newInstance2(boolean mine){
        Bundle bundle = new Bundle();
        bundle.putBoolean("mine",mine);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setupPages();
    }

    private void readArguments() {
        // getString returns null for a missing key, and calling equals on the literal keeps that
        // null from throwing.
        String orderStatus = getArguments().getString("orderStatus");
        mine=getArguments().getBoolean("mine");
        if ("待结算".equals(orderStatus)) {
            initialPage = 2;
        }
    }


    private void setupPages() {
        pages.add(AllOrderFragment.newInstance(mine)); // 全部
        pages.add(ServeOrderFragment.newInstance(mine)); // 待服务
        pages.add(OrderSettlementFragment.newInstance(mine)); // 待结算
        pages.add(ReplyOrderFragment.newInstance(mine)); // 待回复

        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager holds the four pages inside this fragment, so they follow it
        // when OrderListActivity hides or shows it.
        pagerAdapter = new OrderPagerAdapter(getActivity(), fm, pages);
        contentVp.setAdapter(pagerAdapter);

        // Done after setAdapter, because the pager has no items to select before that.
        contentVp.setCurrentItem(initialPage);

        //顶部Tab设置
        magicIndicator.setBackgroundColor(Color.parseColor("#f6f6f6"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the four titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mineTabTitles == null ? 0 : mineTabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                // position runs from 0 to 3, as given by getCount, and indexes the title array
                // chosen by mine.
                titleView.setText(mine? mineTabTitles[position]:otherTabTitles[position]);
                titleView.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt_normal_m));
                titleView.setTextColor(getResources().getColor(R.color.txt_black));
                titleView.setClipColor(getResources().getColor(R.color.green_new));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the page without the swipe animation.
                        contentVp.setCurrentItem(position, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.green_new));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text; its height is 2
                // dp converted to pixels for the screen density.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DensityUtil.dp2px(getActivity(), 2.0F));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        //绑定
        ViewPagerHelper.bind(magicIndicator, contentVp);

    }

}
