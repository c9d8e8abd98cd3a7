/*
 * Shows a hospital's departments and lets the user pick one. UpdateAsyn fetches up to 200
 * departments through ServiceApi into the shared departments list, sorted by PinyinUtil head
 * character. That list is shown in an XListView with a letter indicator. Typing in the search box
 * filters that list locally into ld_Leo and swaps in a second list. Tapping an entry opens
 * SelectDoctorActivity for that department. The "all departments" row returns an empty Department
 * as the result. onCreate must run setDb before initView, because initView reads the extras and
 * the adapter that setDb prepares.
 */
package com.velmenix.guahao.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.guahao.adpter.SelectRoomAdter;
import com.velmenix.guahao.adpter.SelectRoomLeoAdter;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.db.DatabaseHelper;
import com.velmenix.guahao.util.PinyinUtil;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.ListViewLetterIndicator;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectRoomNewActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,XListView.IXListViewListener {
	private XListView select_room;//科室列表
	private DatabaseHelper databaseHelper = null;
	
	private ListViewLetterIndicator indicator;
	
	/**
	 * The list object is shared with roomAdapter and the indicator, so it is only cleared and
	 * refilled in place, never replaced.
	 */
	private List<Department> departments = new ArrayList<Department>();//科室集合0
	/**
	 * Holds the current search matches; rebuilt on every text change.
	 */
	private List<Department> ld_Leo = new ArrayList<Department>();//科室集合1
	
	private SelectRoomAdter roomAdapter = null;//科室适配器
	private SelectRoomLeoAdter LeoAdapter = null;//科室适配器


	private LoadingView dialog;
	
	/**
	 * Replaced in setDb by the "hospital_id" extra and sent with every department request.
	 */
	private String hospital_id = "-1";//医院		
	private int pageSize = 200;
	private int pageNum = 1;
	private String ghType="1";
	private String xzType="2";
	private String type = "";
	private String zxExtra;
	private ImageView btn_back;//返回键
	private TextView titletext;//标题
	private RelativeLayout go_home_doctor;//从doctor首页进来
	
	
	private LinearLayout qb_l;//全部科室
	private String qbFlag;
	
	
	private ListView select_room_leo;
	private EditText ss_leo_edt;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.select_arr_activity);
		// setDb creates roomAdapter over departments and reads qbFlag and ghType, which
		// findViewById and initView rely on.
		setDb();
		findViewById();
		initView();
		
		// 添加监听事件
		ss_leo_edt.addTextChangedListener(mTextWatcher);
	}
	
	
	/**
	 * Appends every department whose name contains the typed text to ld_Leo, skipping names
	 * already present; ld_Leo is cleared first, so only matches for the current text are listed.
	 */
	private void MapDepartment() {
		// Clearing first and notifying an existing search adapter makes a visible search list go
		// blank when the new text has no matches.
		ld_Leo.clear();
		if (LeoAdapter != null) {
			LeoAdapter.notifyDataSetChanged();
		}
		for (int i = 0; i < departments.size(); i++) {
			String TName=departments.get(i).getName();
			String targetWords=ss_leo_edt.getText().toString();
			// A plain substring test: typing "科" matches every name containing that character; the
			// first department with a given name is kept and later ones with the same name are
			// skipped.
			if (TName.indexOf(targetWords)!= -1) {
				int n=-1;
				for (int j = 0; j < ld_Leo.size(); j++) {
					if (TName.equals(ld_Leo.get(j).getName()))//相同则去重
					{n=j; break;}
				}
				if (n==-1) {
					ld_Leo.add(departments.get(i));
				}
			}
		}
		
		// With no matches the views are not switched, so the full list stays shown if it was
		// visible.
		if (ld_Leo.size()>0) {
			select_room.setVisibility(View.GONE);
			indicator.setVisibility(View.GONE);
			select_room_leo.setVisibility(View.VISIBLE);
			
			LeoAdapter=new SelectRoomLeoAdter(SelectRoomNewActivity.this, ld_Leo);
			select_room_leo.setAdapter(LeoAdapter);
			LeoAdapter.notifyDataSetChanged();
		}
	}

	/*** 延时任务 */
	public void timer() {
		// Each call starts a new Timer; after 2000 ms its thread runs UpdateAsynLeo with the
		// current search text as the sixth argument.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				new UpdateAsynLeo().execute(new String[] { hospital_id, pageNum + "", pageSize + "",ghType,"",ss_leo_edt.getText().toString() });
			}

		}, 2000);
	}

	/** 输入框监听*/
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart ;
		private int editEnd ;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Remembers the new text so afterTextChanged can test whether the box is now empty.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			editStart = ss_leo_edt.getSelectionStart();
			editEnd = ss_leo_edt.getSelectionEnd();
			
			// Non-empty text filters locally; an empty box restores the full list and indicator
			// and hides the search list.
			if (temp.length() > 0) {
				
				MapDepartment();
				
			} else {
				select_room.setVisibility(View.VISIBLE);
				indicator.setVisibility(View.VISIBLE);
				select_room_leo.setVisibility(View.GONE);
				ld_Leo.clear();
			}
		}
	};
	
	
	public void setDb(){
		
		qbFlag=getIntent().getStringExtra("qb");
		// The department requests and the "hospital_id" extra sent to later screens use this value
		// as read, so a missing extra leaves it null.
		hospital_id = getIntent().getStringExtra("hospital_id");
		databaseHelper = new DatabaseHelper(this);
		roomAdapter = new SelectRoomAdter(this, departments);
		ghType=getIntent().getStringExtra("gh");
		Log.v("", ghType);
		try
		{
			zxExtra=getIntent().getStringExtra("zx");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		xzType=getIntent().getStringExtra("xz");
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void findViewById() {//查找
		go_home_doctor=(RelativeLayout)findViewById(R.id.go_home_doctor);
		titletext=(TextView)findViewById(R.id.titletext);
		select_room = (XListView) findViewById(R.id.select_room);
		select_room_leo = (ListView) findViewById(R.id.select_room_leo);
		btn_back=(ImageView)findViewById(R.id.btn_back);
		titletext= (TextView)findViewById(R.id.titletext);
		ss_leo_edt = (EditText)findViewById(R.id.ss_leo_edt);
		select_room.setOnItemClickListener(this);
		select_room_leo.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);
		
		indicator = (ListViewLetterIndicator) findViewById(R.id.indicator);
		qb_l=(LinearLayout)findViewById(R.id.qb_l);
	}


	@Override
	protected void initView() {
		// The "all departments" row appears only when the "qb" extra is exactly "1".
		if ("1".equals(qbFlag)) {
			qb_l.setVisibility(View.VISIBLE);
		}else {
			qb_l.setVisibility(View.GONE);
		}
		type = getIntent().getStringExtra("type");
		qb_l.setOnClickListener(this);
		go_home_doctor.setOnClickListener(this);
		titletext.setText("选择科室");
		select_room.setAdapter(roomAdapter);

		indicator.setData(select_room, departments);
			
		select_room.setXListViewListener(this);//list刷新接口
		// Loading more pages starts only from a footer tap in onItemClick, not from scrolling.
		select_room.setPullLoadEnable(false);
		
		// The static show flag is set before the first refresh and cleared in the tasks'
		// onPostExecute.
		LoadingView.setShow(true);
		onRefresh();
		select_room_leo.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
                case MotionEvent.ACTION_MOVE:
                	// Dragging the search results hides the keyboard; returning false lets the
                	// list still scroll and take clicks.
                	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 得到InputMethodManager的实例，隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                }
				return false;
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.btn_back://返回
			finish();
			break;
		case R.id.go_home_doctor:
		Intent intent = new Intent(SelectRoomNewActivity.this, HospitalActivity.class);
		intent.putExtra("hospitalId", ""+hospital_id);
		// When nothing has loaded yet, null is sent as the hospital.
		intent.putExtra("hospital", departments.isEmpty() ? null : departments.get(0).getHospital());
		startActivity(intent);
		finish();
		break;
		case R.id.qb_l://全部科室
			Intent data = new Intent();
			// The empty id and name are sent both as plain extras and inside a serialized
			// Department, so the caller can read whichever it expects.
			data.putExtra("department_id", "");
			data.putExtra("department_name", "");
			Department department = new Department();
			department.setName("");
			department.setDepartmentId("");
			Bundle bd = new Bundle();
			bd.putSerializable("department", department);
			data.putExtras(bd);// 往intent里存值
			setResult(RESULT_OK, data);
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(arg0==select_room){
			// The main list has a header at position 0, so position 3 maps to departments.get(2),
			// and position size()+1 is the load-more footer.
			if(arg2==0){
				// 位置0是列表头，不处理
			}else {
				if (arg2-1<departments.size()) {
							
					int ii=departments.size();
					Log.v("tag", ii+"");
					
						Intent intent = new Intent(SelectRoomNewActivity.this, SelectDoctorActivity.class);
						intent.putExtra("hospital_id", hospital_id);
						intent.putExtra("department_id", roomAdapter.getItem(arg2-1).getDepartmentId());
						intent.putExtra("zx", "1");
						intent.putExtra("zj", "0");
						intent.putExtra("gh", ghType);
						Bundle bd = new Bundle();
						bd.putSerializable("department", roomAdapter.getItem(arg2-1));
						intent.putExtras(bd);
						startActivity(intent);
				}else if(arg2-1==departments.size()){
					select_room.startLoadMore();
				}
			}
		}else if(arg2-1==departments.size()){
			select_room.startLoadMore();
		}else if (arg0==select_room_leo) {
			if (arg2-1<ld_Leo.size()) {
				
				int ii=ld_Leo.size();
				Log.v("tag", ii+"");
				
				// Unlike the main list, the search list's position is passed to the adapter
				// unshifted.
				Intent intent = new Intent(SelectRoomNewActivity.this, SelectDoctorActivity.class);
				intent.putExtra("hospital_id", hospital_id);
				intent.putExtra("department_id", LeoAdapter.getItem(arg2).getDepartmentId());
				intent.putExtra("zx", "1");
				intent.putExtra("zj", "0");
				intent.putExtra("gh", ghType);
				Bundle bd = new Bundle();
				bd.putSerializable("department", LeoAdapter.getItem(arg2));
				intent.putExtras(bd);
				startActivity(intent);
				
			}
		}
	}
	
	private void LoadMoew(String STR) {
		 
	}
	
	
	 @Override
	public void onRefresh() {
		// Resets paging so the refresh replaces the list with page 1.
		pageNum=1;
		new UpdateAsyn().execute(new String[] { hospital_id, pageNum + "", pageSize + "",ghType,""});
	}
	@Override
	public void onLoadMore() {
		// Requests the page after the last full one: with 450 departments, 450/200 = 2, so page 3
		// is fetched; with 400, page 3 as well.
		int i=departments.size()/pageSize;
		pageNum=i+1;
		new UpdateMore().execute(new String[] { hospital_id, pageNum + "", pageSize + "",ghType,""});
	}
	
	class UpdateMore extends AsyncTask<String, String, List<Department>> {
	    @Override
	    protected List<Department> doInBackground(String... params) {
	       return new ServiceApi(SelectRoomNewActivity.this).apiDepartmentList(params[0], params[1], params[2],params[3],params[4]);
	    }
	    @Override
	    protected void onPreExecute() {
	    }
	    @Override
	    protected void onPostExecute(List<Department> result) {
	    	if (result != null) {
	    		// Drops the trailing partial page before appending, because onLoadMore fetches it
	    		// again. With 450 items, y = 50, so indices 449 to 400 are removed and page 3's
	    		// result is appended to the remaining 400.
	    		int y=departments.size()%pageSize;
	    		int size=departments.size();
	    		for (int i = size-1; i > size-y-1; i--) {
					departments.remove(i);
				}
	    		departments.addAll(result);
	    		roomAdapter.notifyDataSetChanged();
	    		indicator.setData(select_room, departments);
			}
	    	// Ends the list's loading state even when the request returned null.
	    	select_room.onLoad();
	    }
	}

	
	class UpdateAsyn extends AsyncTask<String, String, List<Department>> {
		@Override
		protected List<Department> doInBackground(String... params) {
			return new ServiceApi(SelectRoomNewActivity.this).apiDepartmentList(params[0], params[1], params[2],params[3],params[4]);
		}

		@Override
		protected void onPreExecute() {
			// The dialog is created once and reused by later refreshes; cancelling it cancels the
			// task that created it.
			if (dialog == null)
				dialog = new LoadingView(SelectRoomNewActivity.this, "正在发送请求，请稍等 …",new LoadingView.OnCancelListener() {
					@Override
					public void onCancel() {
						UpdateAsyn.this.cancel(true);
					}
				});
			dialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Department> result) {
			// A null or empty result leaves the list already shown untouched.
			if (result != null) {
				if (result.size() > 0) {
					departments.clear();
					departments.addAll(result);
					Collections.sort(departments, new Comparator<Department>() {
						@Override
						public int compare(Department o1, Department o2) {
							int n = 0;
							// Only the lower-cased first character of each name's head string is
							// compared; Collections.sort is stable, so names sharing an initial
							// keep their server order.
							int o=PinyinUtil.getHeadChar(o1.getName()).toLowerCase().charAt(0)-PinyinUtil.getHeadChar(o2.getName()).toLowerCase().charAt(0);
							if(o>0)n=1;else if(o==0)n=0;else{n=-1;};
							return n;
						}
					});
					roomAdapter.notifyDataSetChanged();
					indicator.setData(select_room, departments);
				}
			}
			select_room.onLoad();
			dialog.missDalog();
			dialog.setShow(false);
		}
	}
	
	class UpdateAsynLeo extends AsyncTask<String, String, List<Department>> {
		@Override
		protected List<Department> doInBackground(String... params) {
			return new ServiceApi(SelectRoomNewActivity.this).apiDepartmentListLeo(params[0], params[1], params[2],params[3],params[4],params[5]);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(List<Department> result) {
			// Replaces the full department list with the server's search results, sorted the same
			// way as UpdateAsyn; it shows no dialog but calls setShow on the one created by an
			// earlier UpdateAsyn.
			if (result != null) {
				if (result.size() > 0) {
					departments.clear();
					departments.addAll(result);
					Collections.sort(departments, new Comparator<Department>() {
						@Override
						public int compare(Department o1, Department o2) {
							int n = 0;
							int o=PinyinUtil.getHeadChar(o1.getName()).toLowerCase().charAt(0)-PinyinUtil.getHeadChar(o2.getName()).toLowerCase().charAt(0);
							if(o>0)n=1;else if(o==0)n=0;else{n=-1;};
							return n;
						}
					});
					roomAdapter.notifyDataSetChanged();
					indicator.setData(select_room, departments);
				}
			}
			select_room.onLoad();
			dialog.setShow(false);
		}
	}

}
