/*
 * Dialog that lists the chosen message recipients, shows in its title how many distinct phone
 * numbers are selected, and sends the selection on. On view creation it registers with EventBus
 * and reads its arguments: a JSON payload of earlier choices and a flag saying whether a target
 * was already chosen. It may then open SelectSendGroupActivity at once. Recipients picked
 * elsewhere arrive as UpdateSelectListEvent, are merged into allObjs, deduplicated by phone into
 * uniqueObjs and shown through the adapter. The send button posts the selected entries as
 * HasSelectSendObjEvent and dismisses; DisMissSelectObjEvent also dismisses it.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.gson.Gson;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.DisMissSelectObjEvent;
import com.meltavel.cityleader.bean.event.HasSelectSendObjEvent;
import com.meltavel.cityleader.bean.event.SendObjChangeEvent;
import com.meltavel.cityleader.bean.event.UpdateSelectListEvent;
import com.meltavel.cityleader.ui.adapter.SelectObjAdapter;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.service.invitattion.InvitationFragmentOne;
import com.meltavel.cityleader.ui.widget.ImgTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择发送对象
 */
public class SelectorObjFragment extends BaseDialogFragment {

    /**
     * Cleared by SelectSendGroupActivity when it closes with no target chosen.
     */
    public static SelectorObjFragment instance = null;

    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIbtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    ImgTextView mRightTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private Unbinder unbinder;
    @BindView(R.id.select_list)
    ListView selectListView;

    private SelectObjAdapter adapter;
    private String userManagerJson;

    private UserManegerObjFragment.SelectPayload userManagerData;
    /**
     * Every recipient ever added, duplicates included; uniqueObjs is rebuilt from it.
     */
    List<SelectObjInfo> allObjs = new ArrayList<>();
    private List<SelectObjInfo> uniqueObjs = new ArrayList<>();
    /**
     * Selected entries used only for the title count; it may hold repeats, which the count
     * removes.
     */
    private List<SelectObjInfo> selectedList = new ArrayList<>();
    private List<SelectObjInfo> selectedToSend = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_select_obj, container, false);


        // Registered on each view creation and unregistered in onDestroyView, so the pair stays
        // balanced when the view is rebuilt.
        EventBus.getDefault().register(this);

        unbinder = ButterKnife.bind(this, view);

        // Must run before initViews, which builds the adapter from uniqueObjs and the title from
        // the selectedList filled here.
        loadArguments();
        initViews();

        return view;
    }

    private void loadArguments() {
        if (null != getArguments()) {
            // A missing key yields the string "null", not a null reference, and the check below
            // compares against that string.
            userManagerJson = getArguments().getString("user_manager_container", "null");
            boolean hasSelectMsgObj = getArguments().getBoolean("has_select_msg_obj");
            // On first creation adapter is still null because initViews runs after this, so the
            // group page opens straight away. On a rebuilt view the old adapter remains, and the
            // page opens only when its list is empty.
            if (!hasSelectMsgObj) {
                if (null != adapter) {
                    if (0 == adapter.getAdapterData().size()) {
                        openSendGroupPage();
                    }
                } else {
                    openSendGroupPage();
                }
            }

            if (!"null".equals(userManagerJson)) {
                userManagerData = new Gson().fromJson(userManagerJson, UserManegerObjFragment.SelectPayload.class);
                if (null != userManagerData){
                    allObjs.addAll(userManagerData.selectedList);
                    // dedupeByPhone marks every entry of allObjs as selected, so the loop below
                    // adds every payload entry to selectedList.
                    uniqueObjs = dedupeByPhone(allObjs);
                    for (SelectObjInfo so : userManagerData.selectedList) {
                        if (so.isSelect) {
                            selectedList.add(so);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void initViews() {

        toolbarLeftIbtn.setImageResource(R.mipmap.ic_back_black);
        // Counts distinct phones: selected entries with phones A, A and B give a title count of 2.
        toolbarTitle.setText(String.format("发送对象(%s)", dedupeByPhone(selectedList).size()));
        mToolbar.setContentInsetsRelative(0, 0);
        mRightTv.setVisibility(View.VISIBLE);


        adapter = new SelectObjAdapter(uniqueObjs, getActivity());
        selectListView.setAdapter(adapter);
    }

    public static SelectorObjFragment show(FragmentActivity fragmentActivity, Bundle args){
        SelectorObjFragment dialog = new SelectorObjFragment();
        if (args != null) {
            dialog.setArguments(args);
        }
        // Tagged with InvitationFragmentOne's simple name, not with this class's name.
        dialog.show(fragmentActivity.getFragmentManager(), InvitationFragmentOne.class.getSimpleName());
        return dialog;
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
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        response.getRaw();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismMiss(DisMissSelectObjEvent event) {

        dismiss();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelectList(UpdateSelectListEvent event) {

        // New recipients are appended without checks; duplicates by phone are dropped only in
        // uniqueObjs.
        allObjs.addAll(event.sendList);

        uniqueObjs = dedupeByPhone(allObjs);

        adapter.updateList(uniqueObjs);

        refreshTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectChange(SendObjChangeEvent event) {
        // Emptied first so that refreshTitle rebuilds the selection from the adapter after a
        // change.
        selectedList.clear();

        refreshTitle();
    }

    private void refreshTitle() {
        // Appends without clearing; repeats left by earlier calls do not change the count, because
        // the title deduplicates by phone.
        for (SelectObjInfo so : adapter.getAdapterData()) {
            if (so.isSelect) {
                selectedList.add(so);
            }
        }
        toolbarTitle.setText(String.format("发送对象(%s)", dedupeByPhone(selectedList).size()));
    }

    @OnClick({R.id.toolbar_left_ibtn})
    public void leftBtnClick() {
        dismiss();
    }


    @OnClick({R.id.so_add_obj, R.id.so_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.so_add_obj:
                openSendGroupPage();
                break;
            case R.id.so_send:
                // 发送
                selectedToSend.clear();
                HasSelectSendObjEvent event = new HasSelectSendObjEvent();
                if (null != uniqueObjs) {
                    for (SelectObjInfo so : adapter.getAdapterData()) {
                        if (so.isSelect) {
                            selectedToSend.add(so);
                        }
                    }
                    // The event carries this field's own list, which the next send clears.
                    event.list = selectedToSend;
                    EventBus.getDefault().post(event);
                }
                // Dismisses whether or not an event was posted.
                dismiss();
                break;
        }

    }

    private void openSendGroupPage() {
        Intent intent = new Intent(getActivity(), SelectSendGroupActivity.class);
        // Forwards this dialog's arguments so the activity can read has_select_msg_obj from them.
        Bundle bundle = getArguments();
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Keeps the first entry for each userPhone, in input order, by comparing each entry against
     * all entries kept so far. Every input entry, kept or dropped, gets isSelect set to true.
     * Example: phones A, B, A give the list [A, B], and all three entries are marked selected. A
     * kept entry with a null userPhone makes the equals call throw.
     */
    public List<SelectObjInfo> dedupeByPhone(List<SelectObjInfo> dupList) {
        List<SelectObjInfo> list = new ArrayList<>();
        for (SelectObjInfo so1 : dupList) {
            boolean existFlag = false;
            so1.isSelect = true;
            for (SelectObjInfo so2 : list) {
                if (so2.userPhone.equals(so1.userPhone)) {
                    existFlag = true;
                    break;
                }
            }
            if (!existFlag) {
                list.add(so1);
            }
        }
        return list;
    }
}
