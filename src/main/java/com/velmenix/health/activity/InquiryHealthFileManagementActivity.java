/*
 * Shows a patient's health-file screen: the profile header (photo, nickname, gender, age), five
 * medical-history summaries, up to three recent check reports and a horizontal strip of past
 * inquiry sessions. On create it wires click handlers and loads the header once. On every resume
 * it resets the history text colours and reruns initData, which re-reads the card-binding state
 * before any check-report callback reads it, then fires separate network requests whose callbacks
 * fill their own parts of the layout. FLAG_BIND_CARD, formatCodeIdAndValueList and checkReportList
 * are shared between these callbacks and the click handlers, which launch the edit, report,
 * binding and chat screens.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.HealthManagerCheckReportAdapter;
import com.velmenix.health.bean.CheckReportBean;
import com.velmenix.health.bean.FormatCodeIdAndValue;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySeeDoctorDetailsResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PersonalDetailInfoResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity behind the health-file screen; it is its own click listener for most controls, and
 * every field annotated with ViewBindHelper.ViewID refers to a view in the layout set in onCreate.
 */
@SuppressLint("SimpleDateFormat")
public class InquiryHealthFileManagementActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView mBack;
    @ViewBindHelper.ViewID(R.id.container)
    LinearLayout container;
    @ViewBindHelper.ViewID(R.id.id_my_photo)
    ExpandNetworkImageView photo;
    @ViewBindHelper.ViewID(R.id.tv_title)
    TextView title;
    @ViewBindHelper.ViewID(R.id.id_no_upload_check_report)
    TextView no_upload_check_report_tv;
    @ViewBindHelper.ViewID(R.id.check_report_list_view)
    ListviewForScrollView check_report_list_view;
    @ViewBindHelper.ViewID(R.id.id_inquiry_recode_horizontal_scrollview)
    HorizontalScrollView inquiry_recode_hsv;
    @ViewBindHelper.ViewID(R.id.id_check_report_bind_card_code)
    TextView check_report_bind_card_code;
    @ViewBindHelper.ViewID(R.id.id_no_check_report_data)
    LinearLayout no_check_report_data_ll;

    /**
     * Inquiry-record area: the empty-state layout and its start-inquiry link are shown when the
     * session list request returns nothing, and the bind-card link is shown inside the
     * have-reports layout when no card is bound.
     */
    @ViewBindHelper.ViewID(R.id.id_no_data_visibility)
    LinearLayout no_data_visibility;
    @ViewBindHelper.ViewID(R.id.id_no_data_goto_inquiry)
    TextView no_data_goto_inquiry;
    @ViewBindHelper.ViewID(R.id.id_have_data_check_report_bind_card_code)
    TextView have_data_check_report_bind_card_code;

    @ViewBindHelper.ViewID(R.id.id_sex)
    TextView sex;
    @ViewBindHelper.ViewID(R.id.id_set_birthday)
    TextView birthday;
    @ViewBindHelper.ViewID(R.id.id_set_birthday_ll)
    LinearLayout set_birthday_ll;
    @ViewBindHelper.ViewID(R.id.id_goto_inquiry)
    TextView goto_inquiry;
    @ViewBindHelper.ViewID(R.id.id_have_upload_check_report)
    TextView have_upload_check_report;
    @ViewBindHelper.ViewID(R.id.id_have_check_report_data)
    LinearLayout have_check_report_data_ll;
    @ViewBindHelper.ViewID(R.id.id_look_more_check_report)
    TextView look_more_check_report;

    /**
     * Five clickable rows with summary texts, in the order past history, marriage and childbirth
     * history, family history, allergy history and personal habits; onClick maps each row to a
     * category id and list index, and upDataPersonalUI fills each text.
     */
    @ViewBindHelper.ViewID(R.id.past_rl)
    private RelativeLayout past_rl;
    @ViewBindHelper.ViewID(R.id.past_tv)
    private TextView past_tv;

    @ViewBindHelper.ViewID(R.id.marriage_rl)
    private RelativeLayout marriage_rl;
    @ViewBindHelper.ViewID(R.id.marriage_tv)
    private TextView marriage_tv;

    @ViewBindHelper.ViewID(R.id.family_rl)
    private RelativeLayout family_rl;
    @ViewBindHelper.ViewID(R.id.family_tv)
    private TextView family_tv;

    @ViewBindHelper.ViewID(R.id.allergy_rl)
    private RelativeLayout allergy_rl;
    @ViewBindHelper.ViewID(R.id.allergy_tv)
    private TextView allergy_tv;

    @ViewBindHelper.ViewID(R.id.personal_rl)
    private RelativeLayout personal_rl;
    @ViewBindHelper.ViewID(R.id.personal_tv)
    private TextView personal_tv;

    /**
     * True when the stored user info holds a card code; only whetherToBindCard sets it, and both
     * bindCardStateForInitUI and the check-report callback read it to decide whether the bind-card
     * prompts show.
     */
    private boolean FLAG_BIND_CARD = false;

    /**
     * Five code/value pairs rebuilt by upDataPersonalUI in the order pmh, ph, ah, fh, habit;
     * onClick passes the whole list in every bundle, so it stays empty until the personal-info
     * request has succeeded.
     */
    private ArrayList<FormatCodeIdAndValue> formatCodeIdAndValueList = new ArrayList<>();
    /**
     * 最近几天的日期
     * @param startDay 开始日期
     * @param endDay 结束日期
     */
    private static List<Date> dateSplit(Date startDay, Date endDay) throws Exception {
        // Step is the whole number of days between the two instants, truncated toward zero, and
        // the list holds step + 1 dates spaced exactly one day apart starting at startDay. For
        // example, an end 2.5 days after the start gives step 2 and three dates: start, start + 1
        // day and start + 2 days; an end before or equal to the start gives just startDay. The day
        // length 86,400,000 ms fits in an int, so the constant does not overflow.
        Long spi = endDay.getTime() - startDay.getTime();
        Long step = spi / (24 * 60 * 60 * 1000);// 相隔天数
        List<Date> dateList = new ArrayList<Date>();
        dateList.add(startDay);
        for (int i = 1; i <= step; i++) {
            //增加一天
            dateList.add(new Date(dateList.get(i - 1).getTime() + (24 * 60 * 60 * 1000)));
        }
        return dateList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initEvent and initHeadView, because both use the annotated
        // view fields that refer to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_health_file_mangement);
        setCommonBackListener(mBack);
        // The header is loaded only once, here, while history, reports and sessions are reloaded
        // on every resume through initData.
        initEvent();
        initHeadView();
    }

    private void initView() {
        // Resets all five history summaries to the same grey on every resume, before new text
        // arrives from the personal-info request.
        past_tv.setTextColor(ContextCompat.getColor(this,R.color.tvColor808080));
        marriage_tv.setTextColor(ContextCompat.getColor(this,R.color.tvColor808080));
        family_tv.setTextColor(ContextCompat.getColor(this,R.color.tvColor808080));
        allergy_tv.setTextColor(ContextCompat.getColor(this,R.color.tvColor808080));
        personal_tv.setTextColor(ContextCompat.getColor(this,R.color.tvColor808080));
    }

    private void getPersonalInfo(){
        // The request is sent only when the stored user info has mothers data with a non-null
        // mother id, which is sent as patientId along with the session token.
        if (CommonUtil.getUserInfo() != null  && CommonUtil.getUserInfo().getMothersData() != null && CommonUtil.getUserInfo().getMothersData().getMotherId() != null ){
            ApiParams params = new ApiParams();
            params.with("patientId",CommonUtil.getUserInfo().getMothersData().getMotherId());
            params.with("token", CommonUtil.getToken());
            getRequest("http://api.clinic.example:8686/doctor/api/personal/getPersonalInfo", params, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    Log.v("link",response);
                   PersonalDetailInfoResult result = WishCloudApplication.getInstance().getGson().fromJson(response, PersonalDetailInfoResult.class);
                    // Only a successful response with data updates the history rows; a failed or
                    // empty response and a network error leave the previous text and pair list in
                    // place.
                    if (result.isResponseOk()){
                        if (result.data != null) {
                            upDataPersonalUI(result.data);
                        }
                    }
                }
                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    Log.v("link",url);
                }
            });
        }
    }

    private void bindCardStateForInitUI(){
        // Bound: both the bind prompt and the no-report layout are hidden. Not bound: both are
        // shown and the prompt gets its click listener, since initEvent does not register this
        // view.
        if (FLAG_BIND_CARD){
            //已绑定就诊卡
            check_report_bind_card_code.setVisibility(View.GONE);
            no_check_report_data_ll.setVisibility(View.GONE);
        }else {
            no_check_report_data_ll.setVisibility(View.VISIBLE);
            check_report_bind_card_code.setVisibility(View.VISIBLE);
            check_report_bind_card_code.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initData on every resume refreshes the bind state, history, reports and sessions
        // after the user comes back from any of the screens this one opens.
        initView();
        initData();
    }

    private void initHeadView(){
        //initUserInfo
        MothersResultInfo info = CommonUtil.getUserInfo();
        if(info != null) {
            MothersResultInfo.MothersData data = info.getMothersData();
            if (data != null) {
                // A photo value that is empty or the literal text "null" counts as absent, and the
                // default head image is set directly instead of loading.
                if (!TextUtils.isEmpty(data.getPhoto()) && !"null".equals(data.getPhoto())) {
                    ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                    //设置默认图片
                    param.defaultImageResId = R.drawable.default_mother_head;
                    //设置加载失败显示的图片
                    param.errorImageResId = R.drawable.default_mother_head;
                    VolleyUtil.loadImage(data.getPhoto(), photo, param);
                } else {
                    //设置默认头像
                    photo.setImageResource(R.drawable.default_mother_head);
                }
                // A missing nickname shows as an empty title, not the text "null".
                title.setText(!TextUtils.isEmpty(data.getNickName())?data.getNickName():"");
            }
        }
        //请求性别和生日数据
        final LoginResultInfo loginResultInfo = CommonUtil.getLoginInfo();
        if (loginResultInfo != null) {
            // Gender and birthday come from a separate patient-info request keyed by the logged-in
            // user id.
            ApiParams apiParams = new ApiParams().with("patientsId",loginResultInfo.getUserId());
            getRequest("http://api.clinic.example:8686/doctor/api/patients/info", apiParams, new VolleyUtil.HttpCallback() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String url, String response) {
                    InquirySeeDoctorDetailsResult result = new JsonParser(response).parse(InquirySeeDoctorDetailsResult.class);
                    if (result.isResponseOk()) {
                        InquirySeeDoctorDetailsResult.SeeDoctorInfo info = result.data;
                        if (info != null) {
                            // Only the exact strings "male" and "female" are mapped; any other
                            // value, including null, leaves the gender label with no value after
                            // it.
                            if ("male".equals(info.patientGender)) {
                                sex.setText("性别:男");
                            } else if ("female".equals(info.patientGender)) {
                                sex.setText("性别:女");
                            } else {
                                sex.setText("性别:");
                            }
                            // A present birthday is turned into an age by CommonUtil.birthdayToAge
                            // and shown at 12sp; otherwise a set-birthday prompt is shown at the
                            // smaller 10sp size.
                            if (!TextUtils.isEmpty(info.patientBirthday) && !"null".equals(info.patientBirthday)) {
                                String birth = CommonUtil.birthdayToAge(info.patientBirthday);
                                birthday.setText("年龄:" + birth);
                                birthday.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            } else {
                                birthday.setText("设置出生日期");
                                birthday.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                            }
                        }
                    }
                }
                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    Log.v("link",url);
                }
            });
            // The birthday row opens the person-details screen for the same user id; it is only
            // clickable when login info was present at creation.
            set_birthday_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",loginResultInfo.getUserId());
                    launchActivity(InquirySeeDoctorPersonDetailsActivity.class,bundle);
                }
            });
        }
    }

    private void initEvent(){
        //开始问诊
        goto_inquiry.setOnClickListener(this);
        no_data_goto_inquiry.setOnClickListener(this);
        //上传检验报告
        have_upload_check_report.setOnClickListener(this);
        no_upload_check_report_tv.setOnClickListener(this);
        ///查看更多检验报告
        look_more_check_report.setOnClickListener(this);
        //设置就诊卡
        have_data_check_report_bind_card_code.setOnClickListener(this);

        past_rl.setOnClickListener(this);
        family_rl.setOnClickListener(this);
        allergy_rl.setOnClickListener(this);
        marriage_rl.setOnClickListener(this);
        personal_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every launch from this handler gets the current history pairs in its bundle, even for
        // targets that do not use them.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_ID_AND_VALUE",formatCodeIdAndValueList);
        switch (v.getId()) {
            case R.id.past_rl:
                // Each history row passes a category id from 1 to 5, a title and key_index 0 to 4,
                // where key_index is the position of that category's pair in
                // formatCodeIdAndValueList: past history is 0 (pmh), marriage 1 (ph), allergy 2
                // (ah), family 3 (fh) and habits 4 (habit).
                bundle.putString("enable_category_id","1");
                bundle.putString("title","既往史");
                bundle.putInt("key_index",0);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.marriage_rl:
                bundle.putString("enable_category_id","2");
                bundle.putString("title","婚育史");
                bundle.putInt("key_index",1);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.allergy_rl:
                bundle.putString("enable_category_id","3");
                bundle.putString("title","过敏史");
                bundle.putInt("key_index",2);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.family_rl:
                bundle.putString("enable_category_id","4");
                bundle.putString("title","家族史");
                bundle.putInt("key_index",3);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.personal_rl:
                bundle.putString("enable_category_id","5");
                bundle.putString("title","个人习惯");
                bundle.putInt("key_index",4);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.id_have_data_check_report_bind_card_code:
                //绑定医院、卡号
                boolean bindHospitalHaveData = checkBindHospital();
                if (bindHospitalHaveData) {//true,绑定医院
                    launchActivity(HealthManagementBindCardNumActivity.class);
                } else {//false，选择医院绑定医院
                    //未绑定医院跳入到选择医院页面
                    launchActivityForResult(ChooseHospitalActivity.class,100);
                }
                break;
            case R.id.id_have_upload_check_report:
                //上传检验报告
                launchActivity(UploadCheckReportActivity.class);
                break;
            case R.id.id_look_more_check_report:
                //查看更多检验报告
                launchActivity(CheckReportListActivity.class);
                break;
            case R.id.id_check_report_bind_card_code:
                //绑定就诊卡
                boolean bindHospital = checkBindHospital();
                if (bindHospital){
                    launchActivity(HealthManagementBindCardNumActivity.class);
                }else {
                    launchActivity(ChooseHospitalActivity.class);
                }
                break;
            case R.id.id_no_upload_check_report:
                //无检验报告上传检验报告
                launchActivity(UploadCheckReportActivity.class);
                break;
            case R.id.id_goto_inquiry:
                //立即问诊
                bundle.putInt(Constant.KEY_BOTTOM_BAR_ID, 2);
                launchActivity(MainActivity.class, bundle);
                break;
            case R.id.id_no_data_goto_inquiry:
                //立即问诊
                bundle.putInt(Constant.KEY_BOTTOM_BAR_ID, 2);
                launchActivity(MainActivity.class, bundle);
                break;

        }
    }

    private void initData(){
        // The requests below run in parallel, and their callbacks may arrive in any order.
        getPersonalInfo();
        checkBindHospital();
        /*是否绑定了就诊卡*/
        whetherToBindCard();
        //内容根据是否绑定就诊卡提醒
        bindCardStateForInitUI();
        //获取检验报告ListData
        getCheckReportData();
        //获取 问诊记录
        getInquiryRecodeData();
    }

    private void getCheckReportData() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        // Asks the report list endpoint for 3 rows, the short preview shown on this screen; the
        // full list is reached through look_more_check_report.
        params.with("rows", "3");
        getRequest(UrlConfig.GetCheckReportFindListWithNotPage, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                CheckReportBean bean = WishCloudApplication.getInstance().getGson().fromJson(response, CheckReportBean.class);
                if (bean.isResponseOk()) {
                    if (bean.data != null && bean.data.size() > 0) {
                        have_check_report_data_ll.setVisibility(View.VISIBLE);
                        no_check_report_data_ll.setVisibility(View.GONE);
                        // The bind-card link under the report list is shown only while no card is
                        // bound, checked against the flag set earlier in initData.
                        if(!FLAG_BIND_CARD){
                            have_data_check_report_bind_card_code.setVisibility(View.VISIBLE);
                        }else {
                            have_data_check_report_bind_card_code.setVisibility(View.GONE);
                        }
                        // The list is cleared and refilled in place rather than replaced, and the
                        // adapter created on the first non-empty response is reused through
                        // notifyDataSetChanged on later resumes.
                        checkReportList.clear();
                        checkReportList.addAll(bean.data);
                        if (mAdapter == null) {
                            mAdapter = new HealthManagerCheckReportAdapter(InquiryHealthFileManagementActivity.this, checkReportList);
                            check_report_list_view.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        //listView--->点击事件
                        check_report_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bundle bundle = new Bundle();
                                CheckReportBean.CheckReportData data = checkReportList.get(position);
                                // A report without reportId is opened by barcode and hospital id
                                // in the hospital report details screen, unless its state is the
                                // not-yet-issued text, which only shows a toast; a report with a
                                // reportId opens the uploaded-report details screen instead.
                                if (data.reportId == null) {
                                    if ("未出报告".equals(data.state)) {
                                        InquiryHealthFileManagementActivity.this.showToast("未出报告,亲~");
                                    } else {
                                        bundle.putString("barcode", data.barcode);
                                        bundle.putString(getString(R.string.hospitalId), CommonUtil.getLoginInfo().getHospitalId());
                                        bundle.putString("title", data.order);
                                        launchActivity(CheckReportDetailsActivity.class, bundle);
                                    }
                                } else {
                                    bundle.putString("reportId", data.reportId);
                                    launchActivity(HandlerUploadCheckReportDetailsActivity.class, bundle);
                                }
                            }
                        });
                    } else {
                        // With an empty report list only the upload button and, when no card is
                        // bound, the bind link are changed; the have-data and no-data layouts keep
                        // their earlier visibility.
                        have_upload_check_report.setVisibility(View.VISIBLE);
                        if(!FLAG_BIND_CARD) {
                            have_data_check_report_bind_card_code.setVisibility(View.VISIBLE);
                        }else {
                            have_data_check_report_bind_card_code.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    private void getInquiryRecodeData(){
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        getRequest("http://api.clinic.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link",url);
                Log.v("link",response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                // The strip and the start-inquiry link appear only for a successful, non-empty
                // session list; any other outcome shows the empty-state layout, and a network
                // error shows a toast.
                if (result.isResponseOk() && result.data != null && result.data.size() > 0) {
                    goto_inquiry.setVisibility(View.VISIBLE);
                    inquiry_recode_hsv.setVisibility(View.VISIBLE);
                    setHorizontalScrollViewData(result.data);
                }else {
                    no_data_visibility.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link",url);
                showToast("网络异常");
            }
        });
    }
    private void setHorizontalScrollViewData(List<InquirySessionDoctorListResult.SessionDoctorInfo> data){
        // Old item views are removed first so that repeated resumes do not stack duplicate session
        // entries.
        container.removeAllViews();
        for ( int i = 0 ;i < data.size();i++){
            final InquirySessionDoctorListResult.SessionDoctorInfo info = data.get(i);
            View view = View.inflate(InquiryHealthFileManagementActivity.this,R.layout.item_health_management_inquiry_recode,null);
            ExpandNetworkImageView photo = (ExpandNetworkImageView)view.findViewById(R.id.doctor_photo);
            TextView tv = (TextView) view.findViewById(R.id.doctor_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_INQUIRY_CHART_ROOM_ID, info.roomId);
                    bundle.putString(Constant.KEY_DOCTOR_ID, info.doctorId);
                    bundle.putString(Constant.KEY_DOCTOR_NAME, info.doctorName);
                    bundle.putString(Constant.KEY_SESSION_END, info.sessionStatus);
                    bundle.putString(Constant.KEY_ORDER_ID, info.orderId);
                    bundle.putString(Constant.KEY_DOCTOR_OFFICE, info.office);
                    bundle.putString(Constant.KEY_PATIENT_NAME, info.patientName);
                    //保存问诊的Id
                    bundle.putString(Constant.KEY_SESSION_ID,info.orderId);
                    bundle.putString("doctor", info.doctorId);
                    // Type "11" opens the chat marked as a private-doctor session; type "9" picks
                    // by session status: "0" opens the waiting room, "1" the prescription screen,
                    // "2" a toast, and any other status does nothing; every other type opens the
                    // plain chat screen.
                    if ("11".equals(info.zxType)) {//11 私人医生
                        bundle.putBoolean("key_is_private_doctor", true);
                        launchActivity(InquirySessionChartActivity.class, bundle);
                    }else if ("9".equals(info.zxType)){
                        switch (info.sessionStatus){
                            case "0":
                                launchActivity(InquiryWaitingRoomActivity.class,bundle);
                                break;
                            case "1":
                                launchActivity(InquiryPrescriptionActivity.class,bundle);
                                break;
                            case "2":
                                showToast("已失效");
                                break;
                        }
                    }else {
                        launchActivity(InquirySessionChartActivity.class, bundle);
                    }
                }
            });
            TextView createTime = (TextView) view.findViewById(R.id.create_time);
            tv.setText(info.doctorName);
            // The create date is expected in yyyy-MM-dd HH:mm:ss form and only its month-day part
            // is shown.
            String createDate = CommonUtil.ExchangeTimeformat(info.createDate,"yyyy-MM-dd HH:mm:ss","MM-dd");
            createTime.setText(createDate);
            ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
            // Gender "1" picks the male doctor icon as default and error image, any other
            // non-empty value picks the female icon, and an empty gender leaves both icon fields
            // as the ImageParam was created.
            if (!TextUtils.isEmpty(info.gender)) {
                if (info.gender != null) {
                    if (info.gender.equals("1")) {
                        //设置默认图片
                        param.defaultImageResId = R.drawable.icon_male_doctor;
                        //设置加载失败显示的图片
                        param.errorImageResId = R.drawable.icon_male_doctor;
                    } else {
                        param.defaultImageResId = R.drawable.icon_woman_doctor;
                        param.errorImageResId = R.drawable.icon_woman_doctor;
                    }
                } else {
                    //设置默认图片
                    param.defaultImageResId = R.drawable.icon_male_doctor;
                    //设置加载失败显示的图片
                    param.errorImageResId = R.drawable.icon_male_doctor;
                }
            }
            // A relative avatar path is appended to the server's doctor base address; an empty or
            // "null" path loads the base address itself, so the image shown is the default or
            // error icon chosen above.
            if (!TextUtils.isEmpty(info.avatarUrl) && !TextUtils.equals("null", info.avatarUrl))
                VolleyUtil.loadImage("http://api.clinic.example:8686/doctor"+info.avatarUrl, photo, param);
            else
                VolleyUtil.loadImage("http://api.clinic.example:8686/doctor", photo, param);
            container.addView(view);
        }
    }

    private boolean checkBindHospital(){
        // Returns true only when the stored user info has mothers data with a non-empty hospital
        // name. With mothers data but an empty name it shows the bind-hospital toast and returns
        // false; without user info or mothers data it returns false with no toast.
        boolean hasHospital = false;
        MothersResultInfo mothersResultInfo = CommonUtil.getUserInfo();
        final MothersResultInfo.MothersData result = mothersResultInfo != null ? mothersResultInfo.getMothersData() : null;
        if (result != null) {
            if (CommonTool.nullToEmpty(result.getHospitalName()).isEmpty()) {
                showToast("请绑定医院");
            } else {
                hasHospital = true;
            }
        }
        return hasHospital;
    }
    private void whetherToBindCard(){
        // With no token the flag is left unchanged; with a token but no mothers data a re-login
        // toast is shown and the flag is also left unchanged.
        if(getToken() != null){
            if(CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                String ic =  CommonUtil.getUserInfo().getMothersData().getIc();
                Log.v("link",String.valueOf(ic));
                // An empty card code or the literal text "null" counts as not bound.
                if(TextUtils.isEmpty(ic)  ||  "null".equals(ic)){
                    FLAG_BIND_CARD = false;
                }else {
                    FLAG_BIND_CARD = true;
                }
            }else {
                Toaster.show(this,"就诊卡信息获取失败，请重新登录!");
            }
        }
    }


    /**
     * Created on the first non-empty report response and reused afterwards; checkReportList is the
     * list it is built on and the one item clicks index into.
     */
    HealthManagerCheckReportAdapter mAdapter;
    List<CheckReportBean.CheckReportData> checkReportList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes only from the bind link in the have-reports layout; whatever
        // resultCode is, the stored user info is re-read and, if a hospital name is now present,
        // the card-number screen opens.
        if ( requestCode == 100){
            boolean bindHospitalHaveData = checkBindHospital();
            if (bindHospitalHaveData) {//true,绑定医院
                //请求卡号列表
                launchActivity(HealthManagementBindCardNumActivity.class);
            }
        }
    }
    private void upDataPersonalUI(PersonalDetailInfoResult.PersonalDetailInfo info) {
        // The pairs are rebuilt in the fixed order pmh, ph, ah, fh, habit, which the key_index
        // values in onClick depend on.
        formatCodeIdAndValueList.clear();
        FormatCodeIdAndValue pmhIdAndValue = new FormatCodeIdAndValue(info.pmhId,info.pmhValue);
        FormatCodeIdAndValue phIdAndValue = new FormatCodeIdAndValue(info.phId,info.phValue);
        FormatCodeIdAndValue ahIdAndValue = new FormatCodeIdAndValue(info.ahId,info.ahValue);
        FormatCodeIdAndValue fhIdAndValue = new FormatCodeIdAndValue(info.fhId,info.fhValue);
        FormatCodeIdAndValue habitIdAndValue = new FormatCodeIdAndValue(info.habitId,info.habitValue);
        formatCodeIdAndValueList.add(pmhIdAndValue);
        formatCodeIdAndValueList.add(phIdAndValue);
        formatCodeIdAndValueList.add(ahIdAndValue);
        formatCodeIdAndValueList.add(fhIdAndValue);
        formatCodeIdAndValueList.add(habitIdAndValue);

      List<PersonalDetailInfoResult.PersonalDetail> pmh = info.pmh;
      List<PersonalDetailInfoResult.PersonalDetail> ph = info.ph;
      List<PersonalDetailInfoResult.PersonalDetail> ah = info.ah;
      List<PersonalDetailInfoResult.PersonalDetail> fh = info.fh;
      List<PersonalDetailInfoResult.PersonalDetail> habit = info.habit;
        // Each summary is the detail names, each followed by the "、" separator, then the free-text
        // value unless it is empty or "null". For example, names A and B with value C give
        // "A、B、C", the same names with no value give "A、B、" and no names with no value give an
        // empty text.
        StringBuilder sbPMH = new StringBuilder();
        if(pmh != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : pmh) {
                sbPMH.append(detail.name).append("、");
            }
        }
      if(!TextUtils.isEmpty(info.pmhValue) && !TextUtils.equals("null",info.pmhValue)){
          sbPMH.append(info.pmhValue);
      }
      past_tv.setText(sbPMH.toString());
      // One builder is shared by all five sections, so it is emptied after each setText to keep
      // the sections from running into each other.
      sbPMH.delete(0,sbPMH.length());

      if(ph != null) {
          for (PersonalDetailInfoResult.PersonalDetail detail : ph) {
              sbPMH.append(detail.name).append("、");
          }
      }
      if(!TextUtils.isEmpty(info.phValue) && !TextUtils.equals("null",info.phValue)){
          sbPMH.append(info.phValue);
      }
      marriage_tv.setText(sbPMH.toString());
      sbPMH.delete(0,sbPMH.length());

      if(ah != null) {
          for (PersonalDetailInfoResult.PersonalDetail detail : ah) {
              sbPMH.append(detail.name).append("、");
          }
      }
      if(!TextUtils.isEmpty(info.ahValue) && !TextUtils.equals("null",info.ahValue)){
          sbPMH.append(info.ahValue);
      }
      allergy_tv.setText(sbPMH.toString());
      sbPMH.delete(0,sbPMH.length());

      if(fh != null) {
          for (PersonalDetailInfoResult.PersonalDetail detail : fh) {
              sbPMH.append(detail.name).append("、");
          }
      }
      if(!TextUtils.isEmpty(info.fhValue) && !TextUtils.equals("null",info.fhValue)){
          sbPMH.append(info.fhValue);
      }
      family_tv.setText(sbPMH.toString());
      sbPMH.delete(0,sbPMH.length());

      if(habit != null) {
          for (PersonalDetailInfoResult.PersonalDetail detail : habit) {
              sbPMH.append(detail.name).append("、");
          }
      }
      if(!TextUtils.isEmpty(info.habitValue) && !TextUtils.equals("null",info.habitValue)){
          sbPMH.append(info.habitValue);
      }
      personal_tv.setText(sbPMH.toString());
      sbPMH.delete(0,sbPMH.length());
    }
}
