/*
 * Writes the name field's text into the bound PriceSettingInfo.name after each edit, using an
 * empty string when the field is cleared. CostAdapter attaches a fresh one on every bind, and it
 * reaches the inner class SimpleTextWatcher through adapter.super().
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.text.Editable;
import android.text.TextUtils;

import com.meltavel.cityleader.bean.PriceSettingInfo;

class NameWatcher extends CostAdapter.SimpleTextWatcher {

    final CostAdapter adapter;
    final PriceSettingInfo info;

    NameWatcher(CostAdapter adapter,PriceSettingInfo info){
        adapter.super();
        this.adapter = adapter;
        this.info=info;
    }

    @Override
    protected void applyText(Editable s) {
        if(TextUtils.isEmpty(s)){
            info.name="";
        }else{
            info.name= String.valueOf(s);
        }
    }
}
