package com.velmenix.health.widget.myimagegetter;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 每次只取一张图的 AbsImageGetter
 */
public abstract class SingleAbsImageGetter extends AbsImageGetter {

    public SingleAbsImageGetter(Activity activity) {
        super(activity);
    }

    public void openAlbum() {
        openAlbum(0, 1);
    }

    @Override
    protected void onGetImageSuccess(Bitmap photo, String path, int key) {
        onGetImageSuccess(photo, path);
    }
}
