/*
 * Shows one doctor's profile page and lets the user book one of the doctor's services. onCreate
 * reads the doctor id and free-clinic flag from the intent, binds clicks and loads comments. Each
 * onResume refetches the doctor detail (plus the user's open sessions when logged in) and the
 * weekly schedule. The detail callback stores mDoctorDetail, which most click handlers and
 * computePayPrice read. A tapped schedule slot records time_flag and startTime. A consult tap
 * packs these with price and doctor fields into a bundle, and a session lookup then opens either
 * the waiting room or the medical-information form. A successful form result opens a chat and
 * closes this page.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.InquiryDoctorCommitAdapter;
import com.velmenix.health.adapter.PaiBanHsvGridViewAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorCommitResult;
import com.velmenix.health.protocol.model.InquiryDoctorDetailResult;
import com.velmenix.health.protocol.model.InquiryDoctorDetailSettingResult;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PanBanResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.StringUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.ListviewForScrollView;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家介绍
 */
@SuppressLint("SetTextI18n")
public class InquiryDoctorDetailActivity extends BaseActivity implements PaiBanHsvGridViewAdapter.chooseGuaHaoListener {

    /**
     * Drives the header follow icon and whether a tap follows or unfollows. UpDataUI only ever
     * sets it to true from the response; only a successful cancelAttention sets it back to false.
     */
    private boolean isAttention = false;
    @ViewBindHelper.ViewID(R.id.rl_head)
    private RelativeLayout rlHead;
    @ViewBindHelper.ViewID(R.id.video_flag_iv_p)
    private ImageView ivPrivate;
    @ViewBindHelper.ViewID(R.id.yizhen_iv)
    private ImageView ivYiZhen;
    @ViewBindHelper.ViewID(R.id.inquiry_doctor_detail)
    private RelativeLayout inquiry_doctor_detail;
    @ViewBindHelper.ViewID(R.id.DoctorDetailScrollView)
    private ScrollView DoctorDetailScrollView;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mLeftImage;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.ComeAttention)
    private ImageView mComeAttention;
    //分享界面初始化
    @ViewBindHelper.ViewID(R.id.ComeShared)
    private ImageView mComeShared;
    @ViewBindHelper.ViewID(R.id.private_doctor)
    private TextView mPrivateDoctor;
    @ViewBindHelper.ViewID(R.id.yizhen)
    private LinearLayout llYiZhen;
    @ViewBindHelper.ViewID(R.id.video_flag_iv)
    private ImageView video_flag_iv;
    @ViewBindHelper.ViewID(R.id.tv_flag_iv)
    private ImageView tv_flag_iv;
    @ViewBindHelper.ViewID(R.id.ll_pay)
    private LinearLayout llPay;

    /**
     * Built on the first share and reused afterwards, so later reloads of the doctor detail do not
     * change what is shared.
     */
    private ShareContent shareContent;
    /**
     * Read once from the launching intent in onCreate. Every request on this page sends it as
     * doctorId, and the session scans compare session doctor ids against it.
     */
    private String DoctorId;
    private String DoctorStatus;
    /**
     * "1" puts the page in free-clinic mode; empty, null or anything else means online clinic.
     * Tapping the free-clinic row sets "1" and selectNetWork sets "0". getSessionsData(String,
     * Bundle) reads it to choose the module code and, in free mode, to force the price to "0.0".
     */
    private String isFree = "";

    //基本信息页初始化
    @ViewBindHelper.ViewID(R.id.InquiryDoctorPhoto_ENIV)
    private ExpandNetworkImageView mInquiryDoctorPhoto_ENIV;//头像
    @ViewBindHelper.ViewID(R.id.DoctorName_TV)
    private TextView mDoctorName_TV;//姓名
    @ViewBindHelper.ViewID(R.id.DoctorOffice_TV)
    private TextView mDoctorOffice_TV;//科室
    @ViewBindHelper.ViewID(R.id.TWPriceOrFreeTimes_TV)
    private TextView mTWPriceOrFreeTimes_TV;//图文咨询价格/免费剩余名额
    @ViewBindHelper.ViewID(R.id.ChangeTextShow_TV)
    private TextView mChangeTextShow_TV;//图文咨询类型
    @ViewBindHelper.ViewID(R.id.FreeTimes_TV)
    private TextView mFreeTimes_TV;//今日义诊
    @ViewBindHelper.ViewID(R.id.VideoConsulting_LL)
    private LinearLayout mVideoConsulting_LL;//网络视频问诊
    @ViewBindHelper.ViewID(R.id.VideoPrice_TV)
    private TextView mVideoPrice_TV;//网络视频问诊价格
    @ViewBindHelper.ViewID(R.id.VideoConsulting_LL_p)
    private LinearLayout llPrivate;//私人医生
    @ViewBindHelper.ViewID(R.id.VideoPrice_TV_p)
    private TextView tvPrivate;//私人医生
    @ViewBindHelper.ViewID(R.id.PictureConsulting_LL)
    private LinearLayout mPictureConsulting_LL;//图文咨询
    @ViewBindHelper.ViewID(R.id.id_setting_time)
    private LinearLayout id_setting_time;//出诊时间

    //工作数据页初始化
    @ViewBindHelper.ViewID(R.id.CommentCount_TV)
    private TextView mCommentCount_TV;//评价量
    @ViewBindHelper.ViewID(R.id.AttentionCount_TV)
    private TextView mAttentionCount_TV;//关注数
    @ViewBindHelper.ViewID(R.id.AdvisoryCount_TV)
    private TextView mAdvisoryCount_TV;//咨询数
    @ViewBindHelper.ViewID(R.id.InquiryFreeClinic_TV)
    private TextView mInquiryFreeClinic_TV;//免费义诊
    @ViewBindHelper.ViewID(R.id.FreeTime_TV)
    private TextView mFreeTime_TV;//时间

    //推荐页初始化
    @ViewBindHelper.ViewID(R.id.doctorGood)
    private TextView mDoctorGood;//擅长
    @ViewBindHelper.ViewID(R.id.doctorInt)
    private TextView mDoctorInt;//简介
    @ViewBindHelper.ViewID(R.id.DoctorHospitalNameAndPosition_TV)
    private TextView mDoctorHospitalNameAndPosition_TV;//所在科室职称
    @ViewBindHelper.ViewID(R.id.InquiryDoctorDetailWonderfulCommentListView)
    private ListviewForScrollView mInquiryDoctorDetailWonderfulCommentListView;//精彩评价
    @ViewBindHelper.ViewID(R.id.LookMoreWonderfulComment_TV)
    private TextView mLookMoreWonderfulComment_TV;//查看更多
    @ViewBindHelper.ViewID(R.id.InquiryLookMoreWonderfulComment_RL)
    private RelativeLayout mInquiryLookMoreWonderfulComment_RL;//查看更多整个子布局


    private String FreeTimes = "0";
    private boolean isNoWork;


    private String twStatus;//图文状态
    @ViewBindHelper.ViewID(R.id.video_inquriy_tv)
    private TextView mVideoInquiry_TV;
    @ViewBindHelper.ViewID(R.id.AdvisoryDoctor_TV)
    private TextView mAdvisoryDoctor_TV;

    /**
     * Set to true when the first detail response arrives, even one with a failed status, and never
     * reset. Share and follow taps do nothing until then.
     */
    private boolean isNetWorkIsOk = false;

    /**
     * These share fields are captured in UpDataUI and read by getShareContent.
     */
    private String hospitalName;//获取分享内容的变量
    String doctorPhotoURL, doctorName, hospitalOffice;
    /**
     * Written as a side effect by DoctorForPrivateDoctor and DoctorForSessionIng when they find a
     * matching session, then passed to the chat screen.
     */
    private String mRoomId;//聊天时所用的ID
    private int TouchWeekNum;//点击的周几
    //list的初始化
    List<InquirySessionDoctorListResult.SessionDoctorInfo> DataSources = new ArrayList<>();
    //判断是展示的啥时间
    private boolean isFreeClinic = true;
    /**
     * Today's index from getWeekOfDate, 0 for Sunday through 6 for Saturday, refreshed each time
     * the consult settings are applied.
     */
    private int currentWeek;
    @ViewBindHelper.ViewID(R.id.AvgScore_TV)
    private TextView mAvgScore_TV;

    /**
     * Login record reloaded from SystemConfig after a successful binding response. gotoHos(false)
     * reads its hospital name and id, so it must be loaded before that call.
     */
    private LoginResultInfo info;

    @ViewBindHelper.ViewID(R.id.tv_today)
    private TextView tvToday;
    private String name;
    /**
     * Half-day code of the chosen schedule slot: "am", "pm" or "nt". It is passed on as
     * key_day_part and stays null until a slot is chosen.
     */
    String time_flag;
    /**
     * First five characters of the chosen slot's start time, e.g. "08:30:00" becomes "08:30"; null
     * until a slot is chosen.
     */
    String startTime;

    @ViewBindHelper.ViewID(R.id.pan_ban_ll)
    private LinearLayout pan_ban_ll;

    /**
     * Recreated by fillPaiBanView every time the schedule arrives, and null before the first
     * schedule response.
     */
    PaiBanHsvGridViewAdapter mPaiBanAdapter;

    /**
     * One entry per schedule day, shared with the grid adapter. chooseGuaHao flips the selection
     * flags of its entries in place, so it is refilled rather than replaced.
     */
    ArrayList<PanBanResultInfo.PanBanInfo> paiBanList = new ArrayList<>();


    /**
     * Flow: the intent extras are read first because the branches below depend on isFree and name.
     * Then the layout is set, listeners are bound, and comments load once. Finally a default
     * service is picked by a delayed simulated click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be absent, leaving DoctorId, isFree or name null. A null isFree is handled
        // like an empty one by TextUtils.isEmpty below.
        if (getIntent() != null) {
            DoctorId = getIntent().getStringExtra(Constant.KEY_DOCTOR_ID);
            isFree = getIntent().getStringExtra("key_free_doctor");
            name = getIntent().getStringExtra("name");
        }
        setContentView(R.layout.activity_inquiry_doctor_detail);
        setCommonBackListener(mLeftImage);
        // Starts with no slot chosen, so doctorZXSettingState takes the branch that hides the
        // schedule panel on the first load.
        isChoosePanBan = false;
        initEvent();
        initComment();
        subscribeRule();
        // Free-clinic entry: the title becomes the passed name, and the free-consult button is
        // shown and enabled. After one second the free-clinic row is clicked so its selected state
        // is set.
        if (!TextUtils.isEmpty(isFree)) {
            if (isFree.equals("1")) {
                if (!TextUtils.isEmpty(name)) {
                    mTitle.setText(name);
                }
                mAdvisoryDoctor_TV.setVisibility(View.VISIBLE);
                llYiZhen.setVisibility(View.VISIBLE);
                mAdvisoryDoctor_TV.setClickable(true);
                llYiZhen.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llYiZhen.performClick();
                    }
                }, 1000);
            } else {
                mTitle.setText("专家介绍");
                // The consult button stays unclickable until the delayed click below has chosen
                // the online clinic, and only then is it enabled again.
                mAdvisoryDoctor_TV.setClickable(false);
                // selectNetWork ignores the click while mDoctorDetail is still null. The
                // one-second delay leaves time for the detail request that onResume starts.
                mVideoConsulting_LL.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoConsulting_LL.performClick();
                        mAdvisoryDoctor_TV.setClickable(true);
                    }
                }, 1000);
            }
        } else {
            mTitle.setText("专家介绍");
            mAdvisoryDoctor_TV.setClickable(false);

            mVideoConsulting_LL.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoConsulting_LL.performClick();
                    mAdvisoryDoctor_TV.setClickable(true);
                }
            }, 1000);
        }
    }

    /**
     * Fetches this doctor's schedule. On a good response with data it replaces paiBanList and
     * rebuilds the grid; errors are only logged, so any earlier grid stays as it was.
     */
    private void initPaibanData() {
        ApiParams params = new ApiParams();
        params.with("doctorId", DoctorId);
        getRequest("http://www.hospital.example:8686/doctor/api/doctorNcSchedule/list",
                params, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.v("link", response);
                        PanBanResultInfo resultInfo = WishCloudApplication.getInstance().getGson().fromJson(
                                response, PanBanResultInfo.class);
                        if (resultInfo.isResponseOk() && resultInfo.data != null) {
                            // Clearing and refilling keeps the same list instance that the adapter
                            // and prePosition index into.
                            paiBanList.clear();
                            paiBanList.addAll(resultInfo.data);
                            fillPaiBanView();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        Log.v("link", url);
                    }
                }
        );
    }

    /**
     * 排班填充
     */
    private void fillPaiBanView() {
        // Lays the schedule out as a single row with one column per day, sized in
        // density-independent units. The grid's width therefore grows with the number of days and
        // can exceed the screen.
        GridView gridView = (GridView) findViewById(R.id.hsvGridView);
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //定义Gridview需要的属性
        int size = paiBanList.size();
        float density = dm.density;
        //计算出Gridview组件的实际宽度
        int gridviewWidth = (int) (size * (67.4) * density);
        //设置每个Item的宽度
        int itemWidth = (int) (66.4 * density);
        //设置Gridview组件的属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(2);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Setting as many columns as there are days keeps every day in one row instead of
        // wrapping.
        gridView.setNumColumns(paiBanList.size());
        mPaiBanAdapter = new PaiBanHsvGridViewAdapter(InquiryDoctorDetailActivity.this, paiBanList, true);
        gridView.setAdapter(mPaiBanAdapter);
        // Registers this activity, so slot taps inside the grid come back through chooseGuaHao.
        mPaiBanAdapter.setChooseGuaHaoListener(this);
        gridView.setFocusable(false);
    }

    /**
     * 号源规则按钮
     */
    private void subscribeRule() {
        TextView subscribe_rule_tv = (TextView) findViewById(R.id.subscribe_rule_tv);
        subscribe_rule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SubscribeRuleActivity.class);
            }
        });
    }

    //进入页面刷新
    @Override
    protected void onResume() {
        // Runs on every return to the page, for example after the medical form or a login screen.
        // It reloads the detail and the schedule, so counts, prices and availability are current.
        super.onResume();
        initData();
        initPaibanData();
        // The consult button is disabled again on each resume. The free-clinic path re-enables it
        // at once; the other paths re-enable it only after the delayed online-clinic click.
        mAdvisoryDoctor_TV.setClickable(false);
        if (!TextUtils.isEmpty(isFree)) {
            if (isFree.equals("1")) {
                mAdvisoryDoctor_TV.setVisibility(View.VISIBLE);
                mAdvisoryDoctor_TV.setClickable(true);
            } else {
                mVideoConsulting_LL.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoConsulting_LL.performClick();
                        mAdvisoryDoctor_TV.setClickable(true);
                    }
                }, 1000);
            }
        } else {
            mVideoConsulting_LL.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoConsulting_LL.performClick();
                    mAdvisoryDoctor_TV.setClickable(true);
                }
            }, 1000);
        }
    }

    private String currentTime = "";

    //请求医生详情
    private void initData() {
        ApiParams params = new ApiParams();
        params.with("doctorId", DoctorId);
        if (CommonUtil.getToken() != null) {//登录用户
            // Sessions are appended to DataSources without clearing it first. The scans stop at
            // the first match, so repeated entries do not change their answer.
            getSessionsData();
            params.with("token", CommonUtil.getToken());
        }
        getRequest("http://www.hospital.example:8686/doctor/api/doctor/findById", params, CallBack);
    }

    //获取会话列表
    private void getSessionsData() {
        ApiParams params = new ApiParams();
        params.with("sessionStatus", 0);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                if (result.isResponseOk()) {
                    if (result.data != null) {
                        if (result.data.size() > 0) {
                            DataSources.addAll(result.data);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    private String weekDays;
    private String weekTs;
    private String[] weekData;
    private String[] weekTime;

    //获取医生评论
    private void initComment() {
        ApiParams params = new ApiParams();
        params.with("doctorId", DoctorId);
        params.with("pageSize", 4);
        params.with("pageNo", 1);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/comment/findList", params, CommentCallBack);
    }

    //精彩评论的请求回调
    VolleyUtil.HttpCallback CommentCallBack = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            InquiryDoctorCommitResult result = new JsonParser(response).parse(InquiryDoctorCommitResult.class);
            if (result.isResponseOk()) {
                if (result.data != null) {
                    if (result.data.list != null) {
                        if (result.data.list.size() > 0) {//如果列表的长度为0显示暂无评论
                            InquiryDoctorCommitAdapter mAdapter = new InquiryDoctorCommitAdapter(result.data.list);
                            mInquiryDoctorDetailWonderfulCommentListView.setAdapter(mAdapter);
                            mLookMoreWonderfulComment_TV.setText("查看更多");
                        } else {
                            mLookMoreWonderfulComment_TV.setText("暂无评论");
                        }
                    } else {
                        mLookMoreWonderfulComment_TV.setText("暂无评论");
                    }
                } else {
                    mLookMoreWonderfulComment_TV.setText("暂无评论");
                }
            } else {
                mLookMoreWonderfulComment_TV.setText("暂无评论");
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    //事件监听
    private void initEvent() {
        // Every listener routes into the single onClick below, which dispatches on the view id.
        mComeAttention.setOnClickListener(this);
        mComeShared.setOnClickListener(this);
        llYiZhen.setOnClickListener(this);
        mVideoConsulting_LL.setOnClickListener(this);
        llPrivate.setOnClickListener(this);
        ivPrivate.setOnClickListener(this);
        video_flag_iv.setOnClickListener(this);
        ivYiZhen.setOnClickListener(this);
        mPictureConsulting_LL.setOnClickListener(this);
        mInquiryLookMoreWonderfulComment_RL.setOnClickListener(this);
        mLookMoreWonderfulComment_TV.setOnClickListener(this);

        mAdvisoryDoctor_TV.setOnClickListener(this);
        mPrivateDoctor.setOnClickListener(this);
        mVideoInquiry_TV.setOnClickListener(this);
    }

    //控件点击事件
    @Override
    public void onClick(final View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Private doctor: a logged-in user with an existing private-doctor session goes
            // straight to that chat room, using the mRoomId just set by the scan. Other logged-in
            // users go to order confirmation. Logged-out users go to phone input.
            case R.id.private_doctor:
                Bundle bundleDoctorInfo = new Bundle();
                if (CommonUtil.getToken() != null) {
                    //是否是私人医生用户
                    if (DoctorForPrivateDoctor()) {
                        bundleDoctorInfo.putBoolean("key_is_private_doctor", true);
                        bundleDoctorInfo.putString(Constant.KEY_INQUIRY_CHART_ROOM_ID, mRoomId);
                        bundleDoctorInfo.putString(Constant.KEY_DOCTOR_ID, DoctorId);
                        bundleDoctorInfo.putString("doctor", DoctorId);
                        launchActivity(InquirySessionChartActivity.class, bundleDoctorInfo);
                    } else {
                        // Copies fields from the loaded detail into a parcelable DoctorInfo for
                        // the order screen. This requires mDoctorDetail to be set.
                        InquiryDoctorListResult.DoctorInfo doctorInfo = new InquiryDoctorListResult.DoctorInfo();
                        doctorInfo.doctorId = mDoctorDetail.doctorId;
                        doctorInfo.doctorName = mDoctorDetail.doctorName;
                        doctorInfo.hospitalName = mDoctorDetail.hospitalName;
                        doctorInfo.office = mDoctorDetail.office;
                        doctorInfo.good = mDoctorDetail.good;
                        doctorInfo.good = mDoctorDetail.gender;
                        doctorInfo.priceList = mDoctorDetail.priceList;
                        doctorInfo.privateDoctorEnabled = mDoctorDetail.privateDoctorEnabled;
                        bundleDoctorInfo.putParcelable(Constant.KEY_DOCTOR_INFO, doctorInfo);
                        launchActivity(InquiryPrivateDoctorOrderConfirmationActivity.class, bundleDoctorInfo);
                    }
                } else {
                    launchActivity(InputPhoneActivity.class);
                }
                break;

            // Online clinic: the department string joins every unit's departmentName with no
            // separator, e.g. "内科" and "儿科" give "内科儿科". trim only strips the ends.
            case R.id.video_inquriy_tv://网络门诊
                String departmentFree = "";
                if (mDoctorDetail.unitsName != null && mDoctorDetail.unitsName.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mDoctorDetail.unitsName.size(); i++) {
                        sb.append(mDoctorDetail.unitsName.get(i).departmentName);
                    }
                    departmentFree = sb.toString().trim();
                }
                bundle.putString("key_day_part", time_flag);
                bundle.putString("key_department", departmentFree);
                // mPrice was set by computePayPrice(2) from selectNetWork or chooseGuaHao, e.g.
                // 50.0 is sent as "50.0".
                bundle.putString(Constant.KEY_PRICE, "" + mPrice);
                bundle.putString(Constant.KEY_DOCTOR_ID, mDoctorDetail.doctorId);
                bundle.putString("hospitalId", mDoctorDetail.hospitalId);
                bundle.putString(Constant.KEY_DOCTOR_NAME, mDoctorDetail.doctorName);
                // startTime and time_flag are still null here unless a schedule slot has been
                // chosen.
                bundle.putString(Constant.KEY_START_TIME, startTime);
                bundle.putString(Constant.KEY_DOCTOR_OFFICE, mDoctorDetail.office);
                bundle.putString(Constant.KEY_HOSPITAL_NAME, mDoctorDetail.hospitalName);
                // When logged in, the session lookup decides between the waiting room and the
                // medical-information form.
                if (CommonUtil.getToken() != null) {
                    getSessionsData(mDoctorDetail.doctorId, bundle);
                } else {
                    launchActivity(InputPhoneActivity.class);
                }
                break;

            case R.id.AdvisoryDoctor_TV:// 免费义诊
                // Ignores the tap until the doctor detail has loaded, because every field below
                // comes from it.
                if (mDoctorDetail == null) {
                    break;
                }
                String department = "";
                if (mDoctorDetail.unitsName != null && mDoctorDetail.unitsName.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mDoctorDetail.unitsName.size(); i++) {
                        sb.append(mDoctorDetail.unitsName.get(i).departmentName);
                    }
                    department = sb.toString().trim();
                }
                bundle.putString("key_day_part", time_flag);
                bundle.putString("key_department", department);
                // The free-clinic price from the settings. getSessionsData overwrites KEY_PRICE
                // with "0.0" when isFree is "1".
                bundle.putString(Constant.KEY_PRICE, "" + mDoctorDetail.doctorZxSetting.freeClinicPrice);

                bundle.putString(Constant.KEY_DOCTOR_ID, mDoctorDetail.doctorId);
                bundle.putString("hospitalId", mDoctorDetail.hospitalId);
                bundle.putString(Constant.KEY_DOCTOR_NAME, mDoctorDetail.doctorName);
                bundle.putString(Constant.KEY_START_TIME, startTime);
                bundle.putString(Constant.KEY_DOCTOR_OFFICE, mDoctorDetail.office);
                bundle.putString(Constant.KEY_HOSPITAL_NAME, mDoctorDetail.hospitalName);
                if (CommonUtil.getToken() != null) {
                    getSessionsData(mDoctorDetail.doctorId, bundle);
                } else {
                    launchActivity(InputPhoneActivity.class);
                }
                break;

            case R.id.InquiryLookMoreWonderfulComment_RL://查看更多评价子布局
                bundle.putString(Constant.KEY_DOCTOR_ID, DoctorId);
                launchActivity(InquiryDoctorAllCommentActivity.class, bundle);
                break;

            case R.id.LookMoreWonderfulComment_TV://查看更多TV
                Bundle bundle1 = new Bundle();
                bundle1.putString(Constant.KEY_DOCTOR_ID, DoctorId);
                launchActivity(InquiryDoctorAllCommentActivity.class, bundle1);
                break;

            case R.id.ComeShared://分享
                // Sharing waits for the detail response because getShareContent uses the name,
                // office and photo captured in UpDataUI.
                if (isNetWorkIsOk) {
                    share();
                }
                break;

            // When logged in, the tap follows or unfollows depending on isAttention; each request
            // refreshes the page on success. Logged-out taps call getToken instead.
            case R.id.ComeAttention://关注取关判断操作
                if (isNetWorkIsOk) {
                    if (CommonUtil.getToken() != null) {
                        if (isAttention) {
                            cancelAttention();
                        } else {
                            addAttention();
                        }
                    } else {
                        getToken();
                    }
                }
                break;

            case R.id.PictureConsulting_LL://图文咨询点击跳转
                // zxTw "1" means picture consultation is enabled. Selecting it shows the visit
                // times, hides the schedule, drops any chosen slot and prices the picture service.
                if (TextUtils.equals("1", mDoctorDetail.doctorZxSetting.zxTw)) {
                    id_setting_time.setVisibility(View.VISIBLE);
                    pan_ban_ll.setVisibility(View.GONE);

                    tv_flag_iv.setSelected(true);
                    video_flag_iv.setSelected(false);
                    mVideoInquiry_TV.setVisibility(View.GONE);
                    mAdvisoryDoctor_TV.setVisibility(View.VISIBLE);
                    isChoosePanBan = false;
                    computePayPrice(1);

                } else {
                    showToast("未开通");
                }
                break;
            case R.id.VideoConsulting_LL:// 选择网络门诊
                selectNetWork();
                break;

            // Switches to free-clinic mode, so the next submission uses the free module and a zero
            // price. It does not check that the detail has loaded.
            case R.id.yizhen:
                isFree = "1";
                mAdvisoryDoctor_TV.setVisibility(View.VISIBLE);
                mVideoInquiry_TV.setVisibility(View.GONE);

                ivYiZhen.setSelected(true);
                video_flag_iv.setSelected(false);
                break;
            // The private-doctor row works only when privateDoctorEnabled is "1". priceList must
            // have at least two colons: the third colon part is split on commas, and its first
            // item is the price, e.g. "a:b:300,600" shows "私人医生 ￥300元/次".
            case R.id.VideoConsulting_LL_p:
                // 选择私人医生
                if (mDoctorDetail != null) {
                    if (!TextUtils.isEmpty(mDoctorDetail.privateDoctorEnabled)) {
                        if ("1".equals(mDoctorDetail.privateDoctorEnabled)) {

                            ivPrivate.setSelected(true);
                            video_flag_iv.setSelected(false);
                            mVideoInquiry_TV.setVisibility(View.GONE);
                            mAdvisoryDoctor_TV.setVisibility(View.GONE);
                            mPrivateDoctor.setVisibility(View.VISIBLE);
                            mVideoInquiry_TV.setVisibility(View.GONE);
                            String strs[] = mDoctorDetail.priceList.split(":")[2].split(",");
                            mPrivateDoctor.setText("私人医生 ￥" + strs[0] + "元/次");
                        } else {
                            showToast("该医生未开通私人医生");
                        }
                    } else {
                        showToast("该医生未开通私人医生");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择网络门诊
     */
    private void selectNetWork() {
        // Requires the detail to be loaded, and zxVideo "0" means the online clinic is not
        // enabled. Otherwise the online row is marked selected, isFree becomes "0" and the button
        // shows the video price. mPrice is then recomputed for the video service.
        if (mDoctorDetail != null) {
            if (mDoctorDetail.doctorZxSetting.zxVideo.equals("0")) {
                showToast("该医生未开通网络门诊");
            } else {
                isFree = "0";
                tv_flag_iv.setSelected(false);
                ivPrivate.setSelected(false);
                video_flag_iv.setSelected(true);
                ivYiZhen.setSelected(false);
                id_setting_time.setVisibility(View.VISIBLE);

                mVideoInquiry_TV.setVisibility(View.VISIBLE);

                // A discounted videoOffer is shown when it is non-empty and not the literal text
                // "null"; otherwise the list videoPrice is used.
                if (!TextUtils.isEmpty(mDoctorDetail.doctorZxSetting.videoOffer) && !"null".equals(mDoctorDetail.doctorZxSetting.videoOffer)) {
                    if (!TextUtils.isEmpty(mDoctorDetail.doctorZxSetting.videoOffer)) {
                        mVideoInquiry_TV.setText("网络门诊 ￥" + mDoctorDetail.doctorZxSetting.videoOffer + "元/次");
                    }
                } else {
                    mVideoInquiry_TV.setText("网络门诊 ￥" + mDoctorDetail.doctorZxSetting.videoPrice + "元/次");
                }
                mAdvisoryDoctor_TV.setVisibility(View.GONE);
                mPrivateDoctor.setVisibility(View.GONE);
                computePayPrice(2);
            }
        }
    }

    //医生详情
    InquiryDoctorDetailResult.DoctorDetailData mDoctorDetail;

    //数据回调
    VolleyUtil.HttpCallback CallBack = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            Log.e("网络诊间hyc222", response);
            isNetWorkIsOk = true;
            InquiryDoctorDetailResult result = new JsonParser(response).parse(InquiryDoctorDetailResult.class);
            if (result.isResponseOk()) {
                if (result.data != null) {
                    // Assumes the response always carries a doctorZxSetting object when data is
                    // present.
                    if (TextUtils.isEmpty(result.data.doctorZxSetting.videoPrice)) {
                        result.data.doctorZxSetting.videoPrice = "0";
                    }
                    UpDataUI(result.data);
                } else {
                    showToast("获取医生信息失败");
                    finish();
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };
    //工作状态数据回调
    VolleyUtil.HttpCallback SettingCallBack = new VolleyUtil.HttpCallback() {
        // Applies a separate settings response. When picture consultation is enabled, the graphic
        // price is refreshed, then the picture label shows either the paid price (quota "0" or no
        // free clinic) or the remaining free quota. The free-clinic row shows today's remainTimes
        // only when TouchWeekNum equals currentWeek, and freeTimes for other days.
        @SuppressLint("SetTextI18n")
        @Override
        public void onResponse(String url, String response) {
            InquiryDoctorDetailSettingResult result = new JsonParser(response).parse(InquiryDoctorDetailSettingResult.class);
            if (result.isResponseOk()) {
                InquiryDoctorDetailSettingResult.DoctorSettingData data = result.data;
                twStatus = data.zxTw;
                if (TextUtils.equals("1", data.zxTw)) {
                    refreshDoctorPrice(data);
                    if (isFreeClinic) {
                        if ("0".equals(data.remainTimes)) {
                            if (!TextUtils.isEmpty(data.graphicOffer) && !"null".equals(data.graphicOffer)) {
                                if (!TextUtils.isEmpty(data.graphicOffer)) {
                                    mTWPriceOrFreeTimes_TV.setText(data.graphicOffer + "元/次");
                                }
                            } else {
                                mTWPriceOrFreeTimes_TV.setText(data.twPrice + "元/次");
                            }
                            mChangeTextShow_TV.setText("图文咨询");
                        } else {
                            mTWPriceOrFreeTimes_TV.setText("剩余名额" + data.remainTimes);
                            mChangeTextShow_TV.setText("图文义诊");
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.graphicOffer) && !"null".equals(data.graphicOffer)) {
                            if (!TextUtils.isEmpty(data.graphicOffer)) {
                                mTWPriceOrFreeTimes_TV.setText(data.graphicOffer + "元/次");
                            }
                        } else {
                            mTWPriceOrFreeTimes_TV.setText(data.twPrice + "元/次");
                        }
                        mChangeTextShow_TV.setText("图文咨询");
                    }
                    // When isNoWork is set, the price text wins and the label reads
                    // stop-consulting. The free-clinic row is then left as it was.
                    if (isNoWork) {
                        if (!TextUtils.isEmpty(data.graphicOffer) && !"null".equals(data.graphicOffer)) {
                            if (!TextUtils.isEmpty(data.graphicOffer)) {
                                mTWPriceOrFreeTimes_TV.setText(data.graphicOffer + "元/次");
                            }
                        } else {
                            mTWPriceOrFreeTimes_TV.setText(data.twPrice + "元/次");
                        }
                        mChangeTextShow_TV.setText("停止问诊");
                    } else {
                        if (isFreeClinic) {
                            if (TouchWeekNum == currentWeek) {
                                if ("0".equals(data.remainTimes)) {
                                    mFreeTimes_TV.setText("今日义诊已抢光，请明天9点再来");
                                    tvToday.setTextColor(Color.parseColor("#999999"));
                                    llYiZhen.setClickable(false);
                                } else {
                                    mFreeTimes_TV.setText("剩余名额" + data.remainTimes);
                                }
                            } else {
                                mFreeTimes_TV.setText("剩余名额" + data.freeTimes);
                            }
                        } else {
                            mFreeTimes_TV.setText("医生暂未开放义诊");
                            tvToday.setTextColor(Color.parseColor("#999999"));
                            llYiZhen.setClickable(false);
                        }
                    }
                } else {
                    mTWPriceOrFreeTimes_TV.setText("未开通");
                    mTWPriceOrFreeTimes_TV.setBackgroundResource(R.drawable.shape_inquriy_808080_button_bg);
                    mChangeTextShow_TV.setText("图文咨询");
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Log.v("link", url);
        }
    };

    //刷新UI
    private void UpDataUI(InquiryDoctorDetailResult.DoctorDetailData doctorData) {
        // The detail is stored first because the helpers below and later click handlers read
        // mDoctorDetail. The share fields are captured at the same time.
        mDoctorDetail = doctorData;
        //头部Title的设置
        hospitalOffice = doctorData.office;
        //获取分享内容的变量
        doctorName = doctorData.doctorName;
        doctorPhotoURL = doctorData.avatarUrl;
        hospitalName = doctorData.hospitalName;

        //关注情况的判断
        if (doctorData.attention) {
            isAttention = true;
        }
        setAttentionBackground();

        //分别UI加载
        doctorBaseInformation(doctorData);
        doctorWorkDataInformation(doctorData);
        doctorZXSettingState(doctorData);
        doctorIntruduce(doctorData);
        // Runs after doctorWorkDataInformation and hides the private-doctor button again, so it
        // appears only when the private row is tapped.
        mPrivateDoctor.setVisibility(View.GONE);
    }

    //加载基本信息
    private void doctorBaseInformation(InquiryDoctorDetailResult.DoctorDetailData doctorData) {
        //头像的加载
        ImageParam param = new ImageParam(0.0F, ImageParam.Type.Circle);
        if (doctorData.gender != null) {
            if (doctorData.gender.equals("1")) {
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
            } else {
                param.defaultImageResId = R.drawable.icon_woman_doctor;
                param.errorImageResId = R.drawable.icon_woman_doctor;
            }
        } else {
            param.defaultImageResId = R.drawable.icon_male_doctor;
            param.errorImageResId = R.drawable.icon_male_doctor;
        }
        // avatarUrl is a path appended to the server base.
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + doctorData.avatarUrl, mInquiryDoctorPhoto_ENIV, param);

        //姓名的加载
        mDoctorName_TV.setText(doctorData.doctorName);
        //科室的加载
        if (StringUtil.isEmpty(doctorData.office)) {
            mDoctorOffice_TV.setVisibility(View.GONE);
        } else {
            mDoctorOffice_TV.setText(doctorData.office);
        }
    }


    /**
     * Price in yuan of the currently selected service, 0.0 until set. doctorZXSettingState,
     * computePayPrice and refreshDoctorPrice write it, and onClick sends it as KEY_PRICE text.
     * Each writer keeps the previous value when no usable price string exists.
     */
    private double mPrice;

    //工作状态的加载
    private void doctorZXSettingState(InquiryDoctorDetailResult.DoctorDetailData doctorData) {
        if (doctorData.doctorZxSetting != null) {
            DoctorStatus = doctorData.doctorZxSetting.zxStatus;
            FreeTimes = doctorData.doctorZxSetting.remainTimes;
            // 图文咨询状态 0 未开通 1已经开通
            if ("0".equals(doctorData.doctorZxSetting.zxTw)) {
                mTWPriceOrFreeTimes_TV.setText("未开通");
                mTWPriceOrFreeTimes_TV.setBackgroundResource(R.drawable.shape_inquriy_808080_button_bg);
                mTWPriceOrFreeTimes_TV.setTextColor(getResources().getColor(R.color.tvColor808080));

                mChangeTextShow_TV.setText("图文咨询");
                mFreeTimes_TV.setText("未开通");
                // Removing the listener makes taps on picture consultation do nothing. Only
                // initEvent reattaches it, so it stays removed for this page's lifetime.
                mPictureConsulting_LL.setOnClickListener(null);
                mInquiryFreeClinic_TV.setVisibility(View.GONE);
            } else {
                // 图文价格
                if (!StringUtil.isUseable(doctorData.doctorZxSetting.graphicOffer)) {
                    if (StringUtil.isUseable(doctorData.doctorZxSetting.twPrice)) {
                        mPrice = Double.parseDouble(doctorData.doctorZxSetting.twPrice);
                    }
                } else {
                    if (!StringUtil.isEmpty(doctorData.doctorZxSetting.graphicOffer)) {
                        mPrice = Double.parseDouble(doctorData.doctorZxSetting.graphicOffer);
                    }

                }
                // remainTimes "0" means today's free quota is used up: the paid price is shown and
                // the free-clinic row is disabled. Otherwise the count is shown, e.g. "3" gives
                // "剩余3次" and "剩余名额3".
                if (doctorData.doctorZxSetting.remainTimes.equals("0")) {
                    if (!StringUtil.isUseable(doctorData.doctorZxSetting.graphicOffer)) {
                        mTWPriceOrFreeTimes_TV.setText(doctorData.doctorZxSetting.twPrice + "元/次");
                    } else {
                        if (!StringUtil.isEmpty(doctorData.doctorZxSetting.graphicOffer)) {
                            mTWPriceOrFreeTimes_TV.setText(doctorData.doctorZxSetting.graphicOffer + "元/次"); //图文咨询金额
                        }
                    }

                    mFreeTimes_TV.setText("今日义诊已经抢光，请明天9点再来");
                    tvToday.setTextColor(Color.parseColor("#999999"));
                    llYiZhen.setClickable(false);
                    mChangeTextShow_TV.setText("图文咨询");
                } else {
                    mTWPriceOrFreeTimes_TV.setText("剩余" + doctorData.doctorZxSetting.remainTimes + "次");
                    mFreeTimes_TV.setText("剩余名额" + doctorData.doctorZxSetting.remainTimes);
                    mChangeTextShow_TV.setText("免费义诊");
                }
                if (TextUtils.equals("1", doctorData.doctorZxSetting.zxTw)) {
                    // 当前时间是否有图文义诊
                    if (doctorData.doctorZxSetting.freeClinic.equals("0")) {
                        mInquiryFreeClinic_TV.setVisibility(View.GONE);
                        isFreeClinic = false;

                        if (!StringUtil.isUseable(doctorData.doctorZxSetting.graphicOffer)) {
                            mTWPriceOrFreeTimes_TV.setText(doctorData.doctorZxSetting.twPrice + "元/次");
                        } else {
                            if (!StringUtil.isEmpty(doctorData.doctorZxSetting.graphicOffer)) {
                                mTWPriceOrFreeTimes_TV.setText(doctorData.doctorZxSetting.graphicOffer + "元/次"); //图文咨询金额
                            }
                        }
                        mChangeTextShow_TV.setText("图文咨询");
                        mFreeTimes_TV.setText("医生暂未开放义诊");
                        tvToday.setTextColor(Color.parseColor("#999999"));
                        llYiZhen.setClickable(false);
                    } else {
                        isFreeClinic = true;

                    }
                } else {
                    mInquiryFreeClinic_TV.setVisibility(View.GONE);
                }
            }
            //时间的获取
            weekData = doctorData.doctorZxSetting.weeks.split(",");
            weekTime = doctorData.doctorZxSetting.workTime.split(",");
            weekDays = doctorData.doctorZxSetting.weeks;
            weekTs = doctorData.doctorZxSetting.workTime;
            // Both branches show the visit times; only the no-slot branch also hides the schedule
            // panel.
            if (isChoosePanBan) {
                id_setting_time.setVisibility(View.VISIBLE);
            }else {
                id_setting_time.setVisibility(View.VISIBLE);
                pan_ban_ll.setVisibility(View.GONE);
            }

            if ("0".equals(doctorData.doctorZxSetting.zxVideo)) {
                mVideoPrice_TV.setText("未开通");
                mVideoPrice_TV.setTextColor(getResources().getColor(R.color.tvColor808080));
                mVideoPrice_TV.setBackgroundResource(R.drawable.shape_inquriy_808080_button_bg);
                mVideoPrice_TV.setVisibility(View.GONE);
            } else {
                mVideoConsulting_LL.setVisibility(View.VISIBLE);
                if (!StringUtil.isUseable(doctorData.doctorZxSetting.videoOffer)) {
                    mVideoPrice_TV.setText(doctorData.doctorZxSetting.videoPrice + "元/次");
                } else {
                    if (!StringUtil.isEmpty(doctorData.doctorZxSetting.videoOffer)) {
                        mVideoPrice_TV.setText(doctorData.doctorZxSetting.videoOffer + "元/次"); //网络视频问诊
                    }
                }
                // The video price text is filled in, then hidden in both branches.
                mVideoPrice_TV.setVisibility(View.GONE);
            }

            //判断显示免费义诊还是付费咨询
            if ("1".equals(doctorData.doctorZxSetting.zxTw)) {
                id_setting_time.setVisibility(View.VISIBLE);
                pan_ban_ll.setVisibility(View.GONE);
                tv_flag_iv.setSelected(true);
                video_flag_iv.setSelected(false);
                mVideoInquiry_TV.setVisibility(View.GONE);
                mAdvisoryDoctor_TV.setVisibility(View.VISIBLE);
            } else if ("1".equals(doctorData.doctorZxSetting.zxVideo)) {
                // 图文未开通、网络门诊开通时默认选中网络门诊
                id_setting_time.setVisibility(View.VISIBLE);
                tv_flag_iv.setSelected(false);
                video_flag_iv.setSelected(true);
                if (!"1".equals(isFree)) {
                    mVideoInquiry_TV.setVisibility(View.VISIBLE);
                    mAdvisoryDoctor_TV.setVisibility(View.GONE);
                }
            }
            // 义诊进入
            if (!StringUtil.isEmpty(isFree)) {
                if (isFree.equals("1")) {
                    mVideoInquiry_TV.setVisibility(View.GONE);
                    mAdvisoryDoctor_TV.setVisibility(View.VISIBLE);

                }
            }
            //时间对比
            Date date = new Date(System.currentTimeMillis());
            int weeks = getWeekOfDate(date);
            currentWeek = weeks;
            for (int i = 0; i < weekData.length; i++) {
                if (String.valueOf(weeks).equals(weekData[i])) {
                    mFreeTime_TV.setText(weekTime[i]);
                    currentTime = weekTime[i];
                }
            }
            //私人医生价格
            if (doctorData.privateDoctorEnabled.equals("1")) {
                tvPrivate.setVisibility(View.VISIBLE);
                String strs[] = doctorData.priceList.split(":")[2].split(",");
                tvPrivate.setText(strs[0]);
                tvPrivate.setVisibility(View.GONE);
            } else {
                tvPrivate.setVisibility(View.GONE);
            }
        }
    }

    //工作数据的加载
    private void doctorWorkDataInformation(InquiryDoctorDetailResult.DoctorDetailData doctorData) {
        //评价量
        if (doctorData.commentCount.equals("null")) {
            mCommentCount_TV.setText("0");
        } else {
            mCommentCount_TV.setText(doctorData.commentCount);
        }
        //关注量
        if (doctorData.attentionCount.equals("null")) {
            mAttentionCount_TV.setText("0");
        } else {
            mAttentionCount_TV.setText(doctorData.attentionCount);
        }
        //咨询量
        if (doctorData.advisoryCount.equals("null")) {
            mAdvisoryCount_TV.setText("0");
        } else {
            mAdvisoryCount_TV.setText(doctorData.advisoryCount);
        }
        // The private-doctor button is shown for any usable value other than "0". UpDataUI hides
        // it again right after this call.
        if (StringUtil.isUseable(doctorData.privateDoctorEnabled)) {
            if ("0".equals(doctorData.privateDoctorEnabled)) {
                mPrivateDoctor.setVisibility(View.GONE);
            } else {
                mPrivateDoctor.setVisibility(View.VISIBLE);
            }
        } else {

            mPrivateDoctor.setVisibility(View.GONE);
        }
    }

    //主要内容
    private void doctorIntruduce(InquiryDoctorDetailResult.DoctorDetailData doctorData) {
        //所在科室，职称
        mDoctorHospitalNameAndPosition_TV.setText(doctorData.hospitalName + "  ");
        if (doctorData.unitsName != null) {
            for (int i = 0; i < doctorData.unitsName.size(); i++) {
                mDoctorHospitalNameAndPosition_TV.append(doctorData.unitsName.get(i).departmentName + " ");
            }
        }
        //推荐
        String goodString = doctorData.good;
        mDoctorGood.setText(goodString);
        String desString = doctorData.description;
        mDoctorInt.setText(desString);
        // Scrolls back to the top and makes the detail layout visible once the content is in
        // place.
        DoctorDetailScrollView.smoothScrollTo(0, 0);
        inquiry_doctor_detail.setVisibility(View.VISIBLE);
    }

    //设置关注的背景
    private void setAttentionBackground() {
        // A filled icon means followed and an outline means not followed.
        if (isAttention) {
            mComeAttention.setBackgroundResource(R.drawable.nav_focus_fill);
        } else {
            mComeAttention.setBackgroundResource(R.drawable.nav_focus_line);
        }
    }

    //关注功能的实现
    private void addAttention() {
        // Follows the doctor. On a good status it flips the flag and icon, then reloads the detail
        // so the follower count updates; a failed status is silent.
        ApiParams params = new ApiParams();
        params.with("doctorId", DoctorId);
        params.with("token", CommonUtil.getToken());
        postRequest("http://www.hospital.example:8686/doctor/api/attention/create", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                Log.e("网络诊间hyc666", response);
                ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                if (result.isResponseOk()) {
                    isAttention = true;
                    setAttentionBackground();
                    initData();
                    Toast.makeText(InquiryDoctorDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    /**
     * false opens the hospital description using info, which must already be loaded. true opens
     * the main screen with bottom-bar index 1.
     */
    private void gotoHos(boolean isbundle) {
        if (!isbundle) {
            Intent intnet = new Intent(this, HospitalDescripationActivity.class);
            intnet.putExtra("hospital_title", info.getHospitalName());
            intnet.putExtra("hospital_id", info.getHospitalId());
            startActivity(intnet);
        } else {
            Bundle bundle = new Bundle();
            //切换到就诊menu
            bundle.putInt(Constant.KEY_BOTTOM_BAR_ID, 1);
            launchActivity(MainActivity.class, bundle);
        }
    }

    //取关功能的实现
    private void cancelAttention() {
        // Unfollows the doctor: the mirror of addAttention, clearing the flag on a good status and
        // reloading the detail.
        ApiParams params = new ApiParams();
        params.with("doctorId", DoctorId);
        params.with("token", CommonUtil.getToken());
        postRequest("http://www.hospital.example:8686/doctor/api/attention/cancel", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                if (result.isResponseOk()) {
                    isAttention = false;
                    setAttentionBackground();
                    initData();
                    Toast.makeText(InquiryDoctorDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    //分享在底部弹出的内容
    public void share() {
        // Opens the bottom share dialog with a cancel label and the cached share content.
        ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
    }

    // 分享内容的设置
    private ShareContent getShareContent() {
        // The text is the hospital name, a newline, at most the first 12 characters of the
        // specialty, then "...". For example, a 20-character specialty is cut to 12 characters,
        // and the ellipsis is added even when the text is shorter.
        if (shareContent == null) {
            shareContent = new ShareContent();
            //把内容分享出去
            String mHtml5url = "http://www.hospital.example:8686/doctor/api/doctor/share?doctorId=" + DoctorId;
            shareContent.shareTitle = doctorName + " " + hospitalOffice;

            shareContent.titleUrl = mHtml5url;
            shareContent.url = mHtml5url;
            //分享图片
            if (!StringUtil.isEmpty(doctorPhotoURL)) {
                // The photo is added only when a path exists; otherwise imageUrl is left unset.
                shareContent.imageUrl = "http://www.hospital.example:8686/doctor" + doctorPhotoURL;
            }
            String s = mDoctorGood.getText().toString().trim();
            shareContent.text = hospitalName + "\n" + (s.length() > 12 ? s.subSequence(0, 12) : s) + "...";
            shareContent.site = "互联网医院";
            shareContent.siteUrl = "http://www.site.example/";
        }
        return shareContent;
    }

    //是否有与该医生的非网络门诊会话
    private boolean DoctorForSessionIng() {
        // Finds the first session with this doctor whose zxType is not "9", records its roomId in
        // mRoomId and returns true; returns false if there is none.
        boolean bool = false;
        for (int i = 0; i < DataSources.size(); i++) {
            if (DoctorId.equals(DataSources.get(i).doctorId)) {
                if (!"9".equals(DataSources.get(i).zxType)) {
                    mRoomId = DataSources.get(i).roomId;
                    bool = true;
                    break;
                }
            }
        }
        return bool;
    }

    //是否已有与该医生的私人医生会话
    private boolean DoctorForPrivateDoctor() {
        // Finds the first session with this doctor whose zxType is "11", records its roomId and
        // returns true. It depends on DataSources having been loaded by getSessionsData(); before
        // that it returns false.
        boolean bool = false;
        for (int i = 0; i < DataSources.size(); i++) {
            InquirySessionDoctorListResult.SessionDoctorInfo info = DataSources.get(i);
            if (DoctorId.equals(info.doctorId)) {
                if ("11".equals(info.zxType)) {
                    mRoomId = DataSources.get(i).roomId;
                    bool = true;
                    break;
                }
            }
        }
        return bool;
    }

    //请求工作状态
    private void getDoctorSetting() {
        // Requests this doctor's consult settings, which are applied by SettingCallBack.
        ApiParams params = new ApiParams();
        params.with("doctorId", DoctorId);
        getRequest("http://www.hospital.example:8686/doctor/api/doctorZxSetting/info", params, SettingCallBack);
    }

    private void setWeeksBackground() {
    }

    public int getWeekOfDate(Date dt) {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to
        // 6, e.g. Saturday 7 gives 6. This matches the day numbers compared against the weeks
        // list.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // 星期日为0
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }

    // 排班选择
    PanBanResultInfo.PanBanInfo selectedInfo;
    /**
     * Index into paiBanList of the last highlighted day, or -1 when none is chosen.
     */
    int prePosition = -1;
    /**
     * True while a schedule slot is chosen. doctorZXSettingState reads it to decide whether to
     * hide the schedule panel.
     */
    boolean isChoosePanBan = false;

    /**
     * Always reprices for the video service first. When isAdd is true, the previous day's three
     * flags are cleared, only the chosen half-day of this day is flagged, and startTime and
     * time_flag are recorded. When isAdd is false, only the selection bookkeeping is cleared; item
     * flags, time_flag and startTime stay as they are.
     */
    @Override
    public void chooseGuaHao(PanBanResultInfo.PanBanInfo info, int position, boolean isAdd, String timeFlag) {
        computePayPrice(2);
        if (isAdd) {
            selectedInfo = info;
            time_flag = timeFlag;
            if (prePosition == -1) {
                prePosition = position;
            } else {
                PanBanResultInfo.PanBanInfo preInfo = paiBanList.get(prePosition);
                preInfo.mooningSelected = false;
                preInfo.afternoonSelected = false;
                preInfo.eveningSelected = false;
                prePosition = position;
            }
            isChoosePanBan = true;
            PanBanResultInfo.PanBanInfo curInfo = paiBanList.get(position);
            // A timeFlag other than "am", "pm" or "nt" leaves this day's flags and startTime
            // unchanged.
            switch (timeFlag) {
                case "am":
                    curInfo.mooningSelected = true;
                    curInfo.afternoonSelected = false;
                    curInfo.eveningSelected = false;
                    // The start time string must have at least five characters, e.g. "09:00:00"
                    // gives "09:00".
                    startTime = info.amStartTime.substring(0, 5);
                    break;
                case "pm":
                    curInfo.mooningSelected = false;
                    curInfo.afternoonSelected = true;
                    curInfo.eveningSelected = false;
                    startTime = info.pmStartTime.substring(0, 5);
                    break;
                case "nt":
                    curInfo.mooningSelected = false;
                    curInfo.afternoonSelected = false;
                    curInfo.eveningSelected = true;
                    startTime = info.ntStartTime.substring(0, 5);
                    break;
            }
            // Redraws the grid so the new highlight and the cleared previous day show.
            mPaiBanAdapter.notifyDataSetChanged();
        } else {
            prePosition = -1;
            isChoosePanBan = false;
            selectedInfo = null;
        }
    }

    /**
     * Request code 100 matches the medical-form launches in getSessionsData. On success with data,
     * it opens a private RongIM conversation with the doctor, passing the order id as yyId, then
     * closes this page. It requires mDoctorDetail to be loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100
                && resultCode == RESULT_OK && data != null) {
            String orderId = data.getStringExtra(Constant.KEY_ORDER_ID);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_DOCTOR_NAME, mDoctorDetail.doctorName);
            bundle.putString("key_day_part", time_flag);
            bundle.putString(Constant.KEY_START_TIME, startTime);
            bundle.putString(Constant.KEY_DOCTOR_OFFICE, mDoctorDetail.office);
            bundle.putString(Constant.KEY_ORDER_ID, orderId);
            Bundle bundle1 = new Bundle();
            bundle1.putString("yuyueStatus", "0");
            bundle1.putString("title", mDoctorDetail.doctorName);
            bundle1.putString("yyId", orderId);
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                    mDoctorDetail.doctorId, mDoctorDetail.doctorName, bundle1);
            finish();
        }

    }

    /*
    网络门诊
    图文义诊 请求接口
     */
    private  void getSessionsData(final String doctorId, final Bundle bundle) {
        // The module code and price override depend on free-clinic mode: "1" gives "301" with
        // price "0.0"; anything else, including empty, gives "320". The form is then launched for
        // result 100 unless the doctor already has a waiting online session.
        ApiParams params = new ApiParams();
        params.with("sessionStatus", 0);
        params.with("token", CommonUtil.getToken());
        if (!TextUtils.isEmpty(isFree)) {
            if (isFree.equals("1")) {
                bundle.putString("module", "301");
                bundle.putString(Constant.KEY_PRICE, "0.0");
            } else {
                bundle.putString("module", "320");
            }
        } else {
            bundle.putString("module", "320");
        }
        // Every response path opens the medical form except one: a session list in which
        // DoctorForNetwork finds a pending session. A network error only shows a toast.
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                if (result.isResponseOk()) {
                    if (result.data != null) {
                        if (result.data.size() > 0) {
                            if (!DoctorForNetwork(result.data, doctorId)) {
                               launchActivityForResult(InquiryMedicalInformationActivity.class, bundle, 100);
                            }
                        } else {
                            launchActivityForResult(InquiryMedicalInformationActivity.class, bundle, 100);
                        }
                    } else {
                        launchActivityForResult(InquiryMedicalInformationActivity.class, bundle, 100);
                    }
                } else {
                    launchActivityForResult(InquiryMedicalInformationActivity.class, bundle, 100);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    /*
    已有该医生待接诊的网络门诊时进入候诊室
     */
    private boolean DoctorForNetwork(List<InquirySessionDoctorListResult.SessionDoctorInfo> sessionSourcesList, String doctorId) {
        // Returns true after opening the waiting room for the first session with this doctor that
        // has zxType "9" and sessionStatus "0", passing its order id. The true result stops the
        // caller from also opening the form.
        boolean bool = false;
        for (int i = 0; i < sessionSourcesList.size(); i++) {
            InquirySessionDoctorListResult.SessionDoctorInfo mInfo = sessionSourcesList.get(i);
            if (doctorId.equals(mInfo.doctorId)) {
                if (TextUtils.equals("9", mInfo.zxType) && TextUtils.equals("0", mInfo.sessionStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_ORDER_ID, mInfo.orderId);
                    launchActivity(InquiryWaitingRoomActivity.class, bundle);
                    bool = true;
                    break;
                }
            }
        }
        return bool;
    }

    /**
     * 计算价格
     *
     * @param type 1代表图文咨询，2代表网络门诊
     */
    private void computePayPrice(int type) {
        // Requires mDoctorDetail to be loaded. Type 1 prefers graphicOffer over twPrice. Type 2
        // uses videoOffer only when videoPrice is also usable, e.g. offer "80" with price "100"
        // gives 80.0. Any other type, or no usable string, leaves mPrice unchanged.
        switch (type) {
            case 1:
                if (!StringUtil.isUseable(mDoctorDetail.doctorZxSetting.graphicOffer)) {
                    if (StringUtil.isUseable(mDoctorDetail.doctorZxSetting.twPrice)) {
                        mPrice = Double.parseDouble(mDoctorDetail.doctorZxSetting.twPrice);
                    }
                } else {
                    if (!"null".equals(mDoctorDetail.doctorZxSetting.graphicOffer)) {
                        mPrice = Double.parseDouble(mDoctorDetail.doctorZxSetting.graphicOffer);
                    }
                }
                break;
            case 2:
                if (!StringUtil.isUseable(mDoctorDetail.doctorZxSetting.videoOffer)) {
                    if (StringUtil.isUseable(mDoctorDetail.doctorZxSetting.videoPrice)) {
                        mPrice = Double.parseDouble(mDoctorDetail.doctorZxSetting.videoPrice);
                    }
                } else {
                    if (!TextUtils.isEmpty(mDoctorDetail.doctorZxSetting.videoOffer)) {
                        if (StringUtil.isUseable(mDoctorDetail.doctorZxSetting.videoPrice)) {
                            mPrice = Double.parseDouble(mDoctorDetail.doctorZxSetting.videoOffer);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 刷新医生的最新价格
     */
    private void refreshDoctorPrice(InquiryDoctorDetailSettingResult.DoctorSettingData data) {
        // Prefers a non-empty graphicOffer that is not "null"; otherwise it uses twPrice when
        // usable, leaving mPrice unchanged if neither applies.
        if (!TextUtils.isEmpty(data.graphicOffer) && !"null".equals(data.graphicOffer)) {
            if (!data.graphicOffer.equals("null")) {
                mPrice = Double.parseDouble(data.graphicOffer);
            }
        } else {
            if (StringUtil.isUseable(data.twPrice)) {
                mPrice = Double.parseDouble(data.twPrice);
            }
        }
    }

    /**
     * Handles a binding response. A null body shows an error; a status of "200" writes this
     * doctor's hospital into the cached login record and then fetches the mother-info record. Any
     * other status, a JSON error or a network error shows a failure toast.
     */
    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            Log.e("网络诊间hyc777", response);
            if (response == null) {
                Toaster.show(InquiryDoctorDetailActivity.this, "网络出错");
                return;
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if ("200".equals(status)) {
                        Toaster.show(InquiryDoctorDetailActivity.this, "绑定成功");
                        info = (LoginResultInfo) SystemConfig.getObject("login_info");
                        // 更新信息存入缓存
                        if (info != null && mDoctorDetail != null) {
                            info.setHospitalId(mDoctorDetail.hospitalId);
                            info.setHospitalName(mDoctorDetail.hospitalName);
                            SystemConfig.putObject("login_info", info);
                        }
                        VolleyUtil.get(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", CommonUtil.getToken()), InquiryDoctorDetailActivity.this, mMotherInfoCallback);
                    } else {
                        Toaster.show(InquiryDoctorDetailActivity.this, "綁定失敗");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toaster.show(InquiryDoctorDetailActivity.this, "綁定失敗");
                }
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Toaster.show(InquiryDoctorDetailActivity.this, "綁定失敗");
        }
    };

    /**
     * Handles the mother-info response. With data and a good status, it stores the date derived
     * from edc under both keys, caches the record and gestation week, then opens the main screen.
     * A parse exception only dismisses the dialog; a network error also broadcasts the login
     * action.
     */
    private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            Log.e("网络诊间hyc999", response);
            MothersResultInfo mothersResultInfo;
            try {
                mothersResultInfo = new JsonParser(response).parse(MothersResultInfo.class);
                if (mothersResultInfo.getMothersData() !=null && mothersResultInfo.isResponseOk()) {
                    SPHelper.putString(InquiryDoctorDetailActivity.this, "anttime", CommonUtil.calculatePreDate(mothersResultInfo.getMothersData().getEdc()));
                    SPHelper.putString(InquiryDoctorDetailActivity.this, "edc", CommonUtil.calculatePreDate(mothersResultInfo.getMothersData().getEdc()));
                    SystemConfig.putObject("mother_info", mothersResultInfo);
                    SystemConfig.putObject("preg_week", mothersResultInfo.getMothersData().getGestation());
                    gotoHos(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.dismiss();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("获取孕妇档案信息失败,预产期修改失败!");
            DialogUtil.dismiss();
            sendBroadcast(new Intent("com.velmenix.health.action_login"));
        }
    };
}
