/*
 * Shows one image from a uri full screen in a pinch-zoom view inside a dialog; a click on the view
 * dismisses it.
 */
package com.velmenix.health.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velmenix.health.widget.basetools.PinchImageView;

/**
 * 全屏查看大图，点一下关闭
 */
public class BigImageDialog extends Dialog {

    /**
     * Private, so callers go through newInstance. The image loads asynchronously after the dialog
     * is built.
     */
    private BigImageDialog(Activity activity, String imageUri) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PinchImageView iv = new PinchImageView(activity);
        setContentView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(imageUri, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only builds the dialog; the caller still has to call show().
     */
    public static BigImageDialog newInstance(String imageUri, Activity activity) {
        return new BigImageDialog(activity, imageUri);
    }
}
