/*
 * Shows two tabs, each holding a GroupServiceListFragment, in a view pager with a tab strip above
 * it. initTabs builds the fragments in the same order as tabTitles and hands both lists to the
 * pager adapter. It then sets up a navigator whose titles and underline follow the pager. Tapping
 * a title switches the page, and swiping the pager moves the title highlight through the helper
 * binding.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.content.Context;
import android.content.Intent;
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

public class GroupServicesActivity extends BaseToolbarActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_service_content)
    ViewPager contentVp;

    /**
     * Title i names fragment i in fragments, so the two lists must stay in the same order.
     */
    private static String[] tabTitles = {"进行中", "已结束"};
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        ButterKnife.bind(this);
        initTabs();
    }

    private void initTabs() {
        setTitle(getString(R.string.group_share_manage));
        contentVp = (ViewPager) findViewById(R.id.vp_service_content);
        // The first tab gets newInstance(true) and the second gets newInstance(false).
        fragments.add(GroupServiceListFragment.newInstance(true));
        fragments.add(GroupServiceListFragment.newInstance(false));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        contentVp.setAdapter(pagerAdapter);


        magicIndicator.setBackgroundColor(Color.parseColor("#f6f6f6"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With two titles, the navigator builds two title views.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                // The size is passed as the dimension resolved to pixels.
                simplePagerTitleView.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt_normal_m));
                simplePagerTitleView.setTextColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setClipColor(getResources().getColor(R.color.green_new));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the page without a smooth scroll.
                        contentVp.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.green_new));
                indicator.setMode(1);
                // Converts a line height of 2 dp to pixels for this screen.
                indicator.setLineHeight(DensityUtil.dp2px(GroupServicesActivity.this, 2.0F));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page changes to the indicator, so the highlight follows
        // swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, contentVp);

    }

    /**
     * Needs no extras, because both tabs are fixed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GroupServicesActivity.class);
        context.startActivity(intent);
    }
}
