/*
 * Shows an editable list of cost entries, where each row holds a name, a price and a per-day
 * quantity backed by one PriceSettingInfo in items. bindHolder copies the entry into the row's
 * fields. It then swaps in fresh text watchers that write edits back to that same entry, and
 * restores which field had focus from the flags that setFocus keeps on the items. Rows are added
 * through the last row's add button and removed through ItemDeleteListener. Both paths call
 * notifyDataSetChanged, so every row is rebound with its current index.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PriceSettingInfo;

import java.util.ArrayList;
import java.util.List;

public class CostAdapter extends RecyclerView.Adapter{

    /**
     * setItems replaces this list by reference, and addItem and ItemDeleteListener change it in
     * place, so any list passed in must allow add and remove.
     */
    List<PriceSettingInfo> items=new ArrayList<>();

    /**
     * Taken from the first parent seen in createHolder; ItemDeleteListener uses it for its toast.
     */
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CostHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public void setItems(List<PriceSettingInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(PriceSettingInfo item) {
        this.items.add(item);

        notifyDataSetChanged();
    }

    public CostHolder createHolder(ViewGroup parent, int viewType){
        if(context==null){
            context=parent.getContext();
        }


        // Inflated with a null root, so the row root's layout params are not resolved against the
        // RecyclerView.
        View v= LayoutInflater.from(context).inflate(R.layout.item_create_service_cost,null);
        return new CostHolder(v);
    }

    public void bindHolder(CostHolder holder, int position){
        final PriceSettingInfo info=items.get(position);

        // A recycled holder still carries the previous row's watchers, kept in each EditText's
        // tag. They are removed first so that the setText calls below do not write this row's
        // values into the old entry.
        if(holder.etOne.getTag() instanceof TextWatcher){
            holder.etOne.removeTextChangedListener((TextWatcher) holder.etOne.getTag());
        }

        if(holder.etThree.getTag() instanceof TextWatcher){
            holder.etThree.removeTextChangedListener((TextWatcher) holder.etThree.getTag());
        }

        if(holder.etTwo.getTag() instanceof TextWatcher){
            holder.etTwo.removeTextChangedListener((TextWatcher) holder.etTwo.getTag());
        }

        final int pos=position+1;

        // The listener keeps this index, which stays correct because every add or delete rebinds
        // all rows.
        holder.delitem.setOnClickListener(new ItemDeleteListener(this,position));

        // With one row the delete control is disabled; ItemDeleteListener also refuses to remove
        // the last item.
        if(getItemCount()==1){
            holder.delitem.setEnabled(false);
        }else{
            holder.delitem.setEnabled(true);
        }

        // Only the last row shows the add button. Adding an item rebinds all rows, so the previous
        // last row hides its button.
        if(position==getItemCount()-1){
            holder.tvAdd.setVisibility(View.VISIBLE);

            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addItem(new PriceSettingInfo());
                }
            });
        }else{
            holder.tvAdd.setVisibility(View.GONE);
        }


        holder.etOne.setHint(position+".");
        holder.etThree.setHint(position+".");
        holder.etTwo.setHint(position+".");



        // An empty value gets an explanatory hint, replacing the index hint set above; a non-empty
        // value is shown as stored.
        if(TextUtils.isEmpty(info.name)){
            holder.etOne.setText("");
            holder.etOne.setHint("费用名称十字以内(选填)");
        }else{
            holder.etOne.setText(info.name);

        }

        if(TextUtils.isEmpty(info.acceptNum)){
            holder.etThree.setText("");
            holder.etThree.setHint("每天可购买量，默认无限制");
        }else{
            holder.etThree.setText(info.acceptNum);
        }

        // A price of 0 shows as an empty field with a hint, so 0 and unset look alike; otherwise a
        // stored 1250 is shown as 12.5.
        if(info.price==0){
            holder.etTwo.setText("");
            holder.etTwo.setHint("默认为0，有人报名后不可修改");
        }else{

            // price is kept in hundredths
            holder.etTwo.setText(String.valueOf(info.price/100.0));
        }

        // Focus is restored from the flags because rebinding can hand this row to another view.
        // The cursor goes to the end of the stored text, so a name "abc" puts it at 3.
        if(info.focusOne) {
            if(!holder.etOne.isFocused()){
                holder.etOne.requestFocus();
            }

            CharSequence text = info.name;
            int cursor = TextUtils.isEmpty(text)?0:text.length();
            holder.etOne.setSelection(cursor);
        }else{
            if(holder.etOne.isFocused())
                holder.etOne.clearFocus();

        }

        if(info.focusTwo) {
            if(!holder.etThree.isFocused()){
                holder.etThree.requestFocus();
            }

            CharSequence text = info.acceptNum;
            int cursor = TextUtils.isEmpty(text)?0:text.length();
            holder.etThree.setSelection(cursor);
        }else{
            if(holder.etThree.isFocused())
                holder.etThree.clearFocus();
        }

        if(info.focusThree) {
            if(!holder.etTwo.isFocused()){
                holder.etTwo.requestFocus();
            }
            CharSequence text = String.valueOf(info.price);


        }else{
            if(holder.etTwo.isFocused())
                holder.etTwo.clearFocus();
        }

        // On touch-up, the focus flags are moved to this field before focus is requested, so a
        // later rebind returns focus here. Returning false lets the EditText still handle the
        // touch itself.
        holder.etOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    boolean hasFocus = info.focusOne;
                    setFocus(position,1);
                    if(!hasFocus && !holder.etOne.isFocused()){
                        holder.etOne.requestFocus();
                        holder.etOne.onWindowFocusChanged(true);
                    }
                }

                return false;
            }
        });

        holder.etThree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    boolean hasFocus = info.focusTwo;
                    setFocus(position,2);
                    if(!hasFocus && !holder.etThree.isFocused()){
                        holder.etThree.requestFocus();
                        holder.etThree.onWindowFocusChanged(true);
                    }
                }

                return false;
            }
        });

        holder.etTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    boolean hasFocus = info.focusThree;
                    setFocus(position,3);
                    if(!hasFocus && !holder.etTwo.isFocused()){
                        holder.etTwo.requestFocus();
                        holder.etTwo.onWindowFocusChanged(true);
                    }
                }

                return false;
            }
        });

        // The new watchers are attached after the setText calls, so they only see later edits.
        // Each is stored in its field's tag so the next bind can remove it.
        TextWatcher nameWatcher=new NameWatcher(this,info);
        holder.etOne.addTextChangedListener(nameWatcher);
        holder.etOne.setTag(nameWatcher);

        TextWatcher acceptWatcher=new AcceptNumWatcher(this,info);
        holder.etThree.addTextChangedListener(acceptWatcher);
        holder.etThree.setTag(acceptWatcher);


        TextWatcher priceWatcher=new PriceWatcher(this,info,position,holder);
        holder.etTwo.addTextChangedListener(priceWatcher);
        holder.etTwo.setTag(priceWatcher);

    }

    /**
     * Clears all three flags on every item, then sets one. Flag 1 is the name field, 2 is the
     * quantity field (etThree), and any other value is the price field (etTwo); for example,
     * setFocus(2,3) leaves only items[2].focusThree true.
     */
    private void setFocus(int index,int flag){
        for(PriceSettingInfo item:items){
            item.focusOne=false;
            item.focusTwo=false;
            item.focusThree=false;
        }

        if(flag==1){
            items.get(index).focusOne=true;
        }else if(flag==2){
            items.get(index).focusTwo=true;
        }else{
            items.get(index).focusThree=true;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CostHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.edit_one)
        EditText etOne;
        @BindView(R.id.edit_two)
        EditText etTwo;
        @BindView(R.id.edit_three)
        EditText etThree;
        @BindView(R.id.del_item)
        View delitem;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        CostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Only afterTextChanged does work here, passing the finished text to applyText.
     */
    abstract class SimpleTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            applyText(s);
        }

        protected abstract void applyText(Editable s);
    }

}
