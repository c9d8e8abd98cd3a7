/*
 * Shows a paged list of letter posts, either the current user's own or another user's when a
 * non-empty "motherId" extra is given, and either their posts or their replies. onCreate decides
 * the mode and calls getData. getData goes through requestNet, which sends a GET for the current
 * pageNo. mHttpCallback parses a LetterResult, derives TotalPageNo and passes the rows to
 * populateData, which either rebuilds the adapter or appends to it. The XListView refresh and
 * load-more callbacks reset or advance pageNo and request again. onLoad ends the list's refresh
 * and load-more state on every outcome.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.MyPublishLetterAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发表的帖子
 */
public class MyPublishLetterActivity extends BaseActivity implements
		XListView.IXListViewListener{

	/**
	 * 当前页数
	 */
	private Integer pageNo = 1;
	/**
	 * 总页数
	 */
	private int TotalPageNo = 2;
	private String mToken;
	private MyPublishLetterAdapter mAdapter;
	@ViewBindHelper.ViewID(R.id.ll_root)
	private LinearLayout ll_root;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewBindHelper.ViewID(R.id.iv_common_back)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.lv)
	private XListView mLv_list;
	@ViewBindHelper.ViewID(R.id.progressBar1)
	private ProgressBar progressBar1;
	/**
	 * A value of 1 selects the posts endpoint in requestNet, and any other value selects replies;
	 * the value is also passed to the adapter.
	 */
	private int mFlag;
	/**
	 * Used both as the request's pageSize and as the divisor when TotalPageNo is computed, so the
	 * two always agree.
	 */
	private int mPageSize = 20;
	/**
	 * Set by refreshData so that the next non-empty page replaces the list instead of being
	 * appended; populateData clears it once it has been used.
	 */
	private boolean isrefresh = false;
	private String motherId;// 查找条件
	/**
	 * False when another user's letters are shown; the adapter receives it when it is built.
	 */
	private boolean isForMeLetter = true;
	/**
	 * Backing list given to each new adapter; on a rebuild it is cleared and refilled with the
	 * first page.
	 */
	private List<LetterResult.LetterData> mLetterDatas = new ArrayList<LetterResult.LetterData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_publish_letter);
		mIv_back.setVisibility(View.VISIBLE);
		setCommonBackListener(mIv_back);
		/** 使listview可以滑动时不影响手势滑动 */
		mLv_list.gestureDetector = gestureDetector;
		String title = getIntent().getStringExtra("text");
		motherId = getIntent().getStringExtra("motherId");
		// An empty, null or literal "null" motherId means the user's own letters; requestNet
		// repeats the same test to choose between token and userId.
		if ("".equals(motherId) || motherId == null || "null".equals(motherId)) {
			mTv_title.setText(title);
			// The "text" extra must be present, because equals is called on it; any title other
			// than the reply_letter string selects posts.
			if (!title.equals(getText(R.string.reply_letter).toString())) {
				mFlag = 1;
			} else {
				mFlag = 2;
			}
		} else {
			isForMeLetter = false;
			mTv_title.setText(title);
			// For another user, only this exact title selects replies.
			if (!title.equals("他回复的帖子")) {
				mFlag = 1;
			} else {
				mFlag = 2;
			}
		}

		// The token is read once here and reused for every page request.
		mToken = CommonUtil.getToken();
		mLv_list.setPullLoadEnable(true);
		mLv_list.setXListViewListener(this);
		getData();
	}

	/**
	 * {@link VolleyUtil.HttpCallback}请求回调成功时填充数据
	 */

	private void populateData(List<LetterResult.LetterData> letterDatas) {
		// mHttpCallback calls this only with a non-empty list, so the empty branch below does
		// nothing for those calls.
		if (progressBar1.getVisibility() == View.VISIBLE) {
			progressBar1.setVisibility(View.GONE);
		}
		if (mLv_list.getVisibility() == View.GONE) {
			mLv_list.setVisibility(View.VISIBLE);
		}
		if (letterDatas == null || letterDatas.size() == 0) {
		} else {
			// A new adapter is built on the first page or when a refresh is pending; otherwise the
			// page is appended to the existing adapter.
			if (mAdapter == null || isrefresh) {
				isrefresh = false;
				mLetterDatas.clear();
				mLetterDatas.addAll(letterDatas);
				mAdapter = new MyPublishLetterAdapter(this, mLetterDatas, mFlag, isForMeLetter);
				mLv_list.setAdapter(mAdapter);
			} else {
				mAdapter.addDatas(letterDatas);
			}
		}
		// For example, with TotalPageNo 3 the footer stays on pages 1 and 2 and is removed once
		// pageNo reaches 3.
		if (pageNo >= TotalPageNo) {
			mLv_list.removemFooterView();
		} else {
			mLv_list.addmFooterView();
		}
		onLoad();
	}

	/**
	 * 网络请求数据
	 */
	private void getData() {
		requestNet();
	}

	private VolleyUtil.HttpCallback mHttpCallback = new AbshttpCallback(mToaster) {
		@Override
		public void onResponse(String url, String response) {
			LetterResult result = new JsonParser(response).parse(LetterResult.class);
			// On failure or an empty page, TotalPageNo and the rows are left unchanged, and only
			// the spinners are stopped.
			if (result.isResponseOk() && result.getLetterDatas() != null && result.getLetterDatas().size() > 0) {
				int totalpage = 0;
				try {
					// If totals cannot be parsed, totalpage stays 0, so TotalPageNo becomes 0 and
					// load-more reports that no data is left.
					totalpage = Integer.parseInt(result.getTotals());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This is ceiling division: 45 totals with page size 20 gives (45 + 19) / 20 = 3
				// pages.
				TotalPageNo = (totalpage + mPageSize - 1) / mPageSize;
				populateData(result.getLetterDatas());
			} else {
				if (progressBar1.getVisibility() == View.VISIBLE) {
					progressBar1.setVisibility(View.GONE);
				}
				onLoad();
			}

		};

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			Toaster.show(MyPublishLetterActivity.this, "请求数据失败，请稍后再试!");
			progressBar1.setVisibility(View.GONE);
			onLoad();
		};
	};

	private void requestNet() {
		Bundle bundle = new Bundle();
		// Passes false under the isShowDialog key to getRequest.
		bundle.putBoolean(getString(R.string.isShowDialog), false);
		String url = "";
		if (mFlag == 1) {// 我发表的
			url = "http://www.sns-host.example:8686/sns/api/post2/posts";
		} else {// 我回复的
			url = "http://www.sns-host.example:8686/sns/api/post2/replies";
		}
		if ("".equals(motherId) || motherId == null || "null".equals(motherId)) {
			getRequest(url,
					new ApiParams().with("token", mToken).with("pageNo", pageNo).with("pageSize", mPageSize),
					mHttpCallback, bundle);
		} else {
			getRequest(url,
					new ApiParams().with("userId", motherId).with("pageNo", pageNo).with("pageSize", mPageSize),
					mHttpCallback, bundle);
		}
	}
	
	

	@Override
	public void onRefresh() {
		// The refresh runs 500 ms later on the shared application handler.
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		}, 500);
	}

	private void refreshData() {
		isrefresh = true;
		// pageNo is reset before the request so that page 1 is fetched, and isrefresh makes
		// populateData replace the rows.
		pageNo = 1;
		requestNet();
	}

	@Override
	public void onLoadMore() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, at pageNo 3 with TotalPageNo 3 a toast is shown and no request is
				// sent.
				if (pageNo >= TotalPageNo) {
					Toaster.show(MyPublishLetterActivity.this, "没有数据了！");
					onLoad();
				} else {
					pageNo++;
					requestNet();
				}
			}
		}, 200);
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		mLv_list.stopRefresh();
		mLv_list.stopLoadMore();
		mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
	}

}
