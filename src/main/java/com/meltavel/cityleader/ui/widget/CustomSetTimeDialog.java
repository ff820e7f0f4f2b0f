/*
 * Shows a full-width dialog anchored to the bottom of the screen, with five cyclic wheels for
 * year, month, day, hour and minute. When the OK image is tapped, it hands the selected index and
 * text of each wheel to an OnTimeSelectListener. onCreate fills any wheel data the constructor did
 * not receive from string-array resources, then builds the year wheel, the month wheel, and the
 * hour and minute wheels in that order. The day wheel is built later, when the month adapter first
 * renders the selected month, and it is rebuilt when the month changes, or when the year changes
 * while "02" is selected. Each wheel keeps its selected index and text in a pair of fields that
 * its change listener updates and the OK handler reads.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.wheel.adapters.AbstractWheelTextAdapter;
import com.cyvolix.wheel.views.OnWheelChangedListener;
import com.cyvolix.wheel.views.WheelView;
import com.meltavel.cityleader.R;

import java.util.Calendar;

/**
 * <dl>
 * <dd>描绘：自定义选择时间Dialog</dd>
 * </dl>
 */
public class CustomSetTimeDialog extends Dialog {
    private WheelView yearPicker;
    private WheelView monthPicker;
    private WheelView dayPicker;
    private WheelView hourPicker;
    private WheelView minutePicker;
    private ImageView okIv;
    private ImageView cancelIv;
    private Context context;
    private TimePickerTextAdapter yearAdapter;
    private TimePickerTextAdapter monthAdapter;
    private TimePickerTextAdapter dayAdapter;
    private TimePickerTextAdapter hourAdapter;
    private TimePickerTextAdapter minuteAdapter;
    /**
     * Selected position and its text for each wheel. Each init method sets an initial pick, and
     * that wheel's change listener keeps the pair current, so the OK handler can report them
     * without querying the wheels.
     */
    private int yearCurrentIndex;
    private String yearTime;
    private int monthCurrentIndex;
    private String monthTime;
    private int dayCurrentIndex;
    private String dayTime;
    private int hourCurrentIndex;
    private String hourTime;
    private int minuteCurrentIndex;
    private String minuteTime;
    /**
     * Wheel contents. Year entries other than "不限时", and all month and day entries, are parsed
     * with Integer.valueOf, so they must be numeric text. Every array needs at least one entry
     * because the initial picks index into it.
     */
    private String[] yearData;
    private String[] monthData;
    private String[] dayData;
    private String[] hourData;
    private String[] minuteData;
    // 限制年份
    private boolean limit;
    // 通过颜色标识-当前日期
    private int currentColor;
    // 监听Click事件
    private OnTimeSelectListener listener;

    /**
     * Uses resource arrays for every wheel, with the unrestricted year array because limit stays
     * false.
     */
    public CustomSetTimeDialog(Context context) {
        this(context, null, null, null, null, null);
    }

    /**
     * limit is only read in onCreate, so assigning it after delegating still selects
     * custom_year_limit over custom_year when the dialog is first shown.
     */
    public CustomSetTimeDialog(Context context, boolean limit) {
        this(context, null, null, null, null, null);
        this.limit = limit;
    }

    /**
     * @param context    上下文
     * @param yearData   年
     * @param monthData  月
     * @param dayData    日
     * @param hourData   时
     * @param minuteData 分
     */
    public CustomSetTimeDialog(Context context, String[] yearData, String[] monthData, String[] dayData,
                               String[] hourData, String[] minuteData) {
        super(context, R.style.dialog_timePicker);
        this.context = context;
        this.yearData = yearData;
        this.monthData = monthData;
        this.dayData = dayData;
        this.hourData = hourData;
        this.minuteData = minuteData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, content height, pinned to the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.dialog_custom_set_time_picker);

