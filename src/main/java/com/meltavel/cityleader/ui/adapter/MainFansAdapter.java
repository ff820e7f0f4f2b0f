/*
 * Renders selectable contacts, each with an avatar, name, phone and a check mark, and tapping a
 * row toggles its isSelect flag. getShowView inflates a row and lets ButterKnife bind its views
 * onto the adapter's own fields; setHolder then copies those fields into an AvatarHolder, so it
 * must run after the matching getShowView. doView fills the holder from mData and wires the tap
 * handler, which also posts a MsgFansChangeEvent on the default EventBus. getListData returns the
 * live list, whose flags reflect the taps.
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

import com.bumptech.glide.Glide;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.MsgFansChangeEvent;
import com.meltavel.cityleader.ui.holder.AvatarHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFansAdapter extends ListViewBaseAdapter<SelectObjInfo, AvatarHolder> {

    /**
     * These fields hold only the views of the most recently inflated row, since each getShowView
     * call binds them again.
     */
    @BindView(R.id.civ_user_avatar)
    CircularImageView civUserAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iso_mark)
    ImageView isoMark;
    @BindView(R.id.root)
    View root;
    private View view;

    public MainFansAdapter(List<SelectObjInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public void setHolder(AvatarHolder holder) {
        holder.avatarIv = civUserAvatar;
        holder.nameTv = tvNickName;
        holder.timeTv = tvNumber;
        holder.levelIv = isoMark;
        holder.dividerView = root;
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup parent, final AvatarHolder viewHolder) {
        Glide.with(parent.getContext()).load(mData.get(position).headimg).into(viewHolder.avatarIv);
        viewHolder.nameTv.setText(mData.get(position).userName);
        viewHolder.timeTv.setText(mData.get(position).userPhone);
        // GONE, not INVISIBLE, so an unselected row leaves no space for the mark.
        if (mData.get(position).isSelect)viewHolder.levelIv.setVisibility(View.VISIBLE);
        else viewHolder.levelIv.setVisibility(View.GONE);
        // The handler sits on the root view, stored as dividerView; position is captured, so the
        // tap flips the entry at that index. The mark changes at once, then the notify rebinds
        // every row.
        viewHolder.dividerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get(position).isSelect){
                    viewHolder.levelIv.setVisibility(View.GONE);
                    mData.get(position).isSelect = false;
                }
                else {
                    mData.get(position).isSelect = true;
                    viewHolder.levelIv.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new MsgFansChangeEvent());
                notifyDataSetChanged();
            }
        });
        // Returns the row last inflated by getShowView, not a view looked up through the holder.
        return view;
    }

    @Override
    protected View getShowView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.item_select_obj, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Takes the caller's list by reference; later changes to it show after the next notify.
     */
    public void updateList(List<SelectObjInfo> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public List<SelectObjInfo> getListData(){
        return mData;
    }
}
