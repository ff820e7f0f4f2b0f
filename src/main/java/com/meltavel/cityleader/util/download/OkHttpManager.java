/*
 * Downloads an APK with OkHttp, shows its progress in a NumberProgressBar, saves it as
 * LinkShow.apk in the app's external files folder and then opens the system package installer on
 * it. downloadAndInstallApk builds a client whose interceptor wraps the response body in a
 * ProgressResponseBody tied to a listener that moves the bar, then enqueues the call. The callback
 * writes the stream to disk and calls installApp only after a full write on a call that was not
 * canceled. mDownloadCall is shared between these steps, so cancelDownCall needs a download to
 * have been started first.
 */
package com.meltavel.cityleader.util.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.ui.widget.ProgressConfirmDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {
    /**
     * Holds the call from the latest downloadAndInstallApk; each new download replaces it, and
     * both cancelDownCall and the install check read it.
     */
    private Call mDownloadCall;
    NumberProgressBar pb;
    Activity context;

    public OkHttpManager(Activity context, NumberProgressBar pb) {
        this.pb = pb;
        this.context = context;
    }

    public void downloadAndInstallApk(String apkUrl, ProgressConfirmDialog downLoadDialog) {
        pb.setVisibility(View.VISIBLE);
        final UIProgressResponseListener uiProgressResponseListener = new UIProgressResponseListener() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes
                // gives 100 * 512 / 2048 = 25.
                pb.setProgress((int) (100 * bytesRead / contentLength));
                if (bytesRead == contentLength) {
                    pb.setVisibility(View.GONE);
                }
            }
        };
        final Request request = new Request.Builder().url(apkUrl).build();
        // A new client is built for each download, so the progress interceptor only ever wraps
        // this request's response.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Only the body is swapped, so progress is counted as onResponse reads the stream,
                // not as headers arrive.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), uiProgressResponseListener))
                        .build();
            }
        }).build();

        mDownloadCall = okHttpClient.newCall(request);

        mDownloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // enqueue runs its callbacks off the main thread, so the Toast is posted to the UI
                // thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ClApplication.getInstance(), "网络原因下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx reply is closed to free the connection, then handled by the same path
                // as a network error, with a toast and a dismissed dialog.
                if (!response.isSuccessful()) {//如果响应不成功
                    response.close();
                    onFailure(call, new IOException("Unexpected code " + response.code()));
                    return;
                }
                InputStream inputStream = response.body().byteStream();
                FileOutputStream fo = null;
                try {
                    // Uses the same folder and name that installApp reads, and any earlier file
                    // with that name is overwritten.
                    fo = new FileOutputStream(new File(context.getExternalFilesDir(null), "LinkShow.apk"));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                byte[] buffer = new byte[1024];
                int len;
                boolean completed = false;
                try {
                    // read returns -1 at end of stream; the data is copied in 1024-byte chunks.
                    while ((len = inputStream.read(buffer)) != -1) {
                        if (fo != null) {
                            fo.write(buffer, 0, len);
                        }
                    }
                    if (fo != null) {
                        fo.close();
                        // completed turns true only after every chunk is written and the file is
                        // closed, so an open failure or read error skips the install.
                        completed = true;
                    }
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On an incomplete download the file is closed and the dialog dismissed without a
                // toast or an install.
                if (!completed) {
                    if (fo != null) {
                        try {
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (downLoadDialog != null) {
                        downLoadDialog.dismiss();
                    }
                    return;
                }
                /**
                 * 下载完成，安装APK
                 */
                if (!mDownloadCall.isCanceled()) {
                    // Reached only when the call was not canceled, so a cancel that comes after
                    // the last byte still stops the install.
                    installApp();
                    if (downLoadDialog != null) {
                        downLoadDialog.dismiss();
                    }
                }
            }
        });

    }

    private void installApp() {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        // The apk stays in the app's own folder. From Android 7 the installer reads it through the
        // app's FileProvider with a read grant, before that by its file path.
        File apk = new File(context.getExternalFilesDir(null), "LinkShow.apk");
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        // The APK MIME type makes ACTION_VIEW resolve to the package installer.
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }

    public void cancelDownCall() {
        if (mDownloadCall == null) {
            // Throws if no download was started, since mDownloadCall is set only in
            // downloadAndInstallApk.
            throw new RuntimeException("call must not be null");
        }
        mDownloadCall.cancel();
    }
}
