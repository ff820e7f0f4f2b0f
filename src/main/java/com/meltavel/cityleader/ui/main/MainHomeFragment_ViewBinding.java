/*
 * Wires MainHomeFragment's four @BindView fields to their views in the given source view and
 * routes clicks on rl_publish to onViewClick. unbind reverses both and may be called only once.
 */
package com.meltavel.cityleader.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class MainHomeFragment_ViewBinding<T extends MainHomeFragment> implements Unbinder {
    protected T target;
    private View publishView;

    public MainHomeFragment_ViewBinding(final T target, View source) {

        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.llPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
        target.tvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tvServiceTitle'", TextView.class);
        target.tvServiceLocation = Utils.findRequiredViewAsType(source, R.id.tv_service_location, "field 'tvServiceLocation'", TextView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivContent'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_publish, "method 'onViewClick'");
        publishView = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a quick double
        // tap opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.llPublish = null;
        target.tvServiceTitle = null;
        target.tvServiceLocation = null;
        target.ivContent = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        publishView.setOnClickListener(null);
        publishView = null;

        this.target = null;
    }
}
