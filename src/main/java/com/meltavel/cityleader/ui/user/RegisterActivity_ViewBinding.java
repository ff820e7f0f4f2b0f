/*
 * Each view is found in the source hierarchy by id and cast to the type of the activity's field;
 * the four clickable ones are also kept in private fields, because unbind() nulls the activity's
 * fields first and still needs those views to remove their listeners. A missing id or wrong type
 * throws from Utils during construction, and fields assigned before that point stay set.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;

/**
 * Binds the views of a RegisterActivity and wires its get-code, password-visibility, commit and
 * back views to the activity's onClick; unbind() undoes all of it exactly once.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Null once unbind() has run; that is the marker the already-cleared check tests.
     */
    protected T target;

    private View getCodeView;
    private View passwordLookView;
    private View commitView;
    private View backView;

    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted text is used only in the exception message when the view is missing or of
        // another type.
        target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.edt_register_mobile, "field 'mobileEdit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_getCode, "field 'getCodeButton' and method 'onClick'");
        target.getCodeButton = Utils.castView(view, R.id.btn_register_getCode, "field 'getCodeButton'", TextView.class);
        getCodeView = view;
        // All four listeners forward to the same onClick, which switches on the view id;
        // debouncing drops a further click on any bound view until the current one has been
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.checkCodeEdit = Utils.findRequiredViewAsType(source, R.id.edt_register_checkCode, "field 'checkCodeEdit'", ClearEditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.edt_register_password, "field 'passwordEdit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.register_password_look, "field 'passwordLook' and method 'onClick'");
        target.passwordLook = Utils.castView(view, R.id.register_password_look, "field 'passwordLook'", ImageView.class);
        passwordLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recommendCodeEdit = Utils.findRequiredViewAsType(source, R.id.edt_register_recommendCode, "field 'recommendCodeEdit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'commitButton' and method 'onClick'");
        target.commitButton = Utils.castView(view, R.id.btn_register_commit, "field 'commitButton'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back view has no field on the activity, so backView is its only reference.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mobileEdit = null;
        target.getCodeButton = null;
        target.checkCodeEdit = null;
        target.passwordEdit = null;
        target.passwordLook = null;
        target.recommendCodeEdit = null;
        target.commitButton = null;

        // Detaching the listeners drops the anonymous classes that capture target, so these views
        // no longer reference the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        passwordLookView.setOnClickListener(null);
        passwordLookView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
