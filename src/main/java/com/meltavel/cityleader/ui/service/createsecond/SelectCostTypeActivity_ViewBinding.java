/*
 * Connects SelectCostTypeActivity to its layout: the constructor looks up each view by id, stores
 * it in the activity's fields, and hooks the cost type row, the amount row and the toolbar save
 * text to the activity's onViewClick. It keeps those three clickable views so that unbind can
 * detach their listeners and clear every field.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class SelectCostTypeActivity_ViewBinding<T extends SelectCostTypeActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    private View costTypeClickView;
    private View amountClickView;
    private View rightTextView;

    public SelectCostTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the message text names the
        // field and method involved.
        View view = Utils.findRequiredView(source, R.id.fl_cost_type, "field 'flCostType' and method 'onViewClick'");
        target.flCostType = Utils.castView(view, R.id.fl_cost_type, "field 'flCostType'", FrameLayout.class);
        costTypeClickView = view;
        // The debouncing listener ignores a click that follows another too closely, so a fast
        // double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_amount, "field 'flAmount' and method 'onViewClick'");
        target.flAmount = Utils.castView(view, R.id.fl_amount, "field 'flAmount'", RelativeLayout.class);
        amountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvCostType = Utils.findRequiredViewAsType(source, R.id.tv_cost_type, "field 'tvCostType'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'etAmount'", EditText.class);
        target.rvCost = Utils.findRequiredViewAsType(source, R.id.listview, "field 'rvCost'", RecyclerView.class);
        // Only a click target here, with no activity field, so unbind has just its listener to
        // clear.
        rightTextView = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onViewClick'");
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind call therefore fails instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.flCostType = null;
        target.flAmount = null;
        target.tvCostType = null;
        target.etAmount = null;
        target.rvCost = null;

        // Clearing the listeners drops their references to the activity held by the views.
        costTypeClickView.setOnClickListener(null);
        costTypeClickView = null;
        amountClickView.setOnClickListener(null);
        amountClickView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        this.target = null;
    }
}
