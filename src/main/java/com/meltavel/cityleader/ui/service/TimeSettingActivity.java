/*
 * Hosts the start-time editor for a service as three pager pages, day, week and custom, under a
 * tab indicator, opening on the first. The time type and time list passed in the intent are read
 * first and exposed through getTimeType and getStartTimeInfos. Saving does not finish the
 * activity; it posts a CreateSecondTimeSetEvent with the current page index on the default
 * EventBus. Both the back key and the left text open a confirm dialog whose right button finishes.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.bean.event.service.CreateSecondTimeSetEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeSettingActivity extends BaseToolbarActivity {

    private String timeType;

    private FragmentPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private ViewPagerIndicator indicator;

    private Class[] pageClasses = {DayTimeFragment.class, WeekTimeFragment.class, CustomTimeFragment.class};
    /**
     * Titles pair with the fragments list by position, so reordering pages means reordering both.
     */
    private List<String> tabTitles = Arrays.asList("每天", "每周", "自定义");

    private List<ServiceTimeInfo> startTimeInfos = new ArrayList<>();

    private ConfirmDialog confirmDialog;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle prestoredBundle) {
        super.onCreate(prestoredBundle);
        setContentView(R.layout.activity_time_setting);
        // readIntent comes first so the getters hold intent values; setupViews finds viewPager and
        // indicator, which the lines below need.
        readIntent();
        setupViews();
        setupPagers();

        indicator.setTabItemTitles(tabTitles);
        viewPager.setAdapter(pagerAdapter);
        indicator.bindViewPager(viewPager, 0);
    }

    private void setupPagers() {
        fragments.add(new DayTimeFragment());
        fragments.add(new WeekTimeFragment());
        fragments.add(new CustomTimeFragment());
        // FragmentPagerAdapter calls getItem only for pages it has not created yet and gets the
        // prebuilt instance; positions 0, 1 and 2 are day, week and custom.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
    }

    private void readIntent() {
        Intent intent = getIntent();
        timeType = intent.getStringExtra("serviceStartTimeType");
        // An absent extra makes startTimeInfos null, replacing the empty list it started as.
        startTimeInfos = (List<ServiceTimeInfo>) intent.getSerializableExtra("serviceStartTimeInfos");
    }

    public String getTimeType() {
        return timeType;
    }

    public List<ServiceTimeInfo> getStartTimeInfos() {
        return startTimeInfos;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not passing the key to super keeps the default back handling from finishing the
        // activity; only the dialog's right button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitConfirm() {
        confirmDialog = new ConfirmDialog(this, "确定放弃已编辑内容？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                }).setLeftText("取消")
                .setRightText("确定");
        confirmDialog.show();
    }

    private void setupViews() {
        setTitle("开始时间");
        setRightImgTxtColor2();
        setLeftTxt("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });

        setRightImgTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateSecondTimeSetEvent event = new CreateSecondTimeSetEvent();
                // 0, 1 or 2 in pager order, e.g. 1 while the week page shows.
                event.index = viewPager.getCurrentItem();
                EventBus.getDefault().post(event);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.id_vp);
        indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
    }
}
