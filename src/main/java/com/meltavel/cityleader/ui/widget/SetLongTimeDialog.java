/*
 * Shows a bottom-anchored dialog with cyclic day, hour and minute wheels for picking a duration,
 * and reports the pick to an OnTimeSelectListener. Before showing, callers may set start indices,
 * a day range and a minimum total in minutes. onCreate fills any lists still unset (days 0 to 30,
 * hours 0 to 23, minutes 0 to 55 in steps of 5), builds each wheel from its list and index, and
 * wires the buttons. The change listeners keep the index and text fields current. On confirm, the
 * three texts are turned into a minute total, checked against the minimum, then reported before
 * the dialog closes.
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
import android.widget.Toast;

import com.cyvolix.wheel.adapters.AbstractWheelTextAdapter;
import com.cyvolix.wheel.views.OnWheelChangedListener;
import com.cyvolix.wheel.views.WheelView;
import com.meltavel.cityleader.R;

import java.util.ArrayList;
import java.util.List;

public class SetLongTimeDialog extends Dialog {

	private Context context;
	private WheelView dayPicker;
	private WheelView hourPicker;
	private WheelView minutePicker;
	private ImageView okIv, cancelIv;
	private List<String> dayData;
	private List<String> hourData;
	private List<String> minuteData;
	private OnTimeSelectListener listener;
	private TimePickerTextAdapter dayAdapter;
	private TimePickerTextAdapter hourAdapter;
	private TimePickerTextAdapter minuteAdapter;
	/**
	 * -1 means no start index was given; each init method turns a negative value into 0.
	 */
	private int dayCurrentIndex = -1;
	private int hourCurrentIndex = -1;
	private int minuteCurrentIndex = -1;
	private int currentColor;
	private String dayTime, hourTime, minuteTime;
	/**
	 * Minimum accepted duration in minutes. Zero or less turns the check off.
	 */
	private long minTimeMinute = -1;

	public SetLongTimeDialog(Context context) {
		this(context, null, null, null, null, null);
	}

	public void setMinTimeMinute(long minTimeMinute) {
		this.minTimeMinute = minTimeMinute;
	}

	public SetLongTimeDialog(Context context, String[] years1, String[] months1, String[] days1, String[] hours1, String[] minutes1) {
		super(context, R.style.dialog_timePicker);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_set_long_time_picker);

		dayPicker = (WheelView) findViewById(R.id.setlong_picker_scroll_day);
		hourPicker = (WheelView) findViewById(R.id.setlong_picker_scroll_hour);
		minutePicker = (WheelView) findViewById(R.id.setlong_picker_scroll_minute);
		okIv = (ImageView) findViewById(R.id.iv_between_time_picker_dialog_ok);
		cancelIv = (ImageView) findViewById(R.id.iv_between_time_picker_dialog_cancel);

		// Skipping lists that are already set lets a setDayLimit call made before show keep its
		// custom day range.
		if (dayData == null) {
			dayData = initListData(0, 30, 1);
		}

		if (hourData == null) {
			hourData = initListData(0, 23, 1);
		}

		if (minuteData == null) {
			minuteData = initListData(0, 55, 5);
		}

		currentColor = ContextCompat.getColor(context, R.color.default_main);

		// Must follow the currentColor lookup, which the item listeners use.
		initDayPicker();
		initHourPicker();
		initMinutePicker();

		okIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The minimum is checked only when it is positive.
				if (minTimeMinute > 0) {
					// The texts are plain numbers, so Integer.valueOf parses them directly. For
					// example, day "1", hour "2", minute "30" gives 1×1440 + 120 + 30 = 1590
					// minutes.
					int allMinute = Integer.valueOf(dayTime) * 24 * 60 + Integer.valueOf(hourTime) * 60 + Integer.valueOf(minuteTime);
					// A total below the minimum shows a toast and returns. The dialog stays open,
					// and the listener is not called.
					if (allMinute < minTimeMinute) {
						Toast.makeText(context, context.getString(R.string.setting_min_time_in_minute, minTimeMinute), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				listener.onClick(dayCurrentIndex, dayTime, hourCurrentIndex,
						hourTime, minuteCurrentIndex, minuteTime);
				dismiss();
			}
		});
		cancelIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	/**
	 * Before onCreate, dayPicker is null, so only the list is stored and onCreate later builds the
	 * wheel from it. After onCreate, the day wheel is rebuilt right away. For example, (1, 7)
	 * gives "1" to "7", and a kept index of 10 is clamped to 6.
	 */
	public void setDayLimit(int startCount, int endCount) {
		this.dayData = initListData(startCount, endCount, 1);
		initDayPicker();
	}

	// The minute wheel steps by 5, so a minute value maps to index / 5
	public void setMinuteCurrentIndex(int minuteCurrentIndex) {
		this.minuteCurrentIndex = minuteCurrentIndex / 5;
	}

	/**
	 * Index into the 0 to 23 hour list. It is read when the hour wheel is built in onCreate, so it
	 * has to be set before that.
	 */
	public void setHourCurrentIndex(int hourCurrentIndex) {
		this.hourCurrentIndex = hourCurrentIndex;
	}

	/**
	 * Index into the day list. It is used when the day wheel is built, either in onCreate or by a
	 * later setDayLimit call.
	 */
	public void setDayCurrentIndex(int dayCurrentIndex) {
		this.dayCurrentIndex = dayCurrentIndex;
	}

	private void initMinutePicker() {

		minuteAdapter = new TimePickerTextAdapter(context, minuteData);
		// Only negative values are corrected here. The index must stay within the 12 minute
		// entries.
		if (minuteCurrentIndex < 0) {
			minuteCurrentIndex = 0;
		}
		minuteTime = minuteData.get(minuteCurrentIndex);
		minuteAdapter
				.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
					@Override
					public void initItem(TextView textView, int index) {
						if (index == minuteCurrentIndex) {
							textView.setTextColor(currentColor);
							minuteAdapter.setOnInitItemListener(null);
						}
					}
				});

		minutePicker.setViewAdapter(minuteAdapter);
		minutePicker.setCurrentItem(minuteCurrentIndex);
		minutePicker.setCyclic(true);
		minutePicker.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheelView, int oldValue, int newValue) {
				minuteCurrentIndex = wheelView.getCurrentItem();
				minuteAdapter.setTextColor(minuteCurrentIndex, currentColor);
				minuteTime = minuteData.get(minuteCurrentIndex);
			}
		});
	}

	private void initHourPicker() {

		// Like the minute wheel, the hour index gets no upper clamp, so it must be below 24.
		hourAdapter = new TimePickerTextAdapter(context, hourData);
		if (hourCurrentIndex < 0) {
			hourCurrentIndex = 0;
		}
		hourTime = hourData.get(hourCurrentIndex);
		hourAdapter
				.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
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
			public void onChanged(WheelView wheelView, int oldValue, int newValue) {
				hourCurrentIndex = wheelView.getCurrentItem();
				hourAdapter.setTextColor(hourCurrentIndex, currentColor);
				hourTime = hourData.get(hourCurrentIndex);
			}
		});
	}

	private void initDayPicker() {

		// Guards against calls from setDayLimit made before onCreate has looked up the wheel.
		if (dayPicker != null) {
			dayAdapter = new TimePickerTextAdapter(context, dayData);
			// A kept index from an earlier, longer day range is clamped to a new, shorter one.
			if (dayCurrentIndex < 0) {
				dayCurrentIndex = 0;
			}
			if (dayCurrentIndex >= dayData.size()) {
				dayCurrentIndex = dayData.size() - 1;
			}
			dayTime = dayData.get(dayCurrentIndex);
			dayAdapter
					.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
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
			// The listener keeps dayTime in step with the wheel, so the confirm handler parses the
			// day that is shown.
			dayPicker.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheelView, int oldValue, int newValue) {
					dayCurrentIndex = wheelView.getCurrentItem();
					dayAdapter.setTextColor(dayCurrentIndex, currentColor);
					dayTime = dayData.get(dayCurrentIndex);
				}
			});
		}
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}


	/**
	 * Copies the list into an array. The wheel shows exactly the entries that existed when this
	 * adapter was built.
	 */
	class TimePickerTextAdapter extends AbstractWheelTextAdapter {

		String[] data;

		protected TimePickerTextAdapter(Context context, List<String> data) {
			super(context, R.layout.item_wheel_time);
			int size = data.size();
			this.data = data.toArray(new String[size]);
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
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

	/**
	 * Unlike formatMonthData in SetBillTimeDialog, the values are not zero-padded. For example,
	 * (0, 55, 5) gives "0", "5", … "55", which is 12 entries. The same argument checks throw
	 * IllegalArgumentException.
	 */
	public List<String> initListData(int startCount, int endCount, int split) {
		if (startCount < 0) {
			throw new IllegalArgumentException(
					"startCount should not  less than zero");
		}

		if (endCount < 0) {
			throw new IllegalArgumentException(
					"startCount should not  less than zero");
		}

		if (endCount < startCount) {
			throw new IllegalArgumentException(
					"startCount should be  less than endCount");
		}

		if (split < 1) {
			throw new IllegalArgumentException("split should not  less 1");
		}

		List<String> calendarData = new ArrayList<>();
		for (int i = startCount; i <= endCount; i += split) {
			calendarData.add(String.valueOf(i));
		}
		return calendarData;
	}

	/**
	 * Receives the day index and text, the hour index and text, then the minute index and text, in
	 * that order.
	 */
	public interface OnTimeSelectListener {
		void onClick(int index1, String yearTime, int index2, String monthTime, int index3, String minuteTime);
	}
}
