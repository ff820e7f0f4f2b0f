/*
 * Full-screen translucent dialog that only inflates the loading layout and keeps the inherited
 * defaults. showLoadingDialog creates it, attaches the optional bundle and shows it through the
 * platform FragmentManager under the class's simple name. It returns the instance so the caller
 * can dismiss it later.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so this translucent theme replaces the one the base class
        // set.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_loading, container, false);
    }


    public static LoadingDialog showLoadingDialog(FragmentActivity activity, Bundle bundle) {
        LoadingDialog frg = new LoadingDialog();
        if (bundle != null) {
            frg.setArguments(bundle);
        }
        frg.show(activity.getFragmentManager(), LoadingDialog.class.getSimpleName());
        return frg;
    }


}
