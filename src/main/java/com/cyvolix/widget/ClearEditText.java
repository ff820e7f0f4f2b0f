/*
 * Shows or hides a clear icon in the right compound-drawable slot and empties the text on a tap
 * there. The icon is taken once at construction, and updateClearIcon puts it in or takes it out of
 * the slot on every focus change and text change. The same text watcher also sets the bound view's
 * enabled state and forwards each change to the optional listener.
 */
package com.cyvolix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * An EditText with a clear button: the drawable set at its right (end) side in XML shows while the
 * field has focus and text, and a tap on it empties the field. A bound button is enabled exactly
 * while the field is not empty.
 */
public class ClearEditText extends EditText {

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private Drawable clearDrawable;
    private TextView linkedView;
    private OnTextChangedListener onTextChangedListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable. When XML set only the end drawable, index 2 of the
        // relative array is used instead.
        clearDrawable = drawables[2];
        if (clearDrawable == null) {
            Drawable[] relative = getCompoundDrawablesRelative();
            clearDrawable = relative[2];
        }
        // Drawables passed to setCompoundDrawables draw at their bounds, so a drawable without
        // bounds gets its intrinsic size.
        if (clearDrawable != null && clearDrawable.getBounds().isEmpty()) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
                updateLinkedView();
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the icon state for the initial text and focus.
        updateClearIcon();
    }

    /**
     * Enables the view while the field has text; applied now and on every change.
     */
    public void bindButton(TextView linked) {
        this.linkedView = linked;
        updateLinkedView();
    }

    public void setOnTextChanged(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    private void updateLinkedView() {
        if (linkedView != null) {
            // The view is enabled for any text of at least one character, whitespace included.
            linkedView.setEnabled(length() > 0);
        }
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean visible = isFocused() && length() > 0;
        // The other three drawables are read back and kept, so only the right slot changes.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check runs only on UP and only while the icon is shown, so a tap where the hidden
        // icon would be goes to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null
                && getCompoundDrawables()[2] != null) {
            // The hit area is the icon's width in from the right padding edge. Width 500, padding
            // 20 and a 48 px icon give x from 432 to 480.
            int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the field fires the text watcher, which hides the icon and disables the
                // bound view. Returning true consumes the UP.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
