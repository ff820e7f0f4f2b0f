/*
 * Shows a full-screen, untitled dialog that sends a preview of a message to one phone number.
 * show4 attaches a Bundle whose "send_msg_content" and "send_default_phone" entries onCreateView
 * reads, and the phone entry prefills the input. Tapping the preview button builds a
 * SendCommitInfo from the message and the trimmed number and passes it to MessageApi. onSuccess
 * for request code 170002 shows a toast chosen by hasFail and closes the dialog. If the message or
 * the number is missing, a hint goes into tvWrongTrips and nothing is sent.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.MessageApi;
import com.meltavel.cityleader.bean.SendCommitInfo;
import com.meltavel.cityleader.bean.SendMsgResponse;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 预览发送短信
 */
public class PreviewDialog extends BaseDialogFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * are dropped together with the view.
     */
    private Unbinder unbinder;
    /**
     * Built with this fragment as its argument; the send result is handled in this class's
     * onSuccess.
     */
    private MessageApi presenter;

    @BindView(R.id.et_input_number)
    EditText etInputNumber;
    @BindView(R.id.wrong_trips)
    TextView tvWrongTrips;

    /**
     * Both stay null when the dialog is shown without arguments.
     */
    private String message = null;
    private String defaultPhone = null;
    private SendMsgResponse sendResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_preview, container,
                false);
        // Bundle.getString returns null for a missing key, so a Bundle without these entries
        // leaves the fields null.
        if (getArguments() != null) {
            message = getArguments().getString("send_msg_content");
            defaultPhone = getArguments().getString("send_default_phone");
        }

        presenter = new MessageApi(this);
        // Binding must come before etInputNumber is used just below, or the field would still be
        // null.
        unbinder = ButterKnife.bind(this, view);

        if (!Validator.isBlank(defaultPhone)) {
            etInputNumber.setText(String.valueOf(defaultPhone));
            // Puts the cursor after the last character of the prefilled number, so typing
            // continues at the end.
            etInputNumber.setSelection(etInputNumber.getText().length());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Arguments are attached before show so that onCreateView can read them. With null data the
     * phone field starts empty and a send attempt only shows the missing-content hint. The
     * fragment tag is the class's simple name.
     */
    public static PreviewDialog show4(FragmentActivity activity, Bundle data) {
        PreviewDialog dialog = new PreviewDialog();
        if (data != null) {
            dialog.setArguments(data);
        }
        dialog.show(activity.getFragmentManager(), PreviewDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            // The data is cast to SendMsgResponse, and its hasFail flag picks the failure or
            // success toast; the dialog is dismissed in both cases.
            case 170002:
                sendResponse = (SendMsgResponse) result.getData();
                if (sendResponse.hasFail) {
                    Toast.makeText(getActivity(), "发送失败,请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "预览短信发送成功", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_say_later, R.id.btn_enter_preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_say_later:
                dismiss();
                break;
            case R.id.btn_enter_preview:
                SendCommitInfo info = new SendCommitInfo();
                // The message is checked before the number, so when both are missing only the
                // content hint is shown.
                if (Validator.isBlank(message)) {
                    tvWrongTrips.setText("请输入短信内容");
                } else {
                    info.message = message;
                    // Trimmed, so spaces around the number are neither sent nor counted as input.
                    final String phoneNumber = etInputNumber.getText().toString().trim();
                    if (!Validator.isBlank(phoneNumber)) {
                        // A list holding exactly one entry, the number typed in the dialog.
                        info.mobiles = new ArrayList<String>() {
                            {
                                add(phoneNumber);
                            }
                        };
                        // The dialog stays open until onSuccess receives the reply and dismisses
                        // it.
                        presenter.sendMessage(info);
                    } else {
                        tvWrongTrips.setText("请输入电话号码");
                    }
                }
                break;
            default:
                break;
        }
    }
}
