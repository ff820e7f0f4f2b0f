/*
 * Base for platform dialog fragments. Every subclass becomes an untitled dialog, and on Lollipop
 * and newer its status bar is tinted black. Empty defaults are supplied for the network-view and
 * permission callbacks, so subclasses override only the ones they need. The one callback with a
 * body is onError, which shows the server message as a toast; subclasses that override onError and
 * call super keep that toast.
 */
package com.meltavel.cityleader.ui.base;

import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.widget.ShowTools;
import com.meltavel.cityleader.R;

public class BaseDialogFragment extends DialogFragment implements OnPermissionCallback, IViewCallBack {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog is created, which is why it is in onCreate.
        // Subclasses call super first and then call setStyle again, so their theme replaces this
        // one.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // getDialog() is null when the fragment is used as an embedded view rather than shown
            // as a dialog, so the window setup is skipped then.
            if (getDialog()==null) return;
            Window window = getDialog().getWindow();
            // setStatusBarColor only takes effect once this flag is set, so the flag is added
            // first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onProcess(int viewId) {

    }

    @Override
    public void onSuccess(ResponseResult result) {

    }

    @Override
    public void onError(ResponseResult result) {
        // getActivity() is read when the callback arrives, so the fragment must still be attached
        // at that point.
        new ShowTools(getActivity()).showToast(result.getMessage());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {

    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {

    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionName) {

    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {

    }
}
