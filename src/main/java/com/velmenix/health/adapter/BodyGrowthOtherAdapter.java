package com.velmenix.health.adapter;

import android.app.Activity;

import com.velmenix.health.protocol.model.MustCICListResultInfo;

import java.util.LinkedList;

/**
 * Growth entries of the other categories, grouped under the same age and month headers.
 */
public class BodyGrowthOtherAdapter extends BodyGrowthAdapter {

    /**
     * Adds nothing; rows and grouping all come from BodyGrowthAdapter.
     */
    public BodyGrowthOtherAdapter(Activity context, LinkedList<MustCICListResultInfo.CICData> mListData, boolean isUp) {
        super(context, mListData, isUp);
    }
}
