/*
 * Drives a tab strip above a ViewPager: a highlight image slides under equal-width title cells,
 * the scroll view follows the selected page, and the selected title turns theme red while the
 * others turn grey. onPageScrolled moves the highlight with the drag from mBeginPosition to
 * mEndPosition. onPageScrollStateChanged stops that tracking once the pager settles and snaps back
 * when the page did not change. onPageSelected puts the highlight on the final cell. initTitle or
 * initTitle2 must run before a page is selected, because onPageSelected colours titleViews by page
 * index.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.Category;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部导航栏滚动辅助类
 */
public class PageChangeListenerForIndicator implements ViewPager.OnPageChangeListener {
    private int length;
    private ImageView mIv_titleBg;
    private HorizontalScrollView mHsv;
    private ViewPager mViewPager;
    private int mBeginPosition;
    private int mEndPosition;
    private int mScreenWidth;
    private int mItemWidth;
    private int mCurrentFragmentIndex;
    private LinearLayout mLl_title;
    private boolean mIsEnd;
    private Context context;

    public PageChangeListenerForIndicator(Context context, int length, ViewPager mViewPager, HorizontalScrollView mHsv, LinearLayout mLl_title, ImageView mIv_titleBg) {
        this.context = context;
        this.length = length;
        this.mHsv = mHsv;
        this.mViewPager = mViewPager;
        this.mLl_title = mLl_title;
        this.mIv_titleBg = mIv_titleBg;

        mScreenWidth = mViewPager.getLayoutParams().width;
        mScreenWidth = CommonUtil.getWindowWidth(context);
        // Each cell gets an equal share of the window width, for example 1080 px and 4 titles give
        // 270 px; a length of zero throws ArithmeticException.
        mItemWidth = mScreenWidth / length;
        // The highlight is exactly one cell wide.
        mIv_titleBg.getLayoutParams().width = mItemWidth;
    }

    @Override
    public void onPageSelected(int position) {
        // Moves from the last dragged x to the selected cell's left edge; zero duration with
        // fill-after makes it an instant jump that stays in place.
        Animation animation = new TranslateAnimation(mEndPosition, mItemWidth * position, 0, 0);
        mBeginPosition = mItemWidth * (position);
        mCurrentFragmentIndex = position;
        if (animation != null) {
            animation.setFillAfter(true); // True:图片停在动画结束位置
            animation.setDuration(0);
            mIv_titleBg.startAnimation(animation);
            // Scrolls so the cell before the selected one sits at the left edge, for example
            // position 3 with 270 px cells scrolls to 540.
            mHsv.smoothScrollTo((mCurrentFragmentIndex - 1) * mItemWidth, 0);
            for (int i = 0; i < titleViews.size(); i++) {
                titleViews.get(i).setTextColor(Color.rgb(128, 128, 128));
            }
            // Needs at least position + 1 title views, otherwise get throws
            // IndexOutOfBoundsException.
            titleViews.get(position).setTextColor(context.getResources().getColor(R.color.theme_red));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!mIsEnd) {
            // Dragging toward the next page: position equals the current index and the offset
            // grows from 0 to 1, so index 1, 270 px and offset 0.5 give 270 + 135 = 405.
            if (mCurrentFragmentIndex == position) {// 向右滑动
                mEndPosition = mItemWidth * mCurrentFragmentIndex + (int) (mItemWidth * positionOffset);
            }
            // Dragging toward the previous page: position is one less than the index and the
            // offset falls from 1, so index 2 and offset 0.75 give 540 - 67 = 473.
            if (mCurrentFragmentIndex == position + 1) {// 向左滑动

                mEndPosition = mItemWidth * mCurrentFragmentIndex - (int) (mItemWidth * (1 - positionOffset));
            }
            Animation mAnimation = new TranslateAnimation(mBeginPosition, mEndPosition, 0, 0);
            mAnimation.setFillAfter(true);// True:图片停在动画结束位置
            mAnimation.setDuration(0);
            mIv_titleBg.startAnimation(mAnimation);
            mHsv.invalidate();
            // Chains each frame from where the previous one ended, so the zero-length animations
            // look like continuous motion.
            mBeginPosition = mEndPosition;// 把结束位置作为下一个的起始位置
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 and 2 are ViewPager's dragging and settling states; drag tracking runs only between
        // these.
        if (state == 1) {
            mIsEnd = false;
        } else if (state == 2) {
            mIsEnd = true;
            // Resets the start to the current cell so the next drag begins from a resting
            // position.
            mBeginPosition = mCurrentFragmentIndex * mItemWidth;
            // mCurrentFragmentIndex changes only in onPageSelected, so an equal current item means
            // the pager is settling back onto the same page.
            if (mViewPager.getCurrentItem() == mCurrentFragmentIndex) {// 未跳入下一个页面

                // 滑回原页面
                mIv_titleBg.clearAnimation();
                Animation animation = new TranslateAnimation(mEndPosition, mCurrentFragmentIndex * mItemWidth, 0, 0);
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(1);
                mIv_titleBg.startAnimation(animation);
                mHsv.invalidate();
                // Keeps mEndPosition on the cell so a later onPageSelected animates from the
                // resting spot.
                mEndPosition = mCurrentFragmentIndex * mItemWidth;
            }
        }
    }

    /**
     * Filled by initTitle or initTitle2 in page order; each call appends, so index i matches page
     * i only for the first list added.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();

    public void initTitle(List<String> mTitleList) {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag holds the cell index set below, so a tap selects the matching page.
                mViewPager.setCurrentItem((int) v.getTag());
            }
        };
        // A null or empty list adds no cells.
        if (mTitleList != null && mTitleList.size() > 0) {
            for (int i = 0; i < mTitleList.size(); i++) {
                RelativeLayout rl = new RelativeLayout(context);
                TextView view = new TextView(context);
                // The first title starts highlighted to match page 0.
                switch (i) {
                    case 0:
                        view.setTextColor(context.getResources().getColor(R.color.theme_red));
                        break;
                    default:
                        view.setTextColor(Color.rgb(128, 128, 128));
                }
                view.setText(mTitleList.get(i));
                titleViews.add(view);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, params);
                // Integer division happens before the 0.5 is added, so the cell width equals
                // mItemWidth.
                mLl_title.addView(rl, (int) (mScreenWidth / length + 0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
                rl.setOnClickListener(l);
                rl.setTag(i);
            }
        }
    }

    /**
     * Same cell building as initTitle, but it takes each Category's name and centres the text
     * inside the TextView.
     */
    public void initTitle2(List<Category> mTitleList) {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem((int) v.getTag());
            }
        };
        if (mTitleList != null && mTitleList.size() > 0) {
            for (int i = 0; i < mTitleList.size(); i++) {
                RelativeLayout rl = new RelativeLayout(context);
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                switch (i) {
                    case 0:
                        view.setTextColor(context.getResources().getColor(R.color.theme_red));
                        break;
                    default:
                        view.setTextColor(Color.rgb(128, 128, 128));
                }
                view.setText(mTitleList.get(i).name);
                titleViews.add(view);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(view, params);
                mLl_title.addView(rl, (int) (mScreenWidth / length + 0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
                rl.setOnClickListener(l);
                rl.setTag(i);
            }
        }
    }
}
