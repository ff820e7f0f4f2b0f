/*
 * Shows a bottom-anchored dialog with two cyclic wheels, year and month, and reports the chosen
 * pair. onCreate sizes the window, builds zero-padded string lists for the years 2016 to 2030 and
 * the months 1 to 12, then sets up each wheel. Each wheel's change listener keeps its current
 * index and text in fields. The confirm button passes those fields to the OnTimeSelectListener and
 * then dismisses. Both wheels start at index 0, so with no scrolling the reported pair is index 0
 * "2016" and index 0 "01".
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

import com.cyvolix.wheel.adapters.AbstractWheelTextAdapter;
import com.cyvolix.wheel.views.OnWheelChangedListener;
import com.cyvolix.wheel.views.WheelView;
import com.meltavel.cityleader.R;

import java.util.ArrayList;
import java.util.List;

public class SetBillTimeDialog extends Dialog {

	private Context context;
	private WheelView yearPicker;
	private WheelView monthPicker;
	private List<String> monthData;
	private List<String> yearData;
	private OnTimeSelectListener listener;
	private TimePickerTextAdapter yearAdapter;
	private TimePickerTextAdapter monthAdapter;
	/**
	 * Indices into yearData and monthData. They are kept in step with the wheels by the change
	 * listeners and reported on confirm.
	 */
	private int yearCurrentIndex;
	private int monthCurrentIndex;
	/**
	 * Highlight color for the current wheel item. It is loaded in onCreate before either wheel is
	 * built.
	 */
	private int currentColor;
	private String yearTime, monthTime;

	/**
	 * The picker lists are not filled here; onCreate builds them when the dialog is first created.
	 */
	public SetBillTimeDialog(Context context) {
		this(context, null, null);
	}


	public SetBillTimeDialog(Context context, String[] years1, String[] months1) {
		super(context, R.style.dialog_timePicker);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full width and content height, anchored to the bottom edge, so the dialog sits as a
		// sheet along the screen's bottom.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_set_bill_time_picker);

		monthPicker = (WheelView) findViewById(R.id.bill_picker_scroll_month);
		yearPicker = (WheelView) findViewById(R.id.bill_picker_scroll_year);
		findViewById(R.id.btn_sb_release)//释放
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A listener is optional. Without one, confirming just closes the dialog.
						if (listener != null) {
							listener.onClick(yearCurrentIndex, yearTime,
									monthCurrentIndex, monthTime);
						}
						dismiss();
					}
				});

		findViewById(R.id.btn_sb_cancel)//取消
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});

		// The null checks fill only lists that are still missing, so a list already present is
		// kept.
		if (yearData == null) {
			yearData = initListData(2016, 2030, 1);
		}

		if (monthData == null) {
			monthData = initListData(1, 12, 1);
		}

		// Must come before the two init calls. Their item and change listeners color text with
		// this value.
		currentColor = ContextCompat.getColor(context, R.color.default_main);

		initYearPicker();
		initMonthPicker();
	}

	private void initMonthPicker() {

		monthAdapter = new TimePickerTextAdapter(context, monthData);
		// Each time this method runs, the wheel restarts at the first entry.
		monthCurrentIndex = 0;
		monthTime = monthData.get(monthCurrentIndex);
		// Colors the current item once when its view is first created, then detaches itself. Later
		// items are not recolored on creation; highlighting after that comes from the change
		// listener.
		monthAdapter
				.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
					@Override
					public void initItem(TextView textView, int index) {
						if (index == monthCurrentIndex) {
							textView.setTextColor(currentColor);
							monthAdapter.setOnInitItemListener(null);
						}
					}
				});

		monthPicker.setViewAdapter(monthAdapter);
		monthPicker.setCurrentItem(monthCurrentIndex);
		monthPicker.setCyclic(true);
		// Reads the index back from the wheel rather than using newValue. Then it recolors that
		// item and refreshes monthTime, so a confirm always sends matching index and text.
		monthPicker.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheelView, int oldValue, int newValue) {
				monthCurrentIndex = wheelView.getCurrentItem();
				monthAdapter.setTextColor(monthCurrentIndex, currentColor);
				monthTime = monthData.get(monthCurrentIndex);
			}
		});
	}

	private void initYearPicker() {

		yearAdapter = new TimePickerTextAdapter(context, yearData);
		yearCurrentIndex = 0;
		yearTime = yearData.get(yearCurrentIndex);
		yearAdapter
				.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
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
			public void onChanged(WheelView wheelView, int oldValue, int newValue) {
				yearCurrentIndex = wheelView.getCurrentItem();
				yearAdapter.setTextColor(yearCurrentIndex, currentColor);
				yearTime = yearData.get(yearCurrentIndex);
			}
		});
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}


	/**
	 * Copies the list into an array at construction. Later changes to the list do not reach an
	 * adapter that already exists.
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
	 * Builds the values from startCount up to endCount inclusive, stepping by split, each one
	 * formatted by formatMonthData. For example, (1, 12, 1) gives "01" to "12" (12 entries), and
	 * (2016, 2030, 1) gives 15 entries. Negative bounds, endCount below startCount, or a split
	 * under 1 throw IllegalArgumentException.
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
			calendarData.add(formatMonthData(i));
		}
		return calendarData;
	}

	// Pads single-digit values with a leading zero
	public String formatMonthData(int month) {
		// Only one-digit values change. 7 becomes "07", while 12 and 2016 stay as they are.
		String sData = String.valueOf(month);
		if (sData.length() == 1) {
			sData = String.format("0%s", sData);
		}
		return sData;
	}

	/**
	 * Receives the year index and text, then the month index and text.
	 */
	public interface OnTimeSelectListener {
		void onClick(int index1, String yearTime, int index2, String monthTime);
	}
}
