/*
 * Hosts two OrderListFragment pages in one container and switches between them with two tab
 * labels. After onCreate binds the views, createFragments fills the fragments list: index 0 is
 * built with newInstance2(true) and index 1 with newInstance2(false). selectTab(0) then shows the
 * first page. The tag "order_list_" plus the index ties the fragments selectTab adds to the ones
 * createFragments looks up.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;

import java.util.ArrayList;
import java.util.List;

//订单列表页面
public class OrderListActivity extends BasePresenterActivity {
    @BindView(R.id.tv_check_my_pub)
    TextView tvMyPub;
    @BindView(R.id.tv_check_my_join)
    TextView tvMyJoin;
    @BindView(R.id.container)
    FrameLayout flContent;

    /**
     * The list index is the tab number passed to selectTab; createFragments fills it once, in
     * fixed order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        initialize();
    }

    @OnClick({R.id.tv_check_my_pub, R.id.tv_check_my_join, R.id.toolbar_left_ibtn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_ibtn:
                finish();
                break;
            case R.id.tv_check_my_pub:
                selectTab(0);
                break;
            case R.id.tv_check_my_join:
                selectTab(1);
                break;
        }
    }

    private void initialize() {
        createFragments();
        selectTab(0);
    }

    private void createFragments() {
        // After the activity is recreated, the fragment manager may already hold fragments under
        // these tags. Reusing them avoids putting a second copy into the container.
        Fragment pub = getSupportFragmentManager().findFragmentByTag("order_list_0");
        fragments.add(pub != null ? pub : OrderListFragment.newInstance2(true));
        Fragment join = getSupportFragmentManager().findFragmentByTag("order_list_1");
        fragments.add(join != null ? join : OrderListFragment.newInstance2(false));
    }

    // 切换显示fragment
    private void selectTab(int whichTab) {
        if (whichTab == 0) {
            tvMyPub.setSelected(true);
            tvMyJoin.setSelected(false);
        } else {
            tvMyPub.setSelected(false);
            tvMyJoin.setSelected(true);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Pages that are not yet added are skipped here, so a page enters the container only the
        // first time its tab is chosen.
        for (int i = 0, count = fragments.size(); i < count; i++) {
            if (i != whichTab) {
                Fragment f = fragments.get(i);
                if (f.isAdded()) ft.hide(f);
            }
        }
        Fragment needShow = fragments.get(whichTab);
        // On first selection the page is added under the tag createFragments looks for, and later
        // selections only show it. Example: at the first selectTab(1), page 0 is hidden and page 1
        // is added as order_list_1.
        if (needShow.isAdded()) {
            ft.show(needShow);
        } else {
            ft.add(R.id.container, needShow, "order_list_" + whichTab);
        }
        ft.commit();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }
}
