/*
 * Lists phone numbers that were added by hand, each with a delete icon. A tap on the icon removes
 * that entry from the backing list itself. It then redraws and posts a SendSelfCountChangeEvent so
 * the holder of the list can update its count.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.SendSelfCountChangeEvent;
import com.meltavel.cityleader.ui.holder.AvatarHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendSelfAdapter extends ListViewBaseAdapter<SelectObjInfo, AvatarHolder> {

    @BindView(R.id.iv_delete_phone)
    ImageView deletePhone;
    @BindView(R.id.tv_phone)
    TextView tvNumber;
    @BindView(R.id.root)
    View root;

    private View view;

    public SendSelfAdapter(List<SelectObjInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public void setHolder(AvatarHolder holder) {
        holder.timeTv = tvNumber;
        // The arrowIv slot of AvatarHolder is reused for the delete icon and timeTv for the
        // number.
        holder.arrowIv=deletePhone;
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup parent, AvatarHolder holder) {
        holder.timeTv.setText(String.valueOf(mData.get(position).userPhone));
        holder.arrowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; later items shift down by one.
                // notifyDataSetChanged rebinds them so their listeners capture the new positions,
                // and a caller holding getListData sees the removal.
                mData.remove(position);
                notifyDataSetChanged();
                EventBus.getDefault().post(new SendSelfCountChangeEvent());
            }
        });
        return view;
    }

    @Override
    protected View getShowView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.item_send_phone_mumber, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void updateList(List<SelectObjInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<SelectObjInfo> getListData() {
        return mData;
    }

}
