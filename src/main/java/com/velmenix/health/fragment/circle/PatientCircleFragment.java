/*
 * Builds a patient community home screen with three parts: a looping banner carousel, the user's
 * subscribed circles, and a paged list of posts sorted as hot, newest or latest reply.
 * onCreateView starts a chain of requests. A successful banner response fills the carousel, or
 * skips it when empty, and then requests subscriptions. The subscription result builds the
 * subscription header, which then requests posts. The first post result attaches the banner and
 * subscription views as list headers, so the order of the chain matters. The fields pageNo,
 * pageSize, sort and onRefresh are shared: refresh, load-more and the sort buttons set them before
 * each post request.
 */
package com.velmenix.health.fragment.circle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.PatientLetterDetailActivity;
import com.velmenix.health.activity.circle.AddLetterThreeActivity;
import com.velmenix.health.adapter.GroupDetailHotLetterBbsAdapter;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CircleDataResult;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MarqueeResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.BaselineImageSpan;
import com.velmenix.health.widget.LoveLayout;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.MyGroupHomePageChangeListener;
import com.velmenix.health.widget.basetools.ViewPagerForViewAdapter;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Serves as the XListView's pull-to-refresh and load-more listener. It also serves as the post
 * adapter's removal listener, so the adapter can drop a row through upDataSourceListData.
 */
public class PatientCircleFragment extends RefreshFragment implements XListView.IXListViewListener, GroupDetailHotLetterBbsAdapter.upDataSourceListDataListener {

