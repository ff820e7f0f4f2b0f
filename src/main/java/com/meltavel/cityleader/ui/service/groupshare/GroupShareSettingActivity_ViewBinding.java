/*
 * Connects GroupShareSettingActivity's annotated fields to views in its layout, and sends clicks
 * on the project, duration, end-time and submit rows to its onViewClick. The constructor looks up
 * each view in source and stores it straight into the target's fields, which therefore cannot be
 * private. unbind undoes this: it clears those fields, removes the four click listeners and drops
 * the target, and a second call throws.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.CustomItemTextView;

public class GroupShareSettingActivity_ViewBinding<T extends GroupShareSettingActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View viewProject;
    private View viewSubmit;
    private View viewDuringTime;
    private View viewLastTime;

    /**
     * Every lookup is required: a view missing from the layout makes the lookup fail with the
     * quoted description, which names the field and method involved.
     */
    public GroupShareSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.custom_tv_project, "field 'itemProject' and method 'onViewClick'");
        target.itemProject = Utils.castView(view, R.id.custom_tv_project, "field 'itemProject'", CustomItemTextView.class);
        viewProject = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it is re-enabled, so a
        // quick double tap on a row does not reach onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // Views without click handling are found and cast in one step.
        target.itemPrice = Utils.findRequiredViewAsType(source, R.id.custom_tv_price, "field 'itemPrice'", CustomItemTextView.class);
        target.itemMemberNumber = Utils.findRequiredViewAsType(source, R.id.custom_tv_member_number, "field 'itemMemberNumber'", CustomItemTextView.class);
        view = Utils.findRequiredView(source, R.id.custom_tv_member_during, "field 'itemDuringTime' and method 'onViewClick'");
        target.itemDuringTime = Utils.castView(view, R.id.custom_tv_member_during, "field 'itemDuringTime'", CustomItemTextView.class);
        viewDuringTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_tv_last_time, "field 'itemLastTime' and method 'onViewClick'");
        target.itemLastTime = Utils.castView(view, R.id.custom_tv_last_time, "field 'itemLastTime'", CustomItemTextView.class);
        viewLastTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.itemGroupNumber = Utils.findRequiredViewAsType(source, R.id.custom_tv_group_limit, "field 'itemGroupNumber'", CustomItemTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // Bound as a plain View, so no cast is needed.
        target.llTouchView = Utils.findRequiredView(source, R.id.ll_touch_view, "field 'llTouchView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemProject = null;
        target.itemPrice = null;
        target.itemMemberNumber = null;
        target.itemDuringTime = null;
        target.itemLastTime = null;
        target.itemGroupNumber = null;
        target.btnSubmit = null;
        target.llTouchView = null;

        // Removing the listeners releases their references to target.
        viewProject.setOnClickListener(null);
        viewProject = null;
        viewDuringTime.setOnClickListener(null);
        viewDuringTime = null;
        viewLastTime.setOnClickListener(null);
        viewLastTime = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
