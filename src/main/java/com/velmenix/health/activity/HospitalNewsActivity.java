/*
 * Shows a hospital's news section: initWeight reads a navigation id, a hospital id and a module
 * name from the launching intent, shows the name in the title bar, and then method_Category
 * fetches that section's sub-categories. The category request is a GET whose query carries both
 * ids, and its JSON array reply is parsed into Category objects that replace the contents of
 * titles.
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

import java.util.ArrayList;

/**
 * Description :  医院-医院动态
 */
public class HospitalNewsActivity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;//标题栏
    @Bind(R.id.mIv_titleBg)
    ImageView mIvTitleBg;//指示器
    @Bind(R.id.mLl_title)
    LinearLayout mLlTitle;//标题栏容器
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.mHsv)
    HorizontalScrollView mHsv;//滑动条
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;//显示页面ViewPager

    /**
     * Holds the categories from the latest non-empty reply; it starts empty and keeps its old
     * contents when a reply is empty.
     */
    private ArrayList<Category> titles = new ArrayList<>();//存放标题名称
    private ArrayList<DoctorGuideFragment> mFragments = new ArrayList<>();//Fragment集合
    private HospitalNewsVpagerAdapter fragmentPagerAdapter;//自定义的适配器
    private PageChangeListenerForIndicator listenerForIndicator;//自定义的页面改变监听器
    private String navigateId;
    private String hospitalId = "";
    private DoctorGuideFragment fragment;
    private String titleName;//标题名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_news);
    }

    @Override
    public void initWeight() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Extra keys are string resources, so the launching screen must store its extras under
            // the same resource text; Bundle.getString gives null for an absent key, and that null
            // then replaces the empty default of hospitalId.
            navigateId = bundle.getString(getString(R.string.navigateId));//获取回传进来的Id查找二级页面
            hospitalId = bundle.getString(getString(R.string.hospitalId));//获取医院Id
            titleName = getIntent().getStringExtra(getString(R.string.moduleName));//获取标题名称
            baseTitle.getTitleTv().setText(titleName);//设置用户点击的标题名称
            // Runs last because the request reads navigateId and hospitalId, which are set just
            // above.
            method_Category();
        }
    }

    private void initFragment() {
    }

    /**
     * Title栏列表(获取二级页面Title)
     */
    private void method_Category() {
        ApiParams params = new ApiParams();
        params.with("navigateId", navigateId);
        params.with("hospitalId", hospitalId);
        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.Category_URL, params), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                // A TypeToken carries the element type ArrayList<Category>, which a plain class
                // literal cannot express for Gson.
                ArrayList<Category> temps = getGson().fromJson(response, new TypeToken<ArrayList<Category>>() {
                }.getType());
                // A reply of [] parses to an empty list and a blank reply to null; both skip the
                // swap, so titles is cleared only when replacements are ready.
                if (temps != null && temps.size() > 0) {
                    titles.clear();
                    titles.addAll(temps);
                }

            }
        });
    }

}
