/*
 * Shows a title-less loading dialog whose view is built in code: an indeterminate spinner above an
 * optional white text on a translucent black panel. The window background is made transparent so
 * only the panel shows. The constructor builds everything once; setLoadingText afterwards only
 * changes the text view.
 */
package com.cyvolix.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a text, built in code.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, e.g. 32 px at density 2.0; the int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        // ARGB black with alpha 0xCC, so the panel is mostly opaque.
        root.setBackgroundColor(0xCC000000);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        root.addView(textView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * The text under the spinner; may be set before or while the dialog shows. Empty hides it.
     */
    public void setLoadingText(String text) {
        textView.setText(text);
        // Null hides the text the same way an empty string does, and GONE keeps the hidden text
        // from taking space under the spinner.
        textView.setVisibility(text == null || text.length() == 0 ? TextView.GONE : TextView.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Dismisses only while showing, so calling it on a dialog that was never shown or is
        // already closed does nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
