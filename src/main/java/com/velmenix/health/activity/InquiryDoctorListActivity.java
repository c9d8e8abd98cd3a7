/*
 * Shows a paged list of doctors for online inquiry, narrowed by city, hospital, department,
 * service item, free-clinic mode and sort order, and opens a tapped doctor in a chat, a detail
 * screen or a phone-login screen. The filters live in fields such as hospitalId,
 * hospitalDepartmentId, standardDepartmentId, positionIds, sort and cityId. Each picker writes its
 * field, sets pageNo to 1 and onRefresh to true, then calls initData, which builds the query and
 * sends it to the shared callBack. callBack either retries once with a fallback city, clears the
 * list, or passes the page to setXListViewAdapter, which replaces or extends DataSources according
 * to onRefresh. The session list loaded in onCreate decides whether a tapped doctor opens an
 * existing conversation.
 */
package com.velmenix.health.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.InquiryDoctorListAdapter;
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
import com.velmenix.health.widget.popupwindow.VideoChooseHospitalPopupWindow;
import com.velmenix.health.widget.popupwindow.VideoSmartSortPopupWindow;
import com.velmenix.health.widget.zxlv.XListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
 * 问诊医生列表
 */
public class InquiryDoctorListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "link";
    /**
     * Holds the four fixed sort options built by initSortData. It must be filled before
     * initPopupWindow builds the sort popup from it, and onCreate calls the two in that order.
     */
    List<VideoSelectortCondationResult.SCdata> list = new ArrayList<>();
    /**
     * Filled from the service-item response in initPopupWindow and used to build
     * popupWindowSmartCenter. It is cleared before each refill, so a repeated response replaces
     * the entries instead of adding to them.
     */
    List<VideoSelectortCondationResult.SCdata> sectionList = new ArrayList<>();
    /**
     * The list the adapter displays. setXListViewAdapter replaces or extends it, and onItemClick
     * reads it at the tapped position minus one, because position 0 is skipped.
     */
    List<InquiryDoctorListResult.DoctorInfo> DataSources = new ArrayList<>();
    /**
     * These fields are bound through ViewID. onCreate uses them right after setContentView
     * returns, so they are available only from that point on.
     */
    @ViewBindHelper.ViewID(R.id.InquiryDoctorXListView)
    private XListView mInquiryDoctorXListView;
    @ViewBindHelper.ViewID(R.id.ComeBack_IV)
    private ImageView mComeBack_IV;
    @ViewBindHelper.ViewID(R.id.LocationOrChooseCityName_TV)
    private TextView mLocationOrChooseCityName_TV;
    @ViewBindHelper.ViewID(R.id.InquiryDoctorSearch_TV)
    private TextView mInquiryDoctorSearch_TV;
    @ViewBindHelper.ViewID(R.id.InquiryHospitalName_TV)
    private TextView mInquiryHospitalName_TV;
    @ViewBindHelper.ViewID(R.id.InquiryHospitalName_IV)
    private ImageView mInquiryHospitalName_IV;
    @ViewBindHelper.ViewID(R.id.InquiryChooseHospital_LL)
    private LinearLayout mInquiryChooseHospital_LL;
    @ViewBindHelper.ViewID(R.id.InquiryChooseMedicalLaboratoryName_TV)
    private TextView mInquiryChooseMedicalLaboratoryName_TV;
    @ViewBindHelper.ViewID(R.id.InquiryChooseMedicalLaboratoryName_IV)
    private ImageView mInquiryChooseMedicalLaboratoryName_IV;
    @ViewBindHelper.ViewID(R.id.InquiryChooseMedicalLaboratory_LL)
    private LinearLayout mInquiryChooseMedicalLaboratory_LL;

    @ViewBindHelper.ViewID(R.id.InquiryChooseSmartSortName_TV)
    private TextView mInquiryChooseSmartSortName_TV;
    @ViewBindHelper.ViewID(R.id.InquiryChooseSmartSortName_IV)
    private ImageView mInquiryChooseSmartSortName_IV;
    @ViewBindHelper.ViewID(R.id.InquiryChooseSmartSort_LL)
    private LinearLayout mInquiryChooseSmartSort_LL;

    /**
     * Created only when the service-item request succeeds, so it stays null if that request fails.
     */
    private VideoSmartSortPopupWindow popupWindowSmartCenter;
    /**
     * The sort picker. onClick shows it without a null check, which relies on initPopupWindow
     * having run in onCreate.
     */
    private VideoSmartSortPopupWindow popupWindowSmartRight;
    /**
     * Sent as the page size and also compared with the total size of DataSources to decide whether
     * pull-to-load stays enabled.
     */
    private int pageSize = 15;
    /**
     * Starts at 1. Every filter change and refresh resets it to 1, onLoadMore increments it, and a
     * failed load-more decrements it again.
     */
    private int pageNo = 1;
    /**
     * Comes from the key_free_doctor extra, with a missing extra becoming an empty string. When
     * non-empty it is sent as freeClinic, passed to the adapter and the detail screen, and an
     * empty result then shows the empty view instead of a toast.
     */
    private String freeClinicRecommend = "";
    /**
     * Starts as the services-id extra and is overwritten by department and service picks. initData
     * leaves it out of the query when it is empty.
     */
    private String positionIds = "";
    /**
     * Never null after onCreate: a missing extra becomes an empty string, because initData calls
     * equals on it. A city change reported back through onActivityResult empties it.
     */
    private String hospitalId = "";
    /**
     * Id of the chosen sort option. The default matches the id of sc2 in initSortData.
     */
    private String sort = "advisoryCount";
    /**
     * A department pick sets at most one of hospitalDepartmentId and standardDepartmentId to a
     * non-empty id and empties the other, and initData sends only the non-empty one.
     */
    private String hospitalDepartmentId;
    private String standardDepartmentId;
    /**
     * Top-level departments from the last popKeshi request. keShiList also has a default entry
     * inserted at index 0.
     */
    private KeShiBean[] keShis;
    /**
     * Child departments of the most recently tapped top-level entry.
     */
    private KeShiBean[] keShisT;
    private ArrayList<KeShiBean> keShiList;
    private ArrayList<KeShiBean> keShiListT;
    /**
     * Remembers the top-level department whose children were requested, so the child callback can
     * select it directly when the child list is empty.
     */
    private KeShiBean OneLev = new KeShiBean();
    /**
     * Read from shared preferences in onCreate, and again in onStart when
     * ChooseCityActivity.hasChange is set. It is never left null, and the first-response fallback
     * in callBack replaces it with a fixed city.
     */
    LocationCity locationCity;
    /**
     * Created on the first successful refresh and reused after that. The clearing code checks it
     * for null because an empty or failed response can arrive before any success.
     */
    InquiryDoctorListAdapter mAdapter;

    /**
     * Sessions loaded by getSessionsData. This is separate from DataSources; it only decides how a
     * tapped doctor is opened and which extras the chat receives.
     */
    List<InquirySessionDoctorListResult.SessionDoctorInfo> dataSources = new ArrayList<>();

    /**
     * Copied from locationCity in onResume and in the first-response fallback, and sent with every
     * list request.
     */
    private String cityId;

    //服务项目的返回消息
    private boolean isServicesNetworkOk = false;
    /**
     * True means the next successful page replaces the list; false means it is appended. The error
     * handler also reads it to decide whether to roll pageNo back.
     */
    private boolean onRefresh = true;
    private String mServicesName;// 服务名字
    /**
     * Set only when a standard department is picked. When it is non-empty, the hospital tab asks
     * for hospitals of that department instead of all hospitals.
     */
    private String standardID;// 标准科室id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView. Each missing string extra becomes an empty
        // string, so later equals calls always have a non-null receiver.
        hospitalId = getIntent().getStringExtra("hospitalId");
        if (hospitalId == null) {
            hospitalId = "";
        }
        sort = "advisoryCount";
        freeClinicRecommend = getIntent().getStringExtra("key_free_doctor") == null ? "" : getIntent().getStringExtra("key_free_doctor");
        positionIds = getIntent().getStringExtra(Constant.KEY_SERVICES_ID) == null ? "" : getIntent().getStringExtra(Constant.KEY_SERVICES_ID);
        mServicesName = getIntent().getStringExtra(Constant.KEY_SERVICES_NAME) == null ? "" : getIntent().getStringExtra(Constant.KEY_SERVICES_NAME);
        // The ViewID fields are used from the next line onward, so any code touching views must
        // stay below this call.
        setContentView(R.layout.activity_inquiry_doctor_list);
        setCommonBackListener(mComeBack_IV);
        CommonTool.initXList(mInquiryDoctorXListView, this);
        // initSortData must come before initPopupWindow, which builds the sort popup from list.
        // getSessionsData starts early so the session list is likely ready before a doctor is
        // tapped.
        initSortData();
        initPopupWindow();
        initEvent();
        popTips();
        getSessionsData();
        // locationCity must be set here because onStart runs next and reads its city name.
        locationCity = SPHelper.getObjDefault(this, LocationCity.class);
        // This second read replaces the first. If it yields null, a blank LocationCity is used so
        // later getCity and getCityId calls have an object to call.
        locationCity = SPHelper.getSP(this);
        if (locationCity == null) {
            locationCity = new LocationCity();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The stored city is reloaded only when ChooseCityActivity.hasChange is set; otherwise the
        // city loaded earlier is kept.
        if (ChooseCityActivity.hasChange) {
            locationCity = SPHelper.getObjDefault(this, LocationCity.class);
            locationCity = SPHelper.getSP(this);
            if (locationCity == null) {
                locationCity = new LocationCity();
            }
        }
        // Runs on every start, so the label also follows a city that a callBack fallback has set.
        mLocationOrChooseCityName_TV.setText(locationCity.getCity());
        // A service name passed in the intent becomes the department label in the highlight color
        // with the arrow unselected. Without one, the arrow is set to selected.
        if (!mServicesName.equals("")) {
            mInquiryChooseMedicalLaboratoryName_TV.setText(mServicesName);
            mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColorfe787f));
            mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
            mInquiryChooseMedicalLaboratoryName_IV.setSelected(false);
        } else {
            mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
        }



    }

    /**
     * Returns the app's versionName for the version header on department requests. Any failure of
     * the package lookup is swallowed and null is returned.
     */
    private String getVersionName() {
        String PACKAGE_NAME = null;
        try {
            String pkName = getPackageName();
            PACKAGE_NAME = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {

        }
        return PACKAGE_NAME;
    }

    /**
     * Shows a two-column department picker below the department tab. With a hospital set, the
     * top-level list comes from KeshiInterface for that hospital; otherwise it comes from
     * StandardInterface. Each list gets a default entry at position 0 that clears the department
     * filter. Tapping another entry loads its children into the second column, and picking a
     * child, or a top-level entry that has no children, applies it and reloads page 1. The popup
     * opens immediately and fills in as responses arrive.
     */
    private void popKeshi() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_keshi, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(view);
        window.setBackgroundDrawable(null);
        // The height is fixed at 300 dp, converted to pixels.
        window.setHeight(Utils.dip2pix(300, this));
        window.setFocusable(true);
        mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColorfe787f));
        mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
        mInquiryChooseMedicalLaboratoryName_IV.setSelected(false);
        // Restores full window alpha on dismiss, undoing the 0.6 dimming applied after
        // showAsDropDown.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpaha(InquiryDoctorListActivity.this, 1.0f);
            }
        });

        final RecyclerView oneKeshi = (RecyclerView) view.findViewById(R.id.ry_one_keshi);
        final RecyclerView twoKeshi = (RecyclerView) view.findViewById(R.id.ry_two_keshi);

        // Every request through this client carries a version header holding the app's
        // versionName.
        OkHttpClient ok = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .addHeader("version", getVersionName())
                                .build();
                        return chain.proceed(request);
                    }
                }).build();

        // Retrofit with a Gson converter parses each response into a KeShiBean array.
        Retrofit retrofit = new Retrofit.Builder().client(ok).baseUrl("http://api.health-platform.example:8686/hlwyy-new/api/").addConverterFactory(GsonConverterFactory.create()).build();
        // A non-empty hospitalId selects that hospital's own departments; an empty one selects the
        // standard department list.
        if (!TextUtils.isEmpty(hospitalId)) {
            KeshiInterface keShiInter = retrofit.create(KeshiInterface.class);
            Call<KeShiBean[]> call = keShiInter.getCall(hospitalId, null, null, 1, 1000);
            call.enqueue(new Callback<KeShiBean[]>() {
                @Override
                public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                    // Only a 200 response with a body fills the first column. Other codes and
                    // onFailure leave it empty while the popup stays open.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            keShis = response.body();
                            keShiList = new ArrayList<KeShiBean>(Arrays.asList(keShis));
                            KeShiBean item = new KeShiBean();
                            item.setHospitalDepartmentName("默认");
                            item.setId("");
                            // The synthetic default entry has an empty id and sits at index 0, so
                            // every server entry is shifted one position down. For example, the
                            // server's first department appears at position 1.
                            keShiList.add(0, item);
                            KeshiAdapter adapter = new KeshiAdapter(InquiryDoctorListActivity.this, keShiList, false);
                            adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(final int position, KeShiBean keShiBean, LinearLayout ll) {
                                    // Position 0 is the default entry. Its empty id empties
                                    // positionIds and hospitalDepartmentId, standardDepartmentId
                                    // and standardID are cleared too, then the list reloads from
                                    // page 1 and the popup closes.
                                    if (position == 0) {
                                        mInquiryChooseMedicalLaboratoryName_TV.setText("默认");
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
                                    } else {
                                        // Stored before the child request so the callback can fall
                                        // back to this entry when it has no children.
                                        OneLev = keShiBean;
                                        OkHttpClient ok = new OkHttpClient.Builder()
                                                .addInterceptor(new Interceptor() {
                                                    @Override
                                                    public Response intercept(Chain chain) throws IOException {
                                                        Request request = chain.request().newBuilder()
                                                                .addHeader("version", getVersionName())
                                                                .build();
                                                        return chain.proceed(request);
                                                    }
                                                }).build();

                                        Retrofit retrofit = new Retrofit.Builder().client(ok).baseUrl("http://api.health-platform.example:8686/hlwyy-new/api/").addConverterFactory(GsonConverterFactory.create()).build();

                                        KeshiInterface keShiInter = retrofit.create(KeshiInterface.class);
                                        // Same endpoint as the top-level request, with the tapped
                                        // department's id as parent, returning its children.
                                        Call<KeShiBean[]> call = keShiInter.getCall(hospitalId, keShiBean.getId(), null, 1, 1000);
                                        call.enqueue(new Callback<KeShiBean[]>() {
                                            @Override
                                            public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                                                if (response.code() == 200) {
                                                    if (response.body() != null) {
                                                        keShisT = response.body();
                                                        keShiListT = new ArrayList<KeShiBean>(Arrays.asList(keShisT));
                                                        KeshiAdapter adapter = new KeshiAdapter(InquiryDoctorListActivity.this, keShiListT, true);
                                                        // A non-empty child list fills the second column. An
                                                        // empty one takes the else-if branch, which applies
                                                        // the top-level entry itself.
                                                        if (keShiListT != null && keShiListT.size() > 0) {
                                                            adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(int position, KeShiBean keShiBean, LinearLayout ll) {
                                                                    // A picked child's id becomes both positionIds and
                                                                    // hospitalDepartmentId, the standard ids are
                                                                    // emptied, and page 1 is reloaded.
                                                                    mInquiryChooseMedicalLaboratoryName_TV.setText(keShiBean.getHospitalDepartmentName());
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
                                                                }
                                                            });
                                                            // The second column is rebuilt on every top-level
                                                            // tap, replacing any earlier child list.
                                                            twoKeshi.setLayoutManager(new LinearLayoutManager(InquiryDoctorListActivity.this));
                                                            twoKeshi.setAdapter(adapter);
                                                        } else if (OneLev != null) {
                                                            // 没有二级科室时直接选中一级科室
                                                            mInquiryChooseMedicalLaboratoryName_TV.setText(OneLev.getHospitalDepartmentName());
                                                            mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                                            mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                                            mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                                            // Unlike a child pick, this fallback does not touch
                                                            // positionIds, so whatever value an earlier pick or
                                                            // the intent set is still sent.
                                                            hospitalDepartmentId = OneLev.getId();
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

                                            @Override
                                            public void onFailure(Call<KeShiBean[]> call, Throwable t) {
                                            }
                                        });
                                    }
                                }
                            });
                            // The first column is attached only inside the response, so it stays
                            // blank until the request completes.
                            oneKeshi.setLayoutManager(new LinearLayoutManager(InquiryDoctorListActivity.this));
                            oneKeshi.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<KeShiBean[]> call, Throwable t) {
                }
            });

        } else {

            // Without a hospital, the standard department list is requested. StandardInterface
            // takes the parent id as its last argument, null here for the top level.
            StandardInterface standard = retrofit.create(StandardInterface.class);
            Call<KeShiBean[]> call = standard.getCall(1, 1000, null);
            call.enqueue(new Callback<KeShiBean[]>() {
                @Override
                public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            keShis = response.body();
                            keShiList = new ArrayList<KeShiBean>(Arrays.asList(keShis));
                            KeShiBean item = new KeShiBean();
                            item.setHospitalDepartmentName("默认");
                            item.setId("");
                            keShiList.add(0, item);
                            KeshiAdapter adapter = new KeshiAdapter(InquiryDoctorListActivity.this, keShiList, false);
                            adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(final int position, KeShiBean keShiBean, LinearLayout ll) {
                                    if (position == 0) {
                                        mInquiryChooseMedicalLaboratoryName_TV.setText("默认");
                                        mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                        mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                        mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                        // The default entry's empty id clears positionIds and
                                        // standardDepartmentId; hospitalDepartmentId and
                                        // standardID are emptied as well.
                                        positionIds = keShiBean.getId();
                                        standardDepartmentId = keShiBean.getId();
                                        hospitalDepartmentId = "";
                                        standardID = "";
                                        onRefresh = true;
                                        pageNo = 1;
                                        initData();
                                        window.dismiss();
                                    } else {
                                        OneLev = keShiBean;
                                        OkHttpClient ok = new OkHttpClient.Builder()
                                                .addInterceptor(new Interceptor() {
                                                    @Override
                                                    public Response intercept(Chain chain) throws IOException {
                                                        Request request = chain.request().newBuilder()
                                                                .addHeader("version", getVersionName())
                                                                .build();
                                                        return chain.proceed(request);
                                                    }
                                                }).build();

                                        Retrofit retrofit = new Retrofit.Builder().client(ok).baseUrl("http://api.health-platform.example:8686/hlwyy-new/api/").addConverterFactory(GsonConverterFactory.create()).build();

                                        StandardInterface standard = retrofit.create(StandardInterface.class);
                                        // Children of the tapped standard department, with the
                                        // parent id passed as the last argument.
                                        Call<KeShiBean[]> call = standard.getCall(1, 1000, keShiBean.getId());
                                        call.enqueue(new Callback<KeShiBean[]>() {
                                            @Override
                                            public void onResponse(Call<KeShiBean[]> call, retrofit2.Response<KeShiBean[]> response) {
                                                if (response.code() == 200) {
                                                    if (response.body() != null) {
                                                        keShisT = response.body();
                                                        keShiListT = new ArrayList<KeShiBean>(Arrays.asList(keShisT));
                                                        KeshiAdapter adapter = new KeshiAdapter(InquiryDoctorListActivity.this, keShiListT, true);
                                                        if (keShiListT != null && keShiListT.size() > 0) {
                                                            adapter.setItemClickListener(new KeshiAdapter.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(int position, KeShiBean keShiBean, LinearLayout ll) {
                                                                    // Standard entries are labelled with
                                                                    // getStandardDepartmentName. A picked child's id
                                                                    // goes into positionIds, standardDepartmentId and
                                                                    // standardID, and the non-empty standardID then
                                                                    // narrows the hospital tab to this department.
                                                                    mInquiryChooseMedicalLaboratoryName_TV.setText(keShiBean.getStandardDepartmentName());
                                                                    mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                                                    mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                                                    mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                                                    positionIds = keShiBean.getId();
                                                                    standardDepartmentId = keShiBean.getId();
                                                                    hospitalDepartmentId = "";
                                                                    standardID = keShiBean.getId();
                                                                    onRefresh = true;
                                                                    pageNo = 1;
                                                                    initData();
                                                                    window.dismiss();
                                                                }
                                                            });
                                                            twoKeshi.setLayoutManager(new LinearLayoutManager(InquiryDoctorListActivity.this));
                                                            twoKeshi.setAdapter(adapter);
                                                        } else if (OneLev != null) {
                                                            // 没有二级科室时直接选中一级科室
                                                            mInquiryChooseMedicalLaboratoryName_TV.setText(OneLev.getStandardDepartmentName());
                                                            mInquiryChooseMedicalLaboratoryName_TV.setTextColor(getResources().getColor(R.color.tvColor646464));
                                                            mInquiryChooseMedicalLaboratoryName_IV.setBackgroundResource(R.drawable.selector_video_state);
                                                            mInquiryChooseMedicalLaboratoryName_IV.setSelected(true);
                                                            // In the standard branch the fallback does set
                                                            // positionIds and standardID from OneLev, so the
                                                            // hospital tab is narrowed to that department.
                                                            positionIds = OneLev.getId();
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
                            oneKeshi.setLayoutManager(new LinearLayoutManager(InquiryDoctorListActivity.this));
                            // As in the hospital branch, the first column is attached only after a
                            // successful response.
                            oneKeshi.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<KeShiBean[]> call, Throwable t) {

                }
            });
        }


        // Opens right away under the department tab and dims the window to 0.6 alpha; the dismiss
        // listener restores it to 1.0.
        window.showAsDropDown(mInquiryChooseMedicalLaboratory_LL);
        Utils.backgroundAlpaha(this, 0.6f);
    }

    /**
     * Builds the four sort options. Each id is what RightListener stores in sort and initData
     * sends. Entries are added as sc3, sc, sc1, sc2, so the list order differs from the variable
     * numbering.
     */
    private void initSortData() {
        VideoSelectortCondationResult.SCdata sc3 = new VideoSelectortCondationResult.SCdata();
        sc3.id = "freeClinic";
        sc3.name = "义诊优先";
        VideoSelectortCondationResult.SCdata sc = new VideoSelectortCondationResult.SCdata();
        sc.id = "sort";
        sc.name = "智能排序";
        VideoSelectortCondationResult.SCdata sc1 = new VideoSelectortCondationResult.SCdata();
        sc1.id = "avgScore";
        sc1.name = "评分最高";
        VideoSelectortCondationResult.SCdata sc2 = new VideoSelectortCondationResult.SCdata();
        sc2.id = "advisoryCount";
        sc2.name = "咨询最多";
        list.add(sc3);
        list.add(sc);
        list.add(sc1);
        list.add(sc2);
    }


    /**
     * Creates the sort popup from list and requests the service-item list. A successful response
     * turns the items into sectionList and builds a second popup that reports through
     * CenterListener.
     */
    private void initPopupWindow() {
        mInquiryHospitalName_IV.setSelected(true);
        mInquiryChooseSmartSortName_IV.setSelected(true);
        /**
         * 智能排序
         */
        popupWindowSmartRight = new VideoSmartSortPopupWindow(this, list, RightListener);
        // Fixed query for the service-item list; the three values are sent as they stand.
        ApiParams params = new ApiParams();
        params.with("module", "zx");
        params.with("state", "0");
        params.with("pageSize", "300");



        VolleyUtil.HttpCallback ServicesCallBack = new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, "section response is :" + response);
                ServicesIntroduceResult result = new JsonParser(response).parse(ServicesIntroduceResult.class);
                // On success the flag is set and sectionList is cleared before refilling. Each
                // item's units name and units id become an option name and id.
                if (result.isResponseOk() && result.getData() != null) {
                    isServicesNetworkOk = true;
                    sectionList.clear();
                    for (int i = 0; i < result.getData().size(); i++) {
                        ServicesIntroduceResult.ServicesIntroduce si = result.getData().get(i);
                        VideoSelectortCondationResult.SCdata sCdata = new VideoSelectortCondationResult.SCdata();
                        sCdata.name = si.getUnitsName();
                        sCdata.id = si.getUnitsId();
                        sectionList.add(sCdata);
                    }
                    // The only place the center popup is built, and it is rebuilt on each
                    // successful response.
                    popupWindowSmartCenter = new VideoSmartSortPopupWindow(InquiryDoctorListActivity.this, sectionList, CenterListener);

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A failure is only logged, so the center popup is never built.
                Log.v(TAG, "section error is:" + url);
            }

        };
        getRequest("http://api.health-platform.example:8686/UserPlatform/api/units/findCommonList", params, ServicesCallBack);

    }

    /**
     * This activity is the single click listener for the search, hospital, sort, city and
     * department views, and onClick dispatches by view id. It is also the list's item listener.
     */
    private void initEvent() {
        mInquiryDoctorSearch_TV.setOnClickListener(this);
        mInquiryChooseHospital_LL.setOnClickListener(this);
        mInquiryChooseSmartSort_LL.setOnClickListener(this);
        mInquiryDoctorXListView.setOnItemClickListener(this);
        mLocationOrChooseCityName_TV.setOnClickListener(this);
        mInquiryChooseMedicalLaboratory_LL.setOnClickListener(this);
    }

    /**
     * 当点击了城市下拉  科室选择 智能排序
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.InquiryChooseMedicalLaboratory_LL:
                /**
                 * 科室的选择
                 */
                //这里请求科室数据
                popKeshi();
                break;

            case R.id.InquiryChooseHospital_LL:
                // A non-empty standardID limits the hospital picker to hospitals with that
                // department; otherwise all hospitals are listed.
                if (!TextUtils.isEmpty(standardID)) {//不为空就是科室
                    getHospital(standardID);
                } else {
                    getAllTheHospital();
                }
                break;
            case R.id.InquiryChooseSmartSort_LL:
                // Shows the sort popup that initPopupWindow built.
                popupWindowSmartRight.showAsDropDown(mInquiryChooseSmartSort_LL);
                break;
            case R.id.InquiryDoctorSearch_TV:
                launchActivity(InquirySearchDoctorActivity.class);
                break;
            case R.id.LocationOrChooseCityName_TV:
                // Uses request code 999; onActivityResult checks 999 as both request and result
                // code.
                launchActivityForResult(ChooseCityActivity.class, 999);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from city selection with result 999 clears the hospital filter. onResume runs
        // after this and reloads page 1 with the new city and no hospital.
        if (requestCode == 999 && resultCode == 999) {
            hospitalId = "";
        }
    }

    /**
     * Stays true until the first list response that has doctors or has already triggered the
     * fallback. While true, an empty or not-ok response switches to a fixed city once.
     */
    private boolean isFirst = true;


    /**
     * 获取科室对应的医院
     *
     * @param departmentId
     */

    private void getHospital(String departmentId) {
        // A plain client without the version header used by popKeshi.
        OkHttpClient ok = new OkHttpClient.Builder()
                .build();

        Retrofit retrofit = new Retrofit.Builder().client(ok).baseUrl("http://api.health-platform.example:8686/hlwyy-new/api/").addConverterFactory(GsonConverterFactory.create()).build();

        HospitalInterface hospital = retrofit.create(HospitalInterface.class);
        // Sends the stored longitude, latitude and city id together with the department id.
        // locationCity is never null here because onCreate ensures it.
        Call<HospitalBean> call = hospital.getCall(1, 1000, locationCity.getLng(), locationCity.getLat(), locationCity.getCityId(), null, departmentId);
        call.enqueue(new Callback<HospitalBean>() {
            @Override
            public void onResponse(Call<HospitalBean> call, retrofit2.Response<HospitalBean> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        HospitalBean hospitalBean = new HospitalBean();
                        hospitalBean = response.body();
                        // Each Content is copied into a HospitalData so the same popup type that
                        // getAllTheHospital uses can show it. A null content array gives an empty
                        // list.
                        HospitalBean.Content contents[] = hospitalBean.getContent();
                        List<HospitalResult.HospitalData> datas = new ArrayList<>();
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


                        // Hands the hospitals and the hospital tab to the picker. A choice there
                        // comes back through LeftListener.
                        VideoChooseHospitalPopupWindow videoChooseHospitalPopupWindow = new VideoChooseHospitalPopupWindow(InquiryDoctorListActivity.this, LeftListener, mInquiryChooseHospital_LL, datas);
                    }

                }
            }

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
     * Builds the doctor-list query from the current filters and sends it to callBack. Empty
     * filters are left out, while pageSize, pageNo, sort and cityId are always added. Callers set
     * pageNo and onRefresh first, because the response handling reads them.
     */
    private void initData() {
        ApiParams params = new ApiParams();
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        // freeClinicRecommend is never null, because onCreate replaces a missing extra with an
        // empty string.
        if (!freeClinicRecommend.equals("")) {
            params.with("freeClinic", freeClinicRecommend);
        }
        if (!TextUtils.isEmpty(hospitalDepartmentId)) {
            params.with("hospitalDepartmentId", hospitalDepartmentId);
        }
        if (!TextUtils.isEmpty(standardDepartmentId)) {
            params.with("standardDepartmentId", standardDepartmentId);
        }

        if (!TextUtils.isEmpty(positionIds)) {
            params.with("positionIds", positionIds);
        }
        // Always sent, so a request without a user choice uses the advisoryCount default.
        params.with("sort", sort);
        // Relies on hospitalId being non-null, which onCreate guarantees; LeftListener then sets
        // it to the picked id.
        if (!hospitalId.equals("")) {
            params.with("hospitalId", hospitalId);
        }
        params.with("cityId", cityId);
        Log.d(TAG, "request param is:" + params.toString());
        getRequest("http://api.health-platform.example:8686/doctor/api/doctor/findList", params, callBack);
    }



    @Override
    protected void onResume() {
        // Reloads page 1 whenever the screen becomes visible, with cityId taken from the current
        // locationCity. This is also the first list load, since onCreate never calls initData.
        super.onResume();
        onRefresh = true;
        pageNo = 1;
        cityId = locationCity.getCityId();
        initData();
    }



    /**
     * Total count from the last successful page, kept as text. onLoadMore compares it with
     * DataSources.size() converted to a string.
     */
    private String totalResult;

    /**
     * Shared handler for initData responses. It first stops both list indicators. A page with
     * doctors is shown. An empty or not-ok response on the very first load switches to a fixed
     * fallback city and retries. Later empty responses clear the list and show either the empty
     * view in free-clinic mode or a toast. For example, if the first response is empty, the city
     * becomes the fallback and initData runs; if that retry is also empty, the list is cleared.
     */
    VolleyUtil.HttpCallback callBack = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            onLoad();
            final InquiryDoctorListResult result = new JsonParser(response).parse(InquiryDoctorListResult.class);
            Log.d(TAG, "response is" + response);
            // An empty list and a not-ok result end in the same branches below.
            if (result.isResponseOk() && result.data != null) {
                if (result.data.list.size() > 0) {
                    // Any page with doctors ends the window for the first-response fallback.
                    isFirst = false;
                    setXListViewAdapter(result.data);
                } else {
                    if (isFirst) {
                        locationCity = new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        mLocationOrChooseCityName_TV.setText(locationCity.getCity());
                        cityId = locationCity.getCityId();
                        initData();
                        // initData only queues the request, so isFirst is already false when the
                        // retry's response arrives, and the fallback cannot repeat.
                        isFirst = false;
                    } else {
                        // In free-clinic mode an empty result attaches the empty view; otherwise a
                        // toast is shown. Both paths clear any rows already shown.
                        if (!"".equals(freeClinicRecommend)) {
                            if (mAdapter != null) {
                                DataSources.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mInquiryDoctorXListView.setEmptyView(findViewById(R.id.InquiryDoctorEmpty));
                        } else {
                            showToast("今天暂无医生");
                            if (mAdapter != null) {
                                DataSources.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
            } else {
                // Same one-time city fallback as the empty-list case, here for a response that is
                // not ok or has no data.
                if (isFirst) {
                    locationCity = new LocationCity();
                    locationCity.setCityId("99");
                    locationCity.setCity("四川省");
                    mLocationOrChooseCityName_TV.setText(locationCity.getCity());
                    cityId = locationCity.getCityId();
                    initData();
                    isFirst = false;
                } else {
                    if (!"".equals(freeClinicRecommend)) {
                        if (mAdapter != null) {
                            DataSources.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mInquiryDoctorXListView.setEmptyView(findViewById(R.id.InquiryDoctorEmpty));
                    } else {
                        showToast("今天暂无医生");
                        if (mAdapter != null) {
                            DataSources.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

        }


        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Only a failed load-more rolls pageNo back, so the same page is requested next time;
            // for example, a failed page 3 leaves pageNo at 2. The list is then cleared in every
            // case.
            onLoad();
            if (!onRefresh && pageNo > 1) {
                pageNo--;
            }
            showToast("今天暂无医生");
            if (mAdapter != null) {
                DataSources.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * On refresh, DataSources is replaced and the adapter is created and attached the first time.
     * On load-more the page is appended. Load-more stays enabled while the accumulated size is at
     * least pageSize: a first page of 9 with pageSize 15 disables it, while 15 followed by an
     * appended 3 (18) keeps it on, and then onLoadMore's totalResult check stops further loads.
     */
    private void setXListViewAdapter(InquiryDoctorListResult.DoctorListData data) {
        totalResult = data.totalResults;
        if (onRefresh) {
            DataSources.clear();
            DataSources.addAll(data.list);
            if (mAdapter == null) {
                mAdapter = new InquiryDoctorListAdapter(InquiryDoctorListActivity.this, DataSources, freeClinicRecommend);
                mInquiryDoctorXListView.setAdapter(mAdapter);
            }
        } else {
            DataSources.addAll(data.list);
        }
        if (DataSources.size() < pageSize) {
            mInquiryDoctorXListView.setPullLoadEnable(false);
        } else {
            mInquiryDoctorXListView.setPullLoadEnable(true);
        }

        // On an append this relies on an earlier refresh having created mAdapter.
        mAdapter.notifyDataSetChanged();
        onLoad();
    }



    /**
     * Applies a picked hospital: the id goes into hospitalId, the hospital tab is highlighted, and
     * page 1 is reloaded. Department filters are left unchanged.
     */
    private VideoChooseHospitalPopupWindow.DataCallBackListener LeftListener = new VideoChooseHospitalPopupWindow.DataCallBackListener() {
        @Override
        public void success(String str, String id) {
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
     * Applies a picked service item: its name becomes the department label and its id replaces
     * positionIds. hospitalDepartmentId and standardDepartmentId are left unchanged.
     */
    private VideoSmartSortPopupWindow.DataCallBackListener CenterListener = new VideoSmartSortPopupWindow.DataCallBackListener() {

        @Override
        public void success(String str, String id) {
            mInquiryChooseMedicalLaboratoryName_TV.setText(str);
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
     * The chosen option's id becomes sort; for example, picking the sc1 entry sends avgScore on
     * the reload.
     */
    private VideoSmartSortPopupWindow.DataCallBackListener RightListener = new VideoSmartSortPopupWindow.DataCallBackListener() {
        @Override
        public void success(String str, String id) {
            mInquiryChooseSmartSortName_TV.setText(str);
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
     * Pull-to-refresh reloads page 1 and replaces the list.
     */
    @Override
    public void onRefresh() {
        onRefresh = true;
        pageNo = 1;
        initData();
    }

    /**
     * Switches to append mode and advances pageNo, then stops when the list already holds the
     * total. For example, with totalResult "30" and 30 items, load-more is disabled and a toast is
     * shown; with 15 items, the next page is requested. totalResult is set by the first successful
     * page.
     */
    @Override
    public void onLoadMore() {
        onRefresh = false;
        pageNo++;
        if (totalResult.equals(DataSources.size() + "")) {
            mInquiryDoctorXListView.setPullLoadEnable(false);
            showToast("没有更多数据");
        } else {
            initData();
        }
    }

    /**
     * Stops both indicators and stamps the refresh time. It runs at the start of every response
     * and again after the adapter is updated.
     */
    private void onLoad() {
        mInquiryDoctorXListView.stopRefresh();
        mInquiryDoctorXListView.stopLoadMore();
        mInquiryDoctorXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is ignored, and position i maps to DataSources index i - 1.
        if (i > 0) {
            InquiryDoctorListResult.DoctorInfo doctorInfo = DataSources.get(i - 1);
            if (TextUtils.isEmpty(doctorInfo.videoPrice)) {
                // An empty videoPrice is set to "0" on the shared object, so the change stays in
                // DataSources.
                doctorInfo.videoPrice = "0";
            }
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_DOCTOR_ID, doctorInfo.doctorId);
            // The free-clinic extras are added only in free-clinic mode; the doctor id is always
            // passed.
            if (!TextUtils.isEmpty(freeClinicRecommend)) {
                bundle.putString("key_free_doctor", freeClinicRecommend);
                bundle.putString("name", doctorInfo.doctorName);
                bundle.putString("module", "301");
            }
            Bundle bundle1 = new Bundle();
            /*判空以及集合是否包含这个医生，包含就把会话信息放入会话页参数
             */
            if (dataSources != null && dataSources.size() > 0) {
                // If several sessions match this doctor, the last one wins, because each match
                // overwrites the same keys.
                for (InquirySessionDoctorListResult.SessionDoctorInfo so : dataSources) {
                    if (so.doctorId.equals(doctorInfo.doctorId)) {
                        bundle1.putString("yuyueStatus", so.yuyueStatus);
                        bundle1.putString("title", so.doctorName);
                        bundle1.putString("yyId", so.orderId);
                        bundle1.putString("module", "301");
                    }
                }
            }
            // Without a token the user is sent to phone input, whatever the session list holds.
            if (CommonUtil.getToken() != null) {
                // A doctor found in the session list opens a private RongIM conversation with the
                // session extras; any other doctor opens the detail screen.
                if (DoctorForSessionIng(doctorInfo.doctorId)) {
                    //已经有聊天了，直接跳聊天记录
                    RongIM.getInstance().startConversation(InquiryDoctorListActivity.this, Conversation.ConversationType.PRIVATE, doctorInfo.doctorId, doctorInfo.doctorName, bundle1);
                } else {
                    launchActivity(InquiryDoctorDetailActivity.class, bundle);
                }
            } else {
                launchActivity(InputPhoneActivity.class);
            }
        }

    }

    /*
医生有没有在相同的集合中
 */
    private boolean DoctorForSessionIng(String doctor) {
        // Scans dataSources for an equal doctorId. It returns false when sessions are empty or not
        // yet loaded, so a fast tap goes to the detail screen.
        if (dataSources != null && dataSources.size() > 0) {
            for (int i = 0; i < dataSources.size(); i++) {
                if (doctor.equals(dataSources.get(i).doctorId))
                    return true;
            }
        }
        return false;
    }

    /*
    获取全部会话的集合
     */
    private void getSessionsData() {
        // Requests sessions with sessionStatus 0 and the current token, and appends the results to
        // dataSources. It only appends, so a second call would add duplicate entries; onCreate
        // calls it once.
        ApiParams params = new ApiParams();
        params.with("sessionStatus", 0);
        params.with("token", CommonUtil.getToken());
        getRequest("http://api.health-platform.example:8686/doctor/api/zxSession/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v(TAG, url);
                Log.v(TAG, response);
                InquirySessionDoctorListResult result = new JsonParser(response).parse(InquirySessionDoctorListResult.class);
                if (result.isResponseOk() && result.data != null) {
                    if (result.data != null && result.data.size() > 0) {
                        dataSources.addAll(result.data);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A failed session load only shows a toast, and the list then treats every doctor
                // as having no session.
                showToast("网络异常");
            }
        });
    }

    /**
     * Lists all hospitals through UrlConfig with the fixed arguments 15, 0 and 1, and feeds them
     * to the same picker as getHospital. Errors are ignored, so nothing opens when the request
     * fails.
     */
    private void getAllTheHospital() {
        int pageNum = 15;
        int pageNumHos = 0;

        VolleyUtil.get(UrlConfig.getHospitalListZx(pageNum, pageNumHos, 1), this, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                HospitalResult info = new JsonParser(response).parse(HospitalResult.class);
                if (info.isResponseOk() && info.getData() != null) {
                    VideoChooseHospitalPopupWindow videoChooseHospitalPopupWindow = new VideoChooseHospitalPopupWindow(InquiryDoctorListActivity.this, LeftListener, mInquiryChooseHospital_LL, info.getData());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }
    /**
     * Shows a one-button notice only while the application's flag is set. OK cancels it and clears
     * the flag, so the notice does not appear again until something sets the flag. A touch outside
     * does not close it.
     */
    private void popTips() {
        if (WishCloudApplication.getInstance().isYZDialog()) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.diaog_main_sign, null);
            final Dialog dialogs = new Dialog(this, R.style.MyDialog);
            TextView Dialogcontent = (TextView) dialogView.findViewById(R.id.conten_tv);
            TextView texttile = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView btnOK = (TextView) dialogView.findViewById(R.id.button_ok);
            TextView btnNO = (TextView) dialogView.findViewById(R.id.bt_s_no);
            // The second button is hidden, so OK is the only way to close the dialog from its own
            // buttons.
            btnNO.setVisibility(View.GONE);
            dialogs.setCanceledOnTouchOutside(false);
            texttile.setText("提示");
            Dialogcontent.setText("1、急诊患者请到就近医院就诊，或直接拨打120；\n" +
                    "2、初诊患者请到实体医院就诊；\n" +
                    "3、低龄儿童（6岁以下）在使用本平台在线问诊时，须有监护人和相关专业医师陪伴。");
            dialogs.setContentView(dialogView);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.cancel();
                    WishCloudApplication.getInstance().setYZDialog(false);
                }
            });

            dialogs.show();
        }
    }
}
