/*
 * Shows the camera preview and finder overlay for QR scanning and ties the camera to the surface
 * lifecycle. The camera driver opens only once the preview surface exists: at once in onResume if
 * the surface survived, otherwise from surfaceCreated after the callback is registered. Opening it
 * reveals both views and creates the CaptureActivityHandler bound to the hosting
 * VerificationActivity. onPause quits that handler and releases the camera, so each resume starts
 * a fresh handler.
 */
package com.meltavel.cityleader.ui.verification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseFragment;
import com.meltavel.cityleader.ui.verification.camera.CameraManager;
import com.meltavel.cityleader.ui.verification.decode.CaptureActivityHandler;
import com.meltavel.cityleader.ui.verification.decode.ScanDialogHelper;
import com.meltavel.cityleader.ui.widget.QrCodeFinderView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 扫描界面
 */
public class VerificationScanFragment extends BaseFragment implements SurfaceHolder.Callback {

    private QrCodeFinderView finderView;
    private SurfaceView previewView;
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume reads it to open the camera at
     * once instead of waiting for the callback.
     */
    private boolean hasSurface;
    private Executor executor;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_scaner, container, false);
        initViews(view);
        // CameraManager.init runs on every view creation, before onResume or onPause call
        // CameraManager.get().
        initCamera();
        return view;
    }

    private void initViews(View view) {
        finderView = (QrCodeFinderView) view.findViewById(R.id.qr_code_view_finder);
        previewView = (SurfaceView) view.findViewById(R.id.qr_code_preview_view);
        hasSurface = false;
    }

    private void initCamera() {
        CameraManager.init(getContext());
        executor = Executors.newSingleThreadExecutor();
        // Casts the host activity, so attaching this fragment to any other activity throws
        // ClassCastException.
        handler = new CaptureHandler((VerificationActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            initCameraPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffer type is needed for camera preview on very old Android releases and
            // is ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        // Runs even when no capture handler exists, which relies on the init done in onCreateView.
        CameraManager.get().release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag keeps one surface from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCameraPreview(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int width, int height, int format) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    /**
     * An open failure returns early, silently for IOException and with a stack trace for
     * RuntimeException. The views stay as they were and no capture handler is made, so restartScan
     * in the activity finds none.
     */
    public void initCameraPreview(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        finderView.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.VISIBLE);
        // The null check keeps one handler per resume; onPause clears it so the next successful
        // open creates a new one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler((VerificationActivity) getActivity());
        }
    }

    public CaptureActivityHandler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * 解码线程把识别结果（decode_succeeded / decode_failed）发给这里
     */
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Static, with a weak reference, so pending messages do not hold the activity. The activity is
     * read again for every message.
     */
    private static class CaptureHandler extends Handler {
        private WeakReference<VerificationActivity> activityRef;
        private ScanDialogHelper scanDialogHelper = new ScanDialogHelper();

        public CaptureHandler(VerificationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VerificationActivity activity = activityRef.get();
            // Message 1 carries a zxing Result in obj: a null one shows the failure dialog,
            // otherwise its text is shown. Message 2 always shows the failure dialog, and other
            // codes get only the base call.
            switch (msg.what) {
                case 1:
                    Result result = (Result) msg.obj;
                    if (result == null) {
                        scanDialogHelper.showFailureDialog(activity);
                    } else {
                        showResult(result.getText());
                    }
                    break;
                case 2:
                    scanDialogHelper.showFailureDialog(activity);
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * Shows the decoded text in a dialog whose button only dismisses it; nothing is sent to
         * the server from here.
         */
        private void showResult(String decodeString) {
            VerificationActivity activity = activityRef.get();
            scanDialogHelper.showResultDialog(activity, decodeString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
}
