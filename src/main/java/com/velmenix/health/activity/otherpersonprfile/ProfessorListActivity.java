/*
 * Shows a paged, pull-to-refresh list of specialists that can be filtered by hospital and by
 * professional title. Both filters share one dropdown ListView `lv`, and the fields selectNum and
 * isOpen track which filter is open. init loads the first page, the hospital list and the title
 * list. Picking a filter row updates hName/hId or eName, and hideFirstItem then closes the
 * dropdown and calls refreshData, which restarts paging at page 1. Each response either appends
 * rows (load more) or rebuilds the adapter (first load or refresh), depending on isRefrsh and
 * mAdapter.
 */
package com.velmenix.health.activity.otherpersonprfile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HospitalResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.zxlv.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfessorListActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private ArrayList<Professor> professors = new ArrayList<Professor>();
	private ProfessorAdapter mAdapter;
	private XListView xlv;
	/**
	 * Page number sent as pageNo. onLoadMore increments it and refreshData resets it to 1.
	 */
	private int nextPage = 1;
	private final int PAGE_SIZE = 20;
	/**
	 * Starts at 2, so a load-more before any response still requests page 2. Each successful
	 * response recomputes it from the reported total.
	 */
	private int totalPage = 2;
	private ArrayList<String> duties;
	/**
	 * Current title filter label. This default text and the all entry both mean no
	 * professionalTitle parameter is sent.
	 */
	private String eName = "选择专家";
	/**
	 * -1 means no dropdown is open, 0 the hospital list and 1 the title list.
	 */
	private int selectNum = -1;
	private boolean isOpen = false ;
	private TextView tvHospital;
	private TextView tvExpert;
	private ListView lv;
	/**
	 * The black arrow marks an inactive header and the red arrow (rDrawable) the active one.
	 */
	private Drawable bDrawable;
	private Drawable rDrawable;
	/**
	 * Replaced by hospitalcallback with the server list, with an all entry whose id is null at
	 * index 0.
	 */
	private List<HospitalResult.HospitalData> hospitaldata = new ArrayList<HospitalResult.HospitalData>() ;
	/**
	 * When true, the next page response replaces the list instead of appending to it.
	 */
	private boolean isRefrsh = false ;
	/**
	 * A null hId or "-1" sends no hospitalId filter.
	 */
	private String hId ;
	private String hName ;
	/**
	 * Built once on first open, then reused. They read their backing lists at render time, so data
	 * that arrives later still shows.
	 */
	private BaseAdapter firstAdapter = null ;
	private BaseAdapter secondAdapter = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	
	@Override
	public void setTitle(int resid) {
		TextView tv = (TextView) findViewById(R.id.professor_title);
		tv.setText(getResources().getString(resid));
	}
	
	

	@Override
	protected void init() {
		setContentView(R.layout.professor_list);
		setTitle(R.string.professor_introduce);
		
		// The hospital preselected by the caller becomes the initial filter.
		if(getIntent() != null ){
			hId = getIntent().getStringExtra("hospital_id");
			hName = getIntent().getStringExtra("hospitalName");
		}
		
		bDrawable = getResources().getDrawable(R.drawable.arrow_black);
		// Bounds are required because setCompoundDrawables draws with the bounds already set and
		// does not measure the drawable.
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
		rDrawable = getResources().getDrawable(R.drawable.arrow_red);
		rDrawable.setBounds(0, 0, rDrawable.getMinimumWidth(), rDrawable.getMinimumHeight());
		
		setCommonBackListener(findViewById(R.id.professor_back));
		xlv = (XListView) findViewById(R.id.professor_listview);
		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // Subtracts one from the row position to index professors, treating row 0 as the
				 // list header.
				 Professor  professor  =  professors.get(position-1);
				 Intent  intent = new Intent(ProfessorListActivity.this, ProfessorDetailActivity.class);
				 intent.putExtra("professor", professor);
				 startActivity(intent);
			}
		});
		
		xlv.gestureDetector = gestureDetector; 
		
		duties = new ArrayList<String>();
		// The all entry comes first; getDuties appends the server titles after it.
		duties.add("全部");
		xlv.setPullLoadEnable(true);//上拉加载
		xlv.setXListViewListener(this);//设置监听
		// Requests page 1 before the filter data, and setView then wires the two filter headers.
		getProfessors();
		setData();
		setView();
		
		// Any touch on the list closes an open dropdown. Returning false still lets the list
		// scroll and click.
		xlv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeItem();
				return false;
			}
		});
	}
	
	
	
	private void setData() {
		getRequest(UrlConfig.getHospitalList(null), hospitalcallback);
		getDuties();
	}
	
	
	private void setView() {
		tvHospital = (TextView) findViewById(R.id.tv_hospital);
		// Keeps the layout's own text when no real hospital name was passed in.
		if(hName != null && !hName.equals("请选择医院")){
			tvHospital.setText(hName);
		}
		
		tvExpert = (TextView) findViewById(R.id.tv_expert);
		lv = (ListView) findViewById(R.id.lv);
		
		tvHospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the header of the open dropdown closes it and refetches. Tapping any
				// other header opens that dropdown instead: for example, with selectNum 1, tapping
				// the hospital header sets selectNum to 0.
				if(selectNum == 0){
					if(isOpen){
						hideFirstItem();
					}else{
						openFirstItem();
						isOpen = true ;
					}
				}else{
					openFirstItem();
					isOpen = true ;
					selectNum = 0 ;
				}
			}
		});
		
		tvExpert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(selectNum == 1 ){
					if(isOpen){
						hideFirstItem();
					}else{
						openSecondItem();
						isOpen = true ;
					}
				}else{
					openSecondItem();
					isOpen = true ;
					selectNum = 1 ;
				}
			}
		});
		
		
		
	}
	
	/**
	 * Resets both headers to black with their current labels and hides the dropdown. It does not
	 * refetch.
	 */
	protected void closeItem() {
		if(lv.getVisibility() == View.VISIBLE ){
			lv.setVisibility(View.GONE);
		}
		tvHospital.setText(hName);
		tvHospital.setCompoundDrawables(null, null, bDrawable, null);
		
		tvExpert.setText(eName);
		tvExpert.setCompoundDrawables(null, null, bDrawable, null);
		
		tvExpert.setTextColor(getResources().getColor(R.color.black));
		tvHospital.setTextColor(getResources().getColor(R.color.black));
		if(isOpen){
			isOpen = false ;
		}
		selectNum = -1 ;
	}
	
	/**
	 * Shared by both dropdowns and their row clicks: it closes the panel, then reloads page 1 with
	 * the current filters.
	 */
	protected void hideFirstItem() {
		closeItem();
		refreshData();
	}
	
	/**
	 * Shows `lv` with the hospital adapter and highlights the hospital header in red.
	 */
	protected void openFirstItem() {
		if(lv.getVisibility() == View.GONE ){
			lv.setVisibility(View.VISIBLE);
		}
		
		tvHospital.setText(hName);
		tvHospital.setCompoundDrawables(null, null, rDrawable, null);
		tvHospital.setTextColor(getResources().getColor(R.color.red));
		
		tvExpert.setText(eName);
		tvExpert.setCompoundDrawables(null, null, bDrawable, null);
		tvExpert.setTextColor(getResources().getColor(R.color.black));
		
		if(firstAdapter == null){
		 firstAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return hospitaldata.size();
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(final int position, View arg1, ViewGroup arg2) {
				View view = View.inflate(ProfessorListActivity.this, R.layout.item_select_frame, null);
				final TextView item = (TextView) view.findViewById(R.id.tv_item);
				// Highlighting needs both ids to be non-null, so the all entry with its null id is
				// never colored here. Rows are inflated fresh on each call.
				if(hId != null && hospitaldata.get(position).getHospitalId() != null){
					if(hospitaldata.get(position).getHospitalId().equals(hId)){
						item.setTextColor(getResources().getColor(R.color.red));
					}else{
						item.setTextColor(getResources().getColor(R.color.tvColor323232));
					}
				}
				
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Choosing all sets hId to null, which drops the hospitalId parameter.
						hName = hospitaldata.get(position).getHospitalName();
						hId = hospitaldata.get(position).getHospitalId();
						hideFirstItem();
					}
				});
				item.setText(hospitaldata.get(position).getHospitalName());
				return view;
			}
		};
		}
		
		lv.setAdapter(firstAdapter);
	}
	protected void openSecondItem() {
		if(lv.getVisibility() == View.GONE ){
			lv.setVisibility(View.VISIBLE);
		}
		tvHospital.setText(hName);
		tvHospital.setCompoundDrawables(null, null, bDrawable, null);
		
		tvExpert.setText(eName);
		tvExpert.setCompoundDrawables(null, null, rDrawable, null);
		tvExpert.setTextColor(getResources().getColor(R.color.red));
		tvHospital.setTextColor(getResources().getColor(R.color.black));
		
		if(secondAdapter == null){
		 secondAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return duties.size();
			}
			@Override
			public Object getItem(int arg0) {
				return null;
			}
			@Override
			public long getItemId(int arg0) {
				return 0;
			}
			@Override
			public View getView(final int position, View arg1, ViewGroup arg2) {
				View view = View.inflate(ProfessorListActivity.this, R.layout.item_select_frame, null);
				final TextView item = (TextView) view.findViewById(R.id.tv_item);
								
				// The row matching the current title filter is drawn in red.
				if(duties.get(position).equals(eName)){
					item.setTextColor(getResources().getColor(R.color.red));
				}else{
					item.setTextColor(getResources().getColor(R.color.black));
				}
				
				item.setText(duties.get(position));
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Stores the chosen title, then closes the dropdown and refetches.
						eName = duties.get(position);
						hideFirstItem();
					}
				});
				return view;
			}
		};
		}
		
		lv.setAdapter(secondAdapter);
	}
	
	private void getProfessors(){
		String mToken = CommonUtil.getToken();
		ApiParams params = new ApiParams() ;
		params.with("token", mToken);
		// The title is URL-encoded as UTF-8 before it is added.
		if(eName !=null && !"选择专家".equals(eName) && !"全部".equals(eName)){
			try {
				params.with("professionalTitle", URLEncoder.encode(eName,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if(hId !=null && !"-1".equals(hId)){
			params.with("hospitalId", hId);
		}
		
		params.with("pageSize", PAGE_SIZE);
		params.with("pageNo", nextPage);
		getRequest(ProfessorUrl.getProfessorList(), params, new VolleyUtil.HttpCallback(){
			@Override
			public void onResponse(String url, String response) {
				if (response != null) {
					try {
						ProfessorResult listResult = new JsonParser(response).parse(ProfessorResult.class);
						if (listResult.isResponseOk()) {
							// Ceiling division: totals 45 gives (45+19)/20 = 3 pages, and totals 0
							// gives 0. A non-numeric total throws, is caught below and leaves
							// totalPage unchanged.
							totalPage = ((Integer.parseInt(listResult.totals) + PAGE_SIZE -1 ) / PAGE_SIZE ) ;
							if(listResult.getProfessors() !=null ){
								// Appends for load-more. On first load or refresh it replaces the
								// contents and installs a new adapter, then clears isRefrsh.
								if(isRefrsh == false && mAdapter !=null ){
									professors.addAll(listResult.getProfessors());
									mAdapter.notifyDataSetChanged();
								} else{
									professors.clear();
									professors.addAll(listResult.getProfessors());
									mAdapter = new ProfessorAdapter(ProfessorListActivity.this, professors);
									xlv.setAdapter(mAdapter);
									isRefrsh = false ;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The footer is removed on the last page: nextPage 3 with totalPage 3 removes
					// it.
					if (totalPage <= nextPage) {
						xlv.removemFooterView();
					} else {
						xlv.addmFooterView();
					}
					onLoad();
					
				}
			}
			@Override
			public void onErrorResponse(String url, VolleyError error) {
				onLoad();
			}
		});
		
	}
	
	private void getDuties(){
		String mToken = CommonUtil.getToken();
		ApiParams params = new ApiParams() ;
		params.with("token", mToken);
		
		getRequest(ProfessorUrl.getProfessorFilter(), params, new VolleyUtil.HttpCallback(){

			@Override
			public void onResponse(String url, String response) {
				if(response !=null){
					try {
						JSONObject obj = new JSONObject(response);
						// The data field is parsed as a JSON array of strings, each appended after
						// the all entry. On failure the list keeps only all.
						String data = obj.getString("data");
						if(data != null){
							JSONArray array = new JSONArray(data);
							for (int i= 0 ,l = array.length(); i < l; i++) {
								duties.add(array.getString(i));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
			}
		});
		
	}
	
	/**
	 * 列表刷新数据
	 */
	@Override
	public void onRefresh() {
		// The one-second delay lets the refresh indicator show before the reload.
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		}, 1000);
	}
	
	private void refreshData(){
		// Clears and redraws immediately, so stale rows disappear before the page 1 response
		// arrives.
		nextPage =1;
		isRefrsh = true ;
		professors.clear();
		if(mAdapter !=null){
			mAdapter.notifyDataSetChanged();
		}
		getProfessors();
	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With totalPage 3 and nextPage 3, a toast shows and the loader stops. Otherwise
				// the next page is requested.
				if (nextPage >= totalPage) {
					Toaster.show(ProfessorListActivity.this, "没有数据了！");
					onLoad();
				} else {
					nextPage++;
					getProfessors();
				}
			}
		}, 200);

	}

	/**
	 * Stops both the header and footer indicators and stamps the refresh time.
	 */
	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
		xlv.setRefreshTime(CommonUtil.getCurrentDate());
	}


	@Override
	public void onClick(View v) {
		Toaster.show(WishCloudApplication.application, "ss");
	}

	private VolleyUtil.HttpCallback hospitalcallback = new AbshttpCallback(mToaster){
		
		@Override 
		public void onResponse(String url, String response) {
			// Replaces hospitaldata and prepends the all entry. firstAdapter reads the field at
			// render time, so it picks up the new list.
			DialogUtil.dismiss();
			if(response != null){
				HospitalResult info = new JsonParser(response).parse(HospitalResult.class);
				if (info.isResponseOk()) {
					 hospitaldata = info.getData() ;
					 HospitalResult.HospitalData data = new HospitalResult.HospitalData();
						 data.setHospitalId(null);
						 data.setHospitalName("全部");
					 hospitaldata.add(0, data );
				}
			}
				
		}
	};

}
