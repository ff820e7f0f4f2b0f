/*
 * Shows a non-cancelable progress dialog while a background loop counts from 0 to 100. Each value
 * is published so the dialog text shows a percentage, and at the end a completion message is shown
 * and the dialog is dismissed. onPreExecute builds the dialog and fills the cleanCacheMsg and
 * progressDialog fields, which onProgressUpdate and onPostExecute later use on the UI thread. The
 * background work itself consists only of timed sleeps.
 */
package com.meltavel.cityleader.util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.meltavel.cityleader.R;

import java.util.Random;

public class CacheClearAsyncTask extends AsyncTask<Integer, Integer, Boolean> {

    private TextView cleanCacheMsg;
    private Dialog progressDialog;
    private Context context;

    public CacheClearAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog must be built before any progress update, because onProgressUpdate and
        // onPostExecute use cleanCacheMsg without a null check.
        crateCacheDialog();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        cleanCacheMsg.setText("清理完成");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        cleanCacheMsg.setText("正在清理缓存" + values[0] + "%");
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        Random random = new Random();
        // slowStep is in 0..99, so exactly one step sleeps 300 ms and step 100 is never the slow
        // one. With the other 100 steps at 10 ms each, a run lasts about 1.3 s.
        final int slowStep = random.nextInt(100);
        for (int i = 0; i <= 100; i++) {
            try {
                publishProgress(i);
                if (slowStep == i) {
                    Thread.sleep(300);
                } else {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void crateCacheDialog() {
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog_fragment_loading);
        // Back and outside taps cannot close the dialog, so it stays until onPostExecute dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looked up after setContentView, because the view exists only once the layout has been
        // inflated into the dialog.
        cleanCacheMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
    }
}
