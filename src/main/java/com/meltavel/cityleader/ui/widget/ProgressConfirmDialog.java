/*
 * Shows a two-button dialog around a NumberProgressBar that the caller drives through
 * getProgressBar. The constructor takes the two click callbacks, and setLeftText and setRightText
 * change the default labels if called before the first show. onCreate wires each button to close
 * the dialog and then call its callback if one was set.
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

public class ProgressConfirmDialog extends Dialog {

    private String            leftText     = "取消";
    private String            rightText    = "确定";
    private String            title;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;
    private NumberProgressBar progressBar;

    public ProgressConfirmDialog(Context context, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.AppTheme_Dialog);
        title = title;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
    }

    public ProgressConfirmDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public ProgressConfirmDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_progress_confirm);
        // Taps outside the dialog do not close it, so one of the buttons has to be used.
        setCanceledOnTouchOutside(false);

        TextView tvLeft = (TextView) findViewById(R.id.tv_confirm_dialog_leftBtn);
        TextView tvRight = (TextView) findViewById(R.id.tv_confirm_dialog_rightBtn);

        // Kept in a field so getProgressBar can hand it out; the field is null until onCreate has
        // run.
        progressBar = ButterKnife.findById(this, R.id.number_progress_bar);


        tvLeft.setText(leftText);
        tvRight.setText(rightText);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the callback sees it already
                // dismissed.
                dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });

    }

    /**
     * Returns null before the dialog has been created, so progress can only be set after show().
     */
    public NumberProgressBar getProgressBar() {
        return progressBar;
    }
}
