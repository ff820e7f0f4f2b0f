/*
 * Collects feedback text and submits it. start launches the screen for a result, and onClick
 * checks the text, hands it to AccountApi.requestVerifyCode and then finishes without waiting. The
 * success toast for task id 140001 is shown from onSuccess, which can run after finish has been
 * called.
 */
package com.meltavel.cityleader.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class SuggestionActivity extends BaseToolbarActivity {
    /**
     * Callers pass this as the request code. It is a mutable static, so any change applies to
     * every later launch.
     */
    public static int REQUEST_CODE = 20;

    @BindView(R.id.edit_suggestion)
    EditText editSuggestion;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Looks up the same id as editSuggestion; onClick reads the text from this field.
     */
    private EditText suggestionEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_page);
        ButterKnife.bind(this);
        suggestionEditText = (EditText) findViewById(R.id.edit_suggestion);

        initTitle();
    }

    public static void start(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, SuggestionActivity.class);

        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void initTitle() {
        setTitle("意见反馈");
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getTaskId()) {
            case 140001:
                Toast.makeText(this, "            意见提交成功\r\n云帆将尽快处理并反馈给您", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        String suggest = suggestionEditText.getText().toString();
        // A blank entry only shows a toast; the screen stays open and nothing is sent.
        if (Validator.isBlank(suggest)) {
            showToast("请输入意见反馈");
        } else {
            new AccountApi(this).requestVerifyCode(suggest);
            // Finishes right after issuing the request, without waiting for the response.
            finish();
        }
    }
}
