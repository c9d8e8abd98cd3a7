/*
 * Shows one hospital's home screen: a title bar, a rotating banner, and a grid of service modules.
 * The hospital and its contact numbers come from the launch extras. initWeight then starts three
 * requests: the banner list, the module configuration and a community id. Their callbacks fill the
 * banner pager and the grid list. onResume reloads stored read-state and login data and rebuilds
 * the grid adapter, so red dots are recomputed on every return to the screen. Taps on the grid,
 * the title bar and the popup are routed by module id to other screens. One shared Bundle carries
 * hospitalId and other keys into those screens.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.guahao.activitys.SelectRoomNewActivity;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.mine.AdviceSurveyActivity;
import com.velmenix.health.adapter.HospitalHomeGvAdapter;
import com.velmenix.health.bean.HostpitalIdMsgBean;
import com.velmenix.health.fragment.inquiry.InquiryFragment;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MarqueeResultInfo;
import com.velmenix.health.protocol.model.TuiSong;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.MyPageChangeListener;
import com.velmenix.health.widget.basetools.ViewPagerForViewAdapter;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.basetools.dialogs.PhoneNumberDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalHomeActivity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.hospitalHomeGridview1)
    GridView hospitalHomeGridview1;
    @Bind(R.id.hospitalHomeLlay)
    LinearLayout hospitalHomeLlay;
    @Bind(R.id.at_line_create_doc_ll)
    LinearLayout at_line_create_doc_ll;//在线创建咨询单
    @Bind(R.id.check_report_ll)
    LinearLayout check_report_ll;//检查检验报告单
    @Bind(R.id.more)
    ImageButton more;
    @Bind(R.id.iv_network_inquiry_ll)
    ImageView ivDocList;
    @Bind(R.id.vPager)
    ViewPager vPager;
    @Bind(R.id.vPagerPointRg)
    RadioGroup vPagerPointRg;

    @Bind(R.id.oneContainerIv)
    ImageView oneContainerIv;
    @Bind(R.id.oneTitleTV)
    TextView oneTitleTV;
    @Bind(R.id.hospitalHomeGridviewIv)
    ImageView hospitalHomeGridviewIv;
    @Bind(R.id.twoTitleTv)
    TextView twoTitleTv;

    /**
     * Backing list for the grid adapter. method_Module refills it, and onItemClick indexes it by
     * the tapped position, so both must see the same order.
     */
    private ArrayList<HospitalHomeGvItem> gridViews1 = new ArrayList<>();
    private HospitalHomeGvAdapter gvAdapter1;

    private int[] vPagerImgs = new int[]{
            R.drawable.ic_add_image,
            R.drawable.ic_add_letter,
            R.drawable.ic_close};
    /**
     * Icon table looked up by index in method_Module. The index usually equals the module id, e.g.
     * moduleId "9" maps to gvImgs[9], the hospital icon, and "7" maps to gvImgs[6].
     */
    private int[] gvImgs = new int[]{
            R.drawable.registered,
            R.drawable.pay_cost,
            R.drawable.inputting,
            R.drawable.report,
            R.drawable.record,
            R.drawable.education,
            R.drawable.visits,
            R.drawable.go_doctor,
            R.drawable.dynamic,
            R.drawable.hospital,
            R.drawable.icon_medical_guide
    };

    /**
     * Views shown by the banner pager. initFlowView clears and refills this list, and pagerAdapter
     * is built once from it and then notified after each refill.
     */
    private List<View> vpager_views = new ArrayList<>();
    /**
     * Hospital id read from the launch extras in initWeight. It goes into every request and into
     * every bundle or intent passed to the next screen.
     */
    private String hospitalId;
    /**
     * Set from the "data" field of the community lookup in getBundleHospitalCriotalId.
     */
    private String circleId;
    private ViewPagerForViewAdapter pagerAdapter;
    private ArrayList<String> vpagerImgUrls = new ArrayList<>();
    /**
     * Keeps the auto-scroll executor so onDestroy can stop it. It is also passed back into
     * startExecutorService on each banner rebuild.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Delay between automatic banner advances, 4000 ms = 4 seconds.
     */
    private long intervalMilli = 4000;
    /**
     * Created on the thread that builds the activity, so its messages run there. A message with
     * what 17 moves the pager forward one page; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    vPager.setCurrentItem(vPager.getCurrentItem() + 1);
                    break;
            }
        }
    };
    /**
     * One Bundle reused for many launches. Keys stay in it between launches, so a later screen can
     * receive keys set for an earlier one, e.g. "moduleName" from the previous grid tap.
     */
    private Bundle bundle = new Bundle();
    private String fast_tel;
    private String atLigin_tel;
    private boolean isBind;
    private String mHospital_name;
    private String kownId;
    private String schoolId;
    private String token;
    private LoginResultInfo info;
    /**
     * Push state loaded in onResume. Its ids list decides which grid items show a red dot.
     */
    private TuiSong t;
    private String hospital_img;
    private String postId = "";
    /**
     * Becomes true only when the community lookup returns status "200".
     */
    private boolean HaveFlag = false;
    int preCount = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // The stored values are read before initGridview runs below, because the adapter's red-dot
        // callback reads kownId, schoolId and t.
        kownId = (String) SPUtils.get(WishCloudApplication.application, "SP_PRG_KOWNLOAGE", "");
        schoolId = (String) SPUtils.get(WishCloudApplication.application, "SP_PRG_SCHOLL", "");
        t = SPHelper.getObjDefault(WishCloudApplication.application, TuiSong.class);
        token = CommonUtil.getToken();
        // Login info comes from the in-memory config first. If nothing is there, it falls back to
        // the copy saved in shared preferences.
        info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (info == null) {
            info= SPHelper.getObj(this, "login_info",LoginResultInfo.class);
        }

        // A new adapter is built over the same gridViews1. This makes every visible item call
        // initRedDot again with the values just loaded.
        initGridview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_home);

        // This image opens the same doctor-list screen as the network_inquiry_ll click. hospitalId
        // is read when the tap happens, so it holds whatever initWeight set.
        ivDocList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("hospitalId", hospitalId);
                launchActivity(InquiryNetworkDoctorListActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The executor is stopped first, so no new ticks are scheduled. Then any queued message 17
        // is dropped, so the pager is not touched after the activity is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads the hospital data from the intent extras before any request, because every request
     * embeds hospitalId. The marquee request starts inside the branch; the module and community
     * requests start after it.
     */
    @Override
    public void initWeight() {
        more.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            mHospital_name = bundle.getString("hospital_name");
            baseTitle.getTitleTv().setText(mHospital_name);
            baseTitle.setPadding(0,0,0,0);
            hospitalId = bundle.getString(getString(R.string.hospitalId));

            hospital_img = bundle.getString("hospital_img");

            // The banner list is fetched with the token and hospital id, and mMarqueeListCallback
            // handles the reply.
            getRequest("http://www.hospital-portal.example:8686/mom/api/marquee", new ApiParams().with("token", CommonUtil.getToken()).with("hospitalId", hospitalId), mMarqueeListCallback);

            // isBind defaults to false when the extra is missing. When true, the left title icon
            // changes, and a back tap in onClick sets result 16 before finishing.
            isBind = bundle.getBoolean(getString(R.string.hospital_isBind), false);
            //如果绑定
            if (isBind) {
                //设置标题图标为切换医院
                baseTitle.getLeftImage().setImageResource(R.drawable.switch_home_hospital);
            }
            //紧急电话
            fast_tel = bundle.getString("eme_iphone_num");
            // fast_tel and atLigin_tel are kept only to be shown in PhoneNumberDialogFragment,
            // from both the popup and the right title image.
            atLigin_tel = bundle.getString("at_lingin_iphone_num");
        }

        method_Module();

        getBundleHospitalCriotalId();
    }

    private void initGridview() {
        // For each item it shows, the adapter calls back with that item's red-dot view and module
        // id, and initRedDot decides the dot's visibility.
        gvAdapter1 = new HospitalHomeGvAdapter(this, gridViews1, new HospitalHomeGvAdapter.HospitalHomeGvForRedPoint() {
            @Override
            public void redPointIsShow(ImageView hospitalHomeGvItemRedPoint, String moduleid) {
                initRedDot(moduleid, hospitalHomeGvItemRedPoint);
            }
        });
        hospitalHomeGridview1.setAdapter(gvAdapter1);
        gvAdapter1.notifyDataSetChanged();
    }

    private void getBundleHospitalCriotalId() {
        // hospitalId is appended to the query string as is; if it is null the literal text "null"
        // is sent.
        String url = "http://www.hospital-portal.example:8686/sns/api/sns/hospital?hospitalId=" + hospitalId;
        Log.v("link", url);
        VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                JSONObject object = null;
                try {
                    // "data" is read before "status" is checked. A reply with no "data" key throws
                    // JSONException, which is only printed, so circleId and HaveFlag stay
                    // unchanged.
                    object = new JSONObject(response);
                    circleId = object.getString("data");
                    if (object.getString("status").equals("200")) {
                        HaveFlag = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored here, so circleId and HaveFlag keep their previous
            // values.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        };
        VolleyUtil.get(url, this, callback);
    }

    /**
     * Two rules run in order, and the second wins when both apply. First, module "6" shows a dot
     * unless both kownId and schoolId are empty. Then, if push state t exists, any module, "6"
     * included, shows a dot only if its id is in t.ids. Example: module "6", schoolId "x", t.ids
     * without "6": the first block sets VISIBLE, then the second sets GONE.
     */
    private void initRedDot(String moduleid, ImageView iv_reddot) {
        if (moduleid.equals("6")){
            if ("".equals(kownId)&&"".equals(schoolId)){
                iv_reddot.setVisibility(View.GONE);

            }else {
                iv_reddot.setVisibility(View.VISIBLE);

            }
        }

        if (t!=null){
            if (t.ids.contains(moduleid)){
                iv_reddot.setVisibility(View.VISIBLE);
            }else {
                iv_reddot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the hospital's module configuration as a JSON array, maps each module id to a local
     * icon, and rebuilds gridViews1. The adapter is notified on every reply, including failed
     * parses.
     */
    private void method_Module() {
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("hospitalId", hospitalId);

        getRequest1(VolleyUtil.buildGetUrl("http://www.hospital-portal.example:8686/mom/api/moduleConfig/getModule", apiParams), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                if (!TextUtils.isEmpty(response)) {
                    LogUtils.e(response);
                }
                ArrayList<HospitalHomeGvItem> temps = null;
                try {
                    // Parse errors are swallowed, leaving temps null, so a bad reply keeps the
                    // grid as it was.
                    temps = (ArrayList) new Gson().fromJson(response, new TypeToken<ArrayList<HospitalHomeGvItem>>() {
                    }.getType());
                } catch (Exception e) {
                }
                if (temps != null) {
                    if (temps != null && temps.size() > 0) {
                        // The list is cleared only when the reply has at least one module, so an
                        // empty array also keeps the previous items.
                        gridViews1.clear();
                        for (int i = 0; i < temps.size(); i++) {
                            switch (temps.get(i).moduleId) {
                                case "1"://挂号
                                    temps.get(i).moduleLogo = gvImgs[0];
                                    break;
                                case "2"://交费
                                    temps.get(i).moduleLogo = gvImgs[1];
                                    break;
                                case "3"://录入
                                    temps.get(i).moduleLogo = gvImgs[2];
                                    break;
                                case "4"://取报告
                                    // Module "4" also records its id in checkReportMoudle.
                                    temps.get(i).moduleLogo = gvImgs[
                                            3];
                                    checkReportMoudle = temps.get(i).moduleId;
                                    break;
                                case "5"://查病历
                                    temps.get(i).moduleLogo = gvImgs[4];
                                    break;
                                case "6"://孕期管家
                                    break;
                                case "7"://门诊
                                    temps.get(i).moduleLogo = gvImgs[6];
                                    break;
                                case "9"://医院简介
                                    temps.get(i).moduleLogo = gvImgs[9];
                                    break;
                                case "10"://网络医导
                                    temps.get(i).moduleLogo = gvImgs[10];
                                    break;
                                case "11":
                                    if (gvImgs.length > 11) {
                                        temps.get(i).moduleLogo = gvImgs[11];
                                    }
                                    break;
                                case "13":
                                    break;
                                case "14":
                                    break;
                                case "15":
                                    temps.get(i).moduleLogo = R.drawable.btn_home_inquiry_free_clinc;
                                    break;
                                case "16":
                                    temps.get(i).moduleLogo = R.mipmap.video_class;
                                    break;
                                case "103":
                                    temps.get(i).moduleLogo= R.mipmap.icon_lingqu;
                                    break;
                                // The literal text "null" and any unlisted id take their label
                                // from bannerName. onItemClick later routes these items by
                                // bannerId to DoctorGuideAutoActivity.
                                case "null":
                                default:
                                    temps.get(i).moduleName = temps.get(i).bannerName;
                                    break;
                            }

                            // Modules "12" and "14" are never added to the grid, so their
                            // onItemClick branches cannot be reached from a grid tap.
                            if (!TextUtils.equals("12", temps.get(i).moduleId) && !TextUtils.equals("14",temps.get(i).moduleId)) {
                                gridViews1.add(temps.get(i));
                            }
                        }
                    }
                }
                //更新数据
                gvAdapter1.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the banner from the marquee list; a null list leaves the banner untouched. Each
     * photo path gets the server base prepended. Zero images leave an empty adapter. One image
     * gets a click handler and no auto-scroll. Two or more images get dot indicators, a page
     * listener, a start at index 1 and the auto-scroll executor.
     */
    protected void initFlowView(final List<MarqueeResultInfo.MarqueeData> list) {
        if (list != null) {
            vpagerImgUrls.clear();
            vpager_views.clear();
            vPager.removeAllViews();
            vPagerPointRg.removeAllViews();

            // Old page listeners are removed so a second marquee reply does not stack another
            // MyPageChangeListener onto the pager.
            vPager.clearOnPageChangeListeners();

            // URLs are built in list order, so index i of vpagerImgUrls matches list.get(i). The
            // single-image click handler relies on this.
            for (int i = 0; i < list.size(); i++) {
                vpagerImgUrls.add("http://www.hospital-portal.example:8686/mom" + list.get(i).getPhoto());
            }
            if (vPagerPointRg == null) {
                vPagerPointRg = (RadioGroup) this
                        .findViewById(R.id.vPagerPointRg);
            }
            switch (vpagerImgUrls.size()) {
                case 0:
                    if (pagerAdapter == null) {
                        pagerAdapter = new ViewPagerForViewAdapter(vpager_views);
                    }
                    break;
                case 1://只有一个地址的时候（单个广告）
                    vpager_views.add(CommonTool.getInstance().getIv(vpagerImgUrls.get(0), null));
                    CommonTool.getInstance().addPoint(0, vPagerPointRg);
                    vpager_views.get(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.get(0) != null) {
                                // The link is lower-cased before CommonTool handles it, so
                                // mixed-case links from the server are matched in lower case.
                                CommonTool.getInstance().marqueeListClickCallback(HospitalHomeActivity.this, list.get(0).getLink().toLowerCase());
                            }
                        }
                    });
                    if (pagerAdapter == null) {
                        pagerAdapter = new ViewPagerForViewAdapter(vpager_views);
                    }
                    // The adapter is attached only once. Later rebuilds rely on
                    // notifyDataSetChanged below.
                    if (vPager.getAdapter() == null) {
                        vPager.setAdapter(pagerAdapter);
                    }
                    // A single banner is shown at index 0 with no smooth scroll.
                    vPager.setCurrentItem(0, false);
                    break;
                default:
                    vpager_views.addAll(CommonTool.getInstance().getViewPagerDatas(this, vPagerPointRg, null, vpagerImgUrls));
                    if (pagerAdapter == null) {
                        pagerAdapter = new ViewPagerForViewAdapter(vpager_views);
                    }
                    if (vPager.getAdapter() == null) {
                        vPager.setAdapter(pagerAdapter);
                    }
                    vPager.addOnPageChangeListener(new MyPageChangeListener(vPagerPointRg, vPager));
                    // With several banners the pager opens on index 1, not 0.
                    vPager.setCurrentItem(1, false);
                    // The returned executor replaces the stored one so onDestroy can stop it. The
                    // previous instance is passed in as an argument.
                    scheduledExecutorService = CommonTool.getInstance().startExecutorService(scheduledExecutorService, intervalMilli, handler);
                    break;
            }
            // pagerAdapter is non-null on every path here, because each branch creates it when
            // missing.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the marquee reply. Only a reply that is OK and has data triggers a rebuild, through
     * MainWorker.post rather than inline. A network error shows the standard network-error toast.
     */
    private final VolleyUtil.HttpCallback mMarqueeListCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // This local info shadows the login-info field of the same name; only the marquee
            // result is used here.
            final MarqueeResultInfo info = new JsonParser(response).parse(MarqueeResultInfo.class);
            if (info.getMarqueeData() != null && info.isResponseOk()) {
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        initFlowView(info.getMarqueeData());
                    }
                });
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    PopupWindow pop;

    /**
     * Builds a new popup each time it is called. A background drawable plus outside-touchable lets
     * a tap outside dismiss it. Both entries dismiss the popup after starting their action.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_hospital, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        TextView textView1 = (TextView) view.findViewById(R.id.tv_ewm);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_phone);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR screen gets type "1", the hospital id as content, the title text
                // currently shown and the hospital image.
                Bundle bundleQR = new Bundle();
                bundleQR.putString("type", "1");
                bundleQR.putString("strContent", hospitalId);
                bundleQR.putString("strName", baseTitle.getTitleTv().getText().toString());
                bundleQR.putString("headurl", hospital_img);
                launchActivity(QRshowActivity.class, bundleQR);
                pop.dismiss();

            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog listener does nothing, so closing the dialog has no effect here.
                PhoneNumberDialogFragment.newInstance(HospitalHomeActivity.this, fast_tel, atLigin_tel, new CommonDialogListener() {
                    @Override
                    public void onCommonComplete(int dialogId) {
                    }
                }).show();
                pop.dismiss();

            }
        });
    }

    @OnClick({
            R.id.more, R.id.leftImage, R.id.rightImage, R.id.network_inquiry_ll, R.id.oneContainerIv, R.id.hospitalHomeGridviewIv
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                if (isBind) {
                    // Result 16 is set only when the hospital was opened as bound, and finish runs
                    // in both cases.
                    setResult(16);
                }
                finish();
                break;
            case R.id.more:
                // showPop builds a fresh window, which is not yet showing, so this tap always
                // takes the showAsDropDown branch.
                showPop();
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(v);
                }

                break;
            case R.id.rightImage:
                PhoneNumberDialogFragment.newInstance(this, fast_tel, atLigin_tel, new CommonDialogListener() {
                    @Override
                    public void onCommonComplete(int dialogId) {
                    }
                }).show();
                break;
            case R.id.network_inquiry_ll:
                // The shared bundle gets hospitalId before the doctor list opens, same as the
                // ivDocList image.
                bundle.putString("hospitalId", hospitalId);
                launchActivity(InquiryNetworkDoctorListActivity.class, bundle);
                break;


        }
    }

    private String checkReportMoudle;

    @OnItemClick({
            R.id.hospitalHomeGridview1
    })
    public void onItemClick(int position) {//主页gridview item点击事件
        // The tapped module's name goes into the shared bundle before dispatch, so every branch
        // that passes bundle also carries it.
        bundle.putString(getString(R.string.moduleName), gridViews1.get(position).moduleName);
        switch (gridViews1.get(position).moduleId) {
            case "1"://挂号
                startHospitalNewListActivity();
                break;
            case "2"://缴费
                showToast(getString(R.string.zanweikaitong));
                break;
            case "3"://录入
                // Record entry needs a token and login info. The user's bound hospital must match
                // this one. A bound id that is missing, empty or the text "null" sends the user to
                // ChooseHospitalActivity.
                if (getToken() != null) {
                    LoginResultInfo result = CommonUtil.getLoginInfo();
                    if (result != null) {
                        if (result.getHospitalId() != null && !"null".equals(result.getHospitalId()) && !"".equals(result.getHospitalId())) {
                            if (hospitalId.equals(result.getHospitalId())) {
                                bundle.putString("hospitalId", hospitalId);
                                launchActivity(PreFilingBindCardNumActivity.class, bundle);
                            } else if (!hospitalId.equals(result.getHospitalId())) {
                                // 没有绑定当前医院
                                showToast("你绑定的医院不是该医院");
                            }
                        } else {
                            //提示没有绑定医院
                            showToast("请绑定医院");
                            launchActivity(ChooseHospitalActivity.class);
                        }
                    }
                }
                break;
            case "4"://查检验报告
                if (getToken() != null) {
                    bundle.putString("hospitalId", hospitalId);
                    // Report lookup opens only with a token and passes this hospital's id.
                    launchActivity(CheckTheReportActivity.class, bundle);
                }
                break;
            case "5"://查就诊记录
                if (getToken() != null) {
                    launchActivity(DoctorFindByIcActivity.class, bundle);
                }
                break;
            case "6"://孕期管家
                bundle.putString("hospitalId", hospitalId);
                launchActivity(PregnancyActivity.class, bundle);
                // After opening the pregnancy screen, the stored read markers are cleared so the
                // module's red dot can hide on the next onResume.
                deleteRedDot();

                break;
            case "7"://门诊日志
                bundle.putString("hospitalId", hospitalId);
                launchActivity(OutpatientClinicActivity.class, bundle);
                break;
            case "9"://医院简介
                bundle.putString("hospital_id", hospitalId);
                bundle.putString("hospital_title", baseTitle.getTitleTv().getText().toString());
                launchActivity(HospitalDescripationActivity.class, bundle);
                break;

            case "10"://网络医导功能
                // Guide access needs a token. The user's bound hospital id must equal this one,
                // otherwise a toast is shown instead.
                if (getToken() != null) {
                    String bindHosId = CommonUtil.getLoginInfo().getHospitalId();
                    if (bindHosId != null && hospitalId.equals(bindHosId)) {
                        launchActivity(ConsultActivity.class);
                    } else {
                        showToast("只有绑定的医院才可以进行导医!");
                    }
                }
                break;
            case "13":
                Bundle b13 = new Bundle();
                b13.putString("hospitalId", hospitalId);
                Intent intent = new Intent(this, InquiryDoctorListActivity.class);
                intent.putExtra("hospitalId", hospitalId);
                startActivity(intent);
                break;
            case "14":
                // Opens the session screen only when InquiryFragment's static havePrivateDoctor
                // flag is set. The flag and the hospital id go in the intent extras.
                if (InquiryFragment.havePrivateDoctor) {
                    bundle.putBoolean("key_is_private_doctor", true);
                    bundle.putString("hospitalId", hospitalId);
                    Intent intent14 = new Intent(this, InquirySessionChartActivity.class);
                    intent14.putExtra("hospitalId", hospitalId);
                    intent14.putExtra("key_is_private_doctor", true);
                    startActivity(intent14);
                } else {
                    Toaster.show(this, R.string.not_open);
                }
                break;
            case "15":
                Bundle freeBundle = new Bundle();
                freeBundle.putString("key_free_doctor", "1");
                freeBundle.putString("hospitalId", hospitalId);
                Intent intent15 = new Intent(this, InquiryDoctorListActivity.class);
                intent15.putExtra("hospitalId", hospitalId);
                // Free-clinic mode reuses InquiryDoctorListActivity and tells it apart with the
                // extra key_free_doctor = "1".
                intent15.putExtra("key_free_doctor", "1");
                startActivity(intent15);
                break;
            case "16"://免费培训课
                Bundle freeBundle2 = new Bundle();
                freeBundle2.putString("hospitalId", hospitalId);
                Intent intent16 = new Intent(this, VideoListActivity.class);
                intent16.putExtra("hospitalId", hospitalId);
                startActivity(intent16);
                break;
            case "101":
                Intent intent1 = new Intent(this, SeeDoctorCardActivity.class);
                // The target screen is told which class launched it through the "ClassName" extra.
                intent1.putExtra("ClassName", "HospitalHomeActivity");
                startActivity(intent1);
                break;
            case "102":

                break;
            case "103"://领取病历
                Bundle bundle1 = new Bundle();
                bundle1.putString("hospitalId", hospitalId);
                // Uses a fresh bundle, so keys left in the shared bundle are not passed to
                // CardInputActivity.
                bundle1.putString("hospitalName",mHospital_name);
                launchActivity(CardInputActivity.class,bundle1);
                break;
            default:
                bundle.putString("hospitalId", hospitalId);
                // Banner-style modules are opened by bannerId. deleteAuto then removes that id
                // from the stored push ids, so the dot clears on the next resume.
                bundle.putString("navigateId", gvAdapter1.getItem(position).bannerId);
                launchActivity(DoctorGuideAutoActivity.class, bundle);
                deleteAuto(gvAdapter1.getItem(position).bannerId);
                break;
        }
    }

    /**
     * 将老对象,改成新的对象
     */
    private void startHospitalNewListActivity() {
        // Looks up how this hospital id maps to another system's field value. The request uses
        // fixed field name "hospitalid" and code "scky". On status "200" with data, it starts
        // SelectRoomNewActivity for result 115 with the mapped id and "gh" set to "1". Other
        // statuses or empty data show a toast, and network errors are ignored.
        String url = "http://www.hospital-portal.example:8686/mom/api/fieldMap/findFieldMap";
        ApiParams params = new ApiParams();
        params.with("momFieldName", "hospitalid");
        params.with("hisCode", "scky");
        params.with("momFieldValue", hospitalId);
        Log.e(getClass().getName(), "startHospitalNewListActivity: hospitalId==" + hospitalId);
        getRequest(url, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.e(getClass().getName(), "onResponse: response==" + response);
                Gson gson = new Gson();
                final HostpitalIdMsgBean himBean = gson.fromJson(response, HostpitalIdMsgBean.class);
                if ("200".equals(himBean.getStatus())) {
                    if (himBean.getData() != null) {
                        String mHospitalId = himBean.getData().getHisFieldValue();
                        final Intent intent = new Intent(HospitalHomeActivity.this,
                                SelectRoomNewActivity.class);
                        intent.putExtra("hospital_id", mHospitalId);
                        intent.putExtra("gh", "1");

                        startActivityForResult(intent, 115);
                    } else {
                        Toast.makeText(HospitalHomeActivity.this, "当前医院无数据", Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(HospitalHomeActivity.this, "请求失败", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Each stored marker is cleared only if it still equals the copy read in onResume. A marker
     * that changed since then is kept. Clearing SP_PRG_SCHOLL makes the next onResume read an
     * empty schoolId.
     */
    private void deleteRedDot() {
        String SP_PRG_KOWNLOAGE = SPUtils.getSP().getString("SP_PRG_KOWNLOAGE", "");
        if (SP_PRG_KOWNLOAGE.equals(kownId)) {
            SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_LETTER", "");
        }

        String SP_PRG_SCHOLL = SPUtils.getSP().getString("SP_PRG_SCHOLL", "");
        if (SP_PRG_SCHOLL.equals(schoolId)) {
            SPUtils.put(WishCloudApplication.application, "SP_PRG_SCHOLL", "");
        }
    }

    /**
     * Reads a fresh copy of the push state, removes the banner id, and saves the copy back. A null
     * or blank id skips the save. The field t is refreshed only on the next onResume.
     */
    private void deleteAuto(String banderId) {
        TuiSong t = SPHelper.getObjDefault(WishCloudApplication.application, TuiSong.class);
        if (t != null && t.ids != null) {
            if (!CommonTool.nullToEmpty(banderId).isEmpty()) {
                if (t.ids.contains(banderId)) {
                    t.ids.remove(banderId);
                }
                SPHelper.putObjDefault(WishCloudApplication.application, t);
            }
        }
    }

    /**
     * Routes a module id string to its screen. "1" and "2" only show the not-open toast, and "8"
     * does nothing. Unlisted ids are used directly as navigateId for DoctorGuideAutoActivity.
     */
    public void onLauncherActivity(String moudleId) {
        switch (moudleId) {
            case "1"://建档
                showToast(getString(R.string.zanweikaitong));
                break;
            case "2"://缴费
                showToast(getString(R.string.zanweikaitong));
                break;
            case "3"://录入

                if (getToken() != null) {
                    bundle.putString("hospitalId", hospitalId);
                    launchActivity(PreFilingBindCardNumActivity.class, bundle);
                }
                break;
            case "4"://取检验报告单
                if (getToken() != null) {
                    // Before the report or record screen opens, the stored unread-notice count is
                    // set to -1. The shared bundle's "moduleId" tells the target screen which of
                    // the two modules ("4" or "5") asked.
                    SPUtils.put(WishCloudApplication.application, "key_check_notice_un_read_num", -1);
                    Intent intent1 = new Intent(this, PreFilingBindCardNumActivity.class);
                    bundle.putString("moduleId", "4");
                    bundle.putString("hospitalId", hospitalId);
                    // Both "4" and "5" open PreFilingBindCardNumActivity with the action
                    // "action_is_bind_card" and the shared bundle as extras.
                    intent1.setAction("action_is_bind_card");
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case "5"://病历单
                if (getToken() != null) {
                    SPUtils.put(WishCloudApplication.application, "key_check_notice_un_read_num", -1);
                    Intent intent = new Intent(this, PreFilingBindCardNumActivity.class);
                    bundle.putString("moduleId", "5");
                    bundle.putString("hospitalId", hospitalId);
                    intent.setAction("action_is_bind_card");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case "6"://孕期
                bundle.putString("hospitalId", hospitalId);
                launchActivity(PregnancyActivity.class, bundle);

                break;
            case "7"://门诊
                bundle.putString("hospitalId", hospitalId);
                launchActivity(OutpatientClinicActivity.class, bundle);
                break;
            case "8"://科室设置
                break;
            case "9"://医院简介
                bundle.putString("hospital_id", hospitalId);
                bundle.putString("hospital_title", baseTitle.getTitleTv().getText().toString());
                launchActivity(HospitalDescripationActivity.class, bundle);
                break;

            case "10"://医导
                if (getToken() != null) {
                    // Same bound-hospital check as grid module "10": the user's bound hospital id
                    // must equal this one.
                    String bindHosId = CommonUtil.getLoginInfo().getHospitalId();
                    if (bindHosId != null && hospitalId.equals(bindHosId)) {
                        launchActivity(ConsultActivity.class);
                    } else {
                        showToast("只有绑定的医院才可以进行医导!");
                    }
                }
                break;
            case "11"://问卷
                if (getToken() != null) {
                    // The survey opens only when a token exists, with no hospital data passed.
                    launchActivity(AdviceSurveyActivity.class);
                }
                break;
            default://动态
                bundle.putString("hospitalId", hospitalId);
                bundle.putString("navigateId", moudleId);
                launchActivity(DoctorGuideAutoActivity.class, bundle);
                break;

        }
    }
}
