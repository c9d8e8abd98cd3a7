package com.velmenix.device.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velmenix.health.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the week strip and of the month calendar, one fragment each.
 */
public class TimePagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * Pages come from the given list in its order. PicDetailActivity also uses this for pictures.
     */
    public TimePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
