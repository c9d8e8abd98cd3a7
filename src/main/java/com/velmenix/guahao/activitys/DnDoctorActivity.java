/*
 * Lists one department's doctors in a pull-to-refresh XListView and opens a doctor's page on tap.
 * setDb takes the hospital and department ids from the Department argument and builds the adapter,
 * which findViewById and initView then attach. UpdateAsyn replaces the whole list on first load
 * and refresh, UpdateMore appends the next page; both send the same nine parameters to
 * apiDoctorList and finish with onLoad. The tapped index is kept in selected so the follow status
 * returned by HomeDoctorActivity can be written back.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.DoctorAdapter;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;

public class DnDoctorActivity extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private TextView num;
	private XListView select_doctor;
	private List<Doctor> doctors = new ArrayList<Doctor>();
	private DoctorAdapter doctorAdapter = null;
	private LoadingView pDialog;
	private Department department;
	private String department_id = "-1";
	private String hospital_id = "-1";
	private int pageSize = 10;
	private int pageNum = 1;
	private String userId = "";
	private String consultation;
	/**
	 * Index into doctors of the last tapped row, -1 until a tap; read in onActivityResult.
	 */
	private int selected=-1;
	/**
	 * Sent as the last request parameter; "1" disables pull-up paging. It is not reassigned in
	 * this class, so it stays "0".
	 */
	private String loadFlag="0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		department = (Department) getArguments().getSerializable("department");
		View v = inflater.inflate(R.layout.activity_dn_doctor, container, false);
		setDb();
		findViewById(v);
		initView();
		return v;
	}

	public void setDb() {
		Gson gs = new Gson();
		gs.toJson(department);
		hospital_id = department.getHospitalId() + "";
		department_id = department.getDepartmentId() + "";

		doctorAdapter = new DoctorAdapter(getActivity(), doctors, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		doctorAdapter.clearMemoryCache();
	}

	protected void findViewById(View v) {
		num = (TextView) v.findViewById(R.id.num);
		select_doctor = (XListView) v.findViewById(R.id.select_doctor);
		select_doctor.setOnItemClickListener(this);
	}

	protected void initView() {
		select_doctor.setAdapter(doctorAdapter);
		select_doctor.setXListViewListener(this);
		select_doctor.setPullLoadEnable(false);
		userId = Dao.getInstance("user").getData(getActivity(), "userId");
		LoadingView.setShow(true);
		new UpdateAsyn().execute("", hospital_id + "", department_id + "", "",
				"0", pageNum + "", pageSize + "", userId,loadFlag+"");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is not a doctor, so row n maps to doctors[n-1]: tapping row 3 opens
		// doctors.get(2). The row just past the last doctor starts load-more. selected is set
		// before the bounds check, so non-doctor rows change it too.
		selected = position - 1;
		if (position != 0 && position - 1 < doctors.size()) {
			selectedDoctor = doctors.get(position - 1);
			Intent intent = new Intent(getActivity(), HomeDoctorActivity.class);
			selectedDoctor.setObj(new ArrayList());
			Bundle bd = new Bundle();
			bd.putSerializable("doctor", selectedDoctor);
			intent.putExtra("zx", consultation);
			intent.putExtras(bd);
			startActivityForResult(intent, 1);
		} else if (position - 1 == doctors.size()) {
			select_doctor.startLoadMore();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only request code 1 with RESULT_OK and a non-null data intent copies the returned
			// isuserAttention string onto the doctor at selected.
			if (getActivity().RESULT_OK == resultCode) {
				if (data != null) {
					String att=data.getStringExtra("isuserAttention");
					doctors.get(selected).setIsuserAttention(att);
				}
			}
		}
	}

	private Doctor selectedDoctor = new Doctor();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	class UpdateAsyn extends AsyncTask<String, String, List<Doctor>> {
		@Override
		protected List<Doctor> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			return sa.apiDoctorList(params[0], params[1], params[2], params[3],
					params[4], params[5], params[6], params[7],params[8],"0","",null,null);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null)
				pDialog = new LoadingView(getActivity(),
						"正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {

							@Override
							public void onCancel() {
								UpdateAsyn.this.cancel(true);
							}
						});
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Doctor> result) {
			if (result != null) {
				doctors.clear();
				doctors.addAll(result);
				if (TextUtils.equals("1", loadFlag)) {
					select_doctor.setPullLoadEnable(false);
				} else {
					// Pull-up loading is enabled only when at least a full page of 10 doctors came
					// back and loadFlag is not "1".
					select_doctor.setPullLoadEnable(doctors.size() >= 10);
				}
				doctorAdapter.notifyDataSetChanged();
				if (result.size() > 0) {
					// The total shown is getSize() of the first returned doctor, not the number of
					// rows received.
					num.setText("共" + result.get(0).getSize() + "位医生");
				} else {
					num.setText("共0位医生");
				}
			} else {
				num.setText("共0位医生");
			}
			pDialog.missDalog();
			onLoad();
		}

	}

	/**
	 * Stops the XListView's refresh and load-more states and sets its refresh-time label; every
	 * UpdateAsyn and UpdateMore result ends here.
	 */
	private void onLoad() {
		select_doctor.stopRefresh();
		select_doctor.stopLoadMore();
		select_doctor.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 and uses UpdateAsyn, so the list is replaced rather than
		// appended to.
		pageNum = 1;
		LoadingView.setShow(false);
		new UpdateAsyn().execute("", hospital_id + "", department_id + "", "",
				"0", pageNum + "", pageSize + "", userId,loadFlag+"");
	}

	@Override
	public void onLoadMore() {
		// The page number counts only complete pages held: with 25 doctors, 25 / 10 = 2, so page 3
		// is requested; with 20 it is also page 3.
		int i = doctors.size() / pageSize;
		pageNum = i + 1;
		new UpdateMore().execute("", hospital_id + "", department_id + "", "",
				"0", pageNum + "", pageSize + "", userId,loadFlag+"");
	}

	class UpdateMore extends AsyncTask<String, String, List<Doctor>> {
		@Override
		protected List<Doctor> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			return sa.apiDoctorList(params[0], params[1], params[2], params[3],
					params[4], params[5], params[6], params[7],params[8],"0","",null,null);
		}

		/**
		 * Unlike UpdateAsyn, shows no loading dialog.
		 */
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(List<Doctor> result) {

			if (result != null) {
				// Drops the trailing partial page before appending, because onLoadMore requested
				// the page those rows belong to: with 25 doctors y = 5, indices 24 down to 20 are
				// removed, and 20 remain before the new page is added. With a multiple of 10, y =
				// 0 and nothing is removed.
				int y = doctors.size() % pageSize;
				int size = doctors.size();
				for (int i = size - 1; i > size - y - 1; i--) {
					doctors.remove(i);
				}
				doctors.addAll(result);
				// Overwritten below by the first result's getSize(), or by 0 when the page is
				// empty.
				num.setText("共" + doctorAdapter.getCount() + "位医生");
				// A total that is not a multiple of 10 is taken as the last page; the adapter is
				// notified in either case.
				if (doctors.size() % 10 != 0) {
					doctorAdapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "没有更多的了", Toast.LENGTH_SHORT).show();
				} else {
					doctorAdapter.notifyDataSetChanged();
				}
				if (result.size() > 0) {
					num.setText("共" + result.get(0).getSize() + "位医生");
				} else {
					num.setText("共0位医生");
				}
			} else {
				num.setText("共0位医生");
			}
			onLoad();
		}

	}

}
