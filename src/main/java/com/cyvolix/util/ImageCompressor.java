/*
 * Shrinks a photo file into a JPEG in a cache directory, choosing target dimensions and a target
 * size in KB from its pixel size and aspect ratio. compressImage reads the EXIF rotation and the
 * bounds and picks the targets. compressToFile then decodes a subsampled bitmap and rotates it
 * upright, and saveBitmap lowers the JPEG quality until the bytes fit. Images already small enough
 * come back as the original file. compressImage needs the cacheDir given to the File constructor,
 * and a non-empty fileName is reused, so each call writes to the same cache path.
 */
package com.cyvolix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

	private File	cacheDir;
	public String	fileName	= "cache_file";

	public ImageCompressor() {
	}

	public ImageCompressor(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * 压缩图片
	 */
	public File compressImage(File imgFile) {
		// An empty fileName falls back to the current time in milliseconds as the output name.
		String fileCachePath = cacheDir.getAbsolutePath() + File.separator
				+ (TextUtils.isEmpty(fileName) ? System.currentTimeMillis() : fileName);
		String fileFullPath = imgFile.getAbsolutePath();
		int rotate = readExifRotation(fileFullPath);
		int w = getImageSize(fileFullPath)[0];
		int h = getImageSize(fileFullPath)[1];

		// Odd dimensions are rounded up to even, so 3001x4000 is treated as 3002x4000.
		w = w % 2 == 1 ? w + 1 : w;
		h = h % 2 == 1 ? h + 1 : h;

		int shortPx = w > h ? h : w;
		int longPx = w > h ? w : h;

		// scale is the short-to-long side ratio in (0,1]. Because 0.5625 is 9/16, the branches
		// separate images squarer than 9:16, those between 1:2 and 9:16, and anything longer.
		double scale = (double) shortPx / longPx;
		int widthOutput = w;
		int heightOutput = h;
		double sizeOutput;

		// Example: 3000x4000 gives scale 0.75 and falls in the 1664 to 4990 band, so the output is
		// 1500x2000 with a target of 3,000,000 / 2495² × 300 ≈ 144 KB.
		if (scale <= 1 && scale > 0.5625) {
			if (longPx < 1664) {
				// Below 1664 px the dimensions are kept, and a file already under 150 KB is
				// returned untouched.
				if (imgFile.length() / 1024 < 150) {
					return imgFile;
				}
				sizeOutput = shortPx * longPx / Math.pow(1664, 2) * 150;
				sizeOutput = sizeOutput < 60 ? 60 : sizeOutput;
			} else if (longPx >= 1664 && longPx < 4990) {
				widthOutput = shortPx / 2;
				heightOutput = longPx / 2;
				sizeOutput = widthOutput * heightOutput / Math.pow(2495, 2) * 300;
				sizeOutput = sizeOutput < 60 ? 60 : sizeOutput;
			} else if (longPx >= 4990 && longPx < 10240) {
				widthOutput = shortPx / 4;
				heightOutput = longPx / 4;
				sizeOutput = widthOutput * heightOutput / Math.pow(2560, 2) * 300;
				sizeOutput = sizeOutput < 100 ? 100 : sizeOutput;
			} else {
				// multiple is the long side divided by 1280, truncated, and at least 1.
				int multiple = longPx / 1280 == 0 ? 1 : longPx / 1280;
				widthOutput = shortPx / multiple;
				heightOutput = longPx / multiple;
				sizeOutput = widthOutput * heightOutput / Math.pow(2560, 2) * 300;
				sizeOutput = sizeOutput < 100 ? 100 : sizeOutput;
			}
		} else if (scale <= 0.5625 && scale > 0.5) {
			if (longPx < 1280 && imgFile.length() / 1024 < 200) {
				return imgFile;
			}
			int multiple = longPx / 1280 == 0 ? 1 : longPx / 1280;
			widthOutput = shortPx / multiple;
			heightOutput = longPx / multiple;
			sizeOutput = ((widthOutput * heightOutput) / Math.pow(1920, 2)) * 400;
			sizeOutput = sizeOutput < 100 ? 100 : sizeOutput;
		} else {
			// The divisor here is ceil(long / (1280 / scale)). For 1000x3000 that is ceil(3000 /
			// 3840) = 1, so the dimensions stay and the target is 3,000,000 / 4,915,200 × 500 ≈
			// 305 KB.
			int multiple = (int) Math.ceil(longPx / (1280.0 / scale));
			widthOutput = shortPx / multiple;
			heightOutput = longPx / multiple;
			sizeOutput = ((widthOutput * heightOutput) / (1280.0 / scale * 1280.0)) * 500;
			sizeOutput = sizeOutput < 100 ? 100 : sizeOutput;
		}

		// sizeOutput is truncated to whole KB, and the short side is passed as reqWidth and the
		// long side as reqHeight.
		return compressToFile(fileFullPath, fileCachePath, widthOutput, heightOutput, rotate, (long) sizeOutput);
	}

	/**
	 * 计算图片尺寸
	 */
	public int[] getImageSize(String filepath) {
		int[] size = new int[2];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(filepath, options);
		size[0] = options.outWidth;
		size[1] = options.outHeight;
		return size;
	}

	/**
	 * 通过inSampleSize根据比例显示图片宽高值
	 */
	public Bitmap decodeSampledBitmap(String filepath, int reqWidth, int reqHeight) {
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);

		final int height = options.outHeight;
		final int width = options.outWidth;
		// The loop doubles inSampleSize while both halved sides still exceed the request.
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;

		// When either ceiling ratio exceeds 1, the larger one replaces the power-of-two value. A
		// 4000x3000 source asked for 1500x2000 gets ratios 3 and 2, so inSampleSize becomes 3.
		int heightRatio = (int) Math.ceil(options.outHeight / (float) reqHeight);
		int widthRatio = (int) Math.ceil(options.outWidth / (float) reqWidth);

		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;
			} else {
				options.inSampleSize = widthRatio;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filepath, options);
	}

	/**
	 * 图片旋转
	 */
	public int readExifRotation(String path) {
		// A file without readable EXIF data, or any orientation other than the four listed cases,
		// yields 0 degrees.
		int orientation = 1;
		int rotate = 0;
		try {
			ExifInterface exifReader = new ExifInterface(path);
			orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}

		switch (orientation) {
		case ExifInterface.ORIENTATION_NORMAL:
			rotate = 0;
			break;

		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;

		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;

		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		}

		return rotate;
	}

	/**
	 * 保存压缩图片
	 * 
	 * @return 压缩文件
	 */
	public File compressToFile(String inputPath, String outputPath, int reqWidth, int reqHeight, int rotate, long size) {
		// Each step consumes the previous step's bitmap, and a null from saveBitmap passes
		// straight through when the directory cannot be created.
		Bitmap bm = decodeSampledBitmap(inputPath, reqWidth, reqHeight);
		Bitmap rBitmap = rotateBitmap(rotate, bm);
		return saveBitmap(outputPath, rBitmap, size);
	}

	// 图片旋转
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// createBitmap with the rotation matrix and filtering returns a new bitmap, whose width
		// and height swap for 90 and 270 degrees.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public File saveBitmap(String fileFullPath, Bitmap bm, long sizeOut) {
		// The directory is everything before the last '/', so the path must contain one.
		String cacheDir = fileFullPath.substring(0, fileFullPath.lastIndexOf("/"));
		int quality = 100;

		File filedir = new File(cacheDir);
		if (!filedir.exists()) {
			if (!filedir.mkdirs()) {
				return null;
			}
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Quality steps down by 6 from 100 (94, 88, … 10, 4) until the JPEG is at most sizeOut KB
		// in whole KB. 4 is the lowest quality reached.
		while (baos.toByteArray().length / 1024 > sizeOut && quality > 6) {
			baos.reset();
			quality -= 6;
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}

		try {
			// An IOException here is only printed, and a File for the path is returned either way.
			FileOutputStream out = new FileOutputStream(fileFullPath);
			out.write(baos.toByteArray());
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new File(fileFullPath);
	}

	public File saveBitmap(String fileFullPath, Bitmap bm) {
		String cacheDir = fileFullPath.substring(0, fileFullPath.lastIndexOf("/"));

		File filedir = new File(cacheDir);
		if (!filedir.exists()) {
			if (!filedir.mkdirs()) {
				return null;
			}
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// This overload makes a single pass at quality 100 with no size limit.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		try {
			FileOutputStream out = new FileOutputStream(fileFullPath);
			out.write(baos.toByteArray());
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new File(fileFullPath);
	}
}
