/*
 * Shows a paged list of question entries loaded from the URL given in the "mine_question_url"
 * extra. The list belongs to the current user, selected by token, or to another user when
 * "motherId" is given. initData builds the parameters for the current pageNo and sends the
 * request. The callback derives TotalPageNo and hands the rows to processData, which either
 * rebuilds the adapter or appends to it, then updates the footer. onRefresh resets to page 1.
 * onLoadMore advances the page and is guarded by isLoading so that only one request is pending at
 * a time.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.MyQuestionListAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MyQuestionListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 解惑
 */
public class MyQuestionActivity extends BaseActivity implements XListView.IXListViewListener {
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_head_title;

	@ViewBindHelper.ViewID(R.id.iv_common_back)
	private ImageView mIv_head_back;
	@ViewBindHelper.ViewID(R.id.lv)
	private XListView lv;
	/**
	 * The same URL is used for every page; only the parameters change.
	 */
	private String baseUrl;
	/**
	 * Rebuilt on every initData call so that each request carries the current pageNo.
	 */
	private ApiParams params;
	private MyQuestionListAdapter myQuestionListAdapter;
	/** 当前页数 */
	private Integer pageNo = 1;
	/** 总页数 */
	private int TotalPageNo = 2;
	/**
	 * Used both in the request and in the TotalPageNo division.
	 */
	private int pageSize = 12;
	@ViewBindHelper.ViewID(R.id.progressBar1)
	private ProgressBar progressBar1;
	private Handler mHandler = WishCloudApplication.handler;
	/**
	 * Starts true so that the first response builds the adapter; onRefresh sets it again so the
	 * next page replaces the rows.
	 */
	private boolean isRefreshing = true;
	private List<MyQuestionListResult.MyQuestionListData> mData = new ArrayList<MyQuestionListResult.MyQuestionListData>();
	private String motherId;// 查找条件
	/**
	 * Only onResponse is overridden here; a response that is not OK leaves the list and page
	 * counters unchanged.
	 */
	private VolleyUtil.HttpCallback callback = new AbshttpCallback(mToaster) {

		@Override
		public void onResponse(String url, String response) {
			MyQuestionListResult info = new JsonParser(response).parse(MyQuestionListResult.class);
			if (info.isResponseOk()) {
				// This is ceiling division: 30 totals with page size 12 gives (30 + 11) / 12 = 3
				// pages.
				MyQuestionActivity.this.TotalPageNo = (info.totals + pageSize - 1) / pageSize;
				processData(info.data);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_question_list);
		mIv_head_back.setVisibility(View.VISIBLE);
		// 使listview可以滑动时不影响手势滑动
		lv.gestureDetector = gestureDetector;
		mTv_head_title.setText(getIntent().getStringExtra("title"));
		baseUrl = getIntent().getStringExtra("mine_question_url");
		motherId = getIntent().getStringExtra("motherId");
		setCommonBackListener(mIv_head_back);
		initData();
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}

	/** 停止刷新 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(CommonUtil.getCurrentDate());
	}

	private void processData(List<MyQuestionListResult.MyQuestionListData> datas) {
		if (progressBar1.getVisibility() == View.VISIBLE) {
			progressBar1.setVisibility(View.GONE);
		}
		if (lv.getVisibility() == View.GONE) {
			lv.setVisibility(View.VISIBLE);
		}
		if (datas == null || datas.size() == 0) {

		} else {
			if (myQuestionListAdapter == null || isRefreshing) {
				isRefreshing = false;
				mData.clear();
				mData.addAll(datas);
				// The adapter receives this page's list and the boolean "flag" extra, which
				// defaults to false; mData keeps its own copy.
				myQuestionListAdapter = new MyQuestionListAdapter(datas, getIntent().getBooleanExtra("flag", false));
				lv.setAdapter(myQuestionListAdapter);
			} else {
				myQuestionListAdapter.addDatas(datas);
			}
		}
		if (pageNo >= TotalPageNo) {
			lv.removemFooterView();
		} else {
			lv.addmFooterView();
		}
		onLoad();
		// Clearing isLoading lets the next onLoadMore post a request.
		isLoading = false;
	}

	private void initData() {
		if ("".equals(motherId) || motherId == null || "null".equals(motherId)) {
			// An empty, null or literal "null" motherId selects the user's own list by token;
			// otherwise the userId parameter is used.
			params = new ApiParams().with("token", getToken()).with("pageNo", pageNo).with("pageSize", pageSize);
		} else {
			params = new ApiParams().with("userId", motherId).with("pageNo", pageNo).with("pageSize", pageSize);
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean(getString(R.string.isShowDialog), false);
		getRequest(baseUrl, params, callback, bundle);
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				isRefreshing = true;
				initData();
			}
		}, 500);
	}

	/**
	 * Set when a load-more is posted and cleared in processData, so repeated load-more events do
	 * not stack requests while one is pending.
	 */
	private boolean isLoading = false;

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// For example, at pageNo 3 with TotalPageNo 3 a toast is shown and no request
					// is sent.
					if (pageNo >= TotalPageNo) {
						Toaster.show(MyQuestionActivity.this, "没有数据了！");
						onLoad();
					} else {
						pageNo++;
						initData();
					}
				}
			}, 200);
		}
	}
}
