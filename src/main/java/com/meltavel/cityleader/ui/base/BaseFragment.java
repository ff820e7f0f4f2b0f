/*
 * Base for support-library fragments. onCreate builds a ShowTools toaster and fetches a
 * PermissionHelper for the host activity, and both are shared with subclasses through public
 * fields. Network-view and permission callbacks are empty defaults meant to be overridden.
 * Permission results reaching onRequestPermissionsResult are forwarded to the helper, and
 * getLocalStorageInfo exposes the application-wide storage object.
 */
package com.meltavel.cityleader.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.widget.ShowTools;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.LocalStorageInfo;

public class BaseFragment extends Fragment implements OnPermissionCallback, IViewCallBack {
    /**
     * Assigned in onCreate, so the showToast overloads need onCreate to have run first or they hit
     * a null field.
     */
    public ShowTools showTools;
    /**
     * Also assigned in onCreate; onRequestPermissionsResult uses it without a null check.
     */
    public PermissionHelper permissionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTools = new ShowTools(getActivity());
        permissionHelper = PermissionHelper.getInstance(getActivity());
    }

    @Override
    public void onProcess(int viewId) {

    }

    @Override
    public void onSuccess(ResponseResult result) {

    }

    @Override
    public void onError(ResponseResult result) {

    }

    public void onCancel(int viewId) {

    }

    @Override
    public void onComplete() {

    }

    protected LocalStorageInfo getLocalStorageInfo() {
        // Reads the field from ClApplication.getInstance() on every call, so callers always see
        // the object currently stored there rather than a copy held by the fragment.
        return ClApplication.getInstance().localStorageInfo;
    }

    public void showToast(String message) {
        showTools.showToast(message);
    }

    public void showToast(int messageId) {
        // getString resolves the resource id through the attached activity, so the fragment must
        // be attached; the resulting text then goes through the String overload.
        showToast(getString(messageId));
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // The system result is passed straight to the helper with the same request code,
        // permissions and grant array.
        permissionHelper.onRequestPermissionsResult(requestCode, permission, grantResults);
    }
}
