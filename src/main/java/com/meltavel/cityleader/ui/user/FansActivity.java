/*
 * Hosts FansFragment under a toolbar and controls entry into its group-message mode. The toolbar's
 * right text button hides itself and posts GroupSendMsgCLickEvent, which switches the fragment
 * into selection. When the fragment posts SendMsgCancelEvent, cancelSendMsg shows the button
 * again. The activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.FansInfo;
import com.meltavel.cityleader.bean.FansListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.event.GroupSendMsgCLickEvent;
import com.meltavel.cityleader.bean.event.SendMsgCancelEvent;
import com.meltavel.cityleader.ui.adapter.FansAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansActivity extends BaseToolbarActivity {
    private FansAdapter adapter;
    private ClPullToRefreshListView pullToRefreshList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_fans);
        FragmentManager fm = getSupportFragmentManager();
        FansFragment fragment = new FansFragment();
        fm.beginTransaction().add(R.id.content, fragment).commit();
        setTitle("粉丝");
        rightImgTxt.setVisibility(View.VISIBLE);
        rightImgTxt.setText("群发短信");
        rightImgTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays hidden while selection mode is active, and only cancelSendMsg
                // makes it visible again.
                rightImgTxt.setVisibility(View.GONE);
                EventBus.getDefault().post(new GroupSendMsgCLickEvent());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This handler runs on the main thread because it changes a view's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelSendMsg(SendMsgCancelEvent event) {
        rightImgTxt.setVisibility(View.VISIBLE);
    }

    private void refreshList() {
        adapter.setData(fansList);
        adapter.notifyDataSetChanged();
    }

    private List<FansInfo> fansList = new ArrayList<>();

    /**
     * Page 1 replaces the list and later pages append to it; for example, a curPage of 2 keeps the
     * existing fans and adds the new ones before the adapter refreshes.
     */
    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        pullToRefreshList.onRefreshComplete();
        FansListInfo responseData = (FansListInfo) response.getData();
        if (pageInfo.curPage == 1)
            fansList.clear();
        fansList.addAll(responseData.list);
        refreshList();
    }

    private PageInfo pageInfo = new PageInfo();;
}
