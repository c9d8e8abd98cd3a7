/*
 * Shows doctor-guide pages in a ViewPager with a sliding tab strip, the tabs being categories
 * fetched for the navigation and hospital ids from the launching intent. initWeight wires the back
 * button, sets the title and sends the request. Every response, with or without categories, leads
 * to initViewPager, which builds one DoctorGuideFragment per category, or a single one for
 * navigateId when there are none. Selecting a page asks that page's fragment to load its data
 * through getThereAreData.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.DoctorGuideVpagerAdapter;
import com.velmenix.health.fragment.DoctorGuideFragment;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.Category;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.indexView.PagerSlidingTabStrip;

import java.util.ArrayList;

public class DoctorGuideAutoActivity extends FinalActivity{
	/**
	 * ARGB colour that changeColor gives to the tab indicator.
	 */
	private int currentColor = 0xFFFD787F;
	/**
	 * 接收的值
	 */
	private String titleName, navigateId;
	private String hospitalId = "";
	private String mWay = "";
	private String netTime;
	private boolean mIsEnd;
	private int mScreenWidth;
	private int mBeginPosition;
	private int mEndPosition;
	private int mItemWidth;
	private int mCurrentFragmentIndex;// 当前几 fragment
	private String mCurrentWay;
	private int mOffest;
	private int num;
	private ArrayList<Category> titles = new ArrayList<Category>();
	private int id;
	@ViewBindHelper.ViewID(R.id.tabs)
	private PagerSlidingTabStrip tabs;

	@ViewBindHelper.ViewID(R.id.vp)
	private ViewPager mViewPager;

	ArrayList<DoctorGuideFragment> fragments = new ArrayList<DoctorGuideFragment>();
	private DoctorGuideVpagerAdapter adapter;

	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;// 标题
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;// 返回


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_guide_auto);
	}

	@Override
	public void initWeight() {
		setCommonBackListener(mIv_back);
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			navigateId = bundle.getString(getString(R.string.navigateId));
			hospitalId = bundle.getString(getString(R.string.hospitalId));
			titleName = getIntent().getStringExtra(
					getString(R.string.moduleName));
			mTv_title.setText(titleName);
			method_Category();
		}
	}


	/**
	 * Only the indicator takes newColor; unselected and selected tab text always use the gray and
	 * theme_red resources.
	 */
	private void changeColor(int newColor) {
		tabs.setIndicatorColor(newColor);
		tabs.setTextColorResource(R.color.gray);
		tabs.setSelectedTextColorResource(R.color.theme_red);
	}

	private void initViewPager() {
		mViewPager.setCurrentItem(0);
		changeColor(currentColor);
		for (int i = 0; i < titles.size(); i++) {
			tabs.setVisibility(View.VISIBLE);
			DoctorGuideFragment f = DoctorGuideFragment.newInstance(titles
					.get(i).id,hospitalId);
			fragments.add(f);
		}
		// With no categories, one fragment is made for the navigation id itself, so the pager
		// still has one page. For example, an empty response gives a fragments size of 1 and no
		// linked tabs.
		if(titles.size()==0){
			DoctorGuideFragment f = DoctorGuideFragment.newInstance(navigateId,hospitalId);
			fragments.add(f);
		}
		// position indexes fragments directly, which holds because the adapter is built from the
		// same list in the same order.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				DoctorGuideFragment f = fragments.get(position);
				f.getThereAreData();

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// The adapter gets titles as well as the fragments, in matching order.
		adapter = new DoctorGuideVpagerAdapter(
				getSupportFragmentManager(), fragments, titles);
		mViewPager.setAdapter(adapter);
		// The strip is linked only when categories exist, so the single fallback page gets no tab.
		if (titles.size() != 0)
			tabs.setViewPager(mViewPager);
		// The limit equals the page count, so every page stays loaded once created.
		mViewPager.setOffscreenPageLimit(fragments.size());

	}

	/**
	 * 通栏分类条目
	 */
	private void method_Category() {
		ApiParams params = new ApiParams();
		params.with("navigateId", navigateId);
		params.with("hospitalId", hospitalId);
		getRequest1(VolleyUtil.buildGetUrl(UrlConfig.Category_URL, params),
				new AbshttpCallback(mToaster) {
					@Override
					public void onResponse(String url, String t) {
						LogUtils.e(url);
						LogUtils.e(t);
						Gson gson = WishCloudApplication.getInstance()
								.getGson();
						ArrayList<Category> temps = gson.fromJson(t,
								new TypeToken<ArrayList<Category>>() {
								}.getType());
						// Only a non-empty result replaces titles. A null or empty one keeps
						// titles as they were, empty on the first response, so initViewPager falls
						// back to the navigation-id page.
						if (temps != null && temps.size() > 0) {
							DoctorGuideAutoActivity.this.titles.clear();
							DoctorGuideAutoActivity.this.titles.addAll(temps);
							initViewPager();
						} else {
							initViewPager();
						}
					}
				});
	}

}
