/*
 * Builds a recipient list from phone numbers the user types in by hand. setupList puts a
 * SendSelfAdapter over selectedList and adds a footer with an input and an add button. Each
 * non-empty trimmed entry becomes a SelectObjInfo with only userPhone set, is appended, and the
 * count label and list are refreshed. SendSelfCountChangeEvent refreshes the count label from
 * selectedList. The send button posts the adapter's list in an UpdateSelectListEvent and finishes
 * the activity.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.SendSelfCountChangeEvent;
import com.meltavel.cityleader.bean.event.UpdateSelectListEvent;
import com.meltavel.cityleader.ui.adapter.SendSelfAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择发送-自定义界面
 */

public class SelectSendSelfFragment extends BaseFragment {

    @BindView(R.id.tv_has_select)
    TextView tvHasSelect;
    @BindView(R.id.iv_self_select_count)
    TextView ivSelectCount;
    @BindView(R.id.select_list)
    ListView selectList;

    private View rootView;
    private SendSelfAdapter adapter;
    /**
     * Numbers added through the footer are appended here, and the adapter is built over this list.
     */
    List<SelectObjInfo> selectedList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_send_self, container,
                false);
        // Registered here and unregistered in onDestroyView, so count events are received only
        // while the view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        setupList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCountChange(SendSelfCountChangeEvent event) {
        // Only shows the current size of selectedList; the list itself is not rebuilt.
        ivSelectCount.setText(String.valueOf(selectedList.size()));
    }

    private void setupList() {
        selectList.setDivider(null);
        if(selectedList != null){
            ivSelectCount.setText(String.valueOf(selectedList.size()));
        }
        adapter = new SendSelfAdapter(selectedList, getActivity());
        // The footer holds the number input and the add button, both looked up by id just below.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_self_send, null, false);
        final View addBtn = ButterKnife.findById(footView, R.id.add_number);
        final EditText et_input = ButterKnife.findById(footView, R.id.et_input_number);
        selectList.setAdapter(adapter);
        selectList.addFooterView(footView);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectObjInfo info = new SelectObjInfo();
                // Input that is empty after trimming shows a toast and adds nothing. Duplicates
                // are not checked, so adding the same number twice gives two rows and a count of
                // 2.
                if(et_input.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), "添加的号码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    info.userPhone = et_input.getText().toString().trim();
                    selectedList.add(info);
                    // The input is cleared so that the next number can be typed straight away.
                    et_input.setText("");
                    ivSelectCount.setText(String.valueOf(selectedList.size()));
                    adapter.notifyDataSetChanged();
                    selectList.setSelection(selectList.getBottom());
                }
            }
        });
    }


    @OnClick(R.id.is_send)
    public void onClick() {
        UpdateSelectListEvent event = new UpdateSelectListEvent();
        // The list sent is whatever the adapter reports, not selectedList directly.
        event.sendList = adapter.getListData();
        EventBus.getDefault().post(event);
        this.getActivity().finish();
    }
}
