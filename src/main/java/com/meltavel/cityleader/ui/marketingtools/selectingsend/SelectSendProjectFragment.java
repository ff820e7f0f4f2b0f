/*
 * Lets the user pick recipients grouped by project in an expandable list and hands the checked
 * users back. On view creation it registers with EventBus and either fetches the service list
 * through MessageApi or rebuilds the adapter from the serviceList it already holds. The 20024
 * response stores the services and gives each one an empty child list; setupAdapter then shows the
 * groups and asks ServiceApi for the users of all services in one request. The 20025 response
 * fills every child list by hexId, and 20013 fills one group's list. Counts come from
 * SendCountChangeEvent, and the send button posts UpdateSelectListEvent and finishes.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.SelectSendChildBean;
import com.meltavel.cityleader.bean.ServiceAllUserCommitInfo;
import com.meltavel.cityleader.bean.ServiceAllUserRepInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.event.SendCountChangeEvent;
import com.meltavel.cityleader.bean.event.UpdateSelectListEvent;
import com.meltavel.cityleader.ui.adapter.SelectSendExpandAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择发送-项目界面
 */

public class SelectSendProjectFragment extends BaseFragment {

    @BindView(R.id.tv_has_select)
    TextView tvHasSelect;
    @BindView(R.id.select_exp_list)
    ExpandableListView selectExpList;
    @BindView(R.id.is_send)
    Button isSend;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_send_count)
    TextView tvSendCount;

    /**
     * Flipped on every tap of the all-select row.
     */
    private boolean allSelected = false;

    PageInfo pageInfo = new PageInfo();
    private static ServiceType serviceType = ServiceType.PUBLISH;
    /**
     * Groups in display order; group i here matches child list i in userLists.
     */
    List<ServiceIntro> serviceList = new ArrayList<>();
    /**
     * One child list per service at the same index as serviceList. It is filled in place by the
     * 20025 and 20013 responses.
     */
    List<List<SelectObjInfo>> userLists = new ArrayList<>();
    private ServiceApi servicePresenter;
    private SelectSendExpandAdapter expandAdapter;
    /**
     * Checked users as of the last count, replaced each time sendCountChange runs.
     */
    private List<SelectObjInfo> selectedUsers = new ArrayList<>();
    private MessageApi sendPresenter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_send_project, container,
                false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        sendPresenter = new MessageApi(this);
        servicePresenter = new ServiceApi(this);
        // Shows 0 on first creation, or the last computed count if the view is recreated.
        tvSendCount.setText(String.valueOf(selectedUsers.size()));
        // The service list is fetched only when none is held yet; otherwise the adapter is rebuilt
        // from the kept data.
        if(serviceList.size() == 0){
            loadServices();
        } else {
            setupAdapter();
        }
        return view;
    }

    private void loadServices() {
        // Set on the shared pageInfo right before the fetch.
        pageInfo.pageSize = 65535;
        sendPresenter.fetchMessageServices(pageInfo);
    }

    @OnClick(R.id.is_send)
    public void isOKSelect(){
        UpdateSelectListEvent event = new UpdateSelectListEvent();
        event.sendList = getSelectedUsers();
        EventBus.getDefault().post(event);
        this.getActivity().finish();
    }

    /**
     * Walks every child list held by the adapter and collects the checked users in group order. A
     * checked user listed under two services appears twice.
     */
    public List<SelectObjInfo> getSelectedUsers() {
        List<SelectObjInfo> sendList = new ArrayList<>();
        // Returns an empty list if expandAdapter has not been built yet, that is before the service list arrives.
        if(expandAdapter == null){
            return sendList;
        }
        List<List<SelectObjInfo>> childArray = expandAdapter.getChildArray();
        for(List<SelectObjInfo> infoList : childArray){
            for(SelectObjInfo info : infoList){
                if(info.isSelect){
                    sendList.add(info);
                }
            }
        }
        return sendList;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCountChange(SendCountChangeEvent event){
        // Recomputed from the adapter each time. The event argument is not read, which is why
        // onClick can pass null.
        selectedUsers = getSelectedUsers();
        tvSendCount.setText(String.valueOf(selectedUsers.size()));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            case 20024:
                ServiceListInfo listInfo = (ServiceListInfo) result.getData();
                serviceList = listInfo.list;
                // One empty child list is added per service, so userLists.get(i) exists for every
                // group before any users arrive.
                for(ServiceIntro info : serviceList){
                    List<SelectObjInfo> userList = new ArrayList<>();
                    userLists.add(userList);
                }
                setupAdapter();
                break;
            case 20025:
                ServiceAllUserRepInfo repInfo = (ServiceAllUserRepInfo) result.getData();
                // Each group's child list is refilled with the users keyed by that service's hexId
                // in repInfo.result. For example, with 3 services and a map that has only 2 of
                // their ids, the third group ends up empty. Groups already checked have all their
                // new users marked checked.
                for(int i = 0; i < serviceList.size(); i++){
                    userLists.get(i).clear();
                    List<SelectObjInfo> infoList = repInfo.result.get(serviceList.get(i).hexId);
                    if(infoList != null){
                        // The contents are replaced with clear and addAll, keeping the same list
                        // objects in userLists.
                        userLists.get(i).addAll(repInfo.result.get(serviceList.get(i).hexId));
                    }
                    if(serviceList.get(i).isSelect){
                        for(SelectObjInfo info : userLists.get(i)){
                            info.isSelect = true;
                        }
                    }
                }
                if(expandAdapter != null){
                    expandAdapter.notifyDataSetChanged();
                }
                break;
            case 20013:
                if(result.getData() != null){
                    // getPosition gives the group index. The list is filled only while it is still
                    // empty, so users already loaded by a 20025 response are not replaced.
                    int position = result.getPosition();
                    SelectSendChildBean repInfo2 = (SelectSendChildBean) result.getData();
                    if(userLists.get(position).isEmpty()){
                        userLists.get(position).clear();
                        userLists.get(position).addAll(repInfo2.list);
                        if(serviceList.get(position).isSelect){
                            for(SelectObjInfo info : userLists.get(position)){
                                info.isSelect = true;
                            }
                        }
                        if(expandAdapter != null){
                            expandAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
    }

    private void setupAdapter(){
        // The adapter receives serviceList and userLists as they stand; later responses update
        // those lists and then call notifyDataSetChanged.
        expandAdapter = new SelectSendExpandAdapter(this.getActivity(), serviceList, userLists);
        selectExpList.setAdapter(expandAdapter);
        selectExpList.setGroupIndicator(null);
        selectExpList.setDivider(null);
        //请求一次所有项目的所有用户列表
        List<String> ids = new ArrayList<>();
        for(ServiceIntro introInfo : serviceList){
            ids.add(introInfo.hexId);
        }
        ServiceAllUserCommitInfo _info = new ServiceAllUserCommitInfo();
        _info.ids = ids;
        // A single request covers all services, and its reply is handled by the 20025 case.
        servicePresenter.fetchAllUsers(_info);
    }

    @OnClick(R.id.rl_all_select)
    public void onClick() {
        // Sets every group and every loaded user to the new state, then refreshes the count
        // through sendCountChange.
        allSelected = !allSelected;
        for(ServiceIntro introInfo : serviceList){
            introInfo.isSelect = allSelected;
        }
        for(List<SelectObjInfo> children : userLists){
            for(SelectObjInfo info : children){
                info.isSelect = allSelected;
            }
        }
        if(allSelected){
            tvAllSelect.setText("取消全选");
        } else {
            tvAllSelect.setText("全选");
        }
        // Skipped if tapped before the services load, because expandAdapter is still null.
        if(expandAdapter != null){
            expandAdapter.notifyDataSetChanged();
        }
        sendCountChange(null);
    }
}
