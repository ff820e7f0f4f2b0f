/*
 * Writes the pager and indicator views of an OrdersActivity into its fields, looking up each one
 * as a required view in the given source, and clears them again in unbind.
 */
package com.meltavel.cityleader.ui.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrdersActivity_ViewBinding<T extends OrdersActivity> implements Unbinder {
    protected T target;

    public OrdersActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_order_content, "field 'contentVp'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentVp = null;
        target.magicIndicator = null;

        this.target = null;
    }
}
