/*
 * Runs the first-launch guide: a fullscreen ViewPager with four Guide2Fragment pages and a final
 * GuideFragment page, all kept alive. The static Guide2Fragment.currentGuideIndex is shared with
 * those fragments. It is reset to -1 here, and the adapter writes the shown page into it only once
 * it has left -1. The skip view and a SplashClickEvent with LOGIN open login, while REGUIST opens
 * registration; either way the guide finishes.
 */
package com.meltavel.cityleader.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.SplashClickEvent;
import com.meltavel.cityleader.ui.base.BaseNoActionBarActivity;
import com.meltavel.cityleader.ui.user.LoginActivity;
import com.meltavel.cityleader.ui.user.RegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首次启动的新手指引：四页动画指引（Guide2Fragment）加最后一页“立即体验”（GuideFragment）。
 * 跳过或体验后进入登录界面。
 */
public class GuideActivity extends BaseNoActionBarActivity {

    /**
     * The number of Guide2Fragment pages; the pager holds one more, the final GuideFragment.
     */
    private static final int GUIDE_PAGE_COUNT = 4;

    View ivSkip;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        unbinder = ButterKnife.bind(this);
        // Registration lasts until the unregister in onDestroy, which stops the bus from holding a
        // finished activity.
        EventBus.getDefault().register(this);

        // 第一页建好视图时开始动画
        Guide2Fragment.currentGuideIndex = -1;
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        // 五页都留着，翻回时不重建
        viewPager.setOffscreenPageLimit(GUIDE_PAGE_COUNT);
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));

        ivSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashClick(SplashClickEvent event) {
        // STATUS is compared with the event's own constants. Any other status is ignored, and the
        // guide stays open.
        if (event.STATUS == event.LOGIN) {
            goToLogin();
        } else if (event.STATUS == event.REGUIST) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        }
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private static class GuidePagerAdapter extends FragmentPagerAdapter {

        GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position < GUIDE_PAGE_COUNT) {
                // Positions 0 to 3 become Guide2Fragment pages with their index, and position 4
                // becomes the GuideFragment.
                return Guide2Fragment.newInstance(position);
            }
            return GuideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return GUIDE_PAGE_COUNT + 1;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Guide2Fragment 按 currentGuideIndex 判断自己是否当前页；第一页的动画由它建视图时开始
            if (Guide2Fragment.currentGuideIndex != -1) {
                Guide2Fragment.currentGuideIndex = position;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
