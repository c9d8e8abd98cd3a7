/*
 * Builds a two-tab screen in which a ViewPager of two content fragments is linked to a row of two
 * clickable title cells and a sliding background image beneath them. onCreate sizes each cell to
 * half the screen width, builds the titles and then the pager. Tapping a title moves the pager,
 * and a page-change listener moves the background and recolours the titles. The listener's three
 * callbacks share mCurrentFragmentIndex, mBeginPosition, mEndPosition and mIsEnd to know which
 * slot is current and where the last animation left the background.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.PregnancyFragmentPagerAdapter;
import com.velmenix.health.fragment.PregContextFragment;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @ClassName: PregnancyActivity
 * @Description: 孕期课堂：标题栏、封装fragment 以及 ViewPager 联动
 *
 */
public class PregnancyActivity extends BaseActivity {
	@ViewBindHelper.ViewID(R.id.vp)
	private ViewPager mViewPager;
	/**
	 * Index of the page last reported as selected; the scroll maths compares it with the pager's
	 * position to tell a forward drag from a backward one.
	 */
	private int mCurrentFragmentIndex ;
	private int mItemWidth;
	private int mScreenWidth;
	@ViewBindHelper.ViewID(R.id.hsv)
	private HorizontalScrollView  mHsv;
	@ViewBindHelper.ViewID(R.id.ll_title)
	private LinearLayout mLl_title;
	@ViewBindHelper.ViewID(R.id.iv_title_bg)
	private ImageView mIv_title_bg;
	@ViewBindHelper.ViewID(R.id.rl_title)
	private RelativeLayout mRl_title;
	@ViewBindHelper.ViewID(R.id.iv_common_back)
	private ImageView iv_common_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	/**
	 * The x where the next background animation starts; it is set to the last end point so that
	 * successive scroll frames chain without jumps.
	 */
	private int mBeginPosition;
	private int mEndPosition;
	/**
	 * True once the pager is settling; it stops onPageScrolled from moving the background until a
	 * new drag begins.
	 */
	private boolean mIsEnd;
	private TextView mTextViewLeft;
	private TextView mTextViewRight;
	private String mHeadLeft;
	private String mHeadRight;
	private ArrayList<Fragment> mFragments;
	private String titleName;
	private String hospitalId = "";
	
