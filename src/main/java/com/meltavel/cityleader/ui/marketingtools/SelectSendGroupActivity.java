/*
 * Activity with tabs over a ViewPager that holds three pages for choosing who receives a message,
 * labelled event, fans and custom. The pages come from a static fragment list that is built on
 * first use and reused by later launches. Leaving through the toolbar back icon or the back key
 * finishes the activity. When the launch extras say no target was chosen yet, it also clears
 * SelectorObjFragment.instance and posts DisMissSelectObjEvent, which makes SelectorObjFragment
 * dismiss itself.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.DisMissSelectObjEvent;
import com.meltavel.cityleader.ui.adapter.TabPagerAdapter;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.ui.marketingtools.selectingsend.SelectSendFansFragment;
import com.meltavel.cityleader.ui.marketingtools.selectingsend.SelectSendProjectFragment;
import com.meltavel.cityleader.ui.marketingtools.selectingsend.SelectSendSelfFragment;
import com.meltavel.cityleader.ui.widget.ImgTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择发送对象
 */
public class SelectSendGroupActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView mRightTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tb_service_title)
    TabLayout titleTab;
    @BindView(R.id.fss_service_content)
    ViewPager contentVp;
    private Unbinder unbinder;
    /**
     * The order must match the fragments list: the first title labels SelectSendProjectFragment,
     * the second the fans page, the third the custom page.
     */
    private static String[] tabTitles = {"活动", "粉丝", "自定义"};
    /**
     * Static, so it outlives this activity; initView fills it only while it is null, so every
     * later adapter receives the same three fragment objects.
     */
    public static List<Fragment> fragments = null;
    private TabPagerAdapter pagerAdapter;
    /**
     * Read from the launch extras; false means no target is chosen yet, so leaving must also close
     * the selector dialog.
     */
    private boolean hasSelectMsgObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_select_send_group);
        unbinder = ButterKnife.bind(this);

        // getExtras() returns null for an intent without extras, so launchers must pass a bundle,
        // as SelectorObjFragment.openSendGroupPage does with its arguments.
        hasSelectMsgObj = getIntent().getExtras().getBoolean("has_select_msg_obj");
        initView();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText("选择发送对象");
        mToolbar.setContentInsetsRelative(0,0);
        mRightTv.setVisibility(View.GONE);

        //左侧按钮点击响应
        toolbarLeftIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Same exit path as the back key in onKeyDown; both must stay in step.
                if (!hasSelectMsgObj) {
                    SelectorObjFragment.instance = null;
                    EventBus.getDefault().post(new DisMissSelectObjEvent());
                }
            }
        });


        // A limit of 3 keeps all three pages attached, since no page has more than two others.
        contentVp.setOffscreenPageLimit(3);

        if (null == fragments) {
            fragments = new ArrayList<>();
            fragments.add(new SelectSendProjectFragment());
            fragments.add(new SelectSendFansFragment());
            fragments.add(new SelectSendSelfFragment());
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        contentVp.setAdapter(pagerAdapter);
        // Ties the tab labels to the adapter's page titles and tab taps to page changes.
        titleTab.setupWithViewPager(contentVp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first event of a held back key is handled, so key repeat cannot finish twice or
        // post the event twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            if (!hasSelectMsgObj) {
                SelectorObjFragment.instance = null;
                EventBus.getDefault().post(new DisMissSelectObjEvent());
             }
            result = true;
        } else {
            // Every other key goes to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
