package com.velmenix.device.util;

import com.velmenix.health.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fetal-monitor data files: the recording folder, saving a recording's JSON and reading a file back.
 */
public class FileUtil {

    /** The folder, made if missing. */
    public static String getRecordFilePath(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also makes any missing parent folders. The path is returned whether or not
            // the folder now exists.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /** Saves the JSON of one recording in the device folder; returns its path, or null on failure. */
    public static String saveFile(String json) {
        // Named by the current milliseconds, so two saves within the same millisecond share one
        // file name.
        File file = new File(getRecordFilePath(Constant.PATH_SAVE_DEVFILE), System.currentTimeMillis() + ".txt");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /** The file's text, or "" when it can't be read. */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // The bytes are decoded once at the end, so a UTF-8 character split across two reads
            // stays whole.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // An empty file also yields "", so callers cannot tell the two cases apart.
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * c is null when opening failed.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
