/*
 * Binds CalendarInfo day cells for a calendar grid through SingleTypeAdapter, with one
 * CalendarItemHolder per item. The holder looks up its views in bindViews, and handleData then
 * runs bindData. bindData picks the day's background from its selected and closed flags, toggles
 * the top and bottom marks, hides cells outside the current month, and greys out and disables days
 * earlier than DateUtil.getToday().
 */
package com.meltavel.cityleader.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CalendarInfo;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.util.DateUtil;

import java.util.Calendar;

/**
 * 日历专用adapter
 *
 */
public class CalendarAdapter extends SingleTypeAdapter<CalendarInfo> {

    /**
     * Returns a fresh holder whatever the item is, since every cell uses the same layout and
     * binding.
     */
    @Override
    public com.cyvolix.adapter.item.AdapterItem createItem(Object item) {
        return new CalendarItemHolder();
    }

    /**
     * 日历专属item
     *
     */
    class CalendarItemHolder implements com.cyvolix.adapter.item.AdapterItem {

        TextView dayText;

        View topMark;

        View bottomMark;

        TextView contentText;

        View rootView;

        @Override
        public void handleData(Object item, int position) {
            // The cast requires every item in the list to be a CalendarInfo.
            bindData((CalendarInfo) item, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_calendar;
        }

        @Override
        public void bindViews(View convertView) {
            rootView = convertView;
            dayText = (TextView) convertView.findViewById(R.id.tv_calendar_item_day);
            topMark = convertView.findViewById(R.id.view_calendar_item_topMark);
            bottomMark = convertView.findViewById(R.id.view_calendar_item_bottomMark);
            contentText = (TextView) convertView.findViewById(R.id.tv_calendar_item_content);
        }

        @Override
        public void setViews() {

        }

        public void bindData(CalendarInfo data, int position) {
            if (data != null) {
                Calendar calendar = data.getCalendar();
                dayText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                // Background by state: selected and closed gives the gray ring, selected and open
                // the primary ring, closed but not selected a gray circle, and otherwise plain
                // white.
                if (data.isSelected() && data.isClosed()) {
                    dayText.setBackgroundResource(R.drawable.annulus_primary_gray_bg);
                }
                //若被选中
                else if (data.isSelected() && !data.isClosed()) {
                    dayText.setBackgroundResource(R.drawable.annulus_primary);
                }
                else if (!data.isSelected() && data.isClosed()) {
                    dayText.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    dayText.setBackgroundResource(R.color.white);
                }
                //判断是否标记顶端
                if (data.isMarkTop()) {
                    topMark.setVisibility(View.VISIBLE);
                } else {
                    topMark.setVisibility(View.GONE);
                }
                //判断是否标记底部
                if (data.isMarkBottom() && !data.isSelected()) {
                    bottomMark.setVisibility(View.VISIBLE);
                } else {
                    bottomMark.setVisibility(View.GONE);
                }
                //判断是不是该月的
                if (!data.isCurrMonth()) {
                    // INVISIBLE keeps the cell's space in the layout while hiding days that belong
                    // to a neighbouring month.
                    rootView.setVisibility(View.INVISIBLE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                }
                // Only current-month days that are not earlier than DateUtil.getToday() stay
                // enabled. An earlier day, for example one that is selected, takes the else
                // branch, which replaces the background chosen above with white and greys the
                // text.
                if (calendar.compareTo(DateUtil.getToday()) >= 0 && data.isCurrMonth()) {
                    if (data.isClosed()) {
                        dayText.setTextColor(Color.GRAY);
                    } else {
                        dayText.setTextColor(Color.BLACK);
                    }
                    rootView.setEnabled(true);
                } else {
                    dayText.setBackgroundResource(R.color.white);
                    dayText.setTextColor(Color.GRAY);
                    rootView.setEnabled(false);
                }
            } else {
                // With no data only the cell is disabled; its text, background and marks keep what
                // they showed before.
                rootView.setEnabled(false);
            }
        }
    }
}
