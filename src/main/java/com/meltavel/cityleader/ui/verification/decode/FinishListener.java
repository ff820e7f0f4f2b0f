/*
 * Finishes the given activity when a dialog is cancelled, when one of its buttons is clicked, or
 * when run() is called, so a single instance can serve as a dialog's cancel listener, button
 * listener and Runnable.
 */
package com.meltavel.cityleader.ui.verification.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener
 * 
 */
public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    /**
     * Activity
     */
    private final Activity activity;

    /**
     * 构造器
     * 
     * @param activity
     */
    public FinishListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        run();
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
