package com.velmenix.health.widget.basetools;

public class ViewPagerForViewAdapter extends android.support.v4.view.PagerAdapter {
}
