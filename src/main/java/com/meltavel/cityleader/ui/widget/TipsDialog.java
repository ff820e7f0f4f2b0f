/*
 * Shows a one-button message dialog. The constructor or chained setters store the message and
 * button label, and onCreate writes them into the views, so setter calls only take effect if made
 * before the dialog is first shown. Tapping the button dismisses the dialog first, then forwards
 * the click to the optional listener. A touch outside the window does not cancel it.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavel.cityleader.R;

public class TipsDialog extends Dialog {

    private String msg;
    private TextView msgTv;
    private TextView btnTv;
    /**
     * Default label, kept unless setBtnName runs before creation.
     */
    private String btnName = "确定";

    private View.OnClickListener listener;


    public TipsDialog(Context context, String msg, View.OnClickListener listener) {
        super(context, R.style.AppTheme_Dialog);
        this.msg = msg;
        this.listener = listener;
    }

    public TipsDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public TipsDialog setBtnName(String btnName) {
        this.btnName = btnName;
        return this;
    }

    public TipsDialog(Context context) {
        // Has no message and no listener, so the message must come from setMsg and a tap only
        // dismisses.
        this(context, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        setCanceledOnTouchOutside(false);
        msgTv = (TextView) findViewById(R.id.tv_tips_dialog_msg);
        btnTv = (TextView) findViewById(R.id.tv_tips_dialog_ok);
        msgTv.setText(msg);
        btnTv.setText(btnName);
        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes whether or not a listener was supplied.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
