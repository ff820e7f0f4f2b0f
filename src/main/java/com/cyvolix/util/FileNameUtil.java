/*
 * Extracts a file extension from a path string.
 */
package com.cyvolix.util;

/**
 * File-name helpers.
 */
public class FileNameUtil {

    /**
     * The text after the last '.' of the file name (the part after the last '/'), without the dot:
     * "a.jpg" gives "jpg". A name with no dot gives "".
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // A dot at or before the last slash belongs to a directory, so "dir.v2/file" gives "".
        // With neither character present, both indexes are -1 and the result is also "".
        return dot <= slash ? "" : path.substring(dot + 1);
    }
}
