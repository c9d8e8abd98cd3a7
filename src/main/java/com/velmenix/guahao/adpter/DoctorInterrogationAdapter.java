/*
 * Binds UserInterrogation beans into item_doctor_consult rows, split into a current section and a
 * history section by each bean's getI value. getView reuses holders through the view tag. It fills
 * history rows (getI of 1) with the end time, a preview of the last record and an unread badge. It
 * fills other rows with a fixed prompt, the start time and the go_h view. A header appears on the
 * first row and wherever getI differs from the previous item, and any such change is labelled as
 * history. The headers are therefore right only when current items come before history items.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorInterrogationAdapter extends ArrayAdapter<UserInterrogation> {
	private LayoutInflater mLayoutInflater;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();
	DisplayImageOptions options; 
	
	/**
	 * Builds the display options used by asyncloadImage for every doctor avatar in this list.
	 */
	public DoctorInterrogationAdapter(Context context, List<UserInterrogation> ddbean) {
		super(context, 0, ddbean);    
	
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		// 设置图片Uri为空或是错误的时候显示的图片
		.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.yy_tx)
		.showImageOnFail(R.drawable.yy_tx).showStubImage(R.drawable.yy_tx)
		.build();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.item_doctor_consult, null);
	
			viewHolder.startTime=(TextView) convertView.findViewById(R.id.startTime);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.go_h=(TextView) convertView.findViewById(R.id.go_h);
			viewHolder.title_d=(TextView) convertView.findViewById(R.id.title_d);
			viewHolder.userNotReadCount=(TextView) convertView.findViewById(R.id.userNotReadCount);
			viewHolder.consult_image=(XCRoundImageView) convertView.findViewById(R.id.consult_image);
			viewHolder.endTime=(TextView) convertView.findViewById(R.id.endTime);
			viewHolder.content=(TextView) convertView.findViewById(R.id.content);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final UserInterrogation ddbean = getItem(position);
		try {
			// History rows reuse the startTime view to show the end time, left-aligned, and hide
			// the go_h view.
			if(ddbean.getI()==1){
				
				viewHolder.startTime.setText(ddbean.getEndtime());
				
				viewHolder.startTime.setGravity(Gravity.LEFT);
				viewHolder.go_h.setVisibility(View.GONE);
				if(ddbean.getUserInterrogationRecord()!=null){
					// Content type 1 shows the record's text, or empty if it is null. Type 2 shows
					// a picture label, type 3 a voice label, and any other type shows nothing.
					if(ddbean.getUserInterrogationRecord().getConttype()==1){
						
						if(ddbean.getUserInterrogationRecord().getContent()==null){
						viewHolder.content.setText("");
						}else{
						viewHolder.content.setText(ddbean.getUserInterrogationRecord().getContent());
						}
						
					}else if(ddbean.getUserInterrogationRecord().getConttype()==2){
						viewHolder.content.setText("图片");
					}else if(ddbean.getUserInterrogationRecord().getConttype()==3){
						viewHolder.content.setText("语音");
					}else{
						viewHolder.content.setText("");
					}
				}else{
					viewHolder.content.setText("");
				}
				
				
				// A null or zero unread count hides the badge; a count of 3 shows "3".
				if(ddbean.getUserNotReadCount()!=null&&ddbean.getUserNotReadCount()!=0){
					viewHolder.userNotReadCount.setText(""+ddbean.getUserNotReadCount());
					viewHolder.userNotReadCount.setVisibility(View.VISIBLE);	
				}else{
					viewHolder.userNotReadCount.setVisibility(View.GONE);
				}
			}else{
				viewHolder.content.setText("请提前进入诊室，马上开始诊断");
				// The trailing newline adds a blank second line under the start time.
				viewHolder.startTime.setText(ddbean.getStarttime()+"\n");
				viewHolder.startTime.setGravity(Gravity.RIGHT);
				viewHolder.go_h.setVisibility(View.VISIBLE);
				viewHolder.userNotReadCount.setVisibility(View.GONE);
			}
			
			// The header is hidden first, because a recycled row may still show the header from
			// its previous position.
			viewHolder.title_d.setVisibility(View.GONE);
			
			if(position==0&&ddbean.getI()==0){
				viewHolder.title_d.setVisibility(View.VISIBLE);
				viewHolder.title_d.setText("当前问诊");
			}else if(position==0&&ddbean.getI()==1){
				viewHolder.title_d.setVisibility(View.VISIBLE);
				viewHolder.title_d.setText("历史问诊");
			}else if(getItem(position).getI()!=getItem(position-1).getI()){
				viewHolder.title_d.setVisibility(View.VISIBLE);
				viewHolder.title_d.setText("历史问诊");
			}
			
			
			if(ddbean.getDoctor()!=null){
				viewHolder.name.setText(ddbean.getDoctor().getName());
					// The avatar loads asynchronously into the round image view, using the stub
					// image until it arrives.
					asyncloadImage(viewHolder.consult_image, "http://www.hospital.example/" + ddbean.getDoctor().getPhotourl());
			}
			// Concatenating with "" turns a null end time into "null", so this test catches both
			// null and empty values.
			if("null".equals(""+ddbean.getEndtime())||"".equals(""+ddbean.getEndtime())){
				
				viewHolder.endTime.setVisibility(View.GONE);
			}else{
				viewHolder.endTime.setVisibility(View.GONE);
				viewHolder.endTime.setText("结束时间："+ddbean.getEndtime());
			}
			
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView startTime,name,userNotReadCount,go_h,title_d,content;
		XCRoundImageView consult_image;
		TextView endTime,msg;
	}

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
		// Uses the options built in the constructor, so empty or failed URIs fall back to the same
		// yy_tx drawable.
		ImageLoader.getInstance().displayImage(path, imageview, options);
	}
	

}
