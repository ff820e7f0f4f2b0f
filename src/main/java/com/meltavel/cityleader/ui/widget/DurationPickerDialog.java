/*
 * A bottom sheet for picking a duration as days, hours and minutes on three cyclic wheels, with an
 * optional minimum total. onCreate fills the item lists with defaults and builds the wheels, which
 * start at any preset indexes given before the dialog is shown. Each wheel's change listener keeps
 * its index and string fields current. OK turns the choice into minutes, shows a toast and stays
 * open if the total is below the minimum, and otherwise sends all six values to the listener and
 * closes.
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
import android.widget.Toast;

import com.cyvolix.wheel.adapters.AbstractWheelTextAdapter;
import com.cyvolix.wheel.views.OnWheelChangedListener;
import com.cyvolix.wheel.views.WheelView;
import com.meltavel.cityleader.R;

import java.util.ArrayList;
import java.util.List;

public class DurationPickerDialog extends Dialog {

	private List<String> dayItems;
	private List<String> hourItems;
	private List<String> minuteItems;

	private LongTimeWheelAdapter dayAdapter;// 天数
	private LongTimeWheelAdapter hourAdapter;// 小时
	private LongTimeWheelAdapter minuteAdapter;// 分钟

	private String selectedDay;
	private String selectedHour;
	private String selectedMinute;
	private OnDurationSetListener listener;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private Context context;

	private int selectedColor;
	/**
	 * -1 means no preset; each setup method turns a negative index into 0.
	 */
	private int dayIndex = -1, hourIndex = -1, minuteIndex = -1;
	/**
	 * Any value of 0 or less turns off the minimum check when OK is pressed.
	 */
	private long minTimeMinutes = -1;
	private TextView okView;
	private TextView cancelView;

	public DurationPickerDialog(Context context) {
		this(context, null, null, null, null, null);
	}

	/**
	 * Only the context and the dialog style are applied here; the item lists are filled in
	 * onCreate.
	 */
	public DurationPickerDialog(Context context, String[] dayItems,
                                String[] dayItems2, String[] hourItems, String[] minuteItems,
                                String[] usTime) {
		super(context, R.style.dialog_timePicker);
		this.context = context;
	}

	public void setMinTimeMinutes(long minTimeMinutes) {
		this.minTimeMinutes = minTimeMinutes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_set_long_time_picker);
		dayWheel = (WheelView) findViewById(R.id.setlong_picker_scroll_day);
		hourWheel = (WheelView) findViewById(R.id.setlong_picker_scroll_hour);
		minuteWheel = (WheelView) findViewById(R.id.setlong_picker_scroll_minute);

		okView = (TextView)findViewById(R.id.tv_between_time_picker_dialog_ok);
		cancelView = (TextView) findViewById(R.id.tv_between_time_picker_dialog_cancel);
		// A list already set by setDayRange is kept, otherwise the default is used.
		if (dayItems == null) {
			// The defaults give 31 day strings ("0" to "30"), 24 hour strings ("0" to "23") and 12
			// minute strings ("0", "5", ... "55").
			dayItems = createRange(0, 30, 1);
		}
		if (hourItems == null) {
			hourItems = createRange(0, 23, 1);
		}
		if (minuteItems == null) {
			minuteItems = createRange(0, 55, 5);
		}
		selectedColor = ContextCompat
				.getColor(context, R.color.green_new);

		// Runs after the lists are filled and the wheels are found; each setup applies its preset
		// index.
		setupDayWheel();
		setupHourWheel();
		setupMinuteWheel();

		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The total is days*1440 + hours*60 + minutes, so 1 day, 2 h, 30 min gives 1440 +
				// 120 + 30 = 1590.
				if(minTimeMinutes > 0){
					// total selected duration in minutes
					int time = Integer.valueOf(selectedDay)*24*60+Integer.valueOf(selectedHour)*60+Integer.valueOf(selectedMinute);
					if(time<minTimeMinutes){
						// The minimum value is put into the message string, and the dialog stays
						// open.
						Toast.makeText(context, context.getString(R.string.setting_min_time_in_minute, minTimeMinutes), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				listener.onTimeSelected(dayIndex, selectedDay, hourIndex,
						selectedHour, minuteIndex, selectedMinute);
				dismiss();
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();

			}
		});
	}

	/**
	 * Replaces the day list. Before onCreate the wheel is null, so the rebuild is skipped and
	 * onCreate keeps this list. For example, (1, 7) gives "1" to "7", and index 0 then means one
	 * day.
	 */
	public void setDayRange(int start, int end){
		dayItems = createRange(start, end, 1);
		setupDayWheel();
	}

	/**
	 * Takes a minute value and turns it into an index in the 5-minute list, dropping the
	 * remainder, so 37 becomes 7, which is "35".
	 */
	public void setMinuteIndex(int minuteIndex) {
		this.minuteIndex = minuteIndex/5;
	}

	/**
	 * Index into the hour list; with the default list, index equals the hour.
	 */
	public void setHourIndex(int hourIndex) {
		this.hourIndex = hourIndex;
	}

	/**
	 * Index into the day list, which may have been changed by setDayRange.
	 */
	public void setDayIndex(int dayIndex) {
		this.dayIndex = dayIndex;
	}

	private void setupMinuteWheel() {
		minuteAdapter = new LongTimeWheelAdapter(context,
				minuteItems);
		// The preset index must be within the list, because get throws for an index past its end.
		minuteIndex = minuteIndex < 0 ? 0 : minuteIndex;
		selectedMinute = minuteItems.get(minuteIndex);
		// colour the initially selected item once, then stop listening
		minuteAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
			@Override
			public void initItem(TextView textView, int index) {
				if (index == minuteIndex) {
					textView.setTextColor(selectedColor);
					minuteAdapter.setOnInitItemListener(null);
				}
			}
		});
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(minuteIndex);
		minuteWheel.setCyclic(true);
		minuteWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Keeps the index and string in step with the wheel, so OK reads the current
				// position.
				minuteIndex = wheel.getCurrentItem();
				minuteAdapter.setTextColor(minuteIndex, selectedColor);
				selectedMinute = minuteItems.get(minuteIndex);
			}
		});
	}

	private void setupHourWheel() {
		hourAdapter = new LongTimeWheelAdapter(context,
				hourItems);
		hourIndex = hourIndex < 0 ? 0 : hourIndex;
		selectedHour = hourItems.get(hourIndex);
		hourAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
			@Override
			public void initItem(TextView textView, int index) {
				if (index == hourIndex) {
					textView.setTextColor(selectedColor);
					hourAdapter.setOnInitItemListener(null);
				}
			}
		});
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(hourIndex);
		hourWheel.setCyclic(true);
		hourWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hourIndex = wheel.getCurrentItem();
				hourAdapter.setTextColor(hourIndex, selectedColor);
				selectedHour = hourItems.get(hourIndex);
			}
		});
	}

	private void setupDayWheel() {
		// Null before onCreate, when setDayRange may already have been called.
		if(dayWheel != null) {
			dayAdapter = new LongTimeWheelAdapter(context, dayItems);
			dayIndex = dayIndex < 0 ? 0 : dayIndex;
			selectedDay = dayItems.get(dayIndex);
			dayAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
				@Override
				public void initItem(TextView textView, int index) {
					if (index == dayIndex) {
						textView.setTextColor(selectedColor);
						dayAdapter.setOnInitItemListener(null);
					}
				}
			});
			dayWheel.setViewAdapter(dayAdapter);
			dayWheel.setCurrentItem(dayIndex);
			dayWheel.setCyclic(true);
			// The listener updates dayIndex and selectedDay, which OK uses for the total and sends
			// to the listener.
			dayWheel.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					dayIndex = wheel.getCurrentItem();
					dayAdapter.setTextColor(dayIndex, selectedColor);
					selectedDay = dayItems.get(dayIndex);
				}
			});
		}
	}

	public void setOnDurationSetListener(
			OnDurationSetListener listener) {
		this.listener = listener;
	}

	public interface OnDurationSetListener {
		void onTimeSelected(int dayIndex, String selectedDay, int hourIndex,
				String selectedHour, int minuteIndex, String selectedMinute);
	}

	class LongTimeWheelAdapter extends AbstractWheelTextAdapter {
		String[] items;

		protected LongTimeWheelAdapter(Context context, List<String> items) {
			super(context, R.layout.item_wheel_time);
			this.items = items.toArray(new String[items.size()]);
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
	 * Unpadded, unlike the date picker, so (0, 55, 5) gives "0", "5", ... "55". The OK handler
	 * parses these strings with Integer.valueOf.
	 */
	public List<String> createRange(int start, int end, int split) {
		if (start < 0)
			throw new IllegalArgumentException(
					"startCount should not  less than zero");
		if (end < 0)
			throw new IllegalArgumentException(
					"startCount should not  less than zero");
		if (end < start)
			throw new IllegalArgumentException(
					"startCount should be  less than endCount");
		if (split < 1)
			throw new IllegalArgumentException("split should not  less 1");
		List<String> items = new ArrayList<>();
		for (int i = start; i <= end; i += split) {
			items.add(String.valueOf(i));
		}

		return items;
	}
}
