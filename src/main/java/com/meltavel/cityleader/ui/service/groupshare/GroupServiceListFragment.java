/*
 * Shows a paged, pull-to-refresh list of group services, asking the presenter for on-shelf
 * services when the "publish_on" argument is true and off-shelf ones otherwise. Every load goes
 * through pageInfo. Resuming, a ServiceListUpdateEvent or a pull from the start resets it to page
 * 1, while a pull from the end moves it one page on. Responses for request code 180003 arrive in
 * onSuccess, which replaces the shared services list on page 1 and appends to it on later pages
 * before handing it to the adapter. Tapping a row opens the management screen for that service.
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

public class GroupServiceListFragment extends BaseFragment {

    private static ServiceType defaultServiceType = ServiceType.ONSHELF;
    private ClPullToRefreshListView listView;
    private GroupServiceAdapter adapter;
    private ServicePresenter presenter;
    /**
     * Holds the rows from every page loaded so far; the adapter is handed this same list on each
     * refresh.
     */
    private List<GroupServiceBriefInfo> services = new ArrayList<>();
    private PageInfo pageInfo = new PageInfo();
    private boolean publishOn = true;
    private String sampleJson = "{\n"
            + "             \"curPage\": 1,\n"
            + "             \"pageSize\": 15,\n"
            + "             \"totalPage\": 0,\n"
            + "             \"totalCount\": 0,\n"
            + "             \"hasData\": true,\n"
            + "             \"list\":\n"
            + "             [\n"
            + "                    {\n"
            + "                           \"hexId\": \"58c24154e75bd46561f80333\",\n"
            + "                           \"lineImg\": \"\",\n"
            + "                           \"lineName\": \"测试样式\",\n"
            + "                           \"travelLineId\": \"583e3996f8d5e0207890be31\",\n"
            + "                           \"createNum\": 0,\n"
            + "                           \"joinNum\": 0,\n"
            + "                           \"successNum\": 0\n"
            + "                    },\n"
            + "                    {\n"
            + "                           \"hexId\": \"58c24154e75bd46561f80333\",\n"
            + "                           \"lineImg\": \"http://img.media.example/upload/147798676872959462.png\",\n"
            + "                           \"lineName\": \"haha \",\n"
            + "                           \"travelLineId\": \"5876fcf2c4116b1b542dc3b9\",\n"
            + "                           \"createNum\": 0,\n"
            + "                           \"joinNum\": 0,\n"
            + "                           \"successNum\": 0\n"
            + "                    }\n"
            + "             ]\n"
            + "      }";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered for each created view and unregistered in onDestroyView, so the subscription
        // lasts exactly as long as the view.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_services_publish, container, false);
        // Reads back the flag stored by newInstance; it decides the service type requested as well
        // as what the adapter and the manage screen receive.
        publishOn = getArguments().getBoolean("publish_on");
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, so returning to the screen after paging rebuilds
        // the list instead of appending the current page again.
        pageInfo.curPage = 1;
        loadServices();
    }

    /**
     * Stores the on-shelf or off-shelf choice in the arguments bundle, where onCreateView reads
     * it, so the choice survives the fragment being recreated.
     */
    public static GroupServiceListFragment newInstance(boolean publishOn) {
        GroupServiceListFragment fragment = new GroupServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("publish_on", publishOn);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadServices() {
        // A true publishOn requests ServiceType.ONSHELF and a false one requests OFFSHELF.
        presenter.getGroupServiceList(pageInfo, publishOn ? ServiceType.ONSHELF : ServiceType.OFFSHELF);
    }


    /**
     * Runs on the main thread whenever a ServiceListUpdateEvent is posted; resetting to page 1
     * makes onSuccess clear the list before adding the fresh page, so the list is rebuilt rather
     * than extended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downState(ServiceListUpdateEvent event) {
        pageInfo.curPage = 1;
        presenter.getGroupServiceList(pageInfo, publishOn ? ServiceType.ONSHELF : ServiceType.OFFSHELF);
    }

    private void refreshList() {
        adapter.setData(services);
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        // The presenter must exist before any load, so onResume's first loadServices relies on
        // initViews having already run from onCreateView.
        presenter = new ServicePresenterImpl(this);
        listView = (ClPullToRefreshListView) view.findViewById(R.id.lv_service_publish_list);
        adapter = new GroupServiceAdapter(publishOn);
        listView.setAdapter(adapter);
        // BOTH lets the user pull from the top to reload and from the bottom to fetch the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshView) {
                // For example, with page 3 shown, a pull from the end sets curPage to 4 and the
                // new rows are appended; a pull from the start sets it to 1 and the list is
                // replaced.
                if (refreshView == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshView == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage++;
                }
                loadServices();
            }
        });
        // The list view shows this icon view whenever the adapter has no rows.
        listView.setEmptyView(
                listView.createIconEmptyView("还没有拼团活动哦~", R.mipmap.ic_group_share_msg, null));

        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                GroupServiceBriefInfo briefInfo = (GroupServiceBriefInfo) object;
                openServiceManager(briefInfo, position);
            }

            public void openServiceManager(GroupServiceBriefInfo serviceInfo, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceInfo", serviceInfo);
                // Sends 1 under "project_status_key" for the on-shelf list and 3 for the off-shelf
                // one.
                bundle.putInt("project_status_key",
                        publishOn ? 1 : 3);
                GroupServiceManageFragment.newInstance(getActivity(), bundle);
            }
        });
    }


    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getRequestCode()) {
            // group service list loaded
            case 180003:
                // The indicator is stopped before the null check, so it ends even when the
                // response carries no data.
                listView.onRefreshComplete();
                GroupServiceListInfo listInfo = (GroupServiceListInfo) response.getData();
                if (listInfo != null) {
                    // Page 1 or lower replaces the rows, and any later page is appended; page 2's
                    // rows, for instance, follow page 1's.
                    if (pageInfo.curPage <= 1) {
                        services.clear();
                    }
                    services.addAll(listInfo.list);
                    refreshList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        // Only failures of the list request stop the refresh indicator and call pageInfo.stepBack;
        // other request codes get just the base handling.
        if (response.getRequestCode() == 180003) {
            listView.onRefreshComplete();
            pageInfo.stepBack();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base teardown, matching the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
