// Stand-in for the NoHttp library, written from this app's calls: an upload part read from a file.
package com.yolanda.nohttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class FileBinary extends BasicBinary {

    private final File mFile;

    public FileBinary(File file) {
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("not a readable file: " + file);
        }
        mFile = file;
    }

    @Override
    public String getFileName() {
        return mFile.getName();
    }

    @Override
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public long getLength() {
        return mFile.length();
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        return new FileInputStream(mFile);
    }
}
