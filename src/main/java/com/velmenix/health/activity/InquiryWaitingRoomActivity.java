/*
 * Shows the waiting-room screen for one appointment. The order id from the launching intent
 * selects which queue record is fetched. The parsed result fills the patient header, the illness
 * text and images, and a queue message. The annotated view fields are used right after
 * setContentView, so onCreate relies on them being bound by then. onCreate runs initView before
 * initData, and the views are only filled inside the network callback.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.IllnessDescImgAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.WaitingRoomResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.GridViewForScrollView;

/**
 * 问诊候诊间
 */
public class InquiryWaitingRoomActivity extends BaseActivity {

    /**
     * Each annotated field is tied to the layout view with the given id, and the code below reads
     * these fields without null checks.
     */
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;

    @ViewBindHelper.ViewID(R.id.photo)
    private ExpandNetworkImageView mImage;

    @ViewBindHelper.ViewID(R.id.name)
    private TextView mName;

    @ViewBindHelper.ViewID(R.id.age)
    private TextView mAge;

    @ViewBindHelper.ViewID(R.id.sex)
    private TextView mSex;

    @ViewBindHelper.ViewID(R.id.illness)
    private TextView mIllness;

    @ViewBindHelper.ViewID(R.id.grid_view)
    private GridViewForScrollView mGridView;


    @ViewBindHelper.ViewID(R.id.before_number)
    private TextView before_number;

    @ViewBindHelper.ViewID(R.id.hint_text)
    private TextView hint_text;

    @ViewBindHelper.ViewID(R.id.scroll_view)
    private ScrollView scroll_view;

    /**
     * Appointment id from the intent, appended to the queue request path; if the extra is missing,
     * string concatenation puts the text "null" there.
     */
    private String yyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_waiting_room);
        yyId = getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        // Resets the scroll position to the top before any content is filled in.
        scroll_view.smoothScrollTo(0, 0);
        initView();
        initData();
    }

    private void initView() {
        // The grid is made non-focusable so it does not take focus inside the scroll view.
        mGridView.setFocusable(false);
        setCommonBackListener(mBack);
        mTitle.setText("候诊间");
    }

    /**
     * Sends the login token as a request parameter. Only a reply that reports OK and carries data
     * reaches upDataUI; failures are only logged, so the layout stays unfilled.
     */
    private void initData() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital-app.example:8686/doctor/api/yuyue/findQueue/" + yyId, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                WaitingRoomResultInfo mResultInfo = WishCloudApplication.getInstance().getGson().fromJson(response, WaitingRoomResultInfo.class);
                if (mResultInfo.isResponseOk() && mResultInfo.data != null) {
                    upDataUI(mResultInfo.data);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void upDataUI(WaitingRoomResultInfo.WaitingRoomData data) {
        // Circle-cropped avatar with the default head image as both the placeholder and the error
        // image.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        param.errorImageResId = R.drawable.default_mother_head;
        // A logged-in user without a head icon URL gets no load call at all, so the view keeps
        // whatever it already shows.
        if (CommonUtil.getLoginInfo() != null) {
            if (CommonUtil.getLoginInfo().getHeadIconUrl() != null) {
                VolleyUtil.loadImage(CommonUtil.getLoginInfo().getHeadIconUrl(), mImage, param);
            }
        } else {
            VolleyUtil.loadImage("http://www.hospital-app.example:8686", mImage, param);
        }
        mName.setText(data.userName);
        mAge.setText(data.age + "岁");
        // A null gender becomes the empty string because switching on a null String throws; any
        // value other than "1" or "2" leaves the sex text as laid out.
        switch (data.gender != null ? data.gender : "") {
            case "1":
                mSex.setText(" 男    ");
                break;
            case "2":
                mSex.setText(" 女    ");
                break;
        }
        mIllness.setText(data.illnessDesc);
        // Status "0" hides the hint and shows a please-wait message; status "1" shows the queue
        // position; any other value leaves both views as laid out.
        switch (data.status) {
            case "0":
                hint_text.setVisibility(View.GONE);
                DateFormatTool.parseStr(data.yuyueDate, "yyyy-MM-dd", "yyyy年MM月dd日");
                before_number.setText("请耐心等待，正在为您创建网络门诊, 请稍后移步“问诊”首页进入网络门诊");
                break;
            case "1":
                hint_text.setVisibility(View.VISIBLE);
                // The count shown is the server's number plus one. The red span starts right after
                // the five-character prefix. For example, no "3" gives 您前面还有4位 with the 4 in red.
                // A non-numeric no makes parseInt throw.
                String str = "您前面还有";
                String numeber = data.no;
                int numberLenner = numeber.length();
                int number = Integer.parseInt(numeber) + 1;
                SpannableStringBuilder spannableString = new SpannableStringBuilder(str + number + "位");
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), str.length(), str.length() + numberLenner, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                before_number.setText(spannableString);
                break;
        }
        // The grid gets an adapter only when there is at least one image; otherwise it keeps none.
        if (data.illnessDescImg != null && data.illnessDescImg.size() > 0) {
            IllnessDescImgAdapter illnessDescImgAdapter = new IllnessDescImgAdapter(data.illnessDescImg);
            mGridView.setAdapter(illnessDescImgAdapter);
        }
    }

}
