/*
 * Lists the user's reserved classes page by page and marks each one the user has signed up for.
 * asyncRequest fetches a page by token. mChairCallback defers its work through MainWorker.post. It
 * first starts one detail request per row through getSignState, then calls populateDataChair,
 * which builds, replaces or extends the adapter and sets the click listener. The detail responses
 * arrive later; each one flags its matching row as signed and notifies the adapter. onResume calls
 * onRefresh, so page 1 is reloaded every time the screen is shown. Clicking a row opens
 * PregChairDetailActivity with the row's id and subject.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PregContextChiarAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.PregChairDeatilResultInfo;
import com.velmenix.health.protocol.model.PregChairResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.List;

public class MyReservationClass extends BaseActivity implements XListView.IXListViewListener {
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewBindHelper.ViewID(R.id.iv_common_back)
	private ImageView mIv_back;

	private int total;

	/**
	 * The page number is 1-based; it is reset by onRefresh and advanced by onLoadMore.
	 */
	private int pageno = 1;
	public boolean isFirst = true;
	private int pageSize = 15;
	/**
	 * Starts at 2 so that load-more is allowed before the first response sets the real count.
	 */
	private int totalpages = 2;

	private XListView lv_my_reservation_list;

	private boolean isrefresh;

	private PregContextChiarAdapter mChairAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reservation);
		mIv_back.setVisibility(View.VISIBLE);
		setCommonBackListener(mIv_back);
		mTv_title.setText(getText(R.string.reservation_classes));
		lv_my_reservation_list = (XListView) findViewById(R.id.lv_my_reservation_list);
		// 是listview的上下滑动不影响重写的抽屉的返回效果
		lv_my_reservation_list.gestureDetector = gestureDetector;
		initWeight();
	}

	public void initWeight() {
		lv_my_reservation_list.setPullLoadEnable(true);
		lv_my_reservation_list.setXListViewListener(this);
		asyncRequest(CommonUtil.getToken());
	}

	private void asyncRequest(String mToken) {
		// The page number and page size are sent as strings.
		getRequest(UrlConfig.getMyPregChairUrl(mToken, "" + pageno, "" + pageSize), mChairCallback);
	}

	private final VolleyUtil.HttpCallback mChairCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			final PregChairResultInfo info = new JsonParser(response).parse(PregChairResultInfo.class);
			// If the result carries no PregChairResult, nothing is updated, and the list keeps its
			// spinners.
			if (info.getPregChairResult() != null) {
				MainWorker.post(new Runnable() {

					@Override
					public void run() {
						// The loop condition rechecks the list for null on every pass and sends
						// one detail request per row, keyed by its chairId.
						for (int i = 0; info.getPregChairResult().getPregChairResultLists() != null
								&& i < info.getPregChairResult().getPregChairResultLists().size(); i++) {
							getSignState(info.getPregChairResult().getPregChairResultLists(),
									info.getPregChairResult().getPregChairResultLists().get(i).getChairId());
						}
						populateDataChair(info);

					}
				});
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
		}
	};
	
	private void getSignState(final List<PregChairResultInfo.PregChairResult.PregChairResultList> liatdata, final String id) {
		final String mToken = CommonUtil.getToken();
		final ApiParams param = new ApiParams();
		// The token parameter is added only when a token exists.
		if (mToken != null) {
			param.with("token", mToken);
		}
		getRequest(UrlConfig.getPregApplyDetailUrl(id), param, new VolleyUtil.HttpCallback() {

			@Override
			public void onResponse(String url, String response) {
				final PregChairDeatilResultInfo info = new JsonParser(response)
						.parse(PregChairDeatilResultInfo.class);
				if (info.isResponseOk()) {
					// A row is marked signed only when the detail reports isAppoint; every row in
					// liatdata with the same chairId is flagged, and the adapter is notified.
					if (info.getPregDeatilResult().isAppoint) {
						for (PregChairResultInfo.PregChairResult.PregChairResultList pchair : liatdata) {
							if (pchair.getChairId().equals(id)) {
								pchair.setisSign(true);
								mChairAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
				showToast(R.string.prompt_net_error);
			}
		});
	}


	private List<PregChairResultInfo.PregChairResult.PregChairResultList> list = null;

	private void populateDataChair(PregChairResultInfo info) {
		list = info.getPregChairResult().getPregChairResultLists();
		if (list != null) {
			// This is ceiling division: 40 results with page size 15 gives (15 + 40 - 1) / 15 = 3
			// pages; parseInt throws if totalResults is not numeric.
			totalpages = (pageSize + Integer.parseInt(info.getPregChairResult().getTotalResults()) - 1) / pageSize;
			// The first response builds the adapter. Later, page 1 replaces the rows (a refresh)
			// and higher pages are appended, but only while pageno is within totalpages.
			if (mChairAdapter == null) {
				mChairAdapter = new PregContextChiarAdapter(list);
				lv_my_reservation_list.setAdapter(mChairAdapter);
				mChairAdapter.notifyDataSetChanged();
			} else {
				if (pageno <= totalpages) {
					if (pageno == 1) {
						mChairAdapter.updataDatas(list);
					} else {
						mChairAdapter.addDatas(list);
					}
				}
			}

			// The listener is rebuilt after every page so that it reads the adapter's current
			// data.
			lv_my_reservation_list.setOnItemClickListener(new ChairListItemClickListeners(mChairAdapter.getDatas()));
		}
		if (pageno >= totalpages) {
			lv_my_reservation_list.removemFooterView();
		} else {
			lv_my_reservation_list.addmFooterView();
		}
		onLoad();
	}

	@Override
	public void onRefresh() {
		// pageno is reset at once, while the request is sent 500 ms later; onLoad then runs right
		// after the request is sent, not when it answers.
		pageno = 1;
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				asyncRequest(CommonUtil.getToken());
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, at pageno 3 with totalpages 3 the no-data toast is shown and no
				// request is sent.
				if (pageno >= totalpages) {
					showToast(R.string.nodatamycollect);
					onLoad();
				} else {
					pageno++;
					asyncRequest(CommonUtil.getToken());
				}
			}
		}, 200);
	}

	class ChairListItemClickListeners implements AdapterView.OnItemClickListener {
		private List<PregChairResultInfo.PregChairResult.PregChairResultList> list;

		public ChairListItemClickListeners(List<PregChairResultInfo.PregChairResult.PregChairResultList> list) {
			super();
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			Log.v("position", "" + position);
			Bundle data = new Bundle();
			// Rows are read at position - 1, so list position 1 opens the first entry.
			data.putString("id", list.get(position - 1).getChairId());
			data.putString("title", list.get(position - 1).getChairSubject());
			launchActivity(PregChairDetailActivity.class, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because initWeight in onCreate has already requested page 1, the first showing requests
		// page 1 a second time after 500 ms.
		onRefresh();
	}

	private void onLoad() {
		lv_my_reservation_list.stopRefresh();
		lv_my_reservation_list.stopLoadMore();
		lv_my_reservation_list.setRefreshTime(CommonUtil.getCurrentDate());
	}

}
