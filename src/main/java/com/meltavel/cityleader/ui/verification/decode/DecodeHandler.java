/*
 * Runs on the decode thread's looper and turns a preview frame into a QR code result. A decode
 * message carries the frame bytes with its width and height. The frame's luminance plane is
 * rotated 90 degrees into a reused buffer and decoded with a QRCodeReader limited to QR codes. The
 * outcome goes to the scan fragment's handler, as decode_succeeded with the Result or as
 * decode_failed. A quit message stops this thread's looper.
 */
package com.meltavel.cityleader.ui.verification.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.verification.VerificationActivity;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Handler
 * 
 */
final class DecodeHandler extends Handler {
	/**
	 * Activity
	 */
	private final VerificationActivity activity;
	private final QRCodeReader reader;
	private final Hashtable<DecodeHintType, Object> hints;
	private byte []luminanceData;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	DecodeHandler(VerificationActivity activity) {
		this.activity = activity;
		reader = new QRCodeReader();
		hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case R.id.decode:
				decode((byte[]) message.obj, message.arg1, message.arg2);
				break;
			case R.id.quit:
				Looper looper = Looper.myLooper();
				if (looper != null) {
					looper.quit();
				}
				break;
		}
	}

	/**
	 * 解码
	 * 
	 * @param data
	 * @param height
	 * @param width
	 */
	private void decode(byte[] data, int width, int height) {

		// The buffer is kept across frames and reallocated only when a frame needs more than its
		// current length; a larger leftover buffer is reused as is.
		if(luminanceData == null) {
			luminanceData = new byte[width * height];
		} else if(luminanceData.length < width * height) {
			luminanceData = new byte[width * height];
		}

		// 将预览帧旋转90度
		Arrays.fill(luminanceData, (byte)0);
		// Only the first width*height bytes, the Y plane, are read. Pixel (x, y) lands at row x,
		// column height-1-y of an image that is height wide and width tall. With width 4 and
		// height 2, (0,0) goes to index 1 and (0,1) to index 0, a clockwise turn. Reads past
		// data.length are skipped and keep the zeros from the fill.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if(y * width + x < data.length) {
					luminanceData[x * height + height - y - 1] = data[y * width + x];
				}
			}
		}

		Result rawResult = null;

		try {
			// Width and height are swapped to match the rotated buffer: height is now the row
			// length and width the number of rows.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminanceData, height, width,
					0, 0, height, width, false);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			rawResult = reader.decode(bitmap, hints);
		} catch (ReaderException e) {
			// 本帧未识别到二维码
		} finally {
			// Runs after every attempt, whether or not a code was found, since the same reader
			// serves every frame.
			reader.reset();
		}

		// A success is sent whenever the scan fragment exists; a failure is sent only if the
		// fragment also has a handler.
		if (rawResult != null) {
			if (activity.scanFragment != null) {
				Message message = Message.obtain(activity.scanFragment.getHandler(),
						R.id.decode_succeeded, rawResult);
				message.sendToTarget();
			}
		} else if (activity.scanFragment != null && activity.scanFragment.getHandler() != null) {
			Message message = Message.obtain(activity.scanFragment.getHandler(),
					R.id.decode_failed);
			message.sendToTarget();
		}
	}


}
