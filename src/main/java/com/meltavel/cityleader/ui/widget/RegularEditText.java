/*
 * An EditText that, once given a regular expression, replaces what is typed with the first part of
 * it that matches. Every constructor installs the watcher that does this, and isReformatting stops
 * the watcher from reacting to its own setText.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularEditText extends EditText {

    /**
     * Empty by default, which turns the filter off until setRegExpression is called.
     */
    private String regExpression = "";

    private Pattern pattern = Pattern.compile(regExpression);

    private boolean isReformatting = false;

    public RegularEditText(Context context) {
        super(context);
        initWatcher();
    }

    public RegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public RegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWatcher();
    }

    private void initWatcher() {
        // Every constructor sets the padding to 10 pixels on the right and 0 on the other sides.
        setPadding(0, 0, 10, 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isReformatting) {
                    if (TextUtils.isEmpty(regExpression)) {
                        return;
                    }
                    // Only the first match is kept: with \d+, the input a12b becomes 12 with the
                    // cursor at the end. Text with no match stays as typed.
                    Matcher m = pattern.matcher(s);
                    while (m.find()) {
                        // Set before setText because setText runs this callback again at once;
                        // that inner call sees the flag, clears it and does nothing else.
                        isReformatting = true;
                        setText(m.toMatchResult().group());
                        setSelection(getText().length());
                        return;
                    }
                } else {
                    isReformatting = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Compiles at once, so an invalid expression throws PatternSyntaxException here rather than
     * while typing. Text already in the field is not checked again.
     */
    public void setRegExpression(String regex) {
        regExpression = regex;
        pattern = Pattern.compile(regExpression);
    }

}
