/*
 * Shows a bottom-anchored dialog with five cyclic wheels for year, month, day, hour and minute,
 * filled from the given arrays or from resource defaults. onCreate sets up the year wheel first,
 * then month, hour and minute. The day wheel is built only by updateDays, which the month wheel
 * triggers the first time its current row is bound and again when the month changes, or when the
 * year changes while February is selected. Each wheel keeps an index field and a value field in
 * step through its change listener, and the OK button passes all ten of them to the
 * CustomTimeListener before closing.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvolix.wheel.views.WheelView;
import com.meltavel.cityleader.R;

import java.util.Calendar;

public class CustomTimePickerDialog extends Dialog {

    private Context context;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView okButton;
    private TextView cancelButton;
    private CustomWheelAdapter yearAdapter;
    private CustomWheelAdapter monthAdapter;
    private CustomWheelAdapter dayAdapter;
    private CustomWheelAdapter hourAdapter;
    private CustomWheelAdapter minuteAdapter;

    private String[] years;
    private String[] months;
    private String[] days;
    private String[] hours;
    private String[] minutes;
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    private int hourIndex;
    private int minuteIndex;
    private String yearValue;
    private String monthValue;
    private String dayValue;
    private String hourValue;
    private String minuteValue;
    private CustomTimeListener listener;
    private int highlightColor;
    /**
     * When no years array is given, this chooses custom_year_limit instead of custom_year; only
     * the two-argument constructor sets it.
     */
    private boolean yearLimited;


    public CustomTimePickerDialog(Context context) {
        this(context, null, null, null, null, null);
    }

    public CustomTimePickerDialog(Context context, boolean yearLimited) {
        this(context, null, null, null, null, null);
        // It is set after the delegated constructor returns, which works because the flag is first
        // read in onCreate.
        this.yearLimited = yearLimited;
    }

    public CustomTimePickerDialog(Context context, String[] years, String[] months, String[] days, String[] hours, String[] minutes) {
        super(context, R.style.dialog_timePicker);
        this.context = context;
        this.years = years;
        this.months = months;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the screen width, is only as tall as its content and is pinned to the
        // bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_custom_set_time_picker);

        yearWheel = (WheelView) findViewById(R.id.custom_picker_scroll_year);
        monthWheel = (WheelView) findViewById(R.id.custom_picker_scroll_month);
        dayWheel = (WheelView) findViewById(R.id.custom_picker_scroll_day);
        hourWheel = (WheelView) findViewById(R.id.custom_picker_scroll_hour);
        minuteWheel = (WheelView) findViewById(R.id.custom_picker_scroll_minute);

        okButton = (TextView) findViewById(R.id.tv_between_time_picker_dialog_ok);
        cancelButton = (TextView) findViewById(R.id.tv_between_time_picker_dialog_cancel);

        // Only null arrays are replaced, and a caller's array is used as it is. Month entries must
        // therefore parse as numbers, and year entries must be numbers or "不限时", for the lookups
        // in initYearWheel and initMonthWheel.
        if (years == null) {
            if (yearLimited) {
                years = context.getResources().getStringArray(R.array.custom_year_limit);
            } else {
                years = context.getResources().getStringArray(R.array.custom_year);
            }
        }

        if (months == null) {
            months = context.getResources().getStringArray(R.array.custom_month);
        }

        if (days == null) {
            days = context.getResources().getStringArray(R.array.custom_day);
        }

        if (hours == null) {
            hours = context.getResources().getStringArray(R.array.custom_hour);
        }

        if (minutes == null) {
            minutes = context.getResources().getStringArray(R.array.custom_minute);
        }

        highlightColor = ContextCompat.getColor(context, R.color.green_new);

        //init wheel views
        initYearWheel();
        // This must come after initYearWheel, because the month adapter's first bind reads
        // years[yearIndex]. No day wheel is set up here; updateDays creates it later.
        initMonthWheel();
        initHourWheel();
        initMinuteWheel();
        //END


        //OK button
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called without a null check, so setListener must be called
                // before OK can be tapped.
                listener.onTimeSelected(yearIndex, yearValue, monthIndex, monthValue, dayIndex, dayValue, hourIndex, hourValue, minuteIndex, minuteValue);
                dismiss();
            }
        });
        //END

        //cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //END
    }

    /**
     * 初始化分钟时间滚轮
     */
    private void initMinuteWheel() {
        minuteAdapter = new CustomWheelAdapter(context, minutes);
        // The hour and minute wheels open on their last entry; a 60-entry minute list would start
        // at index 59.
        minuteIndex = minutes.length-1;
        minuteValue = minutes[minuteIndex];
        // Colors the current row once, on its first bind, and then unregisters itself; the change
        // listener handles coloring after that.
        minuteAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == minuteIndex) {
                    textView.setTextColor(highlightColor);
                    minuteAdapter.setOnInitItemListener(null);
                }
            }
        });
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minuteIndex);
        minuteWheel.setCyclic(true);
        minuteWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // Takes the index from the wheel and reads minuteValue from the same array, so
                // index and text stay paired.
                minuteIndex = wheelView.getCurrentItem();
                minuteAdapter.setTextColor(minuteIndex, highlightColor);
                minuteValue = minutes[minuteIndex];
            }
        });
    }

    /**
     * 初始化小时时间滚轮
     */
    private void initHourWheel() {
        hourAdapter = new CustomWheelAdapter(context, hours);
        // The same setup as the minute wheel: it opens on the last hour, wraps cyclically and
        // keeps hourIndex and hourValue in step.
        hourIndex = hours.length-1;
        hourValue = hours[hourIndex];
        hourAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == hourIndex) {
                    textView.setTextColor(highlightColor);
                    hourAdapter.setOnInitItemListener(null);
                }
            }
        });
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(hourIndex);
        hourWheel.setCyclic(true);
        hourWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                hourIndex = wheelView.getCurrentItem();
                hourAdapter.setTextColor(hourIndex, highlightColor);
                hourValue = hours[hourIndex];
            }
        });
    }

    /**
     * 初始化天数滚轮
     */
    private void updateDays(int monthDay) {
        // 1 loads custom_day (31 days), 2 loads custom_day_more (30), 3 loads custom_day_less (28),
        // and any other value loads custom_day_most_less (29). Callers use 1 for 31-day months, 2
        // for 30-day months, 4 for a leap February and 3 for other Februaries.
        if (monthDay ==1){
            /*天数*/
            days = context.getResources().getStringArray(R.array.custom_day);
        }else if (monthDay ==2){
            /*更新天数*/
            days = context.getResources().getStringArray(R.array.custom_day_more);
        }else if (monthDay ==3){
            /*更新天数*/
            days = context.getResources().getStringArray(R.array.custom_day_less);
        }else {
            /*更新天数*/
            days = context.getResources().getStringArray(R.array.custom_day_most_less);
        }

        // Each call builds a new adapter from the chosen list and resets the day to the first
        // entry, so changing the month, or the year while February is selected, discards the day
        // the user had picked.
        dayAdapter = new CustomWheelAdapter(context, days);
        Calendar calendar =Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DATE);
        dayIndex =0;
        dayValue = days[dayIndex];
        // Colors row dayIndex on its first bind after the rebuild and then unregisters itself.
        dayAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == dayIndex) {
                    textView.setTextColor(highlightColor);
                    dayAdapter.setOnInitItemListener(null);
                }
            }
        });
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayIndex);
        dayWheel.setCyclic(true);
        // Every updateDays call adds another changing listener to dayWheel. They all write to the
        // same dayIndex, dayAdapter and days fields, so they store the same values.
        dayWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                dayIndex = wheelView.getCurrentItem();
                dayAdapter.setTextColor(dayIndex, highlightColor);
                dayValue = days[dayIndex];
            }
        });
    }

    /**
     * Turns a month string and a year string into the code updateDays expects. Worked examples:
     * "02" with "2024" gives 4 (divisible by 4, not by 100); "02" with "1900" gives 3 (divisible
     * by 100 but not by 400); "02" with "2000" gives 4; "02" with "不限时" gives 4; "04" gives 2;
     * "12" gives 1. February must be written "02", because any other spelling falls through to 2.
     */
    private int dayListCode(String month, String year) {
        if (month.equals("02")) {
            if (year.equals("不限时")) {
                return 4;
            }
            // Any year that is neither numeric nor "不限时" throws NumberFormatException here.
            int y = Integer.valueOf(year);
            return ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) ? 4 : 3;
        }
        if (month.equals("01")||month.equals("03")||month.equals("05")||month.equals("07")||month.equals("08")||month.equals("10")||month.equals("12")) {
            return 1;
        }
        return 2;
    }

    /**
     * 初始化月份滚轮
     */
    private void initMonthWheel() {
        monthAdapter = new CustomWheelAdapter(context, months);
        Calendar calendar =Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. In March it is 2, which matches the entry
        // whose parsed value is 3, such as "03". If nothing matches, monthIndex keeps its current
        // value, 0 on first use.
        int month = calendar.get(Calendar.MONTH);
        for (int i = 0; i < months.length; i++) {
            if (Integer.valueOf(months[i]) == month + 1) {
                monthIndex = i;
                break;
            }
        }
        monthValue = months[monthIndex];
        monthAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == monthIndex) {
                    textView.setTextColor(highlightColor);
                    monthAdapter.setOnInitItemListener(null);
                    // Runs once, the first time the current month row is bound, and creates the
                    // days wheel using the list for the current month and year.
                    updateDays(dayListCode(monthValue, years[yearIndex]));

                }
            }
        });
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // Keeps monthIndex and monthValue paired by reading both from the wheel's current
                // position.
                monthIndex = wheelView.getCurrentItem();
                monthAdapter.setTextColor(monthIndex, highlightColor);
                monthValue = months[monthIndex];
                // With February and the year "不限时", the day list stays as it is.
                if (!(monthValue.equals("02") && years[yearIndex].equals("不限时"))) {
                    updateDays(dayListCode(monthValue, years[yearIndex]));
                }
            }
        });
    }

    /**
     * 初始化年份滚轮
     */
    private void initYearWheel() {
        yearAdapter = new CustomWheelAdapter(context, years);
        Calendar calendar =Calendar.getInstance();
        // Skips "不限时" because it cannot be parsed. If the current year is not in the list,
        // yearIndex stays 0.
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < years.length; i++) {
            if(!(years[i].equals("不限时"))){
                if (Integer.valueOf(years[i]) == year) {
                    yearIndex = i;
                    break;
                }
            }
        }
        yearValue = years[yearIndex];
        yearAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == yearIndex) {
                    textView.setTextColor(highlightColor);
                    yearAdapter.setOnInitItemListener(null);
                }
            }
        });
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex);
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                yearIndex = wheelView.getCurrentItem();
                yearAdapter.setTextColor(yearIndex, highlightColor);
                yearValue = years[yearIndex];
                // Picking "不限时" never rebuilds the day list, whatever month is selected.
                if(!(yearValue.equals("不限时"))){
                    // Only year changes with February selected trigger a rebuild, using the leap
                    // year rule. Other year changes leave the day list as it is.
                    if (months[monthIndex].equals("02")) {
                        updateDays(dayListCode(months[monthIndex], yearValue));
                    }
                }
            }
        });
    }

    public void setListener(CustomTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds a String array to a wheel: the row count is the array length and each row's text is
     * the entry at that index, drawn into the tempValue view of item_wheel_time.
     */
    class CustomWheelAdapter extends com.cyvolix.wheel.adapters.AbstractWheelTextAdapter {
        String[] items;

        protected CustomWheelAdapter(Context context, String[] datas) {
            super(context, R.layout.item_wheel_time);
            this.items = datas;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View view, ViewGroup viewGroup) {
            return super.getItem(index, view, viewGroup);
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items[index];
        }
    }

    /**
     * The day index and text come from whichever day list updateDays built most recently.
     */
    public interface CustomTimeListener {
        void onTimeSelected(int yearIndex, String yearTime, int monthIndex, String monthTime, int dayIndex, String dayTime, int hourIndex, String hourValue, int minuterIdex, String minuteValue);
    }
}