	private String pageName = PregnancyActivity.class.getName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pregnancy);
		iv_common_back.setVisibility(View.VISIBLE);
		setCommonBackListener(iv_common_back);
		mTv_title.setText(getText(R.string.classes));
		if(getIntent()!=null){
			hospitalId = getIntent().getStringExtra("hospitalId");
			// The title key comes from a string resource, so the caller must put the extra under
			// that same resource text.
			titleName = getIntent().getStringExtra(getString(R.string.moduleName));
			if(!TextUtils.isEmpty(titleName)){
				mTv_title.setText(titleName);
			}
		}
		mScreenWidth = CommonUtil.getWindowWidth(this);
		// Half the screen width, rounded: 1081 px gives 540.5 + 0.5, cast to 541; 1080 px gives
		// 540.
		mItemWidth = (int) (mScreenWidth/2.0+0.5);
		// The background spans one title cell so that it highlights exactly one of the two.
		mIv_title_bg.getLayoutParams().width = mItemWidth;
		// Titles are built before the pager, so the text views the page listener recolours already
		// exist when the listener is attached.
		initTitle();
		initViewPager();
	}
	private void initViewPager() {
		mFragments = new ArrayList<Fragment>();
		for (int i=0; i<2;i++){
			Bundle data = new Bundle();
			// The two pages get 1 and 2 under "text", one per fragment, plus the hospital id read
			// above.
			data.putInt("text", (i+1));
			data.putString("hospitalId", hospitalId);
			Fragment fragment = new PregContextFragment();
			fragment.setArguments(data);
			mFragments.add(fragment);
		}
		//创建ViewPager对应的FragmentPagerAdaper
		PregnancyFragmentPagerAdapter fragmentPagerAdapter = new PregnancyFragmentPagerAdapter(getSupportFragmentManager(),
				mFragments);
		mViewPager.setAdapter(fragmentPagerAdapter);
		fragmentPagerAdapter.setFragments(mFragments);
		//为ViewPager绑定事件监听器
		mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
		//初始化显示fragment0
		mViewPager.setCurrentItem(0);
	}
	/**
	 * 添加头标
	 */
	private void initTitle() {
		mHeadLeft = getText(R.string.pregnancy_head_left).toString();
		mHeadRight = getText(R.string.pregnancy_head_right).toString();
		//添加标题切换监听器
		View.OnClickListener onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each cell's tag holds its index, which is also the page number to show.
				mViewPager.setCurrentItem((Integer)v.getTag());
			}
		
		};
		RelativeLayout rl = null;
		for (int i = 0; i < 2; i++) {
			rl = new RelativeLayout(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The left title starts red and the right one black, matching page 0 being shown
			// first.
			if (i == 0) {
				mTextViewLeft = new TextView(this);
				mTextViewLeft.setText(mHeadLeft);
				mTextViewLeft.setTextSize(16);
				mTextViewLeft.setTextColor(getResources().getColor(R.color.theme_red));
				rl.addView(mTextViewLeft, params);
			} else if (i == 1) {
				mTextViewRight = new TextView(this);
				mTextViewRight.setText(mHeadRight);
				mTextViewRight.setTextSize(16);
				mTextViewRight.setTextColor(getResources().getColor(R.color.black));
				rl.addView(mTextViewRight, params);
			}
			// Each cell is half the screen wide and a fixed 80 px high. The width is the integer
			// half plus 0.5, then truncated, so 1081 px gives 540.
			mLl_title.addView(rl, (int) (mScreenWidth / 2 + 0.5f), 80);
			rl.setOnClickListener(onClickListener);
			// The tag set here is what the shared click listener reads as the target page.
			rl.setTag(i);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The background follows the finger only while dragging; once the pager is settling,
			// onPageSelected and onPageScrollStateChanged place it instead.
			Log.v("link", "onPageScrolled"+mCurrentFragmentIndex);
			// 滑动过程中让标题背景跟随移动
			if (mIsEnd == false) {
				// Forward swipe: the position equals the current index. With an item width of 540,
				// index 0 and offset 0.3, the end is 0 + 162 = 162.
				if (mCurrentFragmentIndex == position) {
					mEndPosition = mItemWidth
							* mCurrentFragmentIndex
							+ (int) (mItemWidth * positionOffset);
				}
				// Backward swipe: the position is one less than the current index. With index 1
				// and offset 0.7, the end is 540 - (int)(540 * 0.3) = 378.
				if (mCurrentFragmentIndex == position + 1) {
					mEndPosition = mItemWidth
							* mCurrentFragmentIndex
							- (int) (mItemWidth * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(
						mBeginPosition, mEndPosition, 0, 0);
				mAnimation.setFillAfter(true);
				// A 1 ms animation with fill-after makes the background jump to the new x on each
				// frame and stay there.
				mAnimation.setDuration(1);
				mIv_title_bg.startAnimation(mAnimation);
				mHsv.invalidate();
				mBeginPosition = mEndPosition;
			}
			

			
		}
		
		@Override
		public void onPageSelected(int position) {
			// This zero-duration animation moves the background straight from where the last
			// scroll frame left it to the selected slot.
			Animation animation = new TranslateAnimation(mEndPosition, mItemWidth * position, 0,0);
			mBeginPosition = mItemWidth * position;
		
			mCurrentFragmentIndex = position;
			Log.v("link", "onPageSelected");
			// Only the selected title is red; the other one is black.
			if(mCurrentFragmentIndex ==0){
				mTextViewLeft.setTextColor(getResources().getColor(R.color.theme_red));
			}else{
				mTextViewLeft.setTextColor(getResources().getColor(R.color.black));
			}
			if(mCurrentFragmentIndex ==1){
				mTextViewRight.setTextColor(getResources().getColor(R.color.theme_red));
			}else{
				mTextViewRight.setTextColor(getResources().getColor(R.color.black));
			}
			
			animation.setFillAfter(true);
			animation.setDuration(0);
			mIv_title_bg.startAnimation(animation);
			// Scrolls the title row so that the slot before the selected one sits at the left
			// edge.
			mHsv.smoothScrollTo((mCurrentFragmentIndex-1)*mItemWidth, 0);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.v("link", "onPageScrollStateChanged"+mCurrentFragmentIndex);
			switch (state) {
			// State 1 is dragging, so tracking in onPageScrolled resumes.
			case 1:
				mIsEnd = false;
				break;
			// State 2 is settling. Tracking stops, and if the pager has already landed on the
			// current index, the background snaps to that slot and mEndPosition is left there for
			// the next animation. A tap on a title goes straight to settling without a drag, so
			// after that the background moves only by these jumps.
			case 2:
				mIsEnd = true;
				mBeginPosition = mCurrentFragmentIndex * mItemWidth;
				if (mViewPager.getCurrentItem() == mCurrentFragmentIndex) {
					mIv_title_bg.clearAnimation();
					Animation mAnimation = new TranslateAnimation(mEndPosition ,mCurrentFragmentIndex * mItemWidth, 0, 0);
					mAnimation.setFillAfter(true);
					mAnimation.setDuration(0);
					mIv_title_bg.startAnimation(mAnimation);
					mHsv.invalidate();
					mEndPosition = mCurrentFragmentIndex* mItemWidth;
				}
				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls for the same page name are paired in onResume and onPause, so
		// the analytics span covers the time the page is visible.
		MobclickAgent.onPageStart(pageName); // 统计页面
		MobclickAgent.onResume(this);          // 统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

}
