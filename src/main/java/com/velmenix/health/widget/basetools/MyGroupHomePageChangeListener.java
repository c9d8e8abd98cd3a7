/*
 * Keeps a RadioGroup of dots in step with a looping ViewPager. The adapter holds two extra edge
 * pages: position 0 shows the last real page and position count-1 shows the first. onPageSelected
 * turns any position into a real index from 1 to POINT_LENGTH and checks the matching dot. When
 * scrolling settles, onPageScrollStateChanged jumps to that index without animation, which moves
 * the pager off the edge copies.
 */
package com.velmenix.health.widget.basetools;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyGroupHomePageChangeListener implements ViewPager.OnPageChangeListener {

	private String TAG = this.getClass().getSimpleName();

	private RadioGroup mPointViewGroup;
	private ViewPager mViewPager;
	private boolean mIsChanged;
	/**
	 * 0-1最后一个 ： 最后一张 在第一位 1-2第一个 ：第一张 第一位 2-3第二个 ：第二张
	 */
	private int POINT_LENGTH = 3; // 圆点的个数
	private int FIRST_ITEM_INDEX = 1;
	private int mCurrentPagePosition = FIRST_ITEM_INDEX;

	public MyGroupHomePageChangeListener(RadioGroup pointViewGroup,
			ViewPager viewPager) {
		mIsChanged = false;
		mPointViewGroup = pointViewGroup;
		mViewPager = viewPager;
		// The adapter must be attached before construction. For example, 5 adapter pages give 3
		// dots.
		POINT_LENGTH = viewPager.getAdapter().getCount() - 2;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	private void setCurrentDot(int positon) {
		RadioButton radioButton = (RadioButton) mPointViewGroup
				.getChildAt(positon - 1);
		radioButton.setChecked(true);
	}

	@Override
	public void onPageSelected(int position) {
		Log.v("link", position + "");
		mIsChanged = true;
		// For example, with 3 dots, position 4 maps to 1 and position 0 maps to 3. Positions 1 to
		// 3 are used as they are.
		if (position > POINT_LENGTH) {
			mCurrentPagePosition = FIRST_ITEM_INDEX;
		} else if (position < FIRST_ITEM_INDEX) {
			mCurrentPagePosition = POINT_LENGTH;
		} else {
			mCurrentPagePosition = position;
		}
		setCurrentDot(mCurrentPagePosition);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The jump waits until scrolling is idle, so it never cuts a swipe short. mIsChanged makes
		// sure it runs only once per selection.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (mIsChanged) {
				mIsChanged = false;
				mViewPager.setCurrentItem(mCurrentPagePosition, false);
			}
		}
	}

}
