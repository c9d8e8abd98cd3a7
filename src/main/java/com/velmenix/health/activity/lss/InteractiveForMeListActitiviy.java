/*
 * Shows a paged list of the user's ordered videos or classes. onCreate picks the module from the
 * intent extra and sets the title, then getRequestData sends the page parameters and token. The
 * shared Callback parses the reply, and setAllTheVideoListAdapter merges the first item of each
 * returned entry into dataSource. onRefresh and onLoadMore set pageNo and the onRefresh flag
 * before each request, and that flag decides whether the list is replaced or extended. Tapping a
 * row opens a live screen or a consult screen depending on the item's type.
 */
package com.velmenix.health.activity.lss;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.adapter.InteractiveForMeAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.VideoForMeResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class InteractiveForMeListActitiviy extends BaseActivity implements XListView.IXListViewListener {
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView back;
	@ViewBindHelper.ViewID(R.id.mXListView)
	private XListView mXListView;
	private InteractiveForMeAdapter mAdapter;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView title;
	// 分页参数
	private int pageSize = 15;
	/**
	 * The page index starts at 1. onRefresh resets it to 1, onLoadMore increments it, and a failed
	 * request steps it back.
	 */
	private int pageNo = 1;
	/**
	 * When true, the next successful response replaces dataSource; when false, the response is
	 * appended to it.
	 */
	private boolean onRefresh = true;
	/**
	 * The adapter is given this same list, so rows from each page accumulate here in arrival
	 * order.
	 */
	List<VideoForMeResult.Video> dataSource = new ArrayList<VideoForMeResult.Video>();
	private String module = "200";//100为课堂列表，200为视频列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_video_for_me_list);
	    CommonTool.initXList(mXListView, this);
	    setCommonBackListener(back);
	    title.setText("我的视频");
	    if(getIntent() != null){
        	// The module defaults to "200" when the extra is absent. "100" selects the class
        	// title, and any other value selects the expert-interaction title.
        	module =  getIntent().getExtras().getString("module","200");
        	if(TextUtils.equals("100", module)){
        		title.setText("我的课堂");
        	}else{
        		title.setText("专家互动");
        	}
        }
	    getRequestData();
	}

	private void getRequestData(){
		ApiParams params = new ApiParams();
		params.put("pageSize", "" + pageSize);
		params.put("pageNo", "" + pageNo);
		params.put("token", getToken());
		params.put("type", "video");
		params.put("module", module);
		getRequest("http://www.hospital-app.example:8686/doctor/api/order/myOrderList", params, Callback);
	}
	
	VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			Log.v("link", response);
			JsonParser parser = new JsonParser(response);
			VideoForMeResult result = parser.parse(VideoForMeResult.class);
			// Only an OK response with a non-empty data list reaches the adapter. An empty list
			// attaches the VideoEmpty view to the list instead.
			if (result.isResponseOk()) {
				if(result.getData() != null){
					if(result.getData().size()>0){
						/**
						 * 把数据显示到UI上
						 */
						setAllTheVideoListAdapter(result.getData());
					}else{
						mXListView.setEmptyView(findViewById(R.id.VideoEmpty));
					}
				}
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			Log.v("link", url);
			// This undoes the increment from onLoadMore, so the next load-more asks for the same
			// page again. For example, if page 3 fails, pageNo returns to 2 and the next pull
			// requests 3. The value never drops below 1.
			if (pageNo > 1) {
				pageNo--;
			}
			onLoad();
		}
	};
	
   private void setAllTheVideoListAdapter(List<VideoForMeResult.VideoInfo> allDatas){
	   
	   // Stops both the refresh and load-more indicators and stamps the refresh time before the
	   // rows change.
	   onLoad();

		if (onRefresh) {
			dataSource.clear();
			// Each entry contributes only its first item, and entries with no items are skipped. A
			// page of 15 entries can therefore add fewer than 15 rows.
			for(int i = 0;i<allDatas.size();i++){
				if(allDatas.get(i).items.size()>0){
					dataSource.add(allDatas.get(i).items.get(0));
				}
			}
		} else {
			for(int i = 0;i<allDatas.size();i++){
				if(allDatas.get(i).items.size()>0){
					dataSource.add(allDatas.get(i).items.get(0));
				}
			}
		}
		// The adapter is created once; later pages hand it the same accumulated list through
		// setData.
		if (mAdapter == null) {
			mAdapter = new InteractiveForMeAdapter(this, dataSource);
			mXListView.setAdapter(mAdapter);
		} else
			mAdapter.setData(dataSource);

		// Fewer than 15 raw entries, which matches pageSize, is taken to mean the last page, so
		// pull-to-load is switched off. The check counts entries, not the rows added.
		if (allDatas.size()<15)
			mXListView.setPullLoadEnable(false);

		mXListView.setOnItemClickListener(NowItemClickListener);
   }
   
   private AdapterView.OnItemClickListener NowItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 进详情页
			if(mAdapter.getItem(position - mXListView.getHeaderViewsCount()) != null
					&& TextUtils.equals(mAdapter.getItem(position - mXListView.getHeaderViewsCount()).type, "lss")){
				Intent nowIntent = new Intent(InteractiveForMeListActitiviy.this,InteractiveLiveActivity.class);
				nowIntent.putExtra("id", mAdapter.getItem(position - mXListView.getHeaderViewsCount()).id);
				startActivity(nowIntent);
			}else{
				Intent nowIntent = new Intent(InteractiveForMeListActitiviy.this,DoctorConsultActicity.class);
				nowIntent.putExtra("id", mAdapter.getItem(position - mXListView.getHeaderViewsCount()).id);
				startActivity(nowIntent);
			}
		}
	};
	
	@Override
	public void onRefresh() {
		pageNo = 1;
		onRefresh = true;
		getRequestData();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		onRefresh = false;
		getRequestData();
	}
	private void onLoad() {
		// Both indicators are stopped because this method does not know whether a refresh or a
		// load-more triggered the request.
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(CommonUtil.getCurrentDate());
	}
}
