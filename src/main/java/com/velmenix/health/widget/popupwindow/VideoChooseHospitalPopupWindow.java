/*
 * Lists hospitals in a full-screen popup shown below a given layout and reports the user's pick.
 * The constructor copies the list and calls setAllTheHospital, which builds the adapter, wires the
 * clicks and shows the popup straight away, so creating the object displays it. Tapping a row
 * reports that hospital's name and id. Tapping the all-hospitals row reports a fixed label with an
 * empty id, and tapping the ll layout dismisses without reporting.
 */
package com.velmenix.health.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HospitalResult.HospitalData;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class VideoChooseHospitalPopupWindow extends PopupWindow{

	DataCallBackListener mListener;
	
	LinearLayout allHospital;
	
	ListviewForScrollView mListView;
	
	Context mContext;
	View view;
	LinearLayout ll;
	
	LinearLayout mParent;
	
	/**
	 * The caller's list is copied here; the adapter and the item click handler both index into
	 * this copy, so list positions and hospitals stay aligned.
	 */
	private List<HospitalData> DataSources = new ArrayList<HospitalData>();
	
	/**
	 * Image options created in the first getView call and shared by every row after that.
	 */
	ImageParam param;
	
	/**
	 * Content, size and focus are all set inside setAllTheHospital before it calls showAsDropDown,
	 * so that call has to come last in the constructor.
	 */
	public VideoChooseHospitalPopupWindow(Context context ,DataCallBackListener l,LinearLayout parent,List<HospitalData> Hospitalslist){
		
		mListener = l;
		mContext = context;
		mParent = parent;
		view = View.inflate(context, R.layout.popuwindow_video_list, null);
		ll = (LinearLayout) view.findViewById(R.id.popupWindow);
		allHospital = (LinearLayout) view.findViewById(R.id.allHospital);
		mListView = (ListviewForScrollView) view.findViewById(R.id.listView);
		
		setAllTheHospital(Hospitalslist);
	}
	
	
	private void setAllTheHospital(List<HospitalData> Hospitalslist){
		
		DataSources.clear();
		DataSources.addAll(Hospitalslist);
		
		
		mListView.setAdapter(new BaseAdapter(){
			@Override
			public int getCount() {
				return DataSources.size();
			}
			@Override
			public Object getItem(int position) {
				return DataSources.get(position);
			}
			@Override
			public long getItemId(int position) {
				return position ;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final HospitalData info = DataSources.get(position);
				HViewHolder holder = null;
				// A reused row carries its holder as its tag, so the findViewById lookups run only
				// once for each inflated row.
				if(convertView == null){
					holder = new HViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_hospital_item, null);
					holder.ll = (LinearLayout) convertView.findViewById(R.id.item_click);
					holder.iv = (ExpandNetworkImageView) convertView.findViewById(R.id.chooseHosplitalItemIv1);
					holder.tv1 = (TextView) convertView.findViewById(R.id.chooseHosplitalItemTv1);
					holder.tv2 = (TextView) convertView.findViewById(R.id.chooseHosplitalItemTv3);
					convertView.setTag(holder);
				}else{
					holder = (HViewHolder) convertView.getTag();
				}
				if(param == null){
					param = new ImageParam(-10f, ImageParam.Type.Round);
					param.defaultImageResId = R.drawable.eate_default;
				}
				// Every bind, reused rows included, requests the logo and sets the name and
				// distance, so the text fields never keep an earlier hospital's values.
				VolleyUtil.loadImage(info.getLogo(), holder.iv, param);
				holder.tv1.setText(info.getHospitalName());
				holder.tv2.setText(info.getDistance());
				return convertView;
			}
			
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The position maps straight into DataSources because the adapter has no header
				// rows and getItem uses the same index.
				HospitalData info = DataSources.get(position);
				mListener.success(info.getHospitalName(), info.getHospitalId());
				
				VideoChooseHospitalPopupWindow.this.dismiss();
				
			}
		});
		
		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.custom_bg1));
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// Displays the popup below mParent as part of construction, before the outside and
		// all-hospitals clicks are wired.
		this.showAsDropDown(mParent);
		
		ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				VideoChooseHospitalPopupWindow.this.dismiss();
			}
		});
		
		// Shows the all-hospitals row, which reports the fixed label with an empty id instead of a
		// hospital's own id.
		allHospital.setVisibility(View.VISIBLE);
		allHospital.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mListener.success("所有医院", "");
				VideoChooseHospitalPopupWindow.this.dismiss();
			}
		});
	
	}
	
	/**
	 * Receives the chosen hospital's name and id, or the all-hospitals label with an empty id.
	 */
	public interface DataCallBackListener {
		void success(String hospitalName,String hospitalId);
	}
	
	class HViewHolder {
		TextView tv1, tv2;
		ExpandNetworkImageView iv;
		LinearLayout ll;
	}
	
}
