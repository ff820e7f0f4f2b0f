package com.meltavel.cityleader.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes JPEGs at quality 100 to "SavedPictures" on external storage, named by the current time in
 * milliseconds.
 */
public class AlbumSaver {

    private File imageFile;

    public void saveToGallery(Context context, Bitmap bitmap) {
        String dir = Environment.getExternalStorageDirectory() + File.separator + "SavedPictures";
        File file = new File(dir);
        // mkdir creates only this one level, so the storage root must already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        // Two saves in the same millisecond share a name, and the second overwrites the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(dir + File.separator + fileName);

        // Remembers the last file written.
        imageFile = imgFile;
        try {
            FileOutputStream outStream = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String galleryUrl = null;
        try {
            // Write errors are only logged, so these gallery steps can run on a missing or partial
            // file. insertImage adds a copy of the file to the MediaStore; only when it stored
            // none does the broadcast ask the scanner to index the file itself, so the picture is
            // listed once.
            galleryUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), imgFile.getAbsolutePath(), fileName, "new");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (galleryUrl == null) {
            Uri uri = Uri.fromFile(imgFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    /**
     * Same as saveToGallery but without the gallery steps. The path is returned even if writing
     * failed.
     */
    public String saveBitmap(Context context, Bitmap bitmap) {
        String dir = Environment.getExternalStorageDirectory() + File.separator + "SavedPictures";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(dir + File.separator + fileName);
        try {
            FileOutputStream outStream = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imgFile.getAbsolutePath();
    }
}
