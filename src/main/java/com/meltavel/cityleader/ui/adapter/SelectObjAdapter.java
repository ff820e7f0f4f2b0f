/*
 * Shows a list of people to pick from, each with an avatar, a name and a phone number, and a mark
 * on the selected rows. Tapping a row toggles its selection and posts a change event. ButterKnife
 * binds the annotated fields to the row inflated last, and setHolder copies them into the
 * AvatarHolder, so setHolder must follow getShowView for the same row.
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
import com.cyvolix.util.Validator;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.SendObjChangeEvent;
import com.meltavel.cityleader.ui.holder.AvatarHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectObjAdapter extends ListViewBaseAdapter<SelectObjInfo, AvatarHolder> {

    @BindView(R.id.iso_mark)
    ImageView isoMark;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.civ_user_avatar)
    CircularImageView civUserAvatar;

    /**
     * The last row inflated by getShowView, returned from doView.
     */
    private View view;

    public SelectObjAdapter(List<SelectObjInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void setHolder(AvatarHolder holder) {
        holder.avatarIv = civUserAvatar;
        holder.nameTv = tvNickName;
        holder.timeTv = tvNumber;
        holder.levelIv = isoMark;
        // The row root goes into the dividerView slot and serves as the tap target below.
        holder.dividerView = root;
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup parent, AvatarHolder viewHolder) {
        if (mData.get(position).isSelect) {
            viewHolder.levelIv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.levelIv.setVisibility(View.GONE);
        }

        // Glide shows the normal avatar placeholder until the image at headimg loads into the
        // circular view.
        Glide.with(parent.getContext()).load(mData.get(position).headimg)
                .placeholder(R.mipmap.bg_avatar_normal)
                .into(viewHolder.avatarIv);
        // A blank userName falls back to the fixed custom label, so the name line is never empty.
        if (Validator.isBlank(mData.get(position).userName)) {
            viewHolder.nameTv.setText("自定义");
        } else {
            viewHolder.nameTv.setText(mData.get(position).userName);
        }

        viewHolder.timeTv.setText(mData.get(position).userPhone);

        viewHolder.dividerView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles isSelect for this item. The refresh redraws the mark, and the
                // SendObjChangeEvent on the default EventBus tells subscribers the selection
                // changed.
                if (mData.get(position).isSelect) {
                    mData.get(position).isSelect = false;
                } else {
                    mData.get(position).isSelect = true;
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new SendObjChangeEvent());
            }
        });
        return view;
    }

    @Override
    protected View getShowView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.item_select_obj, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Replaces the list and refreshes at once, unlike the setData methods of the other adapters.
     */
    public void updateList(List<SelectObjInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
