/*
 * Shows the acceptance setting for one day at a time, with that day held in calendar. Every change
 * of day calls loadAcceptTime(), which requests the whole month. When the 10118 reply arrives,
 * onSuccess picks the entry whose date equals the day now shown, and showAcceptTime() fills the
 * switch, the lock state and the stored times. Saving sends the day's values, and the 10111 reply
 * reloads the day so the screen reflects what the server holds.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.AcceptTimeInfo;
import com.meltavel.cityleader.bean.SetAcceptTime;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 接单时间：按天查看（10118）并设置（10111）是否接单及接单的起止时间。
 */
public class AcceptTimeActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Produces yyyy-MM-dd; loadAcceptTime() keeps characters 0 to 6, the yyyy-MM part, to name the
     * month it requests.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView dateText;
    private TextView currentTimeText;
    private SwitchCompat openSwitch;
    private EditText startEdit;
    private EditText endEdit;

    /**
     * The day on screen; onClick moves it by one day, and Calendar rolls the month and year over
     * at their boundaries.
     */
    private Calendar calendar = Calendar.getInstance();
    private AccountApi accountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_time);
        setTitle("接单时间");
        accountPresenter = new AccountApi(this);

        dateText = (TextView) findViewById(R.id.tv_accept_time_date);
        currentTimeText = (TextView) findViewById(R.id.tv_accept_time_current);
        openSwitch = (SwitchCompat) findViewById(R.id.switch_accept_time_open);
        startEdit = (EditText) findViewById(R.id.edt_accept_time_start);
        endEdit = (EditText) findViewById(R.id.edt_accept_time_end);
        findViewById(R.id.tv_accept_time_prev).setOnClickListener(this);
        findViewById(R.id.tv_accept_time_next).setOnClickListener(this);
        setRightImgTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAcceptTime();
            }
        });

        loadAcceptTime();
    }

    private String currentDate() {
        return dateFormat.format(calendar.getTime());
    }

    private void loadAcceptTime() {
        dateText.setText(currentDate());
        // Clears the previous day's time text at once; it is refilled only if the month's data
        // contains an entry for this day.
        currentTimeText.setText("");
        accountPresenter.getAcceptTimes(currentDate().substring(0, 7));
    }

    private void saveAcceptTime() {
        String start = startEdit.getText().toString().trim();
        String end = endEdit.getText().toString().trim();
        boolean open = openSwitch.isChecked();
        // Times are checked only when the switch is on; when it is off, whatever was typed, even
        // empty text, is sent unchanged.
        if (open && (!isTime(start) || !isTime(end))) {
            showToast("请输入正确的时间，如 09:00");
            return;
        }
        SetAcceptTime acceptTime = new SetAcceptTime();
        acceptTime.open = open;
        acceptTime.start = start;
        acceptTime.end = end;
        acceptTime.date = currentDate();
        accountPresenter.setAcceptTime(acceptTime);
    }

    private boolean isTime(String value) {
        // Accepts exactly HH:mm on a 24-hour clock: 09:00 and 23:59 pass, while 9:00 and 24:00
        // fail.
        return value.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    @Override
    public void onClick(View v) {
        // Resets the controls before changing day so the previous day's lock and switch state do
        // not carry over; if the new day has no entry, they stay unlocked and off.
        openSwitch.setChecked(false);
        openSwitch.setEnabled(true);
        startEdit.setEnabled(true);
        endEdit.setEnabled(true);
        switch (v.getId()) {
            case R.id.tv_accept_time_prev:
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                loadAcceptTime();
                break;
            case R.id.tv_accept_time_next:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                loadAcceptTime();
                break;
        }
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            case 10118:
                List<AcceptTimeInfo> times = (List<AcceptTimeInfo>) result.getData();
                if (times != null) {
                    for (AcceptTimeInfo info : times) {
                        // Compared with the day shown when the reply arrives, not the day that was
                        // requested, so a reply that lands after the user changed day only fills
                        // in a matching entry.
                        if (currentDate().equals(info.date)) {
                            showAcceptTime(info);
                        }
                    }
                }
                break;
            case 10111:
                showToast("设置成功");
                loadAcceptTime();
                break;
        }
    }

    private void showAcceptTime(AcceptTimeInfo info) {
        openSwitch.setChecked(info.openning);
        // 已锁定的日期不能修改
        openSwitch.setEnabled(!info.lock);
        startEdit.setEnabled(!info.lock);
        endEdit.setEnabled(!info.lock);
        if (info.settingTime != null) {
            currentTimeText.setText(TextUtils.join("  ", info.settingTime));
        }
    }
}
