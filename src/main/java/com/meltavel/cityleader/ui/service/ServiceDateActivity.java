/*
 * Shows a ServiceDateCalendar for the service whose id arrives in the "serviceHexId" extra, fills
 * it from a ServiceApi request, and returns the date the user last tapped as "serviceDate".
 * setupCalendar must run before requestDates because it creates serviceRequester. The response
 * arrives in onSuccess under request code 20112 and is handed to the calendar.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.ServiceDateInfo;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ServiceDateCalendar;

public class ServiceDateActivity extends BaseToolbarActivity {

    private ServiceDateCalendar calendar;
    private ServiceDateInfo dateInfo = new ServiceDateInfo();

    private String serviceHexId;
    private ServiceApi serviceRequester;

    /**
     * Set by the calendar's click callback. It stays null until a date is tapped, and in that case
     * confirming returns a null "serviceDate".
     */
    private String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_date);

        readServiceId();
        setupCalendar();
        // Order matters: serviceHexId and serviceRequester must both be set before the request is
        // sent.
        requestDates();
    }

    private void readServiceId() {
        serviceHexId = getIntent().getStringExtra("serviceHexId");
    }

    private void requestDates() {
        serviceRequester.fetchServiceDate(serviceHexId);
    }

    private void setupCalendar() {
        serviceRequester = new ServiceApi(this);
        setTitle("选择场次");
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("serviceDate", selectedDate);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        calendar = (ServiceDateCalendar) findViewById(R.id.cal_service_date);
        calendar.setItemClickListener(new ServiceDateCalendar.ItemClickListener() {
            @Override
            public void onItemClick3(String date, int count) {
                // Only the date string is kept; the count passed with it is ignored, and each tap
                // replaces the previous choice.
                selectedDate=date;
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            // service date request
            case 20112:
                // The response data replaces the default empty ServiceDateInfo and is pushed to
                // the calendar for display.
                dateInfo = (ServiceDateInfo) result.getData();
                calendar.setServiceDate(dateInfo);
                break;
        }
    }
}
