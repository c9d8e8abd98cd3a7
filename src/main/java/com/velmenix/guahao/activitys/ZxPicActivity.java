/*
 * Shows the user's consultation services as a paged list. UpdateAsyn loads page 1 and
 * UpdateAsynMore loads later pages, both off the main thread through
 * ServiceApi.apiMyAllInterrogation. After each successful response, the current entries are placed
 * ahead of the accumulated history entries in historyListAll, which the adapter displays. Tapping
 * a row opens a home or chat screen for a result, and onActivityResult then updates that row or
 * refreshes the list. When no entries are loaded, the list is hidden and an empty-state layout is
 * shown.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.DoctorInterrogationAdapter;
import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.beans.UserInterrogationAll;
import com.velmenix.guahao.beans.UserInterrogationRecord;
import com.velmenix.guahao.bussinesscenter.AnyChatNewsActivity;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util.SetListViewInScrollView;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询服务
 *
 */

public class ZxPicActivity extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {


	private XListView select_fx;
	/**
	 * Backs the adapter: the current entries from the latest response, followed by every history
	 * entry loaded so far. It is rebuilt after each successful fetch.
	 */
	private List<UserInterrogation> historyListAll = new ArrayList<UserInterrogation>();
	/**
	 * History entries accumulated across pages; its size decides the next page number in
	 * onLoadMore.
	 */
	private List<UserInterrogation> historyList = new ArrayList<UserInterrogation>();
	private DoctorInterrogationAdapter historyha = null;
	private int pageSize = 10;
	/**
	 * 1-based page number sent to the service; reset to 1 on refresh.
	 */
	private int pageNum = 1;

	private LoadingView pDialog;
	private String userId;
	/**
	 * Cleared in onDestroy so that pending tasks stop touching views once the fragment is
	 * destroyed.
	 */
	private Boolean falg = true;

