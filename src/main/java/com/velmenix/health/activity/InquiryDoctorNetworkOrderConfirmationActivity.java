/*
 * Shows a doctor's profile and schedule and lets the user follow, share or book a slot. onCreate
 * reads the doctor id and requests the profile, and onResume reloads the schedule, dropping any
 * earlier choice each time. The profile callback stores the detail data, fills the header, chooses
 * mPrice and sets isNetWorkIsOk, which gates the share and follow clicks. The grid adapter reports
 * picks through chooseGuaHao, which records selectedInfo, time_flag and startTime. The bottom
 * button sends these to InquiryMedicalInformationActivity with request code 100, and a successful
 * result opens a RongIM private conversation with the doctor and closes this screen.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PaiBanHsvGridViewAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorDetailResult;
import com.velmenix.health.protocol.model.PanBanResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 确认挂号
 */
public class InquiryDoctorNetworkOrderConfirmationActivity extends BaseActivity implements PaiBanHsvGridViewAdapter.chooseGuaHaoListener {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;

    @ViewBindHelper.ViewID(R.id.ComeShared)
    private ImageView mComeShared;
    @ViewBindHelper.ViewID(R.id.InquiryDoctorPhoto_ENIV)
    private ExpandNetworkImageView mInquiryDoctorPhoto_ENIV;
    @ViewBindHelper.ViewID(R.id.DoctorName_TV)
    private TextView mDoctorName_TV;
    @ViewBindHelper.ViewID(R.id.DoctorOffice_TV)
    private TextView mDoctorOffice_TV;
    @ViewBindHelper.ViewID(R.id.DoctorHospital_TV)
    private TextView mDoctorHospital_TV;
    @ViewBindHelper.ViewID(R.id.DoctorService_TV)
    private TextView mDoctorService_TV;
    @ViewBindHelper.ViewID(R.id.ComeAttention)
    private ImageView mComeAttention;
    @ViewBindHelper.ViewID(R.id.subscribe_rule_tv)
    private TextView subscribe_rule_tv;
    @ViewBindHelper.ViewID(R.id.bottom)
    private TextView bottom;
    @ViewBindHelper.ViewID(R.id.pan_ban_ll)
    private LinearLayout pan_ban_ll;

    /**
     * Drives the follow icon; set from the profile and from successful follow or unfollow
     * requests.
     */
    private boolean isAttention = false;
    private String mDoctorId;
    /**
     * 价格
     */
    private double mPrice;

    /**
     * Owned by this activity and handed to the grid adapter; chooseGuaHao changes the selection
     * flags on its elements.
     */
    ArrayList<PanBanResultInfo.PanBanInfo> paiBanList = new ArrayList<>();

