/*
 * Reads a write-off number typed by the user, sends it through VerificationPresenter, and opens
 * WriteOffStateFragment with the reply. The presenter is built in onCreate with this fragment
 * passed in. The overridden onSuccess picks the write-off reply by request code and wraps the
 * response in a Bundle for the dialog.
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
import com.meltavel.cityleader.bean.WriteOffInfo;
import com.meltavel.cityleader.bean.WriteOffResponseInfo;
import com.meltavel.cityleader.presenter.VerificationPresenter;
import com.meltavel.cityleader.ui.base.BaseFragment;

public class PaswordFragment extends BaseFragment{
    private View mBtnWriOff;
    private EditText mInputText;

    private VerificationPresenter mVerificationPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so the presenter already exists when the click
        // listener set up in initData uses it.
        mVerificationPresenter = new VerificationPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_password, container, false);
        mBtnWriOff = view.findViewById(R.id.btn_sure_write_off);
        mInputText = (EditText) view.findViewById(R.id.edit_tips);
        initData();
        return view;
    }

    private void initData() {
        mBtnWriOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the raw text; trimming happens only when the number is
                // parsed below.
                if (Validator.isBlank(mInputText.getText().toString())){
                    Toast.makeText(getActivity(),"请输入核销号码",Toast.LENGTH_SHORT).show();
                }else {
                    WriteOffInfo info = new WriteOffInfo();
                    try {
                        // Long.valueOf parses the trimmed text, so " 0012345 " gives 12345.
                        // Letters, a decimal point or a value past Long.MAX_VALUE throw
                        // NumberFormatException, which shows the format toast and sends no
                        // request.
                        info.orderNo = Long.valueOf(mInputText.getText().toString().trim());
                        mVerificationPresenter.WriteOffTicketPresenter(info);
                    }catch (NumberFormatException e){
                        Toast.makeText(getActivity(),"数字不是核销号码格式，请检查",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Filled only when a non-null response arrives; show skips setArguments when it receives null.
     */
    Bundle bundle = null;
    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()){
            // write-off ticket request
            case 120003:
                WriteOffResponseInfo writeOffResponseInfo = (WriteOffResponseInfo) result.getResponse();
                if (writeOffResponseInfo!=null){
                    bundle = new Bundle();
                    bundle.putSerializable("write_off_state",writeOffResponseInfo);
                }
                WriteOffStateFragment.show(getActivity(),bundle);
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
        // Every failed request shows the same generic retry toast, whatever the result holds.
        Toast.makeText(getActivity(),"请求错误，请稍后重试",Toast.LENGTH_SHORT).show();
    }
}
