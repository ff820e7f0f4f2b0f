/*
 * Binds GroupOrderConfirmActivity's view fields to the inflated layout. The constructor looks up
 * each required view in source, casts it and assigns it to the target's fields. It also wires the
 * submit and start-time views to onViewClick through DebouncingOnClickListener. unbind clears
 * every field and both listeners, and it throws if called a second time.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.FullListView;

public class GroupOrderConfirmActivity_ViewBinding<T extends GroupOrderConfirmActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listeners from these two views.
     */
    private View submitView;
    private View startTimeView;

    public GroupOrderConfirmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        // One lookup serves both the field and the click wiring, so the id must exist or the
        // lookup fails.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.flvFillIn = Utils.findRequiredViewAsType(source, R.id.flv_fill_in, "field 'flvFillIn'", FullListView.class);
        view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onViewClick'");
        target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
        this.startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHeader = null;
        target.tvTitle = null;
        target.tvStartTime = null;
        target.tvTotalFee = null;
        target.tvFee = null;
        target.tvSubmit = null;
        target.flvFillIn = null;
        target.rlStartTime = null;
        target.etMark = null;

        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.startTimeView.setOnClickListener(null);
        this.startTimeView = null;

        this.target = null;
    }
}
