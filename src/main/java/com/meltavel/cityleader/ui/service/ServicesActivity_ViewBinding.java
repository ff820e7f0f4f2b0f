/*
 * Binds ServicesActivity's contentVp and magicIndicator fields to views found by id in source, and
 * throws at construction if either view is missing or of the wrong type; unbind nulls both fields
 * and drops the target.
 */
package com.meltavel.cityleader.ui.service;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServicesActivity_ViewBinding<T extends ServicesActivity> implements Unbinder {
    protected T target;

    public ServicesActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_service_content, "field 'contentVp'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws here, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentVp = null;
        target.magicIndicator = null;

        this.target = null;
    }
}
