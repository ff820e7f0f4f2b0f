/*
 * Renders group members as list rows. createItem returns a MemberHolder whose layout is
 * item_group_member_detail, initViews binds its views, and handleData passes each member to
 * bindData. Row 0 is drawn unlike every other row, with a visible crown image and a different text
 * after the time, so the order of the list decides which member gets it.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.mvp.bean.order.GroupMemberInfo;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;

public class GroupMemberDetailAdapter extends SingleTypeAdapter<GroupMemberInfo> {

    /**
     * Used by the Glide request made from each MemberHolder.
     */
    private Context context;

    public GroupMemberDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AdapterItem createItem(Object type) {
        return new MemberHolder();
    }

    public class MemberHolder extends SingleTypeItem {

        @BindView(R.id.iv_avatar) ImageView ivAvatar;
        @BindView(R.id.iv_header) ImageView ivCrown;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_time) TextView tvTime;

        public MemberHolder() {
        }

        @Override
        public void handleData(GroupMemberInfo item, int position) {
            bindData(item, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_group_member_detail;
        }

        public void bindData(GroupMemberInfo info, int position) {
            // Both branches set the visibility, so a holder rebound from position 0 to a later
            // position does not keep its crown.
            if (position == 0) {
                ivCrown.setVisibility(View.VISIBLE);
            } else {
                ivCrown.setVisibility(View.GONE);
            }
            Glide.with(context).load(info.getHeadimg())
                    .into(ivAvatar);
            tvName.setText(info.getUserName());

            // This is the same position test as for the crown: row 0 gets one suffix and every
            // other row gets the other.
            if (position == 0) {
                tvTime.setText(info.getDataTime() + " 开团");
            } else {
                tvTime.setText(info.getDataTime() + " 参团");
            }
        }
        @Override
        public void initViews(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
