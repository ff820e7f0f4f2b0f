/*
 * Lets the user type an order number for write-off instead of scanning it. The confirm button
 * rejects blank input, parses the trimmed text as a long and sends it through WriteOffApi, which
 * reports back to this fragment's onSuccess and onError.
 */
package com.meltavel.cityleader.ui.verification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.WriteOffApi;
import com.meltavel.cityleader.bean.WriteOffInfo;
import com.meltavel.cityleader.bean.WriteOffResponseInfo;
import com.meltavel.cityleader.ui.base.BaseFragment;

public class VerificationPasswordFragment extends BaseFragment {
    private View confirmButton;
    private WriteOffApi writeOffPresenter;
    private EditText orderInput;
    /**
     * Kept between requests. A success with null data reopens the dialog with the bundle from an
     * earlier reply, or with null if there was none.
     */
    Bundle resultBundle = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before the view exists, so it is ready by the time the confirm
        // button can be clicked.
        writeOffPresenter = new WriteOffApi(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_password, container, false);
        confirmButton = view.findViewById(R.id.btn_sure_write_off);
        orderInput = (EditText) view.findViewById(R.id.edit_tips);
        bindConfirmButton();
        return view;
    }

    private void bindConfirmButton() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank test runs on the untrimmed text, while parsing trims it. For example,
                // " 42 " becomes orderNo 42, while "4 2", "42a" or a number beyond the long range
                // throws NumberFormatException and shows the format toast.
                if (Validator.isBlank(orderInput.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入核销号码", Toast.LENGTH_SHORT).show();
                } else {
                    WriteOffInfo writeOffInfo = new WriteOffInfo();
                    try {
                        writeOffInfo.orderNo = Long.valueOf(orderInput.getText().toString().trim());
                        writeOffPresenter.writeOff(writeOffInfo);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "数字不是核销号码格式，请检查", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            // Only the write-off reply code opens the state dialog, which is attached to the host
            // activity.
            case 120003:
                WriteOffResponseInfo writeOffResponseInfo = (WriteOffResponseInfo) result.getData();
                if (writeOffResponseInfo != null) {
                    resultBundle = new Bundle();
                    resultBundle.putSerializable("write_off_state",writeOffResponseInfo );
                }
                WriteOffStateDialog.newInstance(getActivity(),resultBundle);
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
        // Every failed request gets the same toast whatever its code, unlike the activity, which
        // filters on 120003.
        Toast.makeText(getActivity(), "请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
