/*
 * Shrinks an image file off the main thread and reports the path to use, together with the
 * caller's request id. compressImage starts a CompressTask. Files under 500 KB come back
 * unchanged. Larger ones are decoded at a reduced sample size and written as JPEG at quality 50 to
 * the destination path, and the result goes to the listener on the main thread.
 */
package com.meltavel.cityleader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

public class ImageCompressor {

    private CompressListener listener;

    /**
     * Converts bytes to kilobytes, rounded half-up to two places: 511999 bytes is 499.999 KB,
     * which rounds to 500.00 and so does not count as small.
     */
    private Double toKilobytes(double value) {
        Double kiloBytes = value / 1024.0;
        String kiloBytesText = Double.toString(kiloBytes);
        BigDecimal decimal = new BigDecimal(kiloBytesText);
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public interface CompressListener {
        void onCompressed(CompressResult result);
    }

    public void setListener(CompressListener listener) {
        this.listener = listener;
    }

    public void compressImage(String srcPath, String desPath, Integer obj) {
        // obj must be non-null; the id travels to the task as text and is parsed back into the
        // result.
        int requestId = obj;
        new CompressTask().execute(srcPath, desPath, String.valueOf(requestId));
    }


    private class CompressTask extends AsyncTask<String, Void, CompressResult> {

        @Override
        protected CompressResult doInBackground(String... params) {
            return compress(params);

        }


        protected CompressResult compress(String... params) {
            File imageCompress = new File(params[0]);
            Double lenth = toKilobytes(imageCompress.length());
            CompressResult result = new CompressResult();

            if (lenth < 500) {//小于500K的图片直接使用原图

                result.requestId = Integer.valueOf(params[2]);
                result.path = params[0];
                return result;
            }
            Bitmap bitmap;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
            // returns no bitmap.
            bitmap = BitmapFactory.decodeFile(params[0], newOpts);

            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float hh = 800f;// 这里设置高度为800f
            float ww = 480f;// 这里设置宽度为480f
            // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int be = 1;// be=1表示不缩放
            // The sample size comes from the longer side measured against 480 by 800. A 3000 x
            // 4000 photo gives 4000 / 800 = 5, which the decoder may round down to a power of two.
            // A square image matches neither branch and is decoded at full size.
            if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                be = (int) (newOpts.outWidth / ww);
            } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
                be = (int) (newOpts.outHeight / hh);
            }
            if (be <= 0)
                be = 1;
            newOpts.inSampleSize = be;// 设置缩放比例
            newOpts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(params[0], newOpts);
            // If the image cannot be decoded, the original path is returned.
            if (bitmap == null) {
                result.requestId = Integer.valueOf(params[2]);
                result.path = params[0];
                return result;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

            try {

                FileOutputStream fos = new FileOutputStream(new File(params[1]));
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A write failure is only printed; the result still points at the destination path.
            result.requestId = Integer.valueOf(params[2]);
            result.path = params[1];
            return result;
        }

        /**
         * Passes the result to the listener, if one is set, on the main thread, where
         * onPostExecute runs.
         */
        protected void deliverResult(CompressResult result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.onCompressed(result);
            }
        }

        @Override
        protected void onPostExecute(CompressResult result) {
            deliverResult(result);
        }
    }

    public class CompressResult {
        public String path;
        public Integer requestId;
    }
}
