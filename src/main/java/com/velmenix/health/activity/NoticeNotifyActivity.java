/*
 * Lists inspection notices from the server, with pull-to-refresh and load-more. Opening the screen
 * resets the stored unread count to -1. Unless it was started with action_is_bind_card set to
 * true, it opens the card-binding screen and closes itself. Responses go through listCallback into
 * processData, which creates the adapter on the first data and adds to it after that.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.NoticeNotificationAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.NoticeNotificationListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.List;

public class NoticeNotifyActivity extends RefreshActivity implements XListView.IXListViewListener {
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_Title;
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.lv)
	private XListView mXlv;
	private NoticeNotificationAdapter mAdapter;

	/**
	 * Starts at 0, so the first request sends pageNo=0. After any response with data, processData
	 * sets both values to 1. The load-more test then fails, because 1 <= 1 is true but 1 != 1 is
	 * false, so further pages are never requested.
	 */
	private int currentPage = 0;
	private int totalPage = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_notification);

		//标题
		mTv_Title.setText("检查通知");
		mIv_back.setVisibility(View.VISIBLE);
		setCommonBackListener(mIv_back);

		//重置检查通知的未读数
		SPUtils.put(WishCloudApplication.application,"key_check_notice_un_read_num",-1);

		boolean isEnter = getIntent().getBooleanExtra("action_is_bind_card", false);
		if (!isEnter) {
			Intent intent = new Intent(this, PreFilingBindCardNumActivity.class);
			intent.setAction("action_is_bind_card");
			startActivity(intent);
			finish();
		} else {
			initData();
		}
	}

	private VolleyUtil.HttpCallback listCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}

		@Override
		public void onResponse(String url, String that) {
			if (that != null) {
				processData(that);
			}
		}
	};

	protected void processData(String that) {
		JsonParser parser = new JsonParser(that);
		NoticeNotificationListResult info = parser.parse(NoticeNotificationListResult.class);
		// A non-null but empty data list returns early without changing the adapter. A list
		// cleared by a refresh then stays empty.
		if (info.isResponseOk()) {
			if (info.data != null) {
				totalPage = 1;
				currentPage = 1;

				List<NoticeNotificationListResult.NoticeNotificationListData> list = info.data;
				if (list == null || list.size() < 1) {
					return;
				}
				if (mAdapter == null) {
					mAdapter = new NoticeNotificationAdapter(list);
					mXlv.setAdapter(mAdapter);
				} else {
					// Adds to the existing rows, which is why refreshData clears them before
					// asking again.
					mAdapter.addDatas(list);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				Toaster.show(this, "没有数据");
			}
		}
	}

	private void initData() {
		mXlv.setPullLoadEnable(true);
		mXlv.setXListViewListener(this);
		requestNet();
	}

	/**
	 * 请求网络
	 */
	private void requestNet() {
		if (getToken() == null) {
			return;
		}
		// Asks for notice type 5, ten per page, using the current page number.
		String param = "?token=" + getToken() + "&noticeType=" + 5 + "&pageSize="
				+ 10 + "&pageNo=" + currentPage;
		VolleyUtil.get("http://www.hospital.example:8686/mom/api/notice/findList/receive" + param, this,
				listCallback);
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 2000 ms after the pull, on the application handler.
				refreshData();
			}
		}, 2000);
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		currentPage = 1;
		if (mAdapter != null) {
			mAdapter.getDatas().clear();
			mAdapter.notifyDataSetChanged();
		}
		requestNet();
		// Ends the refresh animation as soon as the request is sent, not when its response
		// arrives.
		onLoad();
	}

	/**
	 * 加载数据
	 */
	@Override
	public void onLoadMore() {
		Log.e("sss", "pageNo:" + currentPage + ",TotalPageNo:" + totalPage);
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Works out to currentPage < totalPage.
				if (currentPage <= totalPage && currentPage != totalPage) {
					currentPage += 1;
					requestNet();
				} else {
					Toaster.show(NoticeNotifyActivity.this, "没有数据了！");
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 更新加载
	 */
	private void onLoad() {
		mXlv.stopRefresh();
		mXlv.stopLoadMore();
		mXlv.setRefreshTime(CommonUtil.getCurrentDate());
	}
}
