/*
 * RecyclerView adapter for a single-choice list of Theme entries. It owns its ArrayList, fills it
 * from setData, and marks the choice with the isSelected flag. A row tap clears every flag, sets
 * the tapped one and rebinds. Each row's check image follows its flag, and getSelectedTheme reads
 * the choice back.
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
import com.meltavel.cityleader.bean.Theme;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

  private List<Theme> list = new ArrayList<>();
  private Context context;
  private LayoutInflater layoutInflater;

  public ThemeAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
  }

  /**
   * Copies the entries into the adapter's own list, so later changes to the caller's list do not
   * reach it. A null argument leaves the list empty. It does not notify the RecyclerView.
   */
  public void setData(List<Theme> list) {
    this.list.clear();
    if (list != null) this.list.addAll(list);
  }

  public List<Theme> getData() {
    return list;
  }

  /**
   * Stops at the first selected entry, so the result holds zero or one theme. Before any tap, the
   * result is empty.
   */
  public List<Theme> getSelectedTheme() {
    List<Theme> rlist = new ArrayList<>();
    for (Theme t : list) {
      if (t.isSelected) {
        rlist.add(t);
        break;
      }
    }
    return rlist;
  }

  @Override public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = layoutInflater.inflate(R.layout.item_theme_name, parent, false);
    return new ThemeViewHolder(v);
  }

  @Override public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
    final int pos = holder.getAdapterPosition();
    if (list.get(pos).isSelected) {
      holder.checkedIv.setVisibility(View.VISIBLE);
    } else {
      holder.checkedIv.setVisibility(View.GONE);
    }
    holder.themeNameTv.setText(list.get(pos).themeName);
    //单选，记录当前点击position
    //点击时item至checked状态
    //刷新列表
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        //点击时，当前选中至checked状态为true，取消其他选中
        notifySelectedItem(pos);
      }
    });
  }

  /**
   * Example: with three themes and pos 2, all three flags become false, then the third becomes
   * true. Every row is then rebound, so the old check image disappears.
   */
  private void notifySelectedItem(int pos) {
    for (int i = 0; i < list.size(); i++) {
      list.get(i).isSelected = false;
    }
    list.get(pos).isSelected = true;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return list.size();
  }

  /**
   * Holds the name text and the check image found when the row was inflated.
   */
  public static class ThemeViewHolder extends RecyclerView.ViewHolder {
    TextView themeNameTv;
    ImageView checkedIv;

    public ThemeViewHolder(View itemView) {
      super(itemView);
      themeNameTv = (TextView) itemView.findViewById(R.id.tv_theme_name_item_themeName);
      checkedIv = (ImageView) itemView.findViewById(R.id.iv_theme_name_item_checked);
    }
  }
}
