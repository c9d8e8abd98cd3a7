/*
 * Shows Hospital items as list rows with the name, level, type, address, phone, distance and five
 * feature markers, and loads each logo with ImageLoader. The constructor works out a width from
 * the screen through getWidth, and that width sizes every row's logo when the row is inflated. The
 * isopen block's visibility is set twice per bind: first from the constructor's isopen value, then
 * from the is value given through setIs. Because the second check runs last, is decides the final
 * visibility.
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

import com.velmenix.guahao.beans.Hospital;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class HospitalAdapter extends ArrayAdapter<Hospital> {
	private LayoutInflater mLayoutInflater;
	/**
	 * These options cache in memory and on disc, decode as RGB_565, and use one placeholder
	 * drawable for an empty URI, a failed load and the loading stage.
	 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Only "7" shows the isopen block in the per-item check, and the later check on is overrides
	 * that result.
	 */
	private String isopen="0";
	private Context Mcontext;
	/**
	 * A quarter of the display width minus 37. Example: a width of 1080 gives 270 - 37 = 233, so
	 * the logo is 233 by 155 (233*2/3 with integer division).
	 */
	private int with=0;//默认
	public HospitalAdapter(Context context, List<Hospital> arrayList) {
		super(context, 0, arrayList);
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.Mcontext=context;
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.yy_tht).showImageOnFail(R.drawable.yy_tht)
				.showStubImage(R.drawable.yy_tht).build();
		with = getWidth(context)-37;
	}
	/**
	 * Same setup as the first constructor, except that it also stores isopen.
	 */
	public HospitalAdapter(Context context, List<Hospital> arrayList,String isopen) {
		super(context, 0, arrayList);
		this.Mcontext=context;
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.yy_tht).showImageOnFail(R.drawable.yy_tht)
				.showStubImage(R.drawable.yy_tht).build();
		this.isopen = isopen;
		with = getWidth(context)-37;
	}
	
	class ViewHolder {
		
		TextView item_name_yy;
		TextView text_msg_yy;
		TextView text_msg2_yy;
		ImageView item_imageview_yy;
		TextView distance;
		TextView alive;
		TextView phone;
		TextView t_gh;
		TextView t_jf;
		TextView t_jc;
		TextView t_zx;
		TextView yy_mz;
		TextView waitstat;
		LinearLayout isopen;
		TextView hospitalTypeName;
	}
	/**
	 * "2" makes the isopen block visible. Any other value, including the default "", makes it
	 * INVISIBLE.
	 */
	private String is ="";
	/**
	 * Held for callers through getKs and setKs. getView does not read it.
	 */
	private String ks = "";
	public String getKs() {
		return ks;
	}
	public void setKs(String ks) {
		this.ks = ks;
	}
	
	/**
	 * The Context is cast to Activity, so any other Context throws ClassCastException. The display
	 * width is divided by 4 with integer division.
	 */
	@SuppressWarnings("deprecation")
	public int getWidth(Context ct) {
        int windowWidth = 0;
        WindowManager wm = (WindowManager) ((Activity) ct).getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        
        windowWidth = width/4;
        return windowWidth;
    }
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// 初始化convertView
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_find_yy, null);
			viewHolder.item_name_yy = (TextView) convertView
					.findViewById(R.id.item_name_yy);
			viewHolder.text_msg_yy = (TextView) convertView
					.findViewById(R.id.text_msg_yy);
			viewHolder.text_msg2_yy = (TextView) convertView
					.findViewById(R.id.text_msg2_yy);
			viewHolder.item_imageview_yy = (ImageView) convertView
					.findViewById(R.id.item_imageview_yy);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			viewHolder.alive = (TextView) convertView.findViewById(R.id.alive);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.t_gh = (TextView) convertView.findViewById(R.id.t_gh);
			viewHolder.t_jf = (TextView) convertView.findViewById(R.id.t_jf);
			viewHolder.t_jc = (TextView) convertView.findViewById(R.id.t_jc);
			viewHolder.t_zx = (TextView) convertView.findViewById(R.id.t_zx);
			viewHolder.yy_mz = (TextView) convertView.findViewById(R.id.yy_mz);
			viewHolder.waitstat = (TextView) convertView.findViewById(R.id.waitstat);
			viewHolder.isopen=(LinearLayout) convertView.findViewById(R.id.isopen);
			viewHolder.hospitalTypeName = (TextView) convertView.findViewById(R.id.hospitalTypeName);
			// Layout params are set only when a row is inflated, so every row uses the with value
			// from the constructor.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, with*2/3);
			viewHolder.item_imageview_yy.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Hospital ddbean = getItem(position);
		if (ddbean != null) {
			viewHolder.item_name_yy.setText(ddbean.getName());
			if(ddbean.getHospitalLevelBean() != null){
				viewHolder.text_msg_yy.setText(ddbean.getHospitalLevelBean().getHospitalLevelName());
			}else{
				viewHolder.text_msg_yy.setText("未知级别");
			}
			if(ddbean.getHospitalTypeBean() != null && ddbean.getHospitalTypeBean().getHospitalTypeName() != null ){
				viewHolder.hospitalTypeName.setText(ddbean.getHospitalTypeBean().getHospitalTypeName());
			}else{
				viewHolder.hospitalTypeName.setText("未知类型 ");
			}
			
			
			// Concatenating with "" turns a null address into "null", so both null and the literal
			// string "null" show as a blank space.
			if("null".equals(""+ddbean.getAddress())){
				viewHolder.text_msg2_yy.setText(" ");
			}else{
				viewHolder.text_msg2_yy.setText(""+ddbean.getAddress());
			}
			
				
			if("null".equals(""+ddbean.getPhone())){
				viewHolder.phone.setText(" ");
			}else{
				// A non-null phone is shown with a leading space.
				viewHolder.phone.setText(" "+ddbean.getPhone());
			}
			
			
			
			if("7".equals(isopen)){
				viewHolder.isopen.setVisibility(View.VISIBLE);
			}else{
				viewHolder.isopen.setVisibility(View.GONE);
			}
		
			
			// parseDouble throws on null or non-numeric text, and either case shows "0.0km".
			// Example: "3.456" is formatted as "3.5km".
			try{
				DecimalFormat df = new DecimalFormat("0.0");
				String db=df.format(Double.parseDouble(ddbean.getDistance()));
				viewHolder.distance.setText(db+"km");
			}catch (Exception e) {
				e.printStackTrace();
				viewHolder.distance.setText("0.0km");
			}
			
			
			
			// Each marker uses gh_w when its flag is 1 and gh_wx otherwise. Numeric flags are
			// compared with shortValue() == 1, and string flags with "1".equals. Both t_jf here
			// and yy_mz further down use Payonlinestat.
			if(ddbean.getPayonlinestat()!=null&&ddbean.getPayonlinestat().shortValue()==1){
				viewHolder.t_jf.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_jf.setBackgroundResource(R.drawable.gh_wx);
			}
			
			if(ddbean.getReportstat()!=null&&ddbean.getReportstat().shortValue()==1){
				viewHolder.t_jc.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_jc.setBackgroundResource(R.drawable.gh_wx);
				
			}
		
			
			if(ddbean.getIsinterrogation()!=null&&ddbean.getIsinterrogation().shortValue()==1){
				viewHolder.t_zx.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_zx.setBackgroundResource(R.drawable.gh_wx);
			}
			
			
			if(ddbean.getHasRegConfirm()!=null&&"1".equals(ddbean.getHasRegConfirm())){
				viewHolder.t_gh.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_gh.setBackgroundResource(R.drawable.gh_wx);
			}
			
			
			if(ddbean.getWaitstat() != null&&"1".equals(ddbean.getWaitstat())){
				viewHolder.waitstat.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.waitstat.setBackgroundResource(R.drawable.gh_wx);
			}
			
			
			if(ddbean.getPayonlinestat()!=null&&ddbean.getPayonlinestat().shortValue()==1){
				viewHolder.yy_mz.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.yy_mz.setBackgroundResource(R.drawable.gh_wx);
			}
		}
		// The logo path from getHospitallogurl is appended to a fixed base address. A null path
		// becomes the text "null" in that string.
		ImageLoader.getInstance().displayImage(
				"http://www.hospital-images.example/"
						+ ddbean
								.getHospitallogurl(), viewHolder.item_imageview_yy,
				options);
		
		// This runs after the isopen check, so its result is the visibility that stays.
		if(!"2".equals(is)){
			viewHolder.isopen.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.isopen.setVisibility(View.VISIBLE);
		}
		
			

		return convertView;
	}
	public String getIs() {
		return is;
	}
	public void setIs(String is) {
		this.is = is;
	}
}