        yearPicker = (WheelView) findViewById(R.id.custom_picker_scroll_year);
        monthPicker = (WheelView) findViewById(R.id.custom_picker_scroll_month);
        dayPicker = (WheelView) findViewById(R.id.custom_picker_scroll_day);
        hourPicker = (WheelView) findViewById(R.id.custom_picker_scroll_hour);
        minutePicker = (WheelView) findViewById(R.id.custom_picker_scroll_minute);
        okIv = (ImageView) findViewById(R.id.iv_between_time_picker_dialog_ok);
        cancelIv = (ImageView) findViewById(R.id.iv_between_time_picker_dialog_cancel);

        // 初始化数据
        if (this.yearData == null) {
            // The flag only chooses between the two year resource arrays; a caller-supplied
            // yearData is used as given.
            if (limit) {
                // 年限制
                this.yearData = context.getResources().getStringArray(R.array.custom_year_limit);
            } else {
                // 年不限制
                this.yearData = context.getResources().getStringArray(R.array.custom_year);
            }
        }
        if (this.monthData == null) {
            this.monthData = context.getResources().getStringArray(R.array.custom_month);
        }
        if (this.dayData == null) {
            this.dayData = context.getResources().getStringArray(R.array.custom_day);
        }
        if (this.hourData == null) {
            this.hourData = context.getResources().getStringArray(R.array.custom_hour);
        }
        if (this.minuteData == null) {
            this.minuteData = context.getResources().getStringArray(R.array.custom_minute);
        }

        // Loaded before the wheels are built, because every first-render and change listener
        // paints with this color.
        this.currentColor = ContextCompat.getColor(context, R.color.default_main);

        // 初始化Picker
        initYearPicker();
        // The year wheel must be set up before this, since the month adapter's first render reads
        // yearTime to choose the February day list. No day wheel is built here; it comes from that
        // render.
        initMonthPicker();
        initHourPicker();
        initMinutePicker();

