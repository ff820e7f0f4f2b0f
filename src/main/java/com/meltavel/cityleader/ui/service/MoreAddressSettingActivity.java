/*
 * Lets the user edit a free-text address and hands it back to the caller. The starting value comes
 * from the intent extra "more_address". Confirming through the toolbar's right action returns the
 * field's text under the same key with RESULT_OK and finishes. initView must run before
 * initAddress, because initAddress writes to addressEdt.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class MoreAddressSettingActivity extends BaseToolbarActivity {
    private String address;
    private EditText addressEdt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_setting);
        initView();
        initAddress();

    }

    private void initAddress() {
        address = getIntent().getStringExtra("more_address");
        // A blank or missing extra clears the field and replaces the hint that initView set.
        if(Validator.isBlank(address)) {
            addressEdt.setText("");
            addressEdt.setHint("请填写详细地址");
        }else {
            addressEdt.setText(address);
        }

    }

    private void initView() {
        setTitle("地址设置");
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is returned as typed, including an empty string; no blank check is made
                // on confirm.
                address = addressEdt.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("more_address",address);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        addressEdt = (EditText)findViewById(R.id.edt_tips_setting_tips);
        addressEdt.setHint("详细地址设置");
    }
}
