/*
 * Shows an editable list of order-setting entries. Each row has a name field, a required toggle
 * and a delete control. getShowView inflates a row into the shared view field, and setHolder then
 * reads its child views from that same field, so inflation has to come first. Name edits are
 * written straight back into the list element by a TextWatcher. The etIsFoucus flags keep exactly
 * one row's field focused across the full rebinds that notifyDataSetChanged triggers.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.OrderSettingInfo;
import com.meltavel.cityleader.ui.holder.EditItemHolder;

import java.util.List;

/**
 * 订单设置
 */
public class OrderSettingAdapter extends ListViewBaseAdapter<OrderSettingInfo, EditItemHolder> {
    /**
     * The row most recently inflated by getShowView; setHolder and doView both read it.
     */
    private View view;

    public OrderSettingAdapter(List<OrderSettingInfo> mData, Context context) {
        super(mData, context);
    }

    @Override
    public void setHolder(EditItemHolder holder) {
        // Each lookup runs against the view field, so getShowView must already have inflated the
        // row this holder belongs to.
        holder.cancelView = view.findViewById(R.id.rl_order_checked);
        holder.hintTv = view.findViewById(R.id.order_tv);
        holder.clearIv = view.findViewById(R.id.order_check);
        holder.inputEt = view.findViewById(R.id.order_name_et);
        holder.container = view.findViewById(R.id.rl_order_del);
    }


    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup group, final EditItemHolder holder) {
        final OrderSettingInfo orderSettingInfo = mData.get(position);
        // The check icon follows the required flag, so any toggle redraws through
        // notifyDataSetChanged.
        if (orderSettingInfo.required) {
            holder.clearIv.setImageResource(R.mipmap.btn_order_name_checked);
        } else {
            holder.clearIv.setImageResource(R.mipmap.btn_order_name_uncheck);
        }
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the element's required flag, e.g. true becomes false and the rebind then
                // shows the unchecked icon.
                if (orderSettingInfo.required) {
                    mData.get(position).required = false;
                } else {
                    mData.get(position).required = true;
                }
                notifyDataSetChanged();
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting shifts every later position, so the whole list is rebound to give each
                // row's listeners its new index.
                mData.remove(position);
                notifyDataSetChanged();
            }
        });

        // 移除复用视图上的旧监听，避免写入其他条目
        if (holder.inputEt.getTag() instanceof TextWatcher) {
            holder.inputEt.removeTextChangedListener((TextWatcher) holder.inputEt.getTag());
        }

        // The field is set before this bind's watcher is attached, so filling it here does not
        // write anything back into the data.
        if (TextUtils.isEmpty(orderSettingInfo.name)) {
            holder.inputEt.setText("");
            holder.inputEt.setHint("请输入填写活动");
        } else {
            holder.inputEt.setText(orderSettingInfo.name);
        }

        // 实现光标停在当前正在编辑的item
        if (orderSettingInfo.etIsFoucus) {
            // Only the row flagged by check() takes focus; every other row drops it, so after a
            // rebind the cursor stays on the row being edited.
            if (!holder.inputEt.isFocused()) {
                holder.inputEt.requestFocus();
            }
            CharSequence text = orderSettingInfo.name;
            // A null or empty name gives 0. Otherwise the cursor goes to the end, e.g. a name of
            // abc puts it at index 3.
            int len = !TextUtils.isEmpty(text) ? text.length() : 0;
            holder.inputEt.setSelection(len);
        } else {
            if (holder.inputEt.isFocused()) {
                holder.inputEt.clearFocus();
            }
        }

        holder.inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The flag is read before check() resets it, so focus is only forced when a tap
                // lands on a row that was not already the marked one.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean etIsFoucus = orderSettingInfo.etIsFoucus;
                    check(position);
                    if (!etIsFoucus && !holder.inputEt.isFocused()) {
                        holder.inputEt.requestFocus();
                        holder.inputEt.onWindowFocusChanged(true);
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so the cursor and
                // keyboard still respond.
                return false;
            }
        });


        /*
        * 保存编辑
        * */
        ListViewTextWatch listViewTextWatch = new ListViewTextWatch() {
            public void onTextChangeNow(final Editable watchStr) {
                // An empty field is stored as an empty string, never as null.
                if (TextUtils.isEmpty(watchStr)) {
                    orderSettingInfo.name = "";
                } else {
                    orderSettingInfo.name = String.valueOf(watchStr);
                }
            }
        };

        // Added only after the text and focus are set, so the setText calls above do not trigger
        // it.
        holder.inputEt.addTextChangedListener(listViewTextWatch);
        // The tag keeps this watcher so the next bind of this recycled field can find it and
        // remove it.
        holder.inputEt.setTag(listViewTextWatch);

        return view;
    }

    @Override
    protected View getShowView(LayoutInflater mInflater, ViewGroup container) {
        view = mInflater.inflate(R.layout.item_order_setting, container, false);
        return view;
    }


    /**
     * Clears every row's flag and then sets it on one row, so exactly one row stays marked. It
     * does not refresh the list by itself.
     */
    private void check(int position) {
        for (OrderSettingInfo info : mData) {
            info.etIsFoucus = false;
        }
        mData.get(position).etIsFoucus = true;
    }

    /**
     * Leaves the first two TextWatcher callbacks empty and forwards only afterTextChanged, so each
     * row supplies just onTextChangeNow.
     */
    private abstract class ListViewTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onTextChangeNow(s);
        }

        protected abstract void onTextChangeNow(Editable s);
    }

}
