/*
 * Builds and shows the scan screen's alert dialogs, each using the given activity. The caller
 * decides what each button does, either through RetryCallback or a click listener, except the
 * failure dialog, which always uses a FinishListener.
 */
package com.meltavel.cityleader.ui.verification.decode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 扫码界面的提示框：未识别重试、相机出错退出、显示识别内容。
 */
public class ScanDialogHelper {

	public interface RetryCallback {
		void onRetry();
	}

	/**
	 * 未识别到二维码，点“重试”重新扫码
	 */
	public void showRetryDialog(Activity activity, final RetryCallback callback) {
		// Not cancelable, so the only way out is the retry button, which closes the dialog and
		// then calls onRetry.
		new AlertDialog.Builder(activity)
				.setMessage("未能识别二维码，请重试")
				.setCancelable(false)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.onRetry();
					}
				})
				.show();
	}

	/**
	 * 相机出错，关闭界面
	 */
	public void showFailureDialog(Activity activity) {
		if (activity == null || activity.isFinishing())
			return;
		// One FinishListener handles both the button and cancelling with back or an outside touch,
		// so both exits behave the same.
		FinishListener finishListener = new FinishListener(activity);
		new AlertDialog.Builder(activity)
				.setMessage("相机打开出错，请稍后重试")
				.setPositiveButton("确定", finishListener)
				.setOnCancelListener(finishListener)
				.show();
	}

	public void showResultDialog(Activity activity, String result, DialogInterface.OnClickListener listener) {
		// Nothing is shown for a null or finishing activity, and the listener then never runs.
		if (activity == null || activity.isFinishing())
			return;
		new AlertDialog.Builder(activity)
				.setMessage(result)
				.setPositiveButton("确定", listener)
				.show();
	}
}
