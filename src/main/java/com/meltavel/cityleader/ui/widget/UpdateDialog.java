/*
 * Two-button confirmation dialog. The message and both listeners come from the constructor, while
 * the button texts have defaults and can be replaced through chained setters. onCreate copies all
 * of them into the layout, and each button dismisses the dialog and then calls its own listener if
 * one was given.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavel.cityleader.R;

public class UpdateDialog extends Dialog {

    private String message;
    private String cancelText = "取消";
    private String confirmText = "确定";
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    /**
     * Returns this for chaining. Like setConfirmText, it only changes what is shown if called
     * before onCreate copies the text into the button.
     */
    public UpdateDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public UpdateDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public UpdateDialog(Context context, String message, View.OnClickListener cancelListener,
                        View.OnClickListener confirmListener) {
        super(context, R.style.AppTheme_Dialog);
        this.message = message;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        // Outside touches are ignored, so the user has to pick one of the two buttons. The back
        // key is not disabled here.
        setCanceledOnTouchOutside(false);
        TextView messageView = findViewById(R.id.tv_confirm_dialog_msg);
        TextView cancelTextView = findViewById(R.id.tv_confirm_dialog_leftBtn);
        TextView confirmTextView = findViewById(R.id.tv_confirm_dialog_rightBtn);
        cancelTextView.setText(cancelText);
        confirmTextView.setText(confirmText);
        messageView.setText(message);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal is requested before the callback runs, so a listener that opens
                // another dialog does so after this one starts closing.
                dismiss();
                if (UpdateDialog.this.cancelListener != null) {
                    UpdateDialog.this.cancelListener.onClick(view);
                }
            }
        });
        // Mirrors the cancel handler but calls the confirm listener, and it also does nothing
        // beyond dismissing when that listener is null.
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (UpdateDialog.this.confirmListener != null) {
                    UpdateDialog.this.confirmListener.onClick(view);
                }
            }
        });
    }
}
