/*
 * Connects GuideFragment's two view fields and routes clicks on the try button to clickToTry;
 * unbind clears the fields and detaches the listener.
 */
package com.meltavel.cityleader.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
    protected T target;


    public GuideFragment_ViewBinding(T target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, R.id.tv_try, "field 'tvTry' and method 'clickToTry'");
        target.tvTry = view;
        // The button is also kept here because unbind nulls target.tvTry first and still needs the
        // view to remove its click listener.
        tryButton = view;
        // ButterKnife's debouncing listener drops repeat clicks until the main thread has moved
        // past the current one, so a rapid double tap posts a single event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToTry();
            }
        });

        target.ivSplash = Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTry = null;
        target.ivSplash = null;

        tryButton.setOnClickListener(null);
        tryButton = null;


        this.target = null;
    }

    private View tryButton;
}
