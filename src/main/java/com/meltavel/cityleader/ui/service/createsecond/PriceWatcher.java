package com.meltavel.cityleader.ui.service.createsecond;

import android.text.Editable;
import android.text.TextUtils;

import com.meltavel.cityleader.bean.PriceSettingInfo;

class PriceWatcher extends CostAdapter.SimpleTextWatcher {
    final CostAdapter adapter;
    final PriceSettingInfo info;
    final int position;
    final CostAdapter.CostHolder holder;

    PriceWatcher(CostAdapter adapter,PriceSettingInfo info,int position,CostAdapter.CostHolder holder){
        adapter.super();
        this.adapter = adapter;
        this.info=info;
        this.position=position;
        this.holder=holder;
    }

    @Override
    protected void applyText(Editable s) {
        // Clearing the field resets the price to 0. A leading '.' while the stored price is 0,
        // or a lone '.', clears the text, which fires this watcher again with empty input.
        if(TextUtils.isEmpty(s)){
            info.price=0;
        }else if((adapter.items.get(position).price==0||s.length()==1)&&".".equals(String.valueOf(s.toString().charAt(0)))) {
            // a leading '.' on an empty price is cleared
            holder.etTwo.setText("");
        }else{
            // Stores hundredths, for example "12.5" becomes 1250.0.
            info.price=Double.valueOf(s.toString())*100;
        }
    }
}
