package com.velmenix.guahao.adpter;

import android.view.View;

import com.velmenix.health.widget.basetools.ViewPagerForViewAdapter;

import java.util.List;

/**
 * 以一组 View 为各页的 ViewPager 适配器（即 health 的 ViewPagerForViewAdapter）
 */
public class ViewPagerAdapter extends ViewPagerForViewAdapter {

	/**
	 * Adds nothing to ViewPagerForViewAdapter.
	 */
	public ViewPagerAdapter(List<View> views) {
		super(views);
	}
}
