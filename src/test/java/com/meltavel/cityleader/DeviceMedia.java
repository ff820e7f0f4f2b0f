package com.meltavel.cityleader;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting, not a stand-in: a device decodes a video's frames, Robolectric has no decoder, so a video file
 * that exists gets a plain frame as its cover (robolectric.properties).
 */
@Implements(ThumbnailUtils.class)
public class DeviceMedia {
    @Implementation
    protected static Bitmap createVideoThumbnail(String filePath, int kind) {
        return new File(filePath).isFile() ? Bitmap.createBitmap(512, 384, Bitmap.Config.ARGB_8888) : null;
    }
}
