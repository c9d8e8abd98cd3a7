/*
 * Each call to getDrawable returns an empty placeholder at once and starts an asynchronous load.
 * When the bitmap arrives, the placeholder receives it and its size, and the TextView's text is
 * set again so the image spans are laid out anew.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Html.ImageGetter for a TextView: each image loads in the background and is scaled to the
 * TextView's width; the text is set again once it arrives so the line heights follow.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder starts with empty bounds and no inner drawable, so it takes no space and
        // draws nothing until the load completes.
        final UrlDrawable urlDrawable = new UrlDrawable();
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Falls back to the screen width when the TextView has not been laid out yet.
                int width = container.getWidth() > 0 ? container.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
                // Keeps the aspect ratio: a 400×300 bitmap at width 1080 gets height 300 × 1080 /
                // 400 = 810. Math.max avoids dividing by zero for a zero-width bitmap.
                int height = loadedImage.getHeight() * width / Math.max(1, loadedImage.getWidth());
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), loadedImage);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                // Both bounds are needed: the inner bounds decide where the bitmap is drawn, and
                // the outer bounds decide how much space the span takes.
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the TextView measure the image span with its
                // new bounds.
                container.setText(container.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Placeholder whose draw delegates to the inner drawable once the load has set it.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
