/*
 * Draws a row of equally weighted tab titles with an optional underline that slides under the
 * selected tab. setTitles builds TextViews from strings, while setTitleTextViews adopts the
 * caller's views and turns the underline off. Clicks use each child's Integer tag to recolor the
 * tabs and move the line. linkageViewPager ties the row to a ViewPager and replaces the children's
 * click listeners with ones that also switch pages, so it has to run after the tabs are built.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.utils.ViewUtil;

import java.util.List;

public class SimpleViewPagerIndicator extends LinearLayout {

	private Paint mPaint = new Paint();
	private int mTabCount;
	/**
	 * Horizontal offset of the underline in pixels, set by scroll and invalidateIndicator and
	 * applied in dispatchDraw.
	 */
	private float mTranslationX;
	private String[] mTitles;

	private int mSelectColor;
	private int mUnselectColor;

	/**
	 * Starts true; setTitleTextViews sets it false, and no method in this class turns it back on.
	 */
	private boolean mDrawLine = true;
	private int mSelectBackgroundResId;

	private int mTabWidth;

	private final OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int pointer = (Integer) v.getTag();

			setTextColorAndBackground(pointer);
			invalidateIndicator(pointer);
		}

	};

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mTabCount != 0) {
			// Recomputed here because getWidth is 0 if titles are set before the first layout; for
			// example, 1080 px and 3 tabs give 360.
			mTabWidth = w / mTabCount;
		}
	}

	// 设置显示字符 要求布局中所有的子元素都是TextView   没有红线
	public void setTitleTextViews(List<TextView> views, int selectTextColor,
			int unselectColor, int selectBackgroundResId) {

		if (getChildCount() > 0) {
			removeAllViews();
		}

		mSelectBackgroundResId = selectBackgroundResId;
		mSelectColor = selectTextColor;
		mUnselectColor = unselectColor;

		mDrawLine = false;

		int size = views.size();

		// The weight sum equals the child count and each child has weight 1, so every tab gets the
		// same share of the width.
		setWeightSum(size);

		mTabCount = size;
		if (mTabCount != 0) {
			mTabWidth = getWidth() / mTabCount;
		}

		for (int i = 0; i < size; i++) {
			TextView tv = views.get(i);

			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 1f;
			tv.setLayoutParams(lp);
			tv.setGravity(Gravity.CENTER);
			tv.setTag(i);
			tv.setOnClickListener(mOnClickListener);
			addView(tv);
		}

	}

	/**
	 * The unselected color comes before the selected one here, the reverse of setTitleTextViews.
	 */
	public void setTitles(String[] titles, int mUnselectColor,
			int selectColor, float textSize) {

		mTitles = titles;
		mTabCount = titles.length;
		if (mTabCount != 0) {
			mTabWidth = getWidth() / mTabCount;
		}
		mSelectColor = selectColor;
		this.mUnselectColor = mUnselectColor;

		generateTitleView(textSize);
	}

	public void setIndicator(int indicatorColor, float strokeWidth) {

		mPaint.setColor(indicatorColor);
		mPaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (mDrawLine) {
			canvas.save();
			// Moves the origin to the underline's left end, two pixels above the bottom edge; the
			// line then runs one tab width to the right.
			canvas.translate(mTranslationX, getHeight() - 2);
			canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
			canvas.restore();
		}
	}

	public void scroll(int position, float offset) {
		// The integer division comes first: a width of 1000 with 3 tabs gives 333, so position 1
		// at offset 0.5 puts the line at 499.5.
		mTranslationX = getWidth() / mTabCount * (position + offset);
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	public void linkageViewPager(final ViewPager vp,
			final ViewPager.OnPageChangeListener l) {
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setTextColorAndBackground(arg0);

				if (l != null) {
					l.onPageSelected(arg0);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int arg2) {

				scroll(position, offset);

				// Colors follow position, the page at the left of a swipe, so the highlight
				// changes only when that index changes.
				setTextColorAndBackground(position);

				if (l != null) {
					l.onPageScrolled(position, offset, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

				if (l != null) {
					l.onPageScrollStateChanged(arg0);
				}
			}
		});

		int size = getChildCount();

		for (int i = 0; i < size; i++) {
			View v = getChildAt(i);
			final int index = i;

			// Only the children present now get these listeners; tabs built later by setTitles use
			// mOnClickListener, which does not change the pager's page.
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setTextColorAndBackground(index);

					invalidateIndicator(index);

					vp.setCurrentItem(index);
				}
			});

		}
	}

	private void invalidateIndicator(int index) {
		mTranslationX = getWidth() / mTabCount * index;
		invalidate();
	}

	protected void setTextColorAndBackground(int pointer) {

		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			// Every child must be a TextView, or this cast fails.
			TextView child = (TextView) getChildAt(i);
			child.setTextColor(i == pointer ? mSelectColor : mUnselectColor);
			
			// With no selected background resource, only text colors change and backgrounds are
			// left alone.
			if (mSelectBackgroundResId == 0) {
				continue;
			}
			
			if (i == pointer) {
				child.setBackgroundResource(mSelectBackgroundResId);
			} else {
				ViewUtil.setBackgroundCompatible(child, null);
			}
		}

	}

	private void generateTitleView(float textSize) {

		if (getChildCount() > 0) {
			removeAllViews();
		}

		String[] mTitles = this.mTitles;

		int count = mTitles.length;

		setWeightSum(count);
		for (int i = 0; i < count; i++) {
			TextView tv = new TextView(getContext());

			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);

			lp.weight = 1f;

			tv.setGravity(Gravity.CENTER);
			// Tab 0 starts in the selected color before any click or page change.
			tv.setTextColor(i == 0 ? mSelectColor : mUnselectColor);
			tv.setText(mTitles[i]);

			// This one-argument setTextSize treats textSize as sp.
			tv.setTextSize(textSize);
			tv.setLayoutParams(lp);

			tv.setTag(i);

			tv.setOnClickListener(mOnClickListener);

			addView(tv);
		}
	}

}
