/*
 * Shows a bottom-anchored dialog with two cyclic wheels for picking a start entry and an end
 * entry, by default from the time_quarter_left and time_quarter_right string arrays. onCreate
 * builds each wheel with a BetweenWheelAdapter over its array, puts the start wheel on the first
 * entry and the end wheel on the last, and keeps startIndex/startValue and endIndex/endValue in
 * step with the wheels through change listeners. The OK button hands those four values to the
 * BetweenTimeListener given by setListener and closes the dialog; cancel only closes it.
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

import com.cyvolix.wheel.views.WheelView;
import com.meltavel.cityleader.R;

public class BetweenTimePickerDialog extends Dialog {

    private Context                 context;
    private WheelView               startWheel;
    private WheelView               endWheel;
    private ImageView               okButton;
    private ImageView               cancelButton;
    private BetweenWheelAdapter     startAdapter;
    private BetweenWheelAdapter     endAdapter;

    private String[]                startItems;
    private String[]                endItems;
    private int                     startIndex;
    private int                     endIndex;
    private String                  startValue;
    private String                  endValue;
    private BetweenTimeListener     listener;
    /**
     * Resolved from R.color.default_main in onCreate and used to color the current row of both
     * wheels.
     */
    private int                     highlightColor;

    public BetweenTimePickerDialog(Context context) {
        this(context, null, null);
    }

    /**
     * Either array may be null; onCreate replaces a null array with the matching resource array,
     * so a caller can override just one side.
     */
    public BetweenTimePickerDialog(Context context, String[] startItems, String[] endItems) {
        super(context, R.style.dialog_timePicker);
        this.context = context;
        this.startItems = startItems;
        this.endItems = endItems;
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
        setContentView(R.layout.dialog_between_time_picker);

        startWheel = (WheelView) findViewById(R.id.wv_between_time_picker_dialog_start);
        endWheel = (WheelView) findViewById(R.id.wv_between_time_picker_dialog_end);

        okButton = (ImageView) findViewById(R.id.iv_between_time_picker_dialog_ok);
        cancelButton = (ImageView) findViewById(R.id.iv_between_time_picker_dialog_cancel);

        if (startItems == null) {
            startItems = context.getResources().getStringArray(R.array.time_quarter_left);
        }

        if (endItems == null) {
            endItems = context.getResources().getStringArray(R.array.time_quarter_right);
        }

        highlightColor = ContextCompat.getColor(context, R.color.default_main);

        //开始时间wheel
        startAdapter = new BetweenWheelAdapter(context, startItems);
        // The start wheel opens on its first entry, so startValue holds a real value even if the
        // user never scrolls; an empty array would fail here because index 0 does not exist.
        startIndex = 0;
        startValue = startItems[startIndex];
        startAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                // Colors the row at startIndex the first time that row is bound and then
                // unregisters itself, so this one-off coloring happens once; later moves are
                // colored by the change listener.
                if (index == startIndex) {
                    textView.setTextColor(highlightColor);
                    startAdapter.setOnInitItemListener(null);
                }
            }
        });
        startWheel.setViewAdapter(startAdapter);
        startWheel.setCurrentItem(startIndex);
        // Cyclic, so scrolling past the last entry wraps round to the first.
        startWheel.setCyclic(true);
        startWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // Takes the index from the wheel and reads startValue from the same array the
                // adapter shows, so index and text always refer to the same entry.
                startIndex = wheelView.getCurrentItem();
                startAdapter.setTextColor(startIndex, highlightColor);
                startValue = startItems[startIndex];
            }
        });
        //END

        //结束时间wheel
        endAdapter = new BetweenWheelAdapter(context, endItems);
        // The end wheel opens on its last entry; with a 4-entry array endIndex is 3.
        endIndex = endItems.length - 1;
        endValue = endItems[endIndex];
        endAdapter.setOnInitItemListener(new com.cyvolix.wheel.adapters.AbstractWheelTextAdapter.OnInitItemListener() {
            @Override
            public void initItem(TextView textView, int index) {
                if (index == endIndex) {
                    textView.setTextColor(highlightColor);
                    endAdapter.setOnInitItemListener(null);
                }
            }
        });
        endWheel.setViewAdapter(endAdapter);
        endWheel.setCurrentItem(endIndex);
        endWheel.setCyclic(true);
        endWheel.addChangingListener(new com.cyvolix.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                endIndex = wheelView.getCurrentItem();
                endAdapter.setTextColor(endIndex, highlightColor);
                endValue = endItems[endIndex];
            }
        });
        //END

        //OK button
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called without a null check, so setListener must be called
                // before the user can tap OK.
                listener.onTimeSelected(startIndex, startValue, endIndex, endValue);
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
     * The listener is read only when OK is clicked, so it can be set before or after show().
     */
    public void setListener(BetweenTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds a String array to a wheel: the row count is the array length and each row's text is
     * the entry at that index, drawn into the tempValue view of item_wheel_time.
     */
    class BetweenWheelAdapter extends com.cyvolix.wheel.adapters.AbstractWheelTextAdapter {
        String[] items;

        protected BetweenWheelAdapter(Context context, String[] datas) {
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
     * The indices refer to whichever arrays are in use, the ones passed to the constructor or the
     * resource defaults.
     */
    public interface BetweenTimeListener {
        void onTimeSelected(int startIndex, String startValue, int endIndex, String endValue);
    }
}
