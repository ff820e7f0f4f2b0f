/*
 * Connects ChangePasswordActivity to its layout: the constructor looks up each required view in
 * the source hierarchy and stores it in the activity's fields. It also wires the three eye icons
 * so a click reaches the activity's onClick through a debouncing listener, and gathers those same
 * icons into the passwords list. unbind reverses all of it, nulling the activity's fields and
 * detaching the listeners; it clears target last, so it can run only once per binding.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    /**
     * These are kept so unbind can still reach each icon to remove its click listener after
     * target's own fields have been nulled.
     */
    private View oldPasswordLookView;
    private View nowPasswordLookView;
    private View enterPasswordLookView;

    public ChangePasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.old_password_look, "field 'oldPasswordLook' and method 'onClick'");
        target.oldPasswordLook = Utils.castView(view, R.id.old_password_look, "field 'oldPasswordLook'", ImageView.class);
        oldPasswordLookView = view;
        // The debouncing listener keeps a burst of repeated taps from calling onClick several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.now_password_look, "field 'nowPasswordLook' and method 'onClick'");
        target.nowPasswordLook = Utils.castView(view, R.id.now_password_look, "field 'nowPasswordLook'", ImageView.class);
        nowPasswordLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_password_look, "field 'enterPasswordLook' and method 'onClick'");
        target.enterPasswordLook = Utils.castView(view, R.id.enter_password_look, "field 'enterPasswordLook'", ImageView.class);
        enterPasswordLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.oldPwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_change_password_oldPassword, "field 'oldPwdEdt'", ClearEditText.class);
        target.newPwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_change_password_newPassword, "field 'newPwdEdt'", ClearEditText.class);
        target.newPwdRepeatEdt = Utils.findRequiredViewAsType(source, R.id.edt_change_password_newPassword_repeat, "field 'newPwdRepeatEdt'", ClearEditText.class);
        target.changeBtn = Utils.findRequiredViewAsType(source, R.id.btn_change_password_change, "field 'changeBtn'", Button.class);
        // These are the same three icons already stored in the single fields, looked up again so
        // the activity can treat them as a group.
        target.passwords = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.old_password_look, "field 'passwords'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.now_password_look, "field 'passwords'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.enter_password_look, "field 'passwords'", ImageView.class));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, because the fields below were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.oldPasswordLook = null;
        target.nowPasswordLook = null;
        target.enterPasswordLook = null;
        target.oldPwdEdt = null;
        target.newPwdEdt = null;
        target.newPwdRepeatEdt = null;
        target.changeBtn = null;
        target.passwords = null;

        // Removing the listeners drops the icons' references to the anonymous listeners, which
        // hold target.
        oldPasswordLookView.setOnClickListener(null);
        oldPasswordLookView = null;
        nowPasswordLookView.setOnClickListener(null);
        nowPasswordLookView = null;
        enterPasswordLookView.setOnClickListener(null);
        enterPasswordLookView = null;

        // target is cleared last so the guard above rejects any later unbind.
        this.target = null;
    }
}
