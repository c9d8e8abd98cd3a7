package com.velmenix.guahao.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可关掉滑动翻页的 ViewPager（同 health 的 NoScrollViewPager）
 */
public class NoScrollViewPager extends com.velmenix.health.widget.NoScrollViewPager {

	/**
	 * Constructors only. Paging behaviour comes entirely from the health superclass.
	 */
	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
