/*
 * Shows one remote image full screen. onCreate reads the bundle arguments, and onCreateView
 * inflates the layout, wires the views, builds two display option sets and starts the load. The
 * same image is requested twice through ImageLoader: a rounded copy goes into the small ImageView
 * once loading starts, and the full copy goes into the gesture view. The progress bar is visible
 * from the start of loading until it completes, fails or is cancelled. Tapping either image
 * finishes the host activity through AppManager.
 */
package com.velmenix.health.activity.lss;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.UserQuestionItemImageBean;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.gesture.GestureImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 
 * 图片详情专用Fragment
 */
public class ImageDetailFragment extends Fragment {
	/**
	 * Only imageUrl of this bean is used to load the image; it is appended to a fixed server
	 * prefix to form the address.
	 */
	private UserQuestionItemImageBean mArticleImageBean;
	private GestureImageView mGestureImageView;
	private ProgressBar mRangeBar;
	private DisplayImageOptions defaultOption,choicePicOptn;
	private ImageView mimageView;
	private Uri uri;
	private String remotepath;
	private String chatfrom;

	private void initViews(View v) {
		mGestureImageView = (GestureImageView) v.findViewById(R.id.image_detail_image);
		mRangeBar = (ProgressBar)v.findViewById(R.id.image_detail_rangeBar);
		mimageView = (ImageView)v.findViewById(R.id.mini_image);
		
		// Both listeners close the whole host activity, not just this fragment, so a tap on either
		// image dismisses the viewer.
		mGestureImageView.setOnClickListener(new View.OnClickListener() {
			
	    	@Override
	    	public void onClick(View v) {
	    		AppManager.getAppManager().finishActivity(getActivity());
			}
		});
		
		mimageView.setOnClickListener(new View.OnClickListener() {
			
	    	@Override
	    	public void onClick(View v) {
	    		AppManager.getAppManager().finishActivity(getActivity());
			}
		});
	}
	
	private void initImageLoader(){
		// Options for the full image. Loading, empty-URI and failure states all show a plain
		// drawable in the background colour, results are cached in memory and on disk, and RGB_565
		// uses 2 bytes per pixel instead of 4. The finished bitmap fades in over 200 ms.
		defaultOption = new DisplayImageOptions.Builder().
		showImageOnLoading(new ColorDrawable(getResources().getColor(R.color.background_color)))
		.showImageForEmptyUri(new ColorDrawable(getResources().getColor(R.color.background_color)))
		.showImageOnFail(new ColorDrawable(getResources().getColor(R.color.background_color)))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(200))
		.build();
		
		// Options for the thumbnail. It uses the same caching, scaling and pixel format as the
		// full image, shows a bundled drawable while loading, on empty URI and on failure, and
		// rounds the corners with a radius of 6.
		choicePicOptn = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ssdk_recomm_def_ad_image)
				.showImageForEmptyUri(R.drawable.ssdk_recomm_def_ad_image).showImageOnFail(R.drawable.ssdk_recomm_def_ad_image)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(6)).build();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The item is null when the fragment was created without arguments.
		mArticleImageBean = (UserQuestionItemImageBean) (getArguments() != null ? getArguments().getSerializable("item") : null);
		uri = getArguments().getParcelable("uri");
		remotepath=getArguments().getString("remotepath");
		// A missing "chatfrom" becomes an empty string, so readers of this field need no null
		// check.
		chatfrom = getArguments().getString("chatfrom") ==null?"":getArguments().getString("chatfrom");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.activity_image_detail, container, false);
		// This order is required: the views must exist before the listeners and load callbacks
		// touch them, and the options must be built before startLoadImage passes them to
		// displayImage.
		initViews(v);
		initImageLoader();
		startLoadImage();
		return v;
	}

	/** 
	 * 加载图片
	 */
	private void startLoadImage() {
		{
				ImageLoader.getInstance().displayImage("http://www.hospital-app.example:8686/doctor"+mArticleImageBean.imageUrl,mGestureImageView,defaultOption,new  ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The thumbnail is requested from onLoadingStarted, so the small view has
						// something to show while the full bitmap downloads.
						ImageLoader.getInstance().displayImage("http://www.hospital-app.example:8686/doctor"+mArticleImageBean.imageUrl, mimageView,choicePicOptn);//先加载缩略图作为占位图
						mRangeBar.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						mRangeBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The thumbnail is hidden only when a bitmap actually arrived; with a null
						// result it stays visible beside the gesture view.
						mGestureImageView.setVisibility(View.VISIBLE);						
						if(loadedImage != null ){
							mimageView.setVisibility(View.GONE);
						}
						mRangeBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// On failure only the progress bar goes away, so the thumbnail stays as
						// the visible image.
						mRangeBar.setVisibility(View.GONE);
					}
				});
		}
	}

}
