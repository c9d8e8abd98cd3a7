/*
 * Shows a single pregnancy lecture and lets the user sign up for it or cancel a sign-up. On create
 * it requests the lecture detail, and mApplyCallback passes the parsed result to initView, which
 * fills the views and switches between the signed-up and not-signed-up layouts. initView also
 * stores the lecture's date and start time, which onLogined later reads to refuse sign-ups for
 * lectures that have already started. A successful sign-up reloads the detail so the page shows
 * the new state. A successful cancel only updates the views locally.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.DialogCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PregChairDeatilResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.webview.TitleWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * T and V are used only as the type arguments of the two DialogCallback instances built in
 * initView.
 */
public class PregChairDetailActivity<T, V> extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.ev_head_image)
    private ExpandNetworkImageView mEv_head;
    @ViewBindHelper.ViewID(R.id.tv_head_title)
    private TextView mTv_head_title;
    @ViewBindHelper.ViewID(R.id.tv_date)
    private TextView mTv_Date;
    @ViewBindHelper.ViewID(R.id.tv_time_start)
    private TextView mTv_Start;
    @ViewBindHelper.ViewID(R.id.tv_time_end)
    private TextView mTv_End;
    @ViewBindHelper.ViewID(R.id.tv_hospital)
    private TextView mTv_Hospital;
    @ViewBindHelper.ViewID(R.id.tv_name)
    public TextView mTv_Name;
    @ViewBindHelper.ViewID(R.id.tv_position)
    public TextView mTv_Position;
    @ViewBindHelper.ViewID(R.id.tv_address)
    public TextView mTv_Address;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_Back;
    @ViewBindHelper.ViewID(R.id.apply_fields)
    private LinearLayout mLi_Apply;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_Title;
    @ViewBindHelper.ViewID(R.id.tv_total)
    private TextView mTv_Total;
    @ViewBindHelper.ViewID(R.id.tv_num)
    private TextView mTv_Num;
    @ViewBindHelper.ViewID(R.id.wv_description)
    private TitleWebView mWv_description;
    @ViewBindHelper.ViewID(R.id.ll_pre_appoint_class)
    public LinearLayout ll_pre_appoint_class;
    @ViewBindHelper.ViewID(R.id.ll_unappiont)
    public LinearLayout ll_unappiont;
    @ViewBindHelper.ViewID(R.id.fl_appiont)
    public FrameLayout fl_appiont;
    @ViewBindHelper.ViewID(R.id.tv_appoint)
    public TextView tv_appoint;


    /**
     * Lecture date as the server sends it; assigned in initView and shown in mTv_Date.
     */
    private String time;
    /**
     * Lecture date plus start time joined by a space, to match the "yyyy-MM-dd HH:mm" pattern in
     * onLogined; it stays null until the first detail response has been rendered.
     */
    private String timeDayForMin;
    private String mToken;

    /**
     * Lecture id from the launching intent; every detail, sign-up and cancel request for this page
     * uses it.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preg_chair_detail);

        setCommonBackListener(mIv_Back);
        mTv_Title.setText(getIntent().getStringExtra("title"));
        id = getIntent().getStringExtra("id");
        // The token is added only when present, so a user who is not logged in still gets the
        // detail.
        mToken = CommonUtil.getToken();
        ApiParams param = new ApiParams();
        if (mToken != null) {
            param.with("token", mToken);
        }
        getRequest(UrlConfig.getPregApplyDetailUrl(id),
                param, mApplyCallback);
        // Tapping the sign-up area only goes through the login check; the sign-up request itself
        // is sent from onLogined.
        mLi_Apply.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLi_Apply) {
            // Sign-up continues in onLogined.
            jump2LoginIfNeed();
        }
    }

    @Override
    protected void onLogined(LoginResultInfo info) {
        super.onLogined(info);
        // If the detail has not loaded yet, timeDayForMin is null, nullToEmpty turns it into an
        // empty string, and the tap does nothing.
        if (!CommonTool.nullToEmpty(timeDayForMin).isEmpty()) {
            // Parses with the device's default locale and time zone, so the start time is read as
            // device-local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = sdf.parse(timeDayForMin);
                Date datenow = new Date(System.currentTimeMillis());
                // Only a current time strictly after the start minute counts as expired, so a
                // sign-up sent during the start minute still goes through.
                if (datenow.after(date)) {
                    showToast("已过期");
                } else {
                    // A fresh token is read here instead of mToken, because the user may have
                    // logged in only after onCreate ran.
                    getRequest(UrlConfig.getPregApplyUrl(id),
                            new ApiParams().with("token", CommonUtil.getToken()), mApplyTimeCallback);
                }
            } catch (ParseException e) {
                // An unparsable date is only logged; no request is sent and the user sees nothing.
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the sign-up response; only a response-ok result leads to a reload of the detail.
     */
    private final VolleyUtil.HttpCallback mApplyTimeCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String str) {
            Log.v("link", str);
            Log.v("link", url);
            // The parsed result is used without a null check, so the parser must return an object
            // for any body.
            ResultInfo result = new JsonParser(str).parse(ResultInfo.class);
            if (result.isResponseOk()) {
                showToast(R.string.pregnancy_item_apply_ok);
                //申请成功 重新请求页面刷新列表
                getRequest(UrlConfig.getPregApplyDetailUrl(id),
                        new ApiParams().with("token", CommonUtil.getToken()), mApplyCallback);


            } else {
                // On failure the user sees the server's message.
                showToast(result.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            showToast(R.string.prompt_net_error);
        }


    };
    /**
     * Handles every detail load: the first one from onCreate and the reloads after a sign-up.
     */
    private final VolleyUtil.HttpCallback mApplyCallback = new VolleyUtil.HttpCallback() {//获取详情数据

        @Override
        public void onResponse(String url, String str) {

            PregChairDeatilResultInfo result = new JsonParser(str).parse(PregChairDeatilResultInfo.class);
            // A non-ok result or a missing detail is ignored without a toast, and the page keeps
            // its previous content.
            if (result.isResponseOk()) {
                if (result.getPregDeatilResult() != null) {
                    initView(result.getPregDeatilResult());
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            showToast(R.string.prompt_net_error);
        }
    };

    /**
     * Rebuilds the page from one detail result and may run several times; each run replaces the
     * cancel listener on tv_appoint.
     */
    private void initView(final PregChairDeatilResultInfo.PregDeatilResult pregDeatilResult) {
        Log.e("isAppoint", "" + pregDeatilResult.isAppoint);
        final boolean isAppoint = pregDeatilResult.isAppoint;
        // isAppoint selects the layout: the signed-up frame with a cancel button, or the
        // not-signed-up block with the attendance counts.
        if (isAppoint) {
            ll_unappiont.setVisibility(View.GONE);
            fl_appiont.setVisibility(View.VISIBLE);
            ll_pre_appoint_class.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_light_white_border));
            tv_appoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built on every click and captured by the confirm callback below, so it only
                    // runs if the user confirms.
                    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String str) {
                            ResultInfo cancelResult = new JsonParser(str).parse(ResultInfo.class);
                            if (!cancelResult.isResponseOk()) {
                                Toaster.show(PregChairDetailActivity.this, cancelResult.getMessage());
                                return;
                            }
                            Toaster.show(PregChairDetailActivity.this, "已取消");
                            // The counts come from the detail captured when initView ran, not from
                            // a new request.
                            mTv_Total.setText(pregDeatilResult.getPersonLimit());
                            try {
                                // Removes the user's own place from the count shown, e.g. a person
                                // value of "12" is shown as 11.
                                int addNum = Integer.parseInt(pregDeatilResult.getPerson()) - 1;
                                mTv_Num.setText(+addNum + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If person is not a number, the raw server value is shown
                                // unchanged.
                                mTv_Num.setText(pregDeatilResult.getPerson());
                            }
                            // Switches the views to the not-signed-up state, the same as the else
                            // branch below.
                            ll_unappiont.setVisibility(View.VISIBLE);
                            fl_appiont.setVisibility(View.GONE);
                            ll_pre_appoint_class.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_item_pregchair));
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError volleyError) {
                            Toaster.show(PregChairDetailActivity.this, R.string.prompt_net_exception);
                        }
                    };
                    // The first callback belongs to the dismiss button and does nothing; only the
                    // confirm callback sends the cancel request.
                    CommonUtil.showMyDialog(PregChairDetailActivity.this, "确定取消预约讲座?", "算了", new DialogCallback<T, V>() {
                        @Override
                        public void handEvent() {

                        }

                        @Override
                        public T handEvent2(V... values) {
                            return null;
                        }

                    }, "确定", new DialogCallback<T, V>() {
                        @Override
                        public void handEvent() {
                            // The cancel request identifies the lecture as chairId and reads the
                            // current token.
                            ApiParams params = new ApiParams().with("chairId", id).with("token", CommonUtil.getToken());
                            postRequest("http://www.hospital-app.example:8686/mom/" + "api" + "/chair/cancelAppoint", params, callback);
                        }

                        @Override
                        public T handEvent2(V... values) {
                            return null;
                        }
                    });
                }
            });
        } else {
            ll_unappiont.setVisibility(View.VISIBLE);
            fl_appiont.setVisibility(View.GONE);
            ll_pre_appoint_class.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_item_pregchair));
            // Only this branch sets the limit and the count when the page loads.
            mTv_Total.setText(pregDeatilResult.getPersonLimit());
            mTv_Num.setText(pregDeatilResult.getPerson());
        }
        // 图片圆角显示
        ImageParam param = new ImageParam(12.0F, ImageParam.Type.Round);
        param.defaultImageResId = R.drawable.default_large;
        VolleyUtil.loadImage("http://www.hospital-app.example:8686/mom" + pregDeatilResult.getLargeImage(), mEv_head, param);
        mTv_head_title.setText(pregDeatilResult.getChairSubject());
        time = pregDeatilResult.getChairDate();
        // Reading the start time here is what makes the expiry check in onLogined possible.
        timeDayForMin = time.concat(" " + pregDeatilResult.getChairTimeStart());
        mTv_Date.setText(time);
        mTv_Start.setText(pregDeatilResult.getChairTimeStart());
        mTv_End.setText(pregDeatilResult.getChairTimeEnd());
        mTv_Hospital.setText(pregDeatilResult.getHospitalName());
        mTv_Name.setText(pregDeatilResult.getChairSpeaker());
        mTv_Position.setText(pregDeatilResult.getChairSpeakerPosition());
        mTv_Address.setText(pregDeatilResult.getChairAddress());

        // Lets the user zoom the lecture description.
        mWv_description.getSettings().setSupportZoom(true);
        // The detail URL is used as the base URL, so relative links and images in the server's
        // HTML resolve against it.
        mWv_description.loadDataWithBaseURL(UrlConfig.getPregApplyDetailUrl(id),
                pregDeatilResult.getChairDetail(), "text/html", "utf-8", null);
        // A color value of 0 is fully transparent, so the layout behind the WebView shows through.
        mWv_description.setBackgroundColor(0);// 去掉背景色
    }

}
