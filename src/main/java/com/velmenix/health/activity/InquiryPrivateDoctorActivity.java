/*
 * Builds the private-doctor landing screen: onCreate reads an optional hospital id from the
 * launching intent, wires the open-service button, and fires two independent GET requests, one for
 * carousel images and one for recommended doctors. The carousel response is padded with
 * wrap-around copies and turned into image pages and dot indicators. Rotation runs through a
 * scheduled executor started with the handler, whose advance message moves the pager forward one
 * page. Recommended doctors fill a grid capped at four entries, and tapping one opens the doctor
 * detail screen. onDestroy shuts the executor down and removes pending advance messages so nothing
 * moves the pager after teardown.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PrivateDoctorRecommendAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.protocol.model.MarqueeResultInfo;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.GridViewForScrollView;
import com.velmenix.health.widget.basetools.MyGroupHomePageChangeListener;
import com.velmenix.health.widget.basetools.ViewPagerForViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

@SuppressLint("HandlerLeak")
public class InquiryPrivateDoctorActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    TextView mTitle;
    @ViewBindHelper.ViewID(R.id.private_recommend_grid_view)
    GridViewForScrollView mGridView;
    @ViewBindHelper.ViewID(R.id.PrivateDoctorRadioGroup)
    RadioGroup mRadioGroup;
    @ViewBindHelper.ViewID(R.id.PrivateDoctorViewPager)
    ViewPager mViewPager;
    @ViewBindHelper.ViewID(R.id.id_open_private_doctor_service)
    LinearLayout mOpenPrivateDoctor;
    /**
     * One image page per entry of the padded adInfoList, so n carousel items give n + 2 pages;
     * rebuilt on every carousel response.
     */
    public List<View> mL_views;
    /**
     * Null until the first carousel response starts rotation, and reset to null in onDestroy; the
     * previous value is handed back to startExecutorService when rotation restarts.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Never null after onCreate; an empty string means no hospital filter for the recommendation
     * request and is still forwarded as-is to the order confirmation screen.
     */
    private String hospitalId;
    /**
     * Built with the no-argument constructor during activity construction, so it is tied to the
     * main thread's looper and its pager updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x11:
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                    break;
            }

        }
    };

    /**
     * Padded carousel list: the last item, then every fetched item, then the first item again.
     */
    private List<MarqueeResultInfo.MarqueeData> adInfoList = new ArrayList<MarqueeResultInfo.MarqueeData>();
    /**
     * Holds at most four doctors; the grid click listener indexes into it by grid position, so it
     * must stay in step with the adapter's list.
     */
    List<InquiryDoctorListResult.DoctorInfo> RecommendDoctors = new ArrayList<InquiryDoctorListResult.DoctorInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_private_doctor);
        hospitalId = getIntent().getStringExtra("hospitalId");
        // Defaulting to an empty string lets getRecommendPrivateDoctor call equals on it without a
        // null check.
        if (hospitalId == null) {
            hospitalId = "";
        }
        setCommonBackListener(mBack);
        mTitle.setText("私人医生");
        // The two requests are asynchronous and independent, so their responses may fill the
        // carousel and the grid in either order.
        getPrivateDoctorMarquee();

        openPrivateDoctor();

        getRecommendPrivateDoctor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        handler.removeMessages(0x11);
    }

    private void openPrivateDoctor() {
        mOpenPrivateDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryPrivateDoctorActivity.this, InquiryPrivateDoctorOrderConfirmationActivity.class);
                intent.putExtra("hospitalId", hospitalId);
                startActivity(intent);
            }
        });
    }

    //图片轮播
    private void getPrivateDoctorMarquee() {
        ApiParams params = new ApiParams();

        String Url = "http://www.hospital.example:8686/mom/api/marquee";
        params.with("model", "private_doctor");
        getRequest(Url, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                final MarqueeResultInfo info = new JsonParser(response).parse(MarqueeResultInfo.class);
                // On a failed or list-less response nothing is drawn and rotation is never
                // started, because fillLunBoData is the only place that starts the executor.
                if (info.getMarqueeData() == null || !info.isResponseOk()) {
                    return;
                }
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list must be skipped because fillLunBoData reads both the first
                        // and the last element, which throws on an empty list.
                        if (info.getMarqueeData().size() > 0) {
                            fillLunBoData(info.getMarqueeData());
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    //填充图片轮播
    private void fillLunBoData(List<MarqueeResultInfo.MarqueeData> datas) {
        // Cleared first so a repeated response replaces the padding instead of stacking onto it.
        adInfoList.clear();
        //轮播图补位：若datas有六个对象，则在头部添加最后一个对象，尾部添加第一个对象，补位后共8个对象
        adInfoList.add(datas.get(datas.size() - 1));
        adInfoList.addAll(datas);
        adInfoList.add(datas.get(0));

        mRadioGroup.removeAllViews();
        mL_views = new ArrayList<>();
        for (int i = 0; i < adInfoList.size(); i++) {
            // Each page gets its own round image parameter with a zero value and a fresh view
            // created from the application context.
            ImageParam param = new ImageParam(0f, ImageParam.Type.Round);
            final ExpandNetworkImageView img = new ExpandNetworkImageView(WishCloudApplication.application);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            final MarqueeResultInfo.MarqueeData marqueeData = adInfoList.get(i);
            // The photo field is a path appended to the server base before loading.
            VolleyUtil.loadImage("http://www.hospital.example:8686/mom" + marqueeData.getPhoto(), img, param);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read at click time from the entry captured for this page, so
                    // each page opens its own target.
                    String link = marqueeData.getLink();
                    CommonTool.getInstance().marqueeListClickCallback(InquiryPrivateDoctorActivity.this, link);
                }
            });
            mL_views.add(img);
        }
        if (mL_views.size() > 0) {
            //绘制点
            for (int i = 0; i < adInfoList.size() - 2; i++) {
                // Dots are drawn for the real items only: six fetched items give eight pages but
                // six dots, since the two wrap-around copies are excluded.
                CommonTool.getInstance().addPoint3(mRadioGroup, getResources().getDrawable(R.drawable.point_style3));
            }
            //设置默认选中第一个按钮
            if (mRadioGroup != null && mRadioGroup.getChildCount() > 0) {
                // Checks the first dot so the indicator has a selection before any page change
                // arrives.
                mRadioGroup.check(mRadioGroup.getChildAt(0).getId());

            }
            ViewPagerForViewAdapter mViewPagerAdapter = new ViewPagerForViewAdapter(mL_views);
            mViewPager.setAdapter(mViewPagerAdapter);

            mViewPager.addOnPageChangeListener(new MyGroupHomePageChangeListener(mRadioGroup, mViewPager));
            //初始位置设为第0项
            mViewPager.setCurrentItem(0, false);
            //设置缓存数目
            mViewPager.setOffscreenPageLimit(3);
        }
        //开始轮播
        final long intervalMilli = 4000;
        // Rotation starts with a 4000 ms interval; the returned executor replaces the field so
        // onDestroy can shut it down.
        scheduledExecutorService = CommonTool.getInstance().startExecutorService(scheduledExecutorService, intervalMilli, handler);
    }

    private void getRecommendPrivateDoctor() {
        ApiParams params = new ApiParams();
        params.with("sort", "sort");//排序字段
        // A value of 1 limits the list to recommended doctors; the hospital filter is added only
        // when an id was passed in.
        params.with("privateRecommend", "1");//只取推荐医生
        if (!hospitalId.equals("")) {
            params.with("hospitalId", hospitalId);//医院ID
        }

        getRequest("http://www.hospital.example:8686/doctor/api/doctor/findList", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquiryDoctorListResult result = new JsonParser(response).parse(InquiryDoctorListResult.class);
                // Each of these checks must pass before the grid is filled; otherwise the grid
                // keeps whatever it showed before.
                if (result.isResponseOk() && result.data != null && result.data.list != null) {
                    setRecommendDoctorAdapter(result.data.list);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });
    }

    private void setRecommendDoctorAdapter(List<InquiryDoctorListResult.DoctorInfo> list) {
        RecommendDoctors.clear();
        // Caps the grid at four: a list of 3 is shown whole, while a list of 7 keeps only indices
        // 0 to 3.
        if (list.size() < 5) {
            RecommendDoctors.addAll(list);
        } else {
            for (int i = 0; i < 4; i++) {
                RecommendDoctors.add(list.get(i));
            }
        }
        // A new adapter is created on every response, backed by RecommendDoctors, which the click
        // listener also reads.
        PrivateDoctorRecommendAdapter _mAdapter = new PrivateDoctorRecommendAdapter(this, RecommendDoctors);
        mGridView.setAdapter(_mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_DOCTOR_ID, RecommendDoctors.get(position).doctorId);
                launchActivity(InquiryDoctorDetailActivity.class, bundle);
            }
        });

    }
}
