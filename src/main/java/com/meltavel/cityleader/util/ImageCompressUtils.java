/*
 * Compresses an image file on a background thread and reports the resulting path, with a
 * caller-supplied position, to a listener on the main thread. compressBmpToFile packs the source
 * path, destination path and position as strings into an AsyncTask. doInBackground keeps files
 * under 500 KB as they are; larger ones are decoded downsampled and written as JPEG to the
 * destination. onPostExecute passes the result to the listener set through
 * setCompressSuccessListener, so it must be set before the task finishes.
 */
package com.meltavel.cityleader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

public class ImageCompressUtils {
    public interface CompressSuccessListener {
        void compressSuccess(CompressSuccessInfo info);
    }

    /**
     * Non-static inner class, so each instance is tied to an outer ImageCompressUtils; the task
     * creates them through that implicit outer reference.
     */
    public class CompressSuccessInfo {
        public String path;
        public Integer itemPos;
    }

    private CompressSuccessListener listener;

    /**
     * Converts a byte count to kilobytes rounded half-up to two decimals, e.g. 512000 bytes gives
     * 500.0. Going through Double.toString keeps BigDecimal from carrying the full binary fraction
     * of the double.
     */
    private Double getFormatSize(double size) {
        double kiloByte = size / 1024;
        String kiloByteText = Double.toString(kiloByte);
        BigDecimal result = new BigDecimal(kiloByteText);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setCompressSuccessListener(CompressSuccessListener listener) {
        this.listener = listener;
    }

    public void compressBmpToFile(String srcPath, String desPath, Integer pos) {
        // pos is unboxed here, so a null pos throws before the task starts; the task parses the
        // string back with Integer.valueOf.
        new compressAsyTask().execute(srcPath, desPath, String.valueOf((int) pos));
    }

    private class compressAsyTask extends AsyncTask<String, Integer, CompressSuccessInfo> {

        @Override
        protected CompressSuccessInfo doInBackground(String... params) {
            CompressSuccessInfo info = new CompressSuccessInfo();
            File file = new File(params[0]);
            double size = file.length();
            Double doubleSize = getFormatSize(size);
            Bitmap bmp;

            //小于500kb的图片直接使用原图
            if (doubleSize < 500) {
                info.itemPos = Integer.valueOf(params[2]);
                info.path = params[0];
            } else {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // 先只读取图片尺寸
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(params[0], option);
                int w, h;
                w = option.outWidth;
                h = option.outHeight;
                float hh = 800f;
                float ww = 480f;//默认为800 * 480
                int be = 1;//be=1表示不缩放
                // The scale is the truncated ratio: a 1920x1080 image gives 1920 / 480 = 4, so it
                // decodes at a quarter size. A square image matches neither branch and stays at 1.
                if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                    be = (int) (w / ww);
                } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
                    be = (int) (h / hh);
                }
                if (be <= 0)
                    be = 1;
                option.inSampleSize = be;//设置缩放比例
                option.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(params[0], option);
                // If decoding fails, the original path is reported so the listener still gets a
                // usable file.
                if (bmp == null) {
                    info.itemPos = Integer.valueOf(params[2]);
                    info.path = params[0];
                    return info;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encodes as JPEG at quality 50 regardless of the source format.
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                // Write errors are only printed, so the result below is set to desPath either way.
                try {
                    FileOutputStream fos = new FileOutputStream(new File(params[1]));
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.itemPos = Integer.valueOf(params[2]);
                info.path = params[1];
            }

            return info;
        }

        @Override
        protected void onPostExecute(CompressSuccessInfo info) {
            super.onPostExecute(info);
            if (null != listener)
                listener.compressSuccess(info);
        }
    }


}
