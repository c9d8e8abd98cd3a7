/*
 * Shows one consultation order's details and routes the user to the next step for it. On every
 * resume it first asks the server whether the order has a comment, then loads the order detail,
 * and only then fills the screen, so the comment flag is ready when the buttons are labelled.
 * upDataUI stores the order, its first item and that item's session status in fields. onClick
 * reads those fields to choose between chat, waiting room, prescription, comment and doctor pages.
 * The order id comes from the launching intent and is sent with the user token on each request.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorCommentResult;
import com.velmenix.health.protocol.model.InquiryDoctorOrderDetailResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorMessageResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Relies on the order detail having been loaded for most buttons, because onClick reads fields
 * that only upDataUI sets.
 */
public class InquiryOrderDetailsActivity extends BaseActivity {
    private static final String TAG = InquiryOrderDetailsActivity.class.getName();
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTilte;
    @ViewBindHelper.ViewID(R.id.OrderDoctorPhoto_ENIV)
    private ExpandNetworkImageView OrderDoctorPhoto_ENIV;
    @ViewBindHelper.ViewID(R.id.OrderDoctorName_TV)
    private TextView OrderDoctorName_TV;
    @ViewBindHelper.ViewID(R.id.OrderDoctorOffice_TV)
    private TextView OrderDoctorOffice_TV;
    @ViewBindHelper.ViewID(R.id.OrderDoctorHospitalName_TV)
    private TextView OrderDoctorHospitalName_TV;
    @ViewBindHelper.ViewID(R.id.OrderDoctorSores_TV)
    private TextView OrderDoctorSores_TV;
    @ViewBindHelper.ViewID(R.id.OrderBlowTime_TV)
    private TextView OrderBlowTime_TV;
    @ViewBindHelper.ViewID(R.id.OrderCompleteTime_TV)
    private TextView OrderCompleteTime_TV;
    @ViewBindHelper.ViewID(R.id.isCompleteOrder_TV)
    private TextView isCompleteOrder_TV;
    @ViewBindHelper.ViewID(R.id.OrderGoToComment_TV)
    private TextView OrderGoToComment_TV;
    @ViewBindHelper.ViewID(R.id.OrderNumber_TV)
    private TextView mOrderNumber_TV;
    @ViewBindHelper.ViewID(R.id.OrderModel_TV)
    private TextView OrderModel_TV;
    @ViewBindHelper.ViewID(R.id.OrderPrice_TV)
    private TextView OrderPrice_TV;
    @ViewBindHelper.ViewID(R.id.Subject_TV)
    private TextView Subject_TV;
    @ViewBindHelper.ViewID(R.id.OrderOncePay_TV)
    private TextView OrderOncePay_TV;
    @ViewBindHelper.ViewID(R.id.OrderSeeDoctorName_TV)
    private TextView mOrderSeeDoctorName_TV;
    @ViewBindHelper.ViewID(R.id.service_long_time_tv)
    TextView service_long_time_tv;
    @ViewBindHelper.ViewID(R.id.not_private_doctor_ll)
    private LinearLayout not_private_doctor_ll;
    @ViewBindHelper.ViewID(R.id.not_private_doctor_one_ll)
    private LinearLayout not_private_doctor_one_ll;
    @ViewBindHelper.ViewID(R.id.tv_submit)
    private TextView tv_submit;


    /**
     * First entry of the order's items list, set in upDataUI; the doctor, patient, price and score
     * shown all come from it.
     */
    private InquiryDoctorOrderDetailResult.Doctor doc;

    /**
     * Read from the intent in onCreate and sent as orderId in both requests and in bundles passed
     * to other screens.
     */
    private String OrderId;
    /**
     * Part of the first item's recordId after the first colon, so a recordId of "x:123" gives
     * "123"; it is sent as the doctor id to the next screens.
     */
    private String DoctorId;

    /**
     * Stays null until the order detail request succeeds; onClick and getZXSessionStatues
     * dereference it.
     */
    InquiryDoctorOrderDetailResult.OrderDetailData mOrderDetailData;
    @ViewBindHelper.ViewID(R.id.over_time)
    private ImageView over_time;
    @ViewBindHelper.ViewID(R.id.not_over_time)
    private TextView not_over_time;

    /**
     * Session status of the first item; it starts as "", so the buy-again button shows the toast
     * until a status of "1" or "2" is loaded.
     */
    String id = "";

