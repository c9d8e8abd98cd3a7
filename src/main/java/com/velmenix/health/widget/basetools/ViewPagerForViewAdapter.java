/*
 * Shows a fixed list of ready-made views as pages, and each view is its own page key.
 */
package com.velmenix.health.widget.basetools;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页的 PagerAdapter
 */
public class ViewPagerForViewAdapter extends PagerAdapter {
    /**
     * Kept as given; getCount follows its current size.
     */
    private List<? extends View> views;

    public ViewPagerForViewAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // addView throws if the view already has a parent, so the view is detached from any
        // earlier container first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-add every page.
        return POSITION_NONE;
    }
}
