/*
 * Shows a two-button confirmation dialog using the dialog_update_app layout. The message, both
 * button labels and the left (cancel) and right (ok) listeners are held in fields. onCreate
 * applies them to the views, so label setters must run before the dialog is first shown. Each
 * button dismisses the dialog, then calls its own listener if one was given. A touch outside the
 * window does not cancel it.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavel.cityleader.R;

public class UpdateConfirmDialog extends Dialog {

    private String msg;
    private String leftTxt = "取消";
    private String rightTxt = "确定";
    private View.OnClickListener rightListener;
    /**
     * Either listener may be null, in which case its button only dismisses.
     */
    private View.OnClickListener leftListener;

    /**
     * Note the argument order: the cancel listener binds to the left button and the ok listener to
     * the right.
     */
    public UpdateConfirmDialog(Context context, String msg, View.OnClickListener cancelListener, View.OnClickListener okListener) {
        super(context, R.style.AppTheme_Dialog);
        this.msg = msg;
        this.rightListener = okListener;
        this.leftListener = cancelListener;
    }

    /**
     * Returns this so calls can be chained. The new label appears only if set before onCreate
     * reads leftTxt.
     */
    public UpdateConfirmDialog setLeftBtnName(String leftBtnName) {
        this.leftTxt = leftBtnName;
        return this;
    }

    public UpdateConfirmDialog setRightBtnName(String rightBtnName) {
        this.rightTxt = rightBtnName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        setCanceledOnTouchOutside(false);
        TextView msgTv = (TextView) findViewById(R.id.tv_confirm_dialog_msg);
        TextView leftBtnTv = (TextView) findViewById(R.id.tv_confirm_dialog_leftBtn);
        TextView rightBtnTv = (TextView) findViewById(R.id.tv_confirm_dialog_rightBtn);
        leftBtnTv.setText(leftTxt);
        rightBtnTv.setText(rightTxt);
        msgTv.setText(msg);
        leftBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the null-checked listener call, so the dialog closes
                // even when no listener exists.
                dismiss();
                if (leftListener != null)
                    leftListener.onClick(v);
            }
        });
        rightBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListener != null)
                    rightListener.onClick(v);
            }
        });
    }
}
