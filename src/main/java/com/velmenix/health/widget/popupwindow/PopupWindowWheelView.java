/*
 * Shows a three-wheel region picker in a popup. The province wheel is filled from the list passed
 * in, and the city and area wheels are filled from server responses for the selected parent id.
 * Construction fills the provinces and requests cities for the first one. Each city response picks
 * its first city and requests that city's areas, and each area response picks its first area. When
 * a wheel moves, onChanged restarts this chain from that level. Every step updates the shared
 * determineAreaId and determineAreaName, which the confirm button reports through the listener and
 * writes into the target text view before dismissing.
 */
package com.velmenix.health.widget.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.MyArea;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.wheel.widget.OnWheelChangedListener;
import com.velmenix.health.wheel.widget.WheelView;
import com.velmenix.health.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupWindowWheelView extends PopupWindow implements OnWheelChangedListener {

	private Button mCancelBut;
	private Button mDeterminBut;
	private WheelView mProvince, mCity, mArea;
	/**
	 * Display names for the province and city wheels, in the same order as mProvinceDatasList and
	 * mCitisDatasList, so one wheel index gives both the name and the id.
	 */
	private String[] mProvinceData, mCityData;
	/**
	 * Area names, in the same order as mAreaDatasList; each area response replaces them, with an
	 * empty array when none come back.
	 */
	private String[] mAreaDatas ;
	// 选定的默认数据
	private String mCurrentProvinceName;
	private String mCurrentProvinceId;
	private String mCurrentCityName;
	private String mCurrentCityId;
	private String mCurrentAreaName="";
	private String mCurrentAreaId;
	private ArrayList<MyArea> mProvinceDatasList = new ArrayList<MyArea>();
	private ArrayList<MyArea> mCitisDatasList = new ArrayList<MyArea>();
	private ArrayList<MyArea> mAreaDatasList = new ArrayList<MyArea>();

	private Context mContext;
	private final TextView mTitle;
	private TextView mSelectedArea;
	private int flag;//切换信息的标记
	
	public View view;
	
	/**
	 * The selection reported on confirm: the id of the deepest level chosen so far, and the names
	 * of all chosen levels joined together.
	 */
	private String determineAreaName;
	private String determineAreaId;
	
	/**
	 * Cities can only load after initProvinceData, because initCityData posts with the
	 * mCurrentProvinceId that it sets; the city and area wheels have no adapter until their
	 * responses arrive.
	 */
	@SuppressLint("InflateParams")
	public PopupWindowWheelView(Context context, final ArrayList<MyArea> mAreaDataList) {
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.select_city_pw_wv, null);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_frame));

		mProvince = (WheelView) view.findViewById(R.id.id_province);
		mCity = (WheelView) view.findViewById(R.id.id_city);
		mArea = (WheelView) view.findViewById(R.id.id_area);
		mCancelBut = (Button) view.findViewById(R.id.cancel);
		mDeterminBut = (Button) view.findViewById(R.id.determine);
		mTitle = (TextView) view.findViewById(R.id.title);
		
		initProvinceData(mAreaDataList);

		initCityData();
		mProvince.setAdapter(new ArrayWheelAdapter<String>(context, mProvinceData));
		mProvince.setCurrentItem(0);
		// The same listener is registered on all three wheels, and onChanged tells them apart by
		// reference.
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		mArea.addChangingListener(this);
		// 设置可见条目数量
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		mArea.setVisibleItems(5);

		initCancelButton();
		initDetermineButton();
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		this.setAnimationStyle(R.style.popwin_anim_style_down);
	}
	
	// Listeners Begin
	private void initDetermineButton() {
		
		mDeterminBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Sends the flag from setFlagType with the deepest chosen id; uIdListener and
				// mSelectedArea are both dereferenced here, so setuIdListener and setTextView must
				// be called before the user can confirm.
				uIdListener.updateRegionId(flag,determineAreaId);
				
				
				mSelectedArea.setText(determineAreaName);
				
				PopupWindowWheelView.this.dismiss();
			}
		});
	}

	private void initCancelButton() {
		mCancelBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupWindowWheelView.this.dismiss();
			}
		});
	}
	
	/**
	 * Copies the caller's list and builds the name array in the same order; element 0 is read, so
	 * the list must hold at least one province.
	 */
	private void initProvinceData(ArrayList<MyArea> mAreaDataList) {
		mProvinceDatasList.clear();
		mProvinceDatasList.addAll(mAreaDataList);
		
		mProvinceData = new String[mAreaDataList.size()];
		for(int i = 0;i<mProvinceDatasList.size();i++){
			mProvinceData[i] = mProvinceDatasList.get(i).regionName;
		}
		mCurrentProvinceName = mProvinceDatasList.get(0).regionName;
		mCurrentProvinceId = mProvinceDatasList.get(0).regionId;
		// Until the city list loads, the confirmed id is the first province's id. determineAreaName
		// stays null until onChanged or a city response sets it.
		determineAreaId = mCurrentProvinceId;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change clears the names and ids of the lower levels, so the reported name
		// becomes the province alone, then requests its cities; the lower wheels keep their old
		// items until that response replaces them.
		if (wheel == mProvince) {

			mCurrentProvinceName = mProvinceData[newValue];
			mCurrentProvinceId = mProvinceDatasList.get(newValue).regionId;
			mCurrentCityName = "" ;
			mCurrentCityId = "";
			mCurrentAreaName = "";
			mCurrentAreaId = "";
			
			determineAreaId = mCurrentProvinceId;
			determineAreaName = "";
			initCityData();
		} else if (wheel == mCity) {

			// A city change makes the city the reported id and requests its areas; the previous
			// area name stays in mCurrentAreaName until the area response overwrites it.
			mCurrentCityName = mCityData[newValue];
			mCurrentCityId = mCitisDatasList.get(newValue).regionId;
			
			determineAreaId = mCurrentCityId;
			initAreaData();
		} else if (wheel == mArea) {
			
			mCurrentAreaName = mAreaDatas[newValue];
			mCurrentAreaId = mAreaDatasList.get(newValue).regionId;
			
			determineAreaId = mCurrentAreaId;
		}
		// Runs for every wheel: for example, province A, city B and area C give ABC, and right
		// after a province change it is just A because the lower names were set to empty.
		determineAreaName = mCurrentProvinceName + mCurrentCityName +mCurrentAreaName;
	}
	
	/**
	 * 根据父级Id初始化所属地域信息
	 */
	private void initAreaData() {
		
		// Asks for the children of the current city; the response handler below fills the area
		// wheel.
		ApiParams params = new ApiParams().with("parentId", mCurrentCityId);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean(WishCloudApplication.getInstance().getResources().getString(R.string.isShowDialog), false);
		VolleyUtil.post("http://www.region-service.example:8686/UserPlatform/api/region/getRegionByParentId",params, null, new VolleyUtil.HttpCallback() {

			// Failures are ignored, so the area wheel keeps whatever it showed before.
			@Override
			public void onErrorResponse(String url, VolleyError error) {
				
			}

			@Override
			public void onResponse(String url, String data) {
				
				Log.v("link", data);
				try {
					JSONObject jObject = new JSONObject(data);
					String status = jObject.getString("status");
					// Only status "1" is handled; any other status leaves the area list and the
					// wheel unchanged.
					if("1".equals(status)){
						JSONArray datas = jObject.getJSONArray("data");
						// An empty mCurrentCityId empties the list even when data has entries;
						// this is the case after a province change whose city response came back
						// empty.
						if(datas!=null&&datas.length()>0&&!"".equals(mCurrentCityId)){
							
							mAreaDatasList.clear();
							// isNull is true past the end of the array, so the loop stops at the
							// end or at the first null entry; a missing field throws
							// JSONException, which leaves mAreaDatasList partly filled and the
							// wheel unchanged.
							for (int i = 0; !datas.isNull(i); i++) {
								MyArea myArea = new MyArea();
								myArea.hasChild = datas.getJSONObject(i).getBoolean("hasChild");
								myArea.regionId = datas.getJSONObject(i).getString("regionId");
								myArea.regionName = datas.getJSONObject(i).getString("regionName");
								myArea.parentId = datas.getJSONObject(i).getString("parentId");
								myArea.parentIds = datas.getJSONObject(i).getString("parentIds");
								
								mAreaDatasList.add(myArea);
							}
						}else{
							mAreaDatasList.clear();
						}
						
						if(mAreaDatasList.size()>0){
							mAreaDatas = new String[mAreaDatasList.size()];
							for(int i = 0;i<mAreaDatasList.size();i++){
								mAreaDatas[i] = mAreaDatasList.get(i).regionName;
							}
							// The first area becomes the default, for both the name and the id.
							mCurrentAreaName ="";
							mCurrentAreaId ="";
							mCurrentAreaName = mAreaDatasList.get(0).regionName;
							mCurrentAreaId = mAreaDatasList.get(0).regionId;
							determineAreaId = mCurrentAreaId;

							// The new adapter replaces the area items, and index 0 matches the
							// defaults picked above.
							mArea.setAdapter(new ArrayWheelAdapter<String>(mContext, mAreaDatas));
							mArea.setCurrentItem(0);
							
							determineAreaName = mCurrentProvinceName + mCurrentCityName +mCurrentAreaName;
						}else{
							// With no areas, the wheel gets an empty adapter while
							// mCurrentAreaName and determineAreaId keep their previous values.
							mAreaDatas = new String[0];
							mArea.setAdapter(new ArrayWheelAdapter<String>(mContext, mAreaDatas));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}, bundle);
	}
	
	/**
	 * 初始化所属城市数据信息
	 */
	private void initCityData() {
		// Asks for the children of the current province; callback fills the city wheel and then
		// calls initAreaData.
		ApiParams params = new ApiParams().with("parentId", mCurrentProvinceId);
		Bundle bundle = new Bundle();
		bundle.putBoolean(WishCloudApplication.getInstance().getResources().getString(R.string.isShowDialog), false);
		VolleyUtil.post("http://www.region-service.example:8686/UserPlatform/api/region/getRegionByParentId",params, null, callback, bundle);
	}
	
	/**
	 * One handler for every city request: each response is applied to whichever province is
	 * current when it arrives.
	 */
	VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
		
		@Override
		public void onResponse(String url, String data) {
			
			Log.v("link", data);
			try {
				JSONObject jObject = new JSONObject(data);
				String status = jObject.getString("status");
				if("1".equals(status)){
					JSONArray datas = jObject.getJSONArray("data");
					// The same empty-id check as in the area handler, applied here to
					// mCurrentProvinceId.
					if(datas!=null&&datas.length()>0&&!"".equals(mCurrentProvinceId)){
						
						mCitisDatasList.clear();
						for (int i = 0; !datas.isNull(i); i++) {
							MyArea myArea = new MyArea();
							myArea.hasChild = datas.getJSONObject(i).getBoolean("hasChild");
							myArea.regionId = datas.getJSONObject(i).getString("regionId");
							myArea.regionName = datas.getJSONObject(i).getString("regionName");
							myArea.parentId = datas.getJSONObject(i).getString("parentId");
							myArea.parentIds = datas.getJSONObject(i).getString("parentIds");
							
							mCitisDatasList.add(myArea);
						}
					}else{
						mCitisDatasList.clear();
					}
					
					if(mCitisDatasList.size()>0){
						mCityData = new String[mCitisDatasList.size()];
						for(int i = 0;i<mCitisDatasList.size();i++){
							mCityData[i] = mCitisDatasList.get(i).regionName;
						}
						mCurrentCityName = mCitisDatasList.get(0).regionName;
						mCurrentCityId = mCitisDatasList.get(0).regionId;
						determineAreaId = mCurrentCityId;
						mCity.setAdapter(new ArrayWheelAdapter<String>(mContext, mCityData));
						mCity.setCurrentItem(0);
						
						// The first city becomes the default, and the name drops any old area part
						// until the area response adds one.
						determineAreaName = mCurrentProvinceName + mCurrentCityName;
						
						initAreaData();
					}else{
						// With no cities, the wheel is emptied but mCurrentCityId keeps its value;
						// after a province change that value is empty, so the area request that
						// follows produces an empty area wheel.
						mCityData = new String[0];
						mCity.setAdapter(new ArrayWheelAdapter<String>(mContext, mCityData));
						initAreaData();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void onErrorResponse(String url, VolleyError error) {

		}
	};
	/**
	 * Sets the view that receives determineAreaName on confirm; each setter returns this so calls
	 * can be chained.
	 */
	public PopupWindowWheelView setTextView(TextView et) {
		mSelectedArea = et;
		return this;
	}
	
	/**
	 * A value handed back unchanged to updateRegionId, so one listener can tell several pickers
	 * apart.
	 */
	public PopupWindowWheelView setFlagType(int flag) {
		this.flag = flag;
		return this;
	}
	
	private updateRegionIdListener uIdListener;
	
	public PopupWindowWheelView setuIdListener(updateRegionIdListener uIdListener){
		this.uIdListener = uIdListener;
		return this;	
	}
	
	public PopupWindowWheelView setTitleText(String titleText){
		mTitle.setText(titleText);
		return this;	
	}
	
	/**
	 * Receives the flag and the deepest selected region id when the user confirms.
	 */
	public interface updateRegionIdListener{
		public void updateRegionId(int flag,String regionId);
	}
	
}
