/*
 * Edits a list of weekly times, one ServiceTimeInfo per entry. date holds a day index as text and
 * startTime holds a time as text. The list begins with one entry per day label, each at 10:00.
 * Tapping a row opens DayTimePickerDialog and writes the picked time into that entry. In edit mode
 * each row shows a delete icon that removes it, and hours and mins remember the last picked hour
 * and minute per position so the picker reopens at them.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.ui.widget.DayTimePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekTimeAdapter extends RecyclerView.Adapter<WeekTimeAdapter.WeekTimeViewHolder> {

  private List<ServiceTimeInfo> list = new ArrayList<>();
  /**
   * hours and mins are keyed by adapter position and filled only by the picker callback. A
   * position missing from either map makes the picker start at 10:00.
   */
  private Map<Integer, Integer> hours = new HashMap<>();
  private Map<Integer, Integer> mins = new HashMap<>();
  private Context context;
  private LayoutInflater layoutInflater;
  /**
   * Seven day labels, indexed by the number stored in each entry's date.
   */
  private static String[] dates =
      { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
  private boolean edit = false;

  public WeekTimeAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
    initData();
  }

  public void initData() {
    this.list.clear();
    // Example: i = 3 gives date "3", which onBindViewHolder parses to show dates[3]. Every entry
    // starts at "10:00".
    for (int i = 0; i < dates.length; i++) {
      ServiceTimeInfo info = new ServiceTimeInfo();
      info.date = i + "";
      info.startTime = "10:00";
      list.add(info);
    }
    notifyDataSetChanged();
  }

  /**
   * 修改数据，控制删除按钮显示
   */
  public void editData(boolean isEdit) {
    this.edit = isEdit;
    notifyDataSetChanged();
  }

  public boolean isEdit() {
    return this.edit;
  }

  /**
   * Keeps the given list itself, not a copy, so the caller and the adapter share it. It does not
   * notify. Each date must parse to a number from 0 to 6, because binding uses it to index dates.
   */
  public void setData(List<ServiceTimeInfo> config) {
    this.list = config;
  }

  public List<ServiceTimeInfo> getData() {
    return list;
  }

  /**
   * After the removal, the range change rebinds the rows from pos onward so their handlers capture
   * their new positions.
   */
  public void delItem(int pos) {
    list.remove(pos);
    notifyItemRemoved(pos);
    notifyItemRangeChanged(pos, list.size());
  }

  @Override public WeekTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = layoutInflater.inflate(R.layout.item_week_time, parent, false);
    return new WeekTimeViewHolder(v);
  }

  @Override public void onBindViewHolder(final WeekTimeViewHolder holder, final int pos) {
    // position is the holder's adapter position at bind time. The tap, picker and delete handlers
    // use this value.
    final int position = holder.getAdapterPosition();
    holder.dayTv.setText(dates[Integer.valueOf(list.get(pos).date)]);
    holder.timeTv.setText(list.get(pos).startTime);
    if (edit) {
      holder.delIv.setVisibility(View.VISIBLE);
    } else {
      holder.delIv.setVisibility(View.GONE);
    }
    //点击item 时间picker 弹出,自动添加时间
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DayTimePickerDialog dlg = new DayTimePickerDialog(context);
        // Example: after 14:30 is picked for position 2, reopening that row starts the dialog at
        // hour 14 and minute 30.
        if (hours.containsKey(position) && mins.containsKey(position)) {
          dlg.setSelection(hours.get(position), mins.get(position)); //设置初始值
        } else {
          dlg.setSelection(10, 0); //设置初始值
        }
        dlg.setOnTimeSelectedListener(new DayTimePickerDialog.OnDayTimeSelectListener() {
          @Override public void onClick(int hour, int min, String time) {
            // Besides filling the maps, the callback stores the time on the entry and shows it
            // directly on this holder's text, without a rebind.
            hours.put(position, hour);
            mins.put(position, min);
            list.get(position).startTime = time;
            holder.timeTv.setText(time);
          }
        });
        dlg.show();
      }
    });
    //点击x delete time item
    holder.delIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        delItem(position);
      }
    });
  }

  @Override public int getItemCount() {
    return list.size();
  }

  public static class WeekTimeViewHolder extends RecyclerView.ViewHolder {

    TextView dayTv;
    TextView timeTv;
    ImageView delIv;

    public WeekTimeViewHolder(View itemView) {
      super(itemView);
      dayTv = (TextView) itemView.findViewById(R.id.tv_week_time_item_day);
      timeTv = (TextView) itemView.findViewById(R.id.tv_week_time_item_time);
      delIv = (ImageView) itemView.findViewById(R.id.iv_week_time_del);
    }
  }
}
