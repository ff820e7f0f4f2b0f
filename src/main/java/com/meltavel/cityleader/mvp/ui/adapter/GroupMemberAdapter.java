/*
 * Feeds a RecyclerView with one avatar per member. The views are plain ImageViews built in code as
 * 40dp squares, and Glide loads each member's headimg into them at bind time.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltavel.cityleader.mvp.bean.order.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of a group's members in a row, the member who opened the group first.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.AvatarHolder> {

    private Context context;
    private List<GroupMemberInfo> members = new ArrayList<>();

    public GroupMemberAdapter(Context context) {
        this.context = context;
    }

    public void setMembers(List<GroupMemberInfo> members) {
        // The list is kept as given, and its order is the display order. Null becomes an empty
        // list, which gives no items.
        this.members = members == null ? new ArrayList<GroupMemberInfo>() : members;
        notifyDataSetChanged();
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This converts 40dp to pixels for the current density. At density 2.0 that is 80px, and
        // the right margin, a quarter of it, is 20px, which puts 10dp between avatars.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        ImageView avatar = new ImageView(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.rightMargin = size / 4;
        avatar.setLayoutParams(lp);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AvatarHolder(avatar);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        // Glide loads asynchronously. Binding a recycled holder starts a new load into the same
        // ImageView, which replaces the pending load for the holder's previous member.
        Glide.with(context).load(members.get(position).getHeadimg()).into(holder.avatarIv);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;

        AvatarHolder(ImageView avatar) {
            super(avatar);
            this.avatarIv = avatar;
        }
    }
}
