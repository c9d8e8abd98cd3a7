/*
 * Shows a paged list of doctors for online consultation, filtered by hospital, department, sort
 * order and city, and sends a tapped doctor either into an open chat session or to the doctor's
 * detail screen. onCreate builds the sort options, starts the department request, wires the
 * clicks, builds a 14-day date strip, loads the stored city and fetches the user's open sessions.
 * onStart settles the city and onResume fires the doctor request, so the first list load always
 * happens on resume. Popup callbacks and pull-to-refresh reset pageNo to 1 and onRefresh to true
 * before calling initData, while load-more sets onRefresh false. The shared callBack then either
 * replaces or appends to DataSources through setXListViewAdapter, and the list adapter holds that
 * same list. Hospital and department options come from Retrofit services that carry a version
 * header, while doctors, sessions and the services list go through Volley-style callbacks.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.InquiryNetworkDoctorListAdapter;
import com.velmenix.health.adapter.KeshiAdapter;
import com.velmenix.health.bean.HospitalBean;
import com.velmenix.health.bean.KeShiBean;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HospitalResult;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.protocol.model.ServicesIntroduceResult;
import com.velmenix.health.protocol.model.VideoSelectortCondationResult;
import com.velmenix.health.retrofit.Interface.HospitalInterface;
import com.velmenix.health.retrofit.Interface.KeshiInterface;
import com.velmenix.health.retrofit.Interface.StandardInterface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.popupwindow.VideoChooseHospitalPopupWindow;
import com.velmenix.health.widget.popupwindow.VideoSmartSortPopupWindow;
import com.velmenix.health.widget.zxlv.XListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 互联网问诊医生列表
 */
