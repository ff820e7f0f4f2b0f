/*
 * Binds SettingMoreActivity's views to it. The constructor looks up the version TextView and eight
 * clickable views in the given source view, and the Utils lookups fail if any of them is missing.
 * Every clickable view routes its clicks to the target's single onClickEvent, which tells them
 * apart by view id. Each clickable view is kept in a field so that unbind can detach its listener
 * and drop the reference. unbind may run only once: target is cleared at its end, and a second
 * call throws.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class SettingMoreActivity_ViewBinding<T extends SettingMoreActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null state is what marks the bindings as released.
     */
    protected T target;

    /**
     * These view fields exist only so that unbind can remove the listeners, one field per
     * clickable view.
     */
    private View aboutUsView;
    private View clearCacheView;
    private View suggestionView;
    private View updateView;
    private View productView;
    private View backFeeView;
    private View circleView;
    private View feeView;

    public SettingMoreActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error message if the view is absent or has another
        // type.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_user_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ftv_user_about_us, "method 'onClickEvent'");
        aboutUsView = view;
        // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a
        // double tap does not, for example, open two web screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All eight listeners call this same method; onClickEvent switches on the clicked
                // view's id.
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_user_clear_cache, "method 'onClickEvent'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_user_clear_suggestion, "method 'onClickEvent'");
        suggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_update, "method 'onClickEvent'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ftv_user_product, "method 'onClickEvent'");
        productView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_user_about_back_fee, "method 'onClickEvent'");
        backFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_user_about_circle, "method 'onClickEvent'");
        circleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ftv_user_about_fee, "method 'onClickEvent'");
        feeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Working on a local copy keeps the check and the clearing on one reference. A second
        // unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears the activity's field so that it no longer holds the view after unbinding.
        target.tvVersion = null;

        // Removing each listener before nulling its field drops the listener's reference to
        // target.
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        suggestionView.setOnClickListener(null);
        suggestionView = null;
        updateView.setOnClickListener(null);
        updateView = null;

        productView.setOnClickListener(null);
        productView = null;
        backFeeView.setOnClickListener(null);
        backFeeView = null;
        circleView.setOnClickListener(null);
        circleView = null;
        feeView.setOnClickListener(null);
        feeView = null;

        // Cleared last, so the guard above rejects any later unbind.
        this.target = null;
    }
}
