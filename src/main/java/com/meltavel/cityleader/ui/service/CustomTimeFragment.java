/*
 * Lets the user build a list of dated service start times, one row per day, and returns that list
 * to the host activity. Rows live in a CustomTimeAdapter. Tapping a row opens a date-time dialog,
 * and an accepted pick is written into that row and into saveTimeMap under the row's position.
 * Removing a row re-keys saveTimeMap so its keys keep matching adapter positions. Confirm copies
 * saveTimeMap's values into serviceList and finishes the activity with them as the result.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.ui.adapter.CustomTimeAdapter;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.widget.CustomSetTimeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义时间
 */
public class CustomTimeFragment extends BaseFragment implements View.OnClickListener {
    private View v;
    private ListView customListView;
    private List<ServiceTimeInfo> serviceTimeInfos = new ArrayList<>();
    private String defaultStartTime = "06:00";

    /**
     * Filled in getData with date mapped to start time for each entry the host passes in, but only
     * when the host's setting type is custom.
     */
    private Map<String,String> timesMap = new HashMap<>();

    /**
     * Keys are adapter row positions, not dates. Only rows whose pick passed checkData appear
     * here, so a row that was added but never set has no entry.
     */
    private Map<Integer,ServiceTimeInfo> saveTimeMap = new HashMap<>();//修改后确认保存的数据
    private List<ServiceTimeInfo> serviceList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();

    }

    /**
     * Casts the host to TimeSettingActivity, so this fragment must be attached to that activity or
     * the cast throws ClassCastException. Runs from onCreate, before any view exists.
     */
    private void getData() {
        String type = ((TimeSettingActivity)getActivity()).getTimeType();
        if(SettingTimeType.CUSTOM.name.equals(type)){
            serviceTimeInfos = ((TimeSettingActivity)getActivity()).getStartTimeInfos();
            // getStartTimeInfos may be null; timesMap then stays empty.
            if(serviceTimeInfos != null){
                for(ServiceTimeInfo info : serviceTimeInfos){
                    timesMap.put(info.date,info.startTime);
                }
            }

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and all its listeners are built only on the first call; later calls return the
        // same cached view.
        if (v == null) {
            v = inflater.inflate(R.layout.activity_accept_order_time_new, container, false);
            customListView = (ListView) v.findViewById(R.id.custom_lv);
            final CustomTimeAdapter adapter = new CustomTimeAdapter(getActivity());
            List<ServiceTimeInfo> initInfo = new ArrayList<>();//初始显示
            // Seeds one blank row so the list opens with a row to tap. Its empty startTime is what
            // the add button checks.
            initInfo.add(new ServiceTimeInfo(){{startTime = "";}});
            adapter.setData(initInfo);
            customListView.setAdapter(adapter);
            View addItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_add_icon,null);
            customListView.addFooterView(addItem);
            //add
            addItem.findViewById(R.id.add_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new row is added only when the last row already has a time, so at most one
                    // blank row sits at the end. For example, with rows [08:30, blank] the tap
                    // shows a toast instead of adding.
                    if( TextUtils.isEmpty(adapter.mData.get(adapter.mData.size() - 1).startTime)){
                        Toast.makeText(getActivity(),"上面还有条目没有选择时间",0).show();
                    }else {
                        adapter.addData(new ServiceTimeInfo());
                    }
                }
            });

            customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                   // The footer follows the data rows, so its position equals mData.size(). With 3
                   // rows the footer is position 3 and is ignored here, while positions 0 to 2
                   // open the dialog.
                   if(position!=adapter.mData.size()) {
                       final CustomSetTimeDialog dialog = new CustomSetTimeDialog(getContext());
                       dialog.show();
                       dialog.setOnTimeSelectListener(new CustomSetTimeDialog.OnTimeSelectListener() {
                           @Override
                           public void onClick(int yearIndex, String yearTime,
                                               int monthIndex, String monthTime,
                                               int dayIndex, String dayTime,
                                               int hourIndex, String hourTime,
                                               int minuteIndex, String minuteTime) {
                               ServiceTimeInfo info = new ServiceTimeInfo();
                               // Date is built as year-month-day from the dialog's strings, and
                               // this string is what checkData compares. Time is built as
                               // hour:minute.
                               info.date = yearTime+ "-" +monthTime+"-"+dayTime;
                               info.startTime = hourTime + ":" + minuteTime;

                               boolean hasSaveData = checkData(info,position);

                               if (hasSaveData){
                                   Toast.makeText(getActivity(),"同一天只能选择一个时间",0).show();
                               }else {
                                   // The map keeps the new object and the row gets copies of its
                                   // fields, so the map entry and the row are separate instances.
                                   saveTimeMap.put(position,info);
                                   adapter.mData.get(position).date = info.date;
                                   adapter.mData.get(position).startTime = info.startTime;
                                   adapter.notifyDataSetChanged();
                               }
                           }
                       });
                   }
                }
            });
            adapter.setOnRemovePositionListener(new CustomTimeAdapter.RemovePositionListener() {
                @Override
                public void remove(int position) {
                    // The removed key is dropped and keys of later rows shift down by one so they
                    // follow their rows.
                    saveTimeMap.remove(position);
                    // For example, with keys {0,1,2} and row 1 removed, the result is {0,1}, where
                    // key 1 now holds what was row 2.
                    Map<Integer,ServiceTimeInfo> shifted = new HashMap<>();
                    for(Map.Entry<Integer,ServiceTimeInfo> entry : saveTimeMap.entrySet()){
                        int key = entry.getKey();
                        shifted.put(key > position ? key - 1 : key, entry.getValue());
                    }
                    saveTimeMap.clear();
                    saveTimeMap.putAll(shifted);
                }
            });

            v.findViewById(R.id.custom_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                     // The result is built from saveTimeMap only, so a row that shows in the list
                     // but never passed the dialog is not returned.
                     for(Integer key:saveTimeMap.keySet()){
                         serviceList.add(saveTimeMap.get(key));
                     }

                    // At least one saved pick is required; otherwise the activity stays open.
                    if(serviceList==null||serviceList.size()==0){
                        showToast("至少选择一个自定义时间");

                    }else {
                        Intent it = new Intent();
                        it.putExtra("serviceStartTimeType",SettingTimeType.CUSTOM.name);
                        // The cast is needed because putExtra has no List overload; serviceList is
                        // an ArrayList, which is Serializable.
                        it.putExtra("serviceStartTimeInfos",(Serializable)serviceList);

                        getActivity().setResult(Activity.RESULT_OK,it);
                        getActivity().finish();
                    }

                }
            });
        }
        return v;
    }

    /**
     * Returns true when a saved entry at another position already has the same date. A match at
     * the same position is the row being edited, so that row may get a new time for its own day.
     * The loop stops at the first entry whose date matches. For example, if {0: D} is saved,
     * picking D for row 1 returns true, while picking D again for row 0 returns false.
     */
    private boolean checkData(ServiceTimeInfo info,int position) {
        boolean hasSaveData = false;

        for(Integer key:saveTimeMap.keySet()){
            if(!saveTimeMap.get(key).date.equals(info.date)){
            continue;
            }else {
                if (position!=key){
                    hasSaveData = true;
                }
                    break;
            }
        }
        return hasSaveData;
    }

    @Override
    public void onClick(View v) {

    }



}
