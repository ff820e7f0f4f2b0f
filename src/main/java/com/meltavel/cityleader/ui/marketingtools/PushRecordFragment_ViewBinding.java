/*
 * Binds the views of PushRecordFragment's layout into its fields, and routes clicks on the back
 * and research views to leftBtnClick and tvResearch. The constructor does every lookup at once and
 * keeps the two clickable views, so that unbind can detach their listeners. unbind then nulls all
 * four fields and may run only once.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

public class PushRecordFragment_ViewBinding<T extends PushRecordFragment> implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's fields because unbind clears those fields before it detaches
     * the listeners.
     */
    private View toolbarLeftView;
    private View tvResearchView;

    public PushRecordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description, naming the field and method, when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'leftBtnClick'");
        target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
        toolbarLeftView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap calls leftBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftBtnClick();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_research, "field 'tvResearch' and method 'tvResearch'");
        target.tvResearch = Utils.castView(view, R.id.tv_research, "field 'tvResearch'", TextView.class);
        tvResearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvResearch();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_push_record, "field 'listView'", ClPullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of the first call, so a second call throws here instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarLeftIbtn = null;
        target.toolbarTitle = null;
        target.tvResearch = null;
        target.listView = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture target.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        tvResearchView.setOnClickListener(null);
        tvResearchView = null;

        this.target = null;
    }
}
