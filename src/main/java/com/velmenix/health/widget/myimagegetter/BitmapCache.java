package com.velmenix.health.widget.myimagegetter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片缩略图的异步加载与缓存
 */
public class BitmapCache {
    private static final int THUMB_SIDE = 256;
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath, final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) return;
        final String path = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
        SoftReference<Bitmap> ref;
        synchronized (imageCache) {
            ref = imageCache.get(path);
        }
        Bitmap cached = ref == null ? null : ref.get();
        if (cached != null) {
            if (callback != null) callback.imageLoad(iv, cached, sourcePath);
            return;
        }
        iv.setImageBitmap(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = decodeThumb(path);
                if (bmp == null) return;
                synchronized (imageCache) {
                    imageCache.put(path, new SoftReference<>(bmp));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.imageLoad(iv, bmp, sourcePath);
                    }
                });
            }
        });
    }

    private static Bitmap decodeThumb(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > THUMB_SIDE) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }
}
