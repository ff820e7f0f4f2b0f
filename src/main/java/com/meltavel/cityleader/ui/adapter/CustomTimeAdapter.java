/*
 * Feeds a list of ServiceTimeInfo entries to an AdapterView, one row per entry showing date and
 * start time. A delete icon appears on every row only while more than one entry exists. Tapping it
 * removes the entry from mData, refreshes the list, then reports the removed index to
 * RemovePositionListener. setData swaps in the caller's list without refreshing, while addData
 * appends and refreshes.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceTimeInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomTimeAdapter  extends BaseAdapter {
    private boolean isShowDele =false; //true--表示显示图标   false--隐藏
    public List<ServiceTimeInfo> mData=new ArrayList<>();
    private RemovePositionListener listener;
    /**
     * Reassigned on every getView call and used only within that call.
     */
    CustomTimeHolder  holder=null;
    Context context;
    public CustomTimeAdapter(Context context) {
        this.context=context;
    }
    public void setData(List<ServiceTimeInfo> data){
        this.mData=data;
    }

    public void addData(ServiceTimeInfo info){
        mData.add(info);
        notifyDataSetChanged();
    }

    public void setOnRemovePositionListener(RemovePositionListener listener) {
        this.listener = listener;
    }


    public interface RemovePositionListener {
        public void remove(int position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ServiceTimeInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new  CustomTimeHolder();

            convertView = View.inflate(context,R.layout.item_custom_time, null);
            holder.startTime = (TextView) convertView.findViewById(R.id.item_custom_start_time);
            holder.settingTime = (TextView) convertView.findViewById(R.id.tv_custom_time_item_time);

            holder.customDel = (ImageView) convertView.findViewById(R.id.iv_custom_time_del);

            // The tag carries the holder, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (CustomTimeHolder) convertView.getTag();
        }


        // The value is recomputed on every row bind, so the icons hide again once only one entry
        // is left.
        if (mData.size()>1){
            isShowDele =true;
        }
        else {
            isShowDele =false;
        }

        if (isShowDele){
            holder.customDel.setVisibility(View.VISIBLE);
        }
        else {
            holder.customDel.setVisibility(View.GONE);
        }

        // The time line is hidden when startTime is empty; otherwise it shows date and startTime
        // separated by five spaces.
        if (TextUtils.isEmpty(mData.get(position).startTime)){
            holder.settingTime.setVisibility(View.GONE);
        }else {
            holder.settingTime.setVisibility(View.VISIBLE);
            holder.settingTime.setText(mData.get(position).date+"     "+mData.get(position).startTime);
        }

        // position is fixed at bind time, but notifyDataSetChanged rebinds the rows, so later taps
        // use updated indexes. The listener receives the index the entry had before it was
        // removed.
        holder.customDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.remove(position);
                }
            }
        });


        return convertView;
    }


    public   class CustomTimeHolder {
        ImageView customDel;
        TextView startTime ,settingTime;
    }




}
