/*
 * A month calendar on CalendarAdapter2 that also marks service days from a ServiceDateInfo. Swipes
 * and title taps change monthOffset, rebuild the cells and titles, tell the month listener, and
 * then run applyServiceDates so the new month gets its marks. Tapping an enabled cell moves the
 * selection to it and reports its date. monthOffset is static, so all instances share it.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CalendarInfo;
import com.meltavel.cityleader.bean.ServiceDateInfo;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.util.CalendarUtil;
import com.meltavel.cityleader.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceDateCalendar extends LinearLayout {
	

	// 滑动手势
	private GestureDetector gestureDetector;
	// 适配器
	private CalendarAdapter2 calendarAdapter;
	
	private FullyGridView dayGrid;
	
	private TextView lastMonthView;
	
	// 当前月份textview
	private TextView currentMonthView;
	
	private TextView nextMonthView;
	
	// 当前是第几个月
	private static int monthOffset = 0;
	
	// 天数点击监听接口
	private ItemClickListener itemClickListener;
	private ServiceDateMonthListener monthChangedListener;
	
	private List<CalendarInfo> calendarInfos = new ArrayList<>();
	
	private Context context;

	/**
	 * The last value passed to setServiceDate, kept so that applyServiceDates can mark each month
	 * when it is shown.
	 */
	private ServiceDateInfo serviceDateInfo;

	public ServiceDateCalendar(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Inflates layout_calendar so onFinishInflate can find the children. The MyCalendar styleable
	 * is obtained and recycled without any value being read.
	 */
	public ServiceDateCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_calendar, this, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCalendar);

		typedArray.recycle();
	}
	
	public ServiceDateCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 日历格子点击监听接口
	public interface ItemClickListener {
		/**
		 * @param days 时间
		 * @param postion 第几个格子
		 * */
		void onItemClick3(String days, int postion);
	}

	public interface ServiceDateMonthListener {
		void onMonthChanged(String month);
	}

	// 设置
	public void setItemClickListener(ItemClickListener listener){
		this.itemClickListener = listener;
	}

	/**
	 * Marks cells by settingTimeType: CUSTOM matches exact yyyy-MM-dd strings, EVERYWEEK matches
	 * weekday numbers, and any other value marks every day. Flags are only ever set to true. While
	 * serviceDateInfo is null nothing is marked and the grid is not redrawn.
	 */
	private void applyServiceDates() {
		if (serviceDateInfo != null) {
			String settingTimeType = serviceDateInfo.settingTimeType;
			if (SettingTimeType.CUSTOM.name.equals(settingTimeType)) {
				for (CalendarInfo calendarInfo : calendarInfos) {
					String tempDate = DateUtil.formatCalendar(calendarInfo.getCalendar(), "yyyy-MM-dd");
					// The inner loop stops at the first equal string, so a date listed twice marks
					// its cell once.
					for (String date: serviceDateInfo.date){
						if (date.equals(tempDate)) {
							calendarInfo.setServiceDate(true);
							break;
						}
					}
				}
			} else if (SettingTimeType.EVERYWEEK.name.equals(settingTimeType)) {
				// Each entry must parse as an integer, or Integer.valueOf throws
				// NumberFormatException. With entries 1 and 3, every cell whose getDayOfWeek
				// returns 1 or 3 is marked.
				for (String dayOfWeek: serviceDateInfo.date) {
					int targetDayOfWeek = Integer.valueOf(dayOfWeek);
					for (CalendarInfo calendarInfo : calendarInfos) {
						if (calendarInfo.getDayOfWeek() == targetDayOfWeek){
							calendarInfo.setServiceDate(true);
						}
					}
				}
			} else {
				// Any other type, null included, marks the whole month.
				for (CalendarInfo calendarInfo : calendarInfos) {
					calendarInfo.setServiceDate(true);
				}
			}
			calendarAdapter.setData(calendarInfos);
			calendarAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * If info is non-null, onFinishInflate must already have run, because applyServiceDates uses
	 * calendarAdapter.
	 */
	public void setServiceDate(ServiceDateInfo info){
		serviceDateInfo = info;
		applyServiceDates();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dayGrid = (FullyGridView) findViewById(R.id.gridview);
		currentMonthView = (TextView) findViewById(R.id.tv_calendar_curr_month);
		lastMonthView = (TextView) findViewById(R.id.tv_calendar_last_month);
		nextMonthView = (TextView) findViewById(R.id.tv_calendar_next_month);

		ServiceDateGestureListener gestureListener = new ServiceDateGestureListener(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		
		calendarAdapter = new CalendarAdapter2();
		dayGrid.setAdapter(calendarAdapter);
		
		dayGrid.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		
		lastMonthView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreviousMonth();
			}
		});

		nextMonthView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextMonth();
			}
		});

		// 为gridview设置点击监听
		dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Disabled cells are skipped.
				if (!view.isEnabled()){
					return;
				}
				String dateText = DateUtil.formatDate(calendarInfos.get(position).getCalendar());
				CalendarInfo info;
				// 去除其他格子的状态
				for (int i = 0; i < calendarInfos.size(); i++) {
					info = calendarInfos.get(i);
					if (info != null && info.isSelected()){
						info.setSelected(false);
						break;
					}
				}
				calendarInfos.get(position).setSelected(true);
				if (itemClickListener != null){
					itemClickListener.onItemClick3(dateText, position);
				}
				calendarAdapter.setData(calendarInfos);
				calendarAdapter.notifyDataSetChanged();
			}
		});
		calendarInfos = CalendarUtil.getCurrentMonthDays();
		calendarAdapter.setData(calendarInfos);
		calendarAdapter.notifyDataSetChanged();
		// Reset here because the static field may still hold an offset left by another instance.
		monthOffset = 0;
		updateMonthTitles(monthOffset);
	}

	// 设置上下月日期
	public void updateMonthTitles(int monthOffset) {
		lastMonthView.setText(CalendarUtil.getPreviousMonth(monthOffset));
		currentMonthView.setText(CalendarUtil.getFormattedMonth(monthOffset));
		nextMonthView.setText(CalendarUtil.getNextMonth(monthOffset));
	}


	/** 显示下一个月 */
	private void showNextMonth() {
		monthOffset++;
		// The new list gets its service marks only when applyServiceDates runs at the end, after
		// the listener has been called.
		calendarInfos = CalendarUtil.getMonthDaysByOffset(monthOffset);
		calendarAdapter.setData(calendarInfos);
		calendarAdapter.notifyDataSetChanged();
		updateMonthTitles(monthOffset);

		if (monthChangedListener != null) {
			String targetMonth = CalendarUtil.getMonthLabel(monthOffset);
			monthChangedListener.onMonthChanged(targetMonth);
		}
		applyServiceDates();
	}

	/** 显示上一个月 */
	private void showPreviousMonth() {
		monthOffset--;
		calendarInfos = CalendarUtil.getMonthDaysByOffset(monthOffset);
		calendarAdapter.setData(calendarInfos);
		calendarAdapter.notifyDataSetChanged();
		updateMonthTitles(monthOffset);

		if (monthChangedListener != null) {
			String targetMonth = CalendarUtil.getMonthLabel(monthOffset);
			monthChangedListener.onMonthChanged(targetMonth);
		}
		applyServiceDates();
	}

	public void setOnMonthChangedListener(ServiceDateMonthListener monthListener) {
		monthChangedListener = monthListener;
	}

	/**
	 * 声明手势内部类
	 * */
	class ServiceDateGestureListener extends GestureDetector.SimpleOnGestureListener {
		Context context;

		public ServiceDateGestureListener(Context context) {
			this.context = context;
		}
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false leaves taps with the grid, so its item click listener still fires.
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		// 手势向左和向右滑动
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			boolean handled = false;
			// Same 50-pixel horizontal test as in MyCalendar: a move left from x 300 to x 200
			// gives 100, which is more than 50, so the next month is shown.
			if (e1.getX() - e2.getX() > 50){
				showNextMonth();
				handled = true;
			}else if (e1.getX() - e2.getX() < -50){
				showPreviousMonth();
				handled = true;
			}
			return handled;

		}
	}
}
