/*
 * Shows the user's booked chair entries in a pull-to-refresh list, fetched page by page with the
 * stored token. refresh starts again from page 1 and replaces the adapter. Pulling or reaching the
 * last item asks for the next page and appends it, and a failed append steps the page number back.
 * mAllItems keeps every row shown so far, so the click listener can open PregChairDetailActivity
 * with the row's id and title.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.PregChairDetailActivity;
import com.velmenix.health.adapter.PregContextChiarAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PregChairResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;

import java.util.ArrayList;
import java.util.List;

public class MyReservationFragment extends RefreshListFragment {

	// 分页查询
	private int mPageNumber = 1;
	/**
	 * Twenty rows per request, sent as the page size query value.
	 */
	private int mPageSize = 20;
	private String mToken;
	/**
	 * Tells populateDataChair to append rather than replace; it is cleared after a successful
	 * append or a failed request.
	 */
	private boolean mAppend;

	private PregContextChiarAdapter mChairAdapter;
	private List<PregChairResultInfo.PregChairResult.PregChairResultList> list = null;
	private List<PregChairResultInfo.PregChairResult.PregChairResultList> mAllItems = new ArrayList<PregChairResultInfo.PregChairResult.PregChairResultList>();

	/**
	 * The token is read only here, so later page requests reuse the token from the last full
	 * refresh.
	 */
	private void checkToken() {
		mToken = CommonUtil.getToken();
		// network request
		asyncRequest(mToken);
	}

	@Override
	public void refresh() {
		super.refresh();
		Log.v("refresh","<-------refreshing------->");
		// A full refresh replaces the adapter and starts again from the first page.
		mPageNumber = 1;
		mAppend = false;
		checkToken();
	}


	/**
	 * The pull gesture loads the next page and appends it; it does not reload page 1.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNumber++;
		mAppend = true;
		asyncRequest(mToken);
	}


	@Override
	public void onLastItemVisible() {
		mPageNumber++;
		mAppend = true;
		asyncRequest(mToken);
	}

	private void asyncRequest(String mToken) {

		getRequest(
				UrlConfig.getMyPregChairUrl(mToken, "" + mPageNumber,
						"" + mPageSize), mChairCallback);
	}

	private final VolleyUtil.HttpCallback mChairCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, final String response) {
			// A response with no result object is ignored; otherwise the view work is posted to
			// the main thread.
			final PregChairResultInfo info = (PregChairResultInfo) new JsonParser(
					response).parse(PregChairResultInfo.class);

			if (info.getPregChairResult() != null) {
				MainWorker.post(new Runnable() {
					@Override
					public void run() {
						populateDataChair(info);
					}
				});
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
			MainWorker.post(new Runnable() {
				@Override
				public void run() {
					// Undoes the page step of a failed append: if page 3 fails, the number returns
					// to 2, so the next pull asks for page 3 again.
					if (mAppend) {
						mPageNumber--;
						mAppend = false;
					}
					getPullToRefreshListView().onRefreshComplete();
				}
			});
		}
	};

	/**
	 * A non-empty page is appended when mAppend is set and an adapter exists; every other
	 * non-empty page replaces the adapter and mAllItems. An empty page only ends the refresh.
	 */
	private void populateDataChair(PregChairResultInfo info){

		setListShown(true);

		list = info.getPregChairResult()
				.getPregChairResultLists();

		if (list != null && list.size() > 0) {
			if (mChairAdapter != null) {
				if (mAppend) {
					getPullToRefreshListView().onRefreshComplete();
					mChairAdapter.addDatas(list);
					mAllItems.addAll(list);
					mAppend = false;
				} else {
					mChairAdapter = new PregContextChiarAdapter(list);
					getPullToRefreshListView().setAdapter(mChairAdapter);
					mAllItems = new ArrayList<PregChairResultInfo.PregChairResult.PregChairResultList>(list);
				}
			} else {
				mChairAdapter = new PregContextChiarAdapter(list);
				getPullToRefreshListView().setAdapter(mChairAdapter);
				mAllItems = new ArrayList<PregChairResultInfo.PregChairResult.PregChairResultList>(list);
			}
			// The listener is bound to all rows shown so far, including appended pages.
			getPullToRefreshListView().setOnItemClickListener(
					new ChairListItemClickListeners(mAllItems));
		} else {
			getPullToRefreshListView().onRefreshComplete();
		}
	}

	class ChairListItemClickListeners implements AdapterView.OnItemClickListener {

		private List<PregChairResultInfo.PregChairResult.PregChairResultList> list;
		public ChairListItemClickListeners(
				List<PregChairResultInfo.PregChairResult.PregChairResultList> list) {
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Log.v("position", position+"");

			Bundle data = new Bundle();

			// Positions are shifted by one, so position 1 opens the first entry of the list.
			data.putString("id", list.get(position - 1).getChairId());
			data.putString("title", list.get(position - 1).getChairSubject());

			launchActivity(getActivity(), PregChairDetailActivity.class,
					data);
		}

	}

}
