/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a cyclic wheel of text
 * items, and reports the chosen index and string. The items come from the constructor array or,
 * when that is null, from a string-array resource loaded in onCreate. The selection (currentIndex
 * and time) starts at index 6 and the wheel's change listener keeps it updated. Tapping OK passes
 * the selection to OnTimeSelectListener and then dismisses the dialog. The inner adapter takes its
 * item count and labels from the same array, so the wheel and the reported string stay in step.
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

public class SingleTimePickerDialog extends Dialog {

    private WheelView timePicker;
    private ImageView okIv;
    private ImageView cancelIv;
    private TimePickerTextAdapter adapter;
    private OnTimeSelectListener listener;
    /**
     * Stays null until onCreate when no array was passed, so the array in use is only fixed once
     * the dialog is created.
     */
    private String[] data;
    /**
     * Always updated together with time, so the reported index and label describe the same item.
     */
    private int currentIndex;
    private String time;
    private Context context;
    private int currentColor;

    public SingleTimePickerDialog(Context context) {
        // Passing null makes onCreate fall back to the time_hour resource array.
        this(context, null);
    }


    public SingleTimePickerDialog(Context context, String[] data) {
        super(context, R.style.dialog_timePicker);
        this.context = context;
        this.data = data;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to full width, sized to its content and pinned to the bottom
        // before the layout is inflated.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_single_time_picker);

        timePicker = (WheelView) findViewById(R.id.wv_single_time_dialog_picker);
        okIv = (ImageView) findViewById(R.id.iv_single_time_dialog_ok);
        cancelIv = (ImageView) findViewById(R.id.iv_single_time_dialog_cancel);
        if (data == null) {
            data = context.getResources().getStringArray(R.array.time_hour);
        }
        adapter = new TimePickerTextAdapter(context, data);
        // The wheel opens on index 6, so the array needs at least seven entries. If the wheel is
        // never moved, OK reports data[6].
        currentIndex = 6;
        time = data[currentIndex];
        currentColor = ContextCompat.getColor(context, R.color.default_main);
        // Colours the initially selected item. The listener removes itself on its first match, so
        // only the first view built for index 6 is coloured through this path.
        adapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView view, int index) {
                if (index == 6) {
                    view.setTextColor(currentColor);
                    adapter.setOnInitItemListener(null);
                }
            }
        });
        timePicker.setViewAdapter(adapter);
        timePicker.setCurrentItem(currentIndex);
        // Cyclic mode lets scrolling past the last entry wrap back to the first.
        timePicker.setCyclic(true);
        okIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the last index and label recorded by the change listener, then closes
                // the dialog.
                listener.onClick(currentIndex, time);
                dismiss();
            }
        });
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        timePicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the wheel's current item rather than newValue, then looks up the label in
                // the same array the adapter displays.
                currentIndex = wheel.getCurrentItem();
                adapter.setTextColor(currentIndex, ContextCompat.getColor(context, R.color.default_main));
                time = data[currentIndex];
            }
        });
    }


    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void onClick(int index, String time);
    }

    /**
     * Inflates item_wheel_time for each entry and puts the label into its tempValue text view.
     */
    class TimePickerTextAdapter extends AbstractWheelTextAdapter {

        String[] data;

        protected TimePickerTextAdapter(Context context, String[] data) {
            super(context, R.layout.item_wheel_time);
            this.data = data;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // The wheel has exactly as many entries as the array, including when it wraps in
            // cyclic mode.
            return data.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return data[index];
        }

    }
}
