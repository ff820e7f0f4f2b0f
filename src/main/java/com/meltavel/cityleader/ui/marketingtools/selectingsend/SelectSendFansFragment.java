/*
 * Lists the user's fans as checkable rows and hands the checked ones back to the screen that
 * opened this one. On view creation it registers with EventBus, binds views, and either asks
 * FansApi for the fan list or reattaches the adapter it already has. The response with request
 * code 60007 turns each FansInfo into a SelectObjInfo and builds a MainFansAdapter over them.
 * MsgFansChangeEvent triggers a recount of checked rows, and the all-select row checks or unchecks
 * every row. The send button posts an UpdateSelectListEvent holding the checked rows and finishes
 * the activity.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.FansApi;
import com.meltavel.cityleader.bean.FansInfo;
import com.meltavel.cityleader.bean.FansListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.MsgFansChangeEvent;
import com.meltavel.cityleader.bean.event.UpdateSelectListEvent;
import com.meltavel.cityleader.ui.adapter.MainFansAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择发送-粉丝界面
 */

public class SelectSendFansFragment extends BaseFragment {

    @BindView(R.id.tv_has_select)
    TextView tvHasSelect;
    @BindView(R.id.select_list)
    ListView selectList;
    @BindView(R.id.tv_send_count)
    TextView tvSendCount;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;


    /**
     * Null until the first fan list response arrives; getSelectedFans and onClick check for null
     * before using it.
     */
    private MainFansAdapter adapter;
    /**
     * Checked rows as of the last MsgFansChangeEvent, rebuilt from the adapter's data each time.
     */
    private List<SelectObjInfo> selectedList = new ArrayList<>();
    private List<SelectObjInfo> fansList = new ArrayList<>();
    private FansApi presenter;
    /**
     * Flipped on every tap of the all-select row, so taps alternate between select-all and
     * clear-all.
     */
    private boolean allSelected = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_send_fans, container,
                false);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        presenter = new FansApi(this);
        refreshList();
        return view;
    }

    /**
     * 刷新发送人员列表
     */
    private void refreshList() {
        selectList.setDivider(null);
        if(selectedList != null){
            tvSendCount.setText(String.valueOf(selectedList.size()));
        }
        // A fetch is made only when no fans are held yet. If the view is recreated after data
        // arrived, the existing adapter is reattached without a new request.
        if(fansList.isEmpty()){
            loadFans();
        } else {
            selectList.setAdapter(adapter);
        }
    }
    /**
     * 发送人员列表修改后计算选中的人数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCountChange(MsgFansChangeEvent event){
        // Rebuilt from scratch so that rows unchecked since the last event drop out. For example,
        // 5 rows with 2 checked give a count of 2.
        selectedList.clear();
        for (SelectObjInfo info : adapter.getAdapterData()) {
            if (info.isSelect) {
                selectedList.add(info);
            }
        }
        tvSendCount.setText(String.valueOf(selectedList.size()));
        adapter.notifyDataSetChanged();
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
            case 60007:
                result.getRawResponse();
                FansListInfo info = (FansListInfo) result.getData();
                // Each fan's phone and head image are copied over, and its nickname becomes
                // userName.
                for (FansInfo fansInfo : info.list) {
                    SelectObjInfo selectInfo = new SelectObjInfo();
                    selectInfo.userPhone = fansInfo.userPhone;
                    selectInfo.headimg = fansInfo.headimg;
                    selectInfo.userName = fansInfo.nickname;
                    // Appended to allFans, and fansList then refers to that same list.
                    allFans.add(selectInfo);
                }
                fansList = allFans;
                // A new adapter is built for each response and replaces the one on the list.
                adapter = new MainFansAdapter(fansList, getActivity());
                selectList.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
    }


    private void loadFans() {
        PageInfo pageInfo = new PageInfo();
        presenter.listFans(pageInfo);
    }



    @OnClick(R.id.rl_all_select)
    public void onClick() {
        // Every row is set to the new state and the count shows either the full row count or 0.
        // For example, with 8 rows the first tap shows 8 and the second shows 0.
        allSelected = !allSelected;
        if(adapter != null){
            List<SelectObjInfo> infoList = adapter.getAdapterData();
            for(SelectObjInfo info :infoList){
                info.isSelect = allSelected;
            }
            if(allSelected){
                tvSendCount.setText(String.valueOf(infoList.size()));
                tvAllSelect.setText("取消全选");
            } else {
                tvSendCount.setText(String.valueOf(0));
                tvAllSelect.setText("全选");
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 确定选择发送
     */
    @OnClick(R.id.is_send)
    public void isSend() {
        UpdateSelectListEvent event = new UpdateSelectListEvent();
        // The checked rows are read from the adapter at tap time, not from selectedList, so
        // all-select changes are included.
        event.sendList = getSelectedFans();
        EventBus.getDefault().post(event);
        this.getActivity().finish();
    }

    private List<SelectObjInfo> getSelectedFans(){
        List<SelectObjInfo> sendList = new ArrayList<>();
        // Returns an empty list if pressed before the fan list has loaded, because adapter is null
        // until then.
        if (adapter == null) {
            return sendList;
        }
        // Collects every row whose isSelect is true, in adapter order.
        for (SelectObjInfo info : adapter.getAdapterData()) {
            if (info.isSelect) {
                sendList.add(info);
            }
        }
        return sendList;
    }

    /**
     * Holds the SelectObjInfo built from each fan list response; fansList points to this list
     * after a response.
     */
    List<SelectObjInfo> allFans = new ArrayList<>();
}
