// Stand-in for the RongCloud call kit's resource ids: the app's layouts hold these views, so each id is the app's own.
package io.rong.callkit;

public final class R {
    public static final class id {
        public static final int name = com.velmenix.health.R.id.name;
        public static final int number = com.velmenix.health.R.id.number;
        public static final int text = com.velmenix.health.R.id.text;
        public static final int viewpager = com.velmenix.health.R.id.viewpager;
    }
}
