/*
 * Shows a waiting queue as a strip of item_find_wl cells. Every row except the last shows a queue
 * number, and the last shows the user's round photo instead. A cell whose number matches the value
 * held by setQueueUpNo gets the ee6 background. Cell size comes from the display height divided by
 * 7, or from setWith, and is applied only when a row is inflated.
 */
package com.velmenix.guahao.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WlAdapter extends ArrayAdapter<UserInterrogation> {

    private LayoutInflater mLayoutInflater;
    public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The queue number to highlight. getView reads it on every bind, so set it before the list
     * refreshes.
     */
    private int queueUpNo=0;
    private int with=0;
    public WlAdapter(Context context, List<UserInterrogation> arrayList,int height) {
        super(context, 0, arrayList);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.tx)
				.showImageOnFail(R.drawable.tx)
				.showStubImage(R.drawable.tx).build();
        // getWidth returns the display height, so, e.g., a 1920-pixel-tall display gives 1920 / 7
        // = 274-pixel cells.
        with = getWidth(context) /7;


    }
    
    /**
     * Stores a fifth of the given size and refreshes the list, e.g. 500 becomes 100. Only rows
     * inflated afterwards take the new size, because getView sets layout params only when it
     * creates a row.
     */
    public void setWith(int with){
    	this.with = with/5;
    	this.notifyDataSetChanged();
    }
    
	/**
	 * Returns getDefaultDisplay().getHeight(). The context must be an Activity, or the cast
	 * throws.
	 */
	public int getWidth(Context context) {
		WindowManager wm = (WindowManager) ((Activity)context)
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getHeight();
		return width;
	}

	DisplayImageOptions options;

	public int getQueueUpNo() {
		return queueUpNo;
	}


	public void setQueueUpNo(int queueUpNo) {
		this.queueUpNo = queueUpNo;
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_find_wl, null);
            viewHolder.item_textview = (TextView) convertView.findViewById(R.id.item_textview);
			viewHolder.item_imageview = (XCRoundImageView) convertView.findViewById(R.id.item_imageview);
			viewHolder.item_linearLayout = (LinearLayout) convertView.findViewById(R.id.item_linearLayout);
			viewHolder.wl_l = (LinearLayout) convertView.findViewById(R.id.wl_l);
			// The row container is full width and with pixels tall, and the photo is a
			// with-by-with square.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, with);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(with, with);
			viewHolder.wl_l.setLayoutParams(lp);
			viewHolder.item_imageview.setLayoutParams(lp1);
			convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag(); 
        }
        UserInterrogation ddbean = getItem(position);
		try {

			if (ddbean.getQueueUpNo() != null) {
				viewHolder.item_textview.setText(ddbean.getQueueUpNo() + "");
			} else {
				viewHolder.item_textview.setText("0");
			}
			// A utid of 1 overrides the number with "...", e.g. queue 7 with utid 1 shows "...".
			if (ddbean.getUtid() == 1) {
				viewHolder.item_textview.setText("...");
			}

			// Only the last position switches to the photo layout. Its photo loads only when the
			// item has a User; otherwise the recycled image stays.
			if (position == this.getCount() - 1) {
				viewHolder.item_textview.setVisibility(View.GONE);
				viewHolder.item_linearLayout.setVisibility(View.VISIBLE);
				if (ddbean.getUser() != null) {
					asyncloadImage(viewHolder.item_imageview, "http://www.health-portal.example/" + ddbean.getUser().getPhoto());
				}
			} else {
				viewHolder.item_textview.setVisibility(View.VISIBLE);
				viewHolder.item_linearLayout.setVisibility(View.GONE);
			}

			// The Integer is null-checked before it is unboxed for comparison with the int field.
			// A match with the highlighted number selects ee6.
			if (ddbean.getQueueUpNo() != null && getQueueUpNo() == ddbean.getQueueUpNo()) {
				viewHolder.item_textview.setBackgroundResource(R.drawable.ee6);
			} else {
				viewHolder.item_textview.setBackgroundResource(R.drawable.ee7);
			}

        }catch(Exception e){}

      
        return convertView;
    }
    
    class ViewHolder {
		TextView item_textview;
		com.velmenix.guahao.view.XCRoundImageView item_imageview;
		LinearLayout item_linearLayout, wl_l;
    }
    
	private void asyncloadImage(ImageView imageView, final String uri) {

		imageLoader.displayImage(uri, imageView, options);

	}
	
	/**
	 * Clearing acts on the singleton loader shared across the app, not just this adapter.
	 */
	public void clearMemoryCache() {
		imageLoader.clearMemoryCache();
	}

	public void clearDiscCache() {
		imageLoader.clearDiscCache();
	}
}
