/*
 * Measures and deletes folders on disk and formats byte counts for display. getFolderSize walks a
 * folder recursively and adds up file lengths, and getFormatSize turns that total into text.
 * clearAllCache uses deleteDir to delete the internal cache directory, and also the external one
 * when external storage is mounted.
 */
package com.velmenix.health.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache folders.
 */
public class DataCleanManager {

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // A null folder, or one that cannot be listed (including a plain file), gives a size of 0.
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            // Subfolders add their own recursive total, so nested files are all counted.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Bytes as text in B, KB, MB, GB or TB with two decimals.
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB. For example, 1536
        // becomes 1.5 with KB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // The result has no space before the unit, so 1536 gives "1.50KB".
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // Without the mounted check, the external cache is left alone.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete only removes
     * empty directories.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first child that fails and returns false, leaving the remaining
                    // children and the parent in place.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        // Also removes the directory itself, not only what it contains.
        return dir.delete();
    }
}
