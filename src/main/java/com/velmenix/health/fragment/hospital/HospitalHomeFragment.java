/*
 * Builds the home screen for the currently selected hospital. initWeight resolves the login
 * record, titles the screen and fires three independent requests: the banner list, the hospital
 * contact numbers and the module configuration. Their callbacks fill the ViewPager carousel, the
 * phone fields and the module grid. Grid taps and onLauncherActivity route by string module id to
 * other activities, often only with a token, and sometimes after a further request (field mapping,
 * card validation). Shared state includes hospitalId, one reused bundle, the pushed-id record t
 * and two stored selection ids that drive the red dots.
 */
package com.velmenix.health.fragment.hospital;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.guahao.activitys.SelectRoomNewActivity;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.CheckTheReportActivity;
import com.velmenix.health.activity.ConsultActivity;
import com.velmenix.health.activity.DoctorGuideAutoActivity;
import com.velmenix.health.activity.HospitalDescripationActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.InquiryDoctorListActivity;
import com.velmenix.health.activity.InquiryNetworkDoctorListActivity;
import com.velmenix.health.activity.InquirySessionChartActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.OutpatientClinicActivity;
import com.velmenix.health.activity.PreFilingBindCardNumActivity;
import com.velmenix.health.activity.PregnancyActivity;
import com.velmenix.health.activity.QRshowActivity;
import com.velmenix.health.activity.SeeDoctorCardActivity;
import com.velmenix.health.activity.VideoListActivity;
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
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.GridViewForScrollView;
import com.velmenix.health.widget.basetools.MyPageChangeListener;
import com.velmenix.health.widget.basetools.RefreshFragment2;
import com.velmenix.health.widget.basetools.ViewPagerForViewAdapter;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.basetools.dialogs.PhoneNumberDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLayoutID and initWeight override RefreshFragment2 hooks. The carousel, popup and grid state
 * are all kept as fields, so repeated initWeight or initFlowView calls reset them rather than
 * stacking new copies.
 */
