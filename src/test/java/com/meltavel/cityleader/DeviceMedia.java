/*
 * Routes two media calls under Robolectric to this code: a video thumbnail is a blank 512 by 384
 * ARGB bitmap when the path names an existing file, and a picture inserted by path is decoded with
 * BitmapFactory, then handed to the media store's bitmap overload of insertImage.
 */
package com.meltavel.cityleader;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

/**
 * Host setting, not a stand-in: a device decodes a video's frames, Robolectric has no decoder, so a video file
 * that exists gets a plain frame as its cover (robolectric.properties).
 */
@Implements(ThumbnailUtils.class)
public class DeviceMedia {
    @Implementation
    protected static Bitmap createVideoThumbnail(String filePath, int kind) {
        // Only existence as a regular file is checked, and the file's contents are never read; a
        // missing path or a directory yields null.
        return new File(filePath).isFile() ? Bitmap.createBitmap(512, 384, Bitmap.Config.ARGB_8888) : null;
    }

    /**
     * Likewise the album: the media store reads a picture file through ImageDecoder, which Robolectric's default
     * graphics mode lacks; here the file is read with BitmapFactory and the media store takes it as on a device.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Album extends ShadowMediaStore.ShadowImages.ShadowMedia {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            Bitmap picture = BitmapFactory.decodeFile(imagePath);
            // A failed decode, from a missing or unreadable image, is reported as the
            // FileNotFoundException the signature declares.
            if (picture == null) {
                throw new FileNotFoundException(imagePath);
            }
            return MediaStore.Images.Media.insertImage(cr, picture, name, description);
        }
    }
}
