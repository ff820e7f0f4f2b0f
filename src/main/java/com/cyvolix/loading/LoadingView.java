/*
 * Spinner widget that switches on indeterminate mode in every constructor, so it never shows a
 * fixed progress value, whether it is built in code or from XML.
 */
package com.cyvolix.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate spinner shown while a list loads.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
