/*
 * Holds one Volley request queue and an ImageLoader with an in-memory bitmap cache, in static
 * fields that init fills. init has to run first: addRequest uses the queue without a null check,
 * while cancelAll skips a null queue.
 */
package com.velmenix.health.protocol.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Volley请求队列和图片加载器的管理，应用启动时init一次
 */
public class RequestManager {

    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;

    private RequestManager() {
    }

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        // 图片内存缓存取可用内存的八分之一
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(cacheSize));
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * A tag lets cancelAll later drop every queued request carrying the same object.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        if (mRequestQueue != null && tag != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts a bitmap's pixel bytes, the same unit as the limit from init; a 100 by 100
            // ARGB_8888 bitmap counts 400 times 100, which is 40000.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
