/*
 * A bottom-anchored dialog with two cyclic wheels for picking a year and a month; confirming
 * reports both indexes and both strings. The constructor stores optional item arrays. onCreate
 * lays out the window, fills any missing list with defaults and then builds the wheels. Each
 * wheel's change listener keeps the selected index and string fields current, and the confirm
 * button reads those fields.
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
import java.util.Arrays;
import java.util.List;

public class DateSelectDialog extends Dialog {

	/**
	 * Null until onCreate fills it, unless the constructor was given arrays.
	 */
	private List<String> monthItems;
	private List<String> yearItems;
	private StringWheelAdapter monthAdapter;// 月
	private StringWheelAdapter yearAdapter;// 年

	private String selectedMonth;
	private String selectedYear;
	private OnDateSelectedListener listener;
	private WheelView monthWheel;
	private WheelView yearWheel;
	private Context context;

	private int selectedColor;
	/**
	 * Both are reset to 0 whenever a wheel is set up, so the dialog always opens on the first
	 * entry of each list.
	 */
	private int selectedYearIndex, selectedMonthIndex;

	public DateSelectDialog(Context context) {
		this(context, null, null);
	}

	public DateSelectDialog(Context context, String[] hourItems,
			String[] yearItems) {
		super(context, R.style.dialog_timePicker);
		this.context = context;
		// Arrays.asList wraps the caller's array in a fixed-size list backed by that array.
		this.monthItems = hourItems == null ? null : Arrays.asList(hourItems);
		this.yearItems = yearItems == null ? null : Arrays.asList(yearItems);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Full screen width and content height; together with BOTTOM gravity this makes the dialog
		// a sheet along the lower edge.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_set_bill_time_picker);
		monthWheel = (WheelView) findViewById(R.id.bill_picker_scroll_month);
		yearWheel = (WheelView) findViewById(R.id.bill_picker_scroll_year);

		findViewById(R.id.btn_sb_release).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener is optional; without one, confirm just closes the dialog.
						if (listener != null) {
							listener.onTimeSelected(selectedYearIndex,
									selectedYear, selectedMonthIndex,
									selectedMonth);
						}
						dismiss();
					}
				});
		findViewById(R.id.btn_sb_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();

					}
				});
		// The defaults give 15 year strings, "2016" to "2030", and 12 month strings, "01" to "12".
		if (yearItems == null) {
			yearItems = createRange(2016, 2030, 1);
		}
		if (monthItems == null) {
			monthItems = createRange(1, 12, 1);
		}
		// The same colour marks the selected item on both wheels.
		selectedColor = ContextCompat
				.getColor(context, R.color.default_main);

		// Must run after the lists are filled and the wheels are found, because the setups read
		// both.
		setupYearWheel();
		setupMonthWheel();
	}

	private void setupMonthWheel() {
		monthAdapter = new StringWheelAdapter(context,monthItems);
		selectedMonthIndex = 0;
		selectedMonth = monthItems.get(selectedMonthIndex);
		// colour the initially selected item once, then stop listening
		monthAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
			@Override
			public void initItem(TextView textView, int index) {
				if (index == selectedMonthIndex) {
					textView.setTextColor(selectedColor);
					monthAdapter.setOnInitItemListener(null);
				}
			}
		});
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(selectedMonthIndex);
		// Cyclic, so scrolling past the last item wraps around to the first.
		monthWheel.setCyclic(true);
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the wheel's current item, then updates the colour and the string, so
				// confirm always sends the latest position.
				selectedMonthIndex = wheel.getCurrentItem();
				monthAdapter.setTextColor(selectedMonthIndex, selectedColor);
				selectedMonth = monthItems.get(selectedMonthIndex);
			}
		});
	}

	private void setupYearWheel() {
		yearAdapter = new StringWheelAdapter(context,
				yearItems);
		selectedYearIndex = 0;
		selectedYear = yearItems.get(selectedYearIndex);
		// The same one-time colouring of the initial item as on the month wheel.
		yearAdapter.setOnInitItemListener(new AbstractWheelTextAdapter.OnInitItemListener() {
			@Override
			public void initItem(TextView textView, int index) {
				if (index == selectedYearIndex) {
					textView.setTextColor(selectedColor);
					yearAdapter.setOnInitItemListener(null);
				}
			}
		});
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(selectedYearIndex);
		yearWheel.setCyclic(true);
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedYearIndex = wheel.getCurrentItem();
				yearAdapter.setTextColor(selectedYearIndex, selectedColor);
				selectedYear = yearItems.get(selectedYearIndex);
			}
		});
	}

	public void setOnTimeSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnDateSelectedListener {
		void onTimeSelected(int selectedYearIndex, String selectedYear,
				int selectedMonthIndex, String selectedMonth);
	}

	class StringWheelAdapter extends AbstractWheelTextAdapter {
		String[] items;

		protected StringWheelAdapter(Context context, List<String> items) {
			super(context, R.layout.item_wheel_time);
			// The list is copied into a new array, so later changes to the list do not reach this
			// adapter.
			this.items = items.toArray(new String[items.size()]);
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Returns the base class's view unchanged; the item text comes from getItemText.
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
	 * Builds padded strings from start to end inclusive, stepping by split, so (1, 12, 1) gives
	 * "01" to "12". A negative bound, an end below start, or a split below 1 throws
	 * IllegalArgumentException.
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
		List<String> items = new ArrayList<String>();
		String text;
		// When the span is not a multiple of split, the last value falls short of end, so (1, 10,
		// 4) gives "01", "05", "09".
		for (int i = start; i <= end; i += split) {
			text = formatTwoDigits(i);
			items.add(text);
		}

		return items;
	}

	/**
	 * Pads only one-character text with a leading zero, so 5 becomes "05" and 12 stays "12".
	 */
	public String formatTwoDigits(int value) {
		String text = String.valueOf(value);
		if (text.length() == 1)
			text = String.format("0%s", text);
		return text;
	}

}
