package com.velmenix.health.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the hospital news and doctor guide screens, one fragment per category.
 */
public class HospitalNewsVpagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * No behavior of its own; pages and count come from BaseFragmentPagerAdapter.
     */
    public HospitalNewsVpagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
