/*
 * Shows a doctor-guide screen whose tabs are a category list fetched from the server for the
 * navigation and hospital ids in the launching intent. initWeight reads the extras, sets the title
 * and starts the request. When a non-empty list arrives, initFragment builds one
 * DoctorGuideFragment per category, sets them on the ViewPager and hands the pager, horizontal
 * scroller, title strip and background image to an indicator listener. The @Bind fields are filled
 * by the generated binder and must be set before initWeight touches them.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.adapter.HospitalNewsVpagerAdapter;
import com.velmenix.health.fragment.DoctorGuideFragment;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.Category;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.PageChangeListenerForIndicator;
import com.velmenix.health.widget.basetools.PageChangeListenerForIndicator1;

import java.util.ArrayList;

public class DoctorGuideActivity extends FinalActivity {

    @Bind(R.id.mLl_title)
    LinearLayout mLl_title;
    //导航id
    private String navigateId;
    /**
     * Replaced by the intent extra, then sent as a request parameter and passed to every fragment.
     */
    private String hospitalId = "";
    private HospitalNewsVpagerAdapter fragmentPagerAdapter;
    private PageChangeListenerForIndicator listenerForIndicator;
    @Bind(R.id.mIv_titleBg)
    ImageView mIv_titleBg;
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.mHsv)
    HorizontalScrollView mHsv;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    private String titleName;
    /**
     * Kept in the same order as titles, so page i shows the category at titles index i;
     * initFragment only appends to it.
     */
    private ArrayList<DoctorGuideFragment> mFragments = new ArrayList<>();
    private ArrayList<Category> titles = new ArrayList<>();
    private DoctorGuideFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_guide);
    }

    @Override
    public void initWeight() {
        // The three extra keys are string resources, so the launching screen must use the same
        // names.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            navigateId = bundle.getString(getString(R.string.navigateId));
            hospitalId = bundle.getString(getString(R.string.hospitalId));
            titleName = getIntent().getStringExtra(getString(R.string.moduleName));
            baseTitle.getTitleTv().setText(titleName);
            method_Category();
        }

        // This listener does nothing and is replaced by the indicator listener once initFragment
        // runs, so page events only matter after the categories load.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void method_Category() {
        ApiParams params = new ApiParams();
        params.with("navigateId", navigateId);
        params.with("hospitalId", hospitalId);
        // The GET url carries navigateId and hospitalId as query parameters, and the body is
        // parsed as a JSON array of Category.
        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.Category_URL, params), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String t) {
                LogUtils.e(url);
                LogUtils.e(t);
                ArrayList<Category> temps = getGson().fromJson(t, new TypeToken<ArrayList<Category>>() {
                }.getType());
                // A null or empty result leaves titles and the pager untouched, so the screen gets
                // no pages.
                if (temps != null && temps.size() > 0) {
                    DoctorGuideActivity.this.titles.clear();
                    DoctorGuideActivity.this.titles.addAll(temps);
                    initFragment();
                }
            }
        });
    }

    private void initFragment() {
        for (int i = 0; i < titles.size(); i++) {
            fragment = DoctorGuideFragment.newInstance(titles.get(i).id,hospitalId);
            mFragments.add(fragment);
        }
        fragmentPagerAdapter = new HospitalNewsVpagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // The indicator gets the tab count plus the pager, scroller, title strip and background
        // image so it can move the highlight as pages change. Its callback is empty, and
        // initTitle2 then fills the strip from titles.
        listenerForIndicator = new PageChangeListenerForIndicator1(this,
                titles.size(), mViewPager, mHsv, mLl_title,
                mIv_titleBg, new PageChangeListenerForIndicator1.PageChangeInterface() {

            @Override
            public void pageChange(int selectPosition) {
            }
        });
        listenerForIndicator.initTitle2(titles);
        // Replaces the empty listener set in initWeight, so page changes now drive the indicator.
        mViewPager.setOnPageChangeListener(listenerForIndicator);
        mViewPager.setCurrentItem(0);
        // With n categories this keeps n-1 pages beside the current one, so every page stays
        // loaded; for 4 categories the limit is 3.
        mViewPager.setOffscreenPageLimit(titles.size() - 1);
    }
}
