/*
 * Binds a list of Doctor beans into item_find rows, reusing each inflated row through a ViewHolder
 * stored as the view's tag. The constructor builds the image display options and computes one
 * square avatar size from the screen width. getView then fills each row's text, online label and
 * service icons from the bean, starts an asynchronous photo load and applies the avatar size.
 * Image caches live in the ImageLoader singleton, so the two clear methods affect every user of
 * that loader, not only this adapter.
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

import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorAdapter extends ArrayAdapter<Doctor> {
	private LayoutInflater mLayoutInflater;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();
	DisplayImageOptions options; 
	/**
	 * Only the value 1 shows the online/offline label; any other value hides it on every row.
	 */
	private int showOnlineStatus=0;
	
	/**
	 * Side length in pixels of the square avatar: one fifth of the screen width minus 30. For
	 * example, a 1080 px wide screen gives 216 - 30 = 186.
	 */
	private int imageSize=0;
	
	private Context mcontext;
	
	/**
	 * The context must be an Activity, because getWidth casts it to one. The resource id 0 given
	 * to the superclass is never used, since getView inflates its own layout.
	 */
	public DoctorAdapter(Context context, List<Doctor> ddbean,int showOnlineStatus) {
		super(context, 0, ddbean);    
		
		mcontext=context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		// 设置图片Uri为空或是错误的时候显示的图片
		.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.yy_tx)
		.showImageOnFail(R.drawable.yy_tx).showStubImage(R.drawable.yy_tx)
		.build();

		this.showOnlineStatus=showOnlineStatus;		
		
		
		// Computed once here, so a later change in screen width does not resize the avatars of
		// this adapter.
		imageSize=getWidth(mcontext)-30;
		

	}
	public  int getWidth(Context context) {
		int width ;
		// The cast throws ClassCastException for any context that is not an Activity.
		WindowManager wm =(WindowManager) ((Activity)context).getSystemService(Context.WINDOW_SERVICE);
		
		  width = wm.getDefaultDisplay().getWidth();//手机屏幕的宽度
		// Integer division drops the remainder, so a width of 1084 also gives 216.
		return width/5;
	}
	
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A null convertView means a fresh row: inflate it and cache its child views in a holder.
		// Otherwise the recycled row's holder is read back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.item_find, null);
			viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.job = (TextView) convertView.findViewById(R.id.job);
			viewHolder.specialty = (TextView) convertView.findViewById(R.id.specialty);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.department = (TextView) convertView.findViewById(R.id.department);
			viewHolder.item_imageview = (XCRoundImageView) convertView.findViewById(R.id.item_imageview);
			viewHolder.attentionNum = (TextView) convertView.findViewById(R.id.attentionNum);
			viewHolder.keshi = (TextView) convertView.findViewById(R.id.keshi);
			viewHolder.gh_i = (ImageView) convertView.findViewById(R.id.gh_i);
			viewHolder.wz_i = (ImageView) convertView.findViewById(R.id.wz_i);
			viewHolder.phone=(TextView) convertView.findViewById(R.id.phone);
			viewHolder.pic=(TextView) convertView.findViewById(R.id.pic);
			viewHolder.video=(TextView) convertView.findViewById(R.id.video);
			viewHolder.zx=(TextView) convertView.findViewById(R.id.zx);
			viewHolder.isonline=(TextView) convertView.findViewById(R.id.isonline);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Doctor ddbean = getItem(position);
		try {
			String name=ddbean.getName();
			
			// If the name contains this code point, every occurrence is replaced with the second
			// one before display. Otherwise the name is shown unchanged.
			boolean Leo= name.contains("\ue863");
			if(Leo){
				name=name.replaceAll("\ue863", "\u4dae");
				viewHolder.item_name.setText(name);
			}else{
				viewHolder.item_name.setText(ddbean.getName());
			}
			
		
			viewHolder.job.setText(ddbean.getJob());
			
			// A null online value counts as offline, as does any value other than 1.
			if(ddbean.getIsonlineView() != null && ddbean.getIsonlineView().intValue()==1){
				viewHolder.isonline.setText("在线");
			}else{   
				viewHolder.isonline.setText("离线");
			}
			
			if(showOnlineStatus==1){
			viewHolder.isonline.setVisibility(View.VISIBLE);
			}else{
				viewHolder.isonline.setVisibility(View.GONE);
			}
			// String concatenation turns a null specialty into "null". Both null and a literal
			// "null" therefore become empty, and the empty value is written back into the bean.
			if("null".equals(ddbean.getSpecialty()+"")){
				ddbean.setSpecialty("");
			}
			viewHolder.specialty.setText("擅长:"+ddbean.getSpecialty());
			
			
			if(ddbean.getDepartment()!=null&&ddbean.getDepartment().getHospital() !=null){
				viewHolder.department.setText(ddbean.getDepartment().getHospital().getName());
			}else{
				viewHolder.department.setText("未知医院:");
			}
			
			if(ddbean.getDepartment()!=null){
				viewHolder.keshi.setText(ddbean.getDepartment().getName());
			}else{
				viewHolder.keshi.setText("未知科室");
			}
			
			
			if(ddbean.getDepartment()!=null&&ddbean.getDepartment().getHospital() !=null){
			viewHolder.name.setText(ddbean.getDepartment().getHospital().getName());}
			viewHolder.job.setText(ddbean.getJob());
			
			
			viewHolder.attentionNum.setText(ddbean.getAttentionnum()+"人 已关注");
			
			// The consult icon is active only when at least one of the chart, phone or video flags
			// is 1 and the net source mark is non-zero. The free consult flag plays no part here.
			if ((ddbean.getChartartconsult()==1||ddbean.getTelconsult()==1||ddbean.getVideoconsult()==1)&&ddbean.getNetSourceMark()!=0) {
				viewHolder.wz_i.setImageResource(R.drawable.wenzhen_s);
			}else {
				viewHolder.wz_i.setImageResource(R.drawable.wenzhen_s_n);
			}
			
			// The mark is compared as the string "1", so a null mark selects the inactive icon.
			if("1".equals(ddbean.getMark())){
				viewHolder.gh_i.setImageResource(R.drawable.guahao);
			}else{
				viewHolder.gh_i.setImageResource(R.drawable.guahao_n);
			}
			
			// Each service label gets the gh_w background when its flag is exactly 1, and gh_wx
			// for any other value.
			if(ddbean.getChartartconsult()!=1){
				viewHolder.pic.setBackgroundResource(R.drawable.gh_wx);
			}else{
				viewHolder.pic.setBackgroundResource(R.drawable.gh_w);
			}
			if(ddbean.getTelconsult()!=1){
				viewHolder.phone.setBackgroundResource(R.drawable.gh_wx);
			}else{
				viewHolder.phone.setBackgroundResource(R.drawable.gh_w);
			}
			if(ddbean.getVideoconsult()!=1){
				viewHolder.video.setBackgroundResource(R.drawable.gh_wx);
			}else{
				viewHolder.video.setBackgroundResource(R.drawable.gh_w);
			}
			if(ddbean.getFreeconsult()!=1){
				viewHolder.zx.setBackgroundResource(R.drawable.gh_wx);
			}else{
				viewHolder.zx.setBackgroundResource(R.drawable.gh_w);
			}
			

			// The photo path is appended to a fixed host. The stub image shows until the
			// asynchronous load finishes, and the fallback image shows if it fails.
			asyncloadImage(viewHolder.item_imageview, "http://www.hospital.example/" + ddbean.getPhotourl());
		} catch (Exception e) {
		}
		
		
		// Placed after the try block, so the avatar gets its size even when binding throws partway
		// through.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize,imageSize);
        viewHolder.item_imageview.setLayoutParams(params);
      
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so recycled rows skip repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		TextView item_name;
		TextView job;
		TextView specialty;
		TextView name;
		TextView department;
		
		TextView keshi;
		XCRoundImageView item_imageview;
		TextView attentionNum;
		ImageView gh_i,zx_i,wz_i;
		TextView phone,pic,video,zx,isonline;
	}

	/**
	 * Clears the memory cache of the shared ImageLoader singleton, not a cache owned by this
	 * adapter.
	 */
	public void clearMemoryCache(){
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	public void clearDiscCache(){
		ImageLoader.getInstance().clearDiscCache();
	}
	
	/**
	   * 
	   * @param imageview
	   *            要显示图片的ImageView控件
	   * @param path
	   *            要下载图片的URL地址
	   */
	private  void asyncloadImage(final ImageView imageview, String path) {
		ImageLoader.getInstance().displayImage(path, imageview, options);
	}

}
