/*
 * Extends the indicator listener: after the strip updates for a selected page, it reports the
 * position to a PageChangeInterface.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PageChangeListenerForIndicator1 extends PageChangeListenerForIndicator {

    private PageChangeInterface changeInterface;

    public PageChangeListenerForIndicator1(Context context, int length, ViewPager mViewPager, HorizontalScrollView mHsv, LinearLayout mLl_title, ImageView mIv_titleBg, PageChangeInterface changeInterface) {
        super(context, length, mViewPager, mHsv, mLl_title, mIv_titleBg);
        this.changeInterface = changeInterface;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Called on every selection after the strip update; a null interface passed to the
        // constructor throws here.
        changeInterface.pageChange(position);
    }

    /**
     * Receives the newly selected page index.
     */
    public interface PageChangeInterface {
        void pageChange(int position);
    }

}