    /**
     * Set through SetCallBack and used by the "get more" rows to switch fragments. Every use
     * null-checks it, so clicks before it is set do nothing.
     */
    private GroupFragmentRoot.groupRootCallback mRootCallback;
    /**
     * Container for the subscribed-circle rows. autoCreateSubscripationUI empties and refills it
     * on every call.
     */
    private LinearLayout subscrLin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patientcircle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_fragment");
        // Paired with unregisterReceiver in onDestroy; both use mActivity, so registration and
        // removal happen on the same context.
        mActivity.registerReceiver(refreshReceiver, filter);
        CommonTool.initXList(hotLetterListView, this);
        //获取缓存热门帖子模式
        recodeSelectedStatues = SPUtils.getSP().getString("hot_letter_model", "0");
        // Inflated detached here and filled by fillLunBoData. It only joins the list as a header
        // in setHotLetterUI.
        lunBoView = View.inflate(mActivity, R.layout.include_layout_lunbo, null);
        // Starts the banner → subscription → posts request chain.
        getCicorMarquee();
        initSendLetterView();
        return view;
    }

    /**
     * When a saved login exists, its token is passed to the post-composing screen. Otherwise the
     * user goes to phone input first.
     */
    private void initSendLetterView() {
        mAddLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("token", info.getToken());
                    launchActivity(mActivity, AddLetterThreeActivity.class, bundle);
                } else {
                    launchActivity(mActivity, InputPhoneActivity.class);
                }
            }
        });
    }

    @Override
    protected void onLogined(LoginResultInfo info) {
        super.onLogined(info);
        getSubscription();
    }

    public void SetCallBack(GroupFragmentRoot.groupRootCallback callback) {
        this.mRootCallback = callback;
    }

    /**
     * 广播接收
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // A refresh broadcast resets paging before reloading subscriptions. The post request that
        // follows from the subscription response then replaces the list instead of appending to
        // it.
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNo = 1;
            onRefresh = true;
            getSubscription();
        }
    };

    @Override
    public void onDestroy() {
        // Shuts down the carousel timer and drops pending handler messages, so no carousel or like
        // message is handled after destruction.
        super.onDestroy();
        mActivity.unregisterReceiver(refreshReceiver);
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @ViewBindHelper.ViewID(R.id.hotLetterListView)
    private XListView hotLetterListView;

    /**
     * 获取圈子轮播图
     */
    private void getCicorMarquee() {
        // Banner data is requested with model "sns" and handled by mMarqueeCallback.
        // onActivityResult also calls this, which reruns the whole chain.
        ApiParams params = new ApiParams();
        String Url = "http://www.hospital.example:8686/mom/api/marquee";
        params.with("model", "sns");
        getRequest(Url, params, mMarqueeCallback);
    }

    /**
     * Holds the banners padded with a copy of the last banner at the front and a copy of the first
     * at the end, so the pager has an extra page on each side.
     */
    private List<MarqueeResultInfo.MarqueeData> adInfoList = new ArrayList<MarqueeResultInfo.MarqueeData>();
    private ViewPager groupHomeViewPager;
    private View lunBoView;

    /**
     * 填充轮播图数据
     *
     * @param datas
     */
    private void fillLunBoData(List<MarqueeResultInfo.MarqueeData> datas) {
        // Requires a non-empty list, which mMarqueeCallback checks before calling. Example: datas
        // [A,B,C] gives adInfoList [C,A,B,C,A], whose size is 5.
        adInfoList.clear();
        adInfoList.add(datas.get(datas.size() - 1));
        adInfoList.addAll(datas);
        adInfoList.add(datas.get(0));
        // The count of real banners, which excludes the two padding copies. For [C,A,B,C,A] it is
        // 3, which gives three indicator dots.
        int size = adInfoList.size() - 2;
        groupHomeViewPager = (ViewPager) lunBoView.findViewById(R.id.groupHomeViewPager);
        RadioGroup groupHomeRadioGroup = (RadioGroup) lunBoView.findViewById(R.id.groupHomeRadioGroup);
        // Old dots are removed because this method can run again when the banners are refetched.
        if (groupHomeRadioGroup != null)
            groupHomeRadioGroup.removeAllViews();
        // A new page list is built on each call and handed to a new pager adapter below.
        mL_views = new ArrayList<View>();
        for (int i = 0; i < adInfoList.size(); i++) {
            ImageParam param = new ImageParam(0, ImageParam.Type.Round);
            ExpandNetworkImageView img = new ExpandNetworkImageView(WishCloudApplication.application);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Captured per iteration, so each image opens its own banner's link when clicked.
            final MarqueeResultInfo.MarqueeData marqueeData = adInfoList.get(i);
            VolleyUtil.loadImage("http://www.hospital.example:8686/mom" + marqueeData.getPhoto(), img, param);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = marqueeData.getLink();
                    CommonTool.getInstance().marqueeListClickCallback(mActivity, link);
                }
            });
            mL_views.add(img);
        }
        if (mL_views.size() > 0) {
            // Adds one dot per real banner, not per pager page.
            for (int i = 0; i < size; i++) {
                CommonTool.getInstance().addPoint3(groupHomeRadioGroup, mActivity.getResources().getDrawable(R.drawable.point_style3));
            }
            if (groupHomeRadioGroup != null && groupHomeRadioGroup.getChildCount() > 0) {
                // The first dot starts selected.
                groupHomeRadioGroup.check(groupHomeRadioGroup.getChildAt(0).getId());
            }
            ViewPagerForViewAdapter mViewPagerAdapter = new ViewPagerForViewAdapter(mL_views);
            groupHomeViewPager.setAdapter(mViewPagerAdapter);
            groupHomeViewPager.addOnPageChangeListener(new MyGroupHomePageChangeListener(groupHomeRadioGroup, groupHomeViewPager));
            // Item 0 is the front copy of the last banner; for [C,A,B,C,A] the pager opens on C.
            groupHomeViewPager.setCurrentItem(0, false);
            groupHomeViewPager.setOffscreenPageLimit(3);
        }
        // The existing executor and the handler are passed in. The returned executor is kept so
        // onDestroy can shut it down. Handler message 17 advances the pager by one page.
        long intervalMilli = 4000;
        scheduledExecutorService = CommonTool.getInstance().startExecutorService(scheduledExecutorService, intervalMilli, handler);
        // Continues the chain to subscriptions once the carousel is set up.
        getSubscription();
    }

    /**
     * 获取订阅
     */
    private void getSubscription() {
        // With a token, it requests up to 100 recommended circles without a loading dialog, and
        // mCallback handles the reply. Without a token, it builds the header with only a "get
        // more" entry and then loads posts directly.
        ApiParams params = new ApiParams();
        String token = CommonUtil.getToken();
        if (token != null) {
            String Url = "http://www.hospital.example:8686/sns/api/sns/";
            params.with("token", token);
            params.with("recommend", "1");
            params.with("pageSize", 100);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowDialog", false);
            getRequest(Url, params, mCallback, bundle);
        } else {
            autoCreateSubscripationUI(null, true);
        }
    }

    /**
     * Runs on the main thread and is also passed to the post adapter. Message 100 plays the like
     * animation. Message 17 advances the carousel and is null-checked because it can arrive before
     * fillLunBoData has set groupHomeViewPager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    dianZanLoveLayout.addLove();
                    break;
                case 17:
                    if (groupHomeViewPager != null) {
                        groupHomeViewPager.setCurrentItem(groupHomeViewPager.getCurrentItem() + 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * When false, only the first two circles are listed. The expand and collapse footer rows
     * toggle it.
     */
    private boolean isShowAll = false;
    /**
     * A reused buffer holding the first two circles for the collapsed view.
     */
    private List<CircleDataResult.CircleRealData> templist;
    /**
     * The last full subscription list from mCallback. The expand and collapse rows rebuild from it
     * without a new request.
     */
    private List<CircleDataResult.CircleRealData> CircleRealList;
    private TextView hotTitle;
    private TextView subNum;
    private View subscrideView;
    private RadioGroup mSubRadioGroup;
    private RadioButton mHot, mNew, mReply;

    @SuppressLint("SetTextI18n")
    private void autoCreateSubscripationUI(List<CircleDataResult.CircleRealData> circleRealDataList, boolean isLoadHotLetter) {
        if (subscrideView == null) {
            subscrideView = View.inflate(mActivity, R.layout.include_layout_patient_subscribe, null);
            subscrLin = (LinearLayout) subscrideView.findViewById(R.id.subscribe_content);
            hotTitle = (TextView) subscrideView.findViewById(R.id.tv_title_category);
            subNum = (TextView) subscrideView.findViewById(R.id.subNum);
            mSubRadioGroup = (RadioGroup) subscrideView.findViewById(R.id.rg_new_title);
            mHot = (RadioButton) subscrideView.findViewById(R.id.rb_hot);
            mNew = (RadioButton) subscrideView.findViewById(R.id.rb_new);
            mReply = (RadioButton) subscrideView.findViewById(R.id.rb_reply);
            //切换筛选器
            mSubRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each button sets a sort code, a page size and page 1 in replace mode. It
                    // then stores the choice under "hot_letter_model" so the next launch restores
                    // it, and refetches posts.
                    switch (checkedId) {

                        case R.id.rb_hot:
                            onRefresh = true;
                            sort = "0";
                            hotTitle.setText("热门帖子");
                            // Hot mode asks for up to 1000 posts in one page. The newest and
                            // latest-reply modes use pages of 15.
                            pageSize = 1000;
                            pageNo = 1;
                            recodeSelectedStatues = sort;
                            SPUtils.put(WishCloudApplication.application, "hot_letter_model", recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;

                        case R.id.rb_new:
                            onRefresh = true;
                            sort = "1";
                            pageSize = 15;
                            pageNo = 1;
                            hotTitle.setText("最新发帖");
                            recodeSelectedStatues = sort;
                            SPUtils.put(WishCloudApplication.application, "hot_letter_model", recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;

                        case R.id.rb_reply:
                            onRefresh = true;
                            sort = "2";
                            pageNo = 1;
                            hotTitle.setText("最新回复");
                            pageSize = 15;
                            recodeSelectedStatues = sort;
                            SPUtils.put(WishCloudApplication.application, "hot_letter_model", recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;
                        default:
                            break;
                    }
                }
            });
            //风格每次进来设置为默认的红色风格
            setDefaultValue();
            //设置默认筛选器
            if (recodeSelectedStatues != null) {
                // The group's listener is already attached here. Checking a button that was not
                // already checked therefore runs that button's case, which stores the choice and
                // requests posts.
                switch (recodeSelectedStatues) {
                    case "0":
                        ((RadioButton) subscrideView.findViewById(R.id.rb_hot)).setChecked(true);
                        sort = "0";
                        break;
                    case "1":
                        ((RadioButton) subscrideView.findViewById(R.id.rb_new)).setChecked(true);
                        sort = "1";
                        break;
                    case "2":
                        ((RadioButton) subscrideView.findViewById(R.id.rb_reply)).setChecked(true);
                        sort = "2";
                        break;
                }
            }
        }
        // Rows from the previous call are removed, so each call rebuilds the list from scratch.
        subscrLin.removeAllViews();
        if (circleRealDataList != null) {
            // The count always shows the full list size, even when collapsed. For example, with 5
            // circles the header shows "(5)" while only 2 rows appear.
            subNum.setText(mActivity.getString(R.string.mysubscribe) + " (" + circleRealDataList.size() + ")");
            if (isShowAll) {
                AddSubscripItems(subscrLin, circleRealDataList, isShowAll, isLoadHotLetter);
            } else {
                // Collapsed view: at most the first two circles are copied into templist. Lists of
                // 0 or 1 are copied whole.
                if (templist == null) {
                    templist = new ArrayList<CircleDataResult.CircleRealData>();
                }
                templist.clear();
                for (int j = 0; j < circleRealDataList.size(); j++) {
                    if (j < 2) {
                        templist.add(circleRealDataList.get(j));
                    } else {
                        break;
                    }
                }
                AddSubscripItems(subscrLin, templist, isShowAll, isLoadHotLetter);
            }
        } else {
            // No list means no token, so a single "get more" row is shown. Clicking it asks the
            // root callback to switch fragments.
            View childView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_patient_getmore, null, false);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRootCallback != null)
                        mRootCallback.ChanggeFragment();
                }
            });
            subscrLin.addView(childView);
            if (isLoadHotLetter) {
                getHotLetterNetRequset();
            }
        }
    }

    /**
     * All three sort buttons get the red theme text color every time the header is built.
     */
    private void setDefaultValue() {
        mHot.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_red));
        mNew.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_red));
        mReply.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_red));
    }

    /**
     * Adds one row per circle, then a footer chosen by ishow. Expanded adds a "get more" row plus
     * a collapse footer; collapsed adds only an expand footer. A null list still gets its footer.
     */
    private void AddSubscripItems(final LinearLayout parent, List<CircleDataResult.CircleRealData> circleRealDataList, boolean ishow, boolean isLoadHotLetter) {
        if (circleRealDataList != null) {
            for (int k = 0; k < circleRealDataList.size(); k++) {
                View childView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_patient_item, null, false);
                ExpandNetworkImageView ENIVicon = (ExpandNetworkImageView) childView.findViewById(R.id.ENIV_icon);
                TextView name = (TextView) childView.findViewById(R.id.item_name);
                TextView menber = (TextView) childView.findViewById(R.id.item_menber);
                TextView topics = (TextView) childView.findViewById(R.id.item_topic);
                TextView intro = (TextView) childView.findViewById(R.id.item_intro);
                TextView todaySendLetterNum = (TextView) childView.findViewById(R.id.toadyTotalsLetter);
                ImageView rd = (ImageView) childView.findViewById(R.id.recommend);
                menber.setText(circleRealDataList.get(k).getAttentionCount() + "");
                topics.setText(circleRealDataList.get(k).getPostCount() + "");
                intro.setText(circleRealDataList.get(k).getSubject());
                ImageParam param = new ImageParam(0f, ImageParam.Type.Circle);
                param.defaultImageResId = R.drawable.quanzi_default;
                param.errorImageResId = R.drawable.quanzi_default;
                // The icon URL is the base path plus the circle's photo path. A placeholder is
                // shown while loading and on error.
                VolleyUtil.loadImage("http://www.hospital.example:8686/sns" + circleRealDataList.get(k).getPhotoUrl(), ENIVicon, param);
                name.setText(circleRealDataList.get(k).getCircleName());
                // The recommendation badge is only made visible, for recommended circles.
                if (circleRealDataList.get(k).isRecommend()) {
                    rd.setVisibility(View.VISIBLE);
                }
                todaySendLetterNum.setText("今日:" + circleRealDataList.get(k).getTodayPostCount() + "");
                // Each row gets its own listener bound to that row's circle.
                childView.setOnClickListener(new ChilditemClick(circleRealDataList.get(k)));
                parent.addView(childView);
            }
        }
        if (ishow) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View childView = null;
            if (inflater != null)
                childView = inflater.inflate(R.layout.layout_subscribe_patient_getmore, null, false);

            if (childView != null) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRootCallback != null)
                            mRootCallback.ChanggeFragment();
                    }
                });
                parent.addView(childView);
                View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_patient_bottom, null, false);
                TextView bottv1 = (TextView) bottomView.findViewById(R.id.item_bottom_tv);
                BaselineImageSpan imgSpan = new BaselineImageSpan(mActivity, R.drawable.btn_jiantou_up_red_h);
                SpannableString spanString = new SpannableString("收起更多 icon");
                // The label is 9 characters long, so the span covers indexes 5 to 9, the trailing
                // "icon". This swaps those letters for the up-arrow image while keeping the text
                // baseline.
                spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottv1.setText(spanString);

                bottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapses by rebuilding from CircleRealList without refetching posts,
                        // then scrolls the container.
                        isShowAll = false;
                        autoCreateSubscripationUI(CircleRealList, false);
                        parent.scrollTo(10, 10);
                    }
                });
                parent.addView(bottomView);
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View childView = null;
            if (inflater != null)
                childView = inflater.inflate(R.layout.layout_subscribe_patient_bottom, null, false);
            if (childView != null) {

                TextView bottv = (TextView) childView.findViewById(R.id.item_bottom_tv);
                BaselineImageSpan imgSpan = new BaselineImageSpan(mActivity, R.drawable.btn_jiantou_down_red_h);
                SpannableString spanString = new SpannableString("展开更多 icon");
                spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottv.setText(spanString);

                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expands by rebuilding from the stored full list. Passing false avoids a
                        // new post request.
                        isShowAll = true;
                        autoCreateSubscripationUI(CircleRealList, false);
                    }
                });
                parent.addView(childView);
            }
        }
        // The last link of the load chain: posts are requested only after the subscription rows
        // exist.
        if (isLoadHotLetter) {
            getHotLetterNetRequset();
        }
    }

    /**
     * 回调
     */
    VolleyUtil.HttpCallback mMarqueeCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // Logs the request URL and raw response before parsing.
            LogUtils.e(url);
            LogUtils.e(response);
            final MarqueeResultInfo info = new JsonParser(response).parse(MarqueeResultInfo.class);
            // Only a successful response with data continues; on failure only a toast is shown.
            // Work moves to the main thread through MainWorker because it touches views. An empty
            // banner list skips the carousel and goes straight to subscriptions.
            if (info.getMarqueeData() != null && info.isResponseOk()) {
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info.getMarqueeData().size() > 0) {
                            fillLunBoData(info.getMarqueeData());
                        } else {
                            getSubscription();
                        }
                    }
                });
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    /**
     * Undoes the increment made by onLoadMore, so the next load-more retries the same page. For
     * example, a failed load of page 3 sets pageNo back to 2. In refresh mode or on page 1 nothing
     * changes. It then stops the indicators.
     */
    private void onHotLetterFailed() {
        if (!onRefresh && pageNo > 1) {
            pageNo--;
        }
        onLoder();
    }


    /**
     * Carousel pages, including the two padding copies.
     */
    public List<View> mL_views;
    private GroupDetailHotLetterBbsAdapter mAdapter;
    /**
     * The post adapter is built over this list, and every change goes through clear, addAll or
     * remove followed by a notify.
     */
    private List<LetterResult.LetterData> sourceDatas = new ArrayList<LetterResult.LetterData>();
    /**
     * Computed from totals on each post response that includes them. It stays 0 until such a
     * response arrives.
     */
    private int TotalPageNumBer;

    /**
     * pageNo counts from 1. The default pageSize 1000 and sort "0" match hot mode.
     */
    private int pageNo = 1;
    private int pageSize = 1000;
    private int totals;
    private String sort = "0";
    private String recodeSelectedStatues = "0";
    @ViewBindHelper.ViewID(R.id.dianZanLoveLayout)
    private LoveLayout dianZanLoveLayout;
    @ViewBindHelper.ViewID(R.id.ib_add_letter)
    private ImageButton mAddLetter;

    /**
     * 获取热门帖子
     */
    public void getHotLetterNetRequset() {
        // Reads pageNo, pageSize and sort as they currently stand, so callers set them before
        // calling.
        ApiParams params = new ApiParams();
        params.with("pageNo", pageNo);
        params.with("pageSize", pageSize);
        params.with("sort", sort);
        getRequest("http://www.hospital.example:8686/sns/api/post2/hotPosts", params, hotLetterCallback);
    }

    /**
     * 热门帖子回调
     */
    VolleyUtil.HttpCallback hotLetterCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LetterResult result = new JsonParser(response).parse(LetterResult.class);
            // When totals is present, the page count is recomputed. For example, totals 31 with
            // pageSize 15 gives 2 + 1 = 3 pages. A non-numeric totals string makes parseInt throw.
            // When totals is absent, TotalPageNumBer keeps its previous value.
            if (!CommonTool.nullToEmpty(result.getTotals()).isEmpty()) {
                totals = Integer.parseInt(result.getTotals());
                TotalPageNumBer = totals / pageSize + ((totals % pageSize > 0) ? 1 : 0);
                if (result.isResponseOk()) {
                    setHotLetterUI(result.getLetterDatas());
                } else {
                    onHotLetterFailed();
                }
            } else {
                if (result.isResponseOk()) {
                    setHotLetterUI(result.getLetterDatas());
                } else {
                    onHotLetterFailed();
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // A network error also rolls back the page number and stops the indicators.
            showToast("网络异常");
            onHotLetterFailed();
        }
    };

    /**
     * true replaces sourceDatas with the next response; false appends to it.
     */
    private boolean onRefresh = true;

    /**
     * 显示热门帖子
     *
     * @param datas
     */
    private void setHotLetterUI(List<LetterResult.LetterData> datas) {
        // A null response clears the list in both modes.
        if (datas != null) {
            if (onRefresh) {
                sourceDatas.clear();
                sourceDatas.addAll(datas);
            } else {
                sourceDatas.addAll(datas);
            }
        } else {
            sourceDatas.clear();
        }
        // The first load adds the banner header and then the subscription header before
        // setAdapter. In the load chain started from onCreateView, subscrideView has already been
        // built by then.
        if (mAdapter == null) {
            mAdapter = new GroupDetailHotLetterBbsAdapter(sourceDatas, handler);
            mAdapter.setUpDataSourceListDataListener(this);
            hotLetterListView.addHeaderView(lunBoView, null, false);
            hotLetterListView.addHeaderView(subscrideView, null, false);
            hotLetterListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (onRefresh) {
            hotLetterListView.setSelection(0);
        }
        // A short page disables pull-to-load. For example, in newest mode with pageSize 15, a page
        // of 12 posts turns it off.
        if (datas == null || datas.size() < pageSize) {
            hotLetterListView.setPullLoadEnable(false);
        } else {
            hotLetterListView.setPullLoadEnable(true);
        }
        hotLetterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions up to 2 are treated as headers. Post rows map to position minus 3, so
                // position 3 opens sourceDatas[0].
                if (position > 2) {
                    LetterResult.LetterData data = sourceDatas.get(position - 3);
                    Bundle b = new Bundle();
                    b.putString("post_id", data.getId());
                    launchActivity(mActivity, PatientLetterDetailActivity.class, b);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
        // Stops the indicators after every successful load.
        onLoder();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        onRefresh = true;
        getHotLetterNetRequset();
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the check. With 3 total pages, moving from pageNo
        // 3 to 4 shows the last-page toast and sends no request.
        pageNo++;
        onRefresh = false;
        if (pageNo > TotalPageNumBer) {
            showToast("已经是最后一页了");
            onLoder();
        } else {
            getHotLetterNetRequset();
        }
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the refresh time. It is
     * called on every outcome.
     */
    private void onLoder() {
        hotLetterListView.stopRefresh();
        hotLetterListView.stopLoadMore();
        hotLetterListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    //获取订阅回调
    VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        // Stores the full list for expand and collapse, then builds the header and loads posts. A
        // not-OK response only shows the server message, so no post request is made.
        @Override
        public void onResponse(String url, String response) {
            final CircleDataResult info = new JsonParser(response).parse(CircleDataResult.class);
            if (info.isResponseOk() && info.getReallyCircleData() != null) {
                CircleRealList = info.getReallyCircleData();
                autoCreateSubscripationUI(info.getReallyCircleData(), true);
            } else {
                showToast(info.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    /**
     * Opens the circle's detail screen, passing the circle id under the key "text".
     */
    public class ChilditemClick implements View.OnClickListener {

        public CircleDataResult.CircleRealData mCircleRealData;

        public ChilditemClick(CircleDataResult.CircleRealData mCircleRealData) {
            this.mCircleRealData = mCircleRealData;
        }

        @Override
        public void onClick(View v) {
            Bundle b = new Bundle();
            b.putString("text", mCircleRealData.getCircleId());
            launchActivity(mActivity, GroupDetailActivity.class, b);
            mActivity.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCicorMarquee();
    }

    @Override
    public void upDataSourceListData(int position) {
        sourceDatas.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
