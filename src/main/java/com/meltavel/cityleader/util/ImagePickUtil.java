/*
 * Starts the camera, crop and thumbnail jobs and turns the Uris they return into file paths.
 * Camera capture writes to a random-named file, and the caller keeps the returned name to find it.
 * Path lookup branches by Android version and Uri kind, and each branch ends in queryDataPath,
 * which reads the media DATA column or returns null. Video thumbnails can be made inline or on an
 * RxJava io thread.
 */
package com.meltavel.cityleader.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 拍照、相册选图、裁剪与视频封面的工具。
 * 拍照的图片存为 externalCacheDir/照片名.jpg，返回照片名（不带扩展名）。
 */
public class ImagePickUtil {

    /**
     * 拍照，结果以请求码 1 返回
     */
    public static String capturePhoto(Activity activity) {
        // Request code 1 is fixed here, so the caller's onActivityResult must match on 1.
        return capturePhotoWithRequest(activity, 1);
    }

    /**
     * 拍照，照片存到 externalCacheDir/照片名.jpg
     *
     * @return 照片名（不带扩展名）
     */
    public static String capturePhotoWithRequest(Activity activity, int requestCode) {
        // A random UUID keeps successive photos from overwriting each other in the cache
        // directory; only this name goes back, and the path is rebuilt from it.
        String photoName = UUID.randomUUID().toString();
        File photoFile = new File(activity.getExternalCacheDir(), photoName + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT has the camera write the full image to that file rather than return a small
        // bitmap in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, requestCode);
        return photoName;
    }

    /**
     * 裁剪图片，裁剪结果的位图放在返回 Intent 的 "data" 中
     */
    public static void cropImage(Uri uri, Activity activity, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a square 480 by 480 result, and return-data asks for it inside the returned
        // Intent rather than in a file.
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册选图返回的 Intent 中图片的文件路径
     */
    public static String getPathFromIntent(Activity activity, Intent data) {
        Uri uri = data.getData();
        // From KitKat on, the picker may return a document Uri that a plain media query cannot
        // resolve, so the fuller lookup is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathFromUri(activity, uri);
        }
        return queryDataPath(activity, uri);
    }

    /**
     * Uri 对应的文件路径（4.4 起的文档 Uri 也能取）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        // Document Uris are resolved by their provider authority; any other Uri goes to the plain
        // media lookup at the end.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The id has the form volume:relative path; only the primary volume is mapped
                // under external storage, and other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A download id can carry the file path itself after the raw: prefix, which is
                // returned as is.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id is looked up in the public downloads table; a non-numeric one
                    // makes Long.valueOf throw, and the original Uri is queried instead.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return queryDataPath(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return queryDataPath(context, uri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part after the colon is the row id; an unknown type leaves contentUri null,
                // which queryDataPath answers with null.
                return queryDataPath(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return queryDataPath(context, uri);
    }

    /**
     * 从媒体库查 Uri 的文件路径；file:// 直接取路径
     */
    public static String queryDataPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return queryDataPath(context, uri, null, null);
    }

    private static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null)
            return null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Any query failure, such as getColumnIndexOrThrow finding no DATA column, is printed
            // and ends in the null below.
            e.printStackTrace();
        } finally {
            // The finally closes the cursor on every path, including the early return of the path
            // inside try.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 视频封面
     */
    public static Bitmap createVideoThumbnail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 在后台线程生成视频封面
     */
    public static Observable<Bitmap> loadVideoThumbnail(final String videoPath) {
        // fromCallable defers decoding until subscription and subscribeOn moves it to the io
        // scheduler; observing on the main thread is left to the caller.
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return createVideoThumbnail(videoPath);
            }
        }).subscribeOn(Schedulers.io());
    }
}
