/*
 * Shows a message dialog with a left and a right button, plus an optional say-later area. The
 * constructors take the message and the click callbacks, setLeftText and setRightText replace the
 * default labels, and onCreate applies all of these to the dialog_confirm layout. Each button
 * click first closes the dialog and then calls its callback if one was given; the say-later button
 * only closes it.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavel.cityleader.R;

/**
 * 提示框,左右各一个按钮
 *
 */
public class ConfirmDialog extends Dialog {

    /**
     * Default labels. onCreate reads them once, so setLeftText and setRightText must be called
     * before the dialog is first shown to have any effect.
     */
    private String             leftText     = "取消";
    private String             rightText    = "确定";
    private String             message;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;
    private TextView           sayLaterText;
    private View              sayLaterButton;
    private View              sayLaterContainer;
    private boolean           showSayLater = false;

    /**
     * With this constructor leftListener stays null, so the left button only closes the dialog.
     */
    public ConfirmDialog(Context context, String message, View.OnClickListener rightListener) {
        super(context, R.style.AppTheme_Dialog);
        this.message = message;
        this.rightListener = rightListener;
    }

    public ConfirmDialog(Context context, String message, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.AppTheme_Dialog);
        this.message = message;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
    }

    public ConfirmDialog(Context context, String message, View.OnClickListener leftListener, View.OnClickListener rightListener, boolean showSayLater) {
        super(context, R.style.AppTheme_Dialog);
        this.message = message;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
        this.showSayLater = showSayLater;
    }

    public ConfirmDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public ConfirmDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);
        // Taps outside the dialog do not close it, so the user has to answer with a button.
        setCanceledOnTouchOutside(false);

        TextView tvMsg = (TextView) findViewById(R.id.tv_confirm_dialog_msg);
        TextView tvLeft = (TextView) findViewById(R.id.tv_confirm_dialog_leftBtn);
        TextView tvRight = (TextView) findViewById(R.id.tv_confirm_dialog_rightBtn);
        sayLaterText = (TextView) findViewById(R.id.tv_say_later);
        sayLaterContainer = findViewById(R.id.rl_say_later);
        sayLaterButton = findViewById(R.id.fl_say_later);

        sayLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvLeft.setText(leftText);
        tvRight.setText(rightText);

        tvMsg.setText(message);

        // Only shows the container; when showSayLater is false the container keeps the visibility
        // the layout gives it.
        if(showSayLater) {
            sayLaterContainer.setVisibility(View.VISIBLE);
        }

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismissal comes before the callback, the dialog is already closed when
                // the callback runs, whatever the callback does.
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
     * sayLaterButton is looked up in onCreate, so this method, hideSayLater and setSayLaterText
     * work only after the dialog has been created, for example after show().
     */
    public void showSayLater() {
        sayLaterButton.setVisibility(View.VISIBLE);
    }

    public ConfirmDialog hideSayLater() {
        sayLaterButton.setVisibility(View.GONE);
        return this;
    }

    public void setSayLaterText(String text) {
        sayLaterText.setText(text);
    }
}
