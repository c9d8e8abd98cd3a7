package com.velmenix.health.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.lss.DoctorConsultActicity;
import com.velmenix.health.adapter.UserQuestionsAdapter;
import com.velmenix.health.bean.QuestionsBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.UserQuestionItemBean;
import com.velmenix.health.protocol.model.UserQuestionItemImageBean;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.MyScrollView;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionsFragment extends RefreshFragment implements
		XListView.IXListViewListener {
	private View view;
	private MyScrollView parentScrollView;
	@ViewBindHelper.ViewID(R.id.live_question_XlistView)
	private XListView mListView;
	private UserQuestionsAdapter mAdapter;
	private View footerView;
	private TextView footertv;
	@ViewBindHelper.ViewBindInfo(methodName = "BackupParent", viewId = R.id.btn_quik_up)
	private TextView Gotop;
	@ViewBindHelper.ViewID(R.id.edit_layoutview)
	private RelativeLayout editLay;

	/**
	 * Replaced in onCreateView by the "LIVE_ID" argument, so SetRoomID only matters after the view
	 * exists.
	 */
	private String RoomId = "";

	/**
	 * The adapter is given this same list, so setListAdapter changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<UserQuestionItemBean> data = new ArrayList<UserQuestionItemBean>();
	private DoctorConsultActicity.DoctorConsultCallBack parentCallback;

	private boolean isShowEdit = false;
	private int pageSize = 10;
	/**
	 * mPageNumber is the page that getQuestionsData requests; totalmPageNumber is taken from the
	 * latest successful response.
	 */
	private int mPageNumber = 1;
	private int totalmPageNumber = 1;
	private boolean isUp = false;
	/**
	 * Separate page counters for pull-to-refresh and load-more; onRefresh and nextPageTwo copy
	 * them into mPageNumber before a request.
	 */
	int mOnRefreshPageNumber = 1;
	int mLoadMorePageNumber = 1;
	/**
	 * When true, setListAdapter replaces the list with only the new page; when false, page 1
	 * replaces the list and later pages are appended.
	 */
	private boolean isHandleLoadMore = false;

	public void SetparentScrollView(MyScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	public void SetRoomID(String roomid) {
		this.RoomId = roomid;
	}

	public void setParentCallback(DoctorConsultActicity.DoctorConsultCallBack Callback) {
		this.parentCallback = Callback;
	}

	public void AddnewQuestions(UserQuestionItemBean quesrion) {
		// Does nothing until onCreateView has built the list and adapter; parentScrollView must
		// already be set.
		if (data != null && mAdapter != null && mListView != null) {
			data.add(quesrion);
			mAdapter.setDate(data);
			parentScrollView.fullScroll(View.FOCUS_DOWN);
			// 手动设置ListView跳转到最后一项
			mListView.setSelection(mListView.getBottom());
		}
	}

	public void AddPublishData(String askerName, String gestationalAge,
			String zhuanjiaInteractId, String questionId,
			String askerNickName, String askerLevelName, String subject,
			String askerId, String createDate,
			List<UserQuestionItemImageBean> images) {
	}

	public boolean getIsup() {
		return isUp;
	}

	public int getmPageNumber() {
		return mPageNumber;
	}

	public void setmPageNumber(int num) {
		this.mPageNumber = num;
	}

	public int getTotalmPageNumber() {
		return totalmPageNumber;
	}

	public void setmOnRefreshPageNumber(int num) {
		mOnRefreshPageNumber = num;
	}

	public void setmLoadMorePageNumber(int num) {
		mLoadMorePageNumber = num;
	}

	public boolean getIsHandleLoadMore() {
		return isHandleLoadMore;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_questions;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so if the view is requested again the list, footer and
		// adapter are not set up a second time.
		if (view != null)
			return view;
		view = super.onCreateView(inflater, container, savedInstanceState);
		// getArguments() must be non-null here, or this line throws.
		RoomId = getArguments().getString("LIVE_ID");
		isShowEdit = getArguments().getBoolean("isshowEdit", false);
		CommonTool.initXList(mListView, this);
		footerView = inflater.inflate(R.layout.teachnote_footer, null);
		footertv = (TextView) footerView.findViewById(R.id.tv_note);
		mListView.addFooterView(footerView);
		mAdapter = new UserQuestionsAdapter(getActivity(), data);
		mListView.setAdapter(mAdapter);
		// ACTION_DOWN stops the parent scroll view from taking the gesture so the list can scroll,
		// and UP falls through to CANCEL to hand scrolling back; returning false lets the list
		// still handle the event.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setParentScrollAble(false);
					break;
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_CANCEL:
					setParentScrollAble(true);
					break;
				}
				// 将该listview的touch事件告诉父scrollview
				if (parentCallback != null) {
					parentCallback.OntuchCallback();
				}
				return false;
			}
		});

		editLay.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Sends a fixed page size of 10 with whatever mPageNumber the caller last set.
	 */
	private void getQuestionsData() {
		ApiParams params = new ApiParams();
		params.with("pageSize", pageSize);
		params.with("pageNo", mPageNumber);
		params.with("id", RoomId);
		getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/questionList", params, QuestionsDataCallBack);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getQuestionsData();
	}

	VolleyUtil.HttpCallback QuestionsDataCallBack = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			// If the activity is gone or the reply has no data, load-more is disabled and the
			// footer shows the no-questions text.
			QuestionsBean temp = new Gson().fromJson(response,
					QuestionsBean.class);
			if (getActivity() != null && temp != null && temp.data != null) {
				totalmPageNumber = temp.data.totalPages;
				setListAdapter(temp.data.list);
			} else {
				mListView.setPullLoadEnable(false);
				footertv.setText("暂无用户提问");
			}
			// The host receives the total pages, the current page and the total result count for
			// its own display.
			if (parentCallback != null && temp != null && temp.data != null) {
				parentCallback.DataInfoCallback(temp.data.totalPages,
						temp.data.pageNo, temp.data.totalResults);
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// Existing items stay visible after an error; the empty-state text appears only when
			// nothing was loaded.
			if (data.size() == 0) {
				footertv.setText("暂无用户提问");
				mListView.setPullLoadEnable(false);
			}
		}
	};

	private void backScollTop() {
		parentScrollView.scrollTo(10, 10);
	}

	private void setListAdapter(List<UserQuestionItemBean> templist) {
		// An empty page moves mPageNumber back one, so after load-more asks for page 3 and gets
		// nothing, the next request is again for page 2.
		if (getActivity() == null || templist == null || templist.size() <= 0) {
			mPageNumber--;
			showToast(getResources().getString(R.string.notNomore));
			if (data.size() == 0) {
				footertv.setText("暂无用户提问");
				mListView.setPullLoadEnable(false);
			}
		} else {
			try {
				// The empty-state footer is removed once real rows arrive; any exception from
				// removing it is ignored.
				mListView.removeFooterView(footerView);
			} catch (Exception e) {
			}
			if (mAdapter == null) {
				data.clear();
				data.addAll(templist);
				mAdapter = new UserQuestionsAdapter(getActivity(), data);
				mListView.setAdapter(mAdapter);
			} else {
				// Example: after onLoadMore moves from page 2 to 3, this branch appends page 3's
				// ten items to the twenty already shown.
				if (!isHandleLoadMore) {
					if (mPageNumber == 1) {
						data.clear();
					}
					data.addAll(templist);
					mAdapter.notifyDataSetChanged();
				} else {
					data.clear();
					data.addAll(templist);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		// Ends the refresh and load indicators on both the empty and the filled path.
		CommonTool.onLoad(mListView);
	}

	private void setParentScrollAble(boolean flag) {
		// Passing false blocks the parent from intercepting touch events; passing true allows it
		// again.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	/**
	 * 代表向上拉后的第二页或下拉前的第二页
	 */
	public void nextPageTwo() {
		// Example: with mLoadMorePageNumber 1 and totalPages 3, all three counters become 2 and
		// page 2 is fetched in replace mode; with totalPages 1 it shows the last-page toast and
		// sends no request.
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoadMorePageNumber++;
				mPageNumber = mLoadMorePageNumber;
				mOnRefreshPageNumber = mLoadMorePageNumber;
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(getActivity(), "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					isHandleLoadMore = false;
				} else {
					isHandleLoadMore = true;
					isUp = true;
					getQuestionsData();
					mListView.setPullLoadEnable(true);
				}
			}
		}, 200);
	}

	public void previousPageTwo() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Below page 1 it resets to 1; otherwise it moves all three counters back one.
				// Either way it then fetches in replace mode.
				if (mPageNumber < 1) {
					mPageNumber = 1;
					isHandleLoadMore = true;
				} else {
					mPageNumber--;
					mLoadMorePageNumber--;
					mOnRefreshPageNumber--;
					isHandleLoadMore = true;
				}
				mListView.setPullLoadEnable(true);
				getQuestionsData();
			}
		}, 200);
	}

	/**
	 * 代表向上拉后的第三页或下拉前的第三页
	 */
	public void nextPageThere() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Leaves the counters unchanged and refetches the current page in replace mode,
				// unless mPageNumber is already past the last page.
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(getActivity(), "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					isHandleLoadMore = false;
				} else {
					isHandleLoadMore = true;
					isUp = true;
					getQuestionsData();
				}
			}
		}, 200);
	}

	public void previousPageThere() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clamps the page and the load-more counter to 1, then refetches in replace mode.
				if (mPageNumber < 1) {
					mPageNumber = 1;
					mLoadMorePageNumber = 1;
					isHandleLoadMore = true;
				} else {
					isHandleLoadMore = true;
				}
				mListView.setPullLoadEnable(true);
				getQuestionsData();
			}
		}, 200);
	}

	/**
	 * 加载下一页
	 */
	private void nextPage() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// When past the last page it clamps to totalPages and moves the load-more counter
				// back one, so it keeps step with mPageNumber.
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(getActivity(), "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					isHandleLoadMore = false;
					isUp = true;
					mLoadMorePageNumber--;
				} else {
					getQuestionsData();
				}
			}
		}, 200);
	}

	/**
	 * 加载上一页
	 */
	private void previousPage() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A refresh can lower mPageNumber to 0; this clamps it to 1 before the request.
				if (mPageNumber < 1) {
					mPageNumber = 1;
				}
				mListView.setPullLoadEnable(true);
				getQuestionsData();

			}
		}, 200);
	}

	@Override
	public void onRefresh() {
		// Example: with mOnRefreshPageNumber 1 it becomes 0, previousPage clamps the request to
		// page 1, and because isHandleLoadMore is false page 1 replaces the list.
		isHandleLoadMore = false;
		isUp = false;
		mOnRefreshPageNumber--;
		mPageNumber = mOnRefreshPageNumber;
		previousPage();
	}

	@Override
	public void onLoadMore() {
		isHandleLoadMore = false;
		parentScrollView.fullScroll(View.FOCUS_DOWN);
		// At or past the last page it only shows a toast and stops the load-more indicator;
		// otherwise it requests the next page, which is appended.
		if (mPageNumber >= totalmPageNumber) {
			showToast(R.string.nodatamycollect);
			CommonTool.onLoad(mListView);
			mListView.stopLoadMore();
			return;
		} else {
			mPageNumber++;
		}
		nextPage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 点击返回顶部
	 * 
	 * @param view
	 */
	public void BackupParent(View view) {
		parentScrollView.scrollTo(10, 10);
		mListView.setPullLoadEnable(true);
	}

}
