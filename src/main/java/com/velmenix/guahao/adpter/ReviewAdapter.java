/*
 * Shows patient reviews in a list: each row gets the review time, text, reviewer name and avatar,
 * and a read-only star rating. Avatars load through the Universal Image Loader singleton with
 * memory and disc caching, and the tx drawable serves as placeholder, empty-url and error image.
 * The bl flag chosen at construction decides how the satisfaction value becomes the rating:
 * rounded to one decimal, or used as parsed.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.beans.Review;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewAdapter extends ArrayAdapter<Review>{
	private LayoutInflater mLayoutInflater;
	private boolean bl = false;
	public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();

	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options; 
	private String userId;
	
	/**
	 * Leaves bl false, so ratings use the satisfaction value as parsed, without rounding.
	 */
	public ReviewAdapter(Context context, List<Review> arrayList) {
		super(context, 0, arrayList);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, trading transparency
		// for memory.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.tx).showImageOnFail(R.drawable.tx)
				.showStubImage(R.drawable.tx).build();
		
		 
		userId = Dao.getInstance("user").getData(context, "userId");
	}

	public ReviewAdapter(Context context, List<Review> arrayList,boolean bl) {
		super(context, 0, arrayList);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.tx).showImageOnFail(R.drawable.tx)
				.showStubImage(R.drawable.tx).build();
		this.bl = bl;
		userId = Dao.getInstance("user").getData(context, "userId");
		 
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_pj, null);
			viewHolder.reviewTime = (TextView) convertView.findViewById(R.id.reviewTime);
			viewHolder.patientName = (TextView) convertView.findViewById(R.id.patientName);
			viewHolder.reviewContent = (TextView) convertView.findViewById(R.id.reviewContent);
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
			viewHolder.ratingBar1 = (RatingBar) convertView.findViewById(R.id.ratingBar1);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		
		//具体赋值部分
		Review ddbean=getItem(position);
		// A null or non-numeric satisfaction makes parseFloat throw; the exception is swallowed
		// and a recycled row keeps its previous rating.
		try {
			viewHolder.reviewTime.setText(ddbean.getReviewtime());
			viewHolder.reviewContent.setText(ddbean.getReviewcontent());
			// Anonymous reviews (isAnonymity other than 0) show *** and the default avatar; the
			// image is set explicitly so a recycled row does not keep another reviewer's photo.
			if (ddbean.getIsAnonymity()==0) {
				viewHolder.patientName.setText(ddbean.getUsername());
				// The avatar address is the fixed site prefix joined with the relative path from
				// getUserurl.
				asyncloadImage(viewHolder.photo, "http://www.hospital.example/" + ddbean.getUserurl());
			} else {
				viewHolder.patientName.setText("***");
				viewHolder.photo.setImageResource(R.drawable.tx);
			}
			
			if (bl) {
				// Satisfaction is rounded half-up to one decimal, for example "4.26" becomes 4.3
				// and "3.25" becomes 3.3, then formatted as "0.0" and parsed back to a float for
				// the bar.
				float r = Float.parseFloat(ddbean.getSatisfaction());
				DecimalFormat df = new DecimalFormat("0.0");
				BigDecimal bd = new BigDecimal(r);
				viewHolder.ratingBar1
				.setRating(Float.parseFloat(df.format(bd.setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue())));
				// Disabled so the bar only displays the rating and does not respond to touch.
				viewHolder.ratingBar1.setEnabled(false);
			} else {
					float r  = (ddbean.getDoctorAttitude() + ddbean.getDoctorQuality()) / 2f;
					DecimalFormat df = new DecimalFormat("0.0");
					BigDecimal bd = new BigDecimal(r);
					
				 
					String SaF=ddbean.getSatisfaction();
					 
					// In this mode the satisfaction string goes to the bar unrounded, so "4.26" is
					// passed as 4.26.
					float evaluateRaBar= Float.parseFloat(SaF);
					 
					viewHolder.ratingBar1
									.setRating(evaluateRaBar);
					 
					viewHolder.ratingBar1.setEnabled(false);
			}

			 
		} catch (Exception e ) {}
		return convertView;
	}
	



	private void asyncloadImage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
		
	}

	/**
	 * Clears the loader singleton's shared memory cache, which affects every user of the loader,
	 * not only this adapter.
	 */
	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Clears the loader singleton's shared disc cache, with the same app-wide effect.
	 */
	public void clearDiscCache() {
		ImageLoader.getInstance().clearDiscCache();
	}
	
	
 
	class ViewHolder{
		TextView reviewTime;
		TextView patientName;
		TextView reviewContent;
		ImageView photo;
		RatingBar ratingBar1;
	}
 
}
