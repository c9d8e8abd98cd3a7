/*
 * Shows the details of one medical case picked by id. onCreate reads the "id" extra, sets the
 * layout, shows the share button, hides the collect button and sends a GET request. When the
 * response parses as OK with data, UpDataUI fills in the title and description and builds one
 * question/answer fragment per case item. These go into a pager with a scrolling title strip whose
 * height follows the current page. Sharing is allowed only after a response has arrived, and its
 * payload is built once from the text on screen.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.fragment.inquiry.InquiryMedicalRecodsDetailsFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryMedicalRecordsDetailsResult;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.PageChangeListenerForIndicator;
import com.velmenix.health.widget.basetools.PageChangeListenerForIndicator1;
import com.velmenix.health.widget.basetools.ViewPagerForScrollView;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

import java.util.ArrayList;

/**
 * 病例详情
 *
 */
public class InquiryMedicalRecordsDetailsActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.btn_back)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.btn_share)
    private ImageView mShare;
    @ViewBindHelper.ViewID(R.id.btn_collection)
    private ImageView mCollect;
    @ViewBindHelper.ViewID(R.id.mHsv)
    private HorizontalScrollView mHsv;
    @ViewBindHelper.ViewID(R.id.title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.mLl_title)
    private LinearLayout mLl_title;
    @ViewBindHelper.ViewID(R.id.viewPager)
    private ViewPagerForScrollView mViewPager;
    @ViewBindHelper.ViewID(R.id.mIv_titleBg)
    private ImageView mIv_titleBg;
    /**
     * UpDataUI fills this list and the pager adapter is given the same list, so both see the same
     * fragments in the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Set as soon as any response arrives, before its content is checked. onClick lets share run
     * only once this is true.
     */
    private boolean isNetworkIsOk = false;
    @ViewBindHelper.ViewID(R.id.MedicalRecodesDetailTitle_TV)
    private TextView mMedicalRecodesDetailTitle_TV;
    @ViewBindHelper.ViewID(R.id.MedicalRecordsDes_TV)
    private TextView mMedicalRecordsDes_TV;
    /**
     * Case id taken from the launching Intent. It is sent as casesId and appended to the share
     * URL.
     */
    private String id;
    /**
     * Holds the pager's layout params so the page-change callback can change the height on this
     * same object and apply it again.
     */
    private ViewGroup.LayoutParams params;


    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            isNetworkIsOk = true;
            InquiryMedicalRecordsDetailsResult info = new JsonParser(response).parse(InquiryMedicalRecordsDetailsResult.class);
            // Only an OK response that carries data updates the views. Any other response leaves
            // them unfilled, but sharing is still enabled.
            if (info.isResponseOk() && info.data != null) {
                UpDataUI(info.data);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        setContentView(R.layout.activity_medical_recods_details);
        setCommonBackListener(mBack);
        mTitle.setText("病例详情");
        initView();
        initEvent();
        initData();

    }


    private void initData() {
        ApiParams params = new ApiParams();
        params.with("casesId", id);
        // The token is added only when one is available, so without it the request carries just
        // casesId.
        if (CommonUtil.getToken() != null) {
            params.with("token", CommonUtil.getToken());
        }
        getRequest("http://www.clinic.example:8686/doctor/api/cases/detail", params, Callback);

    }

    private void initView() {
        mShare.setVisibility(View.VISIBLE);
        mCollect.setVisibility(View.GONE);

    }

    private void initEvent() {
        mShare.setOnClickListener(this);
        mCollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A share click does nothing until a response has arrived. The collection case does
        // nothing, and its button was hidden in initView.
        switch (v.getId()) {
            case R.id.btn_share://分享
                if (isNetworkIsOk) {
                    share();
                }
                break;
            case R.id.btn_collection:
                break;

        }
    }


    private void UpDataUI(InquiryMedicalRecordsDetailsResult.MedicalRecordDetailsInfo info) {
        mMedicalRecodesDetailTitle_TV.setText(info.title);
        mMedicalRecordsDes_TV.setText(info.content);

        ArrayList<String> mNames = new ArrayList<String>();
        // Each case item adds one tab name and one fragment holding its question and answer as
        // arguments. Both lists grow in the same order, so tab i matches page i.
        for (int i = 0; i < info.list.size(); i++) {
            InquiryMedicalRecordsDetailsResult.CasesItemList _CasesItem = info.list.get(i);
            mNames.add(_CasesItem.name);
            InquiryMedicalRecodsDetailsFragment mInquiryMedicalRecodsDetailsFragment = new InquiryMedicalRecodsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_question", _CasesItem.question);
            bundle.putString("key_answer", _CasesItem.answer);
            mInquiryMedicalRecodsDetailsFragment.setArguments(bundle);
            fragments.add(mInquiryMedicalRecodsDetailsFragment);

        }

        // The indicator gets 3 when there are zero or one items, and the item count otherwise. For
        // example, 5 items give 5 and 1 item gives 3.
        int pageLimt = 3;
        if (mNames.size() > 1) {
            pageLimt = mNames.size();
        }
        params = mViewPager.getLayoutParams();
        PageChangeListenerForIndicator mPageChangeListenerForIndicator = new PageChangeListenerForIndicator1(this, pageLimt, mViewPager, mHsv, mLl_title, mIv_titleBg, new PageChangeListenerForIndicator1.PageChangeInterface() {

            @Override
            public void pageChange(int position) {

                // On each page change the pager height is set to the measured height of the child
                // at that index. This lets the pager fit the page now shown instead of keeping one
                // fixed height.
                params.height = mViewPager.getChildAt(position).getMeasuredHeight();
                mViewPager.setLayoutParams(params);

            }
        });
        mPageChangeListenerForIndicator.initTitle(mNames);
        mViewPager.setAdapter(new InquiryViewPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // The offscreen limit equals the item count, so every page is kept alive and its child
        // view stays available to be measured.
        mViewPager.setOffscreenPageLimit(mNames.size());
        mViewPager.addOnPageChangeListener(mPageChangeListenerForIndicator);
    }


    /**
     * 分享
     */
    public void share() {
        ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
    }

    private ShareContent shareContent;

    /**
     * Built lazily on the first share and then cached. Later shares reuse the title and text
     * captured at that first call.
     */
    private ShareContent getShareContent() {
        if (shareContent == null) {
            shareContent = new ShareContent();
            String url = "http://www.clinic.example:8686/doctor/api/cases/share/" + id;
            shareContent.shareTitle = "【病例详情】" + mMedicalRecodesDetailTitle_TV.getText().toString().trim();
            shareContent.titleUrl = url;
            String content = mMedicalRecordsDes_TV.getText().toString();
            // The preview is at most the first 10 characters plus "...". A 25-character
            // description gives 10 characters and "...", and a 4-character one gives all 4 and
            // "...".
            shareContent.text = content.substring(0, Math.min(10, content.length())) + "...";
            shareContent.url = url;
            shareContent.site = "互联网医院";
            shareContent.siteUrl = "http://www.portal.example/";
        }
        return shareContent;
    }


    /**
     * Backs the pager with the activity's fragment list and reports its size as the page count.
     */
    public class InquiryViewPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments;

        public InquiryViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int paramInt) {
            return this.fragments.get(paramInt);
        }

        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Only non-null observers are passed on to the superclass for removal.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }


}
