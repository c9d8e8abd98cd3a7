/*
 * Shrinks local pictures into JPEG copies and fetches network pictures through a file cache.
 * LcmBit reads only the image bounds first, then picks a power-of-two sample size so the longer
 * side ends up at most 1024 pixels, then decodes the picture and writes it at quality 80.
 * getImageURI names the cache file from the URL's hash and extension. It downloads into a .tmp
 * file and renames it when done, then decodes the cached file with the requested sample size.
 */
package com.velmenix.guahao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片：压缩另存、带本地缓存的网络图片
 */
public class ImageUtils {

	private static final int MAX_SIDE = 1024;

	/** 把 src 的图片缩到长边不过 1024 像素，另存为 dst（JPEG）；失败时抛出 UncheckedIOException */
	public static void LcmBit(String src, String dst) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight, so the size is known without
		// allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		int sample = 1;
		// Doubling stops once the longer side divided by sample fits. A 3000x2000 picture goes
		// 3000, 1500, 750, so sample is 4 and the copy is about 750x500. If the bounds pass
		// failed, both sizes are -1, sample stays 1 and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		try {
			if (bitmap == null) {
				// A missing or undecodable source becomes an IOException, so it leaves through the
				// same UncheckedIOException path as write errors.
				throw new IOException("not an image: " + src);
			}
			File out = new File(dst);
			// Missing parent folders of dst are created first; a bare file name has no parent and
			// skips this.
			if (out.getParentFile() != null) {
				out.getParentFile().mkdirs();
			}
			OutputStream os = new FileOutputStream(out);
			try {
				// Always JPEG at quality 80, whatever the source format; the stream is closed even
				// when compress fails.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** 网络图片：先看缓存目录里有没有，没有就下载存进去；size 为缩小倍数 */
	public static Bitmap getImageURI(String path, File cache, int size) throws IOException {
		// The cache name is the hex hash of the whole URL plus the text from its last dot, with
		// everything but dots and word characters removed. For a URL ending in b.jpg?x=1 the
		// suffix is .jpgx1, and with no dot at all it is empty.
		File file = new File(cache, Integer.toHexString(path.hashCode()) + path.substring(path.lastIndexOf('.') < 0 ? path.length() : path.lastIndexOf('.')).replaceAll("[^.\\w]", ""));
		if (!file.exists()) {
			cache.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			// The download goes to a .tmp sibling and is renamed only when complete. A broken
			// transfer therefore never leaves a file under the final name that later calls would
			// take as cached.
			File tmp = new File(cache, file.getName() + ".tmp");
			OutputStream os = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
			// If the rename fails, the temporary file is removed and the call fails.
			if (!tmp.renameTo(file)) {
				tmp.delete();
				throw new IOException("cannot save image: " + path);
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A size below 1 is treated as 1, i.e. full size; the result is null if the cached file
		// does not decode.
		options.inSampleSize = Math.max(size, 1);
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
