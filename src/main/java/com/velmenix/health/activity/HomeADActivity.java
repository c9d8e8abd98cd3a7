/*
 * Shows a home-screen advertisement. It parses the ad JSON from the launch intent, loads the ad
 * image scaled to 70% of the screen width, and shows the content layout when the image arrives.
 * Tapping the image passes the ad link to CommonTool. Tapping the content area runs a one-second
 * animation that raises and flattens the image while collapsing the line view, then finishes.
 * Measurements saved by a global-layout listener feed that animation.
 */
package com.velmenix.health.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.model.AdHome;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class HomeADActivity extends TanceparentBaseActivity {

	@ViewBindHelper.ViewID(R.id.id_zoom_img)
	ImageView mZoomImageView;
	@ViewBindHelper.ViewID(R.id.id_cancel_btn)
	ImageView mCancelBtn;
	@ViewBindHelper.ViewID(R.id.id_content_rl)
	RelativeLayout mContentRL;
	private int mWidth ,height;
	private AdHome advertisement;
	@ViewBindHelper.ViewID(R.id.line)
	View line;

	/**
	 * Set by the layout listener. lineHeight sets both the upward shift and the starting height of
	 * the shrinking line.
	 */
	private int lineTop;
	private int width;
	private int lineHeight;
	private int mImageViewTop;
	private int mImageViewHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_ad);

		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
		// First access is marked done as soon as the ad opens.
		SPUtils.put(this, Constant.KEY_FIRST_ACCESS, false);


		ViewTreeObserver vto2 = mContentRL.getViewTreeObserver();
		// The listener is never removed, so these values are read again on every layout pass.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				lineHeight=line.getMeasuredHeight();
				lineTop=line.getTop();
				mImageViewHeight=mZoomImageView.getMeasuredHeight();
				mImageViewTop=mZoomImageView.getTop();
			}
		});

		Intent intent = getIntent();
		String advertisementStr = intent.getStringExtra(getString(R.string.advertisementStr));
		advertisement = WishCloudApplication.getInstance().getGson().fromJson(advertisementStr,AdHome.class);
		// If the ad or its photo is missing, photo stays empty and only the base path is
		// requested.
		String photo = "";
		if (advertisement != null && !CommonTool.nullToEmpty(advertisement.data.photo).isEmpty()) {
			photo = advertisement.data.photo;
		}
		ImageLoader.getInstance().loadImage("http://www.mom-hospital.example:8686/mom" + photo, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// One factor is used for both axes, so the aspect ratio is kept. With a 1080 px
				// screen and a 540x300 image, the factor is 756/540 = 1.4, giving 756x420.
				float newWidth = ((float) width*0.7f) / loadedImage.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(newWidth, newWidth);
				Bitmap resizedBitmap = Bitmap.createBitmap(loadedImage, 0, 0,
						loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);

				mZoomImageView.setImageBitmap(resizedBitmap);
				mWidth =mZoomImageView.getMeasuredWidth();
				// The content area is first made visible here, once the scaled image is set.
				mContentRL.setVisibility(View.VISIBLE);
			}
		});

		mZoomImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is read at tap time from the parsed ad.
				String advertisementLink = advertisement.data.link;
				CommonTool.getInstance().marqueeListClickCallback(HomeADActivity.this,advertisementLink);
			}
		});
		mContentRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Animator valueAnimator =getAnimator(mZoomImageView);


				AnimatorSet animatorSet =new AnimatorSet();
				animatorSet.playTogether(valueAnimator);
				animatorSet.start();
				// The listener is added after start, but the animation ends later, so
				// onAnimationEnd still fires and finishes the activity.
				animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						finish();
					}
				});
			}
		});
	}

	/**
	 * Starts the animator at once and returns it. Over 1000 ms the fraction f goes from 0 to 1:
	 * the view moves up by lineHeight, scaleY is 1-f, and the line height is lineHeight*(1-f). The
	 * margins change too: left (width - dip2px(90))*f + dp2px(20), top dip2px(90) +
	 * lineHeight*(1-f), right dip2px(20) + dip2px(40)*f.
	 */
	public Animator getAnimator(final View view) {
		ObjectAnimator va = ObjectAnimator.ofFloat(view,"translationY",-lineHeight).setDuration(1000);
		va.start();
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.setScaleY(1.0f-animation.getAnimatedFraction());
                ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
				layoutParams.height = (int)(lineHeight*(1.0f-animation.getAnimatedFraction()));
				line.setLayoutParams(layoutParams);

				//给availableWidth和availableHeight赋值
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Example: width 1080, dip2px(90) = 270 and f = 0.5 give (1080-270)*0.5 = 405,
				// plus dp2px(20).
				int availableWidth = (int)((width-CommonUtil.dip2px(90, HomeADActivity.this))*animation.getAnimatedFraction());
				int availableHeight = CommonUtil.dip2px(90, HomeADActivity.this)+ (int)(lineHeight*(1.0f-animation.getAnimatedFraction()));
				availableWidth += CommonUtil.dp2px(HomeADActivity.this, 20);
				int imgBottom = CommonUtil.dip2px(20, HomeADActivity.this) + (int) (CommonUtil.dip2px(40, HomeADActivity.this) * animation.getAnimatedFraction());
				params.setMargins(availableWidth, availableHeight,imgBottom,0);
				// New RelativeLayout params are set on every frame, so any layout rules the view
				// had in XML are replaced.
				view.setLayoutParams(params);
			}
		});
		return va;
	}
}
