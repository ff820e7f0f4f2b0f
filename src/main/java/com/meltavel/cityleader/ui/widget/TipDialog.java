/*
 * Single-button message dialog. The message and button text are stored by the constructor or the
 * chained setters and copied into the views in onCreate, and tapping the button dismisses the
 * dialog before calling the optional listener.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavel.cityleader.R;

public class TipDialog extends Dialog {

    private String message;
    /**
     * Default label. The setters only change fields, so a new value reaches the screen only if it
     * is set before onCreate copies it into the view.
     */
    private String buttonText = "确定";
    private View.OnClickListener listener;

    private TextView msgView, okView;

    public TipDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public TipDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public TipDialog(Context context) {
        this(context, null, null);
    }

    public TipDialog(Context context, String message, View.OnClickListener listener) {
        super(context, R.style.AppTheme_Dialog);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        // A touch outside the window does not close the dialog, so the user has to use the button.
        setCanceledOnTouchOutside(false);
        msgView = findViewById(R.id.tv_tips_dialog_msg);
        okView = findViewById(R.id.tv_tips_dialog_ok);
        msgView.setText(message);
        okView.setText(buttonText);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so the listener runs after dismissal has been requested.
                dismiss();
                if (TipDialog.this.listener != null) {
                    TipDialog.this.listener.onClick(view);
                }
            }
        });
    }
}
