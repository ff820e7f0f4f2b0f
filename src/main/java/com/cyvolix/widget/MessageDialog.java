/*
 * Builds and shows a simple message dialog in code and can be called from any thread, because show
 * and dismiss go through runOnMain. runOnMain runs the work inline on the main thread and
 * otherwise posts it to a main-looper handler. The Dialog is made lazily by build on the first
 * show and then reused, so the constructor arguments and button labels set before that first show
 * fix its look. Each button's click runs its listener and then dismisses the dialog.
 */
package com.cyvolix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a title (hidden when null), the content and one or two buttons. A button click
 * runs its listener, if any, then closes the dialog. The second button shows only when it has a
 * listener or a label. May be built and shown from any thread; the dialog itself is made and shown
 * on the main thread.
 */
public class MessageDialog {
    private final Context context;
    private final String title;
    private final String content;
    private final View.OnClickListener firstListener;
    private final View.OnClickListener secondListener;
    private String firstButtonText = "确定";
    /**
     * Null keeps the second button hidden unless a second listener was given; in that case build
     * uses its default label.
     */
    private String secondButtonText;
    /**
     * Created on the first show and reused afterwards; show and dismiss touch it only on the main
     * thread.
     */
    private Dialog dialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MessageDialog(Context context, String title, String content, View.OnClickListener first,
                         View.OnClickListener second) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.firstListener = first;
        this.secondListener = second;
    }

    public void setFirstButtonText(String text) {
        firstButtonText = text;
    }

    public void setSecondButtonText(String text) {
        secondButtonText = text;
    }

    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Build happens only once, so labels set after the first show have no effect on
                // this dialog.
                if (dialog == null) {
                    dialog = build();
                }
                dialog.show();
            }
        });
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Before any show the dialog is null, and this does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public boolean isShowing() {
        // Called off the main thread right after show, this can still return false, because the
        // posted build and show have not run yet.
        return dialog != null && dialog.isShowing();
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs now; elsewhere it is queued on the main looper and runs
        // later, in the order it was posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private Dialog build() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels; the content text gets half of it as padding above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives each button an equal share of the row: the full row for one
        // button, half each for two.
        buttons.addView(button(d, firstButtonText, firstListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (secondListener != null || secondButtonText != null) {
            String label = secondButtonText != null ? secondButtonText : "取消";
            buttons.addView(button(d, label, secondListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        d.setContentView(root);
        return d;
    }

    private Button button(final Dialog d, String text, final View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                d.dismiss();
            }
        });
        return button;
    }
}
