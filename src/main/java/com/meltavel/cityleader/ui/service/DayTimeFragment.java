/*
 * Lets the user pick one start time that applies to every day and returns it to the host activity.
 * The picked text is held in startTime and shown in startTimeTv. Save wraps it in a single
 * ServiceTimeInfo marked EVERYDAY, sets it as the activity result with RESULT_OK and finishes. A
 * toast refuses the save until a time has been picked.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.widget.SingleTimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DayTimeFragment extends BaseFragment implements View.OnClickListener {

    private Button saveBtn;
    private View v;
    private TextView startTimeTv;
    /**
     * Null until the dialog reports a pick. Save reads this field, not the TextView.
     */
    private String startTime;

    private List<ServiceTimeInfo> startTimeInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is inflated once and reused when the view is recreated, so a picked time
            // stays on screen.
            if (v == null) {
                v = inflater.inflate(R.layout.fragment_day_time, container, false);
                saveBtn = (Button) v.findViewById(R.id.btn_day_time_save);
                startTimeTv  = (TextView) v.findViewById(R.id.tv_day_time_startTime);
                startTimeTv.setText(startTime);
                saveBtn.setOnClickListener(this);
                v.findViewById(R.id.fl_day_time_setting).setOnClickListener(this);
            }

            // The cached view may still be attached to its old container. Detaching it first
            // avoids the framework's error on adding a child that already has a parent.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }


        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_day_time_setting:
                final SingleTimePickerDialog dialog = new SingleTimePickerDialog(getActivity());
                dialog.show();
                dialog.setOnTimeSelectListener(new SingleTimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onClick(int index, String text) {
                        // Updates both the label and the field, because save reads only the field.
                        startTimeTv.setText(text);
                        startTime = text;
                    }
                });
                break;
            case R.id.btn_day_time_save:

                if(Validator.isBlank(startTime)){
                    showToast("请选择时间");
                }else {
                    Intent it = new Intent();
                    ServiceTimeInfo info = new ServiceTimeInfo();
                    // The literal EVERYDAY goes in the date field in place of a real date,
                    // matching the type extra set below.
                    info.date = "EVERYDAY";
                    info.startTime = startTime;
                    // Cleared first so that repeated saves still send exactly one entry.
                    startTimeInfos.clear();
                    startTimeInfos.add(info);
                    it.putExtra("serviceStartTimeInfos",(Serializable)startTimeInfos);
                    it.putExtra("serviceStartTimeType", SettingTimeType.EVERYDAY.name);
                    getActivity().setResult(Activity.RESULT_OK,it);
                    getActivity().finish();
                }

                break;
        }
    }
}
