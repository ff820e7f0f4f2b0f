/*
 * Shows fans as rows with avatar, name and phone number. What a tap does depends on a mode flag.
 * In selection mode a tap flips the fan's isSelect, posts a MsgFansChangeEvent and redraws.
 * Otherwise it opens a confirm dialog with two choices. The left choice opens EditMsgFragment with
 * a JSON payload that holds just that fan. The right choice opens the dialer with the fan's
 * number. getShowView binds the row views onto this adapter's own fields, and setHolder then
 * copies them into the holder.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvolix.widget.CircularImageView;
import com.google.gson.Gson;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.event.MsgFansChangeEvent;
import com.meltavel.cityleader.ui.holder.AvatarHolder;
import com.meltavel.cityleader.ui.marketingtools.EditMsgFragment;
import com.meltavel.cityleader.ui.marketingtools.UserManegerObjFragment;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendFansAdapter extends ListViewBaseAdapter<SelectObjInfo, AvatarHolder> {

    /**
     * These bound fields belong to the adapter, not a row, and hold the views of whichever row
     * getShowView inflated last.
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

    /**
     * Holds the most recently shown contact dialog, replaced on each non-selection tap.
     */
    ConfirmDialog connnectDialog;

    private View view;

    /**
     * False by default, so taps open the contact dialog until setIsSelect(true) is called.
     */
    private boolean isSelect=false;

    public SendFansAdapter(List<SelectObjInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public void setHolder(AvatarHolder holder) {
        // Reuses the generic AvatarHolder slots: timeTv shows the phone, levelIv is the check mark
        // and dividerView is the whole row that takes taps. It copies whatever getShowView bound
        // last, so it only makes sense after that call.
        holder.avatarIv = civUserAvatar;
        holder.nameTv = tvNickName;
        holder.timeTv = tvNumber;
        holder.levelIv = isoMark;
        holder.dividerView = root;
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, final ViewGroup parent, AvatarHolder holder) {
        // The check mark follows the item's flag in either mode, so selections made earlier stay
        // visible after the mode changes.
        if (mData.get(position).isSelect) {
            holder.levelIv.setVisibility(View.VISIBLE);
        } else {
            holder.levelIv.setVisibility(View.GONE);
        }
        Glide.with(parent.getContext())
                .load(mData.get(position).headimg)
                .into(holder.avatarIv);
        holder.nameTv.setText(mData.get(position).userName);
        holder.timeTv.setText(mData.get(position).userPhone);
        // Set on every bind so the captured position matches the row currently shown.
        holder.dividerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    if (mData.get(position).isSelect) {
                        mData.get(position).isSelect = false;
                    } else {
                        mData.get(position).isSelect = true;
                    }
                    EventBus.getDefault().post(new MsgFansChangeEvent());
                    notifyDataSetChanged();
                }else {
                    // parent's context is used for the dialog and later cast to FragmentActivity,
                    // so this list must be hosted in a FragmentActivity or the message button
                    // throws ClassCastException.
                    showCallPhoneMsgDialog(parent,mData.get(position));
                }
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
     * Swaps in the caller's list by reference; later flag changes land in that same list.
     */
    public void updateList(List<SelectObjInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<SelectObjInfo> getListData(){
        return mData;
    }

    /**
     * Only changes how later taps are handled; rows are not redrawn.
     */
    public void setIsSelect(boolean isSelect){
        this.isSelect=isSelect;
    }

    /**
     * One list reused for every message action: it is cleared and refilled so the payload always
     * holds exactly the one tapped fan.
     */
    List<SelectObjInfo> objList=new ArrayList<>();

    private void showCallPhoneMsgDialog(final View v, final SelectObjInfo selectObjInfo) {
        // Left button opens the message editor, right button opens the dialer.
        connnectDialog = new ConfirmDialog(v.getContext(),"联系粉丝", new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                objList.clear();
                objList.add(selectObjInfo);
                Bundle b = new Bundle();
                UserManegerObjFragment.SelectPayload payload = new UserManegerObjFragment.SelectPayload();
                payload.selectedList = objList;
                // The selection goes into the Bundle as Gson JSON under "user_manager_container"
                // and is handed to EditMsgFragment.newInstance together with the activity.
                b.putString("user_manager_container", new Gson().toJson(payload));
                EditMsgFragment.newInstance((FragmentActivity) v.getContext(), b);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. FLAG_ACTIVITY_NEW_TASK lets the start work from a context
                // that is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+selectObjInfo.userPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view1.getContext().startActivity(intent);
            }
        }).setLeftText("短信").setRightText("电话");
        connnectDialog.show();

    }

}
