package com.velmenix.health.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velmenix.health.protocol.model.Category;

import java.util.List;

/**
 * Doctor guide pages; each page's title is the name of its category (none for the single page
 * built when there are no categories).
 */
public class DoctorGuideVpagerAdapter extends BaseFragmentPagerAdapter {
    private List<Category> mTitles;

    public DoctorGuideVpagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<Category> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the titles get an empty title, such as the single page when there are zero
        // categories. mTitles must not be null.
        return position < mTitles.size() ? mTitles.get(position).name : "";
    }
}
