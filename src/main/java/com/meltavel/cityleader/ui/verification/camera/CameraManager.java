/*
 * Process-wide owner of the single android.hardware.Camera used for scanning. Callers run init
 * once, then use get() to call openDriver with a surface, then startPreview, and then request
 * single preview frames or focus results, which arrive as Handler messages. stopPreview and
 * release undo these steps. The previewing and initialized flags turn repeated start, stop and
 * open calls into no-ops, and no request does anything unless a preview is running.
 */
package com.meltavel.cityleader.ui.verification.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * CameraManager
 * 
 */
public final class CameraManager {
	/**
	 * 单例对象
	 */
	private static CameraManager instance;

	/**
	 * 照相机
	 */
	private Camera camera;
	
	private final CameraConfigManager configManager;
	private final PreviewCallbackHandler previewCallback;
	private final AutoFocusCallbackHandler autoFocusCallback;
	
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Later calls keep the first instance, and get() returns null until this has run.
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return instance;
	}

	private CameraManager(Context context) {
		configManager = new CameraConfigManager(context);
		previewCallback = new PreviewCallbackHandler(configManager);
		autoFocusCallback = new AutoFocusCallbackHandler();
	}
	
	/**
	 * 打开照相机
	 * 
	 * @param holder
	 * @throws IOException
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back-facing camera, which is
			// reported here as an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);

			// Parameters are read from the camera only once per open-release cycle, because
			// release resets initialized; applyParameters runs on every open.
			if (!initialized) {
				initialized = true;
				configManager.initFromCamera(camera);
			}
			configManager.applyParameters(camera);

		}
	}

	/**
	 * 关闭照相机
	 */
	public void release() {
		if (camera != null) {
			camera.release();
			initialized = false;
			previewing = false;
			camera = null;
		}
	}
	
	/**
	 * 是否已初始化相机参数
	 */
	private boolean initialized;
	
	/**
	 * 是否正在预览
	 */
	private boolean previewing;

	/**
	 * 开始预览
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * 结束预览
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			// With both handlers cleared, callbacks that arrive after the stop are only logged,
			// never delivered.
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}
	
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			// This is one-shot: each further frame has to be requested again.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}
	
	/**
	 * 自动聚焦点
	 * 
	 * @param handler
	 * @param message
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}
}
