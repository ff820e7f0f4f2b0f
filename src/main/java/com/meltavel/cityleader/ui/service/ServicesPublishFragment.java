/*
 * Shows the user's published services in a pull-to-refresh list and pages through them with
 * ServicePresenter. onCreateView registers with EventBus and loads the first page. Pull gestures
 * and EventBus events then reset or advance pageInfo.curPage before requesting again. onSuccess
 * clears the shared list when curPage is 1 or less and otherwise appends to it. Item buttons open
 * sharing, an edit/take-off-shelf dialog or user management. Taking a service off the shelf
 * removes it from the list at once, and the adapter is redrawn when the server reply arrives.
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
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.GroupServiceCreateSuccessEvent;
import com.meltavel.cityleader.bean.event.ServiceListUpdateEvent;
import com.meltavel.cityleader.presenter.ServicePresenter;
import com.meltavel.cityleader.ui.adapter.ServicePublishAdapter;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ListDialog;
import com.meltavel.cityleader.ui.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServicesPublishFragment extends BaseFragment {

    /**
     * Created in initView, which must run before loadData because loadData dereferences it.
     */
    private ServicePresenter servicePresenter;

    private ClPullToRefreshListView listView;
    private ServicePublishAdapter adapter;

    /**
     * Backing data for the adapter, holding every page loaded so far; it is cleared only when a
     * first-page response arrives.
     */
    private List<ServiceIntro> list = new ArrayList<>();
    /**
     * Paging cursor shared by every reload path; only curPage is changed in this class.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Static, so all instances share it; every request made here passes this PUBLISH value.
     */
    private static ServiceType serviceType = ServiceType.PUBLISH;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so events are received
        // only while the view exists.
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.fragment_services_publish, container, false);
        initView(v);
        // Must follow initView, because initView creates servicePresenter.
        loadData();
        return v;

    }

    /**
     * Requests whatever page pageInfo.curPage currently names; the result arrives later in
     * onSuccess.
     */
    private void loadData() {
        servicePresenter.getServicesPage(pageInfo, serviceType);
    }

    /**
     * Reloads from page 1 only for create events and ignores those where isCreate is false; with
     * no threadMode it runs on the posting thread, which is EventBus's default.
     */
    @Subscribe
    public void onGroupServiceSetting(GroupServiceCreateSuccessEvent successEvent) {

        if (successEvent.isCreate()) {
            pageInfo.curPage = 1;
            servicePresenter.getServicesPage(pageInfo, serviceType);
        }
    }


    /**
     * Delivered on the main thread; any update event restarts at page 1, so the next list response
     * replaces the list instead of appending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downState(ServiceListUpdateEvent state) {
        pageInfo.curPage = 1;
        servicePresenter.getServicesPage(pageInfo, serviceType);
    }

    /**
     * Passes the same list instance on every call, so the adapter sees later removals made
     * directly on list.
     */
    private void setData() {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }


    private void initView(View v) {
        servicePresenter = new ServicePresenter(this);
        listView = (ClPullToRefreshListView) v.findViewById(R.id.lv_service_publish_list);
        adapter = new ServicePublishAdapter();
        listView.setAdapter(adapter);
        // BOTH enables pull from the top to refresh and pull from the bottom to load the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshMode) {
                // Example: while on page 3, pulling from the end sets curPage to 4 and that
                // response is appended; pulling from the start sets it to 1 and the response
                // replaces the list.
                if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage++;
                }
                loadData();
            }
        });


        // Shown when the adapter has no rows; its button opens CreateFirstActivity with no extras,
        // unlike editProject, which adds edit-mode extras.
        View emptyView = listView.createTitledEmptyView("你还没有发布服务", "赶快发布服务分享出去让更多人知道吧~", "马上发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateFirstActivity.class));
            }
        });
        listView.setEmptyView(emptyView);

        adapter.setOnButtonClickListener(new ServicePublishAdapter.OnButtonClickListener() {
            @Override
            public void onShareClick(View v, ServiceIntro info, int position) {
                doShare(info);
            }

            @Override
            public void onManageClick(View v, final ServiceIntro info, int position) {
                // Dialog position 0 edits the service and position 1 takes it off the shelf.
                new ListDialog(getActivity(), new String[]{"编辑", "下架"}, new ListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        switch (pos) {
                            case 0:
                                editProject(info);
                                break;
                            case 1:
                                // The item leaves the local list right away, but the screen is
                                // redrawn only when the off-shelf response reaches onSuccess.
                                servicePresenter.offShelfService(info.hexId);
                                list.remove(info);
                                break;

                        }
                    }
                }).show();
            }

            @Override
            public void onManageUsersClick(View v, ServiceIntro info, int position) {
                Intent it = new Intent(getActivity(), UserManageActivity.class);
                it.putExtra("serviceHexId", info.hexId);
                startActivity(it);
            }
        });

        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener<ServiceIntro>() {
            @Override
            public void onItemClick(ServiceIntro info, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("serviceInfo", info);
                // Sent together with the serialized item to ServiceManageFragment.newInstance.
                bundle.putInt("project_status_key", 1);
                ServiceManageFragment.newInstance(getActivity(), bundle);
            }
        });
    }


    /**
     * Builds ShareInfo from the item's name, image, share URL and hexId, adds fixed content and
     * fromName text, then opens the share dialog.
     */
    private void doShare(ServiceIntro info) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = info.lineName;
        shareInfo.imageUrl = info.displayImg;
        shareInfo.content = "领秀-让服务更有价值";
        shareInfo.siteUrl = info.shareUrl;
        shareInfo.hexId = info.hexId;
        shareInfo.fromName = "TRAVEL";
        new ShareDialog(getActivity(), shareInfo).show();
    }


    /**
     * Opens CreateFirstActivity in edit mode for one service, identified by hexId; the type is
     * always PUBLISH.
     */
    private void editProject(ServiceIntro info) {
        Intent it = new Intent(getActivity(), CreateFirstActivity.class);
        it.putExtra("serviceEditMode", ServiceEditMode.EDIT.name);
        it.putExtra("serviceType", ServiceType.PUBLISH.name);
        it.putExtra("serviceHexId", info.hexId);
        startActivity(it);
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            case 20012:
                // Stopped before the null check, so the refresh indicator ends even when no list
                // comes back.
                listView.onRefreshComplete();
                ServiceListInfo listInfo = (ServiceListInfo) result.getResponse();
                if (listInfo != null) {
                    // A curPage of 1 or less means a first-page load, so old rows are dropped;
                    // later pages are appended, and a null response leaves the list untouched.
                    if (pageInfo.curPage <= 1) {
                        list.clear();
                    }
                    list.addAll(listInfo.list);
                    setData();
                }
                break;
            // Off-shelf reply: redraws with the list, from which the item was already removed in
            // the dialog handler.
            case 20102:
                showToast("下架成功");
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event reaches this fragment after its view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
