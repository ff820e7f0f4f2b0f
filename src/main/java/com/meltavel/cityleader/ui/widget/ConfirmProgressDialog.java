/*
 * Shows a modal dialog with two text buttons and a numbered progress bar, built from a layout in
 * onCreate. Labels from the chained setters are read only in onCreate, so they must be set before
 * the dialog is first shown. Each button click dismisses the dialog, then forwards the click to
 * its listener if one was given. Callers update the progress through getmProgressBar while the
 * dialog is open.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.meltavel.cityleader.R;

public class ConfirmProgressDialog extends Dialog {

    private String leftTxt = "取消";
    private String rightTxt = "确定";
    private String msg;

    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private NumberProgressBar mProgressBar;

    /**
     * The cancel listener is bound to the left button and the OK listener to the right one; either
     * may be null.
     */
    public ConfirmProgressDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener okListener) {
        super(context, R.style.AppTheme_Dialog);
        this.msg = msg;
        this.rightListener = okListener;
        this.leftListener = cancelListener;
    }

    public ConfirmProgressDialog setLeftBtnName(String leftBtnName) {
        this.leftTxt = leftBtnName;
        return this;
    }

    public ConfirmProgressDialog setRightBtnName(String rightBtnName) {
        this.rightTxt = rightBtnName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_confirm);
        // Touches outside the window do not close the dialog.
        this.setCanceledOnTouchOutside(false);
        TextView leftBtnTv = (TextView) findViewById(R.id.tv_confirm_dialog_leftBtn);
        TextView rightBtnTv = (TextView) findViewById(R.id.tv_confirm_dialog_rightBtn);
        // This is the only assignment of mProgressBar, so the getter returns null until onCreate
        // has run.
        mProgressBar = ButterKnife.findById(this, R.id.number_progress_bar);
        leftBtnTv.setText(leftTxt);
        rightBtnTv.setText(rightTxt);
        leftBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, and the listener
                // receives the clicked button view.
                ConfirmProgressDialog.this.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        rightBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmProgressDialog.this.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
    }

    public NumberProgressBar getmProgressBar() {
        return mProgressBar;
    }
}
