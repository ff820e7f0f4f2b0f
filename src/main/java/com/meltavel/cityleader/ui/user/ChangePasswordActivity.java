/*
 * Changes the password. It checks the old, new and repeated password fields locally, calls
 * AccountApi.changePassword, and on code 10106 closes every activity, opens the login screen and
 * logs out. Each field has an eye icon that toggles between masked and visible input.
 * visibilityMap keys 0, 1 and 2 track the old, new and repeat fields.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.util2.ViewHelper;

import java.util.HashMap;
import java.util.List;

public class ChangePasswordActivity extends BaseToolbarActivity {


    private AccountApi presenter;
    @BindView(R.id.edt_change_password_oldPassword)
    ClearEditText oldPwdEdt;
    @BindView(R.id.edt_change_password_newPassword)
    ClearEditText newPwdEdt;
    @BindView(R.id.edt_change_password_newPassword_repeat)
    ClearEditText newPwdRepeatEdt;
    @BindView(R.id.btn_change_password_change)
    Button changeBtn;
    @BindView(R.id.now_password_look)
    ImageView nowPasswordLook;
    @BindView(R.id.old_password_look)
    ImageView oldPasswordLook;
    @BindView(R.id.enter_password_look)
    ImageView enterPasswordLook;
    /**
     * The list order (old, new, repeat) matches keys 0, 1 and 2 of visibilityMap.
     */
    @BindViews({R.id.old_password_look, R.id.now_password_look, R.id.enter_password_look})
    List<ImageView> passwords;
    private Unbinder unbinder;
    /**
     * A true value means the next tap on that field's icon masks the field. A false value means
     * the next tap reveals it.
     */
    HashMap<Integer, Boolean> visibilityMap = new HashMap<>();
    /**
     * Sets every icon in the list to the hide image. The index argument is ignored.
     */
    ButterKnife.Action<ImageView> showHideAction = new ButterKnife.Action<ImageView>() {

        @Override
        public void apply(ImageView view, int index) {
            setHideIcon(view, index);
        }

        public void setHideIcon(ImageView view, int index) {
            view.setImageResource(R.mipmap.password_hide);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must come after setContentView so the @BindView and @BindViews ids resolve before
        // initViews uses them.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    private void initViews() {
        setTitle("修改密码");
        presenter = new AccountApi(this);
        initVisibility();
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });


    }

    /**
     * All three keys start as true, so the first tap on any icon masks that field and keeps the
     * hide image.
     */
    private void initVisibility() {
        visibilityMap.put(0, true);
        visibilityMap.put(1, true);
        visibilityMap.put(2, true);
        ButterKnife.apply(passwords, showHideAction);
    }

    /**
     * The checks run in order: blank old, blank new, blank repeat, mismatch, then
     * ViewHelper.isPasswordValid. For example, new "abc" with repeat "abd" stops at the mismatch
     * toast, and the format is never checked. Only input that passes every check reaches
     * changePassword.
     */
    private void submit() {
        String oldPwd = oldPwdEdt.getText().toString();
        String newPwd = newPwdEdt.getText().toString();
        String newPwdRepeat = newPwdRepeatEdt.getText().toString();

        if (Validator.isBlank(oldPwd)) {
            showToast("请输入原密码");
            return;
        }

        if (Validator.isBlank(newPwd)) {
            showToast("请输入新密码");
            return;
        }

        if (Validator.isBlank(newPwdRepeat)) {
            showToast("请再次输入新密码");
            return;
        }

        if (!newPwd.equals(newPwdRepeat)) {
            showToast("两次新密码不一致");
            return;
        }

        if (!ViewHelper.isPasswordValid(newPwd)) {
            showToast(getString(R.string.password_format_error));
            return;
        }
        presenter.changePassword(oldPwd, newPwd);
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getCode()) {
            // On 10106 the screen finishes, every activity is closed, the login screen starts, and
            // then logout is called, so the user must sign in again.
            case 10106:
                finish();
                ClApplication.getInstance().closeAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
                presenter.logout();
                break;
            default:
                break;
        }
    }

    /**
     * Called after each input-type change so the caret sits after the last character.
     */
    private void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    @OnClick({R.id.old_password_look, R.id.now_password_look, R.id.enter_password_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.old_password_look:
                if (visibilityMap.get(0)) {
                    // 129 is InputType TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD
                    // (128), so the text is masked. The map flips to false, so the next tap
                    // reveals it.
                    oldPwdEdt.setInputType(129);
                    oldPasswordLook.setImageResource(R.mipmap.password_hide);
                    visibilityMap.put(0, false);
                } else {
                    // 144 is InputType TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the text shows in
                    // plain form. The map flips back to true.
                    oldPwdEdt.setInputType(144);
                    oldPasswordLook.setImageResource(R.mipmap.password_showing);
                    visibilityMap.put(0, true);
                }
                moveCursorToEnd(oldPwdEdt);


                break;
            case R.id.now_password_look:
                // Same toggle as the old-password case, for the new-password field, using key 1.
                if (visibilityMap.get(1)) {
                    newPwdEdt.setInputType(129);
                    nowPasswordLook.setImageResource(R.mipmap.password_hide);
                    visibilityMap.put(1, false);
                } else {
                    newPwdEdt.setInputType(144);
                    nowPasswordLook.setImageResource(R.mipmap.password_showing);
                    visibilityMap.put(1, true);
                }
                moveCursorToEnd(newPwdEdt);


                break;
            case R.id.enter_password_look:
                // Same toggle for the repeat field, using key 2.
                if (visibilityMap.get(2)) {
                    newPwdRepeatEdt.setInputType(129);
                    enterPasswordLook.setImageResource(R.mipmap.password_hide);
                    visibilityMap.put(2, false);
                } else {
                    newPwdRepeatEdt.setInputType(144);
                    enterPasswordLook.setImageResource(R.mipmap.password_showing);
                    visibilityMap.put(2, true);
                }
                moveCursorToEnd(newPwdRepeatEdt);


                break;
        }

    }


}
