/*
 * Lists the comments on one teaching video page by page and lets the user post a star-rated
 * comment. onActivityCreated sets up touch handling so the list scrolls inside the parent
 * ScrollView, wires the listeners, and loads page 1. pageNo and isSend are shared between the
 * request methods and CommitCallBack. isSend picks whether a response replaces the list (refresh
 * or after posting) or is appended to it (load more), and on failure it decides whether pageNo is
 * rolled back. Posting needs ispay, which comes from the constructor, setIspay or a broadcast;
 * otherwise a notice dialog is shown.
 */
package com.velmenix.health.fragment.inquiry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.adapter.VideoCommitAdapter;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.VideoCommitResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.PayVideoDialog;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description:视频评论列表
 */
public class VideoCommentFragment extends RefreshFragment implements
		XListView.IXListViewListener, View.OnClickListener {
	/**
	 * Score sent with a comment; it starts at 5 and follows the rating bar.
	 */
	private int numStar = 5;

	/**
	 * 1-based page for the next list request; it is raised before a load-more and lowered again if
	 * that request fails.
	 */
	private int pageNo = 1;

	/**
	 * True means the next list response replaces commentDatas; false means it is appended.
	 */
	private boolean isSend = true;

	/**
	 * Sent as the page size; a page shorter than this turns off load-more.
	 */
	private int pageSize = 15;

	@ViewBindHelper.ViewID(R.id.listView)
	private XListView mListView;

	@ViewBindHelper.ViewID(R.id.starLayout)
	private LinearLayout starLayout;

	@ViewBindHelper.ViewID(R.id.sendCommit)
	private TextView sendCommit;

	@ViewBindHelper.ViewID(R.id.flag)
	private TextView flag;

	@ViewBindHelper.ViewID(R.id.commitRatingBar)
	private RatingBar mCommitRatingBar;

	@ViewBindHelper.ViewID(R.id.commitContent)
	private EditText commitContent;

	@ViewBindHelper.ViewID(R.id.bottomLL)
	private LinearLayout bottomLL;

	private VideoCommitAdapter mAdapter;

	/**
	 * One list instance is shared with the adapter and changed in place, so notifyDataSetChanged
	 * sees the updates.
	 */
	private LinkedList<VideoCommitResult.CommentInfo> commentDatas = new LinkedList<VideoCommitResult.CommentInfo>();

	// 父类控件
	private ScrollView parentScrollView;

	// 视频Id
	private String id;

	// 判断是否购买
	private boolean ispay;

	/**
	 * Fields keep their defaults here: id is null, ispay is false and no parent scroll view is
	 * set.
	 */
	public VideoCommentFragment() {
	}

	@SuppressLint("ValidFragment")
	public VideoCommentFragment(ScrollView mScrollView, String Id,
			boolean isBought) {
		// These values are held only in fields, not in a Bundle of arguments.
		this.id = Id;
		parentScrollView = mScrollView;
		ispay = isBought;
	}

	public void setIspay(boolean isBougt) {
		ispay = isBougt;
	}

	@Override
	protected void refreshFragment(Intent intent) {
		// Only this action updates ispay, and a missing extra counts as bought.
		if (intent.getAction().equals("com.velmenix.health.action_video_teaching")) {
			ispay = intent.getBooleanExtra("isBought", true);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.commit_fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// On press, the parent is told not to intercept touches so drags scroll the list; lifting
		// or cancelling gives scrolling back to the parent. Returning false lets XListView still
		// handle the event itself.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 按下的时候设置父控件不能滑动
					setParentScrollAble(false);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// 松手之后又可以滑动
					setParentScrollAble(true);
					break;
				}

				return false;

			}
		});

		CommonTool.initXList(mListView, this);
		initView();
		initEvent();
		// Listeners are set before the first page is requested.
		getRequest();
	}

	private void initView() {
		mCommitRatingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Stars are rounded to whole numbers, e.g. 3.5 becomes 4 and 2.4 becomes
						// 2.
						numStar = Math.round(rating);
					}
				});
	}

	private void initEvent() {
		flag.setOnClickListener(this);
		sendCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sendCommit:
			// Without a purchase, the dialog is shown and no request is sent.
			if (ispay)
				sendCommit();
			else
				ShowSignNoticeDialog();
			break;
		case R.id.flag:
			// With no token the user is sent to InputPhoneActivity; otherwise the prompt is hidden
			// and the text box and stars are shown.
			if (CommonUtil.getToken() != null) {
				flag.setVisibility(View.GONE);
				commitContent.setVisibility(View.VISIBLE);
				starLayout.setVisibility(View.VISIBLE);
			} else {
				launchActivity(getActivity(), InputPhoneActivity.class);
			}

			break;
		}
	}

	private void sendCommit() {
		ApiParams params = new ApiParams();
		params.with("videoTeachingId", id);
		params.with("content", commitContent.getText().toString().trim());
		params.with("score", numStar);
		params.with("token", CommonUtil.getToken());

		postRequest("http://hospital-api.example:8686/doctor/api/video/comment", params,
				sendCommitCallBack);
	}

	private void setParentScrollAble(boolean flag) {
		// Inverted: disallowing parent interception is what makes the parent unable to scroll.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);// 这里的parentScrollView就是父控件
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh starts again from page 1 in replace mode.
		isSend = true;
		pageNo = 1;
		getRequest();
	}

	@Override
	public void onLoadMore() {
		isSend = false;
		// The page is raised before the request; CommitCallBack lowers it again on a network
		// error.
		pageNo++;
		getRequest();
	}

	private void getRequest() {
		ApiParams params = new ApiParams();
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");
		params.put("id", id);
		params.put("token", CommonUtil.getToken());

		getRequest("http://hospital-api.example:8686/doctor/api/video/commentList",
				params, CommitCallBack);
	}

	/**
	 * After a successful post, page 1 is reloaded in replace mode so the list is rebuilt from the
	 * server.
	 */
	private void addItem() {
		isSend = true;
		pageNo = 1;
		getRequest();
	}

	private void setCommitAdapter(List<VideoCommitResult.CommentInfo> Datas) {
		// After two full pages the list holds 30 items; a refresh returning 15 items clears it
		// back to those 15.
		if (isSend) {
			commentDatas.clear();
			commentDatas.addAll(Datas);
		} else {
			for (int i = 0; i < Datas.size(); i++) {
				commentDatas.add(Datas.get(i));
			}
		}

		// The adapter is created once over commentDatas; later calls only notify it of changes.
		if (mAdapter == null) {
			mAdapter = new VideoCommitAdapter(commentDatas);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		ViewUtil.setListViewHeightBasedOnChildren(mListView);

		// A page of 10 turns off load-more; a page of exactly 15 keeps it on, and if the next page
		// is empty only a toast appears.
		if (Datas.size() < pageSize)
			mListView.setPullLoadEnable(false);
		else
			mListView.setPullLoadEnable(true);
		// Posting waits until the list has taken the new rows; replace mode jumps to the top and
		// append mode to the end.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				if (isSend)
					mListView.setSelection(0);
				else
					mListView.setSelection(commentDatas.size());
			}
		});
	}

	/**
	 * Both indicators are stopped, whichever one started the request.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(CommonUtil.getCurrentDate());
	}

	VolleyUtil.HttpCallback CommitCallBack = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			Log.v("link", response);
			VideoCommitResult result = new JsonParser(response)
					.parse(VideoCommitResult.class);
			// The indicators stop before the status is checked, so they end even on an error
			// status.
			onLoad();
			// An empty page shows a toast and leaves the list unchanged.
			if (result.isResponseOk() && result.data.list != null) {
				if (result.data.list.size() > 0)
					setCommitAdapter(result.data.list);
				else
					showToast("没有更多历史数据");
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			Log.v("link", url);
			showToast("网络异常:获取视频评论失败");
			onLoad();
			// Only a load-more raised the page, so only that case rolls it back; e.g. a failed
			// request for page 3 returns pageNo to 2, and the next load-more asks for 3 again.
			if (!isSend)
				pageNo--;
		}
	};

	VolleyUtil.HttpCallback sendCommitCallBack = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			JSONObject obj;
			try {
				obj = new JSONObject(response);
				// The status is compared as the string "200"; any other value is reported as
				// already commented, and a JSON parse error only prints a stack trace.
				if (obj.getString("status").equals("200")) {
					addItem();
					commitContent.setText("");
					bottomLL.setVisibility(View.VISIBLE);
					showToast("评论发表成功");
				} else {
					showToast("您已经评论过了");
					bottomLL.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			Log.v("link", url);
			showToast("网络异常：评论失败");
		}
	};

	private PayVideoDialog mDialog;

	private void ShowSignNoticeDialog() {
		// The dialog is built once and reused, and both of its buttons just dismiss it.
		if (mDialog == null) {
			mDialog = new PayVideoDialog(getActivity(), R.style.MyDialog2, "",
					"", new PayVideoDialog.PayVideoListener() {

						@Override
						public void pay() {
							mDialog.dismiss();
						}

						@Override
						public void cancel() {
							mDialog.dismiss();
						}
					});
		}
		// Sized to 4/5 of the window width and 3/5 of its height; a 1080x1920 window gives
		// 864x1152.
		mDialog.getWindow()
				.setLayout(CommonUtil.getWindowWidth(getActivity()) * 4 / 5,
						CommonUtil.getWindowHeigh(getActivity()) * 3 / 5);
		mDialog.show();

		// The title, text and buttons are set again each time, after show.
		mDialog.SetShowTitle("温馨提示");
		mDialog.SetShowContent("购买后才能发表评论");
		mDialog.SetShowButton("取消", "确定");
	}
}
