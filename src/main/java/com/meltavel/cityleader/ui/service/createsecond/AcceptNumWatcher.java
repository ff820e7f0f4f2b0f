/*
 * Copies the quantity field (etThree) into the bound PriceSettingInfo's acceptNum after each edit,
 * storing an empty string when the field is cleared; CostAdapter attaches a fresh one on every
 * bind.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.text.Editable;
import android.text.TextUtils;

import com.meltavel.cityleader.bean.PriceSettingInfo;

class AcceptNumWatcher extends CostAdapter.SimpleTextWatcher {
    final CostAdapter adapter;
    final PriceSettingInfo info;

    AcceptNumWatcher(CostAdapter adapter,PriceSettingInfo info){
        // SimpleTextWatcher is an inner class of CostAdapter, so it must be constructed through
        // the adapter instance.
        adapter.super();
        this.adapter = adapter;
        this.info=info;
    }

    @Override
    protected void applyText(Editable s) {
        if(TextUtils.isEmpty(s)){
            info.acceptNum="";
        }else{
            info.acceptNum= String.valueOf(s);
        }
    }
}
