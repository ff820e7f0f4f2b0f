/*
 * Lets the user pick message recipients from a list of users, with duplicate phone numbers
 * collapsed, and passes the choice on as JSON. onCreate turns the ServiceUsersInfo argument into
 * entries, and onCreateView binds the views and builds the adapter over the deduplicated list. The
 * selected count is kept in both the counter and the toolbar title. EventBus events received while
 * the view exists append entries or trigger a recount, and the next button serializes the selected
 * entries and hands them to EditMsgFragment.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.OrderUserInfo;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.ServiceUsersInfo;
import com.meltavel.cityleader.bean.event.SendObjChangeEvent;
import com.meltavel.cityleader.bean.event.UpdateSelectListEvent;
import com.meltavel.cityleader.ui.adapter.SelectObjAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.service.invitattion.InvitationFragmentOne;
import com.meltavel.cityleader.ui.widget.ImgTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserManegerObjFragment extends BaseDialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView mRightTv;
    @BindView(R.id.select_list)
    ListView selectListView;
    @BindView(R.id.tv_send_count)
    TextView tvSendCount;
    @BindView(R.id.tv_all_select_btn)
    TextView mTvAllSelect;
    @BindView(R.id.rl_all_select)
    RelativeLayout rlAllSelect;
    private SelectObjAdapter adapter;
    /**
     * Every entry received so far, duplicates included; uniqueObjs is its deduplicated copy shown
     * by the adapter, and selectedObjs is rebuilt from the adapter's data.
     */
    List<SelectObjInfo> allObjs = new ArrayList<>();
    private List<SelectObjInfo> uniqueObjs = new ArrayList<>();
    private List<SelectObjInfo> selectedObjs = new ArrayList<>();
    private ServiceUsersInfo usersInfo;
    /**
     * Tracks the select-all toggle only; it starts false even though every entry starts selected,
     * so the first tap selects all and relabels the button.
     */
    private boolean allSelected = false;

    /** Serialized to JSON and handed to the message editor. */
    public static class SelectPayload {
        /**
         * Gson writes this list under the JSON key "a".
         */
        @SerializedName("a")
        public List<SelectObjInfo> selectedList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The loop below dereferences usersInfo, so the arguments must carry a
            // ServiceUsersInfo under this key.
            usersInfo = (ServiceUsersInfo) getArguments().getSerializable("user_manager_user");
        }
        for (OrderUserInfo userInfo : usersInfo.list) {
            SelectObjInfo selectObjInfo = new SelectObjInfo();
            selectObjInfo.isSelect = true;
            selectObjInfo.userName = userInfo.userName;
            selectObjInfo.userPhone = userInfo.userPhone;
            allObjs.add(selectObjInfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_manager_select_obj, container, false);
        // Registered here and unregistered in onDestroyView, so the event handlers, which touch
        // the adapter and bound views, only run while the view exists.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Must follow initViews, because it reads the adapter that initViews creates.
        refreshSelectedCount();
        // This shows the selected count, which excludes duplicate phones.
        tvSendCount.setText(String.valueOf(selectedObjs.size()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText(String.format("名单管理(%s)", selectedObjs.size()));
        mToolbar.setContentInsetsRelative(0, 0);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("下一步");
        // distinctByPhone also marks each entry selected, so the list opens fully selected.
        uniqueObjs = distinctByPhone(allObjs);
        adapter = new SelectObjAdapter(uniqueObjs, getActivity());
        selectListView.setAdapter(adapter);
    }

    public static UserManegerObjFragment showFragment(FragmentActivity activity, Bundle arguments) {
        UserManegerObjFragment selectObjFragment = new UserManegerObjFragment();
        if (arguments != null) {
            selectObjFragment.setArguments(arguments);
        }
        // Shown on the activity's fragment manager with InvitationFragmentOne's simple name as the
        // tag.
        selectObjFragment.show(activity.getFragmentManager(), InvitationFragmentOne.class.getSimpleName());
        return selectObjFragment;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSuccess(ResponseResult okHttpRequester) {
        super.onSuccess(okHttpRequester);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelectList(UpdateSelectListEvent event) {
        // Appending and deduplicating the whole list again resets every entry to selected,
        // dropping earlier deselections; with A and B (B unselected) shown, an event adding A'
        // with A's phone and C yields A, B, C, all selected, count 3.
        allObjs.addAll(event.sendList);
        uniqueObjs = distinctByPhone(allObjs);
        adapter.updateList(uniqueObjs);
        // Cleared first because refreshSelectedCount only appends.
        selectedObjs.clear();
        refreshSelectedCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectChange(SendObjChangeEvent event) {
        selectedObjs.clear();
        refreshSelectedCount();
    }

    /**
     * Adds each selected adapter entry to selectedObjs without clearing it, so callers clear
     * first; otherwise entries would be counted twice.
     */
    private void refreshSelectedCount() {
        for (SelectObjInfo objInfo : adapter.getAdapterData()) {
            if (objInfo.isSelect) {
                selectedObjs.add(objInfo);
            }
        }
        tvSendCount.setText(String.valueOf(selectedObjs.size()));
        toolbarTitle.setText(String.format("名单管理(%s)", selectedObjs.size()));
    }

    @OnClick(R.id.toolbar_left_ibtn)
    public void leftBtnClick() {
        dismiss();
    }

    @OnClick(R.id.toolbar_right_tv)
    public void rightBtnClick() {
        selectedObjs.clear();
        // Rebuilds the selection from the adapter's flags so the payload matches what the list
        // shows.
        for (SelectObjInfo objInfo : adapter.getAdapterData()) {
            if (objInfo.isSelect) {
                selectedObjs.add(objInfo);
            }
        }
        Bundle bundle = new Bundle();
        SelectPayload selectPayload = new SelectPayload();
        selectPayload.selectedList = selectedObjs;
        // Stored as a JSON string such as {"a":[...]} under "user_manager_container".
        bundle.putString("user_manager_container", new Gson().toJson(selectPayload));
        EditMsgFragment.newInstance((FragmentActivity) getActivity(), bundle);
    }

    @OnClick(R.id.rl_all_select)
    public void allSelectClick() {
        allSelected = !allSelected;
        // Applies to the deduplicated adapter entries and writes the counts directly; selectedObjs
        // is not touched here, and rightBtnClick rebuilds it anyway.
        for (SelectObjInfo objInfo : adapter.getAdapterData()) {
            objInfo.isSelect = allSelected;
        }
        if (allSelected) {
            mTvAllSelect.setText("取消全选");
            tvSendCount.setText(String.valueOf(adapter.getAdapterData().size()));
            toolbarTitle.setText(String.format("名单管理(%s)", adapter.getAdapterData().size()));
        } else {
            mTvAllSelect.setText("全选");
            tvSendCount.setText(String.valueOf(0));
            toolbarTitle.setText(String.format("名单管理(%s)", 0));
        }
        adapter.notifyDataSetChanged();
    }

    // Marks every entry as selected and keeps only the first entry for each phone number.
    public List<SelectObjInfo> distinctByPhone(List<SelectObjInfo> objs) {
        // For [A:111, B:222, C:111] this returns [A, B]; each input entry, including the dropped
        // C, is set selected, and phones are compared with String.equals, so two phones that
        // differ only in spacing both stay.
        List<SelectObjInfo> newUniqueObjs = new ArrayList<>();
        for (SelectObjInfo o : objs) {
            o.isSelect = true;
            boolean duplicate = false;
            Iterator it = newUniqueObjs.iterator();
            while (it.hasNext()) {
                if (((SelectObjInfo) it.next()).userPhone.equals(o.userPhone)) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                newUniqueObjs.add(o);
            }
        }
        return newUniqueObjs;
    }
}
