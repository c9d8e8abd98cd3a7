/*
 * Shows local photo files in a list or grid by loading each item's file path through the shared
 * ImageLoader. The constructor sets display options that skip both memory and disk caching and
 * decode at reduced sample size as RGB_565. It also initialises the loader singleton with the
 * library's default configuration. Rows are recycled through a ViewHolder in the view's tag.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.velmenix.guahao.beans.PhotoBean;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GfPhotoAdapter extends ArrayAdapter<PhotoBean> {
	public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater mLayoutInflater;
	DisplayImageOptions options;

	public GfPhotoAdapter(Context context, List<PhotoBean> arraylist) {
		super(context, 0, arraylist);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No caching means each bind decodes the file again. IN_SAMPLE_INT downsamples by
		// whole-number factors to keep bitmaps small.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565 )
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT )
	
				.build();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPoolSize(3);
		config.memoryCache(new WeakMemoryCache());
	
		// Initialises the process-wide loader singleton with the default configuration for this
		// context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.pz_item, null);
			viewholder = new ViewHolder();
	
			viewholder.photo = (ImageView) convertView.findViewById(R.id.photo);
	
			
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
			PhotoBean pb = getItem(position);
			
				String  fileurl = pb.getPhotoPath();
				
				imageLoader.displayImage("file://"+fileurl, viewholder.photo, options);
				
			
				
		return convertView;
	}
	/**
	 * Only clears the shared loader's memory cache. The adapter's items are left unchanged.
	 */
	public void removeAll(){
		
		this.imageLoader.clearMemoryCache();
	}
	class ViewHolder {
		ImageView photo;
	}
	


}
