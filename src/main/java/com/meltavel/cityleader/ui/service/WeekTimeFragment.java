/*
 * Edits weekly start times inside TimeSettingActivity. When the fragment is created it registers
 * with EventBus and, if the activity's time type is EVERYWEEK, takes the activity's start-time
 * list as its initial data. The view is inflated once and reused each time onCreateView runs. The
 * reset and edit buttons act on the adapter. A CreateSecondTimeSetEvent with index 1 sends the
 * adapter's current list back to the activity as its result and then finishes the activity.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.bean.event.service.CreateSecondTimeSetEvent;
import com.meltavel.cityleader.ui.adapter.WeekTimeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeekTimeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private WeekTimeAdapter adapter;
    private List<ServiceTimeInfo> timeInfos = new ArrayList<>();
    private View rootView;
    private TextView resetView;
    private TextView editView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        loadSavedTimes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadSavedTimes(){
        // Casts the host to TimeSettingActivity, so the fragment can only be attached to that
        // activity.
        String timeType = ((TimeSettingActivity) getActivity()).getTimeType();
        if(SettingTimeType.EVERYWEEK.name.equals(timeType)){
            // Replaces the empty default list with the activity's list, which the adapter later
            // uses as its data.
            timeInfos = ((TimeSettingActivity) getActivity()).getStartTimeInfos();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching rootView keeps the adapter and its edits when the fragment's view is recreated.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_week_time, container, false);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_week_time_container);
            resetView = (TextView) rootView.findViewById(R.id.tv_week_time_reset);
            editView = (TextView) rootView.findViewById(R.id.tv_week_time_edit);
            resetView.setOnClickListener(this);
            editView.setOnClickListener(this);

            adapter = new WeekTimeAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // An empty list is not pushed to the adapter, which then keeps whatever data it had.
            if(timeInfos.size() > 0){
                adapter.setData(timeInfos);
                adapter.notifyDataSetChanged();
            }
        }

        // The view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Subscribe
    public void onWeekTimeSet(CreateSecondTimeSetEvent event){
        // Only events with index 1 are handled; any other value is ignored.
        if(event.index == 1){
            // Reads the adapter's list rather than timeInfos, so edits made in the list are
            // included.
            timeInfos = adapter.getData();
            // A null or empty list shows a toast, and the activity stays open without setting a
            // result.
            if(timeInfos == null || timeInfos.size() == 0){
                showToast("时间不能为空，请重置后重新设置");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("serviceStartTimeType", SettingTimeType.EVERYWEEK.name);
            // The cast requires the adapter's list to be Serializable at runtime.
            intent.putExtra("serviceStartTimeInfos", (Serializable) timeInfos);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_week_time_reset:
                adapter.initData();
                break;
            case R.id.tv_week_time_edit:
                // Switches the adapter's edit mode and sets the button label for the next action:
                // in edit mode the label reads "完成", otherwise "编辑".
                if(adapter.isEdit()){
                    adapter.editData(false);
                    editView.setText("编辑");
                }else{
                    adapter.editData(true);
                    editView.setText("完成");
                }
                break;
        }
    }
}
