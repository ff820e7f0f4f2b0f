/*
 * Writes a byte array to a named file under the app's private files directory and hands back the
 * File.
 */
package com.cyvolix.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bytes to a file in the app's private files directory.
 */
public class FileStorage {

    /**
     * Writes data (which may be empty) to a file with that name in the app's files directory and
     * returns the file. A write failure is printed and the file is returned as it stands.
     */
    public static File saveToFile(Context context, String fileName, byte[] data) {
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream out = null;
        try {
            // Opening the stream creates the file or truncates an existing one, so old content is
            // replaced even when data is null.
            out = new FileOutputStream(file);
            if (data != null) {
                out.write(data);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when opening failed, so only a stream that was actually opened is
            // closed; a failure while closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }
}
