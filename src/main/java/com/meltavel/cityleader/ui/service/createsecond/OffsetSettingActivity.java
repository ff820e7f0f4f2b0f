/*
 * Lets the user choose a take-down time: either never, or a picked date and time that must not be
 * earlier than now. onCreate reads the current value from the intent extra offsetTime, where 0
 * means never, and paints the matching state. Taps on the never label or the date row go to
 * onViewClick, which updates offsetTime, selectedDate and the highlight colours. Saving posts a
 * CreateSecondOffsetEvent on the default EventBus and closes, so the caller must be registered to
 * receive it; cancelling closes without posting anything.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.service.CreateSecondOffsetEvent;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.ui.widget.ForwardTextView;
import com.meltavel.cityleader.ui.widget.CustomTimePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;

public class OffsetSettingActivity extends BasePresenterActivity {

    @BindView(R.id.tv_never) TextView tvNever;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.ftv_choose_date) ForwardTextView ftvChooseDate;


    /**
     * Display text sent with the save event; the never choice sets it to the fixed "永不" string.
     */
    private String selectedDate;
    private int timeType;                     //活动时间类型(0:永不下架，1:下架时间)
    /**
     * Take-down moment in epoch milliseconds, on the same scale as System.currentTimeMillis; 0
     * stands for never everywhere in this class.
     */
    private long offsetTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_second_offset_setting);
        ButterKnife.bind(this);

        setTitle("下架时间");
        hideBackBtn();
        // Cancel leaves through onBackPressed, so no event is posted and the caller keeps whatever
        // value it had.
        setLeftImgTxt("取消",new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }});
        setRightImgTxtColor2();
        setRightImgTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The event carries both the display text and the millisecond value, which is 0
                // when never is chosen.
                CreateSecondOffsetEvent event = new CreateSecondOffsetEvent();

                event.setDate(selectedDate);
                event.setTime(offsetTime);

                EventBus.getDefault().post(event);

                finish();
            }
        });
        // A missing extra reads as 0, so a screen opened without offsetTime starts in the never
        // state.
        if (getIntent() != null){

            offsetTime = getIntent().getLongExtra("offsetTime",0);
            refreshDateViews();
        }

    }

    /**
     * Paints the state for the current offsetTime: green marks whichever option is active and the
     * other option turns black.
     */
    private void refreshDateViews() {

        if (offsetTime == 0){

            timeType = 0;
            offsetTime = 0;
            selectedDate = "永不";
            tvNever.setTextColor(getResources().getColor(R.color.green_new));
            ftvChooseDate.setTextColor(getResources().getColor(R.color.txt_black));
            tvDate.setTextColor(getResources().getColor(R.color.txt_black));
        }else {

            timeType = 1;
            tvNever.setTextColor(getResources().getColor(R.color.txt_black));
            ftvChooseDate.setTextColor(getResources().getColor(R.color.green_new));
            tvDate.setTextColor(getResources().getColor(R.color.green_new));

            // Calendar.MONTH counts from 0, hence the +1; the fields are joined without zero
            // padding, so 9 hours 5 minutes shows as 9:5.
            final Calendar calendar =  Calendar.getInstance();
            calendar.setTimeInMillis( offsetTime);
            String text = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE);

            tvDate.setText(text);
        }
    }

    @OnClick({R.id.tv_never,R.id.fl_choose_date})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.tv_never:

                timeType = 0;

                offsetTime = 0;
                selectedDate = "永不";
                tvNever.setTextColor(getResources().getColor(R.color.green_new));
                ftvChooseDate.setTextColor(getResources().getColor(R.color.txt_black));
                tvDate.setTextColor(getResources().getColor(R.color.txt_black));

                break;

            case R.id.fl_choose_date:

                // A new dialog is built on every tap, and its listener is attached right after
                // show().
                final CustomTimePickerDialog customTimePickerDialog = new CustomTimePickerDialog(this);

                customTimePickerDialog.show();

                customTimePickerDialog.setListener(new CustomTimePickerDialog.CustomTimeListener() {
                    @Override
                    public void onTimeSelected(int position1, String year, int position2, String month, int position3, String day, int position4, String hour, int position5, String min) {

                        // The colours and selectedDate change only once the time is accepted, so a
                        // rejected past time leaves the previous selection as it was.
                        String pickedDate = year+"-"+month+"-"+day+" "+" "+hour+":"+min;
                        // The picker hands back strings; each must be a plain integer or
                        // Integer.valueOf throws NumberFormatException.
                        int yearZ = Integer.valueOf(year);
                        int monthZ = Integer.valueOf(month);
                        int dayZ = Integer.valueOf(day);
                        int hourZ = Integer.valueOf(hour);
                        int minZ = Integer.valueOf(min);

                        // GregorianCalendar also counts months from 0, so a picked month 1 becomes
                        // 0; seconds are fixed at 0 and the device's default time zone applies.
                        GregorianCalendar gc = new GregorianCalendar(yearZ,monthZ-1,dayZ,hourZ,minZ,0);

                        // Because seconds are set to 0, picking the current minute is refused once
                        // any part of that minute has passed.
                        if (gc.getTimeInMillis() < System.currentTimeMillis()){
                            showToast("下架时间不得早于当前时间");
                        }else {
                            timeType= 1;
                            tvNever.setTextColor(getResources().getColor(R.color.txt_black));
                            ftvChooseDate.setTextColor(getResources().getColor(R.color.green_new));
                            tvDate.setTextColor(getResources().getColor(R.color.green_new));
                            selectedDate = pickedDate;
                            offsetTime = gc.getTimeInMillis();

                            tvDate.setText(selectedDate);
                        }
                    }
                });

                break;
        }
    }
}
