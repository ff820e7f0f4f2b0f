/*
 * Shows the toast layout as a dialog with no title bar on a translucent theme, clearing the host
 * window's background and the dim behind the dialog. createAndShow builds the dialog, gives it any
 * arguments and shows it in one call.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meltavel.cityleader.R;

public class ToastDialogFragment extends DialogFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        int style = STYLE_NO_TITLE;
        int theme = android.R.style.Theme_Translucent;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity().getWindow() != null) {
            // ColorDrawable(0) is fully transparent; this changes the activity's window, not the
            // dialog's.
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.toast, container);
        clearDimAmount();
        return view;
    }

    private void clearDimAmount() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero removes the darkening behind the dialog; the edited attributes only apply once they
        // are set back on the window.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static ToastDialogFragment createAndShow(FragmentActivity activity, Bundle arguments){
        ToastDialogFragment toastDialogFragment = new ToastDialogFragment();
        if (arguments != null) {
            toastDialogFragment.setArguments(arguments);
        }
        toastDialogFragment.show(activity.getFragmentManager(), ToastDialogFragment.class.getSimpleName());
        return toastDialogFragment;
    }
}
