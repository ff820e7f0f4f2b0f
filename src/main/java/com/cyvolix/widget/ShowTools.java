/*
 * Shows and hides a loading dialog, message dialogs and toasts against the one context given at
 * construction. The loading dialog is created once and reused, while each alert replaces the
 * previous reference, so the dismiss methods reach only the latest dialog of each kind. Toasts are
 * posted to the main thread, so they can be requested from any thread.
 */
package com.cyvolix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ShowTools {

	Context context;
	LoadingDialog loadingDialog;
	MessageDialog alertDialog;
	MessageDialog confirmDialog;
	ArrayDialog arrayDialog;
	/**
	 * 
	 * 描述：loading类，只是一个，不能同时显示很多个，如果需要同时显示多个，可以开启队列
	 * @param msg
	 */
	public LoadingDialog showLoading(String msg){
		// Reused, so a second call only updates the text of the same dialog.
		if(loadingDialog==null){
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.setLoadingText(msg);
		loadingDialog.show();
		return loadingDialog;
	}
	public void disLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 
	 * 描述：弹出单个按钮
	 * @param msg
	 */
	public MessageDialog showAlert(String msg){
		// A new dialog each time; an earlier alert that is still showing can no longer be
		// dismissed by disAlert.
		alertDialog = new MessageDialog(context, null, msg, null, null);
		alertDialog.show();
		return alertDialog;
	}
	public void disAlert(){
		if(alertDialog!=null){
			alertDialog.dismiss();
		}
	}
	
	/**
	 * 隐藏 所有对话框
	 */
	public void disAll(){
		// Each dis method checks for null, so disAll works even when some dialogs were never
		// created.
		disLoading();
		disAlert();
		disArray();
		disConfirm();
	}
	
	/**
	 * 隐藏确认对话框
	 */
	public void disConfirm(){
		if(confirmDialog!=null){
			confirmDialog.dismiss();
		}
	}
	public void disArray(){
		if(arrayDialog!=null){
			arrayDialog.dismiss();
		}
	}
	
	
	public ShowTools(Context context) {
		this.context = context;
	}

	public void showToast(final String msg){
		// Null or whitespace-only messages are skipped.
		if(msg!=null && msg.trim().length()>0){
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
