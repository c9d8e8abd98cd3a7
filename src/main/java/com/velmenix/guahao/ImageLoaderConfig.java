/*
 * Sets up the shared Universal Image Loader once, with an unlimited disk cache in the given
 * directory. If that directory can't be created, the app's cache directory is used instead.
 */
package com.velmenix.guahao;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 图片加载器：缓存放在给定目录
 */
public class ImageLoaderConfig {

	public static void initImageLoader(Context context, String cacheDir) {
		// Later calls return here, so only the first cacheDir passed ever takes effect.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		File dir = new File(cacheDir);
		if (!dir.exists() && !dir.mkdirs()) {
			dir = context.getCacheDir();
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(dir))
				.build();
		ImageLoader.getInstance().init(config);
	}
}
