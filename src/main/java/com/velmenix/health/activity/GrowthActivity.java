/*
 * Shows a swipeable page per pregnancy day, from day 21 on, under a scrolling strip of
 * week-and-day labels with their calendar dates. onCreate works out today's page index (preDaynum)
 * and the label slot width, then initTitle builds the 259 labels and calls initViewPager to open
 * today's page. MyOnPageChangeListener keeps the highlight image and the label strip in step with
 * the pager. The shared fields mBeginPosition, mEndPosition, mCurrentFragmentIndex and mIsEnd
 * carry the highlight offset from one scroll callback to the next.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.CardFragmentFactory;
import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GrowthActivity extends BaseActivity implements View.OnClickListener {

	@ViewBindHelper.ViewID(value = R.id.vp)
	private ViewPager mViewPager;
	private int id;
	@ViewBindHelper.ViewID(value = R.id.tv_title)
	private TextView mTv_title;

	@ViewBindHelper.ViewID(value = R.id.iv_title_bg)
	private ImageView mIv_TitleBg;
	@ViewBindHelper.ViewID(value = R.id.rl_title)
	private RelativeLayout mRl_title;
	@ViewBindHelper.ViewID(value = R.id.hsv)
	private HorizontalScrollView mHsv;

	@ViewBindHelper.ViewID(value = R.id.leftImage)
	private ImageView mIv_back;
	private int mItemWidth;
	private int mCurrentFragmentIndex;
	private int mScreenWidth;
	private Animation pcanimation;
	private boolean mIsEnd;
	private int mEndPosition;
	private int mBeginPosition;
	@ViewBindHelper.ViewID(value = R.id.ll_title)
	private LinearLayout mLl_title;


	private int preDaynum;// 孕期天数，从第21天开始计

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growth);
		// 孕期天数，从第21天开始计
		preDaynum = 0;
		// The state flag is read from in-memory config first, then from shared preferences. Only
		// "1" makes preDaynum follow the gestation day: day 30 gives 30 - 21 = 9, and any day
		// below 21 gives 0.
		String flag = (String) SystemConfig.getObject("key_babe_state");
		if (TextUtils.isEmpty(flag)) {
			flag = SPUtils.getSP().getString("key_babe_state", "");
		}
		if (TextUtils.equals("1", flag)) {
			preDaynum = CommonUtil.getUserGestationDayNum() - 21;
			if (preDaynum < 0) {
				preDaynum = 0;
			}
		}
		Log.e("preDaynum", "" + preDaynum);
		// 获取屏幕的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// 获取单个界面的宽度
		mItemWidth = (int) (mScreenWidth / 3.0);
		setCommonBackListener(mIv_back);
		id = getIntent().getIntExtra("title_id", 0);
		mTv_title.setText(getIntent().getIntExtra("title_id", R.string.app_name));
		//将左右两边空出来，以为头尾的字能居中显示
		mRl_title.setPadding(mItemWidth, 0, mItemWidth, 0);
		// The highlight image is 80 px narrower than one slot.
		mIv_TitleBg.getLayoutParams().width = mItemWidth - 80;

		initTitle();
	}

	boolean isFirst = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Scrolls the label strip to today's label, only on the first focus change, after onCreate
		// has added the labels.
		if (isFirst) {
			mHsv.smoothScrollTo(preDaynum * mItemWidth, 0);
			isFirst = false;
		}
	}

	/**
	 * num is the page to open. The adapter's fixed count of 259 equals the 37 weeks x 7 days of
	 * labels built in initTitle, so page and label indexes line up.
	 */
	private void initViewPager(int num) {
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			int msize = 259;

			@Override
			public int getCount() {
				return msize;
			}

			@Override
			public Fragment getItem(int postion) {
				Log.v("link", "postion3=" + postion);

				// Page 0 is gestation day 21, so the day number passed on is position + 21, e.g.
				// page 9 gives "30".
				int size = postion+21;
				return CardFragmentFactory.createFrament(postion, size + "",
						id);
			}
		});
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(num);
	}

	private void initTitle() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar instance = Calendar.getInstance(Locale.CHINA);
		// Starts the calendar preDaynum days before now, so the first label carries the date of
		// day 21 and label preDaynum lands on today.
		instance.setTimeInMillis(((System.currentTimeMillis() / 1000) -  preDaynum * 24 * 60 * 60) * 1000);
		View.OnClickListener myclickFun = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mViewPager.setCurrentItem((Integer) v.getTag());

			}
		};
		Log.e("instance", "" + sdf.format(instance.getTime()));
		// Weeks 4..40 by days 1..7 give 259 labels, shown as weeks 3-39 with days 0-6. num runs
		// from 21 to 279, and the tag num - 21 (0..258) is the page that label opens.
		for (int i = 4; i < 41; i++) {
			for (int j = 1; j < 8; j++) {
				int num = (i - 1) * 7 + j - 1;
				// The first label keeps the start date; each later one moves it forward one day,
				// with Calendar carrying over month and year ends.
				if (i == 4 && j == 1) {
					instance.set(Calendar.DATE, instance.get(Calendar.DATE));
				} else {
					instance.set(Calendar.DATE, instance.get(Calendar.DATE) + 1);
				}
				String time = sdf.format(instance.getTime());
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setGravity(Gravity.CENTER);
				TextView view = new TextView(this);
				TextView view2 = new TextView(this);
				view.setText(i - 1 + "周" + (j - 1) + "天");
				view.setTextColor(getResources().getColor(R.color.white));
				view.setTextSize(15);
				view.setGravity(Gravity.CENTER);
				view2.setText(time);
				view2.setTextColor(getResources().getColor(R.color.white));
				view2.setTextSize(10);
				view2.setGravity(Gravity.CENTER);
				ll.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll.addView(view2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				mLl_title.addView(ll, mScreenWidth / 3, LayoutParams.WRAP_CONTENT);
				ll.setOnClickListener(myclickFun);
				ll.setTag(num - 21);

			}
		}
		initViewPager(preDaynum);
	}

	/** 自定义滑动监听 **/
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {

			// Jumps the highlight at once (duration 0) from where dragging left it to the selected
			// slot, and scrolls the strip by the same offset. With one slot of padding on each
			// side, this puts the selected label in the middle third.
			pcanimation = new TranslateAnimation(mEndPosition, mItemWidth * position, 0, 0);
			pcanimation.setFillAfter(true);/*
											 * True:图片停在动画结束位置
											 */
			pcanimation.setDuration(0);
			mBeginPosition = mItemWidth * position;
			mCurrentFragmentIndex = position;
			mIv_TitleBg.startAnimation(pcanimation);
			mHsv.smoothScrollTo(mCurrentFragmentIndex * mItemWidth, 0);
		}

		@Override
		public void onPageScrolled(int position, float percentOffset, int pos) {
			// The highlight follows the finger only while dragging. With mItemWidth 360, current
			// page 5 and offset 0.5, the end is 1980 when moving toward page 6 and 1620 when
			// moving toward page 4.
			if (mIsEnd == false) {
				if (mCurrentFragmentIndex == position)// 往左滑时
				{
					mEndPosition = mItemWidth * mCurrentFragmentIndex + (int) (mItemWidth * percentOffset);
				}
				if (mCurrentFragmentIndex == position + 1)// 往右滑时
				{
					mEndPosition = mItemWidth * mCurrentFragmentIndex - (int) (mItemWidth * (1 - percentOffset));
				}
				Animation mAnimation = new TranslateAnimation(mBeginPosition, mEndPosition, 0, 0);
				mAnimation.setFillAfter(true);/*
											 * True:图片停在动画结束位置
											 */
				mAnimation.setDuration(1);
				mIv_TitleBg.startAnimation(mAnimation);

				mHsv.invalidate();
				// Chains the next frame's animation from where this one ended.
				mBeginPosition = mEndPosition;

			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 1 and 2 are ViewPager's dragging and settling states. Settling stops the tracking;
			// if the pager stays on the recorded page, the highlight snaps back from its last
			// dragged spot to that page's slot.
			if (state == 1) {
				mIsEnd = false;
			} else if (state == 2) {
				mIsEnd = true;
				mBeginPosition = mCurrentFragmentIndex * mItemWidth;
				if (mViewPager.getCurrentItem() == mCurrentFragmentIndex) {
					mIv_TitleBg.clearAnimation();
					Animation animation = new TranslateAnimation(mEndPosition,
							mCurrentFragmentIndex * mItemWidth, 0, 0);
					animation.setFillAfter(true);/*
												 * True:图片停在动画结束位置
												 */
					animation.setDuration(0);
					mIv_TitleBg.startAnimation(animation);
					mHsv.invalidate();
					mEndPosition = mCurrentFragmentIndex * mItemWidth;
				}
			}
		}
	}
}
