/*
 * Shows up to nine local image paths in a grid, each cell with an optional delete button. setData
 * replaces the list and refreshes the grid, and setDelListener decides whether delete buttons
 * appear. getView reuses cells through a holder kept in the view tag, sizes each image from the
 * screen width, and loads it from disk with Universal Image Loader.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmenix.health.R;
import com.velmenix.health.utils.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AskPicGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * Receives the list position of the cell whose delete button was tapped; the adapter does not
     * remove the item itself.
     */
    public interface delClickCallBack{
        public void DelCallBack(int position);
    }
    private delClickCallBack mListenner;
    private List<String> mList;
    public AskPicGridViewAdapter(Context mContext, int screenWidth){
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        inflater = LayoutInflater.from(mContext);
    }
    public void setData(List<String> list){
        mList = list;
        notifyDataSetChanged();
    }
    public void setDelListener(delClickCallBack listenner){
        mListenner = listenner;
    }
    @Override
    public int getCount() {
        // Caps the grid at nine cells, so paths after the ninth stay in the list but are never
        // shown.
        return mList == null ? 0 : (mList.size()>9?9:mList.size());
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertview, ViewGroup parent) {
        ViewHolder holder;
        if (convertview == null){
            holder = new ViewHolder();
            convertview = inflater.inflate(R.layout.item_gridview,null);
            holder.imageview = (ImageView)convertview.findViewById(R.id.iv_image);
            holder.imgdel = (ImageView)convertview.findViewById(R.id.item_dele);
            holder.imageview.setClickable(false);
            // The cell side is the screen width minus 30dp in pixels, divided by nine. For
            // example, on a 1080-pixel screen where 30dp is 90 pixels, this gives (1080 − 90) / 9
            // = 110 pixels square.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((screenWidth-ViewUtil.Dp2Px(mContext,30))/9,(screenWidth-ViewUtil.Dp2Px(mContext,30))/9);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.imageview.setLayoutParams(lp);
            convertview.setTag(holder);
        }else {
            holder = (ViewHolder)convertview.getTag();
        }
        // Checked on every bind, so a listener set after cells exist takes effect at the next
        // refresh. A recycled cell gets a new click listener bound to its current position.
        if (mListenner != null){
            holder.imgdel.setVisibility(View.VISIBLE);
            holder.imgdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListenner.DelCallBack(pos);
                }
            });
        }else {
            holder.imgdel.setVisibility(View.GONE);
        }
        //加载图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pregnancy_default_image)
                .showImageOnFail(R.drawable.pregnancy_default_image)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage("file://"+ mList.get(pos), holder.imageview, options);

        return convertview;
    }
    public  class  ViewHolder {
        ImageView imageview;
        ImageView imgdel;
    }
}
