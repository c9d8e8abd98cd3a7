/*
 * Keeps a looping ViewPager in step with a RadioGroup of dots, where the adapter holds two extra
 * edge pages around the real ones. onPageSelected maps an edge position onto the opposite real
 * page and checks its dot. Once scrolling goes idle, onPageScrollStateChanged jumps the pager to
 * that page without animation, with mIsChanged linking the two callbacks.
 */
package com.velmenix.health.widget.basetools;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

    private String TAG = this.getClass().getSimpleName();
    private boolean mIsChanged = false;
    private int POINT_LENGTH = 3;
    private int FIRST_ITEM_INDEX = 1;
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;

    private RadioGroup mPointViewGroup;
    private ViewPager mViewPager;

    public MyPageChangeListener(RadioGroup mPointViewGroup, ViewPager mViewPager) {
        this.mPointViewGroup = mPointViewGroup;
        this.mViewPager = mViewPager;
        // Real page count is the adapter count minus the two edge pages, so a count of 5 gives
        // real pages at positions 1 to 3; the adapter must be set before this constructor runs.
        POINT_LENGTH = mViewPager.getAdapter().getCount() - 2;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Dots are zero-based while real pages start at 1, so position 1 checks child 0.
     */
    private void setCurrentDot(int positon) {
        ((RadioButton) mPointViewGroup.getChildAt(positon - 1)).setChecked(true);
    }

    /**
     * 当新的页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        mIsChanged = true;
        // With 3 real pages, position 4 wraps to 1 and position 0 wraps to 3.
        if (position > POINT_LENGTH) { // 最后一个元素
            mCurrentPagePosition = FIRST_ITEM_INDEX;
        } else if (position < FIRST_ITEM_INDEX) {
            mCurrentPagePosition = POINT_LENGTH;
        } else {
            mCurrentPagePosition = position;
        }
        setCurrentDot(mCurrentPagePosition);
    }

    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mIsChanged) {
            mIsChanged = false;
            mViewPager.setCurrentItem(mCurrentPagePosition, false);

        }
    }

}
