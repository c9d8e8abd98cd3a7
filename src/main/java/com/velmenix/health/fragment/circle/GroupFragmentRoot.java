/*
 * Hosts the circles screen: a two-page ViewPager with PatientCircleFragment at page 0 and
 * GroupRecommendFragment at page 1, two title tabs, a search button and a guide overlay shown
 * once. onViewCreated builds the pages and sends a category request. The category callback stores
 * the categories under "circledata", and GroupRecommendFragment reads that object whenever it
 * loads. Tab clicks, the patient page's callback and swipes all move the pager; its listener
 * restyles the tabs and reloads the recommend page when page 1 is chosen. Analytics page start and
 * end are reported in onResume and onPause.
 */
package com.velmenix.health.fragment.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.GroupHotWordsSearchActivity;
import com.velmenix.health.activity.GroupSearchActivity;
import com.velmenix.health.adapter.BaseFragmentPagerAdapter;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.CircleCategoryResult;
import com.velmenix.health.protocol.model.GroupTitlenId;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GroupFragmentRoot extends RefreshFragment {
	private List<Fragment> fragments;
	private FragmentManager  fm;
	@ViewBindHelper.ViewID(R.id.tv_title1)
	private TextView title_my; 
	@ViewBindHelper.ViewID(R.id.tv_title2)
	private TextView title_all;
	@ViewBindHelper.ViewID(R.id.m_group_viewpager)
	private ViewPager groupVpg;
	private Fragment mContent;
	private PatientCircleFragment patientCircleFragment;
	/**
	 * Implemented in InitViews and handed to PatientCircleFragment, so that page can ask the root
	 * to move the pager to the recommend page.
	 */
	public static interface groupRootCallback{
		void ChanggeFragment();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_group_root;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        Log.d("chen", "onViewCreated: GroupFragmentRoot onViewCreated");
		// InitViews runs after super.onViewCreated because it uses the title and pager views that
		// the annotations bind.
		InitViews();
		addGuideImage(R.mipmap.guideimage_group);
	}

	/**
	 * Lays a full-screen image over the content, and a single tap removes it. Nothing happens when
	 * the activity has no group_content_view, when that view's parent is not a FrameLayout, when
	 * the stored isHighlightGroup flag is already true, or when guideResourceId is 0. The tap
	 * stores the flag as true, so every later call returns early.
	 */
	public void addGuideImage(final int guideResourceId) {
		// The view is looked up from the activity's decor view, not this fragment's view, so the
		// overlay goes into the FrameLayout that holds the group content.
		View currentView =   getActivity().getWindow().getDecorView().findViewById(R.id.group_content_view);
		if(currentView==null){
			return;
		}
		boolean isHighlightGroup = SPUtils.getSP()
				.getBoolean(mActivity.getString(R.string.isHighlightGroup), false);
		if(isHighlightGroup){
			return;
		}
		ViewParent viewPa = currentView.getParent();
		if(!(viewPa instanceof FrameLayout)){
			return;
		}
		final FrameLayout frameLayout = (FrameLayout) viewPa;
		if (guideResourceId != 0) {
			final ImageView guideImage = new ImageView(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			guideImage.setLayoutParams(params);
			guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
			guideImage.setImageResource(guideResourceId);
			guideImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					frameLayout.removeView(guideImage);
					SPUtils.put(mActivity,mActivity.getString(R.string.isHighlightGroup), true);
				}
			});
			frameLayout.addView(guideImage);
		}
	}

	/**
	 * Builds the screen in one pass. The categories request goes out first, and its callback uses
	 * groupVpg and groupRecommendFragment, which are assigned further down in this method.
	 */
	private void InitViews() {
		Bundle noDialog = new Bundle();
		noDialog.putBoolean(getString(R.string.isShowDialog), false);
		getRequest(UrlConfig.getCircleCategoriesUrl(CommonUtil.getToken()), mCategoriesCallback, noDialog);
		title_my.setOnClickListener(this);
		title_all.setOnClickListener(this);
		fm = getChildFragmentManager();
		fragments = new ArrayList<Fragment>();
		patientCircleFragment = new PatientCircleFragment();
		groupRecommendFragment = new GroupRecommendFragment();
		// Index order matters: onPageSelected, SearchInGroup and the categories callback all treat
		// position 1 as the recommend page.
		fragments.add(0,patientCircleFragment);
		fragments.add(1,groupRecommendFragment);
		mAdapter = new BaseFragmentPagerAdapter(fm, fragments);
		groupVpg.setAdapter(mAdapter);
		// There are only two pages, so a limit of 1 keeps both fragments alive while either one is
		// shown.
		groupVpg.setOffscreenPageLimit(1);
		groupVpg.setCurrentItem(0);
		groupVpg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if(position==0){
					title_my.setTextColor(getResources().getColor(R.color.tvColorfe787f));
					title_my.setBackgroundResource(R.drawable.custom_bg1);
					title_all.setTextColor(getResources().getColor(R.color.white));
					title_all.setBackgroundResource(R.color.transparent);
				}else{
					// Each selection of page 1 makes the recommend page re-read "circledata" and
					// reload from the first category at page 1.
					groupRecommendFragment.refreshActivity();
					title_all.setTextColor(getResources().getColor(R.color.tvColorfe787f));
					title_all.setBackgroundResource(R.drawable.custom_bg1);
					title_my.setTextColor(getResources().getColor(R.color.white));
					title_my.setBackgroundResource(R.color.transparent);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		patientCircleFragment.SetCallBack(new groupRootCallback() {
			
			@Override
			public void ChanggeFragment() {
				groupVpg.setCurrentItem(1);
			}
		});
	}
	
	/** The circle classes, kept as "circledata" for the circles page and the circle picker. */
	private VolleyUtil.HttpCallback mCategoriesCallback = new VolleyUtil.HttpCallback() {

		// Categories are stored only when the response is OK and the list is non-empty, so
		// "circledata" is never replaced by an empty list. Each category becomes a GroupTitlenId
		// of (id, name); for example, two categories give a two-element list in response order. If
		// the recommend page is already showing, it is refreshed, because it may have read
		// "circledata" before this response arrived.
		@Override
		public void onResponse(String url, String response) {
			CircleCategoryResult info = new JsonParser(response).parse(CircleCategoryResult.class);
			if (info.isResponseOk() && info.getCircleCategories() != null && !info.getCircleCategories().isEmpty()) {
				ArrayList<GroupTitlenId> titles = new ArrayList<GroupTitlenId>();
				for (CircleCategoryResult.CircleCategoryData category : info.getCircleCategories()) {
					titles.add(new GroupTitlenId(category.getCategoryId(), category.getCategoryName()));
				}
				SystemConfig.putObject("circledata", titles);
				if (groupVpg.getCurrentItem() == 1) {
					groupRecommendFragment.refreshActivity();
				}
			}
		}

		// A failed request leaves any earlier "circledata" in place and shows nothing to the user.
		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}
	};

	/**
	 * Binds the rightImage1 button to SearchInGroup by method name, so renaming that method stops
	 * the click from working.
	 */
	@ViewBindHelper.ViewBindInfo(methodName = "SearchInGroup", viewId = R.id.rightImage1)
	private ImageButton Search;
	/**
	 * Opens the hot-words search while the patient circle page is showing and the group search on
	 * any other page, with the same slide animation in both cases.
	 */
	public void SearchInGroup(View v){
		if(groupVpg.getCurrentItem()==0){
			launchActivity(getActivity(), GroupHotWordsSearchActivity.class);
			getActivity().overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		}else{
			launchActivity(getActivity(), GroupSearchActivity.class);
			getActivity().overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		}
	}
	/**
	 * Title clicks only move the pager. The colours and backgrounds change in onPageSelected,
	 * which the pager calls when the page actually changes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title1:
			groupVpg.setCurrentItem(0);
			break;
		case R.id.tv_title2:
			groupVpg.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	private BaseFragmentPagerAdapter mAdapter;
	/**
	 * Shared by InitViews, the page listener and the categories callback, and it stays null until
	 * InitViews runs.
	 */
	private GroupRecommendFragment groupRecommendFragment;
	@Override
	public void onResume() {
		super.onResume();
		// onPause uses the same fixed page name, so the analytics start and end calls pair up.
		MobclickAgent.onPageStart("圈子");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("圈子");
	}	
}
