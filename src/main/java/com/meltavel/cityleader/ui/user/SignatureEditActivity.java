/*
 * Edits a signature. The current value arrives in the "signature" extra and prefills the field,
 * and the toolbar's confirm action returns the edited text under the same key with RESULT_OK. A
 * blank entry shows a toast and keeps the screen open, so the caller never receives a blank
 * signature with RESULT_OK.
 */
package com.meltavel.cityleader.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class SignatureEditActivity extends BaseToolbarActivity {
	private ClearEditText signatureEditText;
	private String signature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature_edit);
		signature = getIntent().getStringExtra("signature");
		initViews();
	}

	private void initViews() {
		setTitle("签名");
		setRightImgTxt("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The signature field is overwritten on every tap, even when the text is then
				// rejected as blank.
				signature = signatureEditText.getText().toString();
				if(Validator.isBlank(signature)){
					showToast("请输入个性签名");
				}else{
					Intent intent = new Intent();
					intent.putExtra("signature", signature);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		
		// The field is looked up after the toolbar listener is registered. The listener reads it
		// only on a tap, and by then it is set.
		signatureEditText = (ClearEditText) findViewById(R.id.edt_signature_edit_signature);
		signatureEditText.setText(signature);
	}
}
