/*
 * Drives an editable list of price options, where each row has a name field, a daily quantity
 * field and a price field, with edits written straight back into the row's PriceSettingInfo.
 * getShowView inflates a row and keeps it in the view field, setHolder looks up that row's
 * children, and doView binds one item, so getShowView must run before setHolder for the same row.
 * Prices are kept in hundredths and shown divided by 100. Focus is tracked through three flags on
 * the items, which survive a refresh. getAdapterContentString turns the edited list into JSON.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PriceSettingInfo;
import com.meltavel.cityleader.ui.holder.MultiEditHolder;

import java.util.List;

public class PriceAdapter extends ListViewBaseAdapter<PriceSettingInfo, MultiEditHolder> {

    /**
     * Holds the most recently inflated row; setHolder reads its children from here and doView
     * returns it.
     */
    private View view;

    public PriceAdapter(List<PriceSettingInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void setHolder(MultiEditHolder holder) {
        holder.nameEt = (EditText) view.findViewById(R.id.edit_one);
        holder.phoneEt = (EditText) view.findViewById(R.id.edit_two);
        holder.addressEt = (EditText) view.findViewById(R.id.edit_three);
        holder.divider = view.findViewById(R.id.del_item);
        holder.submitTv = (TextView) view.findViewById(R.id.select_number);
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup parent, final MultiEditHolder viewHolder) {
        // The watchers and listeners below capture this info, so each one writes into the item at
        // this position.
        final PriceSettingInfo info = mData.get(position);

        // The holder is reused across positions, so the watcher left from an earlier bind must
        // come off before setText runs below, or it would overwrite the previous item's fields
        // with this item's values.
        if (viewHolder.nameEt.getTag() instanceof TextWatcher) {
            viewHolder.nameEt.removeTextChangedListener((TextWatcher) viewHolder.nameEt.getTag());
        }

        if (viewHolder.addressEt.getTag() instanceof TextWatcher) {
            viewHolder.addressEt.removeTextChangedListener((TextWatcher) viewHolder.addressEt.getTag());
        }
        if (viewHolder.phoneEt.getTag() instanceof TextWatcher) {
            viewHolder.phoneEt.removeTextChangedListener((TextWatcher) viewHolder.phoneEt.getTag());
        }

        // The label counts from 1, so position 0 shows the option number 1.
        viewHolder.submitTv.setText("选项" + (position + 1));
        viewHolder.submitTv.setTextColor(Color.parseColor("#b0b0b0"));
        viewHolder.divider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At least one option must remain. With a single item the tap only shows a toast;
                // otherwise the item is removed and the refresh rebinds every row with new
                // positions.
                if(mData.size() == 1) {
                    Toast.makeText(context, "请至少一个选项", Toast.LENGTH_SHORT).show();
                } else {
                    mData.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        // This position-based hint only matters while the field has text; each empty case below
        // replaces it with a prompt.
        viewHolder.nameEt.setHint(position + ".");
        viewHolder.addressEt.setHint(position + ".");
        viewHolder.phoneEt.setHint(position + ".");

        if (!TextUtils.isEmpty(info.name)) {
            viewHolder.nameEt.setText(info.name);
        } else {
            viewHolder.nameEt.setText("");
            viewHolder.nameEt.setHint("请输入费用名称（选填)");
        }
        if (!TextUtils.isEmpty(info.acceptNum)) {
            viewHolder.addressEt.setText(info.acceptNum);
        } else {
            viewHolder.addressEt.setText("");
            viewHolder.addressEt.setHint("每天可购买量，默认无限制");
        }
        // Price is stored in hundredths, so a stored 1250.0 shows as "12.5". A stored 0 leaves the
        // field empty and shows the default prompt instead.
        if (info.price != 0) {
            viewHolder.phoneEt.setText(String.valueOf(info.price/100));
        } else {
            viewHolder.phoneEt.setText("");
            viewHolder.phoneEt.setHint("默认为0，有人报名后不可修改");
        }

        // At most one focus flag is true across the list (see check), so after a refresh only the
        // field the user was editing takes focus back. The caret goes to the end of its text.
        if (info.focusOne) {
            if (!viewHolder.nameEt.isFocused()) {
                viewHolder.nameEt.requestFocus();
            }
            final CharSequence content = info.name;
            viewHolder.nameEt
                    .setSelection(TextUtils.isEmpty(content) ? 0 : content.length());

        } else {
            if (viewHolder.nameEt.isFocused()) {
                viewHolder.nameEt.clearFocus();
            }
        }


        if (info.focusTwo) {
            if (!viewHolder.addressEt.isFocused()) {
                viewHolder.addressEt.requestFocus();
            }
            final CharSequence content = info.acceptNum;
            viewHolder.addressEt
                    .setSelection(TextUtils.isEmpty(content) ? 0 : content.length());

        } else {
            if (viewHolder.addressEt.isFocused()) {
                viewHolder.addressEt.clearFocus();
            }
        }


        if (info.focusThree) {
            if (!viewHolder.phoneEt.isFocused()) {
                viewHolder.phoneEt.requestFocus();
            }
            final String content = String.valueOf(info.price);

        } else {
            if (viewHolder.phoneEt.isFocused()) {
                viewHolder.phoneEt.clearFocus();
            }
        }

        viewHolder.nameEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting counts. Returning false lets the EditText still handle
                // the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The flag is read before check clears it, so focus is forced only when this
                    // field was not already the tracked one.
                    boolean focusTmp = info.focusOne;
                    check(position, 1);
                    if (!focusTmp && !viewHolder.nameEt.isFocused()) {
                        viewHolder.nameEt.requestFocus();
                        viewHolder.nameEt.onWindowFocusChanged(true);
                    }
                }
                return false;
            }
        });

        viewHolder.addressEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean focusTmp = info.focusTwo;
                    check(position, 2);
                    if (!focusTmp && !viewHolder.addressEt.isFocused()) {
                        viewHolder.addressEt.requestFocus();
                        viewHolder.addressEt.onWindowFocusChanged(true);
                    }
                }
                return false;
            }
        });

        viewHolder.phoneEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean focusTmp = info.focusThree;
                    check(position, 3);
                    if (!focusTmp && !viewHolder.phoneEt.isFocused()) {
                        viewHolder.phoneEt.requestFocus();
                        viewHolder.phoneEt.onWindowFocusChanged(true);
                    }
                }
                return false;
            }
        });

        // Stored in the tag so the next bind of this holder can remove it before changing the
        // text.
        TextWatcher delWatcher = new ListViewTextWatch() {
            @Override
            protected void onTextChangeNow(Editable s) {
              if (TextUtils.isEmpty(s)) {
                  info.name = "";
              }else {
                  info.name = String.valueOf(s);
              }
            }
        };
        viewHolder.nameEt.addTextChangedListener(delWatcher);
        viewHolder.nameEt.setTag(delWatcher);

        TextWatcher commitWatcher = new ListViewTextWatch() {
            @Override
            protected void onTextChangeNow(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    info.acceptNum = "";
                }else {
                    info.acceptNum = String.valueOf(s);
                }
            }
        };
        viewHolder.addressEt.addTextChangedListener(commitWatcher);
        viewHolder.addressEt.setTag(commitWatcher);

        TextWatcher priceWatcher = new ListViewTextWatch() {
            @Override
            protected void onTextChangeNow(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // Clearing the field resets the price to 0, and so does the setText("") below,
                    // which fires this watcher again.
                    info.price = 0;
                }else {
                    // 0元情况下第一个字符输入.
                    if ((mData.get(position).price == 0 || s.length() == 1) && ".".equals(String.valueOf(s.toString().charAt(0)))) {
                        viewHolder.phoneEt.setText("");
                        return;
                    }
                    // Typed text is in whole units and is stored in hundredths: "12.5" becomes
                    // 1250.0.
                    info.price = Double.valueOf(s.toString()) * 100;
                }
            }
        };
        viewHolder.phoneEt.addTextChangedListener(priceWatcher);
        viewHolder.phoneEt.setTag(priceWatcher);

        return view;
    }

    /**
     * Clears all three flags on every item, then sets one on the item at position. what 1 marks
     * the name field, 2 marks the quantity field, and any other value marks the price field.
     */
    private void check(int position, int what) {
        for (PriceSettingInfo info : mData) {
            info.focusOne = false;
            info.focusTwo = false;
            info.focusThree = false;
        }
        if (what == 1) {
            mData.get(position).focusOne = true;
        } else if (what == 2) {
            mData.get(position).focusTwo = true;
        } else {
            mData.get(position).focusThree = true;
        }
    }

    /**
     * Only afterTextChanged is forwarded, so subclasses see the finished text once per edit.
     */
    private abstract class ListViewTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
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

    @Override
    protected View getShowView(LayoutInflater inflater, ViewGroup parent) {
        // Kept in the field because setHolder looks up this row's children through it.
        view = inflater.inflate(R.layout.item_price_setting, parent, false);
        return view;
    }

    /**
     * Serializes the list returned by getAdapterData to JSON with Gson. Prices stay in hundredths.
     */
    public String  getAdapterContentString() {
        return new Gson().toJson(getAdapterData());
    }
}
