/*
 * A month calendar view: a grid of day cells filled from a CalendarInfo list, a title row with
 * labels for the previous, current and next month, and left or right swipes or title taps that
 * move between months. monthOffset counts months away from the current one, and each month change
 * rebuilds the cell list, the titles and the label sent to the month listener from it. Every
 * change to cell state is followed by setData and notifyDataSetChanged on the adapter, so the grid
 * redraws. Tapping an enabled cell moves the selection to it and reports that cell's date.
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
import com.meltavel.cityleader.bean.AcceptTimeInfo;
import com.meltavel.cityleader.bean.CalendarInfo;
import com.meltavel.cityleader.util.CalendarUtil;
import com.meltavel.cityleader.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCalendar extends LinearLayout {
	

	// 滑动手势
	private GestureDetector gestureDetector;
	// 适配器
	private CalendarAdapter calendarAdapter;
	
	private FullyGridView dayGrid;
	
	private TextView lastMonthView;
	
	// 当前月份textview
	private TextView currentMonthView;
	
	private TextView nextMonthView;
	
	// 当前是第几个月
	private int monthOffset = 0;
	
	// 天数点击监听接口
	private MyCalendarItemClickListener itemClickListener;
	private MyCalendarMonthListener monthChangedListener;
	
	/**
	 * Cells of the month on screen, in grid order, so a grid position indexes straight into this
	 * list; each month change assigns a new list here.
	 */
	private List<CalendarInfo> calendarInfos = new ArrayList<>();
	
	private Context context;
	
	public MyCalendar(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Used when the view is built from XML; it inflates layout_calendar into this view so
	 * onFinishInflate can find the children. The styled attributes are obtained and recycled
	 * without any value being read.
	 */
	public MyCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_calendar, this, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCalendar);

		typedArray.recycle();
	}
	
	public MyCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 日历格子点击监听接口
	public interface MyCalendarItemClickListener{
		/**
		 * @param days 时间
		 * @param postion 第几个格子
		 * */
		void onItemClick2(String days, int postion);
	}

	public interface MyCalendarMonthListener {
		void onMonthChanged(String month);
	}
	
	// 设置关闭天数
	public void setDayClosed(int position, boolean isOpen){
		
		if (isOpen) {
			calendarInfos.get(position).setClosed(false);
		}else{
			calendarInfos.get(position).setClosed(true);
		}
		calendarAdapter.setData(calendarInfos);
		calendarAdapter.notifyDataSetChanged();
	}
	
	// 设置
	public void setItemClickListener(MyCalendarItemClickListener listener){
		this.itemClickListener = listener;
	}
	
	@Override
	protected void onFinishInflate() {
		// The children looked up below come from the layout the XML constructor inflated. With
		// monthOffset still 0, the end of this method loads the current month's cells and titles.
		super.onFinishInflate();
		dayGrid = (FullyGridView) findViewById(R.id.gridview);
		currentMonthView = (TextView) findViewById(R.id.tv_calendar_curr_month);
		lastMonthView = (TextView) findViewById(R.id.tv_calendar_last_month);
		nextMonthView = (TextView) findViewById(R.id.tv_calendar_next_month);

		CalendarGestureListener gestureListener = new CalendarGestureListener(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		
		calendarAdapter = new CalendarAdapter();
		dayGrid.setAdapter(calendarAdapter);
		
		dayGrid.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector sees every touch on the grid, and its answer decides whether the
				// grid still handles the touch itself.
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
				// Cells shown as disabled are ignored, so they can be neither selected nor
				// reported.
				if (!view.isEnabled()){
					return;
				}
				// The date is formatted with DateUtil.formatDate, the same form applyAcceptTimes
				// uses as its map key.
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
					itemClickListener.onItemClick2(dateText, position);
				}
				calendarAdapter.setData(calendarInfos);
				calendarAdapter.notifyDataSetChanged();
			}
		});
		calendarInfos = CalendarUtil.getCurrentMonthDays();
		calendarAdapter.setData(calendarInfos);
		calendarAdapter.notifyDataSetChanged();
		updateMonthTitles(monthOffset);
	}

	/**
	 * 对接口返回的已有预约时间的格子进行处理
	 * */
	public void applyAcceptTimes(Map<String, AcceptTimeInfo> map) {
		// Each cell's date is looked up in map; cells with no entry keep their current closed and
		// mark flags. Only the list held now is changed, and a month change later assigns a
		// different list.
		for (CalendarInfo calendarInfo : calendarInfos) {
			AcceptTimeInfo timeInfo = map.get(DateUtil.formatDate(calendarInfo.getCalendar()));
			if (timeInfo != null) {
				// openning false closes the day and true reopens it; a non-empty orders list sets
				// the top mark, and a null or empty one clears it.
				if (!timeInfo.openning) {
					calendarInfo.setClosed(true);
				} else {
					calendarInfo.setClosed(false);
				}
				if (timeInfo.orders != null && timeInfo.orders.size() > 0) {
					calendarInfo.setMarkTop(true);
				} else {
					calendarInfo.setMarkTop(false);
				}
			}
		}

		calendarAdapter.setData(calendarInfos);
		calendarAdapter.notifyDataSetChanged();
	}
	
	// 设置上下月日期
	public void updateMonthTitles(int monthOffset) {
		lastMonthView.setText(CalendarUtil.getPreviousMonth(monthOffset));
		currentMonthView.setText(CalendarUtil.getFormattedMonth(monthOffset));
		nextMonthView.setText(CalendarUtil.getNextMonth(monthOffset));
	}


	/** 显示下一个月 */
	private void showNextMonth() {
		// The offset moves first so the new cell list, the titles and the label passed to the
		// listener all describe the same month.
		monthOffset++;
		calendarInfos = CalendarUtil.getMonthDaysByOffset(monthOffset);
		calendarAdapter.setData(calendarInfos);
		calendarAdapter.notifyDataSetChanged();
		updateMonthTitles(monthOffset);

		if (monthChangedListener != null) {
			String targetMonth = CalendarUtil.getMonthLabel(monthOffset);
			monthChangedListener.onMonthChanged(targetMonth);
		}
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
	}

	public void setOnMonthChangedListener(MyCalendarMonthListener monthListener) {
		monthChangedListener = monthListener;
	}

	/**
	 * 声明手势内部类
	 * */
	class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener{
		Context context;

		public CalendarGestureListener(Context context) {
			this.context = context;
		}
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false on down leaves the touch with the grid, so plain taps still become
			// item clicks.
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
			// Only the horizontal start and end points count. A move left from x 300 to x 200
			// gives 100, more than 50, and shows the next month. A move right of more than 50
			// shows the previous month, and anything shorter leaves the fling unhandled.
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
