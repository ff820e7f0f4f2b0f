/*
 * Dialog that reports how many text messages were sent, and how many of them succeeded and failed,
 * with each count shown in red. The counts come from a SendMsgStatusInfo in the arguments. It is
 * read in onCreate and written into the text views once they are bound in onCreateView. The
 * push-record button opens PushRecordFragment and closes this dialog; the confirm button only
 * closes it.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.SendMsgStatusInfo;

/**
 * 发送状态对话框
 */
public class SendMsgSuccessDialog extends DialogFragment {

    @BindView(R.id.tv_all_send)
    TextView tvAllSend;
    @BindView(R.id.tv_send_success_fail)
    TextView tvSendSuccessFail;
    @BindView(R.id.tv_push_record)
    TextView tvPushRecord;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    private Unbinder unbinder;

    private SendMsgStatusInfo statusInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        // The arguments must be set and hold this key: show attaches them only when they are
        // non-null, and fillTexts reads statusInfo without a check.
        statusInfo = (SendMsgStatusInfo) getArguments().getSerializable("send_msg_status");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity().getWindow() != null) {
            // Makes the host activity's window transparent, not the dialog's own window.
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_send_msg_success, container);
        // Binding must come before fillTexts, which writes to the bound text views.
        unbinder = ButterKnife.bind(this, view);
        setupWindow();
        fillTexts();
        return view;
    }

    private void fillTexts() {

        String sendStr = "本次发送短信<font color='#FF0000'>%s</font>条";
        // With allSend 12 the markup wraps 12 in a red font tag, so Html.fromHtml shows 12 in red
        // inside the sentence.
        sendStr = String.format(sendStr, statusInfo.allSend);
        tvAllSend.setText(Html.fromHtml(sendStr));

        String scFailStr = "成功<font color='#FF0000'>%s</font>条，失败<font color='#FF0000'>%s</font>条";
        // Success count fills the first placeholder and failure count the second; swapping the
        // arguments would swap the labels' numbers.
        scFailStr = String.format(scFailStr, statusInfo.successSend, statusInfo.failSend);
        tvSendSuccessFail.setText(Html.fromHtml(scFailStr));

    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim of zero leaves the content behind the dialog undarkened.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    public static SendMsgSuccessDialog show(FragmentActivity activity, Bundle args) {
        SendMsgSuccessDialog dialog = new SendMsgSuccessDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        dialog.show(activity.getFragmentManager(), SendMsgSuccessDialog.class.getSimpleName());
        return dialog;
    }

    @OnClick({R.id.tv_push_record, R.id.tv_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_push_record: // 推广记录
                // Requires the host to be a FragmentActivity; the cast throws otherwise.
                PushRecordFragment.showPushRecord((FragmentActivity) getActivity(), null);
                dismiss();
                break;
            case R.id.tv_enter: // 确定
                dismiss();
                break;
        }
    }

}
