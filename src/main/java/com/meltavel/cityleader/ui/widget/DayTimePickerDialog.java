/*
 * Bottom-anchored dialog with two cyclic wheels, one for hours and one for minutes, that reports
 * the chosen indices and an "hour:minute" string to a listener when OK is tapped. Callers may call
 * setSelection before the dialog is first shown, because onCreate reads those indices and falls
 * back to hour index 6 and minute index 0 while they are still -1. Each wheel's change listener
 * keeps the selected index and text fields current, and the OK handler reads them through
 * getSelectedTime.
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

/**
 * 小时分钟选择器
 */
public class DayTimePickerDialog extends Dialog {

    /**
     * -1 means "not set". onCreate replaces it with a default, so setSelection has to run before
     * the first show to change the starting position.
     */
    private int selectedHourIndex = -1, selectedMinuteIndex = -1;

    private Context context;
    private WheelView hourWheel, minuteWheel;
    /**
     * The wheel's current index is used directly as an index into these arrays, so they must match
     * the adapters' items one to one.
     */
    private String[] hours, minutes;
    private WheelTimeAdapter hourAdapter, minuteAdapter;
    private TextView cancelView, okView;
    /**
     * selectedHour and selectedMinute hold the text at the current indices, and the string sent to
     * the listener is built from them.
     */
    private String selectedTime, selectedHour, selectedMinute;
    private OnDayTimeSelectListener listener;

    private int selectedColor;

    public DayTimePickerDialog(Context context) {
        super(context, R.style.dialog_timePicker);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full width and pins it to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_single_time_picker);
        hourWheel = findViewById(R.id.wv_single_time_dialog_picker_hour);
        minuteWheel = findViewById(R.id.wv_single_time_dialog_picker_min);
        okView = findViewById(R.id.tv_single_time_dialog_ok);
        cancelView = findViewById(R.id.tv_single_time_dialog_cancel);
        // Both arrays are loaded together, so checking hours alone decides whether minutes need
        // loading too.
        if (hours == null) {
            hours = context.getResources().getStringArray(R.array.time_hour);
            minutes = context.getResources().getStringArray(R.array.time_min);
        }

        hourAdapter = new WheelTimeAdapter(context, hours);
        minuteAdapter = new WheelTimeAdapter(context, minutes);
        // If setSelection was not called, the picker opens on the seventh hour entry and the first
        // minute entry.
        if (selectedHourIndex == -1) {
            selectedHourIndex = 6;
        }
        if (selectedMinuteIndex == -1) {
            selectedMinuteIndex = 0;
        }
        // Seeds the text fields so that tapping OK without moving either wheel still returns the
        // initial selection.
        selectedHour = hours[selectedHourIndex];
        selectedMinute = minutes[selectedMinuteIndex];
        selectedTime = selectedHour + ":" + selectedMinute;
        selectedColor = ContextCompat.getColor(context, R.color.green_new);

        // Colours the initially selected hour item when the adapter first builds it, then removes
        // itself, so later builds of that position are not recoloured through this path.
        hourAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView item, int position) {
                if (position == selectedHourIndex) {
                    item.setTextColor(selectedColor);
                    hourAdapter.setOnInitItemListener(null);
                }
            }
        });
        minuteAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView item, int position) {
                if (position == selectedMinuteIndex) {
                    item.setTextColor(selectedColor);
                    minuteAdapter.setOnInitItemListener(null);
                }
            }
        });

        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(selectedHourIndex);
        // Cyclic wheels wrap around, so scrolling past the last entry continues from the first.
        hourWheel.setCyclic(true);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(selectedMinuteIndex);
        minuteWheel.setCyclic(true);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the indices plus the joined text. For example, hour index 6 and minute
                // index 0 give hours[6] + ":" + minutes[0].
                listener.onClick(selectedHourIndex, selectedMinuteIndex, getSelectedTime());
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        hourWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the index from the wheel rather than from newValue, then highlights that
                // item and refreshes the cached hour text that OK reports.
                selectedHourIndex = wheel.getCurrentItem();
                hourAdapter.setTextColor(selectedHourIndex, ContextCompat.getColor(context, R.color.green_new));
                selectedHour = hours[selectedHourIndex];
            }

        });

        minuteWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMinuteIndex = wheel.getCurrentItem();
                minuteAdapter.setTextColor(selectedMinuteIndex, ContextCompat.getColor(context, R.color.green_new));
                selectedMinute = minutes[selectedMinuteIndex];
            }
        });
    }

    /**
     * Only stores the indices, which take effect when onCreate runs. They must lie within the
     * bounds of the resource arrays, or the array lookups there fail.
     */
    public void setSelection(int hourIndex, int minuteIndex) {
        this.selectedHourIndex = hourIndex;
        this.selectedMinuteIndex = minuteIndex;
    }

    private String getSelectedTime() {
        return selectedHour + ":" + selectedMinute;
    }

    public void setOnTimeSelectedListener(OnDayTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Text adapter that inflates the wheel item layout and fills its text view from a plain string
     * array.
     */
    class WheelTimeAdapter extends com.cyvolix.wheel.adapters.AbstractWheelTextAdapter {
        String[] items;

        protected WheelTimeAdapter(Context context, String[] items) {
            super(context, R.layout.item_wheel_time);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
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
     * Callback for the OK button. hourIndex and minuteIndex are positions in the hour and minute
     * arrays.
     */
    public interface OnDayTimeSelectListener {
        void onClick(int hourIndex, int minuteIndex, String selectedTime);
    }
}
