/*
 * Shows a tip dialog whose title and body are chosen by the "marking_dialog_status" argument, with
 * a confirm button that dismisses it. show builds the dialog, attaches the caller's bundle and
 * displays it through the activity's framework fragment manager. onCreate reads the status, and
 * onCreateView fills in the text and turns off background dimming.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavel.cityleader.R;

public class MarketingUnderstandDialog extends DialogFragment {

    @BindView(R.id.tv_dialog_title)
    TextView tv_title;

    @BindView(R.id.tv_dialog_content)
    TextView tv_content;

    @BindView(R.id.tv_dialog_submit)
    TextView tv_submit;

    private String dialogStatus;

    public MarketingUnderstandDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        // Arguments come from the bundle given to show; the status is read once here and used
        // later in onCreateView.
        dialogStatus = getArguments().getString("marking_dialog_status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 背景透明
        if (getActivity().getWindow() != null) {
            // ColorDrawable(0) is fully transparent. This changes the host activity's window, not
            // the dialog's.
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_show_tips, container);
        ButterKnife.bind(this, view);
        String title = "";
        String content = "";
        String submitContent = "";
        // The school texts are the defaults, so an unrecognised status still shows the school tip;
        // the button text is always i_know.
        title = getString(R.string.link_show_school);
        content = getString(R.string.link_show_school_tips);
        submitContent = getString(R.string.i_know);

        switch (dialogStatus) {
            case "linkshow_school":
                title = getString(R.string.link_show_school);
                content = getString(R.string.link_show_school_tips);
                break;
            case "linkshow_msg":
                title = getString(R.string.message_multi_send);
                content = getString(R.string.message_multi_send_tips);
                break;
            case "dialog_group_share":
                title = getString(R.string.group_share);
                content = getString(R.string.group_share_tips);
                break;
        }
        tv_title.setText(title);
        tv_content.setText(content);
        tv_submit.setText(submitContent);
        view.findViewById(R.id.tv_dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs for every status, so no variant shows a dimmed backdrop.
        dimBackground();
        return view;
    }

    @OnClick(R.id.tv_dialog_submit)
    public void know() {
        dismiss();
    }

    // 去掉对话框后面的遮暗效果
    private void dimBackground() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0.0 means no darkening of what lies behind the dialog; 1.0 would be fully
        // dark.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static MarketingUnderstandDialog show(FragmentActivity activity, Bundle bundle) {
        MarketingUnderstandDialog dialog = new MarketingUnderstandDialog();
        // With a null bundle, no arguments are set.
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        // Tagged with the class's simple name in the activity's framework FragmentManager, which
        // matches this android.app.DialogFragment.
        dialog.show(activity.getFragmentManager(), MarketingUnderstandDialog.class.getSimpleName());
        return dialog;
    }
}
