/*
 * Preview callback that hands one camera frame to the Handler that CameraManager sets. The message
 * carries the raw frame bytes in obj, and the configured camera resolution in arg1 (width) and
 * arg2 (height). DecodeHandler reads these back as the frame's dimensions.
 */
package com.meltavel.cityleader.ui.verification.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewCallbackHandler implements android.hardware.Camera.PreviewCallback {
	private static final String TAG = PreviewCallbackHandler.class.getName();

	private final CameraConfigManager configManager;
	private Handler handler;
	private int message;

	PreviewCallbackHandler(CameraConfigManager configManager) {
		this.configManager = configManager;
	}

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size cameraResolution = configManager.getCameraResolution();
		if (handler != null) {
			Message msg = handler.obtainMessage(message, cameraResolution.width,
					cameraResolution.height, data);
			msg.sendToTarget();
			// Cleared so that each requestPreviewFrame call delivers at most one frame.
			handler = null;
		} else {
			Log.v(TAG, "no handler callback.");
		}
	}
}
