/*
 * Binds a user's visit cards into rows showing the hospital name, card number, a prompt line and a
 * card background image loaded through the shared ImageLoader. Clicking a row's del view records
 * that row's position in selectIndex and passes the card's patient ID number, hospital ID and card
 * number to the registered JZOnAddClickListener. It then redraws the list.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.beans.UserCardsInfo;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JZKAListViewAdapter extends ArrayAdapter<UserCardsInfo> {

	private Context context;
	private LayoutInflater mLayoutInflater;
	/**
	 * Built once and shared by every row: images are cached in memory and on disk, decoded as
	 * RGB_565, and the same drawable is shown for an empty URI, a failed load and while loading.
	 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	private boolean isonclick = false;
	private int selectIndex = 1;

	public JZKAListViewAdapter(Context context,List<UserCardsInfo> arrayList) {
		super(context, 0, arrayList);
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.sljz_leo)
		.showImageOnFail(R.drawable.sljz_leo).showStubImage(R.drawable.sljz_leo).build();
		selectIndex = 1;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Rows are inflated once and their child views are cached in a ViewHolder tag. Because
		// views are recycled, every field below is rewritten on each call so that a previous
		// card's data never shows.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_listview_youdcaid,null);
			viewHolder.name = (TextView) convertView.findViewById(io.rong.callkit.R.id.name);
			viewHolder.caid_no = (TextView) convertView.findViewById(R.id.caid_no);
			viewHolder.del = (TextView) convertView.findViewById(R.id.del);
			viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			viewHolder.bg_img = (ImageView) convertView.findViewById(R.id.bg_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final UserCardsInfo ddbean = getItem(position);
		if(ddbean.getHospital()!=null&&ddbean.getHospital().getName()!=null){
			viewHolder.name.setText(ddbean.getHospital().getName());
		}else{
			viewHolder.name.setText("");
		}
		if(ddbean.getMedicareno()!=null){
			viewHolder.caid_no.setText("就诊卡号:"+ddbean.getMedicareno());
		}else{
			viewHolder.caid_no.setText("");
			viewHolder.txt.setText("");
		}
		if(ddbean.getHospital()!=null){
			ddbean.getHospital().getName();
			// The ID is joined onto an empty string, so the comparison works whatever type
			// getHospitalId returns. Only this one ID gets the non-empty prompt text.
			if("278".equals(""+ddbean.getHospital().getHospitalId())){
				viewHolder.txt.setText("点击显示二维码");
			}else{
				viewHolder.txt.setText("");
			}
		}else{
			viewHolder.txt.setText("");
		}
		
		// With no hospital or image path, an empty URI is passed, so the loader shows the
		// configured empty-URI drawable in place of the recycled row's image.
		if(ddbean.getHospital()!=null&&ddbean.getHospital().getHospitalJzkUrl()!=null){
			asyncloadImage(viewHolder.bg_img, "http://www.hospital.example/"+ddbean.getHospital().getHospitalJzkUrl());
		}else{
			asyncloadImage(viewHolder.bg_img, "");
		}
		// A new listener is attached on every bind and captures this call's position and ddbean,
		// so a recycled view acts only for the card it currently shows.
		viewHolder.del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectIndex = position;
				String patientIdCardNo = ddbean.getPatientidcardno();
				String hospitalId = ddbean.getHospitalId();
				String medicareNo = ddbean.getMedicareno();
				// Any exception from the callback is caught here and reported with a short toast.
				// This includes the exception thrown when no listener has been set. The list is
				// redrawn either way.
				try {
					mJZOnAddClickListener.onItemClick(position,patientIdCardNo,hospitalId,medicareNo);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	class ViewHolder {
		TextView name;
		TextView caid_no;
		TextView del;
		TextView txt;
		ImageView bg_img;
	}
	private void asyncloadImage(ImageView imageView, String uri) {
		imageLoader.displayImage(uri, imageView, options);// 设置图片
	}
	private JZOnAddClickListener mJZOnAddClickListener;
	public void setOnAddClickListener(JZOnAddClickListener mJZOnAddClickListener) {
		this.mJZOnAddClickListener = mJZOnAddClickListener;
	}
	public interface JZOnAddClickListener {
		public void onItemClick(int position,String patientIdCardNo,String hospitalId,String medicareNo);
	}
}