    /**
     * Set to true only when the comment lookup returns data, and nothing shown sets it back;
     * upDataUI and onClick read it to pick between the comment label and the comment screen.
     */
    private boolean isComment = false;
    /**
     * Optional price from the intent, shown only for module "301" orders.
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before the layout is set, so they are ready before any request can
        // use them.
        OrderId = getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        price = getIntent().getStringExtra("price");
        setContentView(R.layout.activity_inquiry_order_detail);

        setCommonBackListener(mBack);
        mTilte.setText("咨询订单详情");
        // Registers this activity as the click listener for the three action buttons, all handled
        // in onClick.
        initEvent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the comment screen relabels the comment
        // button from fresh server data.
        getOrderComment();

    }

    private void initEvent() {
        tv_submit.setOnClickListener(this);
        OrderGoToComment_TV.setOnClickListener(this);
        OrderOncePay_TV.setOnClickListener(this);
    }

    /**
     * First step of the load chain: initData is called only from this success callback, so if this
     * request fails the order detail is never requested.
     */
    private void getOrderComment(){
        ApiParams params = new ApiParams();
        params.with("orderId", OrderId);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/comment/findByOrderId", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, response);
                // A successful response with non-null data means a comment exists; any other
                // response still goes on to load the detail, leaving the flag unchanged.
                InquiryDoctorCommentResult result = new JsonParser(response).parse(InquiryDoctorCommentResult.class);
                if (result.isResponseOk() && result.data != null) {
                    isComment = true;
                }
                initData();

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    /**
     * Second step of the load chain; only a successful response with non-null data reaches
     * upDataUI, otherwise the views keep their layout defaults.
     */
    private void initData() {
        ApiParams params = new ApiParams();
        params.with("orderId", OrderId);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/order/findById", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, response);
                InquiryDoctorOrderDetailResult result = new JsonParser(response).parse(InquiryDoctorOrderDetailResult.class);

                if (result.isResponseOk() && result.data != null) {
                    upDataUI(result.data);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void upDataUI(InquiryDoctorOrderDetailResult.OrderDetailData data) {
        mOrderDetailData = data;
        mOrderNumber_TV.setText("订单号:" + data.orderNum);

        doc = data.items.get(0);
        // The same status string drives both the label switch below and the branch taken in
        // onClick.
        this.id = data.items.get(0).sessionStatus;

        // Status "0" is an open session, "1" is finished with the comment button still shown, "2"
        // is finished with that button hidden; other values leave these views untouched.
        switch (data.items.get(0).sessionStatus) {
            case "0":
                Subject_TV.setText("咨询尚未结束");
                if(data.module.equals("320")){
                    if(!TextUtils.isEmpty(mOrderDetailData.yuyueDate)){
                        // For module "320" the button reads "去咨询" when Utils.isOneDay accepts
                        // yuyueDate and "候诊间" otherwise; onClick runs the same check, so the label
                        // matches where a tap goes.
                        if(Utils.isOneDay(mOrderDetailData.yuyueDate)){
                            OrderGoToComment_TV.setText("去咨询");
                        }else {
                            OrderGoToComment_TV.setText("候诊间");
                        }
                    }else {
                        showToast("服务器数据错误");
                    }

                    // Module "320" orders still in progress hide the prescription button.
                    tv_submit.setVisibility(View.GONE);
                }else {
                    OrderGoToComment_TV.setText("去咨询");
                }

                isCompleteOrder_TV.setText("未完成");

                break;
            case "1":

                // A finished order that already has a comment shows a red "已评价" label, and onClick
                // then does nothing for it.
                if (isComment) {
                    OrderGoToComment_TV.setText("已评价");
                    OrderGoToComment_TV.setBackgroundResource(R.color.theme_red);
                } else {
                    OrderGoToComment_TV.setText("去评价");
                }
                Subject_TV.setText("咨询已结束");
                isCompleteOrder_TV.setText("已完成");

                // Modules "320" and "301" show the prescription button once the session has ended;
                // for other modules its visibility is left as laid out.
                if(data.module.equals("320")){
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_submit.setText("处方");
                }else if(data.module.equals("301")){
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_submit.setText("处方");
                }
                break;
            case "2":
                Subject_TV.setText("咨询已结束");
                isCompleteOrder_TV.setText("已完成");
                OrderGoToComment_TV.setVisibility(View.GONE);
                if(data.module.equals("320")){
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_submit.setText("处方");
                }else if(data.module.equals("301")){
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_submit.setText("处方");
                }
                break;
        }

        // Maps the module code to a case index, for example "330" gives 2, showing "私人医生" with the
        // item price; an unknown module keeps -1 and leaves the model and price views as laid out.
        int i = -1;
        switch (data.module) {
            case "300":
                i = 0;
                break;
            case "301":
                i = 1;
                break;
            case "320":
                i = 3;
                break;
            case "330":
                i = 2;
                break;
        }
        switch (i) {
            case 0:
                OrderModel_TV.setText("免费义诊");
                OrderPrice_TV.setText(doc.price);
                break;
            case 1:
                OrderModel_TV.setText("义诊咨询");
                // Module "301" takes its price from the intent extra, not the server, and shows a
                // placeholder text when none was passed.
                if(!TextUtils.isEmpty(price)){
                    OrderPrice_TV.setText(price);
                }else {
                    OrderPrice_TV.setText("未获取到价格");
                }
                break;
            case 2:
                OrderModel_TV.setText("私人医生");
                OrderPrice_TV.setText(doc.price);
                break;
            case 3:
                OrderModel_TV.setText("网络门诊");
                // Module "320" shows the order amount rather than the item price.
                OrderPrice_TV.setText(mOrderDetailData.amount);
                break;
        }


        // Module "330" hides both non-private-doctor sections and shows the service end date;
        // every other module hides the service line.
        if ("330".equals(data.module)) {
            not_private_doctor_one_ll.setVisibility(View.GONE);
            not_private_doctor_ll.setVisibility(View.GONE);
            service_long_time_tv.setText("服务时长:" + doc.serviceEndDate);

            if ("1".equals(data.overdued)) {
                over_time.setVisibility(View.VISIBLE);
            } else {
                not_over_time.setVisibility(View.GONE);
            }

        } else {
            service_long_time_tv.setVisibility(View.GONE);
        }


        mOrderSeeDoctorName_TV.setText("就诊人:" + doc.patientName);
        // A recordId with no colon makes index 1 out of range and throws.
        DoctorId = doc.recordId.split(":")[1];
        // A literal "null" string from the server is shown as "5.0分"; a real null leaves the score
        // view as laid out.
        if (doc.avgScore != null) {
            if (doc.avgScore.equals("null")) {
                OrderDoctorSores_TV.setText("5.0分");
            } else {

                OrderDoctorSores_TV.setText(doc.avgScore + "分");
            }
        }


        if (!TextUtils.isEmpty(doc.doctorName)) {
            OrderDoctorName_TV.setText(doc.doctorName);
        }
        // An empty office hides its view instead of showing a blank line.
        if (TextUtils.isEmpty(doc.office)) {
            OrderDoctorOffice_TV.setVisibility(View.GONE);
        } else {
            OrderDoctorOffice_TV.setText(doc.office);
        }

        OrderDoctorHospitalName_TV.setText(doc.hospitalName);
        // Departments are appended after the hospital name with single spaces, so hospital "A"
        // with departments "B" and "C" reads "A B C".
        if (doc.departments != null) {
            for (int i1 = 0; i1 < doc.departments.size(); i1++) {
                OrderDoctorHospitalName_TV.append(" " + doc.departments.get(i1).departmentName);
            }
        }


        // Creation time is reparsed from seconds to minutes precision, for example "2000-01-01
        // 08:30:15" becomes "2000-01-01 08:30"; a null or empty value shows "".
        OrderBlowTime_TV.setText(CommonTool.nullToEmpty(data.createDate).isEmpty() ? "" : DateFormatTool.parseStr(data.createDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        //未完成订单
        if (data.completeDate == null || "null".equals(data.completeDate)) {
            OrderCompleteTime_TV.setText("咨询尚未结束");
        } else {
            OrderCompleteTime_TV.setText(CommonTool.nullToEmpty(data.completeDate).isEmpty() ? "" : DateFormatTool.parseStr(data.completeDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        }
        // Circular avatar using the male doctor icon both while loading and when loading fails.
        ImageParam imageParam = new ImageParam(0, ImageParam.Type.Circle);
        imageParam.defaultImageResId = R.drawable.icon_male_doctor;
        imageParam.errorImageResId = R.drawable.icon_male_doctor;
        // avatarUrl is appended to the server base path, so it is expected to start with a slash.
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + doc.avatarUrl, OrderDoctorPhoto_ENIV, imageParam);
    }

    /**
     * Asks the chat session status for the order's room; a status of "2" hides the comment button,
     * and any other result changes nothing.
     */
    private void getZXSessionStatues() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        // Needs mOrderDetailData, so it can only run after the order detail has loaded.
        params.with("roomId", mOrderDetailData.roomId);
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/status", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);

                InquirySessionDoctorMessageResult result = new JsonParser(response).parse(InquirySessionDoctorMessageResult.class);
                if (result.isResponseOk() && result.data != null) {
                    String SessionStatus = result.data.sessionStatus;
                    if ("2".equals(SessionStatus)) {
                        OrderGoToComment_TV.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then handles the ids this
        // screen registered.
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.leftImage:
                finish();
                break;
            case R.id.tv_submit:
                bundle = new Bundle();
                bundle.putString(Constant.KEY_ORDER_ID,OrderId);
                // The prescription screen gets only the order id.
                launchActivity(InquiryPrescriptionActivity.class,bundle);
                break;
            case R.id.OrderGoToComment_TV:

                // The status is known only after the order detail has loaded; before that id is
                // "", which matches no case, so the tap is ignored.
                if (this.id != null) {
                    bundle = new Bundle();
                    //如果是未结束状态，则跳到聊天页面
                    switch (this.id) {
                        case "0":
                            if ("330".equals(mOrderDetailData.module)) {
                                // Private doctor orders pass only a flag and the doctor name,
                                // while other modules pass the room, session, doctor and patient
                                // details.
                                bundle.putBoolean("key_is_private_doctor", true);
                                bundle.putString(Constant.KEY_DOCTOR_NAME, mOrderDetailData.items.get(0).doctorName);
                            } else {

                                bundle.putString(Constant.KEY_INQUIRY_CHART_ROOM_ID, mOrderDetailData.roomId);
                                bundle.putString(Constant.KEY_DOCTOR_ID, DoctorId);
                                bundle.putString(Constant.KEY_SESSION_END, "0");
                                bundle.putString(Constant.KEY_PATIENT_NAME, mOrderDetailData.items.get(0).patientName);
                                bundle.putString(Constant.KEY_DOCTOR_NAME, mOrderDetailData.items.get(0).doctorName);
                                bundle.putString(Constant.KEY_SESSION_ID, mOrderDetailData.sessionId);
                                bundle.putString(Constant.KEY_ORDER_ID, OrderId);
                            }
                            // kind is the last comma-separated part of the item's ext, so
                            // "a,b,NewFreeClinic" gives "NewFreeClinic"; an empty ext leaves it
                            // "".
                            String kind = "";
                            String ext = mOrderDetailData.items.get(0).ext;
                            if(!TextUtils.isEmpty(ext)){
                                String[] ext_str  = ext.split(",");
                                if(ext_str!=null&&ext_str.length>0){
                                    kind = ext_str[ext_str.length - 1];
                                }

                            }



                            //网络门诊 直接进入融云会话
                            if("320".equals(mOrderDetailData.module)){
                                // Extras handed to the RongIM conversation with the doctor:
                                // appointment status, title and order id.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("yuyueStatus", mOrderDetailData.yuyueStatus);
                                mBundle.putString("title", mOrderDetailData.items.get(0).doctorName);
                                mBundle.putString("yyId", mOrderDetailData.orderId);
                                // Same date check as the button label: the chat opens when
                                // Utils.isOneDay accepts the date, and otherwise the user goes to
                                // the waiting room with the order id.
                                if(!TextUtils.isEmpty(mOrderDetailData.yuyueDate) && Utils.isOneDay(mOrderDetailData.yuyueDate)){
                                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, DoctorId, mOrderDetailData.items.get(0).doctorName, mBundle);
                                }else {
                                    bundle.putString(Constant.KEY_ORDER_ID, OrderId);
                                    launchActivity(InquiryWaitingRoomActivity.class, bundle);//进入候诊间
                                }
                            }else if(kind.equals("NewFreeClinic")){
                                // NewFreeClinic orders open the RongIM private chat with DoctorId
                                // directly, for any date.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("yuyueStatus", mOrderDetailData.yuyueStatus);
                                mBundle.putString("title", mOrderDetailData.items.get(0).doctorName);
                                mBundle.putString("yyId", mOrderDetailData.orderId);
                                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, DoctorId, mOrderDetailData.items.get(0).doctorName, mBundle);
                            }else {
                                // All other open sessions go to the in-app chat screen with the
                                // bundle built above plus the doctor id.
                                bundle.putString("doctor",DoctorId);
                                launchActivity(InquirySessionChartActivity.class, bundle);
                            }
                            break;
                        case "1":
                            //已结束且尚未评价时进入评价页面
                            if (!isComment) {
                                // Only the doctor and order ids are passed on, so the comment
                                // screen can find the order.
                                bundle.putString(Constant.KEY_DOCTOR_ID, DoctorId);
                                bundle.putString(Constant.KEY_ORDER_ID, OrderId);
                                launchActivity(InquiryCommentForDoctorActivity.class, bundle);
                            }
                            break;
                    }
                }
                break;
            case R.id.OrderOncePay_TV:

                //如果已经结束结束，再点购买按钮就跳到该医生的主页；如果还未结束，提示正在进行中，请勿重复选购
                if (id.equals("1") || id.equals("2")) {
                    // A finished order, status "1" or "2", opens that doctor's page for buying
                    // again.
                    bundle = new Bundle();
                    bundle.putString(Constant.KEY_DOCTOR_ID, DoctorId);
                    launchActivity(InquiryDoctorDetailActivity.class, bundle);
                } else {
                    // For status "0", or when the order has not loaded yet, the user is told the
                    // consultation is still running.
                    showToast("咨询还未结束请勿重复购买");
                }
                break;

        }
    }
}
