/*
 * Binds RechargeRecordFragment's layout views into its fields. The back button is the one
 * clickable view, and its clicks are forwarded to leftBtnClick. The constructor looks up each view
 * by id and fails at once on any missing one. unbind nulls the seven fields, detaches the back
 * button's listener, and refuses any second call.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class RechargeRecordFragment_ViewBinding<T extends RechargeRecordFragment> implements Unbinder {
    protected T target;

    /**
     * The only view given a listener, kept so that unbind can still reach it after the target's
     * fields are cleared.
     */
    private View toolbarLeftView;

    public RechargeRecordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looked up untyped first, so the same view can serve both the field cast and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'leftBtnClick'");
        target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
        toolbarLeftView = view;
        // The debouncing listener ignores a second click that follows too closely, so a quick
        // double tap dismisses once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftBtnClick();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // findRequiredViewAsType combines lookup and cast; a missing id or a view of another type
        // throws, using the given description.
        target.toolbarRightIbtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_ibtn, "field 'toolbarRightIbtn'", ImageButton.class);
        target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", ImgTextView.class);
        target.toolbarRightLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_right_layout, "field 'toolbarRightLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_recharge_list, "field 'listView'", ClPullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarLeftIbtn = null;
        target.toolbarTitle = null;
        target.toolbarRightIbtn = null;
        target.toolbarRightTv = null;
        target.toolbarRightLayout = null;
        target.toolbar = null;
        target.listView = null;

        // Runs after the fields are nulled, which is why the view is held in its own field.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;

        this.target = null;
    }
}
