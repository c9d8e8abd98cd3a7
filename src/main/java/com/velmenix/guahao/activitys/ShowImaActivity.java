package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
 * 大图浏览，有确定按钮，点击确定后返回选中的图片名称
 */
public class ShowImaActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 使用HackyViewPager来取代ViewPager
	 */
	private ViewPager mViewPager;
	/**
	 * 缓存路径
	 */
	private static File cache;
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
	/**
	 * 确定按钮
	 */
	private Button btn_sure;
	/**
	 * 选中的文件名称
	 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_activity);
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		findViewById();
		initView();
		mViewPager.setAdapter(new SamplePagerAdapter());
		// An intent without a "position" extra leaves receivePosition at -1, so the pager stays on
		// its first page.
		if (-1 != receivePosition) {
			mViewPager.setCurrentItem(receivePosition);
		}
		// Restored after the adapter is set, from the flag onSaveInstanceState wrote under
		// ISLOCKED_ARG; on a fresh start setLocked is not called.
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG,
					false);
			((HackyViewPager) mViewPager).setLocked(isLocked);
		}
	}

	@Override
	protected void findViewById() {
		btn_sure = (Button) findViewById(R.id.btn_sure);
	}

	@Override
	protected void onDestroy() {
		// ImageLoader.getInstance returns one process-wide loader, so this clears memory it holds
		// for every screen using it, ShowImaDialog included.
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
		// Stored in a static field, so the adapter and any other instance of this activity see the
		// list from whichever instance ran initView last.
		pba = (ArrayList<PhotoBean>) getIntent().getSerializableExtra("pba");
		try {
			// The first photo's name is the default until confirm reads the current page. If the
			// list is empty or missing, the exception is swallowed and path stays "".
			path = pba.get(0).getPhotoName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		receivePosition = getIntent().getIntExtra("position", -1);
		cache = null;
		// The directory handed to AsyncImageTask is the "cache" folder under
		// Constants.BASE_IMAGE_CACHE, created along with any missing parents.
		cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		// Local images skip memory and disk caching, are decoded as ARGB_8888 and are subsampled
		// by an integer factor to fit the view.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(false).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				this);
		config.threadPoolSize(3);
		config.memoryCache(new WeakMemoryCache());
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		btn_sure.setOnClickListener(this);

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
			} else {
				asyncloadImage(photoView,"http://www.health-portal.example/"+ pba.get(position).getPhotoPath());
			}
			container.addView(photoView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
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
		case R.id.photo:
			this.finish();
			break;
		case R.id.btn_sure:
			Intent data=new Intent();
			// Sends the name of the photo currently on screen.
			try {
				// For example, with the pager on its third page this reads pba.get(2); if the
				// lookup throws, the value set in initView is sent instead.
				path = pba.get(mViewPager.getCurrentItem()).getPhotoName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			data.putExtra("path", path);
			setResult(RESULT_OK, data);
			this.finish();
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
		// Only the lock flag is saved; the list and position come back from the intent when
		// onCreate runs initView again.
		if (isViewPagerActive()) {
			outState.putBoolean(ISLOCKED_ARG,
					((HackyViewPager) mViewPager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}

}
