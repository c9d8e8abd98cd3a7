/*
 * Keeps a RadioGroup of dots in step with a ViewPager that does not loop, with one dot per adapter
 * page. The constructor checks the first dot. onPageSelected checks the dot whose index equals the
 * new page position. When scrolling settles, the pager is set to that same position without
 * animation.
 */
package com.velmenix.health.widget.basetools;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyGroupHomeSubPageChangeListener implements ViewPager.OnPageChangeListener {

	private String TAG = this.getClass().getSimpleName();

	private RadioGroup mPointViewGroup;
	private ViewPager mViewPager;
	private boolean mIsChanged;
	private int POINT_LENGTH = 3; // 圆点的个数
	private int FIRST_ITEM_INDEX = 0; // 第一位index为0
	private int mCurrentPagePosition = FIRST_ITEM_INDEX;

	public MyGroupHomeSubPageChangeListener(RadioGroup pointViewGroup,
			ViewPager viewPager) {
		mIsChanged = false ;
		mPointViewGroup = pointViewGroup;
		mViewPager = viewPager;
		// The adapter must be attached before construction, and the group needs at least as many
		// children as pages.
		POINT_LENGTH = viewPager.getAdapter().getCount();
		((RadioButton)mPointViewGroup.getChildAt(0)).setChecked(true);
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		
	}

	private void setCurrentDot(int positon) {
		RadioButton radioButton = (RadioButton) mPointViewGroup
				.getChildAt(positon );
		radioButton.setChecked(true);
	}

	@Override
	public void onPageSelected(int position)
	{
		Log.v("link", position + "");
		mIsChanged = true;
		if (position > POINT_LENGTH) {
			mCurrentPagePosition = FIRST_ITEM_INDEX;
		} else if (position < FIRST_ITEM_INDEX) {
			mCurrentPagePosition = POINT_LENGTH;
		} else {
			mCurrentPagePosition = position;
		}
		// Whichever branch ran above, this sets the position to the selected page. For example,
		// selecting page 2 checks child 2 and later sets item 2.
		mCurrentPagePosition = position;
		setCurrentDot(mCurrentPagePosition);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// This runs once per selection after scrolling stops. It sets the page already showing,
		// without animation.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (mIsChanged) {
				mIsChanged = false;
				mViewPager.setCurrentItem(mCurrentPagePosition, false);
			}
		}
	}

}
