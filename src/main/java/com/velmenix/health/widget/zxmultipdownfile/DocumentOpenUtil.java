/*
 * Builds a VIEW intent for a local file, taking its MIME type from the lower-cased extension, so
 * another app can open it.
 */
package com.velmenix.health.widget.zxmultipdownfile;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 按文件类型生成用其他应用打开本地文件的 Intent
 */
public class DocumentOpenUtil {

    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        // Takes everything after the last dot and lower-cases it with a fixed locale: "Report.PDF"
        // gives "pdf", and a name with no dot gives an empty extension.
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }
}
