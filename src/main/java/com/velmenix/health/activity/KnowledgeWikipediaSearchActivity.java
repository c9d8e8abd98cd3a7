/*
 * A searchable, paged list screen for knowledge entries. A keyword comes from the text field,
 * either through the search button or the keyboard's enter or send action, and is posted to the
 * search endpoint. The shared callback parses each reply and hands it to upDataUI. Pull-to-refresh
 * and load-more reuse the last keyword. Three fields steer each reply: pagesNo, isUp (append or
 * replace) and isTry (a button search that always replaces). They must be set before each request
 * is posted, because the reply reads them later.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.KnowledgeWiKipediaSearchOrClassListAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.SearchWikiOrClassListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KnowledgeWikipediaSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	/** 标题栏 */
	@ViewBindHelper.ViewID(R.id.baseTitle)
	private BaseTitle baseTitle;
	/** 查询数据的框 */
	@ViewBindHelper.ViewID(R.id.search_wikipedia)
	private TextView mSearchWikipedia;
	/** 搜索内容 */
	@ViewBindHelper.ViewID(R.id.et_serach)
	private EditText et_serach;

	@ViewBindHelper.ViewID(R.id.xlistView_search)
	private XListView mXListViewSearch;

	/** 搜索内容 */
	private String searchContent;

	/** 搜索的知识百科分类的结果集合 */
	private List<SearchWikiOrClassListResult.SearchWikiOrClassListInfo> mKnowledgeWikopedaiList = new ArrayList<SearchWikiOrClassListResult.SearchWikiOrClassListInfo>();

	/** 页码 */
	private int pagesNo = 1;

	/** 每一页结果的个数 */
	private int pageSize = 15;

	/**
	 * True means the next reply is appended as a further page, false means it replaces the list;
	 * it starts true and each request path sets it before posting.
	 */
	private boolean isUp = true;

	/** 接口判断是否点击点击查询发送的请求 */
	private boolean isTry = false;

	private KnowledgeWiKipediaSearchOrClassListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowlege_wikipedia_search);
		mSearchWikipedia.setOnClickListener(this);
		et_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// Since && binds tighter than ||, this fires on either a non-null Enter key event
				// or the send action, and resets to page 1 in replace mode.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEND) {
					searchContent = et_serach.getText().toString().trim();
					pagesNo = 1;
					isUp = false;
					postRequest(UrlConfig.Knowledge_Wikipedia_Context_URL, new ApiParams().with("keyword", searchContent).with("pageNo", pagesNo), Callback);
					return true;
				}
				return false;
			}
		});
		CommonTool.initXList(mXListViewSearch, this);
		mXListViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Subtracts one so that list position 1 maps to index 0 of
				// mKnowledgeWikopedaiList, which is what the detail screen receives.
				String tittle = mKnowledgeWikopedaiList.get(position - 1).getTitle();
				String careId = mKnowledgeWikopedaiList.get(position - 1).getId();
				// 传入id到详情页面
				Bundle bundle = new Bundle();
				bundle.putString("tittle", tittle);
				bundle.putString("id", careId);
				launchActivity(KnowledgeDetailActivity.class, bundle);
			}
		});

		/** 设置focusable可用 */
		et_serach.setFocusable(true);
		et_serach.setFocusableInTouchMode(true);
		// Shows the soft keyboard about one second after creation, from the timer's own thread, so
		// the focus set above has had time to take effect.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et_serach.getContext().getSystemService(
						INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_serach, 0);
			}
		}, 998);
	}

	/**
	 * 点击搜索知识百科
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_wikipedia:
			searchContent = et_serach.getText().toString().trim();
			// An empty or whitespace-only keyword only shows a toast and sends no request.
			if (!"".equals(searchContent)) {
				isTry = true;
				pagesNo = 1;
				postRequest(UrlConfig.Knowledge_Wikipedia_Context_URL, new ApiParams().with("keyword", searchContent), Callback);
			} else {
				showToast(getString(R.string.No_keyWords));
			}
			break;

		}

	}

	private VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast("网络超时");
			// Undoes the increment made by onLoadMore, so a failed load of page 3 leaves pagesNo
			// at 2 and the next pull retries page 3; a refresh already sits at 1.
			if (isUp && pagesNo > 1) {
				pagesNo--;
			}
			onLoad();
		}

		@Override
		public void onResponse(String url, String response) {
			SearchWikiOrClassListResult info = new JsonParser(response).parse(SearchWikiOrClassListResult.class);
			/** 提示内容调整的地方 */
			if (info.getData() == null || info.getData().getLists() == null || info.getData().getLists().size() <= 0) {
				showToast(getString(R.string.Not_All_Content));
			}
			if (info.isResponseOk() && info.getData() != null && info.getData().getLists() != null) {
				upDataUI(info);
			}

		}
	};

	private void upDataUI(SearchWikiOrClassListResult info) {
		List<SearchWikiOrClassListResult.SearchWikiOrClassListInfo> mLists = new ArrayList<SearchWikiOrClassListResult.SearchWikiOrClassListInfo>();
		mLists.clear();
		mLists = info.getData().getLists();
		if (isUp) {
			for (int k = 0; k < mLists.size(); k++) {
				mKnowledgeWikopedaiList.add(mLists.get(k));
			}
		} else {
			mKnowledgeWikopedaiList.clear();
			for (int i = 0; i < mLists.size(); i++) {
				mKnowledgeWikopedaiList.add(mLists.get(i));
			}
		}
		// A button search always replaces the list, even when isUp is still true from startup or
		// an earlier load-more; the flag is cleared so later pages append normally.
		if (isTry) {
			isTry = false;
			mKnowledgeWikopedaiList.clear();
			for (int i = 0; i < mLists.size(); i++) {
				mKnowledgeWikopedaiList.add(mLists.get(i));
			}
		}
		// A short page marks the last one: with pageSize 15, a reply of 9 items disables
		// pull-to-load, while exactly 15 keeps it enabled.
		if (mLists.size() < pageSize) {
			mXListViewSearch.setPullLoadEnable(false);
		} else {
			mXListViewSearch.setPullLoadEnable(true);
		}
		// The adapter is built once, on the first successful reply, over mKnowledgeWikopedaiList;
		// later replies change that list in place and only notify.
		if (mAdapter == null) {
			mAdapter = new KnowledgeWiKipediaSearchOrClassListAdapter(mKnowledgeWikopedaiList);
			mXListViewSearch.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// Called on success and failure alike, so the refresh and load-more indicators always stop
		// after a reply.
		onLoad();

	}

	@Override
	public void onRefresh() {
		pagesNo = 1;
		isUp = false;
		postRequest(UrlConfig.Knowledge_Wikipedia_Context_URL, new ApiParams().with("keyword", searchContent).with("pageNo", pagesNo), Callback);
	}

	@Override
	public void onLoadMore() {
		// Increments before posting; a failure is rolled back in onErrorResponse.
		pagesNo++;
		isUp = true;
		postRequest(UrlConfig.Knowledge_Wikipedia_Context_URL, new ApiParams().with("keyword", searchContent).with("pageNo", pagesNo), Callback);
	}

	/**
	 * XListView停止刷新
	 */
	private void onLoad() {
		mXListViewSearch.stopRefresh();
		mXListViewSearch.stopLoadMore();
		mXListViewSearch.setRefreshTime(CommonUtil.getCurrentDate());
	}

}
