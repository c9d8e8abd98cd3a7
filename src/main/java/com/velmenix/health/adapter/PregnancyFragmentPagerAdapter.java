package com.velmenix.health.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the pregnancy screen; setFragments swaps the page list and redraws.
 */
public class PregnancyFragmentPagerAdapter extends BaseFragmentPagerAdapter {

    public PregnancyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }

    /**
     * Replaces the list by reference, then tells the pager to read its count and pages again.
     */
    public void setFragments(List<? extends Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }
}
