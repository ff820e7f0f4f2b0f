/*
 * Binds RechargeResultFragment's layout views into its fields. Clicks on the back button go to
 * leftBtnClick, and clicks on both bottom buttons go to the shared btnClick. The constructor finds
 * each view by id and fails on any missing one. It keeps the three clickable views so that unbind
 * can remove their listeners. unbind nulls the nine view fields, detaches the listeners and clears
 * the target, so a second call throws.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class RechargeResultFragment_ViewBinding<T extends RechargeResultFragment> implements Unbinder {
    protected T target;

    /**
     * These three are held apart from the target because unbind nulls the target's fields before
     * it detaches the listeners.
     */
    private View toolbarLeftView;
    private View btnLeftView;
    private View btnRightView;

    public RechargeResultFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing. The untyped result
        // is reused for the cast and the listener.
        view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'leftBtnClick'");
        target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
        toolbarLeftView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap dismisses once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftBtnClick();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mRightTv'", ImgTextView.class);
        target.iconRecharge = Utils.findRequiredViewAsType(source, R.id.icon_recharge, "field 'iconRecharge'", ImageView.class);
        target.rechargeTrips = Utils.findRequiredViewAsType(source, R.id.recharge_trips, "field 'rechargeTrips'", TextView.class);
        // The field btnLeft is bound to the view with id btn_del_draft. btnClick switches on these
        // ids, not on the field names.
        view = Utils.findRequiredView(source, R.id.btn_del_draft, "field 'btnLeft' and method 'btnClick'");
        target.btnLeft = Utils.castView(view, R.id.btn_del_draft, "field 'btnLeft'", Button.class);
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that btnClick can tell the two buttons apart by
                // its id.
                target.btnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_draft, "field 'btnRight' and method 'btnClick'");
        target.btnRight = Utils.castView(view, R.id.btn_edit_draft, "field 'btnRight'", Button.class);
        btnRightView = view;
        // Same handler as the left button; only the view passed in differs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one step, and throws if the id is missing
        // or the view has another type.
        target.tvHasCount = Utils.findRequiredViewAsType(source, R.id.tv_has_count, "field 'tvHasCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled last, so this check makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarLeftIbtn = null;
        target.toolbarTitle = null;
        target.mToolbar = null;
        target.mRightTv = null;
        target.iconRecharge = null;
        target.rechargeTrips = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.tvHasCount = null;

        // Runs after the fields are nulled; it reaches the views through the references kept in
        // this object.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;

        this.target = null;
    }
}
