/*
 * Shows the user's past services in a paged pull-to-refresh list; tapping an item hands it to
 * ServiceManageFragment. ServicePresenter makes each page request and reports through onSuccess
 * and onError, where request code 20012 carries a page. curPage 1 replaces list and higher pages
 * append. Pulling from the top or receiving a ServiceListUpdateEvent resets to page 1 and reloads.
 * EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase.Mode;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.ServiceListUpdateEvent;
import com.meltavel.cityleader.presenter.ServicePresenter;
import com.meltavel.cityleader.ui.adapter.ServicePastAdapter;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最近项目
 */
public class ServicesPastFragment extends BaseFragment {
    private ClPullToRefreshListView listView;
    private ServicePresenter servicePresenter;
    private List<ServiceIntro> list = new ArrayList<>();
    private PageInfo pageInfo = new PageInfo();
    private ServicePastAdapter adapter;

    /**
     * Static, so every instance asks for the same past-service list type.
     */
    private static ServiceType serviceType = ServiceType.PAST;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view holds one
        // registration.
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.fragment_services_past, container, false);

        initView(v);

        loadData();
        return v;
    }

    /**
     * 网络请求获取数据
     */
    private void loadData() {
        servicePresenter.getServicesPage(pageInfo, serviceType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upState(ServiceListUpdateEvent serviceUpState) {
        // Works like a pull from the top: page 1 makes the reply replace the list. The main thread
        // is used because the request starts from the UI.
        pageInfo.curPage = 1;
        servicePresenter.getServicesPage(pageInfo, serviceType);
    }

    /**
     * 拿到网络数据，填充到列表
     */
    private void setData() {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获得View,初始化控件
     */
    private void initView(final View v) {
        servicePresenter = new ServicePresenter(this);
        listView = (ClPullToRefreshListView) v.findViewById(R.id.lv_service_past_list);
        adapter = new ServicePastAdapter();
        listView.setAdapter(adapter);

        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(Mode refreshMode) {
                // Pulling from the start restarts at page 1. Pulling from the end requests the
                // next page, so page 1 becomes 2.
                if (refreshMode == Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshMode == Mode.PULL_FROM_END) {
                    pageInfo.curPage += 1;
                }
                loadData();
            }
        });
        listView.setEmptyView(listView.createTitledEmptyView("你还没有发布服务", "赶快发布服务分享出去让更多人知道吧~", "马上发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CreateServiceFirstV2Activity.class));
            }
        }));
        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener<ServiceIntro>() {
            @Override
            public void onItemClick(ServiceIntro nd, int position) {
                showManagerFm(nd);
            }
        });
    }

    private void showManagerFm(ServiceIntro info) {
        // Sends the tapped item and a status of 3 under project_status_key, together with the
        // activity, to ServiceManageFragment.newInstance.
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceInfo", info);
        bundle.putInt("project_status_key", 3);
        ServiceManageFragment.newInstance(getActivity(), bundle);
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);

        switch (result.getRequestCode()) {
            case 20012:
                // Ends the refresh indicator before reading the body, so it stops even for a null
                // reply.
                listView.onRefreshComplete();
                ServiceListInfo listInfo = (ServiceListInfo) result.getResponse();
                if (listInfo != null) {
                    // Page 1 clears the old items and later pages append, so curPage 2 adds its
                    // items after those from page 1.
                    if (pageInfo.curPage <= 1) {
                        list.clear();
                    }
                    list.addAll(listInfo.list);

                    setData();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
        // Only page-list failures end the refresh indicator and step the page back.
        if (result.getRequestCode() == 20012) {
            listView.onRefreshComplete();
            pageInfo.stepBack();
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
