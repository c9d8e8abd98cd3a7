/*
 * Grid adapter over image URI strings, built on FinalBaseAdapter with the item_gridview layout.
 * For each cell, getViewHolder makes a ViewHolder that ButterKnife binds to its ImageView.
 * initWeight then loads the image for that position through Universal Image Loader, and shows a
 * fixed drawable if loading fails.
 */
package com.velmenix.health.widget.zxPicBrowser;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class NoScrollGridAdapter extends FinalBaseAdapter<String, NoScrollGridAdapter.ViewHolder> {
    private DisplayImageOptions options;

    public NoScrollGridAdapter(FragmentActivity ctx, ArrayList<String> getdata) {
        super(ctx, getdata, R.layout.item_gridview);
        if (options == null) {
            // Images are cached in memory and on disk. They are decoded as RGB_565, which uses 2
            // bytes a pixel instead of 4, and are oriented by their EXIF data.
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        }
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, NoScrollGridAdapter.ViewHolder holder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    /**
     * The class is inner, not static, so initWeight can read the adapter's getItem and options.
     */
    class ViewHolder implements FinalViewHolder {
        @Bind(R.id.iv_image) ImageView ivImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            // getItem(position) supplies the URI. On failure the listener calls super first, then
            // sets the default drawable.
            ImageLoader.getInstance().displayImage(getItem(position), ivImage, options, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    ivImage.setImageResource(R.drawable.pregnancy_default_image);
                }
            });
        }
    }
}