public class HospitalHomeFragment extends RefreshFragment2 {
    /**
     * These views are injected by ButterKnife from the ids in the annotations and stay null until
     * binding happens. That is why initFlowView and the carousel handler check vPager for null
     * before touching it.
     */
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.hospitalHomeGridview1)
    GridViewForScrollView hospitalHomeGridview1;
    @Bind(R.id.vPager)
    ViewPager vPager;
    @Bind(R.id.vPagerPointRg)
    RadioGroup vPagerPointRg;
    @Bind(R.id.hosiptal_scroll_view)
    ScrollView hosiptal_scroll_view;
    @Bind(R.id.at_line_create_doc_ll)
    LinearLayout at_line_create_doc_ll;
    @Bind(R.id.check_report_ll)
    LinearLayout check_report_ll;
    @Bind(R.id.oneContainerIv)
    ImageView oneContainerIv;
    @Bind(R.id.iv_network_inquiry_ll)
    ImageView ivNetWork;
    @Bind(R.id.more)
    ImageButton more;
    @Bind(R.id.oneTitleTV)
    TextView oneTitleTV;
    @Bind(R.id.hospitalHomeGridviewIv)
    ImageView hospitalHomeGridviewIv;
    @Bind(R.id.twoTitleTv)
    TextView twoTitleTv;
    /**
     * Holds the carousel's auto-advance executor. It is only assigned when more than one banner is
     * shown and is stopped in onDestroy; it stays null if the carousel never had two or more
     * banners.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private HospitalHomeGvAdapter gvAdapter1;
    /**
     * Set only in initWeight from the login record. Nearly every request and launched screen in
     * this class passes it on as "hospitalId" or "hospital_id".
     */
    private String hospitalId;
    /**
     * Receives the module id "4" when the module configuration contains that module. checkIntentT0
     * passes it as moduleId; it stays null if module 4 never arrives.
     */
    private String checkReportMoudle;
    /**
     * The login mobile number, sent as "phone" with the card-validation request in isBindCard.
     */
    private String phone;
    private boolean isBind;
    /**
     * Login record resolved in initWeight. The QR entry of the popup reads the hospital id, name
     * and head icon URL from it, so it must be non-null before the popup is used.
     */
    LoginResultInfo info;
    PopupWindow pop;
    private String userLoginName;
    private String userPhoto;
    private String groupId;
    private String groupName;

    /**
     * Both ids are reread from preferences in every onResume, with "" meaning nothing is stored.
     * initRedDot uses them for module "6", and deleteRedDot compares them against the current
     * stored values.
     */
    private String kownId;
    private String schoolId;

    /**
     * Push record loaded in onResume. initRedDot checks grid module ids against its ids list.
     * deleteAuto edits a fresh copy from storage, so this field only picks up that change on the
     * next onResume.
     */
    private TuiSong t;

    private String ss;

    /**
     * Only delegates to the superclass; no context menu handling is added here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    int preCount = 0;

    @Override
    public int getLayoutID() {
        return R.layout.activity_hospital_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Runs on every resume, so the red-dot inputs (kownId, schoolId, t) reflect changes made on
     * other screens. t may be null when nothing has been stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取选中公众号ID
        kownId = (String) SPUtils.get(WishCloudApplication.application, "SP_PRG_KOWNLOAGE", "");
        //获取选中学校的公众号ID
        schoolId = (String) SPUtils.get(WishCloudApplication.application, "SP_PRG_SCHOLL", "");

        //处理通知推送信息
        t = SPHelper.getObjDefault(WishCloudApplication.application, TuiSong.class);
        // Page tracking starts here under the same page name that onPause ends, so each visible
        // period is recorded as one page view.
        MobclickAgent.onPageStart("医院首页");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医院首页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow stops any pending auto-advance ticks so the handler gets no further page
        // changes once the fragment is destroyed.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
    }

    /**
     * Sets up the whole screen. If no hospital can be resolved, it swaps in the hospital chooser
     * instead of loading anything.
     */
    @Override
    public void initWeight() {

        more.setVisibility(View.VISIBLE);
        hosiptal_scroll_view.smoothScrollTo(0, 0);
        // The in-memory config cache is tried first; the persisted copy under the same
        // "login_info" key is the fallback when the cache has nothing.
        info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (info == null) {
            info = SPHelper.getObj(mActivity, "login_info", LoginResultInfo.class);
        }
        // A record without a hospital id is treated like no login: control falls to the else
        // branch and ChooseHospitalFragment replaces this screen.
        if (info != null && info.getHospitalId() != null) {
            phone = info.getMobile();
            hospitalId = info.getHospitalId();
            baseTitle.getTitleTv().setText(info.getHospitalName());
            // Inside this branch hospitalId is already known non-null, so isBind is always true
            // here and the switch-hospital button is always wired.
            isBind = hospitalId != null;
            if (isBind) {
                // Tapping the left title image replaces this fragment with the hospital chooser
                // through the MainActivity singleton and sets activity result code 16.
                baseTitle.getLeftImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.mInstance.replaceFragments(new ChooseHospitalFragment());
                        mActivity.setResult(16);
                    }
                });
                baseTitle.getLeftImage().setImageResource(R.drawable.switch_home_hospital);
            }
            // Banner request; its result reaches the carousel through mMarqueeListCallback, which
            // ignores failed or empty responses.
            getRequest("http://app-server.example:8686/mom/api/marquee", new ApiParams().with("token", CommonUtil.getToken()).with("hospitalId", hospitalId), mMarqueeListCallback);
            // initData and method_Module start separate requests, so the phone numbers, banners
            // and grid can arrive in any order and each fills only its own part of the screen.
            initData();
            //网络请求
            method_Module();
        } else {
            // With no usable login record, none of the requests are sent and the grid stays
            // unbuilt.
            MainActivity.mInstance.replaceFragments(new ChooseHospitalFragment());
        }
    }

    // GridView
    private ArrayList<HospitalHomeGvItem>
            gridViews1 = new ArrayList<HospitalHomeGvItem>();

    /**
     * A new adapter is built over gridViews1 on every method_Module call. The method_Module
     * callback refills that same list in place, so notifyDataSetChanged on this adapter shows the
     * new items. For each item, the adapter's red-point callback hands the item's moduleId and dot
     * view to initRedDot.
     */
    private void initGridview() {
        gvAdapter1 = new HospitalHomeGvAdapter(mActivity, gridViews1, new HospitalHomeGvAdapter.HospitalHomeGvForRedPoint() {

            @Override
            public void redPointIsShow(ImageView hospitalHomeGvItemRedPoint, String moduleId) {

                initRedDot(moduleId, hospitalHomeGvItemRedPoint);
            }
        });
        hospitalHomeGridview1.setAdapter(gvAdapter1);
        gvAdapter1.notifyDataSetChanged();
        hospitalHomeGridview1.setFocusable(false);
    }

    /**
     * 初始化红点
     *
     * @param id
     * @param iv_reddot
     */
    private void initRedDot(String id, ImageView iv_reddot) {
        //”6“（我的孕期）佩戴红点
        if (id.equals("6")) {
            // For module "6" the dot is hidden only when both stored ids are empty. For example,
            // kownId "" with schoolId "x" shows it.
            if ("".equals(kownId) && "".equals(schoolId)) {
                iv_reddot.setVisibility(View.GONE);
            } else {
                iv_reddot.setVisibility(View.VISIBLE);
            }

        }
        // This check runs after the module-6 rule and overrides it whenever t exists. For example,
        // id "6" with a non-empty kownId but "6" present in t.ids ends up GONE. Any id absent from
        // t.ids shows the dot.
        if (t != null) {
            if (!t.ids.contains(id)) {
                iv_reddot.setVisibility(View.VISIBLE);
            } else {
                iv_reddot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the grid adapter first, so the grid is bound (possibly to the previous items)
     * before the module configuration request returns.
     */
    private void method_Module() {
        initGridview();
        final ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("hospitalId", hospitalId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl("http://app-server.example:8686/mom/api/moduleConfig/getModule", apiParams), mActivity, new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {

                LogUtils.e(response);
                // The dialog is dismissed before parsing, so it closes even when the body cannot
                // be parsed.
                DialogUtil.dismiss();
                ArrayList<HospitalHomeGvItem> temps = null;
                // A JSON syntax error leaves temps null. The list is then neither cleared nor
                // refilled, but the adapter is still notified, so the grid keeps its previous
                // items.
                try {
                    temps = new Gson().fromJson(response, new TypeToken<ArrayList<HospitalHomeGvItem>>() {
                    }.getType());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The response can arrive after the fragment has been detached; skipping then
                // avoids touching the adapter of a fragment that is no longer attached.
                if (HospitalHomeFragment.this.isAdded()) {
                    // An empty or missing list also leaves gridViews1 untouched, so a blank
                    // response never empties a grid that was filled before.
                    if (temps != null && temps.size() > 0) {
                        gridViews1.clear();
                        for (int i = 0; i < temps.size(); i++) {
                            // Assigns local icons by module id. Ids 1–5 take gvImgs[id-1], 7 takes
                            // gvImgs[6], and 9–11 take gvImgs at the same number as the id. 15 and
                            // 16 use fixed resources, while 6, 13 and 14 keep the logo value that
                            // came from the server.
                            switch (temps.get(i).moduleId) {
                                case "1":
                                    temps.get(i).moduleLogo = gvImgs[0];
                                    break;
                                case "2":
                                    temps.get(i).moduleLogo = gvImgs[1];
                                    break;
                                case "3":
                                    temps.get(i).moduleLogo = gvImgs[2];
                                    break;
                                case "4":
                                    temps.get(i).moduleLogo = gvImgs[3];
                                    // Only module "4" is remembered, for use as moduleId when
                                    // checkIntentT0 sends the user to the card-binding screen.
                                    checkReportMoudle = temps.get(i).moduleId;
                                    break;
                                case "5":
                                    temps.get(i).moduleLogo = gvImgs[4];
                                    break;
                                case "6":
                                case "13":
                                case "14":
                                    break;
                                case "7":
                                    temps.get(i).moduleLogo = gvImgs[6];
                                    break;
                                case "9":
                                    temps.get(i).moduleLogo = gvImgs[9];
                                    break;
                                case "10":
                                    temps.get(i).moduleLogo = gvImgs[10];
                                    break;
                                case "11":
                                    temps.get(i).moduleLogo = gvImgs[11];
                                    break;
                                case "15":
                                    temps.get(i).moduleLogo = R.drawable.btn_home_inquiry_free_clinc;
                                    break;
                                case "16":
                                    temps.get(i).moduleLogo = R.mipmap.video_class;
                                    break;
                                // Any id not listed, such as server-configured entries, takes its
                                // bannerName as the display name. onItemClick later routes these
                                // through its default branch using bannerId.
                                default:
                                    temps.get(i).moduleName = temps.get(i).bannerName;
                                    break;
                            }

                            // Modules "12" and "14" are dropped after the switch. "12" has already
                            // had its name replaced in the default branch, but neither ever
                            // reaches gridViews1.
                            if (TextUtils.equals("12", temps.get(i).moduleId) || TextUtils.equals("14", temps.get(i).moduleId)) {
                                continue;
                            }
                            gridViews1.add(temps.get(i));
                        }

                    }
                    // Notifying after the loop redraws the grid once, and adapter positions then
                    // match gridViews1 order, which onItemClick relies on.
                    gvAdapter1.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * 广告（横幅）数据请求回调
     */
    private final VolleyUtil.HttpCallback mMarqueeListCallback = new VolleyUtil.HttpCallback() {

        // Parses the banner response. It stops quietly when the body is not marked OK or carries
        // no data, so the existing carousel stays as it is.
        @Override
        public void onResponse(String url, String response) {

            final MarqueeResultInfo info = new JsonParser(response).parse(MarqueeResultInfo.class);

            if (info.getMarqueeData() == null || !info.isResponseOk())
                return;

            // The view work in initFlowView runs inside this posted Runnable rather than directly
            // in the callback. The final info is captured for it.
            MainWorker.post(new Runnable() {

                public void run() {
                    initFlowView(info.getMarqueeData());
                }
            });

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

            // A failed banner request only shows a network-error toast; the carousel is left
            // unchanged.
            showToast(R.string.prompt_net_error);

        }
    };
    // 调用 ViewPagerForAdapter 适配器
    private ViewPagerForViewAdapter pagerAdapter;
    //    用来承装滑动的图片
    private List<View> vpager_views = new ArrayList<View>();
    //    图片的地址
    private ArrayList<String> vpagerImgUrls = new ArrayList<String>();

    /**
     * 图片轮播条时间
     */
    private long intervalMilli = 4000;

    /**
     * 初始化广告轮播
     *
     * @param list
     */
    protected void initFlowView(final List<MarqueeResultInfo.MarqueeData> list) {
        // Returns when the views are unbound or no list was given, so the callback can safely
        // arrive after the view is gone.
        if (vPager == null || list == null) {
            return;
        }

        // Every old page, dot, page listener and URL is cleared first, so calling this again
        // replaces the carousel instead of appending duplicate pages and dots.
        vpagerImgUrls.clear();
        vpager_views.clear();
        vPager.removeAllViews();
        vPagerPointRg.removeAllViews();
        vPager.clearOnPageChangeListeners();
        int i;
        for (i = 0; i < list.size(); i++) {
            // One image URL per banner, in list order, built by prefixing the server base to each
            // photo path. The switch below relies on this index order.
            vpagerImgUrls.add("http://app-server.example:8686/mom" + list.get(i).getPhoto());
        }

        // Zero banners leave the cleared carousel empty. One banner gets a static page. Two or
        // more get wraparound pages, page dots and timed advancing.
        switch (vpagerImgUrls.size()) {
            case 0:// 为0的时候
                break;
            case 1:// 为1的时候
                // A single banner gets one image view and one dot, with no page listener and no
                // timer, so it never auto-scrolls.
                vpager_views.add(CommonTool.getInstance().getIv(vpagerImgUrls.get(0), null));
                CommonTool.getInstance().addPoint(0, vPagerPointRg);
                vpager_views.get(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is lower-cased before being passed to the click handler. A
                        // banner whose link is null would fail here at tap time.
                        CommonTool.getInstance().marqueeListClickCallback(mActivity, list.get(0).getLink().toLowerCase());
                    }
                });

                // The adapter and setAdapter are only done the first time. Later calls keep the
                // adapter created on the first call.
                if (pagerAdapter == null) {
                    pagerAdapter = new ViewPagerForViewAdapter(vpager_views);
                }
                if (vPager.getAdapter() == null) {
                    vPager.setAdapter(pagerAdapter);
                }

                // The current item is set without animation so the single banner appears
                // immediately.
                vPager.setCurrentItem(0, false);
                break;
            default:// 其他情况,有几长就切换几张
                CommonTool common = CommonTool.getInstance();
                // The loop treats views 1 to size-2 as the real banners, mapping view i to list
                // entry i-1; the first and last views get no click listener. If getViewPagerDatas
                // returns 5 views for 3 banners, views 1, 2 and 3 open links 0, 1 and 2.
                vpager_views.addAll(common.getViewPagerDatas(mActivity, vPagerPointRg, null, vpagerImgUrls));
                for (i = 1; i < vpager_views.size() - 1; i++) {
                    // The link is copied into a final local on each pass, so each listener opens
                    // its own banner's link rather than the last one.
                    final String temp = list.get(i - 1).getLink().toLowerCase();
                    vpager_views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonTool.getInstance().marqueeListClickCallback(mActivity, temp);
                        }
                    });
                }
                if (pagerAdapter == null) {
                    pagerAdapter = new ViewPagerForViewAdapter(vpager_views);
                }
                if (vPager.getAdapter() == null) {
                    vPager.setAdapter(pagerAdapter);
                }

                // The page listener is added after the old ones were cleared above, so only one
                // listener drives the dots and the wraparound.
                vPager.addOnPageChangeListener(new MyPageChangeListener(vPagerPointRg, vPager));
                // Starting on item 1, the first real banner, leaves item 0 reachable by swiping
                // backwards.
                vPager.setCurrentItem(1, false);
                //每隔4秒钟切换一张图片
                scheduledExecutorService = CommonTool.getInstance().startExecutorService(scheduledExecutorService, intervalMilli, handler);
                break;
        }
    }

    /**
     * 轮播条自动切换到下一张
     */
    private Handler handler = new Handler() {
        // Message code 17 advances the pager by one page. setCurrentItem(int) animates by default,
        // so auto-advance looks like a swipe. Other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    if (vPager != null) {
                        vPager.setCurrentItem(vPager.getCurrentItem() + 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fetches the hospital record to fill the two numbers used by the phone dialog in showPop.
     */
    private void initData() {
        String url = "http://app-server.example:8686/UserPlatform/api/hospital/findById/" + hospitalId;
        String token = CommonUtil.getToken();
        Log.v("link", url);

        // The token is appended only when present, so anonymous users still get the request, just
        // without a token query.
        if (token != null) {
            url += "?token=" + token;
        }
        VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject nominalBody = json.getJSONObject("data");

                    // getString throws when the key is missing; the catch below then leaves both
                    // numbers at their previous values.
                    String dep = nominalBody.getString("contactPhone");

                    // A JSON null comes back from getString as the text "null", so it is turned
                    // into an empty string before being stored.
                    if (dep == null || "null".equals(dep)) {
                        dep = "";
                    }
                    // The contact number is stored even when the fragment is not visible, unlike
                    // the emergency number below.
                    atLigin_tel = dep;

                    // The emergency number is stored only while the fragment is visible and the
                    // value is present. Otherwise fast_tel keeps its previous value, initially "".
                    if (!isVisible() || nominalBody.getString("emergencyPhone") == null || "null".equals(nominalBody.getString("emergencyPhone"))) {
                        return;
                    }
                    fast_tel = nominalBody.getString("emergencyPhone");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored; the dialog then shows whatever numbers were stored before,
            // empty at first.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        };
        VolleyUtil.get(url, mActivity, callback);

    }

    /**
     * One bundle is shared by all launches. Each branch adds its keys and nothing removes them, so
     * later launches also carry earlier keys. For example, after tapping module 9 and then 6,
     * PregnancyActivity also receives hospital_id and hospital_title.
     */
    private Bundle bundle = new Bundle();
    /**
     * Both numbers start empty and are filled only by initData's response; they feed
     * PhoneNumberDialogFragment.
     */
    private String fast_tel = "";
    private String atLigin_tel = "";

    @Override
    @OnClick({R.id.network_inquiry_ll, R.id.rightImage, R.id.more, R.id.iv_network_inquiry_ll, R.id.oneContainerIv, R.id.hospitalHomeGridviewIv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                // showPop replaces pop with a freshly built window before the isShowing check, and
                // then the window is shown below the button.
                showPop();
                if (pop.isShowing()) {
                    pop.dismiss();

                } else {
                    pop.showAsDropDown(v);
                }

                break;
            // The image and the layout entry open the same doctor list with the current
            // hospitalId.
            case R.id.iv_network_inquiry_ll:
                bundle.putString("hospitalId", hospitalId);
                launchActivity(mActivity, InquiryNetworkDoctorListActivity.class, bundle);
                break;
            case R.id.network_inquiry_ll:
                bundle.putString("hospitalId", hospitalId);
                launchActivity(mActivity, InquiryNetworkDoctorListActivity.class, bundle);
                break;
            case R.id.rightImage:
                break;

        }
    }

    /**
     * Builds a new popup each time it is called. The popup offers a QR code for the hospital and a
     * dialog with its phone numbers.
     */
    private void showPop() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_hospital, null);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A non-null background together with outside-touchable and focusable lets a tap outside
        // the popup, or the back key, dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        TextView tvEwm = (TextView) popView.findViewById(R.id.tv_ewm);
        TextView tvPhone = (TextView) popView.findViewById(R.id.tv_phone);

        // The QR screen receives type "1" with the hospital id, name and head icon from the login
        // record.
        tvEwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                启动二维码页面
                Bundle bundleQR = new Bundle();
                bundleQR.putString("type", "1");
                bundleQR.putString("strContent", info.getHospitalId());
                bundleQR.putString("strName", info.getHospitalName());
                bundleQR.putString("headurl", info.getHeadIconUrl());

                launchActivity(mActivity, QRshowActivity.class, bundleQR);
                pop.dismiss();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the emergency and contact numbers as they stand now. If
                // initData has not answered yet, both are empty.
                PhoneNumberDialogFragment.newInstance(mActivity, fast_tel, atLigin_tel, new CommonDialogListener() {
                    @Override
                    public void onCommonComplete(int dialogId) {

                    }
                }).show();

                pop.dismiss();
            }
        });
    }

    /**
     * The position indexes gridViews1, which holds the same items in the same order as the
     * adapter, so the lookup matches the tapped cell.
     */
    @OnItemClick(R.id.hospitalHomeGridview1)
    public void onItemClick(int position) {
        // The module name is put in the shared bundle before branching, so every launch below that
        // uses the bundle also carries it.
        bundle.putString(getString(R.string.moduleName), gridViews1.get(position).moduleName);
        switch (gridViews1.get(position).moduleId) {
            case "1":
                //跳转到预约挂号
                startHospitalNewListActivity();
                break;
            case "2":
                showToast(mActivity.getString(R.string.zanweikaitong));

                break;
            case "3":
                //跳转到宫颈彩超预填单
                if (getToken() != null) {
                    bundle.putString("hospitalId", hospitalId);
                    launchActivity(mActivity, PreFilingBindCardNumActivity.class, bundle);

                }
                break;

            case "4":
                //跳转到检验检查
                isBindCard();
                break;
            case "5":
                //跳转到检验记录
                if (getToken() != null) {
                    // The unread check-notice count is set to -1 before the record screen opens.
                    SPUtils.put(WishCloudApplication.application, "key_check_notice_un_read_num", -1);
                    Intent intent = new Intent(mActivity, PreFilingBindCardNumActivity.class);
                    bundle.putString("moduleId", gridViews1.get(position).moduleId);
                    bundle.putString("hospitalId", hospitalId);
                    // The action string is set together with moduleId and hospitalId on the intent
                    // to PreFilingBindCardNumActivity.
                    intent.setAction("action_is_bind_card");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case "6":
                //跳转到我的孕期
                bundle.putString("hospitalId", hospitalId);
                launchActivity(mActivity, PregnancyActivity.class, bundle);
                // Runs after the launch, clearing stored selection state only when it still
                // matches the ids loaded on resume.
                deleteRedDot();
                break;
            case "7":
                //跳转到门诊缴费
                bundle.putString("hospitalId", hospitalId);
                launchActivity(mActivity, OutpatientClinicActivity.class,bundle);
                break;
            case "9":
                //跳转到关于我们
                bundle.putString("hospital_id", hospitalId);
                bundle.putString("hospital_title", baseTitle.getTitleTv().getText().toString());
                launchActivity(mActivity, HospitalDescripationActivity.class, bundle);
                break;
            case "10":
                //跳转到医导交流
                if (CommonUtil.getToken() != null) {
                    // A logged-in user may open the consult screen only when the hospital they are
                    // bound to is the one shown. Without a token, the phone-input screen opens
                    // instead.
                    String bindHosId = CommonUtil.getLoginInfo().getHospitalId();
                    if (bindHosId != null && hospitalId.equals(bindHosId)) {
                        launchActivity(mActivity, ConsultActivity.class);
                    } else {
                        showToast("只有绑定的医院才可以进行医导!");
                    }
                } else {
                    launchActivity(mActivity, InputPhoneActivity.class);
                }
                break;
            case "11":
                //跳转到意见定制
                if (getToken() != null) {
                    launchActivity(mActivity, AdviceSurveyActivity.class);
                }
                break;
            case "13":
                //医生列表
                Bundle hospitalBundle = new Bundle();
                hospitalBundle.putString("hospitalId", hospitalId);
                Intent intent13 = new Intent(mActivity, InquiryDoctorListActivity.class);
                intent13.putExtra("hospitalId", hospitalId);
                mActivity.startActivity(intent13);

                break;
            case "14":
                //私人医生
                if (InquiryFragment.havePrivateDoctor) {
                    bundle.putBoolean("key_is_private_doctor", true);
                    bundle.putString("hospitalId", hospitalId);

                    Intent intent = new Intent(mActivity, InquirySessionChartActivity.class);
                    intent.putExtra("hospitalId", hospitalId);
                    intent.putExtra("key_is_private_doctor", true);
                    mActivity.startActivity(intent);
                } else {
                    Toaster.show(getActivity(), R.string.not_open);

                }
                break;
            case "15":
                //免费咨询
                Bundle freeBundle = new Bundle();
                freeBundle.putString("key_free_doctor", "1");
                freeBundle.putString("hospitalId", hospitalId);
                Intent intent15 = new Intent(mActivity, InquiryDoctorListActivity.class);
                intent15.putExtra("hospitalId", hospitalId);
                intent15.putExtra("key_free_doctor", "1");
                mActivity.startActivity(intent15);
                break;
            case "16":
                //妈妈课堂
                Bundle videoBundle = new Bundle();
                videoBundle.putString("hospitalId", hospitalId);
                Intent intent16 = new Intent(mActivity, VideoListActivity.class);
                intent16.putExtra("hospitalId", hospitalId);
                mActivity.startActivity(intent16);

                break;
            // Module "101" opens the card screen, tagging the intent with this class name. Module
            // "102" does nothing.
            case "101":
                Intent intent = new Intent(mActivity, SeeDoctorCardActivity.class);
                //传递标识
                intent.putExtra("ClassName", "HospitalHomeFragment");
                mActivity.startActivity(intent);
                break;
            case "102":
                break;
            default:
                // Server-configured entries open the generic module screen using the item's
                // bannerId as navigateId, then drop that id from the stored push record.
                bundle.putString("hospitalId", hospitalId);
                bundle.putString("navigateId", gvAdapter1.getItem(position).bannerId);
                launchActivity(mActivity, DoctorGuideAutoActivity.class, bundle);
                deleteAuto(gvAdapter1.getItem(position).bannerId);
                break;
        }
    }

    /**
     * 当进入妈妈学校页面的时候，去除红点提醒
     */
    private void deleteRedDot() {
        // The stored knowledge id is compared with the value read in onResume. The letter key is
        // cleared only when the two still match, so a selection changed since the last resume is
        // left alone.
        String SP_PRG_KOWNLOAGE = (String) SPUtils.get(WishCloudApplication.application, "SP_PRG_KOWNLOAGE", "");
        if (!TextUtils.isEmpty(SP_PRG_KOWNLOAGE) && SP_PRG_KOWNLOAGE.equals(kownId)) {
            SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_LETTER", "");
        }
        //解决进入妈妈学校后去除学校选中状态
        String SP_PRG_SCHOLL = (String) SPUtils.get(WishCloudApplication.application, "SP_PRG_SCHOLL", "");
        // The school selection itself is cleared, but only when it equals the value loaded on
        // resume.
        if (!TextUtils.isEmpty(SP_PRG_SCHOLL) && SP_PRG_SCHOLL.equals(schoolId)) {
            SPUtils.put(WishCloudApplication.application, "SP_PRG_SCHOLL", "");
        }
    }

    /**
     * 进入动态配置的模块后，去除对应的推送红点
     *
     * @param banderId
     */
    private void deleteAuto(String banderId) {
        // Reads a fresh copy from storage instead of using the field t. The field therefore keeps
        // the old ids until the next onResume.
        TuiSong t = SPHelper.getObjDefault(WishCloudApplication.application, TuiSong.class);
        if (t != null) {
            // Removing an id that is absent changes nothing, and a null ids list is skipped.
            if (t.ids != null && t.ids.contains(banderId)) {
                t.ids.remove(banderId);
            }
            // The record is written back even when nothing was removed.
            SPHelper.putObjDefault(WishCloudApplication.application, t);
        }
    }

    /**
     * Twelve icons, indexes 0–11, looked up by the switch in method_Module's callback.
     */
    private int[] gvImgs = new int[]{R.drawable.registered, R.drawable.pay_cost, R.drawable.inputting, R.drawable.report, R.drawable.record, R.drawable.education, R.drawable.visits, R.drawable.go_doctor, R.drawable.dynamic, R.drawable.hospital, R.drawable.icon_medical_guide, R.drawable.btn_opinion};

    /**
     * 用代码的方法插入一个图片的入口
     *
     * @param guideResourceId 图片引导的id指
     */
    public void addGuideImage(int guideResourceId) {
        // Finds the home layout through the activity's decor view; the method returns if it is
        // absent, for example before the layout is attached.
        View view = getActivity().getWindow().getDecorView().findViewById(R.id.hospitalHomeLlay);
        if (view == null) {
            return;
        }
        // Once the flag has been stored as true, the guide never appears again.
        if (SPUtils.getSP().getBoolean(mActivity.getString(R.string.isHighlightHospHome), false)) {
            return;
        }
        // The overlay is only added when the layout's parent is a FrameLayout, so it can be
        // stacked full-size over the content. Any other parent gets no guide.
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            final FrameLayout frameLayout = ((FrameLayout) viewParent);
            // A resource id of 0 adds nothing.
            if (guideResourceId != 0) {
                final ImageView guideImage = new ImageView(getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                guideImage.setLayoutParams(params);
                guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                guideImage.setImageResource(guideResourceId);
                // A tap removes the overlay and stores the flag, so the guide is shown at most
                // until it is first dismissed.
                guideImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameLayout.removeView(guideImage);
                        SPUtils.put(mActivity, mActivity.getString(R.string.isHighlightHospHome), true);
                    }
                });
                frameLayout.addView(guideImage);
            }
        }
    }

    /**
     * 按模块ID打开对应的页面
     *
     * @param moudleId 模块ID
     */
    public void onLauncherActivity(String moudleId) {
        // Opens a module by id from outside the grid. Unlike onItemClick, "1" and "2" only toast
        // and "4" skips the card check. The default branch uses the id itself as navigateId and
        // does not update the push record.
        switch (moudleId) {
            case "1":
                //跳转到预约挂号
                showToast(mActivity.getString(R.string.zanweikaitong));
                break;
            case "2":
                //跳转到预缴费
                showToast(mActivity.getString(R.string.zanweikaitong));
                break;
            case "3":
                //跳转到宫颈彩超预填单
                if (getToken() != null) {
                    bundle.putString("hospitalId", hospitalId);
                    launchActivity(mActivity, PreFilingBindCardNumActivity.class, bundle);
                }
                break;
            case "4":
                //跳转到检验检查
                if (getToken() != null) {
                    SPUtils.put(WishCloudApplication.application, "key_check_notice_un_read_num", -1);
                    // Module "4" goes straight to the binding screen with moduleId "4", without
                    // the validation request isBindCard makes.
                    Intent intent = new Intent(mActivity, PreFilingBindCardNumActivity.class);
                    bundle.putString("moduleId", "4");
                    bundle.putString("hospitalId",hospitalId);
                    intent.setAction("action_is_bind_card");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
                break;
            case "5":
                //跳转到检验记录

                if (getToken() != null) {
                    SPUtils.put(WishCloudApplication.application, "key_check_notice_un_read_num", -1);
                    Intent intent = new Intent(mActivity, PreFilingBindCardNumActivity.class);
                    bundle.putString("moduleId", "5");
                    bundle.putString("hospitalId",hospitalId);
                    intent.setAction("action_is_bind_card");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case "6":
                //跳转到我的孕期
                bundle.putString("hospitalId", hospitalId);
                launchActivity(mActivity, PregnancyActivity.class, bundle);
                break;
            case "7":
                //跳转到门诊缴费
                bundle.putString("hospitalId", hospitalId);
                launchActivity(mActivity, OutpatientClinicActivity.class,bundle);
                break;
            case "8":
                //跳转到在线监测
                break;
            case "9":
                //跳转到关于我们
                bundle.putString("hospital_id", hospitalId);
                bundle.putString("hospital_title", baseTitle.getTitleTv().getText().toString());
                launchActivity(mActivity, HospitalDescripationActivity.class, bundle);
                break;
            case "10":
                //跳转到医导交流
                if (CommonUtil.getToken() != null) {
                    String bindHosId = CommonUtil.getLoginInfo().getHospitalId();
                    if (bindHosId != null && hospitalId.equals(bindHosId)) {
                        launchActivity(mActivity, ConsultActivity.class);
                    } else {
                        showToast("只有绑定的医院才可以进行医导!");
                    }
                } else {
                    launchActivity(mActivity, InputPhoneActivity.class);
                }
                break;
            case "11":
                //跳转到意见定制
                if (getToken() != null) {
                    launchActivity(mActivity, AdviceSurveyActivity.class);
                }
                break;
            default:
                //动态配置图标
                bundle.putString("hospitalId", hospitalId);
                // The given id is used directly as navigateId, and the push record is left
                // unchanged.
                bundle.putString("navigateId", moudleId);
                launchActivity(mActivity, DoctorGuideAutoActivity.class, bundle);
        }
    }

    /**
     * Translates hospitalId into another field value through the field-map request, then opens the
     * room selection screen with it.
     */
    private void startHospitalNewListActivity() {
        ApiParams params = new ApiParams();
        // The three fixed parameters select which mapping the server looks up; the value being
        // mapped is hospitalId.
        params.with("momFieldName", "hospitalid");
        params.with("hisCode", "scky");
        params.with("momFieldValue", hospitalId);
        getRequest("http://app-server.example:8686/mom/api/fieldMap/findFieldMap", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.e(getClass().getName(), "onResponse: response==" + response);
                Gson gson = new Gson();
                HostpitalIdMsgBean himBean = gson.fromJson(response, HostpitalIdMsgBean.class);
                // Status is compared as the string "200". Any other status toasts a failure, and a
                // 200 without data toasts that the hospital has no data.
                if ("200".equals(himBean.getStatus())) {
                    if (himBean.getData() != null) {
                        String mHospitalId = himBean.getData().getHisFieldValue();
                        Intent intent = new Intent(getActivity(), SelectRoomNewActivity.class);
                        intent.putExtra("hospital_id", mHospitalId);
                        intent.putExtra("gh", "1");
                        // Started for result with request code 115 and "gh" set to "1".
                        startActivityForResult(intent, 115);

                    } else {
                        Toast.makeText(getActivity(), "当前医院无数据", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();
                }
            }

            // Network errors are ignored, so a failed lookup opens nothing and shows nothing.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * 是否绑卡
     */
    public void isBindCard() {
        //绑卡接口

        VolleyUtil.HttpCallback checkCardcallback = new VolleyUtil.HttpCallback() {

            // A body that is not valid JSON is swallowed by the catch, and no screen opens.
            @Override
            public void onResponse(String url, String response) {


                try {
                    JSONObject json = new JSONObject(response);
                    checkIntentT0(json);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        };
        // Without a token or the mothers data nothing is sent, so tapping module 4 then has no
        // visible effect.
        if (getToken() != null) {
            if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                String ic = CommonUtil.getUserInfo().getMothersData().getIc();
                String fullName = CommonUtil.getUserInfo().getMothersData().getMotherName();
                String identity = CommonUtil.getUserInfo().getMothersData().getIdentity();
                ApiParams params = new ApiParams().with("token", getToken());
                Long icInteger = null;
                // ic is sent only when it parses as a long, and then as the original string. For
                // example, "12345" is sent while "12A4" is omitted.
                if (ic != null) {
                    try {
                        icInteger = Long.parseLong(ic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (icInteger != null) params.with("ic", ic);
                }
                // Empty name or identity values are left out rather than sent blank.
                if (fullName != null && !"".equals(fullName)) {
                    params.with("fullName", fullName);
                }
                if (identity != null && !"".equals(identity)) {
                    params.with("identity", identity);
                }
                // hospitalId and phone are always added, even when null.
                params.with("hospitalId", hospitalId);
                params.with("phone", phone);


                // Posted with checkCardcallback, which passes the parsed response to
                // checkIntentT0.
                postRequest("http://app-server.example:8686/mom/api/mother/archive/partner/valid", params, checkCardcallback);
            }
        }
    }

    /**
     * 判断是否有功能，以及判断意图
     *
     * @param jsonObject
     */
    private void checkIntentT0(JSONObject jsonObject) throws JSONException {
        // A response without a status field opens nothing.
        if (jsonObject.has("status")) {
            //解析Json数据
            String code = jsonObject.getString("status");
            Intent intent;
            // Status "200" opens the report screen directly. Any other status resets the unread
            // count and opens the binding screen with checkReportMoudle as moduleId.
            if ("200".equals(code)) {
                intent = new Intent(mActivity, CheckTheReportActivity.class);
            } else {
                SPUtils.put(WishCloudApplication.application, "key_check_notice_un_read_num", -1);
                intent = new Intent(mActivity, PreFilingBindCardNumActivity.class);
                bundle.putString("moduleId", checkReportMoudle);
                intent.setAction("action_is_bind_card");
            }
            // Both destinations receive the full shared bundle, including keys left by earlier
            // launches.
            bundle.putString("hospitalId", hospitalId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