@SuppressLint("SimpleDateFormat")
public class InquiryNetworkDoctorListActivity extends BaseActivity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Scroll container around the date strip in mLl_title; it is invalidated after a day is picked
     * so the recoloured cells redraw.
     */
    @ViewBindHelper.ViewID(R.id.hsv)
    private HorizontalScrollView hsv;
    /**
     * Back arrow; onCreate hands it to setCommonBackListener right after setContentView.
     */
    @ViewBindHelper.ViewID(R.id.ComeBack_IV)
    private ImageView mComeBack_IV;
    /**
     * Tapping it opens InquirySearchDoctorActivity through onClick.
     */
    @ViewBindHelper.ViewID(R.id.InquiryDoctorSearch_TV)
    private TextView mInquiryDoctorSearch_TV;
    /**
     * Hospital filter tap target; onClick lists hospitals for the chosen standard department when
     * standardID is set, otherwise the general hospital list.
     */
    @ViewBindHelper.ViewID(R.id.InquiryChooseHospital_LL)
    private LinearLayout mInquiryChooseHospital_LL;
    /**
     * Department filter tap target; onClick opens the two-level department popup built in
     * popKeshi.
     */
    @ViewBindHelper.ViewID(R.id.InquiryChooseMedicalLaboratory_LL)
    private LinearLayout mInquiryChooseMedicalLaboratory_LL;
    /**
     * Sort filter tap target; onClick drops popupWindowSmartRight below it.
     */
    @ViewBindHelper.ViewID(R.id.InquiryChooseSmartSort_LL)
    private LinearLayout mInquiryChooseSmartSort_LL;

    /**
     * Doctor list with pull-to-refresh and load-more; CommonTool.initXList registers this activity
     * as its listener, and onItemClick maps a row to DataSources at position - 1.
     */
    @ViewBindHelper.ViewID(R.id.InquiryDoctorXListView)
    private XListView mInquiryDoctorXListView;
    /**
     * Bottom bar, hidden whenever the launching intent carries a non-empty isFromHos extra.
     */
    @ViewBindHelper.ViewID(R.id.bottom)
    private LinearLayout llBottom;
    /**
     * Hospital filter label; LeftListener only recolours it and leaves its text unchanged.
     */
    @ViewBindHelper.ViewID(R.id.InquiryHospitalName_TV)
    private TextView mInquiryHospitalName_TV;
    /**
     * Hospital arrow; starts selected in initPopupWindow and is set unselected after a hospital is
     * chosen, with selector_video_state picking the image for each state.
     */
    @ViewBindHelper.ViewID(R.id.InquiryHospitalName_IV)
    private ImageView mInquiryHospitalName_IV;
    /**
     * Department label; shows "默认" after the default entry is picked, or the chosen department's
     * name.
     */
    @ViewBindHelper.ViewID(R.id.InquiryChooseMedicalLaboratoryName_TV)
    private TextView mInquiryChooseMedicalLaboratoryName_TV;
    @ViewBindHelper.ViewID(R.id.InquiryChooseMedicalLaboratoryName_IV)
    private ImageView mInquiryChooseMedicalLaboratoryName_IV;
    /**
     * Sort label; RightListener writes the chosen option's name into it.
     */
    @ViewBindHelper.ViewID(R.id.InquiryChooseSmartSortName_TV)
    private TextView mInquiryChooseSmartSortName_TV;
    @ViewBindHelper.ViewID(R.id.InquiryChooseSmartSortName_IV)
    private ImageView mInquiryChooseSmartSortName_IV;
    /**
     * City name; tapping opens ChooseCityActivity, and onStart rewrites the text from locationCity
     * every time the screen starts.
     */
    @ViewBindHelper.ViewID(R.id.LocationOrChooseCityName_TV)
    private TextView mLocationOrChooseCityName_TV;
    /**
     * Department popup built from sectionList in ServicesCallBack; it stays null until that
     * request succeeds and is rebuilt on every successful reply.
     */
    private VideoSmartSortPopupWindow popupWindowSmartCenter;
    /**
     * Sort popup built once in initPopupWindow from the three options in list, so onClick can show
     * it without a null check.
     */
    private VideoSmartSortPopupWindow popupWindowSmartRight;
    //--------------------数据------------------------//
    List<VideoSelectortCondationResult.SCdata> list = new ArrayList<>();
    /**
     * Department options converted from the services reply; cleared before each refill so a
     * repeated reply does not duplicate entries.
     */
    List<VideoSelectortCondationResult.SCdata> sectionList = new ArrayList<>();
    /**
     * Doctors currently shown; mAdapter keeps this same list, so setXListViewAdapter mutates it in
     * place and then calls notifyDataSetChanged instead of replacing the reference.
     */
    List<InquiryDoctorListResult.DoctorInfo> DataSources = new ArrayList<>();
    /**
     * Open sessions of the current user, appended by getSessionsData; onItemClick and
     * DoctorForSessionIng search it by doctorId to decide between chat and detail screen.
     */
    List<InquirySessionDoctorListResult.SessionDoctorInfo> dataSources = new ArrayList<>();

    /**
     * Rows per page sent to the server; setXListViewAdapter also uses it as the threshold below
     * which pull-up loading is turned off.
     */
    private int pageSize = 15;//页码大小
    /**
     * One-based page index; reset to 1 by refreshes and filter changes and incremented by
     * onLoadMore.
     */
    private int pageNo = 1;

    /**
     * Sent by initData only when non-empty; CenterListener fills it, and the "默认" department entry
     * sets it to that entry's empty id, which drops the parameter.
     */
    private String positionIds = "";
    /**
     * Hospital filter id; onCreate turns a missing intent extra into "" because initData calls
     * hospitalId.equals(""), and "" means no hospital filter. It also decides whether popKeshi
     * lists hospital or standard departments.
     */
    private String hospitalId = "";
    /**
     * Sort key sent on every request; the default "advisoryCount" is the id of the "咨询最多" option
     * built in initSortData, and RightListener replaces it with the chosen option's id.
     */
    private String sort = "advisoryCount";
    /**
     * City sent on every doctor request; copied from locationCity in onStart and again in onResume
     * just before initData.
     */
    private String cityId;
    /**
     * Last first-level department tapped in popKeshi; when that department's second-level list
     * comes back empty, it is applied as the final selection.
     */
    private KeShiBean OneLev = new KeShiBean();
    private String firstID;
    private String secondID;
    /**
     * Hospital-department filter; the hospital branch of popKeshi sets it and clears
     * standardDepartmentId, so initData sends only one of the two department filters.
     */
    private String hospitalDepartmentId;
    /**
     * Standard-department filter; the standard branch of popKeshi sets it and clears
     * hospitalDepartmentId.
     */
    private String standardDepartmentId;

    /**
     * Set true once the services request returns a usable list.
     */
    private boolean isServicesNetworkOk = false;
    /**
     * True makes the next reply replace DataSources, false makes it append; onLoadMore is the only
     * place that sets it false.
     */
    private boolean onRefresh = true;
    //--------------------网络请求-------------------------//

    /**
     * 定义回调函数
     */
    VolleyUtil.HttpCallback callBack = new VolleyUtil.HttpCallback() {

        // Handles every doctor-list reply started by initData. A non-empty page goes to
        // setXListViewAdapter. An empty, missing or failed reply takes one of two paths: on the
        // first load (isFirst) the city is switched to the fixed fallback id "99" named "四川省" and
        // the request is retried once; afterwards it toasts and empties the list.
        @Override
        public void onResponse(String url, String response) {
            // Called first so the refresh and load-more indicators stop on every branch below.
            onLoad();
            InquiryDoctorListResult mResult = new JsonParser(response)
                    .parse(InquiryDoctorListResult.class);
            if (mResult.isResponseOk()) {
                if (mResult.data!=null){
                    if (mResult.data.list.size() > 0) {
                        setXListViewAdapter(mResult.data);
                    } else {
                        // Fallback retry. isFirst is cleared right after initData, so if the retry
                        // also comes back empty it takes the toast branch instead of looping.
                        // Example: the local city returns 0 doctors, the label becomes 四川省, cityId
                        // becomes "99" and a second request goes out; if that one is also empty
                        // the user sees "今天暂无医生". Because locationCity itself is replaced, later
                        // onStart and onResume calls keep using the fallback until
                        // ChooseCityActivity.hasChange makes onStart reload the stored city.
                        if (isFirst) {
                            locationCity = new LocationCity();
                            locationCity.setCityId("99");
                            locationCity.setCity("四川省");
                            mLocationOrChooseCityName_TV.setText(locationCity.getCity());
                            cityId = locationCity.getCityId();
                            initData();
                            isFirst = false;
                        }else {
                            // Clearing DataSources and notifying the adapter empties the screen,
                            // so rows from the previous filter are not left on display; before the
                            // adapter exists there is nothing to clear.
                            showToast("今天暂无医生");
                            if(mAdapter!=null){
                                DataSources.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }else{
                    // Same first-load fallback as above, for a reply whose data block is null.
                    if (isFirst) {
                        locationCity = new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        mLocationOrChooseCityName_TV.setText(locationCity.getCity());
                        cityId = locationCity.getCityId();
                        initData();
                        isFirst = false;
                    }else {
                        showToast("今天暂无医生");
                        if(mAdapter!=null){
                            DataSources.clear();
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }

            } else {
                // Same first-load fallback as above, for a reply the server marks as not OK.
                if (isFirst) {
                    locationCity = new LocationCity();
                    locationCity.setCityId("99");
                    locationCity.setCity("四川省");
                    mLocationOrChooseCityName_TV.setText(locationCity.getCity());
                    cityId = locationCity.getCityId();
                    initData();
                    isFirst = false;
                }else {
                    showToast("今天暂无医生");
                    if(mAdapter!=null){
                        DataSources.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }


        }

        // Network errors never trigger the fallback city: they only stop the indicators, toast and
        // empty the list.
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            onLoad();
            showToast("今天暂无医生");
            if(mAdapter!=null){
                DataSources.clear();
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * 左边选择栏取得的数据回调函数
     */
    private VideoChooseHospitalPopupWindow.DataCallBackListener LeftListener = new VideoChooseHospitalPopupWindow.DataCallBackListener() {

        // A hospital was picked in VideoChooseHospitalPopupWindow: its id becomes the filter and
        // the list reloads from page 1 as a refresh. Only the label colour and arrow change here;
        // the label text stays as it was.
        @Override
        public void success(String data, String id) {
            mInquiryHospitalName_TV.setTextColor(getResources().getColor(R.color.tvColorfe787f));
            mInquiryHospitalName_IV.setBackgroundResource(R.drawable.selector_video_state);
            mInquiryHospitalName_IV.setSelected(false);
            hospitalId = id;
            onRefresh = true;
            pageNo = 1;
            initData();

        }
    };

    /**
     * 中间选择栏取得的数据回调函数
     */
    private VideoSmartSortPopupWindow.DataCallBackListener CenterListener = new VideoSmartSortPopupWindow.DataCallBackListener() {

        // A department picked from popupWindowSmartCenter: its name goes to the label, its id to
        // positionIds, and the list reloads from page 1.
        @Override
        public void success(String data, String id) {
            mInquiryChooseMedicalLaboratoryName_TV.setText(data);
            mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColorfe787f));
            mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
            mInquiryChooseMedicalLaboratoryName_IV.setSelected(false);
            positionIds = id;
            onRefresh = true;
            pageNo = 1;
            initData();

        }
    };

    /**
     * 请求服务函数
     */
    VolleyUtil.HttpCallback ServicesCallBack = new VolleyUtil.HttpCallback() {

        // Turns the services reply into SCdata entries, name from the unit name and id from the
        // unit id, and builds popupWindowSmartCenter from them. A reply that is not OK, or that
        // has no data, leaves sectionList and the popup untouched.
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            ServicesIntroduceResult result = new JsonParser(response)
                    .parse(ServicesIntroduceResult.class);
            if (result.isResponseOk()&&result.getData()!=null) {
                isServicesNetworkOk = true;
                sectionList.clear();
                //可以就诊的科室
                for (int i = 0; i < result.getData().size(); i++) {

                    ServicesIntroduceResult.ServicesIntroduce si = result.getData().get(i);

                    VideoSelectortCondationResult.SCdata sCdata = new VideoSelectortCondationResult.SCdata();
                    sCdata.name = si.getUnitsName();
                    sCdata.id = si.getUnitsId();
                    sectionList.add(sCdata);

                }

                // Created only after sectionList is filled, because the popup is given the list at
                // construction.
                popupWindowSmartCenter = new VideoSmartSortPopupWindow(InquiryNetworkDoctorListActivity.this, sectionList, CenterListener);

            }
        }

        // Errors are only logged, so popupWindowSmartCenter stays as it was, null if no reply has
        // succeeded.
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Log.v("link", url);
        }

    };
    /**
     * 右边选择栏取得的数据回调函数
     */
    private VideoSmartSortPopupWindow.DataCallBackListener RightListener = new VideoSmartSortPopupWindow.DataCallBackListener() {

        // A sort option was picked: its id from initSortData becomes sort, for example choosing
        // 评分最高 sends sort=avgScore, and the list reloads from page 1.
        @Override
        public void success(String data, String id) {
            mInquiryChooseSmartSortName_TV.setText(data);
            mInquiryChooseSmartSortName_TV.setTextColor(getResources().getColor(R.color.tvColorfe787f));
            mInquiryChooseSmartSortName_IV.setBackgroundResource(R.drawable.selector_video_state);
            mInquiryChooseSmartSortName_IV.setSelected(false);
            sort = id;
            onRefresh = true;
            pageNo = 1;
            initData();
        }
    };

    /**
     * Row of 14 day cells added by initTittle; a child's index equals the day offset from today,
     * which is also its tag and its index in timeList.
     */
    @ViewBindHelper.ViewID(R.id.ll_title)
    private LinearLayout mLl_title;
    /**
     * Highlight image that is moved under the selected day by a zero-length TranslateAnimation.
     */
    @ViewBindHelper.ViewID(R.id.iv_title_bg)
    private ImageView mIv_TitleBg;
    /**
     * Pixel width of one day cell, from the px160dp dimension; cell i starts at mItemWidth * i,
     * which is where the highlight is moved.
     */
    private int mItemWidth;
    /**
     * Current x of the highlight, used as the start of the next move; initTittle sets it to half a
     * cell. Example: if the dimension resolves to 320 px, a tap on day 3 moves it from 160 to 960
     * and stores 960.
     */
    private float mEndPosition;

    /**
     * Created on the first refresh that returns rows; null until then, which is why the clearing
     * branches check it.
     */
    InquiryNetworkDoctorListAdapter mAdapter;
    /**
     * True until the first empty or failed reply triggers the fallback-city retry.
     */
    private boolean isFirst = true;
    /**
     * Index of the highlighted day cell, kept so the next tap can turn it back to grey.
     */
    private int lastPosition = 0;
    private String isFrom = "";
    /**
     * City and coordinates used for doctor, hospital and general hospital requests; onCreate and
     * onStart replace a missing stored value with an empty LocationCity so its getters can always
     * be called.
     */
    LocationCity locationCity;
    /**
     * Id of the chosen standard department; when non-empty, the hospital filter asks getHospital
     * for hospitals of that department.
     */
    private String standardID;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
    }

    /**
     * The order matters: views are used right after setContentView, hospitalId is normalised
     * before any request reads it, and locationCity is made non-null here because onStart
     * dereferences it before onResume sends the first doctor request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inquiry_network_doctor_list);
        setCommonBackListener(mComeBack_IV);
        CommonTool.initXList(mInquiryDoctorXListView, this);
        // Null when the launcher passes no hospital; handled a few lines below.
        hospitalId = getIntent().getStringExtra("hospitalId");
        isFrom = getIntent().getStringExtra("isFromHos");
        // A non-empty isFromHos extra hides the bottom bar; a missing or empty one shows it.
        if (!TextUtils.isEmpty(isFrom)) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        // initData calls hospitalId.equals(""), so null must not reach it.
        if (hospitalId == null) {
            hospitalId = "";
        }
        initSortData();
        initPopupWindow();
        initEvent();
        initTittle();
        //查找城市
        locationCity = SPHelper.getSP(this);
        // No stored city: an empty LocationCity keeps onStart and onResume from dereferencing
        // null.
        if (locationCity == null) {
            locationCity = new LocationCity();
        }
        // Shows the consultation notice dialog when the application flag asks for it.
        popTips();
        //获取会话数据
        getSessionsData();
    }

    /**
     * 会话数据
     */
    private void getSessionsData() {
        // Requests sessions with sessionStatus 0 for the current token and appends every returned
        // session to dataSources; an error only toasts, leaving dataSources as it was.
        ApiParams params = new ApiParams();
        params.with("sessionStatus", 0);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                if (result.isResponseOk() && result.data != null) {
                    if (result.data.size() > 0) {
                        dataSources.addAll(result.data);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    /**
     * Shows the consultation notice only while the application's isDialog flag is set; OK both
     * closes the dialog and clears the flag, so it stays away for later screens until something
     * sets the flag again. The cancel button is hidden and touches outside do not dismiss it.
     */
    private void popTips() {
        if (WishCloudApplication.getInstance().isDialog()) {
            View view = LayoutInflater.from(InquiryNetworkDoctorListActivity.this).inflate(R.layout.diaog_main_sign, null);
            final Dialog dialogs = new Dialog(InquiryNetworkDoctorListActivity.this, R.style.MyDialog);
            TextView textView = (TextView) view.findViewById(R.id.conten_tv);
            TextView texttile = (TextView) view.findViewById(R.id.tv_title);
            TextView btnOK = (TextView) view.findViewById(R.id.button_ok);
            TextView btnCancel = (TextView) view.findViewById(R.id.bt_s_no);
            btnCancel.setVisibility(View.GONE);
            dialogs.setCanceledOnTouchOutside(false);
            texttile.setText("提示");
            textView.setText("1、急诊患者请到就近医院就诊，或直接拨打120；\n2、初诊患者请到实体医院就诊；\n3、低龄儿童（6岁以下）在使用本平台在线问诊时，须有监护人和相关专业医师陪伴。");
            dialogs.setContentView(view);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.cancel();
                    WishCloudApplication.getInstance().setDialog(false);
                }
            });
            dialogs.show();
        }

    }

    /**
     * Reloads the stored city only when ChooseCityActivity.hasChange is set; otherwise the current
     * locationCity, including a fallback set by callBack, is kept. The label and cityId are
     * refreshed either way, and onResume then sends this cityId.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (ChooseCityActivity.hasChange) {
            //定位城市改变
            locationCity = SPHelper.getSP(this);
            if (locationCity == null) {
                locationCity = new LocationCity();
            }
        }
        mLocationOrChooseCityName_TV.setText(locationCity.getCity());
        cityId = locationCity.getCityId();
    }

    /**
     * 选时间
     */
    private void initTittle() {
        // Cell width read from the same dimension used when adding cells, so highlight offsets and
        // cell positions agree.
        mItemWidth = (int) WishCloudApplication.getInstance().getResources().getDimension(R.dimen.px160dp);
        // Shared handler for all 14 day cells; the tapped cell is identified by its tag, not by
        // the view.
        View.OnClickListener myclickFun = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Integer set from the loop index in initTittle.
                int position = (int) v.getTag();
                // From the stored x to the tapped cell's x; duration 0 with fillAfter makes the
                // highlight jump there and stay.
                TranslateAnimation out = new TranslateAnimation(mEndPosition, mItemWidth * position, 0, 0);
                out.setFillAfter(true);  //如果fillAfter设置为true，控件动画结束时，将停留在动画结束时的位置
                out.setDuration(0);
                mIv_TitleBg.clearAnimation();
                mIv_TitleBg.startAnimation(out);

                // Turns the previously selected cell's two texts back to grey before the new one
                // is coloured.
                LinearLayout lastPositionLL = (LinearLayout) mLl_title.getChildAt(lastPosition);
                TextView tv_title = (TextView) lastPositionLL.getChildAt(0);
                TextView tv_tit = (TextView) lastPositionLL.getChildAt(1);
                tv_title.setTextColor(getResources().getColor(R.color.tvColor808080));
                tv_tit.setTextColor(getResources().getColor(R.color.tvColor808080));


                // Colours the tapped cell's weekday and date texts with the theme red.
                LinearLayout ll = (LinearLayout) mLl_title.getChildAt(position);
                TextView textView = (TextView) ll.getChildAt(0);
                TextView textView1 = (TextView) ll.getChildAt(1);
                textView.setTextColor(getResources().getColor(R.color.theme_red));
                textView1.setTextColor(getResources().getColor(R.color.theme_red));

                hsv.invalidate();


                // Stored so the next tap starts its move from here and can un-highlight this cell.
                mEndPosition = mItemWidth * position;
                lastPosition = position;
                // currentTime takes the tapped day's yyyy-MM-dd string; initData then reuses
                // whatever pageNo and onRefresh are currently set.
                currentTime = timeList.get(position);
                initData();
            }
        };
        // Initial highlight x of half a cell, used as the start of the first move.
        mEndPosition = mItemWidth / 2;
        // Today plus the following 13 days.
        int workDay = 14;

        for (int i = 0; i < workDay; i++) {
            // afterNDay also writes the weekday name into mWay as a side effect, which the label
            // below reads, so this call must come first.
            String currentDate = afterNDay(i);
            timeList.add(currentDate);
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);

            ll.setGravity(Gravity.CENTER);
            TextView tv1 = new TextView(this);
            TextView tv2 = new TextView(this);
            // Weekday name of this cell's date, left in mWay by the afterNDay call above.
            tv1.setText(mWay);
            tv1.setTextSize(12);
            tv2.setGravity(Gravity.CENTER);
            // Reformats the stored yyyy-MM-dd string so only month and day show.
            tv2.setText(DateFormatTool.parseStr(currentDate, "yyyy-MM-dd", "MM-dd"));
            tv2.setTextSize(10);
            tv1.setGravity(Gravity.CENTER);
            // Day 0 starts highlighted and defines currentTime before any tap.
            if (i == 0) {
                currentTime = timeList.get(0);
                tv1.setTextColor(getResources().getColor(R.color.theme_red));
                tv2.setTextColor(getResources().getColor(R.color.theme_red));
            } else {
                tv1.setTextColor(getResources().getColor(R.color.tvColor808080));
                tv2.setTextColor(getResources().getColor(R.color.tvColor808080));
            }

            ll.addView(tv1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.addView(tv2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Same px160dp width as mItemWidth, which keeps cell i at x = mItemWidth * i.
            mLl_title.addView(ll, (int) WishCloudApplication.getInstance().getResources().getDimension(R.dimen.px160dp), LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setOnClickListener(myclickFun);
            // Read back by myclickFun to find the cell index.
            ll.setTag(i);


        }
    }


    /**
     * 添加排序数据列表
     */
    private void initSortData() {
        //智能排序
        VideoSelectortCondationResult.SCdata sd = new VideoSelectortCondationResult.SCdata();
        // Each option's id is the value sent as sort; the order of the adds below is the order
        // shown in the sort popup.
        sd.id = "sort";
        sd.name = "智能排序";
        //评分最高
        VideoSelectortCondationResult.SCdata heightData = new VideoSelectortCondationResult.SCdata();
        heightData.id = "avgScore";
        heightData.name = "评分最高";
        //询诊最多
        VideoSelectortCondationResult.SCdata consultData = new VideoSelectortCondationResult.SCdata();
        consultData.id = "advisoryCount";
        consultData.name = "咨询最多";

        list.add(sd);
        list.add(heightData);
        list.add(consultData);
    }

    /**
     * 添加PopupWindow
     */
    private void initPopupWindow() {
        // All three arrows start selected; choosing a value sets an arrow unselected, and the
        // department "默认" choice sets its arrow selected again.
        mInquiryHospitalName_IV.setSelected(true);
        mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
        mInquiryChooseSmartSortName_IV.setSelected(true);

        // Built once here, so the sort popup always exists by the time onClick can show it.
        popupWindowSmartRight = new VideoSmartSortPopupWindow(InquiryNetworkDoctorListActivity.this,
                list, RightListener);

        // Services request with module "nc", state "0" and pageSize "300"; its reply builds the
        // department options for popupWindowSmartCenter.
        ApiParams params = new ApiParams();
        params.with("module", "nc");
        params.with("state", "0");
        params.with("pageSize", "300");
        getRequest("http://www.hospital.example:8686/UserPlatform/api/units/findCommonList", params, ServicesCallBack);
    }

    /**
     * 添加点击事件
     */
    private void initEvent() {
        // The department tap target is registered too, at the end of this method; onClick
        // dispatches all of them by view id.
        mInquiryDoctorSearch_TV.setOnClickListener(this);
        mInquiryChooseHospital_LL.setOnClickListener(this);
        mInquiryChooseSmartSort_LL.setOnClickListener(this);
        mInquiryDoctorXListView.setOnItemClickListener(this);
        mLocationOrChooseCityName_TV.setOnClickListener(this);

        mInquiryChooseMedicalLaboratory_LL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case are ignored.
        switch (v.getId()) {
            //医生搜索
            case R.id.InquiryDoctorSearch_TV:
                launchActivity(InquirySearchDoctorActivity.class);
                break;
            //选择医院
            case R.id.InquiryChooseHospital_LL:
                // A department chosen in the standard branch of popKeshi narrows the hospital list
                // to that department near the stored location.
                if (!TextUtils.isEmpty(standardID)) {
                    //根据标准科室获取医院
                    getHospital(standardID);
                } else {
                    //获取全网医院
                    getAllTheHospital();
                }
                break;
            //选择科室
            case R.id.InquiryChooseMedicalLaboratory_LL:
                popKeshi();
                break;
            //智能排序选择
            case R.id.InquiryChooseSmartSort_LL:
                // popupWindowSmartRight is created in initPopupWindow during onCreate, so it
                // exists here.
                popupWindowSmartRight.showAsDropDown(mInquiryChooseSmartSort_LL);
                break;
            //选择城市
            case R.id.LocationOrChooseCityName_TV:
                launchActivity(ChooseCityActivity.class);
                break;
            default:
                break;

        }

    }

    /**
     * 获取应用版本号
     */
    private String getVersionName() {
        // Returns the app's version name, or null if the package lookup throws, since the
        // exception is swallowed; the value is sent as the "version" header on the Retrofit calls.
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // 获取当前包的信息
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }


    /**
     * First-level departments as returned by the server; keShiList is a copy with the "默认" entry
     * at index 0, while keShisT and keShiListT hold the second level of the last tapped
     * department.
     */
    private KeShiBean[] keShis;
    private KeShiBean[] keShisT;
    private ArrayList<KeShiBean> keShiList, keShiListT;


    /**
     * 选科室
     */
    private void popKeshi() {
        // Builds the two-column department popup. The left list is hospital departments when
        // hospitalId is set, otherwise standard departments. Tapping a first-level item applies it
        // as the filter at once and loads its children into the right list; tapping a child
        // applies the child and closes, and index 0 "默认" clears the department filter.
        View root = LayoutInflater.from(InquiryNetworkDoctorListActivity.this).inflate(R.layout.popwindow_keshi, null);
        final PopupWindow window = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setContentView(root);
        window.setBackgroundDrawable(null);
        window.setFocusable(true);
        // Fixed 300 dp tall, converted to pixels for this screen.
        window.setHeight(Utils.dip2pix(300, InquiryNetworkDoctorListActivity.this));
        // The department header takes the highlight colour while the popup is open; the item
        // handlers set the final colour.
        mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColorfe787f));
        mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
        mInquiryChooseMedicalLaboratoryName_IV.setSelected(false);
        // Restores full window opacity on every dismiss, undoing the 0.6 dimming applied when the
        // popup opens.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpaha(InquiryNetworkDoctorListActivity.this, 1.0f);
            }
        });
        final RecyclerView oneKeshi = (RecyclerView) root.findViewById(R.id.ry_one_keshi);
        final RecyclerView twoKeshi = (RecyclerView) root.findViewById(R.id.ry_two_keshi);

        // Every request through this client gets a "version" header carrying getVersionName().
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request oldRequest = chain.request();

                        // 新的请求
                        Request newRequest = oldRequest.newBuilder()
                                .addHeader("version", getVersionName())
                                .build();

                        return chain.proceed(newRequest);
                    }
                }).build();

        // Department services share this base path and parse JSON replies with Gson into KeShiBean
        // arrays.
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // A hospital in the filter means that hospital's own departments; otherwise standard
        // departments are listed.
        if (!TextUtils.isEmpty(hospitalId)) {
            KeshiInterface keShiInter = retrofit.create(KeshiInterface.class);
            // Top level of the hospital's departments, page 1 with up to 1000 rows; the child
            // request further down passes the tapped department's id in the second argument
            // instead of null.
            Call<KeShiBean[]> call = keShiInter.getCall(hospitalId, null, null, 1, 1000);
            call.enqueue(new Callback<KeShiBean[]>() {
                @Override
                public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                    // Only HTTP 200 with a body fills the list; any other code, or a failure,
                    // leaves the left column empty.
                    if (response.code() == 200 && response.body() != null) {
                        keShis = response.body();
                        // Copied into an ArrayList because the fixed-size list from Arrays.asList
                        // cannot take the add at index 0 below.
                        keShiList = new ArrayList<KeShiBean>(Arrays.asList(keShis));
                        // Synthetic "默认" entry with an empty id at index 0, which shifts the real
                        // departments to positions 1..n.
                        KeShiBean first = new KeShiBean();
                        first.setHospitalDepartmentName("默认");
                        first.setId("");
                        keShiList.add(0, first);

                        final KeshiAdapter adapter = new KeshiAdapter(InquiryNetworkDoctorListActivity.this, keShiList,false);
                        adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, KeShiBean keShiBean, LinearLayout ll) {
                                // "默认" clears positionIds, hospitalDepartmentId,
                                // standardDepartmentId and standardID, so initData sends no
                                // department filter and the hospital filter falls back to the
                                // general list; the header returns to grey with its arrow
                                // selected.
                                if(position==0){
                                    mInquiryChooseMedicalLaboratoryName_TV.setText( "默认");
                                    mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                    mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                    mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                    positionIds = keShiBean.getId();
                                    hospitalDepartmentId = keShiBean.getId();
                                    standardDepartmentId = "";
                                    standardID = "";
                                    onRefresh = true;
                                    pageNo = 1;
                                    initData();
                                    window.dismiss();
                                }else {
                                    // A real first-level department is applied as the filter
                                    // immediately, before its children are known, and the popup
                                    // stays open to show them.
                                    hospitalDepartmentId = keShiBean.getId();
                                    secondID = keShiBean.getId();
                                    standardDepartmentId = "";
                                    standardID = "";
                                    onRefresh = true;
                                    pageNo = 1;
                                    initData();
                                    firstID = keShiBean.getId();
                                    OneLev = keShiBean;
                                    // Same version-header client as above, rebuilt for the child
                                    // request.
                                    OkHttpClient httpClient = new OkHttpClient.Builder()
                                            .addInterceptor(new Interceptor() {
                                                @Override
                                                public Response intercept(Chain chain) throws IOException {
                                                    Request oldRequest = chain.request();

                                                    // 新的请求
                                                    Request newRequest = oldRequest.newBuilder()
                                                            .addHeader("version", getVersionName())
                                                            .build();

                                                    return chain.proceed(newRequest);
                                                }
                                            }).build();

                                    Retrofit retrofit = new Retrofit.Builder()
                                            .client(httpClient)
                                            .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                                            .addConverterFactory(GsonConverterFactory.create())
                                            .build();
                                    KeshiInterface keShiInter = retrofit.create(KeshiInterface.class);
                                    // Children of the tapped department within the same hospital.
                                    Call<KeShiBean[]> call = keShiInter.getCall(hospitalId, keShiBean.getId(), null, 1, 1000);
                                    call.enqueue(new Callback<KeShiBean[]>() {
                                        @Override
                                        public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                                            if (response.code() == 200 && response.body() != null) {
                                                keShisT = response.body();
                                                keShiListT = new ArrayList<KeShiBean>(Arrays.asList(keShisT));
                                                // Non-empty children fill the right column; an empty
                                                // array means the parent itself is the final choice.
                                                if (keShiListT != null && keShiListT.size() > 0) {
                                                    KeshiAdapter adapter = new KeshiAdapter(InquiryNetworkDoctorListActivity.this, keShiListT,true);
                                                    adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(int position, KeShiBean keShiBean, LinearLayout ll) {
                                                            // Picking a child replaces the filter with the
                                                            // child's id, shows its hospital-department name and
                                                            // closes the popup.
                                                            mInquiryChooseMedicalLaboratoryName_TV.setText(keShiBean.getHospitalDepartmentName());
                                                            mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                                            mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                                            mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                                            hospitalDepartmentId = keShiBean.getId();
                                                            secondID = keShiBean.getId();
                                                            standardDepartmentId = "";
                                                            standardID = "";
                                                            onRefresh = true;
                                                            pageNo = 1;
                                                            initData();
                                                            window.dismiss();
                                                        }
                                                    });
                                                    twoKeshi.setLayoutManager(new LinearLayoutManager(InquiryNetworkDoctorListActivity.this));
                                                    twoKeshi.setAdapter(adapter);
                                                } else {
                                                    //如果二级科室不存在，直接关闭
                                                    if (OneLev != null) {
                                                        // No children: the parent stays the filter, its name
                                                        // goes to the header, the list is reloaded and the
                                                        // popup closes.
                                                        mInquiryChooseMedicalLaboratoryName_TV.setText(OneLev.getHospitalDepartmentName());
                                                        mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                                        mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                                        mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                                        hospitalDepartmentId = OneLev.getId();
                                                        secondID = OneLev.getId();
                                                        standardDepartmentId = "";
                                                        standardID = "";
                                                        onRefresh = true;
                                                        pageNo = 1;
                                                        initData();
                                                        window.dismiss();
                                                    }
                                                }

                                            }
                                        }

                                        // Failures are ignored, so the right column keeps whatever
                                        // it showed before.
                                        @Override
                                        public void onFailure(Call<KeShiBean[]> call, Throwable t) {

                                        }
                                    });

                                }
                            }
                        });
                        // Attaching the adapter here means the left column stays empty until the
                        // top-level reply arrives.
                        oneKeshi.setLayoutManager(new LinearLayoutManager(InquiryNetworkDoctorListActivity.this));
                        oneKeshi.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<KeShiBean[]> call, Throwable t) {

                }
            });
        } else {
            // Standard departments, page 1 with up to 1000 rows; the third argument is null for
            // the top level and the tapped department's id in the child request.
            StandardInterface standard = retrofit.create(StandardInterface.class);
            Call<KeShiBean[]> call = standard.getCall(1, 1000, null);
            call.enqueue(new Callback<KeShiBean[]>() {
                @Override
                public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                    if (response.code() == 200 && response.body() != null) {
                        keShis = response.body();
                        keShiList = new ArrayList<KeShiBean>(Arrays.asList(keShis));
                        KeShiBean first = new KeShiBean();
                        first.setHospitalDepartmentName("默认");
                        first.setId("");
                        keShiList.add(0, first);
                        KeshiAdapter adapter = new KeshiAdapter(InquiryNetworkDoctorListActivity.this, keShiList,false);
                        adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, KeShiBean keShiBean, LinearLayout ll) {
                                // "默认" in the standard list clears both department filters and
                                // standardID, so the hospital filter goes back to the general
                                // hospital list.
                                if(position==0){
                                    mInquiryChooseMedicalLaboratoryName_TV.setText( "默认");
                                    mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                    mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                    mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                    positionIds = keShiBean.getId();
                                    standardDepartmentId = keShiBean.getId();
                                    hospitalDepartmentId = "";
                                    standardID = "";
                                    onRefresh = true;
                                    pageNo = 1;
                                    initData();
                                    window.dismiss();
                                }else {
                                    // Sets standardID as well, so a later tap on the hospital
                                    // filter asks getHospital for hospitals of this department.
                                    standardDepartmentId = keShiBean.getId();
                                    hospitalDepartmentId = "";
                                    standardID = keShiBean.getId();
                                    onRefresh = true;
                                    pageNo = 1;
                                    initData();
                                    firstID = keShiBean.getId();
                                    OneLev = keShiBean;
                                    OkHttpClient httpClient = new OkHttpClient.Builder()
                                            .addInterceptor(new Interceptor() {
                                                @Override
                                                public Response intercept(Chain chain) throws IOException {
                                                    Request oldRequest = chain.request();

                                                    // 新的请求
                                                    Request newRequest = oldRequest.newBuilder()
                                                            .addHeader("version", getVersionName())
                                                            .build();

                                                    return chain.proceed(newRequest);
                                                }
                                            }).build();

                                    Retrofit retrofit = new Retrofit.Builder()
                                            .client(httpClient)
                                            .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                                            .addConverterFactory(GsonConverterFactory.create())
                                            .build();
                                    StandardInterface standard = retrofit.create(StandardInterface.class);
                                    Call<KeShiBean[]> call = standard.getCall(1, 1000, keShiBean.getId());
                                    call.enqueue(new Callback<KeShiBean[]>() {
                                        @Override
                                        public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                                            if (response.code() == 200 && response.body() != null) {
                                                keShisT = response.body();
                                                keShiListT = new ArrayList<KeShiBean>(Arrays.asList(keShisT));
                                                if (keShiListT != null && keShiListT.size() > 0) {
                                                    KeshiAdapter adapter = new KeshiAdapter(InquiryNetworkDoctorListActivity.this, keShiListT,true);
                                                    adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(int position, KeShiBean keShiBean, LinearLayout ll) {
                                                            // Children here are labelled with the
                                                            // standard-department name rather than the
                                                            // hospital-department name.
                                                            mInquiryChooseMedicalLaboratoryName_TV.setText(keShiBean.getStandardDepartmentName());
                                                            mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                                            mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                                            mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                                            secondID = keShiBean.getId();
                                                            standardDepartmentId = keShiBean.getId();
                                                            hospitalDepartmentId = "";
                                                            standardID = keShiBean.getId();
                                                            onRefresh = true;
                                                            pageNo = 1;
                                                            initData();
                                                            window.dismiss();
                                                        }
                                                    });
                                                    twoKeshi.setLayoutManager(new LinearLayoutManager(InquiryNetworkDoctorListActivity.this));
                                                    twoKeshi.setAdapter(adapter);
                                                } else {
                                                    //如果二级科室不存在，直接关闭
                                                    if (OneLev != null) {
                                                        // No children: the parent's standard-department name
                                                        // and id become the final choice.
                                                        mInquiryChooseMedicalLaboratoryName_TV.setText(OneLev.getStandardDepartmentName());
                                                        mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                                        mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                                        mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                                        secondID = OneLev.getId();
                                                        standardDepartmentId = OneLev.getId();
                                                        hospitalDepartmentId = "";
                                                        standardID = OneLev.getId();
                                                        onRefresh = true;
                                                        pageNo = 1;
                                                        initData();
                                                        window.dismiss();
                                                    }
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<KeShiBean[]> call, Throwable t) {

                                        }
                                    });

                                }
                            }
                        });
                        oneKeshi.setLayoutManager(new LinearLayoutManager(InquiryNetworkDoctorListActivity.this));
                        oneKeshi.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<KeShiBean[]> call, Throwable t) {

                }
            });
        }

        // Shown before any reply arrives; the columns fill in when the replies come back, and stay
        // empty if they fail.
        window.showAsDropDown(mInquiryChooseMedicalLaboratory_LL);
        //设置背景半透明
        Utils.backgroundAlpaha(InquiryNetworkDoctorListActivity.this, 0.6f);

    }

    /**
     * 根据科室标准code和城市定位获取医院
     */
    private void getHospital(String id) {
        // Same version-header client as popKeshi uses.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request oldRequest = chain.request();

                        // 新的请求
                        Request newRequest = oldRequest.newBuilder()
                                .addHeader("version", getVersionName())
                                .build();

                        return chain.proceed(newRequest);
                    }
                }).build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HospitalInterface hospital = retrofit.create(HospitalInterface.class);
        // Page 1 with up to 1000 hospitals near the stored longitude, latitude and city id,
        // filtered by the standard department id passed in.
        Call<HospitalBean> call = hospital.getCall(1, 1000, locationCity.getLng(), locationCity.getLat(), locationCity.getCityId(), null, id);
        call.enqueue(new Callback<HospitalBean>() {
            @Override
            public void onResponse(Call<HospitalBean> call, retrofit2.Response<HospitalBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    HospitalBean bean = new HospitalBean();
                    HospitalBean hospitalBean = response.body();
                    // Copies each Content entry's logo, id, name and distance into HospitalData,
                    // the type the hospital popup takes; null content gives an empty list, and the
                    // popup is still built.
                    HospitalBean.Content[] contents = hospitalBean.getContent();
                    List<HospitalResult.HospitalData> datas = new ArrayList<HospitalResult.HospitalData>();
                    if (contents != null) {
                        for (int i = 0; i < contents.length; i++) {
                            HospitalResult.HospitalData data = new HospitalResult.HospitalData();
                            data.setLogo(contents[i].getLogo());
                            data.setHospitalId(contents[i].getHospitalId());
                            data.setHospitalName(contents[i].getHospitalName());
                            data.setDistance(contents[i].getDistance());
                            datas.add(data);
                        }
                    }
                    // Built with LeftListener and the hospital tap target as anchor; no separate
                    // show call is made in this method.
                    new VideoChooseHospitalPopupWindow(InquiryNetworkDoctorListActivity.this, LeftListener, mInquiryChooseHospital_LL, datas);
                }
            }

            // Failures are ignored, so nothing opens.
            @Override
            public void onFailure(Call<HospitalBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * Builds the doctor query from the current filter fields and sends it, with the reply handled
     * by callBack. Department, position and hospital ids are added only when non-empty, while sort
     * and cityId are always added. Example with no filters: pageSize=15, pageNo=1,
     * sort=advisoryCount and cityId.
     */
    private void initData() {
        ApiParams params = new ApiParams();
        //每页提取数量
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        //科室ID
        if (!TextUtils.isEmpty(hospitalDepartmentId)) {
            params.with("hospitalDepartmentId", hospitalDepartmentId);
        }
        //标准科室
        if (!TextUtils.isEmpty(standardDepartmentId)) {
            params.with("standardDepartmentId", standardDepartmentId);
        }
        if (!TextUtils.isEmpty(positionIds)) {
            params.with("positionIds", positionIds);
        }
        //排序
        params.with("sort", sort);
        //医院ID
        if (!hospitalId.equals("")) {
            // onCreate turns a missing hospitalId into "", which is what lets the equals check
            // above run.
            params.with("hospitalId", hospitalId);
        }
        //按城市查
        params.with("cityId", cityId);
        // All doctor-list replies, from refresh, load-more and every filter change, go through the
        // shared callBack.
        getRequest("http://www.hospital.example:8686/doctor/api/doctor/findList", params, callBack);
    }


    @Override
    protected void onResume() {
        // Every return to the screen reloads page 1 with locationCity's current city; onResume
        // runs after onStart, so a city changed in ChooseCityActivity is already applied here.
        super.onResume();
        onRefresh = true;
        pageNo = 1;
        cityId = locationCity.getCityId();
        initData();

    }

    /**
     * Applies one page: on a refresh it replaces DataSources and creates the adapter the first
     * time, on load-more it appends. Pull-up loading is then enabled only when the accumulated
     * list holds at least pageSize rows, for example 9 rows turn it off while 15 + 7 = 22 keep it
     * on.
     */
    private void setXListViewAdapter(InquiryDoctorListResult.DoctorListData data) {
        // Server total kept as a string for onLoadMore's end-of-data check.
        totalResult = data.totalResults;
        if (onRefresh) {
            DataSources.clear();
            DataSources.addAll(data.list);
            // Created only once; later pages reach the screen through notifyDataSetChanged on the
            // shared DataSources list.
            if (mAdapter == null) {
                mAdapter = new InquiryNetworkDoctorListAdapter(this,
                        DataSources);
                mInquiryDoctorXListView.setAdapter(mAdapter);
            }
        } else {
            DataSources.addAll(data.list);
        }

        if (DataSources.size() < pageSize) {
            // 数据不足一页，禁止上拉加载
            mInquiryDoctorXListView.setPullLoadEnable(false);
        } else {
            // 允许上拉加载
            mInquiryDoctorXListView.setPullLoadEnable(true);

        }

        mAdapter.notifyDataSetChanged();

        onLoad();

    }

    /**
     * Total number of doctors reported by the last non-empty reply; null until the first one
     * arrives.
     */
    private String totalResult;

    // 下拉刷新
    @Override
    public void onRefresh() {
        // 下拉刷新
        onRefresh = true;
        // Pull-down restarts from page 1 and replaces the list when the reply arrives.
        pageNo = 1;
        initData();

    }

    // 上滑加载更多
    @Override
    public void onLoadMore() {
        // Requests the next page to append. pageNo is incremented before the check; when the
        // reported total equals the rows already shown, compared as strings (for example "30" and
        // 30 rows), loading is turned off and a toast is shown instead of a request.
        onRefresh = false;
        pageNo++;
        if (totalResult.equals("" + DataSources.size())) {
            mInquiryDoctorXListView.setPullLoadEnable(false);
            showToast("没有更多数据");

        } else {
            initData();

        }

    }

    /**
     * Stops both indicators and stamps the refresh time; called on every reply path, including
     * errors.
     */
    private void onLoad() {
        mInquiryDoctorXListView.stopRefresh();
        mInquiryDoctorXListView.stopLoadMore();
        mInquiryDoctorXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions are offset by one from DataSources, so row 1 maps to index 0.
        InquiryDoctorListResult.DoctorInfo doctorInfo = DataSources.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_DOCTOR_ID, doctorInfo.doctorId);
        Bundle mBundle = new Bundle();
        // Collects status, doctor name and order id from the session matching this doctor into
        // mBundle, which is passed to the conversation; with several matches, the last one wins.
        if (dataSources != null && dataSources.size() > 0) {
            for (InquirySessionDoctorListResult.SessionDoctorInfo info : dataSources) {
                if (info.doctorId.equals(doctorInfo.doctorId)) {
                    //会话状态
                    mBundle.putString("yuyueStatus", info.yuyueStatus);
                    //会话名称
                    mBundle.putString("title", info.doctorName);
                    //订单ID
                    mBundle.putString("yyId", info.orderId);
                }
            }
        }
        // A doctor with an open session opens a private RongIM conversation keyed by the doctor id
        // and titled with the doctor's name; otherwise the detail screen opens with just the
        // doctor id.
        if (DoctorForSessionIng(doctorInfo.doctorId)) {
            //进入会话
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, doctorInfo.doctorId, doctorInfo.doctorName, mBundle);

        } else {
            launchActivity(InquiryDoctorDetailActivity.class, bundle);
        }
    }

    /**
     * 过滤会话状态中的医生
     */
    private boolean DoctorForSessionIng(String doctorId) {
        // Linear search of the open sessions, stopping at the first doctorId match; an empty list
        // always gives false.
        if (dataSources != null && dataSources.size() > 0) {
            for (int i = 0; i < dataSources.size(); i++) {
                if (doctorId.equals(dataSources.get(i).doctorId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * yyyy-MM-dd date of the selected day cell, set for day 0 in initTittle and on each tap.
     */
    private String currentTime;
    /**
     * The 14 date strings of the strip; an index here matches a cell's tag.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * Weekday name from the most recent afterNDay call, used as a scratch value for the cell
     * labels.
     */
    private String mWay = "";

    /**
     * Returns today plus n days as yyyy-MM-dd in the default time zone; Calendar.add carries into
     * the next month or year, so offsets up to 13 cross month ends correctly. It also leaves that
     * day's weekday name in mWay.
     */
    public String afterNDay(int n) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, n);
        Date d2 = c.getTime();
        getWeek(d2);
        return df.format(d2);
    }

    /**
     * "EEEE" gives the full weekday name in the device's default locale.
     */
    public void getWeek(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        mWay = sdf.format(date);
    }


    /**
     * Fetches open sessions for one doctor before booking. If DoctorForNetwork finds a matching
     * session, that method opens the waiting room itself; in every other OK or non-OK case the
     * order confirmation screen opens with the given bundle. A network error only toasts and opens
     * nothing.
     */
    private void getSessionsData(final String doctorId, final Bundle bundle) {
        ApiParams params = new ApiParams();
        params.with("sessionStatus", 0);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                if (result.isResponseOk() && result.data != null) {
                    if (result.data.size() > 0) {
                        // A true result means the waiting room was already launched inside
                        // DoctorForNetwork, so nothing else opens.
                        if (!DoctorForNetwork(result.data, doctorId)) {
                            launchActivity(InquiryDoctorNetworkOrderConfirmationActivity.class, bundle);
                        }
                    } else {
                        launchActivity(InquiryDoctorNetworkOrderConfirmationActivity.class, bundle);
                    }
                } else {
                    launchActivity(InquiryDoctorNetworkOrderConfirmationActivity.class, bundle);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");

            }
        });
    }

    /**
     * 过滤接单状态中的医生
     */
    private boolean DoctorForNetwork(List<InquirySessionDoctorListResult.SessionDoctorInfo> sessionSourcesList, String doctorId) {
        // Finds the first session for this doctor whose zxType is "9" and sessionStatus is "0",
        // launches InquiryWaitingRoomActivity with its order id and returns true; it returns false
        // when none matches.
        for (int i = 0; i < sessionSourcesList.size(); i++) {
            InquirySessionDoctorListResult.SessionDoctorInfo mInfo = sessionSourcesList.get(i);
            if (doctorId.equals(mInfo.doctorId) && TextUtils.equals("9", mInfo.zxType) && TextUtils.equals("0", mInfo.sessionStatus)) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_ORDER_ID, mInfo.orderId);
                launchActivity(InquiryWaitingRoomActivity.class, bundle);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取全网医院
     */
    private void getAllTheHospital() {
        // Hospital name read from SPHelper under the R.string.hospitalName key; the local pageSize
        // and pageNo shadow the fields, so this request leaves the doctor list's paging untouched.
        String hospitalName = SPHelper.getString(this, getString(R.string.hospitalName));
        int pageSize = 15;
        int pageNo = 0;
        // UrlConfig builds the request from the name, paging values, the flags given and the
        // stored location.
        VolleyUtil.get(UrlConfig.getHospitalList2(hospitalName, pageSize, pageNo, 1, false, locationCity), this,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        HospitalResult info = new JsonParser(response).parse(HospitalResult.class);

                        if (info.isResponseOk() && info.getData() != null) {
                            // The popup is built only for an OK reply with data; anything else
                            // opens nothing.
                            new VideoChooseHospitalPopupWindow(InquiryNetworkDoctorListActivity.this, LeftListener, mInquiryChooseHospital_LL, info.getData());
                        }
                    }

                    // Errors are ignored, so the hospital filter simply does not open.
                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
    }


}
