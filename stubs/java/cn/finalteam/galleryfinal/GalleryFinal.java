// Stand-in for GalleryFinal's GalleryFinal (library not served; small working replacement): instead of a
// picker screen, "picks" the newest images in the device's Pictures folder (and its sub-folders), up to
// the number asked, and hands them to the callback on the main thread; with none it reports a failure.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GalleryFinal {

    public static void openGalleryMuti(final int requestCode, final int maxSize, final OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        // The callback comes from a posted main-thread message after this method returns and
        // carries the newest files, not a user's choice. The real GalleryFinal opens its own
        // picker screen and reports once the user finishes there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<PhotoInfo> photos = new ArrayList<>();
                for (File file : newestImages(maxSize)) {
                    PhotoInfo info = new PhotoInfo();
                    info.setPhotoPath(file.getAbsolutePath());
                    photos.add(info);
                }
                if (photos.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "No picture in the Pictures folder");
                } else {
                    callback.onHanlderSuccess(requestCode, photos);
                }
            }
        });
    }

    private static List<File> newestImages(int maxSize) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files.size() > maxSize ? files.subList(0, Math.max(0, maxSize)) : files;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                String name = child.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                    out.add(child);
                }
            }
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
