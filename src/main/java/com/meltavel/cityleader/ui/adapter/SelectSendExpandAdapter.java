/*
 * Drives a two-level pick list in which each group (a ServiceIntro) owns the list of people
 * (SelectObjInfo) at the same index in childArray. Taps only flip isSelect flags held in those
 * shared beans. Each tap then redraws the list and posts a SendCountChangeEvent, so whoever counts
 * the selection can recount. Tapping a group's mark sets every child of that group to the group's
 * new state. Tapping a child flips only that child. The getters hand back the same lists, so a
 * caller sees every flag change without copying anything back.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SelectObjInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.event.SendCountChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectSendExpandAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * Holds one ServiceIntro per group, and its index is the group position used everywhere below.
     */
    private List<ServiceIntro> groupArray;
    /**
     * Must stay aligned with groupArray: childArray.get(i) holds the children of
     * groupArray.get(i), and it needs at least as many entries as groupArray or getChildrenCount
     * throws IndexOutOfBoundsException.
     */
    private List<List<SelectObjInfo>> childArray;

    public SelectSendExpandAdapter(Context context, List<ServiceIntro> groupArray, List<List<SelectObjInfo>> childArray) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.groupArray = groupArray;
        this.childArray = childArray;
    }

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they only identify a child together with its
        // group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolderGroup holder;
        // A null view means nothing can be recycled, so the row is inflated and its views are
        // looked up once and cached in the tag; recycled rows just read the holder back.
        if (view == null) {
            holder = new ViewHolderGroup();
            view = inflater.inflate(R.layout.item_select_send_project_goup, null);

            holder.projectMark = ButterKnife.findById(view, R.id.iv_project_mark);
            holder.tvTitle = ButterKnife.findById(view, R.id.tv_title);
            holder.rlMark = ButterKnife.findById(view, R.id.rl_mark);
            view.setTag(holder);
        } else {
            holder = (ViewHolderGroup) view.getTag();
        }
        // The count comes from the group bean and is not worked out from the children. For
        // lineName "A" and count 12 this builds "A  <font color='#D6B176'>12人</font>", and
        // Html.fromHtml renders the number and suffix in that tint.
        String contactTitle = groupArray.get(groupPosition).lineName + "  <font color='#D6B176'>" + groupArray.get(groupPosition).count + "人</font>";
        holder.tvTitle.setText(Html.fromHtml(contactTitle));
        // The listener is attached again on every bind because recycled rows move between groups,
        // and the captured groupPosition has to match the row as it is now.
        holder.rlMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group state decides the children: when the group turns on or off, every
                // child is forced to the same value, which overwrites any picks made one by one.
                if (groupArray.get(groupPosition).isSelect) {
                    groupArray.get(groupPosition).isSelect = false;
                    for (SelectObjInfo child : childArray.get(groupPosition)) {
                        child.isSelect = false;
                    }
                } else {
                    groupArray.get(groupPosition).isSelect = true;
                    for (SelectObjInfo child : childArray.get(groupPosition)) {
                        child.isSelect = true;
                    }
                }
                // The flags are already updated when the event is posted, so a listener that
                // recounts from getChildArray sees the new state.
                notifyDataSetChanged();
                EventBus.getDefault().post(new SendCountChangeEvent());
            }
        });
        // The icon reflects only the group's own flag, so it can stay checked after single
        // children are unticked.
        if (groupArray.get(groupPosition).isSelect) {
            holder.projectMark.setImageResource(R.mipmap.btn_order_name_checked);
        } else {
            holder.projectMark.setImageResource(R.mipmap.btn_order_name_uncheck);
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolderChild holderChild;
        if (view == null) {
            holderChild = new ViewHolderChild();
            view = inflater.inflate(R.layout.item_select_send_project_child, null);
            holderChild.childMark = ButterKnife.findById(view, R.id.iv_mark);
            holderChild.tvNickName = ButterKnife.findById(view, R.id.tv_nickname);
            holderChild.markContainer = ButterKnife.findById(view, R.id.rl_mark);
            holderChild.root = ButterKnife.findById(view, R.id.root);
            holderChild.itemLine = ButterKnife.findById(view, R.id.item_line);
            view.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) view.getTag();
        }
        holderChild.tvNickName.setText(childArray.get(groupPosition).get(childPosition).userName);

        holderChild.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips just this child; the parent's isSelect is left untouched.
                if (childArray.get(groupPosition).get(childPosition).isSelect) {
                    childArray.get(groupPosition).get(childPosition).isSelect = false;
                } else {
                    childArray.get(groupPosition).get(childPosition).isSelect = true;
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new SendCountChangeEvent());
            }
        });
        if (childArray.get(groupPosition).get(childPosition).isSelect) {
            holderChild.childMark.setImageResource(R.mipmap.btn_order_name_checked);
        } else {
            holderChild.childMark.setImageResource(R.mipmap.btn_order_name_uncheck);
        }
        // Hides the divider under the last child of a group. With 3 children, position 2 hides it
        // and positions 0 and 1 show it, and VISIBLE has to be set again because recycled rows may
        // have been hidden.
        int childCount = childArray.get(groupPosition).size();
        if (childCount - 1 == childPosition) {
            holderChild.itemLine.setVisibility(View.GONE);
        } else {
            holderChild.itemLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolderGroup {
        ImageView projectMark;
        TextView tvTitle;
        RelativeLayout rlMark;

    }

    class ViewHolderChild {
        ImageView childMark;
        TextView tvNickName;
        View markContainer;
        View root;
        View itemLine;
    }

    /**
     * When the number of groups changes, replace both lists so their indices keep matching;
     * between the two calls the adapter may redraw with mismatched sizes.
     */
    public void setChildArray(List<List<SelectObjInfo>> childArray) {
        this.childArray = childArray;
        notifyDataSetChanged();
    }

    public void setGroupArray(List<ServiceIntro> groupArray) {
        this.groupArray = groupArray;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so it carries every isSelect change made by taps.
     */
    public List<ServiceIntro> getGroupArray() {
        return groupArray;
    }

    public List<List<SelectObjInfo>> getChildArray() {
        return childArray;
    }
}