	/**
	 * Empty-state layout, shown in place of the list when historyListAll is empty.
	 */
	private LinearLayout ll;
	private TextView title_msg;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_sc_zx,container,false);

		// Order matters: views must be bound before initView attaches the adapter and starts the
		// first fetch.
		setDb();
		findViewById(v);
		initView();

		return v;
	}

	public void setDb(){
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		falg = false;

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void findViewById(View v) {

		select_fx = (XListView) v.findViewById(R.id.select_fx);
		select_fx.setOnItemClickListener(this);
		ll = (LinearLayout) v.findViewById(R.id.ll);
		title_msg = (TextView) v.findViewById(R.id.title_msg);
		ll.setVisibility(View.GONE);

		// The adapter holds historyListAll itself, so the tasks change that list in place and call
		// notifyDataSetChanged rather than replacing it.
		historyha = new DoctorInterrogationAdapter(getActivity(), historyListAll);
	}

	protected void initView() {

		select_fx.setXListViewListener(this);
		select_fx.setPullLoadEnable(false);
		select_fx.setAdapter(historyha);
		select_fx.setOnItemClickListener(this);

		pDialog.setShow(true);
		userId = Dao.getInstance("user").getData(getActivity(), "userId");
		// The same store is cleared again in onRefresh, so it is reset whenever page 1 is fetched.
		Dao.getInstance("over").delAll(getActivity());
		new UpdateAsyn().execute("" + pageNum, "" + pageSize);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// Position 0 is skipped and the rest are shifted by one to index historyListAll. Position
		// size+1 falls to the else branch and triggers load more.
		if (position != 0 && (position-1) < historyListAll.size()) {
			UserInterrogation e = new UserInterrogation();
			e = historyListAll.get(position-1);
			if (e != null&&e.getDoctor()!=null) {
				if(e.getI() == 0){
					Intent intent = new Intent(getActivity(),WLZJHomeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("uan", e);
					intent.putExtras(bundle);
					getActivity().startActivityForResult(intent, 203);
				}else

					if ("1".equals(""+e.getInterrogationtype()) || "2".equals(""+e.getInterrogationtype()) || "3".equals(""+e.getInterrogationtype())) {
						// Only interrogation types 1, 2 and 3 open the chat screen; other types do
						// nothing. Request code 202 lets onActivityResult update this row.
						Intent intent = new Intent(getActivity(),AnyChatNewsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("uan", e);
						intent.putExtras(bundle);
						getActivity().startActivityForResult(intent, 202);

					}

				}else {
				Toast.makeText(getActivity(), "无效的咨询服务",Toast.LENGTH_SHORT).show();
			}

		}else{
			if ((position-1) == historyListAll.size()) {
				select_fx.startLoadMore();
			}
		}

	}

	@Override
	public void onRefresh() {

		Dao.getInstance("over").delAll(getActivity());
		pageNum = 1;
		if (!"".equals(userId)) {
			pDialog.setShow(true);
			new UpdateAsyn().execute("" + pageNum,	"" + pageSize);
		}

	}

	@Override
	public void onLoadMore() {

		// Only full pages count. With 23 history entries and pageSize 10, i is 2 and page 3 is
		// requested; UpdateAsynMore then replaces the 3 partial entries with that page.
		int i = historyList.size()/pageSize;
		pageNum = i+1;
		if (!"".equals(userId)) {
			pDialog.setShow(false);
			new UpdateAsynMore().execute("" + pageNum, "" + pageSize);
		} 
	}

	class UpdateAsynMore extends
			AsyncTask<String, String, UserInterrogationAll> {

		@Override
		protected UserInterrogationAll doInBackground(String... params) {
			ServiceApi sa = new ServiceApi((getActivity()));
			return sa.apiMyAllInterrogation(params[0], params[1]);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new LoadingView(getActivity(), "正在获取列表，请稍等 …",
						new LoadingView.OnCancelListener() {

							@Override
							public void onCancel() {

								// Cancelling the dialog cancels the task, so onPostExecute does
								// not run for it.
								UpdateAsynMore.this.cancel(true);
							}
						});
			}

			pDialog.showDalog();

		}

		@Override
		protected void onPostExecute(UserInterrogationAll result) {
			if (falg) {
				if (result != null && result.getJsonBean() != null
						&& "00".equals(result.getJsonBean().getErrorcode())) {

				for (int i = 0; i < result.getHistoryList().size(); i++) {
					// Marks each history entry with I = 1 so that onItemClick sends it to the chat
					// branch.
					result.getHistoryList().get(i).setI(1);
				}

					// drop the incomplete last page before appending the newly loaded one
					int s = historyList.size() % pageSize;
					int size = historyList.size();
					// When s is 0 (the last page was full), the loop removes nothing and the new
					// page is simply appended.
					for (int i = size-1; i > size-s-1; i--) {
						historyList.remove(i);
					}
					historyList.addAll(result.getHistoryList());

					
					// Current entries from this response are placed in front again, so they lead
					// the list and are not repeated across pages.
					historyListAll.clear();
					historyListAll.addAll(result.getCurrentList());
					historyListAll.addAll(historyList);
					
					
					historyha.notifyDataSetChanged();
					select_fx.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);

					// A short page means there are no further pages, so load more is turned off.
					if (result.getHistoryList().size() < pageSize) {
						select_fx.setMore(false);
					}

				} else if (result != null && result.getJsonBean() != null
						&& !"00".equals(result.getJsonBean().getErrorcode())) {
					title_msg.setText(result.getJsonBean().getMsg(getActivity()));
					select_fx.setMore(false);
					Toast.makeText(getActivity(), result.getJsonBean().getMsg(getActivity()),Toast.LENGTH_LONG).show();
				} else {
					title_msg.setText("加载数据失败");
					Toast.makeText(getActivity(), "加载数据失败",Toast.LENGTH_LONG).show();
				}

				// Runs for every outcome, failures included, so the empty-state layout appears
				// whenever nothing is loaded.
				if (historyListAll.size() == 0) {
					select_fx.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
				} else {
					select_fx.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);
				}

				pDialog.missDalog();
				select_fx.onLoad();
				SetListViewInScrollView.setList(select_fx);
			}
		}
	}

	class UpdateAsyn extends AsyncTask<String, String, UserInterrogationAll> {

		@Override
		protected UserInterrogationAll doInBackground(String... params) {
			ServiceApi sa = new ServiceApi((getActivity()));
			return sa.apiMyAllInterrogation(params[0], params[1]);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new LoadingView(getActivity(), "正在获取列表，请稍等 …",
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
		protected void onPostExecute(UserInterrogationAll result) {
			if (falg) {
				if (result != null && result.getJsonBean() != null && "00".equals(result.getJsonBean().getErrorcode())) {

					for (int i = 0; i < result.getHistoryList().size(); i++) {
						result.getHistoryList().get(i).setI(1);
					}

					// A refresh discards all earlier pages and starts the history over from this
					// page-1 response.
					historyList.clear();
					historyList.addAll(result.getHistoryList());

					historyListAll.clear();
					historyListAll.addAll(result.getCurrentList());
					historyListAll.addAll(historyList);

					// Pull-to-load is enabled only after a full first page of at least 10 entries;
					// setMore likewise marks whether more pages may follow.
					if (historyList.size() >= 10) {
						select_fx.setPullLoadEnable(true);
					}

					select_fx.setMore(historyList.size() >= 10);
					historyha.notifyDataSetChanged();
					select_fx.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);
				} else if (result != null && result.getJsonBean() != null
						&& !"00".equals(result.getJsonBean().getErrorcode())) {
					title_msg.setText(result.getJsonBean().getMsg(getActivity()));
				} else {
					title_msg.setText("加载数据失败");
				}

				if (historyListAll.size() == 0) {
					select_fx.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
				} else {
					select_fx.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);
				}

				pDialog.missDalog();
				select_fx.onLoad();
				SetListViewInScrollView.setList(select_fx);
			}

		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Chat result: the returned record is matched by interrogation id, stored on that row and
		// its unread count cleared. The loop stops at the first match.
		if (resultCode == getActivity().RESULT_OK && requestCode == 202) {
			UserInterrogationRecord systemNews = (UserInterrogationRecord) data
					.getSerializableExtra("data");

			for (int i = 0; i < historyListAll.size(); i++) {
				if (systemNews.getUserinterrogationid() == historyListAll.get(i)
						.getUserinterrogationid()) {
					historyListAll.get(i).setUserInterrogationRecord(systemNews);
					historyListAll.get(i).setUserNotReadCount(0);
					historyha.notifyDataSetChanged();
					return;
				}
			}
		} else if(resultCode == getActivity().RESULT_OK && requestCode == 203){
			// Returning from the home screen reloads the list from page 1.
			onRefresh();
		}
	}
}
