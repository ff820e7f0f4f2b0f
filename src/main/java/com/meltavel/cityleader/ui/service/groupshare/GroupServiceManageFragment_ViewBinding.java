/*
 * Connects the fragment's annotated view fields to views in the inflated layout and routes taps on
 * the share view to btnShare. The constructor fills each field, and Utils throws if a required
 * view is missing. unbind clears the fields, detaches the click listener, and may be called only
 * once.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class GroupServiceManageFragment_ViewBinding<T extends GroupServiceManageFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener that was attached to it.
     */
    private View shareView;

    @UiThread
    public GroupServiceManageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbarLeftIbtn = Utils.findRequiredViewAsType(source, R.id.toolbar_left_ibtn, "field 'mToolbarLeftIbtn'", ImageView.class);
        View view;
        // A single lookup serves both the field and the click method, so the error text names
        // both.
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'btnShare'");
        target.mToolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'", ImgTextView.class);
        shareView = view;
        // The debouncing listener collapses rapid repeated taps into one btnShare call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnShare();
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProject'",
                TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'",
                TextView.class);
        target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number,
                "field 'tvMemberNumber'", TextView.class);
        target.tvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number,
                "field 'tvGroupNumber'", TextView.class);
        target.tvDuringTime = Utils.findRequiredViewAsType(source, R.id.tv_during_time,
                "field 'tvDuringTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field " +
                "'tvEndTime'", TextView.class);
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'",
                TextView.class);
        target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'",
                TextView.class);
        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarLeftIbtn = null;
        target.mToolbarRightTv = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.tvProject = null;
        target.tvPrice = null;
        target.tvMemberNumber = null;
        target.tvGroupNumber = null;
        target.tvDuringTime = null;
        target.tvEndTime = null;
        target.tvSuccess = null;
        target.tvJoin = null;
        target.tvCreate = null;

        // Detaching the listener stops a late tap from calling btnShare on a fragment whose views
        // are cleared.
        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }
}
