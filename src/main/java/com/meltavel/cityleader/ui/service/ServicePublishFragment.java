/*
 * Shows the user's published services in a pull-to-refresh list that can page in both directions.
 * Pages are fetched through ServiceApi with the shared pageInfo and the static PUBLISH type.
 * Replies come back to onSuccess and onError under request code 20012: page 1 replaces the list,
 * later pages are appended, and a failure calls pageInfo.stepBack. EventBus events reset the list
 * to page 1 and reload it; the fragment registers in onCreateView and unregisters in
 * onDestroyView. Row buttons open a share dialog, an edit/take-off menu or user management, and
 * tapping a row opens ServiceManageFragment.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.GroupServiceCreateSuccessEvent;
import com.meltavel.cityleader.bean.event.ServiceListUpdateEvent;
import com.meltavel.cityleader.ui.adapter.ServicePublishAdapter;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.widget.ActionListDialog;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServicePublishFragment extends BaseFragment {

    /**
     * Created in initViews, so every fetch path depends on initViews having run first.
     */
    private ServiceApi presenter;

    private ClPullToRefreshListView listView;
    private ServicePublishAdapter adapter;

    /**
     * Backing list handed to the adapter; onSuccess and the take-off action change it in place and
     * then notify the adapter.
     */
    private List<ServiceIntro> services = new ArrayList<>();
    private PageInfo pageInfo = new PageInfo();

    /**
     * Static, so one value is shared by every instance; this class only reads it.
     */
    private static ServiceType serviceType = ServiceType.PUBLISH;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_services_publish, container, false);
        // Must come before loadServices, because initViews is where presenter gets assigned.
        initViews(view);
        loadServices();
        return view;
    }

    private void loadServices() {
        presenter.fetchServiceList(pageInfo, serviceType);
    }

    @Subscribe
    public void onGroupServiceSetting(GroupServiceCreateSuccessEvent event) {
        if (event.isCreate()) {
            pageInfo.curPage = 1;
            presenter.fetchServiceList(pageInfo, serviceType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downState(ServiceListUpdateEvent event) {
        // Resetting to page 1 makes onSuccess clear the old rows before adding the fresh page.
        pageInfo.curPage = 1;
        presenter.fetchServiceList(pageInfo, serviceType);
    }

    private void refreshAdapter() {
        adapter.setData(services);
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        presenter = new ServiceApi(this);
        listView = (ClPullToRefreshListView) view.findViewById(R.id.lv_service_publish_list);
        adapter = new ServicePublishAdapter();
        listView.setAdapter(adapter);
        // BOTH lets a pull from the start reload page 1 and a pull from the end request the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshMode) {

                if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Rolled back in onError, so after a failed load-more the next pull asks
                    // for the failed page again.
                    pageInfo.curPage++;
                }
                loadServices();
            }
        });
        // The empty view's button opens the same creation screen that editService uses, but
        // without extras.
        listView.setEmptyView(listView.createTitledEmptyView("你还没有发布服务", "赶快发布服务分享出去让更多人知道吧~", "马上发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateServiceFirstV2Activity.class));
            }
        }));

        adapter.setOnButtonClickListener(new ServicePublishAdapter.OnButtonClickListener() {
            @Override
            public void onShareClick(View spltView, ServiceIntro intro, int postion) {
                shareService(intro);
            }

            @Override
            public void onManageClick(View spltView, final ServiceIntro intro, int postion) {
                // The chosen index follows the order of the label array: 0 edits and 1 takes the
                // service off the shelf.
                new ActionListDialog(getActivity(), new String[]{"编辑", "下架"}, new ActionListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemChosen(int which) {
                        switch (which) {
                            case 0:
                                editService(intro);
                                break;

                            case 1:
                                // The row is removed locally right away, without waiting for the
                                // server reply.
                                presenter.takeOffShelf(intro.hexId);
                                services.remove(intro);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                break;
                        }
                    }
                }).show();
            }

            @Override
            public void onManageUsersClick(View spltView, ServiceIntro intro, int postion) {
                Intent intent = new Intent(getActivity(), UserManageActivity.class);
                intent.putExtra("serviceHexId", intro.hexId);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // The cast assumes every adapter item is a ServiceIntro.
                openManage((ServiceIntro) item, position);
            }
            public void openManage(ServiceIntro intro, int position){
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceInfo", intro);
                bundle.putInt("project_status_key", 1);
                ServiceManageFragment.newInstance(getActivity(), bundle);
            }
        });
    }

    /**
     * Builds share data from the row's name, image, share URL and hexId, plus a fixed content line
     * and a fixed fromName.
     */
    private void shareService(ServiceIntro intro) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = intro.lineName;
        shareInfo.imageUrl = intro.displayImg;
        shareInfo.content = "云途-让服务更有价值";
        shareInfo.siteUrl = intro.shareUrl;
        shareInfo.hexId = intro.hexId;
        shareInfo.fromName = "TRAVEL";
        new ShareDialog(getActivity(), shareInfo).show();
    }

    private void editService(ServiceIntro intro) {
        Intent intent = new Intent(getActivity(), CreateServiceFirstV2Activity.class);
        // Enum names are passed as plain strings, so the receiving activity must compare against
        // the same names.
        intent.putExtra("serviceEditMode", ServiceEditMode.EDIT.name);
        intent.putExtra("serviceType", ServiceType.PUBLISH.name);
        intent.putExtra("serviceHexId", intro.hexId);
        startActivity(intent);
    }

    @Override
    public void onSuccess(ResponseResult data) {
        super.onSuccess(data);
        // Only the list request is handled here; replies to other requests, such as takeOffShelf,
        // get only the base class handling.
        switch (data.getRequestCode()) {
            case 20012:
                // Stops the pull spinner whether or not data came back.
                listView.onRefreshComplete();
                ServiceListInfo info = (ServiceListInfo) data.getData();
                if (info != null) {
                    // Example: a pull from the start sets curPage to 1, so the rows are cleared
                    // and replaced; a load-more sets curPage to 2, so the new page is appended. A
                    // null info leaves the rows as they were.
                    if (pageInfo.curPage <= 1) {
                        services.clear();
                    }

                    services.addAll(info.list);
                    refreshAdapter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ResponseResult data) {
        super.onError(data);
        switch (data.getRequestCode()) {
            case 20012:
                listView.onRefreshComplete();
                // Undoes the increment made for a load-more, so curPage again points at the last
                // page that loaded.
                pageInfo.stepBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so that no events reach the fragment while its views are torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
