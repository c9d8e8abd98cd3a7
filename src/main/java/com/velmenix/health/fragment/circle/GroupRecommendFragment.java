/*
 * Shows a category list next to a pull-to-refresh list of circles for the selected category, 20
 * per page. The category list comes from the "circledata" object, and loading starts with its
 * first entry. The category adapter posts message 100 with an "ID" to switch category. isUp
 * decides whether a response is appended to the shown circles (load more) or replaces them
 * (refresh, category change, first load). Both adapters share mHandler, which also forwards
 * message 200 as a broadcast.
 */
package com.velmenix.health.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.GroupItemAdapterTwo;
import com.velmenix.health.adapter.RecommendGroupClassListAdapter;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CircleDataResult;
import com.velmenix.health.protocol.model.GroupTitlenId;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendFragment extends BaseFragment implements XListView.IXListViewListener {
	private XListView mXListView;
	private List<CircleDataResult.CircleRealData> list = new ArrayList<CircleDataResult.CircleRealData>();
	private GroupItemAdapterTwo mGIAdapter;
	/**
	 * True means the next response is appended and false means it replaces the list; every entry
	 * point sets it around its SetUrl call.
	 */
	private boolean isUp = true;
	private int mPageNumber = 1;
	private int mPageSize = 20;
	private ListView groupClassList;
	private String id;
	private ArrayList<GroupTitlenId> mTitleList;
	private boolean sendBroadFlag = true;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_group_recommend;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=super.onCreateView(inflater, container, savedInstanceState);
		InitViews(v);
		mTitleList = (ArrayList<GroupTitlenId>)SystemConfig.getObject("circledata");
		if(mXListView!=null){
			CommonTool.initXList(mXListView, this);
		}
		// While "circledata" is still null, nothing is requested here; refreshActivity loads
		// later, once the categories have been stored.
		if(mTitleList!=null){
			id = mTitleList.get(0).getId(); // 取id值
			initClassData();
			SetUrl(id);
			// isUp starts as true, so this line puts later responses into replace mode for the
			// first load.
			isUp = false;
		}
		return v;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void InitViews(View v) {
		mXListView = (XListView) v.findViewById(R.id.fgroupClassMemberList);
		groupClassList=(ListView)v.findViewById(R.id.fgroupClassList);
	}
	
	/**
	 * 初始化分类列表
	 */
	private void initClassData(){
		RecommendGroupClassListAdapter mRGCAdapter = new RecommendGroupClassListAdapter(getActivity(),mTitleList,mHandler);
		groupClassList.setAdapter(mRGCAdapter);
	}
	
	/**
	 * url拼接
	 */
	private void SetUrl(String id) {
		// Requests page mPageNumber of the given category without a progress dialog, and adds the
		// token only when one exists.
		ApiParams params = new ApiParams();
		String token = CommonUtil.getToken();
		String Url = null;
		Url = UrlConfig.getCircleDataBaseUrl(token);
		if(token != null){
			params.with("token", token);
		}
		params.with("pageSize", mPageSize)
		.with("pageNo", mPageNumber)
		.with("categoryId",id);
		Bundle b = new Bundle();
		b.putBoolean(getString(R.string.isShowDialog), false);
		getRequest(Url,params,mCallback,b);
	}
	
	private VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
		
		@Override
		public void onResponse(String url, String response) {
			// Both pull indicators stop before the body is parsed, whatever the body contains.
			onLoad();
			CircleDataResult info = new JsonParser(response).parse(CircleDataResult.class);
			if(info.isResponseOk()){
				if(info.getReallyCircleData()!=null&&info.getReallyCircleData().size()>0){
					populateDataChair(info.getReallyCircleData());
				}else{
					// An empty reply in replace mode clears the old circles, so switching to an
					// empty category shows an empty list. An empty reply in append mode keeps what
					// is shown. In both cases no further page is offered.
					if(!isUp){
						list.clear();
						if(mGIAdapter!=null){
							mGIAdapter.notifyDataSetChanged();
						}
					}
					mXListView.setPullLoadEnable(false);
				}			}else{
					showToast(info.getMessage());
				}
			}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
		}
	};
	
	/**
	 * The adapter is built once over the field list, so later changes only need
	 * notifyDataSetChanged. Load more stays on only while the whole list holds at least mPageSize
	 * items; for example, a first page of 12 turns it off and a full page of 20 keeps it on.
	 */
	private void populateDataChair(List<CircleDataResult.CircleRealData> mlist) {
		if(isUp){
			list.addAll(mlist);
		}else{
			list.clear();
			list.addAll(mlist);
		}
		if(mGIAdapter ==null){
			mGIAdapter = new GroupItemAdapterTwo(list,mHandler);
			mXListView.setAdapter(mGIAdapter);
		}else{
			mGIAdapter.notifyDataSetChanged();
		}
		if(list.size()<mPageSize){
			mXListView.setPullLoadEnable(false);
		}else{
			mXListView.setPullLoadEnable(true);
		}
	}
	
	/**
	 * GroupFragmentRoot stores "circledata" only as a non-empty list, so get(0) always finds an
	 * entry here. The category adapter is rebuilt, and paging restarts at 1 in replace mode.
	 */
	public void refreshActivity(){
		mTitleList = (ArrayList<GroupTitlenId>)SystemConfig.getObject("circledata");
		if(mTitleList!=null){
			id = mTitleList.get(0).getId(); // 取id值
			initClassData();
			mPageNumber = 1;
			SetUrl(id);
			isUp = false;
		}
	}
	@Override
	public void onRefresh() {
		// Reloads page 1 of the current category and replaces what is shown.
		mPageNumber = 1;
		isUp =false;
		SetUrl(id);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page of the current category, and the result is appended.
		mPageNumber++;
		isUp=true;
		SetUrl(id);
	}
	
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(CommonUtil.getCurrentDate());
	}

	/**
	 * Message 100 switches category and reloads page 1 in replace mode. Message 200 sends the
	 * "action_refresh_fragment" broadcast through the application instance. Other codes are
	 * ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				id=msg.getData().getString("ID");
				mPageNumber = 1;
				isUp = false;
				SetUrl(id);
				break;
			case 200:
				Intent intent = new Intent("action_refresh_fragment");
				WishCloudApplication.getInstance().sendBroadcast(intent);
				break;
			default:
				break;
			}
		}
	};

}
