/*
 * Shows one circle category as a pull-to-refresh list, paged 20 at a time. The category id comes
 * from the "circle_category" argument. Refresh, pull-down and reaching the last item all go
 * through checkToken to SetUrl, and the response callback fills or extends GroupItemAdapter.
 * mLoadingMore allows one load-more at a time, and finishRequest gives the page number back when
 * that load brings no rows.
 */
package com.velmenix.health.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseAdapter2;
import com.velmenix.health.adapter.GroupItemAdapter;
import com.velmenix.health.fragment.RefreshListFragment;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CircleDataResult;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

public class GroupsContextFragment extends RefreshListFragment implements
		BaseAdapter2.BusinessCallback {
	private GroupItemAdapter mAdapter;
	private String id = null;
	private String Url;
	private List<CircleDataResult.CircleRealData> list;
	private boolean mAppend;
	private int mPageNumber = 1;
	private int mPageSize = 20;
	private String mToken;
	private boolean mLoadingMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument is required: id is later logged and compared with equals, so it must be
		// present before any request.
		id = getArguments().getString("circle_category");
	}

	@Override
	public void refresh() {
		super.refresh();
		// Restarts at page 1 in replace mode, so the response builds a new adapter.
		mPageNumber = 1;
		Log.v("refresh", "<-------refreshing------->");
		mAppend = false;
		Log.v("id", id);
		checkToken(id);
	}

	private void checkToken(String id) {
		SetUrl(id);
	}

	private void SetUrl(String id) {
		ApiParams params = new ApiParams();
		String token = CommonUtil.getToken();
		// Category "1" uses a fixed endpoint with the token and paging only, and sends no
		// categoryId. Every other id uses the circle data URL, with the token when present plus
		// paging and categoryId.
		if (id.equals("1")) {
			Url = "http://www.hospital.example:8686/sns/api/sns/";
			params.with("token", token).with("pageSize", mPageSize)
					.with("pageNo", mPageNumber);
		} else {
			Url = UrlConfig.getCircleDataBaseUrl(token);
			if (token != null) {
				params.with("token", token);
			}
			params.with("pageSize", mPageSize).with("pageNo", mPageNumber)
					.with("categoryId", id);
		}
		Bundle b = new Bundle();
		b.putBoolean(getActivity().getString(R.string.isShowDialog), false);
		getRequest(Url, params, mCallback, b);
	}

	private VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			CircleDataResult info = new JsonParser(response)
					.parse(CircleDataResult.class);
			boolean loaded = false;
			if (info.isResponseOk()) {
				if (info.getReallyCircleData() != null
						&& info.getReallyCircleData().size() > 0) {
					populateDataChair(info.getReallyCircleData());
					loaded = true;
				}
			} else {
				showToast(info.getMessage());
			}
			// Every success and error path ends in finishRequest, so the refresh indicator stops
			// and a load-more that brought nothing is undone.
			finishRequest(loaded);
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
			finishRequest(false);
		}
	};

	/**
	 * Rolls back only a load-more that brought no rows. For example, scrolling to the end at page
	 * 2 asks for page 3; an empty or failed reply sets mPageNumber back to 2, so the next scroll
	 * asks for page 3 again.
	 */
	private void finishRequest(boolean loaded) {
		if (mLoadingMore && !loaded) {
			mPageNumber--;
		}
		mLoadingMore = false;
		getPullToRefreshListView().onRefreshComplete();
		setListShown(true);
	}

	private void populateDataChair(List<CircleDataResult.CircleRealData> result) {
		// A new adapter with a 1 dp divider is built for the first rows or for any load that is
		// not an append. Otherwise the rows are added to the existing adapter, and append mode
		// ends.
		if (mAdapter == null || !mAppend) {
			list = result;
			mAdapter = new GroupItemAdapter(result, this);
			getPullToRefreshListView().setAdapter(mAdapter);
			getPullToRefreshListView()
					.getRefreshableView()
					.setDividerHeight(
							CommonUtil.dip2px(1, getActivity()));
			getPullToRefreshListView().getRefreshableView()
                    .setDivider(getActivity().getResources().getDrawable(R.drawable.jindutiao_gray));
			mAdapter.setBusinessCallback(this);
		} else {
			getPullToRefreshListView().onRefreshComplete();
			mAdapter.addDatas(result);
			mAppend = false;
		}
		setListShown(true);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests page 1 again, but in append mode, so once an adapter exists the result goes
		// through addDatas rather than a new adapter.
		mPageNumber = 1;
		mAppend = true;
		// list is only set once a non-empty page has arrived
		if (list != null) {
			list.clear();
		}
		checkToken(id);
	}

	@Override
	public void onLastItemVisible() {
		// Ignores repeated triggers while a load-more is in flight, so the page number is not
		// advanced twice for one load.
		if (mLoadingMore) {
			return;
		}
		mLoadingMore = true;
		mPageNumber++;
		mAppend = true;
		checkToken(id);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pending requests are cancelled on stop, so a page still loading is given back.
		if (mLoadingMore) {
			mPageNumber--;
			mLoadingMore = false;
		}
	}

	@Override
	public void launchActivity(Context ctx, Intent intent) {
		// Starts the intent directly on the given context.
		ctx.startActivity(intent);
	}

}
