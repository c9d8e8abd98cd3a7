// Stand-in for the UltimateBar library (org.zackratos.ultimatebar): colours an activity's status bar.
package org.zackratos.ultimatebar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {

    private final Activity mActivity;

    public UltimateBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * From Lollipop the window draws the status bar in the colour; on KitKat the bar turns
     * translucent over a view of that colour, and the content keeps clear of it.
     */
    public void setColorBar(int color) {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
            View bar = new View(mActivity);
            bar.setBackgroundColor(color);
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }
}
