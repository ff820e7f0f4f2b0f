/*
 * Shows a title-less, translucent dialog built from the toast layout, with a transparent window
 * background and no dimming behind it. The static show() method creates the fragment, attaches an
 * optional Bundle and adds it through the activity's framework fragment manager.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meltavel.cityleader.R;

/**
 * Toast弹出框
 */
public class ToastFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The style must be set here in onCreate, before the dialog is built, or the no-title
		// translucent look is not applied.
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getActivity().getWindow() != null) {
			getActivity().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
		}
		View view = inflater.inflate(R.layout.toast, container);

		initShow();

		return view;
	}
	
	private void initShow() {
		// getDialog() is dereferenced here, so the fragment must be shown as a dialog, as show()
		// does.
		Window window = getDialog().getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0f;
		window.setAttributes(params);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public static ToastFragment show(FragmentActivity activity, Bundle bundle) {
		ToastFragment bottomFragment = new ToastFragment();
		if (bundle != null) {
			bottomFragment.setArguments(bundle);
		}
		bottomFragment.show(activity.getFragmentManager(),
				ToastFragment.class.getSimpleName());
		return bottomFragment;
	}
}
