/*
 * Edits the service's tip text: the text passed in the intent under serviceTips fills the edit
 * box, and confirming returns the edited text under the same key with RESULT_OK and finishes.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class TipsSettingActivity extends BaseToolbarActivity {

    private EditText tipsEdit;

    private String tips;

    @Override
    protected void onCreate(Bundle prestoredBundle) {
        super.onCreate(prestoredBundle);
        setContentView(R.layout.activity_tips_setting);
        setupViews();
        // Must follow setupViews, where tipsEdit is found; with no extra, setText(null) leaves the
        // box empty.
        loadTips();
    }

    private void loadTips() {
        tips = getIntent().getStringExtra("serviceTips");
        tipsEdit.setText(tips);
    }

    private void setupViews() {
        setTitle("温馨提示");
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input comes back as an empty string, never null.
                String tipsContent = tipsEdit.getText().toString();
                tips = tipsContent;

                Intent intent = new Intent();
                intent.putExtra("serviceTips", tips);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        tipsEdit = findViewById(R.id.edt_tips_setting_tips);
    }
}
