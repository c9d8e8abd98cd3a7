/*
 * Shows the logged-in user's followed doctors (attention type "1") in a paged pull-to-refresh
 * list. onRefresh starts UpdateAsyn, which fetches page 1 and replaces attentionList. onLoadMore
 * starts UpdateMore, which works out the next page number from the list size and appends that
 * page. Both tasks read the same userId, attentionType and pageSize fields and update the shared
 * adapter in onPostExecute. Clicking a doctor opens its home page for result 201, and a returned
 * unfollow removes that row; an empty userId is treated as logged out.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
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
import com.velmenix.guahao.adpter.UserAttentionAdapter;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.UserAttention;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.util2.NetUtils;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.guahao.view.XListView.IXListViewListener;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的医生
 * 
 */
public class AttentionDoctor extends Fragment implements OnClickListener,
		OnItemClickListener, IXListViewListener {

	private LinearLayout gz_l;
	private XListView select_doctor;
	private String userId;
	/**
	 * Wraps attentionList itself, so every change to the list must be followed by
	 * notifyDataSetChanged for the rows to update.
	 */
	private UserAttentionAdapter userAttentionAdapter = null;
	/**
	 * Holds the doctor last opened from the list; onActivityResult writes the returned follow
	 * state and count back into this object.
	 */
	private Doctor doctor = new Doctor();
	private List<UserAttention> attentionList = new ArrayList<UserAttention>();
	private LinearLayout yes_gz;
	private int pageSize = 10;
	private int pageNum = 1;
	private String attentionType;
	/**
	 * Index into attentionList of the last clicked row, set from the list position minus the
	 * header row.
	 */
	private int selected = -1;
	/**
	 * Parsed from the size field of the first returned entry.
	 */
	private int total = 0;
	private LoadingView pDialog;

	@Override
	public void onResume() {
		// Re-reads the login id on each resume so a later refresh or load uses the current user;
		// it does not reload the list by itself.
		userId = Dao.getInstance("user").getData(getActivity(), "userId");
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.attention_doctor, container, false);

		select_doctor = (XListView) v.findViewById(R.id.select_doctor);
		yes_gz = (LinearLayout) v.findViewById(R.id.yes_gz);

		gz_l = (LinearLayout) v.findViewById(R.id.gz_l);
		gz_l.setVisibility(View.INVISIBLE);

		select_doctor.setOnItemClickListener(this);

		userAttentionAdapter = new UserAttentionAdapter(getActivity(),
				attentionList);
		select_doctor.setAdapter(userAttentionAdapter);
		select_doctor.setXListViewListener(this);
		// Load-more stays off until the first refresh finishes and UpdateAsyn turns it on.
		select_doctor.setPullLoadEnable(false);

		userId = Dao.getInstance("user").getData(getActivity(), "userId");

		attentionType = "1";
		// 验证用户是否登陆，未登录：提示；登陆后：数据处理
		if (!"".equals(userId)) {
			LoadingView.setShow(true);
			onRefresh();
		} else {
			// Logged-out branch: a stored "user" value of "1" is deleted from the "user" store,
			// and no request is sent.
			if ("1".equals(Dao.getInstance("user").getData(getActivity(),
					"user")))
				Dao.getInstance("user").del(getActivity(), "user");
		}
		return v;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the list header, so list positions are one ahead of attentionList indices;
		// selected is stored before the bounds check and read later by onActivityResult.
		selected = position - 1;
		// A position equal to size plus 1 is the footer row after the last doctor, which starts a
		// load-more instead of opening a doctor.
		if (position != 0 && position - 1 < attentionList.size()) {

			doctor = attentionList.get(position - 1).getDoctor();
			if (doctor != null) {
				// Every entry here is a followed doctor, so the flag sent to the detail screen is
				// "true".
				doctor.setIsuserAttention("true");
			} else {
				Toast.makeText(getActivity(), "医生数据出错", Toast.LENGTH_LONG).show();
				return;
			}

			Intent intent = new Intent(getActivity(), DoctorShouyeActivity.class);

			doctor.setObj(new ArrayList<>());
			Bundle bd = new Bundle();
			bd.putSerializable("doctor", doctor);
			intent.putExtras(bd);
			startActivityForResult(intent, 201);
		} else if (position - 1 == attentionList.size()) {
			// 更多
			select_doctor.startLoadMore();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 201:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Copies the follow flag and follower count returned by the detail screen into the
				// clicked doctor.
				doctor.setIsuserAttention(data.getStringExtra("IsuserAttention"));
				doctor.setAttentionnum(data.getIntExtra("AttentionNum", 0));
				// Prefixing "" turns a null flag into "null", so only an explicit "false" removes
				// the row at selected.
				if ("false".equals("" + doctor.getIsuserAttention())) {
					attentionList.remove(selected);
					userAttentionAdapter.notifyDataSetChanged();
				}

				break;
			}

			break;
		}
	}

	@Override
	public void onRefresh() {
		if (!"".equals(userId)) {
			pageNum = 1;
			new UpdateAsyn()
					.execute(userId, attentionType, "" + pageSize, pageNum + "");
		} else {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
			select_doctor.onLoad();
		}

	}

	@Override
	public void onLoadMore() {
		if (!"".equals(userId)) {
			// This is the page after the last full page: with 23 items, 23 / 10 + 1 = 3, so page 3
			// is fetched; with 20 items it is also 3.
			pageNum = attentionList.size() / pageSize + 1;
			new UpdateMore().execute(userId, attentionType, "" + pageSize,
					pageNum + "");
		} else {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
			select_doctor.onLoad();
		}
	}

	/**
	 * 获取关注列表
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
			// The loading dialog is built once and reused by later refreshes.
			if (pDialog == null) {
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
		protected void onPostExecute(List<UserAttention> result) {
			// A null result leaves the current list in place; a non-null one, even if empty,
			// replaces it.
			if (result != null) {
				attentionList.clear();
				attentionList.addAll(result);
				userAttentionAdapter.notifyDataSetChanged();
			}
			if (attentionList.size() > 0) {
				gz_l.setVisibility(View.INVISIBLE);
				yes_gz.setVisibility(View.VISIBLE);
				// A parse failure or a missing size is only logged, and total keeps its previous
				// value.
				try {
					total = Integer.parseInt(result.get(0).getSize());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				gz_l.setVisibility(View.VISIBLE);
				// With nothing to show and no network, the activity's viewpagert text is replaced
				// with a network warning.
				if (!NetUtils.hasNetwork(getActivity())) {
					// 网络不可用
					TextView viewpagert = (TextView) getActivity()
							.findViewById(R.id.viewpagert);
					viewpagert.setText("当前网络不可用，请检查网络设置!");
				}

				yes_gz.setVisibility(View.GONE);
			}
			select_doctor.setPullLoadEnable(true);
			// A first page shorter than pageSize means there is nothing more to load.
			select_doctor.setMore(attentionList.size() >= pageSize);
			pDialog.missDalog();
			select_doctor.onLoad();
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
			if (result != null && result.size() > 0) {
				// 去掉最后一页不满的数据，再追加新页
				int remainder = attentionList.size() % pageSize;
				int len = attentionList.size();

				for (int i = len - 1; i > len - remainder - 1; i--) {
					attentionList.remove(i);
				}

				attentionList.addAll(result);

				userAttentionAdapter.notifyDataSetChanged();
			}
			if (attentionList.size() > 0) {
				yes_gz.setVisibility(View.VISIBLE);
				if (result != null && result.size() > 0) {
					try {
						total = Integer.parseInt(result.get(0).getSize());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (!NetUtils.hasNetwork(getActivity())) {
					// 网络不可用
					TextView viewpagert = (TextView) getActivity()
							.findViewById(R.id.viewpagert);
					viewpagert.setText("当前网络不可用，请检查网络设置!");
				}
				yes_gz.setVisibility(View.GONE);
			}
			select_doctor.onLoad();

			// The more footer is turned off only when ComUtil.getMsg returns true and the page
			// came back empty or the list no longer ends on a full page.
			if (ComUtil.getMsg(getActivity())) {
				if (result == null || result.size() == 0) {
					select_doctor.setMore(false);
				} else if (attentionList != null
						&& attentionList.size() % pageSize != 0) {
					select_doctor.setMore(false);
				}
			}
		}
	}

}
