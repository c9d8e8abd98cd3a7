/*
 * Renders one list row per doctor: the doctor's name, a round photo loaded over the network, and a
 * seven-slot strip of duty states taken from the doctor's schedule list. getView first resets all
 * fourteen status views of a recycled row, then fills the slots in order from the schedule entry
 * at offset t, which setT moves. A slot shows the period labels in blue when any period still has
 * numbers left, and a grey rest label otherwise. Slots with no schedule entry stay hidden. Images
 * go through the shared ImageLoader with this adapter's display options, and the two clear methods
 * empty that loader's caches.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorPbAdapter extends ArrayAdapter<Doctor> {
	/** 上下文 */
	private Context mcontext;
	/** layoutInflater */
	private LayoutInflater mLayoutInflater;
	public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<>();
	/**
	 * ImageLoader.getInstance() returns the library's process-wide singleton, so loads and cache
	 * clears here share state with every other user of the loader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Index of the first schedule entry to show in slot 0, so the caller can page the seven-slot
	 * strip through a longer schedule. It starts at 0.
	 */
	private int t=0;
	@SuppressWarnings("deprecation")
	public DoctorPbAdapter(Context context, List<Doctor> list) {
		super(context, 0, list);
		this.mcontext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Photos are cached on disk but not in memory and are decoded as RGB_565. The yy_tx
		// drawable stands in while loading, when the URL is empty and when the load fails.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.yy_tx)
				.showImageOnFail(R.drawable.yy_tx)
				.showStubImage(R.drawable.yy_tx).build();

	}

	/**
	 * Binds position's doctor into a recycled or fresh row. The reset below must run before the
	 * schedule loop, because a reused row still carries the previous doctor's texts, colours and
	 * visibility.
	 */
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A fresh row is inflated without a parent, and its views are looked up once and kept in
		// the ViewHolder stored as the view's tag. Later recycles then skip the findViewById
		// calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_findpb, null);
			viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.zt_t = (TextView) convertView.findViewById(R.id.zt_t);
			viewHolder.zt_s = (TextView) convertView.findViewById(R.id.zt_s);
			viewHolder.zt_t1 = (TextView) convertView.findViewById(R.id.zt_t1);
			viewHolder.zt_s1 = (TextView) convertView.findViewById(R.id.zt_s1);
			viewHolder.zt_t2 = (TextView) convertView.findViewById(R.id.zt_t2);
			viewHolder.zt_s2 = (TextView) convertView.findViewById(R.id.zt_s2);
			viewHolder.zt_t3 = (TextView) convertView.findViewById(R.id.zt_t3);
			viewHolder.zt_s3 = (TextView) convertView.findViewById(R.id.zt_s3);
			viewHolder.zt_t4 = (TextView) convertView.findViewById(R.id.zt_t4);
			viewHolder.zt_s4 = (TextView) convertView.findViewById(R.id.zt_s4);
			viewHolder.zt_t5 = (TextView) convertView.findViewById(R.id.zt_t5);
			viewHolder.zt_s5 = (TextView) convertView.findViewById(R.id.zt_s5);
			viewHolder.zt_t6 = (TextView) convertView.findViewById(R.id.zt_t6);
			viewHolder.zt_s6 = (TextView) convertView.findViewById(R.id.zt_s6);

			
			viewHolder.item_imageview = (XCRoundImageView) convertView.findViewById(R.id.item_imageview);
			
		
			
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Doctor ddbean = getItem(position);
		try{
			viewHolder.item_name.setText(ddbean.getName());
			
			// Default every slot to "none"/"rest" in grey. Slots the loop later fills override
			// these values.
			viewHolder.zt_s.setText("无");
			viewHolder.zt_t.setText("休息");
			viewHolder.zt_s1.setText("无");
			viewHolder.zt_t1.setText("休息");
			viewHolder.zt_s2.setText("无");
			viewHolder.zt_t2.setText("休息");
			viewHolder.zt_s3.setText("无");
			viewHolder.zt_t3.setText("休息");
			viewHolder.zt_s4.setText("无");
			viewHolder.zt_t4.setText("休息");
			viewHolder.zt_s5.setText("无");
			viewHolder.zt_t5.setText("休息");
			viewHolder.zt_s6.setText("无");
			viewHolder.zt_t6.setText("休息");
			
			viewHolder.zt_s.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_t.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_s1.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_t1.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_s2.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_t2.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_s3.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_t3.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_s4.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_t4.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_s5.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_t5.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_s6.setTextColor(Color.parseColor("#8F8F8F"));
			viewHolder.zt_t6.setTextColor(Color.parseColor("#8F8F8F"));
			
			// Hide all slots first. A doctor with fewer schedule entries than slots (from t)
			// leaves the trailing slots hidden, not showing stale data.
			viewHolder.zt_s.setVisibility(View.GONE);
			viewHolder.zt_t.setVisibility(View.GONE);
			viewHolder.zt_s1.setVisibility(View.GONE);
			viewHolder.zt_t1.setVisibility(View.GONE);
			viewHolder.zt_s2.setVisibility(View.GONE);
			viewHolder.zt_t2.setVisibility(View.GONE);
			viewHolder.zt_s3.setVisibility(View.GONE);
			viewHolder.zt_t3.setVisibility(View.GONE);
			viewHolder.zt_s4.setVisibility(View.GONE);
			viewHolder.zt_t4.setVisibility(View.GONE);
			viewHolder.zt_s5.setVisibility(View.GONE);
			viewHolder.zt_t5.setVisibility(View.GONE);
			viewHolder.zt_s6.setVisibility(View.GONE);
			viewHolder.zt_t6.setVisibility(View.GONE);
			
			
			// Slot counter, separate from i because i starts at t. With t=7, entry 7 lands in slot
			// 0.
			int ps=0;
			// Any exception in here, such as a null schedule list or a null entry, jumps to the
			// empty catch. The image load below is then skipped and the row keeps only what was
			// already set.
			for(int i=t;i<ddbean.getNumSourceList().size();i++){
				
				int morningLeaveNum=ddbean.getNumSourceList().get(i).getMorningleavenum();
				 int afternoonLeaveNum=ddbean.getNumSourceList().get(i).getAfternoonleavenum();
				 int eveningLeaveNum=ddbean.getNumSourceList().get(i).getEveningleavenum();
				 // Lists each period whose count is >= 0, so a period with 0 left is still named.
				 // For example, morning 3, afternoon 0, evening -1 gives "上午 下午 ".
				 String sj="";
				 if(morningLeaveNum>=0){
					 sj=sj+"上午 ";
				 }
				 if(afternoonLeaveNum>=0){
					 sj=sj+"下午 ";
				 }
				 if(eveningLeaveNum>=0){
					 sj=sj+"晚上";
				 }
				 // Picks the slot pair for ps. The seven cases are identical apart from which
				 // zt_s/zt_t views they touch.
				 switch (ps) {
				case 0:
					// "On duty" needs at least one period with more than 0 left. Then the period
					// text shows in blue and the rest label is hidden. Otherwise only the grey
					// rest label shows. Morning 0, afternoon 0, evening -1 therefore shows rest
					// even though sj is "上午 下午 ".
					if(morningLeaveNum>0||afternoonLeaveNum>0||eveningLeaveNum>0){
						viewHolder.zt_s.setText(sj);
						viewHolder.zt_t.setText("上班");
						viewHolder.zt_s.setVisibility(View.VISIBLE);
						viewHolder.zt_t.setVisibility(View.GONE);
						viewHolder.zt_s.setTextColor(Color.parseColor("#50a0e9"));
						viewHolder.zt_t.setTextColor(Color.parseColor("#50a0e9"));
					}else{
						viewHolder.zt_s.setVisibility(View.GONE);
						viewHolder.zt_t.setVisibility(View.VISIBLE);
						viewHolder.zt_s.setText("无");
						viewHolder.zt_t.setText("休息");
						viewHolder.zt_s.setTextColor(Color.parseColor("#8F8F8F"));
						viewHolder.zt_t.setTextColor(Color.parseColor("#8F8F8F"));
					}
					break;
				case 1:
					if(morningLeaveNum>0||afternoonLeaveNum>0||eveningLeaveNum>0){
						viewHolder.zt_s1.setText(sj);
						viewHolder.zt_t1.setText("上班");
						viewHolder.zt_s1.setVisibility(View.VISIBLE);
						viewHolder.zt_t1.setVisibility(View.GONE);
						viewHolder.zt_s1.setTextColor(Color.parseColor("#50a0e9"));
						viewHolder.zt_t1.setTextColor(Color.parseColor("#50a0e9"));
					}else{
						viewHolder.zt_s1.setVisibility(View.GONE);
						viewHolder.zt_t1.setVisibility(View.VISIBLE);
						viewHolder.zt_s1.setText("无");
						viewHolder.zt_t1.setText("休息");
						viewHolder.zt_s1.setTextColor(Color.parseColor("#8F8F8F"));
						viewHolder.zt_t1.setTextColor(Color.parseColor("#8F8F8F"));
					}
					break;
				case 2:
					if(morningLeaveNum>0||afternoonLeaveNum>0||eveningLeaveNum>0){
						viewHolder.zt_s2.setText(sj);
						viewHolder.zt_t2.setText("上班");
						viewHolder.zt_t2.setVisibility(View.GONE);
						viewHolder.zt_s2.setVisibility(View.VISIBLE);
						viewHolder.zt_s2.setTextColor(Color.parseColor("#50a0e9"));
						viewHolder.zt_t2.setTextColor(Color.parseColor("#50a0e9"));
					}else{
						viewHolder.zt_s2.setVisibility(View.GONE);
						viewHolder.zt_t2.setVisibility(View.VISIBLE);
						viewHolder.zt_s2.setText("无");
						viewHolder.zt_t2.setText("休息");
						viewHolder.zt_s2.setTextColor(Color.parseColor("#8F8F8F"));
						viewHolder.zt_t2.setTextColor(Color.parseColor("#8F8F8F"));
					}
					break;
				case 3:
					if(morningLeaveNum>0||afternoonLeaveNum>0||eveningLeaveNum>0){
						viewHolder.zt_s3.setText(sj);
						viewHolder.zt_t3.setText("上班");
						viewHolder.zt_s3.setVisibility(View.VISIBLE);
						viewHolder.zt_t3.setVisibility(View.GONE);
						viewHolder.zt_s3.setTextColor(Color.parseColor("#50a0e9"));
						viewHolder.zt_t3.setTextColor(Color.parseColor("#50a0e9"));
					}else{
						viewHolder.zt_s3.setVisibility(View.GONE);
						viewHolder.zt_t3.setVisibility(View.VISIBLE);
						viewHolder.zt_s3.setText("无");
						viewHolder.zt_t3.setText("休息");
						viewHolder.zt_s3.setTextColor(Color.parseColor("#8F8F8F"));
						viewHolder.zt_t3.setTextColor(Color.parseColor("#8F8F8F"));
					}
					break;
				case 4:
					if(morningLeaveNum>0||afternoonLeaveNum>0||eveningLeaveNum>0){
						viewHolder.zt_s4.setText(sj);
						viewHolder.zt_t4.setText("上班");
						viewHolder.zt_s4.setVisibility(View.VISIBLE);
						viewHolder.zt_t4.setVisibility(View.GONE);
						viewHolder.zt_s4.setTextColor(Color.parseColor("#50a0e9"));
						viewHolder.zt_t4.setTextColor(Color.parseColor("#50a0e9"));
					}else{
						viewHolder.zt_s4.setVisibility(View.GONE);
						viewHolder.zt_t4.setVisibility(View.VISIBLE);
						viewHolder.zt_s4.setText("无");
						viewHolder.zt_t4.setText("休息");
						viewHolder.zt_s4.setTextColor(Color.parseColor("#8F8F8F"));
						viewHolder.zt_t4.setTextColor(Color.parseColor("#8F8F8F"));
					}
					break;
				case 5:
					if(morningLeaveNum>0||afternoonLeaveNum>0||eveningLeaveNum>0){
						viewHolder.zt_s5.setText(sj);
						viewHolder.zt_t5.setText("上班");
						viewHolder.zt_s5.setVisibility(View.VISIBLE);
						viewHolder.zt_t5.setVisibility(View.GONE);
						viewHolder.zt_s5.setTextColor(Color.parseColor("#50a0e9"));
						viewHolder.zt_t5.setTextColor(Color.parseColor("#50a0e9"));
					}else{
						viewHolder.zt_s5.setVisibility(View.GONE);
						viewHolder.zt_t5.setVisibility(View.VISIBLE);
						viewHolder.zt_s5.setText("无");
						viewHolder.zt_t5.setText("休息");
						viewHolder.zt_s5.setTextColor(Color.parseColor("#8F8F8F"));
						viewHolder.zt_t5.setTextColor(Color.parseColor("#8F8F8F"));
					}
					break;
					
				case 6:

					if(morningLeaveNum>0||afternoonLeaveNum>0||eveningLeaveNum>0){
						viewHolder.zt_s6.setText(sj);
						viewHolder.zt_t6.setText("上班");
						viewHolder.zt_s6.setVisibility(View.VISIBLE);
						viewHolder.zt_t6.setVisibility(View.GONE);
						viewHolder.zt_s6.setTextColor(Color.parseColor("#50a0e9"));
						viewHolder.zt_t6.setTextColor(Color.parseColor("#50a0e9"));
	
					}else{
					
						viewHolder.zt_s6.setVisibility(View.GONE);
						viewHolder.zt_t6.setVisibility(View.VISIBLE);
						viewHolder.zt_s6.setText("无");
						viewHolder.zt_t6.setText("休息");
						viewHolder.zt_s6.setTextColor(Color.parseColor("#8F8F8F"));
						viewHolder.zt_t6.setTextColor(Color.parseColor("#8F8F8F"));
					}
				
					break;

				// Entries past the seventh slot (ps >= 7) still run through the loop but change
				// nothing.
				default:
					break;
				}
				 
				 
				 ps++;
			}

			// The photo URL is a fixed base address followed by the doctor's relative photo path.
			asyncloadImage(viewHolder.item_imageview,
					"http://www.hospital.example/" + ddbean.getPhotourl());

		
		}catch(Exception e){
			
		}

		return convertView;

	}
	/**
	 * Only stores the offset. It is read on each getView call, so it affects rows bound after the
	 * change.
	 */
	public void setT(int t){
		this.t=t;
	}

	/**
	 * Caches the row's views: the name, the round photo and seven pairs where zt_sN holds period
	 * text and zt_tN the rest label.
	 */
	class ViewHolder {
		TextView item_name;
		
		XCRoundImageView item_imageview;
		TextView zt_s;
		TextView zt_t;
		TextView zt_s1;
		TextView zt_t1;
		TextView zt_s2;
		TextView zt_t2;
		TextView zt_s3;
		TextView zt_t3;
		TextView zt_s4;
		TextView zt_t4;
		TextView zt_s5;
		TextView zt_t5;
		TextView zt_s6;
		TextView zt_t6;
		

		
		
	}

	/**
	 * Queues an asynchronous load into imageView using the constructor's options. The loader
	 * handles placeholders and failures.
	 */
	private void asyncloadImage(ImageView imageView, String URL) {
		imageLoader.displayImage(URL, imageView, options);
	}
	// 清理缓存
	public void clearMemoryCache() {
		// Clears the memory cache of the shared loader, not just the images this adapter loaded.
		imageLoader.clearMemoryCache();
	}

	@SuppressWarnings("deprecation")
	public void clearDiscCache() {
		// Clears the shared loader's disk cache, which this adapter's options fill.
		imageLoader.clearDiscCache();
	}
}
