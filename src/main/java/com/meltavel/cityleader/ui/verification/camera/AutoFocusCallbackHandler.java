/*
 * Camera auto-focus callback that forwards the focus result, boxed as a Boolean in the message's
 * obj, to the Handler that CameraManager sets.
 */
package com.meltavel.cityleader.ui.verification.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusCallbackHandler implements android.hardware.Camera.AutoFocusCallback {
	private static final String TAG = AutoFocusCallbackHandler.class.getName();

	private Handler handler;
	private int message;

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message msg = handler.obtainMessage(message, Boolean.valueOf(success));
			// Report the focus result to the handler after 1500 ms.
			handler.sendMessageDelayed(msg, 1500L);

			// Clearing the handler limits each requestAutoFocus call to one message; later
			// callbacks only log until setHandler runs again.
			handler = null;
		}
		else {
			Log.v(TAG, "Got auto-focus callback, but no handler for it");
		}
	}
}
