package com.velmenix.health.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small file cache: each key is one file in the cache folder, holding its expiry time and the
 * value.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Runs on every get(). A folder that already exists is left as it is.
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // Files are named by the key's hashCode, so two keys with the same hash share one file and
        // overwrite each other.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * @param saveTime seconds the value stays valid
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L makes the product a long, so e.g. 3,000,000 seconds gives 3,000,000,000 ms
        // without int overflow.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expiry + "\n" + value).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the value, or null when absent or expired (an expired file is removed)
     */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            // read() may return fewer bytes than asked for, so this loops until the buffer is full
            // or the stream ends.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            String text = new String(data, 0, n, "UTF-8");
            int nl = text.indexOf('\n');
            // nl > 0 requires a non-empty expiry before the first newline. A malformed,
            // unparseable or expired file falls through to the delete below.
            if (nl > 0 && Long.parseLong(text.substring(0, nl)) > System.currentTimeMillis()) {
                return text.substring(nl + 1);
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        f.delete();
        return null;
    }
}
