/*
 * Shows a phone-number and check-code form for binding a mobile number. The phone field is linked
 * to the get-code button through ClearEditText.bindButton, and both buttons use this activity as
 * their click listener. Only the commit button is handled: it returns RESULT_OK and finishes
 * without passing any data back.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class MobileBindingActivity extends BaseToolbarActivity implements View.OnClickListener {

    private ClearEditText phoneEdit;
    private ClearEditText checkCodeEdit;
    private Button getCodeButton;
    private Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_binding);
        initViews();
    }

    private void initViews() {
        setTitle("绑定手机号");
        phoneEdit = (ClearEditText) findViewById(R.id.edt_mobile_binding_mobile);
        checkCodeEdit = (ClearEditText) findViewById(R.id.edt_mobile_binding_checkCode);
        getCodeButton = (Button) findViewById(R.id.btn_mobile_binding_getCode);
        commitButton = (Button) findViewById(R.id.btn_mobile_binding_commit);
        phoneEdit.bindButton(getCodeButton);
        // Both buttons share onClick, which tells them apart by view id.
        getCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mobile_binding_commit:
                setResult(RESULT_OK);
                finish();
                break;
            // Clicks on the get-code button land here and do nothing in this activity.
            default:
                break;
        }
    }
}