        /**
         * 确定
         */
        okIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last values recorded by the change listeners (or the initial picks if
                // a wheel was never moved), then closes the dialog.
                listener.onClick(yearCurrentIndex, yearTime, monthCurrentIndex, monthTime, dayCurrentIndex, dayTime, hourCurrentIndex, hourTime, minuteCurrentIndex, minuteTime);
                dismiss();
            }
        });
        /**
         * 取消
         */
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Starts on the last minute entry. It colors that item with currentColor on its first render
     * only, and tracks the selection in minuteCurrentIndex and minuteTime.
     */
    private void initMinutePicker() {
        minuteAdapter = new TimePickerTextAdapter(context, minuteData);
        minuteCurrentIndex = minuteData.length - 1;
        minuteTime = minuteData[minuteCurrentIndex];
        minuteAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == minuteCurrentIndex) {
                    textView.setTextColor(currentColor);
                    // Removing the listener after the first match stops any later view drawn at
                    // the same index from being recolored.
                    minuteAdapter.setOnInitItemListener(null);
                }
            }
        });
        minutePicker.setViewAdapter(minuteAdapter);
        minutePicker.setCurrentItem(minuteCurrentIndex);
        minutePicker.setCyclic(true);
        minutePicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The index is read from the wheel, and the text is then looked up in minuteData
                // at that index.
                minuteCurrentIndex = wheel.getCurrentItem();
                minuteAdapter.setTextColor(minuteCurrentIndex, currentColor);
                minuteTime = minuteData[minuteCurrentIndex];
            }
        });
    }

    /**
     * Same pattern as the minute wheel; the initial pick is the last hour entry, e.g. index 23 for
     * a 24-entry array.
     */
    private void initHourPicker() {
        hourAdapter = new TimePickerTextAdapter(context, hourData);
        hourCurrentIndex = hourData.length - 1;
        hourTime = hourData[hourCurrentIndex];
        hourAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == hourCurrentIndex) {
                    textView.setTextColor(currentColor);
                    hourAdapter.setOnInitItemListener(null);
                }
            }
        });
        hourPicker.setViewAdapter(hourAdapter);
        hourPicker.setCurrentItem(hourCurrentIndex);
        hourPicker.setCyclic(true);
        hourPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                hourCurrentIndex = wheel.getCurrentItem();
                hourAdapter.setTextColor(hourCurrentIndex, currentColor);
                hourTime = hourData[hourCurrentIndex];
            }
        });
    }

    /**
     * data 1：大月 2：中月 3：2月平年 4：2月闰年
     *
     * @param type
     */
    private void initDayPicker(int type) {
        // Each call replaces dayData with one of four resource arrays and builds a new adapter.
        // For example, month 4 arrives here as type 2 and loads custom_day_more, and any type
        // other than 1 to 3 loads custom_day_most_less.
        if (type == 1) {
            this.dayData = this.context.getResources().getStringArray(R.array.custom_day);
        } else if (type == 2) {
            this.dayData = this.context.getResources().getStringArray(R.array.custom_day_more);
        } else if (type == 3) {
            this.dayData = this.context.getResources().getStringArray(R.array.custom_day_less);
        } else {
            // 闰年
            this.dayData = this.context.getResources().getStringArray(R.array.custom_day_most_less);
        }
        dayAdapter = new TimePickerTextAdapter(context, dayData);
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Preselects today's day of month. Entries must parse as integers ("05" → 5). If today is
        // not in the array, dayCurrentIndex keeps its earlier value, limited to the last entry.
        for (int i = 0; i < dayData.length; i++) {
            int month = Integer.valueOf(dayData[i]);
            if (month == day) {
                dayCurrentIndex = i;
                break;
            }
        }
        // Example: the index is 30 from a 31-entry list, and today is not found in a 28-entry
        // list; the index becomes 27.
        if (dayCurrentIndex >= dayData.length) {
            dayCurrentIndex = dayData.length - 1;
        }
        dayTime = dayData[dayCurrentIndex];
        // Highlights the preselected day on its first render only, as the other wheels do.
        dayAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == dayCurrentIndex) {
                    textView.setTextColor(currentColor);
                    dayAdapter.setOnInitItemListener(null);
                }
            }
        });
        dayPicker.setViewAdapter(dayAdapter);
        dayPicker.setCurrentItem(dayCurrentIndex);
        dayPicker.setCyclic(true);
        // Every call of this method adds another changing listener to dayPicker. Each of them
        // writes the same fields from the current dayData.
        dayPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                dayCurrentIndex = wheel.getCurrentItem();
                dayAdapter.setTextColor(dayCurrentIndex, currentColor);
                dayTime = dayData[dayCurrentIndex];
            }
        });
    }

    private void initMonthPicker() {
        monthAdapter = new TimePickerTextAdapter(context, monthData);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 turns 2 into 3 to match an entry such as "03" after
        // Integer.valueOf. If no entry matches, monthCurrentIndex keeps its value, which is 0 on
        // the first call.
        int month = cal.get(Calendar.MONTH) + 1;
        for (int i = 0; i < monthData.length; i++) {
            int m = Integer.valueOf(monthData[i]);
            if (m == month) {
                monthCurrentIndex = i;
                break;
            }
        }
        monthTime = monthData[monthCurrentIndex];
        monthAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                // On the first render of the current month, the day wheel is built with the type
                // of the current month and year.
                if (index == monthCurrentIndex) {
                    textView.setTextColor(currentColor);
                    monthAdapter.setOnInitItemListener(null);
                    // 默认当月最大值
                    int month = Integer.valueOf(monthTime);
                    // yearTime is already set because initYearPicker ran first. "不限时" or a year
                    // divisible by 4 gives type 4, another year gives type 3; months 4, 6, 9 and
                    // 11 give type 2, and any other month gives type 1.
                    if (month == 2) {
                        initDayPicker(yearTime.equals("不限时") || Integer.valueOf(yearTime) % 4 == 0 ? 4 : 3);
                    } else {
                        initDayPicker(month == 4 || month == 6 || month == 9 || month == 11 ? 2 : 1);
                    }
                }
            }
        });
        monthPicker.setViewAdapter(monthAdapter);
        monthPicker.setCurrentItem(monthCurrentIndex);
        monthPicker.setCyclic(true);
        monthPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                monthCurrentIndex = wheel.getCurrentItem();
                monthAdapter.setTextColor(monthCurrentIndex, currentColor);
                monthTime = monthData[monthCurrentIndex];

                // 大月 1,3,5,7,8,10,12 31天
                // 中月 4,6,9,11 30天
                // 小月 2月 闰年29或平年28
                int month = Integer.valueOf(monthTime);
                // The February lists are chosen only when the entry reads exactly "02"; other text
                // that parses to 2 takes the type 2 branch. With "不限时" as the selected year, no
                // rebuild happens here and the previous day list stays.
                if (month == 2 || month == 4 || month == 6 || month == 9 || month == 11) {
                    // 2月需要根据闰年、平年进一步判断
                    if (monthTime.equals("02")) {
                        // 当前选中的年，是否是定义的年
                        if (!yearData[yearCurrentIndex].equals("不限时")) {
                            if (Integer.valueOf(yearData[yearCurrentIndex]) % 4 == 0) {
                                // 闰年
                                initDayPicker(4);
                            } else {
                                // 平年
                                initDayPicker(3);
                            }
                        }
                    } else {
                        // 中月
                        initDayPicker(2);
                    }
                } else {
                    // 大月
                    initDayPicker(1);
                }
            }
        });
    }

    private void initYearPicker() {
        yearAdapter = new TimePickerTextAdapter(context, yearData);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Skips "不限时", which Integer.valueOf cannot parse. If the current year is absent,
        // yearCurrentIndex keeps its value, 0 on the first call.
        for (int i = 0; i < yearData.length; i++) {
            if (yearData[i].equals("不限时")) {
                continue;
            } else {
                int year2 = Integer.valueOf(yearData[i]);
                if (year2 == year) {
                    yearCurrentIndex = i;
                    break;
                }
            }
        }
        yearTime = yearData[yearCurrentIndex];
        // Highlights the preselected year on its first render only.
        yearAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == yearCurrentIndex) {
                    textView.setTextColor(currentColor);
                    yearAdapter.setOnInitItemListener(null);
                }
            }
        });
        yearPicker.setViewAdapter(yearAdapter);
        yearPicker.setCurrentItem(yearCurrentIndex);
        yearPicker.setCyclic(true);
        yearPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                yearCurrentIndex = wheel.getCurrentItem();
                yearAdapter.setTextColor(yearCurrentIndex, currentColor);
                yearTime = yearData[yearCurrentIndex];

                // Only a numeric year with "02" selected reloads the day wheel. Any other
                // year change leaves the day list as it is.
                if (!yearTime.equals("不限时")) {
                    // Divisibility by 4 alone selects type 4 here; any other numeric year gives
                    // type 3.
                    if (Integer.valueOf(yearTime) % 4 == 0) {
                        // 闰年 并且 当前为2月
                        if (monthData[monthCurrentIndex].equals("02")) {
                            initDayPicker(4);
                        }
                    } else if (monthData[monthCurrentIndex].equals("02")) {
                        // 平年 并且 当前为2月
                        initDayPicker(3);
                    }
                }
            }
        });
    }

    /**
     * Must be set before OK is tapped, because the OK handler calls the listener directly.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 按钮事件
     */
    public interface OnTimeSelectListener {
        /**
         * Each wheel is reported as an index into that wheel's array plus the entry text at that
         * index.
         */
        void onClick(int yearIndex, String yearTime, int monthIndex, String monthTime, int dayIndex, String dayTime, int hourIndex, String hourTime, int minuteIndex, String minuteTime);
    }

    /**
     * 滚动时间抽象处理类
     */
    class TimePickerTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Backing array for one wheel; the item count and labels are both read from it.
         */
        String[] data;

        /**
         * Inflates item_wheel_time for each item and writes the label into its tempValue TextView.
         */
        protected TimePickerTextAdapter(Context context, String[] data) {
            super(context, R.layout.item_wheel_time);
            this.data = data;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Delegates unchanged to the library's item view creation.
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return data.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return data[index];
        }
    }
}
