/*
 * Edits a nickname received in the "nickname" extra and returns it under the same key with
 * RESULT_OK. The toolbar's confirm action validates the text before finishing. A ButterKnife-bound
 * text callback trims the input to 15 characters, and the unbinder is released in onDestroy.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class NicknameEditActivity extends BaseToolbarActivity {

    private ClearEditText nicknameEdit;
    private String nickname;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_edit);
        // The Unbinder is kept so onDestroy can release the @OnTextChanged binding.
        unbinder = ButterKnife.bind(this);
        nickname = getIntent().getStringExtra("nickname");
        initView();
    }

    private void initView() {
        setTitle("昵称");
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickname = nicknameEdit.getText().toString();
                // Length is checked before blankness: a one-character entry gets the length
                // message, and text of two or more characters still has to pass Validator.isBlank
                // before it is returned.
                if (nickname.length() < 2) {
                    showToast("昵称不得低于2个字符");
                } else if (Validator.isBlank(nickname)) {
                    showToast("请输入昵称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nickname);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        nicknameEdit = (ClearEditText) findViewById(R.id.edt_nickname_edit_nickname);
        nicknameEdit.setText(nickname);
    }

    // Limits the nickname to 15 characters
    @OnTextChanged(value = R.id.edt_nickname_edit_nickname, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Calling setText inside this callback triggers it again, but the new text is exactly 15
        // characters, so the check fails and the recursion stops. Pasting 20 characters, for
        // example, keeps the first 15 and moves the cursor to the end.
        if (s.length() > 15) {
            CharSequence charSequence = s.subSequence(0, 15);
            nicknameEdit.setText(charSequence);
            nicknameEdit.setSelection(charSequence.length());
        }
    }

    @Override
    protected void onDestroy() {
        // The unbinder is null if onCreate did not reach the ButterKnife.bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
