/*
 * Turns a list of OrderFillInInfo into editable form rows and reads the answers back. Each bound
 * row attaches a TextWatcher that copies every edit into that row's info object, so the list
 * itself holds the live answers. isAllFilled, getUserName, getUserPhone and toJsonString all read
 * from that list. Rows are built in code by RowHolder and reused by the list view.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltavel.cityleader.mvp.bean.order.OrderFillInInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-up form of an order: one row a field (its name and an input). What the buyer types is
 * written into the field's content.
 */
public class FillInAdapter extends BaseAdapter {

    /**
     * These are keys, not display names. They pick out the buyer's name and phone fields, and the
     * phone key also switches that row to a phone keyboard.
     */
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_PHONE = "userPhone";

    private List<OrderFillInInfo> data = new ArrayList<>();

    /**
     * The list is kept and edited in place. This method does not notify, so a caller replacing the
     * data of a list already on screen must refresh the view itself.
     */
    public void setData(List<OrderFillInInfo> data) {
        this.data = data == null ? new ArrayList<OrderFillInInfo>() : data;
    }

    /** True when every required field has some content. */
    public boolean isAllFilled() {
        for (OrderFillInInfo info : data) {
            if (info.isRequired() && TextUtils.isEmpty(info.getContent() == null ? null : info.getContent().trim())) {
                return false;
            }
        }
        return true;
    }

    public String getUserName() {
        return contentOf(KEY_USER_NAME);
    }

    public String getUserPhone() {
        return contentOf(KEY_USER_PHONE);
    }

    /**
     * Returns the content of the first field whose key matches. It returns null when no field has
     * that key or when that field's content is unset.
     */
    private String contentOf(String key) {
        for (OrderFillInInfo info : data) {
            if (key.equals(info.getKey())) {
                return info.getContent();
            }
        }
        return null;
    }

    /** The form as a JSON object: field name to what was entered, in form order. */
    public String toJsonString() {
        Map<String, String> fills = new LinkedHashMap<>();
        for (OrderFillInInfo info : data) {
            fills.put(info.getName(), info.getContent() == null ? "" : info.getContent());
        }
        return new Gson().toJson(fills);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OrderFillInInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            holder = new RowHolder(parent.getContext());
            convertView = holder.row;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        final OrderFillInInfo info = data.get(position);
        // The recycled row's watcher belongs to its previous field; it goes before the new text.
        if (holder.watcher != null) {
            holder.contentEt.removeTextChangedListener(holder.watcher);
        }
        // A required field gets "*" after its label.
        holder.nameTv.setText(info.isRequired() ? info.getName() + "*" : info.getName());
        holder.contentEt.setHint("请输入" + info.getName());
        holder.contentEt.setInputType(KEY_USER_PHONE.equals(info.getKey())
                ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        // This setText runs while no watcher is attached, so showing the stored content writes
        // into no info object.
        holder.contentEt.setText(info.getContent());
        // The watcher closes over this position's info. Each edit replaces that info's whole
        // content with the current text, and that is what the readers above return.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                info.setContent(s.toString());
            }
        };
        holder.contentEt.addTextChangedListener(holder.watcher);
        return convertView;
    }

    private static class RowHolder {
        final LinearLayout row;
        final TextView nameTv;
        final EditText contentEt;
        TextWatcher watcher;

        RowHolder(Context context) {
            // This converts 12dp to pixels for the side padding. The label's minimum width is
            // seven of these (84dp) so that labels line up, and the input, at width 0 with weight
            // 1, takes the rest of the row.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, 0, pad, 0);
            nameTv = new TextView(context);
            nameTv.setMinWidth(pad * 7);
            contentEt = new EditText(context);
            contentEt.setSingleLine(true);
            row.addView(nameTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(contentEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
