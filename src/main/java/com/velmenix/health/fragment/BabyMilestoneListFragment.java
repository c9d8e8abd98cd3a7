/*
 * Shows a paged list of baby milestones for one category in a pull-to-refresh list that can be
 * pulled either way. Every load takes one path: build the page URL, use the ACache copy stored
 * under that URL if there is one, otherwise fetch it with VolleyUtil and cache it, then let
 * parseResponse fill mReData through setListAdapter. pageNo, isUp and isNotLoderMore are shared
 * state, and onResume, the two pull handlers and the network callbacks each set them before
 * loading.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.BabyMilestoneListAdapterTwo;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.BabyMilestoneBean;
import com.velmenix.health.utils.ACache;
import com.velmenix.health.widget.basetools.FinalFragment;

import java.util.ArrayList;
import java.util.List;

public class BabyMilestoneListFragment extends FinalFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@Bind(R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;
	ACache cache;
	/**
	 * Items requested per page; it is part of the URL and so also of the cache key.
	 */
	int pageSize = 15;
	/**
	 * Page count from the last parsed response; a pull-up loads another page only while this is
	 * greater than pageNo.
	 */
	int totalsPages;

	private BabyMilestoneListAdapterTwo adapter;
	private int pageNo = 1;
	/**
	 * True appends the next page to mReData; false replaces the list, as a pull-down refresh does.
	 */
	private boolean isUp = true;
	private Gson gson = new Gson();

	@Override
	public int getLayoutID() {
		return R.layout.fragment_baby_milestone_list;
	}

	@Override
	public void initWeight() {
		cache = ACache.get(getActivity());
		// BOTH lets the user pull down to reload page one and pull up to load the next page.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
	}

	Bundle bundle;

	@Override
	public void onResume() {
		super.onResume();

		// Arguments are read again on every resume, so categoryId follows the current bundle; with
		// no bundle it keeps its previous value.
		bundle = getArguments();
		if (bundle!=null) {
			//解析 传过来的 categoryId 分类id
			 categoryId = bundle.getString("categoryId");
		}
		
		
		pullRefreshList.setOnRefreshListener(this);
		// Resetting to page one with an empty list rebuilds the view from scratch, so items
		// already shown are not added a second time.
		mReData.clear();
		pageNo = 1;
		isNotLoderMore = true;
		// The cache key is the full URL, so each category and page is cached separately.
		String cacheRsult = cache.getAsString(getBabyMilestoneListUrl());
		if (cacheRsult != null) {
			// 取缓存
			parseResponse(cacheRsult);
		} else {
			method_BabyMilestoneList();
		}
		
	}

	/**
	 * Rebuilt on each call from the current pageNo and categoryId; for example, pageSize 15 with
	 * pageNo 2 gives a URL, and so a cache key, different from page 1's.
	 */
	private String getBabyMilestoneListUrl() {
		ApiParams apiParams = new ApiParams();
		apiParams.with("pageSize", pageSize);
		apiParams.with("pageNo", pageNo);
		apiParams.with("categoryId", categoryId);
		return VolleyUtil.buildGetUrl("http://api.example:8686/mom/api/babyMilestone/list", apiParams);
	}

	private String categoryId;

	private void method_BabyMilestoneList() {
		VolleyUtil.get1(getBabyMilestoneListUrl(), getActivity(),
				new VolleyUtil.HttpCallback() {

					@Override
					public void onResponse(String flag, String result) {
						// 请求成功，做缓存（一小时）
						Log.v("link", result);
						Log.v("link", flag);
						// Stores the raw JSON for 3600 seconds under the URL built from the
						// current pageNo, the same key the lookup before the request uses.
						cache.put(getBabyMilestoneListUrl(), result,
								3600);
						parseResponse(result);
					}

					@Override
					public void onErrorResponse(String flag, VolleyError error) {
						Log.v("link", flag);
						// A failed load-more undoes its page increment: pageNo 3 falls back to 2,
						// so the next pull-up asks for page 3 again.
						if (isUp && pageNo > 1) {
							pageNo--;
						}
						// The view may already be unbound when this callback arrives, which leaves
						// the field null.
						if (pullRefreshList != null) {
							pullRefreshList.onRefreshComplete();
						}
						showShortLong(R.string.prompt_net_error);
					}
				});

	}

	boolean isNotLoderMore = true;

	public void parseResponse(String result) {
		// After onDestroyView unbinds, the list field is null, so any later response is dropped.
		if (pullRefreshList == null) {
			return;
		}
		pullRefreshList.onRefreshComplete();
		BabyMilestoneBean info = gson.fromJson(result, BabyMilestoneBean.class);
		if (info != null) {
			// Once the last page has been parsed this flag is false, and further results are
			// ignored until onResume or a pull-down sets it again.
			if (isNotLoderMore) {
				setListAdapter(info.list);
				totalsPages = info.totalPages;
			}
		}
		// With totalPages 3, parsing page 3 clears the flag; if info is null, the previous page
		// count is kept.
		if (totalsPages == pageNo) {
			isNotLoderMore = false;
		}

	}

	List<BabyMilestoneBean.ContentData> mReData = new ArrayList<BabyMilestoneBean.ContentData>();

	/**
	 * 加载Listview适配器
	 * 
	 * @param datas
	 */
	private void setListAdapter(List<BabyMilestoneBean.ContentData> datas) {
		if (isUp) {
			for (int i = 0; i < datas.size(); i++) {
				mReData.add(datas.get(i));
			}
		} else {
			mReData.clear();
			for (int i = 0; i < datas.size(); i++) {
				mReData.add(datas.get(i));
			}
		}
		// The adapter is created once around mReData itself, so later calls only change that same
		// list and notify the adapter.
		if (adapter == null) {
			adapter = new BabyMilestoneListAdapterTwo(mReData);
			pullRefreshList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		// Binding runs on the root returned by super, which fills pullRefreshList for the methods
		// that use it later.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets pullRefreshList to null, and the null checks in the callbacks depend on
		// that.
		ButterKnife.unbind(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The work is delayed 200 ms on the application handler; page one is reloaded, and isUp
		// false makes setListAdapter replace the old items.
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				isUp = false;
				isNotLoderMore = true;
				String cacheRsult = cache.getAsString(getBabyMilestoneListUrl());
				if (cacheRsult != null) {
					// 取缓存
					parseResponse(cacheRsult);
				} else {
					method_BabyMilestoneList();
				}
			}
		}, 200);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		WishCloudApplication.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Loads only while pages remain; for example, totalsPages 4 with pageNo 4 ends the
				// refresh and shows a last-page toast instead.
				if (totalsPages > pageNo) {
					pageNo++;
					isUp = true;
					String cacheRsult = cache.getAsString(getBabyMilestoneListUrl());
					if (cacheRsult != null) {
						// 取缓存
						parseResponse(cacheRsult);
					} else {
						method_BabyMilestoneList();
					}
				} else {
					if (pullRefreshList != null) {
						pullRefreshList.onRefreshComplete();
					}
					showShortToast("已经是最后一页");
				}
			}
		}, 200);
	}

}
