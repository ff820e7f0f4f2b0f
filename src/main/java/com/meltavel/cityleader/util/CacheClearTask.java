/*
 * Shows a loading dialog that cannot be cancelled while a background loop counts progress from 0
 * to 100 percent, then shows a completion message and dismisses the dialog. onPreExecute builds
 * and shows the dialog on the UI thread. doInBackground runs clearCache off that thread. Each
 * publishProgress call arrives in showProgress, which writes the percentage into the dialog's
 * message view.
 */
package com.meltavel.cityleader.util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.meltavel.cityleader.R;

import java.util.Random;

public class CacheClearTask extends AsyncTask<Integer, Integer, Boolean> {

    private Context context;
    private Dialog dialog;
    /**
     * Set only by initDialog from onPreExecute. showProgress and showResult dereference it, so the
     * dialog must be built before any progress or result arrives.
     */
    private TextView messageView;

    public CacheClearTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return clearCache(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    protected void showResult(Boolean value) {
        super.onPostExecute(value);
        messageView.setText("清理完成");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void showProgress(Integer... value) {
        super.onProgressUpdate(value);
        messageView.setText("正在清理缓存" + value[0] + "%");
    }

    protected Boolean clearCache(Integer... value) {
        // One step, picked at random from 0 to 99, sleeps 300 ms instead of 10 ms, so the progress
        // visibly pauses once. Step 100 can never be picked.
        int errPos = new Random().nextInt(100);

        // Runs 101 steps, 0 through 100 inclusive, so the last update shows 100 percent.
        for (int i = 0; i <= 100; i++) {
            try {
                publishProgress(i);

                if (errPos == i) {
                    Thread.sleep(300);
                } else {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop goes on and the task still returns true.
                e.printStackTrace();
            }
        }
        return true;
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.dialog_fragment_loading);
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own content visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        messageView = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
    }
}