    /**
     * Stays false until a profile loads; until then share and follow clicks do nothing.
     */
    private boolean isNetWorkIsOk = false;
    /**
     * Null until the profile response arrives.
     */
    InquiryDoctorDetailResult.DoctorDetailData mDetailData;
    /**
     * Built on first share and reused afterwards.
     */
    private ShareContent shareContent;
    private PaiBanHsvGridViewAdapter mAdapter;
    PanBanResultInfo.PanBanInfo selectedInfo;
    String time_flag; //am,pm,nt
    String startTime;
    String doctorName;
    String hospitalName;
    String hospitalOffice;
    String doctorPhotoURL;
    String goodString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_doctor_network_order_confirmation);
        setCommonBackListener(mBack);
        pan_ban_ll.setVisibility(View.VISIBLE);
        mTitle.setText("专家介绍");
        mDoctorId = getIntent().getStringExtra(Constant.KEY_DOCTOR_ID);
        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so the schedule and any chosen
        // slot are reset each time.
        initPaibanData();
    }

    private void initData() {
        ApiParams params = new ApiParams();
        params.with("doctorId", mDoctorId);
        // The token is sent only when present, so a guest gets the profile without it.
        if (CommonUtil.getToken() != null) {
            params.with("token", CommonUtil.getToken());
        }
        getRequest("http://www.hospital-api.example:8686/doctor/api/doctor/findById", params, CallBack);
    }

    VolleyUtil.HttpCallback CallBack = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            InquiryDoctorDetailResult result = new JsonParser(response).parse(InquiryDoctorDetailResult.class);
            // A result that is not OK, or has no data, leaves the screen unchanged.
            if (result.isResponseOk()) {
                if (result.data != null) {
                    UpDataUI(result.data);
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }

    };

    @SuppressLint("SetTextI18n")
    private void UpDataUI(InquiryDoctorDetailResult.DoctorDetailData data) {
        mDetailData = data;
        isNetWorkIsOk = true;
        hospitalOffice = data.office;
        doctorName = data.doctorName;
        doctorPhotoURL = data.avatarUrl;
        hospitalName = data.hospitalName;
        goodString = data.good;
        // videoOffer wins unless it is empty or the text "null"; then videoPrice; then 0.01.
        // Example: offer "null", price "30" gives 30.0; offer "20" gives 20.0.
        if ("null".equals(data.doctorZxSetting.videoOffer) || TextUtils.isEmpty(data.doctorZxSetting.videoOffer)) {
            if (!TextUtils.isEmpty(data.doctorZxSetting.videoPrice)) {
                mPrice = Double.parseDouble(data.doctorZxSetting.videoPrice);
            } else {
                mPrice = 0.01;
            }
        } else {
            mPrice = Double.parseDouble(data.doctorZxSetting.videoOffer);
        }
        // Sets the flag only to true; the unfollow path clears it itself before reloading.
        if (data.attention) {
            isAttention = true;
        }
        setAttentionBackground();
        doctorBaseInformation(data);
    }

    private void initPaibanData() {
        ApiParams params = new ApiParams();
        params.with("doctorId", mDoctorId);
        getRequest("http://www.hospital-api.example:8686/doctor/api/doctorNcSchedule/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                Log.e("hyc1", response.toString());
                // Parsed with the application's Gson instead of JsonParser.
                PanBanResultInfo resultInfo = WishCloudApplication.getInstance().getGson().fromJson(response, PanBanResultInfo.class);
                if (resultInfo.isResponseOk() && resultInfo.data != null) {
                    // The list is replaced below, so any earlier choice is dropped first.
                    isChoosePanBan = false;
                    selectedInfo = null;   //之前选的先干掉
                    paiBanList.clear();
                    paiBanList.addAll(resultInfo.data);
                    fillPaiBanView();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });
    }

    private void fillPaiBanView() {
        GridView gridView = (GridView) findViewById(R.id.hsvGridView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in pixels for one row of all days: count × (66.8 + 0.6) dp × density. For example,
        // 7 days at density 2 gives (int)(7 × 67.4 × 2) = 943.
        int gridviewWidth = (int) (paiBanList.size() * (66.8 + 0.6) * (dm.density));
        int itemWidth = (int) (66.8 * (dm.density)); // item宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setHorizontalSpacing(2); // 设置列表项水平间距
        // With NO_STRETCH and one column per day, the grid stays a single row as wide as computed
        // above.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(paiBanList.size()); // 设置列数量=列表集合数
        // A fresh adapter on every reload, with this activity as its chooseGuaHao listener.
        mAdapter = new PaiBanHsvGridViewAdapter(this, paiBanList, true);
        mAdapter.setChooseGuaHaoListener(this);
        gridView.setAdapter(mAdapter);
    }

    private void setAttentionBackground() {
        if (isAttention) {
            mComeAttention.setBackgroundResource(R.drawable.nav_focus_fill);
        } else {
            mComeAttention.setBackgroundResource(R.drawable.nav_focus_line);
        }
    }

    private void doctorBaseInformation(InquiryDoctorDetailResult.DoctorDetailData detailData) {
        // Placeholder and error images follow gender: "1" or null gets the male icon, any other
        // value the female one.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        if (detailData.gender != null) {
            if (detailData.gender.equals("1")) {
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
        VolleyUtil.loadImage("http://www.hospital-api.example:8686/doctor" + detailData.avatarUrl, mInquiryDoctorPhoto_ENIV, param);
        mDoctorName_TV.setText(detailData.doctorName);
        // The office row is hidden when empty.
        if (TextUtils.isEmpty(detailData.office)) {
            mDoctorOffice_TV.setVisibility(View.GONE);
        } else {
            mDoctorOffice_TV.setText(detailData.office);
        }
        mDoctorHospital_TV.setText(detailData.hospitalName);
        // Only the first department is shown here; booking joins all of them.
        if (detailData.unitsName != null && detailData.unitsName.size() > 0) {
            mDoctorService_TV.setText(detailData.unitsName.get(0).departmentName);
        }
    }

    private void initEvent() {
        // All four clicks are handled by onClick.
        mComeAttention.setOnClickListener(this);
        mComeShared.setOnClickListener(this);
        subscribe_rule_tv.setOnClickListener(this);
        bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ComeShared:
                if (isNetWorkIsOk) {
                    share();
                }
                break;
            case R.id.ComeAttention:
                if (isNetWorkIsOk) {
                    // Without a token, getToken() is called instead of any follow request.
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
            //点击挂号 进行一系列跳转
            case R.id.bottom:
                // Joins every departmentName with no separator and trims the result, so "A" and
                // "B" give "AB".
                String department = "";
                if (mDetailData.unitsName != null && mDetailData.unitsName.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mDetailData.unitsName.size(); i++) {
                        sb.append(mDetailData.unitsName.get(i).departmentName);
                    }
                    department = sb.toString().trim();
                }
                // A slot must be chosen first; selectedInfo.id is sent as the booking date key.
                if (isChoosePanBan) {
                    if (TextUtils.isEmpty(department)) {
                        // The empty-department fallback is applied only when a booking goes ahead.
                        department = "暂无";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("key_yu_yue_date", selectedInfo.id);
                    bundle.putString("key_day_part", time_flag);
                    bundle.putString("key_department", department);
                    // Sent as text, so 0.01 becomes "0.01".
                    bundle.putString(Constant.KEY_PRICE, mPrice + "");
                    bundle.putString(Constant.KEY_DOCTOR_ID, mDoctorId);
                    bundle.putString("hospitalId", mDetailData.hospitalId);
                    bundle.putString(Constant.KEY_DOCTOR_NAME, mDetailData.doctorName);
                    bundle.putString(Constant.KEY_START_TIME, startTime);
                    bundle.putString(Constant.KEY_DOCTOR_OFFICE, mDetailData.office);
                    bundle.putString(Constant.KEY_HOSPITAL_NAME, mDetailData.hospitalName);
                    // Request code 100 is the one onActivityResult checks.
                    launchActivityForResult(InquiryMedicalInformationActivity.class, bundle, 100);
                } else {
                    showToast("请选择预约日期");
                }

                break;
            case R.id.subscribe_rule_tv:
                launchActivity(SubscribeRuleActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享
     */
    public void share() {
        ShareDialogFragment shareDialog = ShareDialogFragment.newInstance
                (InquiryDoctorNetworkOrderConfirmationActivity.this, "取消", getShareContent());
        shareDialog.show();
    }

    private ShareContent getShareContent() {
        // Filled on first use from the profile fields, so it needs a loaded profile; later profile
        // reloads do not change it.
        if (shareContent == null) {    //默认内容
            shareContent = new ShareContent();
            String shareUrl = "http://www.hospital-api.example:8686/doctor/api/doctor/share?doctorId=" + mDoctorId;
            shareContent.shareTitle = doctorName + " " + hospitalOffice;
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;
            if (!TextUtils.isEmpty(doctorPhotoURL)) {
                shareContent.imageUrl = "http://www.hospital-api.example:8686/doctor" + doctorPhotoURL;
            }
            String goodStr = goodString == null ? "" : goodString;
            // Hospital name, a newline, then the first 12 characters of good and "...". A
            // 20-character good keeps 12; a 5-character one keeps all 5; null gives just "...".
            shareContent.text = hospitalName + "\n" + (goodStr.length() > 12 ? goodStr.subSequence(0, 12) : goodStr) + "...";
            shareContent.site = "互联网医院";
            shareContent.siteUrl = "http://www.health-portal.example/";
        }
        return shareContent;
    }

    private void addAttention() {
        ApiParams params = new ApiParams();
        params.with("doctorId", mDoctorId);
        params.with("token", CommonUtil.getToken());
        postRequest("http://www.hospital-api.example:8686/doctor/api/attention/create", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                Log.e("hyc2", response.toString());
                ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                if (result.isResponseOk()) {
                    // Flag and icon change at once, and the profile is then reloaded.
                    isAttention = true;
                    setAttentionBackground();
                    initData();
                    Toast.makeText(InquiryDoctorNetworkOrderConfirmationActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    private void cancelAttention() {
        ApiParams params = new ApiParams();
        params.with("doctorId", mDoctorId);
        params.with("token", CommonUtil.getToken());
        postRequest("http://www.hospital-api.example:8686/doctor/api/attention/cancel", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                Log.e("hyc3", response.toString());
                ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                if (result.isResponseOk()) {
                    // Clears the flag here because UpDataUI can only set it to true.
                    isAttention = false;
                    setAttentionBackground();
                    initData();
                    Toast.makeText(InquiryDoctorNetworkOrderConfirmationActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    /**
     * Index in paiBanList of the day chosen last, or -1 when none.
     */
    int prePosition = -1;
    /**
     * Cleared on each schedule reload and on deselect; checked by the bottom button.
     */
    boolean isChoosePanBan = false; //是否选择了排班

    @Override
    public void chooseGuaHao(PanBanResultInfo.PanBanInfo info, int position, boolean isAdd, String timeFlag) {
        // isAdd true selects a slot and false clears the choice.
        if (isAdd) {
            selectedInfo = info;
            time_flag = timeFlag;
            // The first pick only records its position; later picks clear all three flags on the
            // previous day.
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
            // Exactly one of the three flags ends up set on the chosen day. startTime keeps the
            // first five characters of that part's start time, so "08:30:00" gives "08:30".
            switch (timeFlag) {
                case "am":
                    curInfo.mooningSelected = true;
                    curInfo.afternoonSelected = false;
                    curInfo.eveningSelected = false;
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
            // Redraws the grid so the previous and new selections show.
            mAdapter.notifyDataSetChanged();
        } else {
            // After deselecting, the bottom button shows the date prompt until a new slot is
            // picked.
            prePosition = -1;
            isChoosePanBan = false;
            selectedInfo = null; //干掉之前选中的
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //挂号完成返回
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String orderId = data.getStringExtra(Constant.KEY_ORDER_ID);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_DOCTOR_NAME, mDetailData.doctorName);
                    bundle.putString("key_yu_yue_date", selectedInfo.id);
                    bundle.putString("key_day_part", time_flag);
                    bundle.putString(Constant.KEY_START_TIME, startTime);
                    bundle.putString(Constant.KEY_DOCTOR_OFFICE, mDetailData.office);
                    bundle.putString(Constant.KEY_ORDER_ID, orderId);
                    Bundle bundle1 = new Bundle();
                    // These extras go with the conversation: yyId carries the returned order id,
                    // and yuyueStatus is "0".
                    bundle1.putString("yuyueStatus","0");
                    bundle1.putString("title",mDetailData.doctorName);
                    bundle1.putString("yyId",orderId);
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, mDetailData.doctorId, mDetailData.doctorName, bundle1);
                    // Closes this screen once the conversation is opened.
                    finish();
                }

            }
        }
    }
}
