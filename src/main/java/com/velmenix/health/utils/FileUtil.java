/*
 * Deletes single files and picks a MIME type from a file's extension so other apps can open it.
 */
package com.velmenix.health.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(File file) {
        // Returns false for null or missing files instead of attempting the delete.
        return file != null && file.exists() && file.delete();
    }

    /**
     * MIME type from the file's extension; any type when unknown.
     */
    public static String getFileOpenType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Uses the text after the last dot in lower case, so "Scan.PDF" is looked up as "pdf".
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "*/*";
    }
}
