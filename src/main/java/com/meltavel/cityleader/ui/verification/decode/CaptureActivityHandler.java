/*
 * Runs the scan loop on the thread that creates it, trading messages with a DecodeThread. A frame
 * request goes to the decode thread's handler. Failures come back as decode_failed and trigger the
 * next frame. A success comes back as decode_succeeded and is handed to the activity, and the loop
 * then pauses until restartPreview. Auto focus repeats only while the state is PREVIEW. quit sets
 * DONE, stops the preview and shuts the decode thread down.
 */
package com.meltavel.cityleader.ui.verification.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.verification.VerificationActivity;
import com.meltavel.cityleader.ui.verification.camera.CameraManager;

/**
 * 扫码循环：开始预览，把一帧交给解码线程；识别成功交给 VerificationActivity.handleScanResult，
 * 失败则取下一帧；定时自动对焦。
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final VerificationActivity activity;
	private final DecodeThread decodeThread;
	/**
	 * PREVIEW while frames are being decoded, SUCCESS after a result until restartPreview, DONE
	 * after quit.
	 */
	private State state;

	public CaptureActivityHandler(VerificationActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		// Starting at SUCCESS lets restartPreviewAndDecode pass its guard and request the first
		// frame.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// 对焦结束后（成功与否）预览中再次对焦
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			// The state stays SUCCESS, so no new frame is requested and auto focus stops repeating
			// until restartPreview.
			activity.handleScanResult((Result) message.obj);
		} else if (message.what == R.id.decode_failed) {
			state = State.PREVIEW;
			// A failed frame resumes PREVIEW and asks for the next frame.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/**
	 * 识别出结果后重新开始扫码
	 */
	public void restartPreview() {
		restartPreviewAndDecode();
	}

	public void quit() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			// Waits at most 500 ms for the decode thread to finish. An interrupt is ignored.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Drops results the decode thread had already posted, so none reaches the activity after
		// quit.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// The guard makes a repeated call harmless while a frame is already pending.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
		}
	}
}
