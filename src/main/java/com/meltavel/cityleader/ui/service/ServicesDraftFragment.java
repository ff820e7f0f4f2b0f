/*
 * Shows the user's draft services in a paged pull-to-refresh list and lets each draft be edited or
 * deleted. All network work goes through ServicePresenter, which reports back through onSuccess
 * and onError keyed by request code. pageInfo.curPage decides whether a page reply replaces list
 * or extends it. Pulling from the top, a successful delete and a DraftSaveEvent each reset to page
 * 1 and reload. The fragment registers with EventBus when its view is created and unregisters when
 * the view is destroyed.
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
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.DraftSaveEvent;
import com.meltavel.cityleader.presenter.ServicePresenter;
import com.meltavel.cityleader.ui.adapter.ServiceDraftAdapter;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱
 */
public class ServicesDraftFragment extends BaseFragment {
    private ClPullToRefreshListView listView;
    private ServicePresenter servicePresenter;
    private List<ServiceIntro> list = new ArrayList<>();
    private PageInfo pageInfo = new PageInfo();
    private ServiceDraftAdapter adapter;

    /**
     * Static, so every instance requests the same draft list type.
     */
    private static ServiceType serviceType = ServiceType.DRAFT;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view holds one
        // registration.
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.fragment_services_draft, container, false);

        initView(v);

        loadData();
        return v;
    }

    /**
     * 网络请求获取数据
     */
    private void loadData() {
        // The reply arrives later in onSuccess or onError; this method does not touch the list
        // itself.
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
        // Built with this fragment as its callback target, which is how results reach onSuccess
        // and onError below.
        servicePresenter = new ServicePresenter(this);
        listView = (ClPullToRefreshListView) v.findViewById(R.id.lv_service_draft_list);
        adapter = new ServiceDraftAdapter();
        listView.setAdapter(adapter);

        // BOTH enables pulling from the top to refresh and from the bottom to load more.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(Mode refreshMode) {
                // Pulling from the start restarts at page 1. Pulling from the end asks for the
                // next page, so page 2 becomes 3. Any other mode reloads the current page
                // unchanged.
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
        adapter.setOnButtonClickListener(new ServiceDraftAdapter.OnButtonClickListener() {
            @Override
            public void onEditClick(View v, final ServiceIntro info, int position) {
                Intent it = new Intent(getActivity(), CreateServiceFirstV2Activity.class);
                it.putExtra("serviceEditMode", ServiceEditMode.EDIT.name);
                // Passes edit mode, the draft type and the draft's hexId to the create screen.
                it.putExtra("serviceType", ServiceType.DRAFT.name);
                it.putExtra("serviceHexId", info.hexId);
                startActivity(it);
            }

            @Override
            public void onDeleteClick(View v, final ServiceIntro info, int position) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "确认要删除当前草稿吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs only after the user confirms. The reply is handled under request
                        // code 20113 in onSuccess.
                        servicePresenter.deleteService(serviceType,info.hexId);
                    }
                });
                confirmDialog.show();
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);

        switch (result.getRequestCode()) {
            case 20012:
                // Ends the refresh indicator before reading the body, so the indicator stops even
                // when the body is null.
                listView.onRefreshComplete();
                ServiceListInfo listInfo = (ServiceListInfo) result.getResponse();
                if (listInfo != null) {
                    // Page 1 replaces the list and later pages append. For example, curPage 3 adds
                    // its items after those already loaded.
                    if (pageInfo.curPage <= 1) {
                        list.clear();
                    }
                    list.addAll(listInfo.list);
                    setData();
                }
                break;
            case 20113:
                showToast("删除成功");
                // Returns to page 1 so the reload replaces the list without the deleted draft.
                pageInfo.curPage = 1;
                loadData();
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
        // Only page-list failures end the refresh indicator and step the page back; other failures
        // go only to the base class.
        if (result.getRequestCode() == 20012) {
            listView.onRefreshComplete();
            pageInfo.stepBack();
        }
    }

    /**
     * Runs on the main thread because it starts a request from the UI. It resets to page 1,
     * so the reply replaces the list instead of being appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void draftSaveNotifiListData(DraftSaveEvent event) {
        pageInfo.curPage = 1;
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before calling super, so no event arrives once the views are being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
