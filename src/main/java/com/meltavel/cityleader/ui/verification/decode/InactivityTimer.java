/*
 * Keeps one delayed run of a FinishListener on the main thread. onActivity removes the pending run
 * and reposts it, so the five-minute delay always counts from the latest call. shutdown removes it
 * so it never runs.
 */
package com.meltavel.cityleader.ui.verification.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 长时间（5 分钟）没有扫码就关闭界面；每次扫码结果调用 onActivity 重新计时。
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final FinishListener finishTask;

	public InactivityTimer(Activity activity) {
		finishTask = new FinishListener(activity);
		// Timing starts as soon as the timer is built.
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		// Call this when the screen goes away, so the task does not run afterwards.
		handler.removeCallbacks(finishTask);
	}
}
