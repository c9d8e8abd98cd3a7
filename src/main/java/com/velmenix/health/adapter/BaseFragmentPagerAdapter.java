/*
 * Serves pages from a fragment list it keeps by reference, so getCount reflects later changes to
 * that list.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the given list, in list order.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    protected List<? extends Fragment> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing. getItem assumes a position below that
        // count.
        return mFragments == null ? 0 : mFragments.size();
    }
}
