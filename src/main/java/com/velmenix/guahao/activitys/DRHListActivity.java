/*
 * Runs a keyword search for hospitals, departments or doctors, picking the kind from the "i"
 * intent extra, and shows the results in a pull-to-refresh list. onCreate reads the extras, binds
 * the views, installs the matching adapter and, unless "type" is 1, starts the first page request
 * at once. The search button, the keyboard search action and picks from the history list all go
 * through onRefresh, while onLoadMore fetches further pages. Each request runs in an AsyncTask
 * whose onPostExecute rewrites the shared list behind the active adapter. Typed text is also
 * matched against a search history kept as a JSON string array in the "SearchHistory" store, and
 * matches hide the result list while they are shown.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.DoctorAdapter;
import com.velmenix.guahao.adpter.HospitalAdapter;
import com.velmenix.guahao.adpter.SelectDepAdter;
import com.velmenix.guahao.beans.Dep;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.Hospital;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 信息搜索页面
 */
public class DRHListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener, TextWatcher, TextView.OnEditorActionListener{
	// 获取组件
    //搜索历史和无记录布局
    private LinearLayout SearchHistory_l/**搜索历史布局*/,cx_no_l/**无记录的布局*/;
    //清空历史记录布局
    private LinearLayout clearSearchHistory/**清空历史搜索*/;
    //取消和搜索按钮
    private ImageView btn_qx, btn_ss;
    //编辑输入框
    private EditText edit_find;
    //加载等待组件
    private ProgressBar progressBar2;
    //搜索结果列表
    private XListView select_doctor;
    //医生列表
    private List<Doctor> ld = new ArrayList<Doctor>();
    private Doctor dbn = new Doctor();
    private DoctorAdapter da = null;
    /**
     * Page size sent with every request; onLoadMore works out the next page by dividing the number
     * of rows held by this value.
     */
    private int pageSize = 10;
    /**
     * Page to request next; onRefresh resets it to 1 and onLoadMore sets it to list size /
     * pageSize + 1.
     */
    private int pageNum = 1;
    private String userId = "";
    /**
     * Search mode from the intent: 0 is hospitals and also the default, 1 is departments, 2 is
     * doctors. It selects the adapter, the task class and what a row tap does.
     */
    private int i = 0;
    private SelectDepAdter sra = null;
    private List<Dep> ldp = new ArrayList<Dep>();
    private List<Hospital> lp = new ArrayList<Hospital>();
    private HospitalAdapter ha;
    private SimpleAdapter sa = null;
    /**
     * Rows of the history list; each map holds a single "key" entry with one saved search term.
     */
    private List<HashMap<String, String>> sh = new ArrayList<HashMap<String, String>>();
    private ListView SearchHistory/*搜索历史*/;
    /**
     * Created lazily in the onPreExecute of a first-page task, whose cancel listener cancels that
     * task.
     */
    private LoadingView pDialog;
    private String key;
    /**
     * When 1, no search runs on open, and tapping a hospital hands it back to the caller instead
     * of opening SelectRoomNewActivity.
     */
    private int type = 0;
    private String city_id = "";
    private String hasNumsource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_drh);
		setDb();
		findViewById();
		initView();
	}
	/**
	 * Reads the launch extras. It must run before initView, which branches on i and type and sends
	 * key and hasNumsource with the first request.
	 */
	public void setDb() {
		key = getIntent().getStringExtra("key");
		i = getIntent().getIntExtra("i", 0);
		type = getIntent().getIntExtra("type", 0);
		hasNumsource = getIntent().getStringExtra("hasNumsource");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 查找控件和添加事件
	 */
	@Override
	protected void findViewById() {
		// Only finds views and sets click listeners; the adapters and the first request are set up
		// in initView.
		btn_qx = (ImageView) findViewById(R.id.btn_qx);
		btn_qx.setOnClickListener(this);
		select_doctor = (XListView) findViewById(R.id.select_doctor);
		select_doctor.setOnItemClickListener(this);
		edit_find = (EditText) findViewById(R.id.edit_find);
		btn_ss = (ImageView) findViewById(R.id.btn_ss);
		btn_ss.setOnClickListener(this);
		SearchHistory = (ListView) findViewById(R.id.SearchHistory);
		SearchHistory_l = (LinearLayout) findViewById(R.id.SearchHistory_l);
		clearSearchHistory = (LinearLayout) findViewById(R.id.clearSearchHistory);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		cx_no_l = (LinearLayout) findViewById(R.id.cx_no_l);
	}

	/**
	 * 设置组件的适配器并赋值，给事件绑定监听器
	 */
	@Override
	protected void initView() {
		// The history rows bind their "key" value to the name view of item_sear.
		clearSearchHistory.setOnClickListener(this);
		sa = new SimpleAdapter(this, sh, R.layout.item_sear,
				new String[] { "key" },
				new int[] { io.rong.callkit.R.id.name });
		SearchHistory.setAdapter(sa);
		SearchHistory.setOnItemClickListener(this);
		clearSearchHistory.setOnClickListener(this);
		// i=0 查找医院，i=1 查找科室，i=2 查找医生
		if (i == 0) {
			ha = new HospitalAdapter(this, lp, "0");
			select_doctor.setAdapter(ha);
			edit_find.setHint("查找医院");
			// The text is prefilled before the TextWatcher is added below, so it does not trigger
			// the history lookup.
			edit_find.setText(key);
		} else if (i == 1) {
			sra = new SelectDepAdter(this, ldp);
			select_doctor.setAdapter(sra);
			edit_find.setHint("查找科室");
		} else if (i == 2) {
			da = new DoctorAdapter(this, ld, 0);
			select_doctor.setAdapter(da);
			edit_find.setHint("查找医生");
		}
		select_doctor.setXListViewListener(this);
		// Stays off until a first page returns at least 10 rows.
		select_doctor.setPullLoadEnable(false);//关闭上拉加载
		edit_find.addTextChangedListener(this);
		edit_find.setOnEditorActionListener(this);
		userId = Dao.getInstance("user").getData(this, "userId");
		city_id=getIntent().getStringExtra("city_id");
		pDialog.setShow(true);
		// Initial search with the launch key; a type of 1 skips it, so the list starts empty.
		if (type != 1) {
			if (i == 2) {
				new KeySearchDoctorList().execute("" + pageNum, "" + pageSize,
						key);
			} else if (i == 0) {
				String longitude = Dao.getInstance("lastLocation").getData(
						DRHListActivity.this, "longitude");
				String latitude = Dao.getInstance("lastLocation").getData(
						DRHListActivity.this, "latitude");
				new KeySearchHospitalList().execute("" + pageNum,
						"" + pageSize, key, latitude, longitude,hasNumsource);
			} else if (i == 1) {
				new KeySearchDepList().execute("" + pageNum, "" + pageSize, key);
			}
		}
		// The no-result view stays hidden until a task sets it as the list's empty view.
		cx_no_l.setVisibility(View.GONE);
	}
	/**
	 * 列表条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both lists share this listener; comparing the adapter tells a history row from a result
		// row.
		if (parent.getAdapter() == sa) {
			String longitude = Dao.getInstance("lastLocation").getData(
					DRHListActivity.this, "longitude");
			String latitude = Dao.getInstance("lastLocation").getData(
					DRHListActivity.this, "latitude");
			String key = (String) ((HashMap) sa.getItem(position)).get("key");//搜索关键字
			// Tag "1" makes onTextChanged skip the history lookup that setText would otherwise
			// run, so the result list stays visible.
			edit_find.setTag("1");
			edit_find.setText(key);
			select_doctor.setVisibility(View.VISIBLE);
			SearchHistory_l.setVisibility(View.GONE);			
			onRefresh();
		} else {

			// Row count of the adapter for the current mode, used to map the tapped position to a
			// row.
			int size = 0;
			if (i == 2) {
				size = da.getCount();
			} else if (i == 0) {
				size = ha.getCount();
			} else if (i == 1) {
				size = sra.getCount();
			}

			// Position 0 is the results list header and size + 1 is its footer, so data rows sit
			// at position - 1. For example, with 10 rows, positions 1 to 10 are rows 0 to 9, and a
			// tap on 11 starts loading more.
			if (position == 0 || position - 1 >= size) {
				if (position - 1 == size) {
					select_doctor.startLoadMore();
				}
			} else {
				if (i == 2) {
					Doctor dbn = da.getItem(position -1);
					Intent intent = new Intent(this,
							DoctorShouyeActivity.class);
					// The doctor's obj field is replaced by an empty list before the doctor is put
					// into the bundle.
					dbn.setObj(new ArrayList<>());
					Bundle bd = new Bundle();
					bd.putSerializable("doctor", dbn);
					intent.putExtra("zx", "0");
					intent.putExtras(bd);
					this.startActivityForResult(intent, 1);
				} else if (i == 0) {
					//1：返回结果，0，选择科室
					if(type==1){
						// Picking mode: the chosen hospital goes back to the caller as the
						// "hospital" extra with RESULT_OK, and the screen closes.
						Intent intent = new Intent();
						Bundle bd = new Bundle();
						bd.putSerializable("hospital", ha.getItem(position-1));
						intent.putExtras(bd);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}else{
						Intent intent = new Intent(this, SelectRoomNewActivity.class);
						intent.putExtra("hospital_id", ha.getItem(position-1).getHospitalId()+"");
						intent.putExtra("gh", "1");
						startActivityForResult(intent, 115);
					}
				} else if (i == 1) {
					//科室未用
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qx:
			finish();
			break;
		case R.id.btn_ss:
			onRefresh();
			break;
		case R.id.clearSearchHistory:
			// Clearing stores an empty string. save treats that as no history, and getData turns
			// it into an empty suggestion list.
			Dao.getInstance("SearchHistory").save(DRHListActivity.this,
					"SearchHistory", "");
			sh.clear();
			sa.notifyDataSetChanged();
			SearchHistory_l.setVisibility(View.GONE);
			select_doctor.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * Ends both the refresh and the load-more indicators; each task calls this in onPostExecute.
	 */
	private void onLoad() {
		select_doctor.stopRefresh();
		select_doctor.stopLoadMore();
		select_doctor.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// A refresh always starts again from page 1 with the current, untrimmed text of the input
		// field.
		pageNum = 1;
		pDialog.setShow(false);
		key = edit_find.getText().toString();
		if (i == 2) {
			new KeySearchDoctorList().execute("" + pageNum, "" + pageSize,
					key);
		} else if (i == 0) {
			String longitude = Dao.getInstance("lastLocation").getData(
					DRHListActivity.this, "longitude");
			String latitude = Dao.getInstance("lastLocation").getData(
					DRHListActivity.this, "latitude");
			new KeySearchHospitalList().execute("" + pageNum, "" + pageSize,
					key, latitude, longitude,hasNumsource);
		} else if (i == 1) {
			new KeySearchDepList().execute("" + pageNum, "" + pageSize, key);
		}
	}
	
	@Override
	public void onLoadMore() {
		if (i == 2) {
			// Example: holding 23 doctors gives 23 / 10 = 2, so page 3 is requested. The More task
			// then drops the 3 rows of the partial page before adding what page 3 returns.
			int i = ld.size() / pageSize;
			pageNum = i + 1;
			new KeySearchDoctorListMore().execute("" + pageNum, "" + pageSize,
					key);
		} else if (i == 0) {
			String longitude = Dao.getInstance("lastLocation").getData(
					DRHListActivity.this, "longitude");
			String latitude = Dao.getInstance("lastLocation").getData(
					DRHListActivity.this, "latitude");
			int i = lp.size() / pageSize;
			pageNum = i + 1;
			new KeySearchHospitalListMore().execute("" + pageNum,
					"" + pageSize, key, latitude, longitude,hasNumsource);
		} else if (i == 1) {
			int i = ldp.size() / pageSize;
			pageNum = i + 1;
			new KeySearchDepListMore().execute("" + pageNum, "" + pageSize, key);
		}
	}
	
	/**
	 * First-page doctor search; its result replaces ld entirely.
	 */
	class KeySearchDoctorList extends
			AsyncTask<String, String, List<Doctor>> {
		@Override
		protected List<Doctor> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DRHListActivity.this);
			return sa.apiKeySearchDoctorList(params[0], params[1], params[2]);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			// Whichever first-page task runs first creates the shared loading dialog; later tasks
			// reuse it.
			if (pDialog == null) {
				pDialog = new LoadingView(DRHListActivity.this,
						"正在发送请求，请稍等 …",
						new LoadingView.OnCancelListener() {
							public void onCancel() {
								KeySearchDoctorList.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Doctor> result) {
			// A null result keeps the previous rows and only turns load more off.
			if (result != null) {
				ld.clear();
				ld.addAll(result);
				// A full page of 10 (pageSize) may mean more rows exist, so load more is enabled;
				// a shorter page turns it off.
				if (ld.size() < 10) {
					select_doctor.setPullLoadEnable(false);
				} else {
					select_doctor.setPullLoadEnable(true);
				}
				da.notifyDataSetChanged();
			} else {
				select_doctor.setPullLoadEnable(false);
			}
			pDialog.missDalog();
			// Set only after data has arrived, so the no-result view is not shown while the first
			// request is running.
			select_doctor.setEmptyView(cx_no_l);		
			onLoad();
		}
	}
	
	/**
	 * Next-page doctor search; it shows no dialog and merges its result into ld.
	 */
	class KeySearchDoctorListMore extends
			AsyncTask<String, String, List<Doctor>> {
		@Override
		protected List<Doctor> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DRHListActivity.this);
			return sa.apiKeySearchDoctorList(params[0], params[1], params[2]);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(List<Doctor> result) {
			if (result != null) {
				// y is the size of a trailing partial page. Example: 23 rows gives y = 3, and the
				// loop removes indices 22, 21 and 20, leaving 20 before the page is added. With 20
				// rows, y is 0 and nothing is removed.
				int y = ld.size() % pageSize;
				int size = ld.size();
				for (int i = size - 1; i > size - y - 1; i--) {
					ld.remove(i);
				}
				ld.addAll(result);
				// A total that is not a multiple of 10 means the server returned a short page, so
				// this was the last page. The adapter is told of the change in every case.
				da.notifyDataSetChanged();
				if (ld.size() % 10 != 0) {
					Toast.makeText(DRHListActivity.this, "没有更多的了",
							Toast.LENGTH_SHORT).show();
				}
			}
			onLoad();
			// When ComUtil.getMsg returns true, load more is stopped after an empty page or once
			// the total is no longer a multiple of pageSize.
			if (ComUtil.getMsg(DRHListActivity.this)) {
				if (result == null || result.size() == 0) {
					select_doctor.setMore(false);
				} else if (ld != null && ld.size() % pageSize != 0) {
					select_doctor.setMore(false);
				}
			}
		}
	}
	
	/**
	 * First-page department search, handled like the doctor search but with ldp and sra.
	 */
	class KeySearchDepList extends AsyncTask<String, String, List<Dep>> {
		@Override
		protected List<Dep> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DRHListActivity.this);
			return sa.apiKeySearchDepList(params[0], params[1], params[2]);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new LoadingView(DRHListActivity.this,
						"正在发送请求，请稍等 …",
						new LoadingView.OnCancelListener() {
							public void onCancel() {
								KeySearchDepList.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Dep> result) {
			if (result != null) {
				ldp.clear();
				ldp.addAll(result);
				if (ldp.size() < 10) {
					select_doctor.setPullLoadEnable(false);
				} else {
					select_doctor.setPullLoadEnable(true);
				}
				sra.notifyDataSetChanged();
			} else {
				select_doctor.setPullLoadEnable(false);
			}
			pDialog.missDalog();
			onLoad();
		}
	}
	
	/**
	 * Next-page department search; it trims a partial last page of ldp and appends the new page,
	 * as the doctor version does.
	 */
	class KeySearchDepListMore extends AsyncTask<String, String, List<Dep>> {
		@Override
		protected List<Dep> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DRHListActivity.this);
			return sa.apiKeySearchDepList(params[0], params[1], params[2]);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(List<Dep> result) {
			if (result != null) {
				int y = ldp.size() % pageSize;
				int size = ldp.size();
				for (int i = size - 1; i > size - y - 1; i--) {
					ldp.remove(i);
				}
				ldp.addAll(result);
				sra.notifyDataSetChanged();
				if (ldp.size() % 10 != 0) {
					Toast.makeText(DRHListActivity.this, "没有更多的了",
							Toast.LENGTH_SHORT).show();
				}
			}
			onLoad();
			if (ComUtil.getMsg(DRHListActivity.this)) {
				if (result == null || result.size() == 0) {
					select_doctor.setMore(false);
				} else if (ldp != null && ldp.size() % pageSize != 0) {
					select_doctor.setMore(false);
				}
			}
			select_doctor.setEmptyView(cx_no_l);
		}
	}
	
	/**
	 * First-page hospital search; it also sends latitude, longitude and hasNumsource.
	 */
	class KeySearchHospitalList extends
			AsyncTask<String, String, List<Hospital>> {
		@Override
		protected List<Hospital> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DRHListActivity.this);
			return sa.apiKeySearchHospitalList(params[0], params[1], params[2],
					params[3], params[4], params[5]);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new LoadingView(DRHListActivity.this,
						"正在发送请求，请稍等 …",
						new LoadingView.OnCancelListener() {
							public void onCancel() {
								KeySearchHospitalList.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Hospital> result) {
			if (result != null) {
				lp.clear();
				lp.addAll(result);
				if (lp.size() < 10) {
					select_doctor.setPullLoadEnable(false);
				} else {
					select_doctor.setPullLoadEnable(true);
				}
				ha.notifyDataSetChanged();
			} else {
				select_doctor.setPullLoadEnable(false);
			}
			pDialog.missDalog();
			onLoad();
			select_doctor.setEmptyView(cx_no_l);
		}
	}
	
	/**
	 * Next-page hospital search; it trims a partial last page of lp and appends the new page.
	 */
	class KeySearchHospitalListMore extends
			AsyncTask<String, String, List<Hospital>> {
		@Override
		protected List<Hospital> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DRHListActivity.this);
			return sa.apiKeySearchHospitalList(params[0], params[1], params[2],
					params[3], params[4], params[5]);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(List<Hospital> result) {
			if (result != null) {
				int y = lp.size() % pageSize;
				int size = lp.size();
				for (int i = size - 1; i > size - y - 1; i--) {
					lp.remove(i);
				}
				lp.addAll(result);
				ha.notifyDataSetChanged();
				if (lp.size() % 10 != 0) {
					Toast.makeText(DRHListActivity.this, "没有更多的了",
							Toast.LENGTH_SHORT).show();
				}
			}
			onLoad();
			if (ComUtil.getMsg(DRHListActivity.this)) {
				if (result == null || result.size() == 0) {
					select_doctor.setMore(false);
				} else if (lp != null && lp.size() % pageSize != 0) {
					select_doctor.setMore(false);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存键盘输入的key值
	 * 
	 * @param key
	 */
	private void save(String key) {
		// History is stored as a JSON array of strings under the "SearchHistory" key; an empty
		// string means there is none yet.
		String SearchHistory = Dao
				.getInstance("SearchHistory")
				.getData(DRHListActivity.this, "SearchHistory");
		if (!"".equals(SearchHistory)) {
			JSONArray ja;
			try {
				ja = new JSONArray(SearchHistory);
				int length = ja.length();
				// The key is appended only when the loop reaches the last entry without a match,
				// so a term already present is not stored twice. For example, ["a","b"] with key
				// "b" breaks at index 1 and saves nothing.
				for (int i = 0; i < length; i++) {
					if (key.equals(ja.getString(i))) {
						break;
					}
					if (i == length - 1) {
						ja.put(key);
						Dao.getInstance("SearchHistory").save(
								DRHListActivity.this,
								"SearchHistory",
								ja.toString());
					}
				}
			} catch (JSONException e) {
				// If the stored string does not parse, the stored value is left unchanged.
				e.printStackTrace();
			}
		} else {
			// First entry: a new one-element array is stored.
			JSONArray ja = new JSONArray();
			ja.put(key);
			Dao.getInstance("SearchHistory").save(DRHListActivity.this,
					"SearchHistory",
					ja.toString());
		}
		// Saving also switches the screen back to the results list.
		select_doctor.setVisibility(View.VISIBLE);
		SearchHistory_l.setVisibility(View.GONE);
	}

	/**
	 * 模糊查询
	 * 
	 * @param key
	 */
	private void getData(String key) {
		try {
			// Suggestions are rebuilt from scratch on each text change that was not caused by a
			// history pick.
			sh.clear();
			String SearchHistory = Dao
					.getInstance("SearchHistory")
					.getData(DRHListActivity.this, "SearchHistory");
			// 使用Gson转化List<String>
			Gson gson = new Gson();
			// If the stored string is empty or not a JSON array, this line or the loop below
			// throws, and the catch block hides the history list.
			List<String> objlist = gson.fromJson(SearchHistory,
					new TypeToken<List<String>>() {
					}.getType());
			for (int i = 0; i < objlist.size(); i++) {
				// Matching works in either direction: "heart" matches a typed "hea" and also a
				// typed "heart clinic". An empty key matches every entry, because indexOf("") is
				// 0.
				if (key.indexOf(objlist.get(i)) != -1
						|| objlist.get(i).indexOf(key) != -1) {
					HashMap<String, String> gm = new HashMap<String, String>();
					gm.put("key", objlist.get(i));
					sh.add(gm);
				}
			}
			sa.notifyDataSetChanged();
			// Any match hides the results and shows the history; no match shows the results again.
			if (sh.size() > 0) {
				SearchHistory_l.setVisibility(View.VISIBLE);
				select_doctor.setVisibility(View.GONE);
			} else {
				SearchHistory_l.setVisibility(View.GONE);
				select_doctor.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sh.clear();
			sa.notifyDataSetChanged();
			SearchHistory_l.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 软键盘搜索内容
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		//如果actionId的值为3.表示点击了软键盘的搜索按钮
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// The text is trimmed for the empty check and for saving, while onRefresh sends the
			// untrimmed field text.
			String searchContent = textView.getText().toString().trim();
			if (searchContent == null || "".equals(searchContent)) {
				Toast.makeText(DRHListActivity.this, "输入不能为空哦！", Toast.LENGTH_SHORT).show();
				return false;
			}
			//实现键盘搜索后，隐藏键盘操作
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_find.getWindowToken(), 0);
			// 执行刷新
			onRefresh();
			//将输入的信息保存起来，方便以后进行本地模糊搜索
			save(searchContent);
			// Returning true tells the editor the action was handled.
			return true;
		}
		return false;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		String searchContent = charSequence.toString().trim();
		// 如果tag是1，表示是onitemclick方法调用的，就不需要再次模糊搜索了
		if ("1".equals(edit_find.getTag() + "")) {
			// The tag is cleared, so only the single change caused by a history pick is skipped.
			edit_find.setTag("");
		} else {
			getData(searchContent);
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
