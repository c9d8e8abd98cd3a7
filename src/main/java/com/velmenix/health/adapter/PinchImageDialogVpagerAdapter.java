package com.velmenix.health.adapter;

import android.view.View;

import com.velmenix.health.adapter.homepage.HompageViewFlowAdapter;

import java.util.List;

/**
 * Pages of the zoomable picture dialog, one image view per page.
 */
public class PinchImageDialogVpagerAdapter extends HompageViewFlowAdapter {

    /**
     * Page views must have no parent yet, because the base adapter adds them as they are.
     */
    public PinchImageDialogVpagerAdapter(List<View> pages) {
        super(pages);
    }
}
