/*
 * A dialog fragment that collects a search text and a write-off filter and posts them on the
 * default EventBus as a UserManagerSearchEvent. ButterKnife binds its views in onCreateView. Three
 * buttons switch the filter, each highlighting itself and storing WRITEOFF, UNWRITEOFF or ALL in
 * writeOffType. Confirm posts the event and closes the dialog, cancel just closes it, and dismiss
 * releases the bindings before closing.
 */
package com.meltavel.cityleader.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.UserManagerSearchEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class UserManagerFindDialog extends BaseDialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.edt_user_manage_param)
    ClearEditText mEdtUserManageParam;
    @BindView(R.id.ll_user_manage_header)
    LinearLayout mLlUserManageHeader;
    @BindView(R.id.btn_is_write_off)
    Button mBtnIsWriteOff;
    @BindView(R.id.btn_not_write_off)
    Button mBtnNotWriteOff;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_all_user)
    Button mBtnAllUser;

    /**
     * Starts as WRITEOFF to match the highlight set in onCreateView; only the three select methods
     * change it.
     */
    private String writeOffType = "WRITEOFF";

    /**
     * A non-null bundle becomes the dialog's arguments before it is shown; the tag is the class's
     * simple name.
     */
    public static void show(FragmentActivity activity, Bundle bundle) {
        UserManagerFindDialog dialog = new UserManagerFindDialog();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        dialog.show(activity.getFragmentManager(),UserManagerFindDialog.class.getSimpleName());
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.dialog_user_manager_find, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A transparent window background leaves only the layout's own background visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Sets the look for the default WRITEOFF choice; the all-users button keeps whatever
        // background the layout gives it.
        highlightWriteOff();
        return view;
    }

    private void highlightWriteOff() {
        mBtnIsWriteOff.setBackgroundResource(R.drawable.selector_btn_primary);
        mBtnIsWriteOff.setTextColor(Color.WHITE);
        mBtnNotWriteOff.setBackground(null);
        mBtnNotWriteOff.setTextColor(Color.BLACK);
    }

    /**
     * Each select method gives its button the primary background and white text, gives the other
     * two no background and black text, and records the filter value.
     */
    private void selectWriteOff() {
        mBtnIsWriteOff.setBackgroundResource(R.drawable.selector_btn_primary);
        mBtnIsWriteOff.setTextColor(Color.WHITE);
        mBtnNotWriteOff.setBackground(null);
        mBtnAllUser.setBackground(null);
        mBtnNotWriteOff.setTextColor(Color.BLACK);
        mBtnAllUser.setTextColor(Color.BLACK);
        writeOffType = "WRITEOFF";
    }

    private void selectNotWriteOff() {
        mBtnNotWriteOff.setBackgroundResource(R.drawable.selector_btn_primary);
        mBtnIsWriteOff.setBackground(null);
        mBtnAllUser.setBackground(null);
        mBtnIsWriteOff.setTextColor(Color.BLACK);
        mBtnNotWriteOff.setTextColor(Color.WHITE);
        mBtnAllUser.setTextColor(Color.BLACK);
        writeOffType = "UNWRITEOFF";
    }

    private void selectAllUsers() {
        mBtnNotWriteOff.setBackground(null);
        mBtnIsWriteOff.setBackground(null);
        mBtnAllUser.setBackgroundResource(R.drawable.selector_btn_primary);
        mBtnIsWriteOff.setTextColor(Color.BLACK);
        mBtnNotWriteOff.setTextColor(Color.BLACK);
        mBtnAllUser.setTextColor(Color.WHITE);
        writeOffType = "ALL";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.dismiss();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The text is sent exactly as typed, even when empty, together with the current
                // writeOffType.
                String searchValue = mEdtUserManageParam.getText().toString();
                UserManagerSearchEvent searchEvent = new UserManagerSearchEvent();
                searchEvent.searchValue = searchValue;
                searchEvent.writeOffType = writeOffType;
                EventBus.getDefault().post(searchEvent);
                dismiss();
                break;
        }
    }

    @OnClick({R.id.btn_all_user, R.id.btn_is_write_off, R.id.btn_not_write_off})
    public void writeOffStatusClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_all_user:
                selectAllUsers();
                break;
            case R.id.btn_is_write_off:
                selectWriteOff();
                break;
            case R.id.btn_not_write_off:
                selectNotWriteOff();
                break;
        }
    }
}
