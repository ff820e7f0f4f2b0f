/*
 * Binds CalendarInfo entries to day cells of a calendar grid, using a single cell type. handleData
 * casts each item and hands it to bindCalendarInfo. bindCalendarInfo sets the day number, the
 * selection ring, whether the cell shows, the top marker, and the text colour and enabled state
 * from the info's flags.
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

public class CalendarAdapter2 extends SingleTypeAdapter<CalendarInfo> {



    /**
     * The object is ignored, and every item gets a new CalendarItemHolder because there is only
     * one cell type.
     */
    @Override
    public AdapterItem createItem(Object object) {
        return new CalendarItemHolder();
    }


    class CalendarItemHolder implements AdapterItem {

        TextView dayText;
        View rootView;
        View topMark;
        View bottomMark;
        TextView contentText;

        @Override
        public int getLayoutResId() {
            return R.layout.item_calendar;
        }

        @Override
        public void bindViews(View view) {


            // Kept so that bindCalendarInfo can hide or disable the whole cell, not just its text.
            rootView = view;
            dayText = (TextView) view.findViewById(R.id.tv_calendar_item_day);
            topMark = view.findViewById(R.id.view_calendar_item_topMark);
            bottomMark = view.findViewById(R.id.view_calendar_item_bottomMark);
            contentText = (TextView) view.findViewById(R.id.tv_calendar_item_content);

        }

        @Override
        public void setViews() {
        }

        @Override
        public void handleData(Object o, int position) {
            CalendarInfo info = (CalendarInfo) o;
            bindCalendarInfo(info, position);
        }

        /**
         * Each flag sets its view in both directions, so a cell bound again never keeps state from
         * the info it showed before.
         */
        public void bindCalendarInfo(CalendarInfo info, int position) {
            if (info != null) {
                Calendar calendar = info.getCalendar();
                // Concatenating with an empty string turns the day of the month into text with no
                // padding, so the 7th shows "7".
                dayText.setText("" + calendar.get(Calendar.DATE));
                if (info.isSelected()) {
                    dayText.setBackgroundResource(R.drawable.annulus_primary);
                } else {
                    dayText.setBackgroundResource(R.color.white);
                }
                // Days outside the current month are INVISIBLE rather than GONE, so they still
                // hold their place in the grid.
                if (!info.isCurrMonth()) {
                    rootView.setVisibility(View.INVISIBLE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                }

                if (info.isMarkTop()) {
                    topMark.setVisibility(View.VISIBLE);
                } else {
                    topMark.setVisibility(View.GONE);
                }

                // A non-service date is drawn in light grey and its cell is disabled; a service
                // date is black and enabled.
                if (info.isServiceDate()) {
                    dayText.setTextColor(Color.BLACK);
                    rootView.setEnabled(true);
                } else {
                    dayText.setTextColor(Color.LTGRAY);
                    rootView.setEnabled(false);
                }

            } else {
                // A null info only disables the cell; its text, background and marks keep whatever
                // they showed before.
                rootView.setEnabled(false);
            }
        }
    }
}
