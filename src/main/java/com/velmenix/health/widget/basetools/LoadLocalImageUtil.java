/*
 * Loads images into ImageViews through Universal Image Loader's global ImageLoader, building
 * scheme-prefixed URIs for the file system, assets, drawable resources and content paths. Every
 * method goes through ImageLoader.getInstance(), so that loader must be initialized with a
 * configuration before any call. A single instance of this class is created lazily by getInstance.
 * It also caches one rounded-corner DisplayImageOptions for reuse.
 */
package com.velmenix.health.widget.basetools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载本地图片,对universalImageLoader的再封装 比如圆角图片
 * @类名 LoadLocalImageUtil
 */
public class LoadLocalImageUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LoadLocalImageUtil instance = null;

    private LoadLocalImageUtil() {
    }

    /**
     * 从本地SD卡显示图片
     * 
     * @param path
     *            本地路径
     * @param imageView
     *            显示图片的imageview
     * @param listeners
     *            图片加载监听
     * @返回类型 void
     */
    public void displayFromSDCard(String path, ImageView imageView,
            ImageLoadingListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            ImageLoader.getInstance().displayImage("file://" + path,
                    imageView, listeners[0]);
        } else {
            ImageLoader.getInstance().displayImage("file://" + path,
                    imageView);
        }
    }

    /**
     * synchronized, so two threads calling at once cannot each create their own instance.
     */
    public static synchronized LoadLocalImageUtil getInstance() {
        if (instance ==null) {
            instance = new LoadLocalImageUtil();
        }
        return instance;
        
    }
    /**
     * 从assets中显示图片
     * 
     * @param imageName
     *            图片名称
     * @param imageView
     * @返回类型 void
     */
    public void dispalyFromAssets(String imageName, ImageView imageView) {
        ImageLoader.getInstance().displayImage(
                "assets://" + imageName, imageView);
    }

    /**
     * 从Drawable中显示
     * 
     * @param resId
     *            R.drawable.xxxx
     * @param imageView
     *            imageView
     * @param listeners
     *            图片加载监听
     * @返回类型 void
     */
    public void displayFromDrawable(int resId, ImageView imageView,
            ImageLoadingListener... listeners) {
        if (listeners != null && listeners.length > 0) {
            ImageLoader.getInstance().displayImage("drawable://" + resId,
                    imageView, listeners[0]);
        } else {
            ImageLoader.getInstance().displayImage(
                    "drawable://" + resId, imageView);
        }
    }

    /**
     * 从Drawable中显示
     * 
     * @param resId
     *            R.drawable.xxxx
     * @param imageView
     *            imageView
     * @param options
     *            手动设置图片项
     * @param listeners
     *            图片加载监听
     * @返回类型 void
     */
    public void displayFromDrawable(int resId, ImageView imageView,
            DisplayImageOptions options, ImageLoadingListener... listeners) {
        // Same as the overload above, except that the caller's options replace the loader's
        // default display options.
        if (listeners != null && listeners.length > 0) {
            ImageLoader.getInstance().displayImage("drawable://" + resId,
                    imageView, options, listeners[0]);
        } else {
            ImageLoader.getInstance().displayImage(
                    "drawable://" + resId, imageView, options);
        }
    }

    /**
     * 从 content 下显示
     * 
     * @param path
     *            图片的路径
     * @param imageView
     * @返回类型 void
     */
    public void displayFromContent(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(
                "content://" + path, imageView);
    }

    /**
     * 从Drawable中获取bitmap
     * 
     * @param resId
     *            R.drawable.xxxx
     * @返回类型 Bitmap
     */
    public Bitmap getBitmapFromDrawable(int resId) {
        // loadImageSync decodes on the calling thread and blocks until the bitmap is ready, so it
        // belongs off the UI thread.
        return ImageLoader.getInstance().loadImageSync(
                "drawable://" + resId);
    }

    /**
     * @param radius
     *            圆角, 默认 10
     * @return 非ListView等显示图片的情况 获得圆角DisplayImageOptions
     */
    private DisplayImageOptions radiusPicOptn;
    /**
     * The options are built on the first call and returned unchanged afterwards, so only the first
     * call's radius counts. For example, a first call with 20 gives 20 px corners, and a later
     * getRadiusPicOptions(5) still returns those. With no argument the radius is 10. The same
     * placeholder shows while loading, for an empty URI and on failure.
     */
    public DisplayImageOptions getRadiusPicOptions(int... radius) {
        if (radiusPicOptn == null) {
            radiusPicOptn = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pregnancy_default_image) // resource
                                                                    // or
                                                                    // drawable
                    .showImageForEmptyUri(R.drawable.pregnancy_default_image) // resource
                                                                              // or
                                                                              // drawable
                    .showImageOnFail(R.drawable.pregnancy_default_image) // resource
                                                                         // or
                                                                         // drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .resetViewBeforeLoading(true)
                    .displayer(
                            new RoundedBitmapDisplayer(radius != null
                                    && radius.length > 0 ? radius[0] : 10)) // 设置圆角
                    .build();
        }
        return radiusPicOptn;
    }

    
    private DisplayImageOptions circlePicOptn;
}
