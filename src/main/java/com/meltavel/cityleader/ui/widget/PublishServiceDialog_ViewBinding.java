/*
 * Binds PublishServiceDialog's list view and routes clicks on its cancel and confirm views to
 * onClickView, which tells them apart by view id. Each view is required, so a layout missing one
 * fails at bind time. DebouncingOnClickListener drops rapid repeat taps, and unbind detaches both
 * listeners and clears every reference.
 */
package com.meltavel.cityleader.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class PublishServiceDialog_ViewBinding<T extends PublishServiceDialog>
        implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can remove the click listeners it set.
     */
    private View cancelView;
    private View okView;

    public PublishServiceDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_service_publish_list, "field" +
                " 'listView'", ClPullToRefreshListView.class);
        cancelView =
                Utils.findRequiredView(source, R.id.iv_between_time_picker_dialog_cancel, "method " +
                        "'onClickView'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        okView = Utils.findRequiredView(source, R.id.iv_between_time_picker_dialog_ok, "method " +
                "'onClickView'");
        okView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; a second call throws rather than touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;

        this.target = null;
    }
}
