/*
 * Picks the camera preview size and applies it together with focus mode and display rotation.
 * initFromCamera must run before applyParameters. Otherwise cameraResolution is null and the
 * camera keeps its current preview size. The chosen size is also exposed through
 * getCameraResolution to code that needs the frame dimensions.
 */
package com.meltavel.cityleader.ui.verification.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 相机参数：按屏幕大小选预览尺寸，竖屏显示（预览帧由 DecodeHandler 旋转 90 度后识别）。
 */
final class CameraConfigManager {

	private final Context context;
	/**
	 * Null until initFromCamera has run. Once set, it is returned as is by getCameraResolution.
	 */
	private Camera.Size cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * 读取相机支持的预览尺寸，选出最接近屏幕的一个
	 */
	void initFromCamera(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point screenResolution = new Point();
		display.getSize(screenResolution);
		// 相机预览是横向的，与横过来的屏幕比较
		Point screenForCamera = new Point(Math.max(screenResolution.x, screenResolution.y),
				Math.min(screenResolution.x, screenResolution.y));
		// The screen is compared in landscape. For example, a 1080x1920 portrait screen is matched
		// as 1920x1080.
		cameraResolution = findBestPreviewSize(parameters, screenForCamera);
	}

	void applyParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		// Null when initFromCamera was never called. In that case the camera's own preview size
		// stays.
		if (cameraResolution != null) {
			parameters.setPreviewSize(cameraResolution.width, cameraResolution.height);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Auto focus is set only when the camera lists it. Otherwise the current focus mode is
		// left unchanged.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
		// Rotates only what is shown on screen into portrait. The frame data handed to preview
		// callbacks keeps the camera's landscape orientation.
		camera.setDisplayOrientation(90);
	}

	Camera.Size getCameraResolution() {
		return cameraResolution;
	}

	private static Camera.Size findBestPreviewSize(Camera.Parameters parameters, Point screen) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes == null || sizes.isEmpty()) {
			// When the camera lists no sizes, its current preview size is used instead.
			return parameters.getPreviewSize();
		}
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			// The score is the width gap plus the height gap, and the lowest wins, with the first
			// listed size winning ties. For a 1920x1080 target, 1920x1080 scores 0 and 1280x720
			// scores 640 + 360 = 1000.
			int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
			if (diff < bestDiff) {
				bestDiff = diff;
				best = size;
			}
		}
		return best;
	}
}
