/*
 * Full-screen pager for viewing photos passed in the "pba" extra, with a back button and no result
 * returned. As in ShowImaActivity, initView fills the static list, cache folder and display
 * options before onCreate sets the static adapter. Each page is a PhotoView loaded by the shared
 * ImageLoader or by AsyncImageTask. The pager's lock flag is kept across recreation through the
 * saved-state bundle.
 */
package com.velmenix.guahao.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.beans.PhotoBean;
import com.velmenix.guahao.net.AsyncImageTask;
import com.velmenix.guahao.view.HackyViewPager;
import com.velmenix.guahao.view.PhotoView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片的大图浏览
 */
public class ShowImaDialog extends BaseActivity implements View.OnClickListener {
	/**
	 * 使用HackyViewPager来取代ViewPager
	 */
	private ViewPager mViewPager;
	/**
	 * 缓存路径
	 */
	private static File cache;
	/**
	 * 返回按钮
	 */
	private ImageView btn_back;
	/**
	 * 图片
	 */
	private static ArrayList<PhotoBean> pba = new ArrayList<PhotoBean>();
	/**
	 * 图片缓存管理对象
	 */
	private final static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * 本地图片的显示配置
	 */
	private static DisplayImageOptions options;
	/**
	 * 接收的图片位置
	 */
	private static int receivePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_show);
		btn_back=(ImageView)findViewById(R.id.btn_back);
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		btn_back.setOnClickListener(this);
		findViewById();
		initView();
		mViewPager.setAdapter(new SamplePagerAdapter());
		// ShowBigPicture sends no "position" extra, so when opened from there the value is -1 and
		// the first page is shown.
		if (-1 != receivePosition) {
			mViewPager.setCurrentItem(receivePosition);
		}
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG,
					false);
			((HackyViewPager) mViewPager).setLocked(isLocked);
		}
	}

	/**
	 * Empty because onCreate already looks up the back button and the pager itself.
	 */
	@Override
	protected void findViewById() {
	}

	@Override
	protected void onDestroy() {
		// Clears the memory cache of the single ImageLoader instance, which ShowImaActivity uses
		// as well.
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

	/**
	 * 异步加载图片
	 * 
	 * @param iv_header
	 * @param path
	 */
	private static void asyncloadImage(ImageView iv_header, String path) {
		AsyncImageTask task = new AsyncImageTask(iv_header, cache, 1);
		task.execute(new String[] { path });
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		// 获取屏幕宽度
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getWidth();
		// Written to a static field that SamplePagerAdapter reads, so this has to run before
		// setAdapter in onCreate.
		pba = (ArrayList<PhotoBean>) getIntent().getSerializableExtra("pba");
		receivePosition = getIntent().getIntExtra("position", -1);
		cache = null;
		cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		// Local images skip memory and disk caching, are decoded as ARGB_8888 and are subsampled
		// by an integer factor.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(false).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				this);
		config.threadPoolSize(3);
		config.memoryCache(new WeakMemoryCache());
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	private static final String ISLOCKED_ARG = "isLocked";

	static class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pba.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			String fileurl = pba.get(position).getPhotoPath();
			if (fileurl.indexOf("file://") != -1) {
				imageLoader.displayImage(fileurl, photoView, options);
			} else if (fileurl.indexOf("http:") != -1) {
				asyncloadImage(photoView, pba.get(position).getPhotoPath());
			} else {
				asyncloadImage(photoView,"http://www.health-portal.example/"+ pba.get(position).getPhotoPath());
			}
			container.addView(photoView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem returned, which isViewFromObject matches
			// by identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		// The back button is the only view that onCreate registers with this listener.
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

	private boolean isViewPagerActive() {
		return (mViewPager != null && mViewPager instanceof HackyViewPager);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the pager's lock flag under ISLOCKED_ARG so that onCreate can restore it after
		// recreation.
		if (isViewPagerActive()) {
			outState.putBoolean(ISLOCKED_ARG,
					((HackyViewPager) mViewPager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}
}
