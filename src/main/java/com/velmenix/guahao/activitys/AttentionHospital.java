/*
 * Shows the logged-in user's followed hospitals (attention type "2") in a paged pull-to-refresh
 * list. Each resume with a non-empty userId calls onRefresh, so the list is reloaded every time
 * the fragment returns to the foreground. UpdateAsyn replaces attentionList with page 1, and
 * UpdateMore appends the page worked out from the current size. Both tasks share pageSize,
 * attentionType and the adapter. Clicking a hospital opens its page for a result, and a returned
 * cancel code removes that row.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.AttentionHospitalAdapter;
import com.velmenix.guahao.beans.UserAttention;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.NetUtils;
import com.velmenix.guahao.view.XListView;
import com.velmenix.guahao.view.XListView.IXListViewListener;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的医院
 * 
 */
public class AttentionHospital extends Fragment implements OnClickListener,
		OnItemClickListener, IXListViewListener {

	private XListView select_hospital;
	private String userId;
	private AttentionHospitalAdapter attentionHospitalAdapter = null;

	private List<UserAttention> attentionList = new ArrayList<UserAttention>();
	private LinearLayout yes_gz;
	private int pageSize = 10;
	private int pageNum = 1;
	private String attentionType;

	/**
	 * Request code for the hospital page; onActivityResult's parameter of the same name shadows
	 * it, so the check there compares against the literal 1.
	 */
	public static final int requestCode = 1;
	/**
	 * Result code returned by the hospital page that makes this list drop the opened row.
	 */
	public static final int cancelCode = 2;
	/**
	 * The attentionList index of the last opened hospital, used to remove that row on a cancel
	 * result.
	 */
	private int selectedPosition;
	private boolean positionTip = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.attention_hospital, container, false);

		select_hospital = (XListView) v.findViewById(R.id.select_hospital);
		yes_gz = (LinearLayout) v.findViewById(R.id.yes_gz);
		select_hospital.setOnItemClickListener(this);

		attentionHospitalAdapter = new AttentionHospitalAdapter(getActivity(),
				attentionList);
		select_hospital.setAdapter(attentionHospitalAdapter);
		// Read here as well as in onResume, since onRefresh and onLoadMore both check it for
		// emptiness.
		userId = Dao.getInstance("user").getData(getActivity(), "userId");

		select_hospital.setXListViewListener(this);
		select_hospital.setPullLoadEnable(false);

		attentionType = "2";

		InitLocation();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The id is re-read before refreshing, so logging in or out elsewhere takes effect on
		// return.
		userId = Dao.getInstance("user").getData(getActivity(), "userId");
		// 验证用户是否登陆，登陆后：数据处理
		if (!"".equals(userId)) {
			onRefresh();
		}
	}

	private void InitLocation() {
		// TODO 定位
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header row, so list position p maps to attentionList index p - 1; when
		// p - 1 equals the size, the footer row was clicked, which starts a load-more.
		if (position != 0 && position - 1 < attentionList.size()) {
			Intent intent = new Intent(getActivity(), HospitalActivity.class);
			// The id is sent as a string extra, and the hospital object is serialized into the
			// same intent.
			intent.putExtra("hospitalId", ""
					+ attentionHospitalAdapter.getItem(position - 1)
							.getHospital().getHospitalId());
			Bundle bd = new Bundle();
			bd.putSerializable("hospital", attentionHospitalAdapter.getItem(
					position - 1).getHospital());
			intent.putExtras(bd);
			startActivityForResult(intent, requestCode);
			selectedPosition = position - 1;
		} else if (position - 1 == attentionList.size()) {
			// 更多
			select_hospital.startLoadMore();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == cancelCode) {
			// Removes the row that was opened, using selectedPosition from the last click.
			attentionList.remove(selectedPosition);
			attentionHospitalAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		if (!"".equals(userId))
			new UpdateAsyn().execute(userId, attentionType, "" + pageSize,
					pageNum + "");
		else {
			Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_LONG).show();
			select_hospital.onLoad();
		}
			
	}

	@Override
	public void onLoadMore() {
		// This is the next page after the last full one: 15 items gives 15 / 10 + 1 = 2. It is
		// computed before the login check, so it changes even when no request is sent.
		pageNum = attentionList.size() / pageSize + 1;
		if (!"".equals(userId))
			new UpdateMore().execute(userId, attentionType, "" + pageSize,
					pageNum + "");
		else{
			Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_LONG).show();
			select_hospital.onLoad();
		}

	}

	/**
	 * 加载更多
	 * 
	 */
	class UpdateMore extends AsyncTask<String, String, List<UserAttention>> {

		@Override
		protected List<UserAttention> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			// String userId,String attentionType,String pagesize,String
			// pagenum
			List<UserAttention> result = sa.apiAttentionList(params[0],
					params[1], params[2], params[3]);
			return result;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(List<UserAttention> result) {
			if (result != null) {
				// 去掉最后一页不满的数据，再追加新页
				int remainder = attentionList.size() % pageSize;
				int len = attentionList.size();

				for (int i = len - 1; i > len - remainder - 1; i--) {
					attentionList.remove(i);
				}

				attentionList.addAll(result);

				attentionHospitalAdapter.notifyDataSetChanged();
			}
			if (attentionList.size() > 0) {
				yes_gz.setVisibility(View.VISIBLE);
			} else {

				if (!NetUtils.hasNetwork(getActivity())) {
					// 网络不可用
					TextView viewpagert = (TextView) getActivity()
							.findViewById(R.id.viewpagert);
					viewpagert.setText("当前网络不可用，请检查网络设置!");
				}

				yes_gz.setVisibility(View.GONE);
			}
			select_hospital.onLoad();
			// An empty page, or a list size that is not a multiple of pageSize, means the last
			// page was reached.
			if (result == null || result.size() == 0) {
				select_hospital.setMore(false);
			} else if (attentionList != null
					&& attentionList.size() % pageSize != 0) {
				select_hospital.setMore(false);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取医院列表
	 * 
	 */
	class UpdateAsyn extends AsyncTask<String, String, List<UserAttention>> {

		@Override
		protected List<UserAttention> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			// String userId,String attentionType,String pagesize,String
			// pagenum
			List<UserAttention> result = sa.apiAttentionList(params[0],
					params[1], params[2], params[3]);
			return result;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(List<UserAttention> result) {
			// A null result keeps the existing list; any non-null result, even an empty one,
			// replaces it.
			if (result != null) {
				attentionList.clear();
				attentionList.addAll(result);
				attentionHospitalAdapter.notifyDataSetChanged();
			}
			if (attentionList.size() > 0) {
				yes_gz.setVisibility(View.VISIBLE);
			} else {
				if (!NetUtils.hasNetwork(getActivity())) {
					// 网络不可用
					TextView viewpagert = (TextView) getActivity()
							.findViewById(R.id.viewpagert);
					viewpagert.setText("当前网络不可用，请检查网络设置!");
				}
				yes_gz.setVisibility(View.GONE);
			}

			// Load-more, disabled in onCreateView, is enabled once the first page has arrived, and
			// the more footer shows only when that page was full.
			select_hospital.setPullLoadEnable(true);
			select_hospital.setMore(attentionList.size() >= pageSize);

			select_hospital.onLoad();
		}
	}

}
