/*
 * Renders each CalendarInfo as one calendar cell. createItem gives every entry a CalendarItem,
 * bindViews caches that cell's views, and handleData sets the day number and styling from the
 * entry's flags. Days outside the current month are hidden but still hold their grid slot. Only
 * service dates are enabled and drawn in black.
 */
package com.meltavel.cityleader.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CalendarInfo;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;

import java.util.Calendar;

public class ServiceDateAdapter extends SingleTypeAdapter<CalendarInfo> {


    @Override
    public AdapterItem createItem(Object object) {
        return new CalendarItem();
    }

    /**
     * One cell holder. bindViews must run before handleData, because handleData writes to the
     * views that bindViews looks up.
     */
    class CalendarItem implements AdapterItem<CalendarInfo> {

        TextView dayTv;
        View root;
        View topMarkV;
        View bottomMarkV;
        TextView contentTv;

        @Override
        public int getLayoutResId() {
            return R.layout.item_calendar;
        }

        @Override
        public void bindViews(View root) {
            this.root = root;
            dayTv = (TextView) root.findViewById(R.id.tv_calendar_item_day);
            topMarkV = root.findViewById(R.id.view_calendar_item_topMark);
            bottomMarkV = root.findViewById(R.id.view_calendar_item_bottomMark);
            contentTv = (TextView) root.findViewById(R.id.tv_calendar_item_content);
        }

        @Override
        public void setViews() {

        }

        /**
         * Each of the three flags sets its own property, so they combine freely. For example, a
         * selected day that is not a service date gets the ring background with light gray text,
         * and its root is disabled.
         */
        @Override
        public void handleData(CalendarInfo calendarInfo, int position) {
            if (calendarInfo != null) {
                Calendar calendar = calendarInfo.getCalendar();
                dayTv.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                if (calendarInfo.isSelected()) {
                    dayTv.setBackgroundResource(R.drawable.annulus_primary);
                } else {
                    dayTv.setBackgroundResource(R.color.white);
                }

                // INVISIBLE, unlike GONE, keeps the cell's space. Days from neighbouring months
                // therefore leave blanks, and the remaining days stay in their weekday columns.
                if (!calendarInfo.isCurrMonth()) {
                    root.setVisibility(View.INVISIBLE);
                } else {
                    root.setVisibility(View.VISIBLE);
                }

                if(calendarInfo.isServiceDate()){
                    dayTv.setTextColor(Color.BLACK);
                    root.setEnabled(true);
                }else{
                    dayTv.setTextColor(Color.LTGRAY);
                    root.setEnabled(false);
                }
            } else {
                root.setEnabled(false);
            }
        }
    }

}
