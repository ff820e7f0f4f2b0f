/*
 * Lists the user's fans and, in group-message mode, lets the user tick fans and hand them to a
 * message editor. On first view creation it requests a page through FansApi. A response with
 * request code 60007 turns each FansInfo into a SelectObjInfo and installs a new SendFansAdapter.
 * The host's GroupSendMsgCLickEvent shows the selection bars, MsgFansChangeEvent recounts ticked
 * rows, and cancelling hides the bars and posts SendMsgCancelEvent back. Confirming serializes the
 * ticked rows as JSON into a Bundle for EditMsgFragment.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.gson.Gson;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.FansApi;
import com.meltavel.cityleader.bean.FansInfo;
import com.meltavel.cityleader.bean.FansListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.GroupSendMsgCLickEvent;
import com.meltavel.cityleader.bean.event.MsgFansChangeEvent;
import com.meltavel.cityleader.bean.event.SendMsgCancelEvent;
import com.meltavel.cityleader.ui.adapter.SendFansAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.marketingtools.EditMsgFragment;
import com.meltavel.cityleader.ui.marketingtools.UserManegerObjFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansFragment extends BaseFragment {
    private FansApi presenter;
    @BindView(R.id.tv_send_count)
    TextView tvSendCount;
    @BindView(R.id.rl_select_container)
    View selectContainer;
    @BindView(R.id.ll_bottom_container)
    View bottomContainer;
    @BindView(R.id.tv_all_select)
    TextView allSelect;

    /**
     * This flag is flipped by each select-all click, regardless of which rows were ticked by hand.
     */
    private boolean allSelected = false;

    /**
     * selectedList is rebuilt from the adapter's isSelect flags on each MsgFansChangeEvent, and
     * its size is what tvSendCount shows.
     */
    private List<SelectObjInfo> selectedList = new ArrayList<SelectObjInfo>();
    @BindView(R.id.select_list)
    ListView selectList;
    private List<SelectObjInfo> displayList = new ArrayList<SelectObjInfo>();

    @BindView(R.id.tv_has_select)
    TextView tvHasSelect;

    private SendFansAdapter sendFansAdapter;
    /**
     * fansObjList collects converted fans across responses, and after a load displayList points to
     * this same list.
     */
    List<SelectObjInfo> fansObjList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans, container, false);
        // The fragment is registered here and unregistered in onDestroyView, matching the view's
        // lifetime, because the handlers touch bound views.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        presenter = new FansApi(this);
        updateSelectView();
        return view;
    }

    private void updateSelectView() {
        selectList.setDivider(null);
        if (selectedList != null) {
            tvSendCount.setText(selectedList.size()+"");
        }
        // An empty adapter serves the event handlers and clicks until the first load returns,
        // or when it failed; onSuccess replaces it in the same selection mode.
        if (sendFansAdapter == null)
            sendFansAdapter = new SendFansAdapter(displayList, getActivity());
        // An empty displayList means no fans have loaded yet, so a request is started. Otherwise
        // the existing adapter is reattached to the rebuilt list view.
        if (displayList.isEmpty())
            loadFansPage();
        else
            selectList.setAdapter(sendFansAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCountChange(MsgFansChangeEvent event) {
        selectedList.clear();
        List<SelectObjInfo> objInfos = sendFansAdapter.getListData();
        for (SelectObjInfo obj : objInfos){
            if (obj.isSelect)
                selectedList.add(obj);
        }
        tvSendCount.setText(selectedList.size() + "");
        sendFansAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // Only responses with request code 60007 are handled here, and others go only to the base
        // class.
        if (response.getRequestCode() == 60007) {
            FansListInfo object = (FansListInfo) response.getData();
            for (FansInfo fansInfo : object.list){
                SelectObjInfo select = new SelectObjInfo();
                select.userPhone = fansInfo.userPhone;
                select.headimg = fansInfo.headimg;
                select.userName = fansInfo.nickname;
                fansObjList.add(select);
            }
            displayList = fansObjList;
            sendFansAdapter = new SendFansAdapter(displayList, getActivity());
            // The new adapter takes its mode from the selection bar's visibility, so a response
            // that arrives after group mode started still begins in selection mode.
            sendFansAdapter.setIsSelect(selectContainer.getVisibility() == View.VISIBLE);
            selectList.setAdapter(sendFansAdapter);
        }
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
    }

    /**
     * Each call uses a fresh PageInfo, so only its default page is requested.
     */
    private void loadFansPage() {
        PageInfo pageInfo = new PageInfo();
        presenter.listFans(pageInfo);
    }

    @OnClick(R.id.rl_all_select)
    public void onClick() {
        // The flag flips even when no adapter exists yet.
        allSelected = !allSelected;

        if (sendFansAdapter == null)
            return;
        List<SelectObjInfo> allData = sendFansAdapter.getListData();
        for (SelectObjInfo obj : allData) {
            obj.isSelect = allSelected;
        }
        // Selecting all sets the counter to the row count, so 12 rows show 12, and clearing shows
        // 0.
        if (allSelected) {
            tvSendCount.setText(String.valueOf(allData.size()));
            allSelect.setText("取消全选");

        } else{
            allSelect.setText("全选");
            tvSendCount.setText("0");
        }
        sendFansAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupSendMsgClick(GroupSendMsgCLickEvent event) {
        // Shows the selection header and bottom bar, then switches the adapter into selection
        // mode. sendFansAdapter exists from updateSelectView onward.
        selectContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        sendFansAdapter.setIsSelect(true);

    }

    @OnClick({R.id.btn_fssf_isok, R.id.btn_fssf_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fssf_isok:
                // checkedList is reused, so it is cleared first, and the ticked rows are read
                // straight from the adapter.
                checkedList.clear();
                List<SelectObjInfo> list = sendFansAdapter.getListData();
                for (SelectObjInfo obj : list){
                    if (obj.isSelect)
                        checkedList.add(obj);
                }
                Bundle bundle =new Bundle();
                UserManegerObjFragment.SelectPayload payload = new UserManegerObjFragment.SelectPayload();
                payload.selectedList = checkedList;
                // The key and the SelectPayload shape must match what EditMsgFragment parses from
                // its arguments.
                bundle.putString("user_manager_container", new Gson().toJson(payload));
                EditMsgFragment.newInstance(getActivity(), bundle);
                break;

            case R.id.btn_fssf_cancel:
                bottomContainer.setVisibility(View.GONE);
                selectContainer.setVisibility(View.GONE);
                sendFansAdapter.setIsSelect(false);
                // This event tells the host activity to show its group-send button again.
                EventBus.getDefault().post(new SendMsgCancelEvent());
                break;
        }
    }

    private List<SelectObjInfo> checkedList = new ArrayList<>();
}
