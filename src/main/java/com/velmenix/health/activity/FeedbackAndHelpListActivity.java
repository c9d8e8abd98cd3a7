/*
 * Shows the signed-in user's feedback as a paged pull-to-refresh list, with a button that opens
 * the feedback form. Each resume and each pull-down resets to page 1 and fetches it, while pulling
 * up fetches the next page. The shared onRefresh flag tells the response callback whether to
 * replace mDatas or append to it. The adapter is built on the first successful response and is
 * only notified after that.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.FeedbackAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.FeedbackResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.health.widget.zxmultipdownfile.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈与帮助列表
 */
public class FeedbackAndHelpListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	@ViewBindHelper.ViewID(R.id.feedback)
	private ImageView feedback;
	private FeedbackAdapter myAdaper;
	@ViewBindHelper.ViewID(R.id.feedbackExpandXListView)
	private XListView mXListView;
	/**
	 * A page shorter than this size means there is nothing more to load.
	 */
	int pageSize = 15;
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);
		feedback.setOnClickListener(this);
		CommonTool.initXList(mXListView, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	/**
	 * Sends the token and the current pageNo. With no token, no request is made and the list stays
	 * as it was.
	 */
	private void getData() {
		String token = CommonUtil.getToken();
		if (token != null) {
			ApiParams params = new ApiParams();
			params.with("token", token);
			params.with("pageNo", pageNo);
			getRequest("http://api.feedback-service.example:8686/mom/api/feedBack/list", params, callback);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.feedback :
				launchActivity(FeedbackAndHelpActivity.class);
				break;
		}
	}

	VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String s, String s1) {
			LogUtil.v("link", s1);
			FeedbackResult info = new JsonParser(s1).parse(FeedbackResult.class);
			// The empty view is attached only once a parsed list exists, so it does not show
			// before any data arrives.
			if (info.getFeedbackDatas() != null) {
				mXListView.setEmptyView(findViewById(R.id.feedbackEmpty));
			}
			if (info.isResponseOk() && info.getFeedbackDatas() != null)
				setFeedbackAdapter(info.getFeedbackDatas());

		}

		@Override
		public void onErrorResponse(String s, VolleyError volleyError) {
			showToast("网络异常");
			mXListView.setEmptyView(findViewById(R.id.feedbackEmpty));
		}
	};
	private List<FeedbackResult.FeedbackData> mDatas = new ArrayList<FeedbackResult.FeedbackData>();
	private boolean onRefresh = true;

	/**
	 * mDatas is the list given to the adapter, so it is refilled in place and the adapter is
	 * notified rather than rebuilt.
	 */
	private void setFeedbackAdapter(List<FeedbackResult.FeedbackData> feedbackDatas) {
		if (onRefresh) {
			mDatas.clear();
			mDatas.addAll(feedbackDatas);
		} else {
			mDatas.addAll(feedbackDatas);
		}
		if (myAdaper == null) {
			myAdaper = new FeedbackAdapter(this, mDatas);
			mXListView.setAdapter(myAdaper);
		} else {
			myAdaper.notifyDataSetChanged();
		}
		// For example, a page of 15 items keeps load-more enabled, while 9 items marks it as the
		// last page and disables it.
		if (feedbackDatas.size() < pageSize) {
			mXListView.setPullLoadEnable(false);
		} else {
			mXListView.setPullLoadEnable(true);
		}
		onLoad();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		onRefresh = true;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The flag is set before pageNo is bumped and the request is sent, so the response appends
		// to the rows already shown.
		onRefresh = false;
		pageNo++;
		getData();
	}

	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(CommonUtil.getCurrentDate());
	}
}
