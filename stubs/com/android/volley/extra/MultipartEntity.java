// Stand-in for the volley "extra" add-on, written from this app's calls: a multipart/form-data body of string and file parts.
package com.android.volley.extra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Collects string and file parts in the order they are added and writes them as one
 * multipart/form-data body under a random boundary, copying file bytes in 8 KB chunks. toByteArray
 * holds the whole body in memory.
 */
public class MultipartEntity {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String mBoundary = "----volley" + UUID.randomUUID().toString().replace("-", "");
    private final List<Object[]> mParts = new ArrayList<>();

    public void addStringPart(String key, String value) {
        mParts.add(new Object[]{key, value, null});
    }

    /** The content type is guessed from the file name. */
    public void addFilePart(String key, File file) {
        addFilePart(key, file, java.net.URLConnection.guessContentTypeFromName(file.getName()));
    }

    public void addFilePart(String key, File file, String mimeType) {
        mParts.add(new Object[]{key, file, mimeType});
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    public void writeTo(OutputStream out) throws IOException {
        for (Object[] part : mParts) {
            StringBuilder head = new StringBuilder();
            head.append("--").append(mBoundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(part[0]).append('"');
            if (part[1] instanceof File) {
                File file = (File) part[1];
                head.append("; filename=\"").append(file.getName()).append("\"\r\n");
                head.append("Content-Type: ").append(part[2] != null ? part[2] : "application/octet-stream");
                head.append("\r\n\r\n");
                out.write(head.toString().getBytes(UTF8));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
                out.write(head.toString().getBytes(UTF8));
                out.write(String.valueOf(part[1]).getBytes(UTF8));
            }
            out.write("\r\n".getBytes(UTF8));
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes(UTF8));
    }

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        writeTo(bos);
        return bos.toByteArray();
    }
}
