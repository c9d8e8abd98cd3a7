/*
 * Shows the doctors of one department with their schedule over a range of dates, in a fragment
 * built from a serialized Department argument. onCreateView runs setDb, findViewById and initView
 * in that order, so the ids and adapter exist before the list is bound and the first request is
 * sent. UpdateAsyn replaces the shared doctors list and UpdateMore appends pages to it, and both
 * feed the same DoctorPbAdapter. A seek bar and two arrow buttons shift seven date labels and pass
 * the same offset to the adapter through setT, so the header and the rows stay aligned.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.DoctorPbAdapter;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.beans.DocNumSourceType;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 排班表中的医生
 */
public class DnDoctorPbActivity extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private LoadingView pDialog;
	private List<Doctor> doctors = new ArrayList<Doctor>();
	private Department department;
	private Doctor selectedDoctor = new Doctor();
	private DoctorPbAdapter adapter = null;
	private String department_id = "-1";
	private String hospital_id = "-1";
	private int pageSize = 10;
	private int pageNum = 1;
	private XListView select_doctor;
	private String userId = "";
	/**
	 * Index into doctors of the last tapped row, which is the list position minus one;
	 * onActivityResult uses it to update that doctor.
	 */
	private int selected = -1;// 记录选中的医生
    private String consultType;//咨询方式
    private String pullLoadLocked = "0";// 为 "1" 时禁用上拉加载
	
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
        // Requires a Serializable under "department" in the arguments; setDb dereferences it right
        // after.
        department = (Department) getArguments().getSerializable("department");
        View v=inflater.inflate(R.layout.activity_dn_doctorpb, container, false);
		setDb();
		findViewById(v);
		initView();
		return v;
	 }

	/**
	 * Turns the department's hospital and department ids into strings by concatenation and creates
	 * the adapter over the shared doctors list, so later changes to doctors appear after
	 * notifyDataSetChanged.
	 */
	public void setDb() {
		Gson gs = new Gson();
		gs.toJson(department);
		hospital_id = department.getHospitalId() + "";
		department_id = department.getDepartmentId() + "";
		adapter = new DoctorPbAdapter(getActivity(), doctors);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.clearMemoryCache();
	}

	protected void findViewById(View v) {
		left_iv = (ImageView) v.findViewById(R.id.left_iv);
		right_iv = (ImageView) v.findViewById(R.id.right_iv);
		right_iv.setOnClickListener(this);
		left_iv.setOnClickListener(this);
		seekbar=(SeekBar) v.findViewById(R.id.seekbar);
		// A maximum of 28 lets the seven labels start anywhere from index 1 to index 29 of
		// dateList, so with 36 dates the last label can reach index 35.
		seekbar.setMax(28);
		
		/**
		 * seekBar拖动事件
		 */
		seekbar.setOnSeekBarChangeListener(SeekBarListener);
		
		
		zt_s=(TextView) v.findViewById(R.id.zt_s);
		zt_s1=(TextView) v.findViewById(R.id.zt_s1);
		zt_s2=(TextView) v.findViewById(R.id.zt_s2);
		zt_s3=(TextView) v.findViewById(R.id.zt_s3);
		zt_s4=(TextView) v.findViewById(R.id.zt_s4);
		zt_s5 = (TextView) v.findViewById(R.id.zt_s5);
		zt_s6=(TextView) v.findViewById(R.id.zt_s6);
		zt_s0=(TextView) v.findViewById(R.id.zt_s0);
		backgroundLayout=(LinearLayout) v.findViewById(R.id.bg);

		// The first label holds the value from DataTime.getYY rather than a list entry; only the
		// other seven labels move with the seek bar.
		zt_s0.setText(DataTime.getYY());
		dateList=DataTime.getYYMMDDList(36);
		// Fills the labels from indices 1 to 7, so index 0 of dateList is never shown; this
		// matches what seek draws at progress 0.
		for(int i=0;i<dateList.size();i++){
			switch (i) {
			case 1:
				zt_s.setText(dateList.get(i));
				break;
			case 2:
				zt_s1.setText(dateList.get(i));
				break;
			case 3:
				zt_s2.setText(dateList.get(i));
				break;
			case 4:
				zt_s3.setText(dateList.get(i));
				break;
			case 5:
				zt_s4.setText(dateList.get(i));
				break;
			case 6:
				zt_s5.setText(dateList.get(i));
				break;
			case 7:
				zt_s6.setText(dateList.get(i));
				break;
			default:
				break;
		}
		}
		
		select_doctor = (XListView) v.findViewById(R.id.select_doctor);
		select_doctor.setOnItemClickListener(this);
	}
	protected void initView() {
		select_doctor.setAdapter(adapter);
		select_doctor.setXListViewListener(this);
		// Pull-up loading stays off until the first page arrives; UpdateAsyn turns it on only for
		// a full page.
		select_doctor.setPullLoadEnable(false);
		userId = Dao.getInstance("user").getData(getActivity(), "userId");
		// 获取信息
		pDialog.setShow(true);
		// Requests dates from offset 1 to offset 35 for page 1; every request in this class uses
		// this same date range, so only the page number changes between pages.
		new UpdateAsyn().execute(DataTime.getYYMMDD(1),
				DataTime.getYYMMDD(35), department_id + "", pageNum + "",
				pageSize + "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
            getActivity();
            // Only a RESULT_OK reply that carries data updates the attention flag of the doctor
            // recorded in selected.
            if (resultCode == Activity.RESULT_OK && data != null) {
                doctors.get(selected).setIsuserAttention(
                        data.getStringExtra("isuserAttention"));
            }
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions are shifted by one: position 0 opens nothing and position n maps to doctors
		// index n-1, e.g. position 3 opens doctors.get(2).
		selected = arg2 - 1;
		if (arg2 != 0 && (arg2 - 1 < doctors.size())) {
            selectedDoctor = doctors.get(arg2 - 1);

            Intent intent = new Intent(getActivity(), HomeDoctorActivity.class);
            ArrayList<DocNumSourceType> arrayList=new ArrayList<DocNumSourceType>();
            selectedDoctor.setObj(arrayList);
            Bundle bd = new Bundle();
            bd.putSerializable("doctor", selectedDoctor);
            intent.putExtra("zx",consultType);
            intent.putExtras(bd);
            startActivityForResult(intent, 1);
		} else if (arg2 - 1 == doctors.size()) {
			// The row just after the last doctor starts a load-more, as a pull-up would.
			select_doctor.startLoadMore();
		}

	}

	float touchStartX = 0;
	float touchEndX = 0;
	float touchStartY = 0;
	float touchEndY = 0;
	private TextView zt_s;
	private TextView zt_s1;
	private TextView zt_s2;
	private TextView zt_s3;
	private TextView zt_s4;
	private TextView zt_s5;
	private TextView zt_s6;
	private TextView zt_s0;
	private ArrayList<String> dateList;

	private ImageView left_iv;

	private ImageView right_iv;

	private SeekBar seekbar;

	private LinearLayout backgroundLayout;


	@Override
	public void onClick(View arg0) {
		if(arg0.getId()==R.id.left_iv){
			// SeekBar keeps progress within 0 to 28, so left at 0 or right at 28 leaves the offset
			// unchanged and seek redraws the same dates.
			seekbar.setProgress(seekbar.getProgress()-1);
			seek();
		}else if(arg0.getId()==R.id.right_iv){
			seekbar.setProgress(seekbar.getProgress()+1);
			seek();
		}
	}
	
	/**
	 * 滑动改变颜色
	 */
	public void seek(){
		// Restores the idle text size and background that onStartTrackingTouch changed, then
		// redraws the labels for the current progress.
		zt_s.setTextSize(14);
		zt_s1.setTextSize(14);
		zt_s2.setTextSize(14);
		zt_s3.setTextSize(14);
		zt_s4.setTextSize(14);
		zt_s5.setTextSize(14);
		zt_s6.setTextSize(14);
		zt_s0.setTextSize(14);
		backgroundLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
		int t=0;
		boolean bln=true;
		// Walks dateList from progress+1 and fills one label per step; t counts the filled labels
		// and bln stops the loop after the seventh, e.g. progress 5 shows indices 6 to 12. If the
		// list ends earlier, the remaining labels keep their old text.
		for(int i=seekbar.getProgress()+1;i<dateList.size();i++){
			t++;
			if(!bln)
				break;
			
			switch (t) {
			case 1:
				zt_s.setText(dateList.get(i));
				break;
			case 2:
				zt_s1.setText(dateList.get(i));
				break;
			case 3:
				zt_s2.setText(dateList.get(i));
				break;
			case 4:
				zt_s3.setText(dateList.get(i));
				break;
			case 5:
				zt_s4.setText(dateList.get(i));
				break;
			case 6:
				zt_s5.setText(dateList.get(i));
				break;
			case 7:
				zt_s6.setText(dateList.get(i));
				bln=false;
				break;
			default:
				break;
			}
			
		}
		// Passes the same offset to the adapter so the schedule rows shift with the date labels.
		adapter.setT(seekbar.getProgress());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 实现seekbar接口
	 */
	SeekBar.OnSeekBarChangeListener SeekBarListener=new SeekBar.OnSeekBarChangeListener() {
		
		@SuppressLint("ResourceAsColor") @Override
		public void onStartTrackingTouch(SeekBar arg0) {
			// Enlarges every label and tints the header while the thumb is held, as feedback
			// during the drag.
			zt_s.setTextSize(16);
			zt_s1.setTextSize(16);
			zt_s2.setTextSize(16);
			zt_s3.setTextSize(16);
			zt_s4.setTextSize(16);
			zt_s5.setTextSize(16);
			zt_s6.setTextSize(16);
			zt_s0.setTextSize(16);
			backgroundLayout.setBackgroundColor(Color.parseColor("#64c5e9"));
		}
		
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
			zt_s.setTextSize(14);
			zt_s1.setTextSize(14);
			zt_s2.setTextSize(14);
			zt_s3.setTextSize(14);
			zt_s4.setTextSize(14);
			zt_s5.setTextSize(14);
			zt_s6.setTextSize(14);
			zt_s0.setTextSize(14);
			backgroundLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
			int t=0;
			boolean bln=true;
			// Same label fill as seek, using the progress where the drag ended.
			for(int i=arg0.getProgress()+1;i<dateList.size();i++){
				t++;
				if(!bln)
					break;
				
				switch (t) {
				case 1:
					zt_s.setText(dateList.get(i));
					break;
				case 2:
					zt_s1.setText(dateList.get(i));
					break;
				case 3:
					zt_s2.setText(dateList.get(i));
					break;
				case 4:
					zt_s3.setText(dateList.get(i));
					break;
				case 5:
					zt_s4.setText(dateList.get(i));
					break;
				case 6:
					zt_s5.setText(dateList.get(i));
					break;
				case 7:
					zt_s6.setText(dateList.get(i));
					bln=false;
					break;
				default:
					break;
				}
				
			}
			adapter.setT(arg0.getProgress());
			adapter.notifyDataSetChanged();
		}
		
		// Left empty, so labels and rows change only when a drag ends or an arrow is pressed, not
		// at each step of a drag.
		@Override
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			
			
		}
	};
	
	/**
	 * Called after each request ends, with or without a result, to close the list's refresh and
	 * load-more indicators.
	 */
	private void onLoad(){
		select_doctor.stopRefresh();
		select_doctor.stopLoadMore();
		select_doctor.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// Refresh starts again from page 1 with UpdateAsyn, which replaces the whole list instead
		// of appending.
		pageNum = 1;
		pDialog.setShow(false);
		new UpdateAsyn().execute( DataTime.getYYMMDD(1),
				DataTime.getYYMMDD(35), department_id + "", pageNum + "",
				pageSize + "");

	}

	@Override
	public void onLoadMore() {
		// Derives the next page from the number of full pages held, e.g. 23 doctors with pageSize
		// 10 gives page 3.
		int i = doctors.size() / pageSize;
		pageNum = i+1;
				
		new UpdateMore().execute(DataTime.getYYMMDD(1),
				DataTime.getYYMMDD(35), department_id + "", pageNum + "",
				pageSize + "");
	}

	class UpdateMore extends AsyncTask<String, String, List<Doctor>> {
		@Override
		protected List<Doctor> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			return sa.apiDepartmentSchedul(params[0], params[1], params[2],
					params[3], params[4]);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(List<Doctor> result) {
			if (result != null) {
				// Drops the trailing partial page before appending so that page is not doubled,
				// e.g. with 23 doctors it removes indices 22, 21 and 20, leaving 20 before page 3
				// is added.
				int y=doctors.size()%pageSize;
				int size=doctors.size();
				for(int i=size-1;i>size-y-1;i--){
					doctors.remove(i);
				}
				doctors.addAll(result);
				// A total not divisible by 10 means the last page came back short, so the user is
				// told there is no more; the adapter is refreshed in both branches.
				if (doctors.size() % 10 != 0) {
					Toast.makeText(getActivity(), "没有更多的了", Toast.LENGTH_SHORT)
							.show();
					adapter.setT(seekbar.getProgress());
					adapter.notifyDataSetChanged();
				}else{
					adapter.setT(seekbar.getProgress());
					adapter.notifyDataSetChanged();
				}
			}
			onLoad();
		}
	}

	class UpdateAsyn extends AsyncTask<String, String, List<Doctor>> {
		@Override
		protected List<Doctor> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			return sa.apiDepartmentSchedul(params[0], params[1], params[2],
					params[3], params[4]);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				// The dialog is created once and reused; cancelling it cancels this task.
				pDialog = new LoadingView(getActivity(), "正在发送请求，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								UpdateAsyn.this.cancel(true);
							}
						});
			}
		pDialog.showDalog();
	}

		@Override
		protected void onPostExecute(List<Doctor> result) {
			if (result != null ) {
				doctors.clear();
				doctors.addAll(result);
				// Pull-up loading is enabled only when pullLoadLocked is not "1" and the first
				// page held at least 10 doctors.
				if (TextUtils.equals("1", pullLoadLocked)) {
					select_doctor.setPullLoadEnable(false);
				} else {
					select_doctor.setPullLoadEnable(doctors.size() < 10 ? false
							: true);
				}
				adapter.setT(seekbar.getProgress());
				adapter.notifyDataSetChanged();
			}
			pDialog.missDalog();
			onLoad();
		}
	}
}
