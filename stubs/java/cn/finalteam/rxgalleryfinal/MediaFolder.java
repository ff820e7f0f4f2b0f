// Part of the RxGalleryFinal stand-in (library not served; small working replacement): finds the newest
// images in the device's Pictures folder or the newest videos in its Movies folder (with sub-folders).
package cn.finalteam.rxgalleryfinal;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MediaFolder {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi"};

    private MediaFolder() {
    }

    static List<String> newest(boolean videos, int maxSize) {
        List<File> files = new ArrayList<>();
        File dir = Environment.getExternalStoragePublicDirectory(videos ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        collect(dir, videos ? VIDEO_TYPES : IMAGE_TYPES, files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.size() && i < maxSize; i++) {
            paths.add(files.get(i).getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, String[] types, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, types, out);
                continue;
            }
            String name = child.getName().toLowerCase(Locale.US);
            for (String type : types) {
                if (name.endsWith(type)) {
                    out.add(child);
                    break;
                }
            }
        }
    }
}
