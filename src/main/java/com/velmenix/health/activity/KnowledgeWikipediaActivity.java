/*
 * Shows a three-level category tree: a plain list of level-1 categories next to an expandable list
 * whose groups are the level-2 categories of one level-1 entry, with their level-3 categories as
 * children. A single request fetches every category as one flat list. updataUI splits that list by
 * levelIndex into wikis, group and childDatas, then fills _group and child for the first level-1
 * entry. The level-1 adapter is given mHandler, and a REFRESH_UI message carrying a position calls
 * changeDataUI, which rebuilds _group and child in place for that entry. Tapping a child opens its
 * class list, the search icon opens search, and resume and pause report page timing to
 * MobclickAgent.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.KnowledgeWiKipediaClassListAdapter2;
import com.velmenix.health.adapter.MyExpandableAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.KnowledgeWikipediaResult;
import com.velmenix.health.utils.ViewBindHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeWikipediaActivity extends BaseActivity {

	@ViewBindHelper.ViewID(R.id.kenowledge_class_listView)
	private ExpandableListView mKenowledgeClassListView;// 二级列表

	@ViewBindHelper.ViewID(R.id.wikipedia_class_listView)
	private ListView mWikipediaClassListView;// 一级列表

	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mBack;

	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView tv_title;

	@ViewBindHelper.ViewID(R.id.iv_search)
	private ImageView iv_search;

	private MyExpandableAdapter adapter;
	private KnowledgeWiKipediaClassListAdapter2 mKWCLAdatper;
	private String pageName = KnowledgeWikipediaActivity.class.getName();

	/**
	 * Raw flat list from the response; wikis, group and childDatas hold its level 1, 2 and 3
	 * entries.
	 */
	private List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> datas = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
	private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> wikis = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
	private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> group = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
	private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> childDatas = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
	/**
	 * The level-2 entries now shown, whose parentId matches the selected level-1 id.
	 */
	private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> _group = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
	/**
	 * child.get(i) holds the level-3 entries whose parentId equals _group.get(i).getId(); both
	 * lists go to MyExpandableAdapter once, so they are changed in place and never reassigned.
	 */
	private ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> child = new ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>>();

	private final static int REFRESH_UI = 100;
	/**
	 * Built on the main thread, so changeDataUI runs there; a bundle without "position" gives 0,
	 * which selects the first level-1 entry.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_UI:
				Bundle bdle = msg.getData();
				int position = bdle.getInt("position");
				changeDataUI(position);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_wikipedia);
		// 设置标题栏
		setCommonBackListener(mBack);
		tv_title.setText(getResources().getString(R.string.knowledage_wikipedia));
		iv_search.setVisibility(View.VISIBLE);
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				launchActivity(KnowledgeWikipediaSearchActivity.class);
			}
		});

		// A transparent cache colour hint stops the list background turning dark while it scrolls.
		mKenowledgeClassListView.setCacheColorHint(0);
		// 点击下级分类的详情
		mKenowledgeClassListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long itemId) {
				// Both positions index straight into child, so child must stay aligned with what
				// the adapter shows.
				String clazzId = child.get(groupPosition).get(childPosition).getId();
				String name = child.get(groupPosition).get(childPosition).getName();
				// 传入Id到列表
				Bundle bundle = new Bundle();
				bundle.putString("id", clazzId);
				bundle.putString("name", name);
				launchActivity(KnowledgeClassListActivity.class, bundle);
				return false;
			}
		});
		// Fetched only once, in onCreate, unlike the analytics calls made on every resume.
		getRequest(UrlConfig.Knowledge_Wikipedia_URL, callback);
	}

	private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}

		@Override
		public void onResponse(String url, String response) {
			KnowledgeWikipediaResult info = new JsonParser(response).parse(KnowledgeWikipediaResult.class);
			// Errors and non-OK results are ignored, leaving both lists empty.
			if (info.isResponseOk() && info.getData() != null) {
				updataUI(info);
			}
		}
	};

	private void updataUI(KnowledgeWikipediaResult info) {
		datas = info.getData();
		/** 对数据进行合理分组 */
		for (int i = 0; i < datas.size(); i++) {
			switch (datas.get(i).getLevelIndex()) {
			case "1":
				wikis.add(datas.get(i));
				break;
			case "2":
				group.add(datas.get(i));
				break;
			case "3":
				childDatas.add(datas.get(i));
				break;
			}
		}
		/** 初始化listview */
		if (mKWCLAdatper == null) {
			mKWCLAdatper = new KnowledgeWiKipediaClassListAdapter2(this, wikis, mHandler);
			mWikipediaClassListView.setAdapter(mKWCLAdatper);
		}
		/** 初始化默认显示的exlistview 一级：wikis 2级：_group 3级：_childDatas */
		for (int j = 0; j < group.size(); j++) {
			// When group is not empty, wikis needs at least one entry. Example: wikis [A id 10]
			// and group [B parent 10, C parent 11] give _group [B].
			if (group.get(j).getParentId().equals(wikis.get(0).getId())) {
				_group.add(group.get(j));
			}
		}
		for (int i = 0; i < _group.size(); i++) {
			// A new list for each group, so each child entry has its own list object.
			List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> _childDatas = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
			_childDatas.clear();
			for (int j = 0; j < childDatas.size(); j++) {
				if (_group.get(i).getId().equals(childDatas.get(j).getParentId())) {
					_childDatas.add(childDatas.get(j));
				}
			}
			child.add(_childDatas);
		}
		if (adapter == null) {
			adapter = new MyExpandableAdapter(this, _group, child);
			mKenowledgeClassListView.setAdapter(adapter);
		}

	}

	private void changeDataUI(int position) {
		// Cleared in place rather than replaced, because the adapter keeps references to these
		// same list objects.
		_group.clear();
		child.clear();
		for (int j = 0; j < group.size(); j++) {
			// position must be a valid index into wikis.
			if (group.get(j).getParentId().equals(wikis.get(position).getId())) {
				_group.add(group.get(j));
			}
		}
		for (int i = 0; i < _group.size(); i++) {
			List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> _childDatas = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
			_childDatas.clear();
			for (int j = 0; j < childDatas.size(); j++) {
				if (_group.get(i).getId().equals(childDatas.get(j).getParentId())) {
					_childDatas.add(childDatas.get(j));
				}
			}
			child.add(_childDatas);
		}
		// Covers the case where this runs before updataUI has created the adapter.
		if (adapter == null) {
			adapter = new MyExpandableAdapter(this, _group, child);
			mKenowledgeClassListView.setAdapter(adapter);
		}
		// Makes the expandable list redraw from the rebuilt _group and child.
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, so each visible period is reported once.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

}
