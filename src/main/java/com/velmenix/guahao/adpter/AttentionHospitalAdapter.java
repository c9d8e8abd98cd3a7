/*
 * Renders each followed-hospital entry as a list row showing the hospital's name, level, type,
 * address, phone, distance, service badges and logo. The constructor builds the image-loading
 * options and sizes the logo from the screen width once. getView reuses rows through ViewHolder
 * and fills them from the Hospital nested in each UserAttention. Two string fields, isopen and
 * showOpenLayout, both set the service-open indicator; the showOpenLayout check runs last, so it
 * decides the final visibility.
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
import com.velmenix.guahao.beans.UserAttention;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class AttentionHospitalAdapter extends ArrayAdapter<UserAttention>  {
	/** The  LayoutInflater*/
	private LayoutInflater mLayoutInflater;
	private Context Mcontext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	/**
	 * In the first indicator check in getView, only the value "7" makes the indicator visible.
	 */
	private String isopen="0";
	/**
	 * Logo width in pixels: a quarter of the screen width minus 37. The height is two thirds of
	 * it.
	 */
	private int with = 0;
	/**
	 * Only "2" shows the indicator; any other value hides it with INVISIBLE, so the row keeps its
	 * space.
	 */
	private String showOpenLayout ="";
	
	public AttentionHospitalAdapter(final Context context,
			final List<UserAttention> arrayList) {
		super(context, 0, arrayList);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.Mcontext=context;
		//图片加载选项
		this.options=new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.yy_tht)
				.showImageOnFail(R.drawable.yy_tht)
				.showStubImage(R.drawable.yy_tht)
				.build();
		//一排放几个，则总长度/该数
		with = getWidth(context)-37;
	}
	public int getWidth(Context context){
		// The context must be an Activity, or the cast throws ClassCastException. Integer division
		// truncates, so 1082 / 4 gives 270.
		WindowManager wm=(WindowManager)((Activity)context).getSystemService(Context.WINDOW_SERVICE);
		int width=wm.getDefaultDisplay().getWidth();
		return width/4;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_find_yy, null);
			viewHolder.item_name_yy = (TextView) convertView.findViewById(R.id.item_name_yy);
			viewHolder.text_msg_yy = (TextView) convertView.findViewById(R.id.text_msg_yy);
			viewHolder.text_msg2_yy = (TextView) convertView.findViewById(R.id.text_msg2_yy);
			viewHolder.item_imageview_yy = (ImageView) convertView.findViewById(R.id.item_imageview_yy);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
			viewHolder.alive = (TextView) convertView.findViewById(R.id.alive);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.t_gh = (TextView) convertView.findViewById(R.id.t_gh);
			viewHolder.t_jf = (TextView) convertView.findViewById(R.id.t_jf);
			viewHolder.t_jc = (TextView) convertView.findViewById(R.id.t_jc);
			viewHolder.t_zx = (TextView) convertView.findViewById(R.id.t_zx);
			viewHolder.yy_mz = (TextView) convertView.findViewById(R.id.yy_mz);
			viewHolder.waitstat = (TextView) convertView.findViewById(R.id.waitstat);
			viewHolder.isopen = (LinearLayout) convertView.findViewById(R.id.isopen);
			viewHolder.hospitalTypeName = (TextView) convertView.findViewById(R.id.hospitalTypeName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the Hospital is null, all text and badge updates are skipped, and only the logo
		// size and indicator are set.
		Hospital ddbean =getItem(position).getHospital();
		if(ddbean!=null)
		{
			viewHolder.item_name_yy.setText(ddbean.getName());
			if(ddbean.getHospitalLevelBean() != null){
				viewHolder.text_msg_yy.setText(ddbean.getHospitalLevelBean().getHospitalLevelName());
			}else {
				viewHolder.text_msg_yy.setText("未知级别");
			}
			if(ddbean.getHospitalTypeBean()!= null && ddbean.getHospitalTypeBean().getHospitalTypeName()!= null){
				viewHolder.hospitalTypeName.setText(ddbean.getHospitalTypeBean().getHospitalTypeName());
			}else{
				viewHolder.hospitalTypeName.setText("未知类型 ");
			}
			// Appending "" turns a null address into the text "null", so this one comparison
			// catches both null and a literal "null" and shows a single space instead.
			if("null".equals(ddbean.getAddress()+"")){
				viewHolder.text_msg2_yy.setText(" ");
			}else{
				viewHolder.text_msg2_yy.setText(ddbean.getAddress()+"");
			}
			if("null".equals(ddbean.getPhone()+"")){
				viewHolder.phone.setText(" ");
			}else{   
				viewHolder.phone.setText(" "+ddbean.getPhone());
			}
			if("7".equals(isopen)){
				viewHolder.isopen.setVisibility(View.VISIBLE);
			}else{
				viewHolder.isopen.setVisibility(View.GONE);
			}
			// The distance arrives as a string and is shown with one decimal, so "3.26" becomes
			// "3.3km". A null or non-numeric value throws and falls back to "0.0km".
			try { 
				DecimalFormat   df=new  DecimalFormat("0.0"); 
				String db=df.format(Double.parseDouble(ddbean.getDistance()));
				viewHolder.distance.setText(db +"km");
			} catch (Exception e) { 
				e.printStackTrace();
				viewHolder.distance.setText("0.0km");
			}
			
			// Each badge gets gh_w when its flag is 1 (or "1" for string flags) and gh_wx
			// otherwise, null included. The yy_mz badge further down reads the same online-payment
			// flag as t_jf.
			if(ddbean.getPayonlinestat()!= null && ddbean.getPayonlinestat() == 1){
				viewHolder.t_jf.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_jf.setBackgroundResource(R.drawable.gh_wx);
			}
			if(ddbean.getReportstat()!= null && ddbean.getReportstat() == 1){
				viewHolder.t_jc.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_jc.setBackgroundResource(R.drawable.gh_wx);
			}
			if(ddbean.getIsinterrogation()!= null && ddbean.getIsinterrogation() == 1){
				viewHolder.t_zx.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_zx.setBackgroundResource(R.drawable.gh_wx);
			}
			if(ddbean.getHasRegConfirm()!= null && "1".equals(ddbean.getHasRegConfirm())){
				viewHolder.t_gh.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.t_gh.setBackgroundResource(R.drawable.gh_wx);
			}

			if(ddbean.getWaitstat()!= null && "1".equals(ddbean.getWaitstat())){
				viewHolder.waitstat.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.waitstat.setBackgroundResource(R.drawable.gh_wx);
			}
			if(ddbean.getPayonlinestat()!= null && ddbean.getPayonlinestat() == 1){
				viewHolder.yy_mz.setBackgroundResource(R.drawable.gh_w);
			}else{
				viewHolder.yy_mz.setBackgroundResource(R.drawable.gh_wx);
			}
		}
		// The layout params are set on every bind, so recycled rows keep the same logo size, for
		// example 233 wide by 2*233/3 = 155 high.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(with, 2*with/3);
		viewHolder.item_imageview_yy.setLayoutParams(params);
		if(ddbean!=null){
			// The logo path is appended to a fixed base address. Per options, an empty path or a
			// failed load shows the yy_tht drawable.
			ImageLoader.getInstance().displayImage("http://www.hospital.example/"+ddbean.getHospitallogurl(),viewHolder.item_imageview_yy, options);
		}
		
		//判断是否开通互联网服务   并且显示图标
		if(!"2".equals(showOpenLayout)){
			viewHolder.isopen.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.isopen.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Caches child views in the row's tag, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView item_name_yy,distance,alive,phone,t_gh,t_jf,t_jc,t_zx,yy_mz,waitstat,hospitalTypeName;
		TextView text_msg_yy;
		TextView text_msg2_yy;
		LinearLayout isopen;
		ImageView item_imageview_yy;//医院图片
	}
}
