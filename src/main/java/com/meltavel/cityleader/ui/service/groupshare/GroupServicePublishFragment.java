/*
 * Shows a paged, pull-to-refresh list of group-share services, either on-shelf or off-shelf as
 * chosen by the publish_on argument from getInstance. Data is requested through ServicePresenter
 * on every resume, on each pull and on each ServiceListUpdateEvent, and the response arrives in
 * onSuccess under request code 180003. A response for page 1 replaces the list, while any later
 * page is appended to it. The EventBus registration in onCreateView is paired with the unregister
 * in onDestroyView, so it follows the view lifecycle. Tapping a row opens
 * GroupServiceManageFragment with that row's data.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.ServiceListUpdateEvent;
import com.meltavel.cityleader.bean.service.GroupServiceBriefInfo;
import com.meltavel.cityleader.bean.service.GroupServiceListInfo;
import com.meltavel.cityleader.mvp.presenter.ServicePresenter;
import com.meltavel.cityleader.mvp.presenter.ServicePresenterImpl;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupServicePublishFragment extends BaseFragment {

    private GroupServiceAdapter adapter;
    private ClPullToRefreshListView listView;
    private ServicePresenter servicePresenter;
    /**
     * Holds every loaded page. It is passed to the adapter as a whole each time it changes.
     */
    private List<GroupServiceBriefInfo> list = new ArrayList<>();
    private static ServiceType serviceType = ServiceType.ONSHELF;
    /**
     * curPage is set before each request, and onSuccess reads it again to decide between replacing
     * and appending.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * true lists on-shelf services and false lists off-shelf ones. It is read from the arguments
     * in onCreateView.
     */
    private boolean mPublishOn = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so a view that is rebuilt registers
        // again only after the earlier registration was removed, because EventBus throws on a
        // second register.
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.fragment_services_publish, container, false);
        // Needs arguments, so the fragment must be created through getInstance; a bare constructor
        // leaves getArguments null and this line throws.
        mPublishOn = getArguments().getBoolean("publish_on");
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, so the response replaces the list.
        pageInfo.curPage = 1;
        loadData();
    }

    /**
     * Stores publishType under publish_on, and onCreateView reads it back into mPublishOn.
     */
    public static GroupServicePublishFragment getInstance(boolean publishType) {
        GroupServicePublishFragment publishFragment = new GroupServicePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("publish_on", publishType);
        publishFragment.setArguments(bundle);
        return publishFragment;
    }

    private void loadData() {
        // Requests the page currently in pageInfo, for example ONSHELF when mPublishOn is true and
        // OFFSHELF when it is false.
        servicePresenter.getGroupServiceList(pageInfo, mPublishOn ? ServiceType.ONSHELF : ServiceType.OFFSHELF);
    }

    /**
     * Runs on the main thread whenever another screen posts a ServiceListUpdateEvent. It reloads
     * the list from page 1 the same way loadData does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downState(ServiceListUpdateEvent state) {
        pageInfo.curPage = 1;
        servicePresenter.getGroupServiceList(pageInfo, mPublishOn ? ServiceType.ONSHELF : ServiceType.OFFSHELF);
    }

    private String testString = "{\n" +
            "             \"curPage\": 1,\n" +
            "             \"pageSize\": 15,\n" +
            "             \"totalPage\": 0,\n" +
            "             \"totalCount\": 0,\n" +
            "             \"hasData\": true,\n" +
            "             \"list\":\n" +
            "             [\n" +
            "                    {\n" +
            "                           \"hexId\": \"58c24154e75bd46561f80333\",\n" +
            "                           \"lineImg\": \"\",\n" +
            "                           \"lineName\": \"测试样式\",\n" +
            "                           \"travelLineId\": \"583e3996f8d5e0207890be31\",\n" +
            "                           \"createNum\": 0,\n" +
            "                           \"joinNum\": 0,\n" +
            "                           \"successNum\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                           \"hexId\": \"58c24154e75bd46561f80333\",\n" +
            "                           \"lineImg\": \"http://img.example/upload/147798676872959462.png\",\n" +
            "                           \"lineName\": \"haha \",\n" +
            "                           \"travelLineId\": \"5876fcf2c4116b1b542dc3b9\",\n" +
            "                           \"createNum\": 0,\n" +
            "                           \"joinNum\": 0,\n" +
            "                           \"successNum\": 0\n" +
            "                    }\n" +
            "             ]\n" +
            "      }";

    private void setData() {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    private void initView(View v) {
        servicePresenter = new ServicePresenterImpl(this);
        listView = (ClPullToRefreshListView) v.findViewById(R.id.lv_service_publish_list);
        adapter = new GroupServiceAdapter(mPublishOn);
        listView.setAdapter(adapter);
        // BOTH allows pulling from either end of the list. A pull from the start resets to page 1,
        // and a pull from the end moves to the next page; for example, with curPage at 2 a pull up
        // requests page 3 and the result is appended.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshMode) {
                if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage += 1;
                }
                loadData();
            }
        });
        listView.setEmptyView(listView.createIconEmptyView("还没有拼团项目哦~",
                R.mipmap.ic_group_share_msg, null));
        // The manage screen gets the whole item as serviceInfo.
        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener<GroupServiceBriefInfo>() {
            @Override
            public void onItemClick(GroupServiceBriefInfo groupServiceBriefInfo, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceInfo", groupServiceBriefInfo);
                // The status key is 1 for on-shelf items and 3 for off-shelf items.
                bundle.putInt("project_status_key", mPublishOn ? 1 : 3);
                GroupServiceManageFragment.newInstance(getActivity(), bundle);
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult responseResult) {
        // The base class handles the result first, then this switch acts on the request codes this
        // list uses.
        super.onSuccess(responseResult);
        switch (responseResult.getRequestCode()) {
            // For 20102 it shows a toast and re-binds the current list as it stands.
            case 20102:
                showToast("下架成功");
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                break;
            case 180003:
                // Stops the refresh indicator before the null check, so it also stops when the
                // response carries no data.
                listView.onRefreshComplete();
                GroupServiceListInfo data = (GroupServiceListInfo) responseResult.getResponse();
                if (null != data) {
                    // A curPage of 1 or less clears the old rows first, so a refresh replaces the
                    // list. Any higher page adds its rows after the existing ones, and data.list
                    // must not be null for addAll.
                    if (pageInfo.curPage <= 1) {
                        list.clear();
                    }
                    list.addAll(data.list);
                    setData();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, before the view is gone, stops downState from using listView and
        // adapter after the view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
