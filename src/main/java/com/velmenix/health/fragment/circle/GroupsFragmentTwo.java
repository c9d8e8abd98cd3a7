/*
 * Drives a circle home screen: a looping image carousel and a "my subscriptions" block sit as
 * header rows above a pull-to-refresh list of posts. Loading is chained. onCreateView asks for
 * carousel data, and the carousel callback, whether it succeeds or fails, asks for subscribed
 * circles. Building the subscription block then asks for the first page of posts, so every path
 * ends in getHotLetterNetRequset. The sort mode picked with the radio buttons is kept in shared
 * preferences and restored the first time the subscription block is built. Paging state (pageNo,
 * pageSize, TotalPageNumBer, onRefresh) is shared by the list callbacks, the request method and
 * the response handler.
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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.velmenix.health.activity.LetterDetailActivity;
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
 * Serves as both the list's pull-to-refresh and load-more listener and the adapter's removal
 * listener, so the list widget and the adapter both call back into this fragment.
 */
public class GroupsFragmentTwo extends RefreshFragment implements XListView.IXListViewListener,
        GroupDetailHotLetterBbsAdapter.upDataSourceListDataListener {
    /**
     * Page to request next: reset to 1 on every refresh or sort change, and raised by one on each
     * load-more.
     */
    private int pageNo = 1;
    /**
     * Rows per request: 1000 for the hot sort and 15 for the newest-post and newest-reply sorts.
     * It also drives the page count and the load-more decision in setHotLetterUI.
     */
    private int pageSize = 1000;
    @ViewBindHelper.ViewID(R.id.hotLetterListView)
    private XListView hotLetterListView;
    private GroupDetailHotLetterBbsAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference, so changing it here and then calling
     * notifyDataSetChanged is how the list redraws.
     */
    private List<LetterResult.LetterData> sourceDatas = new ArrayList<LetterResult.LetterData>();
    private TextView subNum;
    private RadioGroup mSubRadioGroup;
    private RadioButton mHot, mNew, mReply;
    private TextView hotTitle;
    /**
     * Last subscribed-circle list from the server, kept so the expand and collapse buttons can
     * rebuild the block without a new request.
     */
    private List<CircleDataResult.CircleRealData> CircleRealList;
    private GroupFragmentRoot.groupRootCallback mRootCallback;

    /**
     * Receives the root callback used by the "more circles" entries; until it is set, those
     * entries do nothing when clicked.
     */
    public void SetCallBack(GroupFragmentRoot.groupRootCallback mRootCallback) {
        this.mRootCallback = mRootCallback;
    }

    /**
     * Runs on the main thread. What 100 plays the like animation, and this handler is also given
     * to the adapter in setHotLetterUI. What 17 moves the carousel one page forward, and onDestroy
     * drops any 17 still queued.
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
                    if (groupHomeViewPager != null) {// 处理ViewPager图片轮播的handler
                        groupHomeViewPager.setCurrentItem(groupHomeViewPager.getCurrentItem() + 1);
                    }
                    break;
            }
        }
    };

    /**
     * 图片轮播控件
     */
    private ViewPager groupHomeViewPager;
    /**
     * Carousel items, with the last item copied to the front and the first copied to the end so
     * the pager can wrap around.
     */
    private List<MarqueeResultInfo.MarqueeData> adInfoList = new ArrayList<MarqueeResultInfo.MarqueeData>();
    public List<View> mL_views;
    private LinearLayout subscrLin;// 订阅内容父布局
    /**
     * Total post count from the last response; TotalPageNumBer is derived from it and pageSize.
     */
    private int totals;
    private int TotalPageNumBer;
    /**
     * Carousel header view, inflated once in onCreateView and added as the first list header when
     * the adapter is first created.
     */
    private View lunBoView;
    /**
     * 定义一个计划任务线程池
     */
    private ScheduledExecutorService scheduledExecutorService;// 轮播线程
    @ViewBindHelper.ViewID(R.id.ib_add_letter)
    private ImageButton mAddLetter;
    @ViewBindHelper.ViewID(R.id.dianZanLoveLayout)
    private LoveLayout dianZanLoveLayout;// 点赞

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pregnancy_two;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // 广播相关配置
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action reloads the subscribed circles; the receiver is
        // unregistered in onDestroy.
        filter.addAction("action_refresh_fragment");
        mActivity.registerReceiver(refreshReceiver, filter);
        // 初始化xlistView
        CommonTool.initXList(hotLetterListView, this);
        // 读取热门热门轮播上次点击的按钮状态
        recodeSelectedStatues = SPUtils.getSP().getString("hot_letter_model", "0");
        // Inflated before any request is sent, since both fillLunBoData and setHotLetterUI use
        // this view.
        lunBoView = View.inflate(mActivity, R.layout.include_layout_lunbo, null);// 轮播模块
        // 发送数据到服务器
        getCicorMarquee();// 轮播图数据
        // 发送帖子
        initSendLetterView();
        return rootView;
    }

    /****
     * 发表帖子
     */
    private void initSendLetterView() {
        // Logged-in users (a saved login_info object) open the post editor with their token;
        // everyone else is sent to phone entry first.
        mAddLetter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginResultInfo data = (LoginResultInfo) SystemConfig.getObject("login_info");
                if (data != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("token", data.getToken());
                    launchActivity(mActivity, AddLetterThreeActivity.class, mBundle);
                } else
                    launchActivity(mActivity, InputPhoneActivity.class);
            }
        });
    }

    @Override
    protected void onLogined(LoginResultInfo loginResultInfo) {
        super.onLogined(loginResultInfo);
        // After login the subscription block is rebuilt, which in turn reloads the posts.
        getSubscription();// 我的圈子
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreateView. The executor and any queued advance
        // messages are stopped so the carousel stops ticking once the fragment is gone.
        mActivity.unregisterReceiver(refreshReceiver);
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdownNow();
        handler.removeMessages(17);
    }

    /***
     * 获取圈子轮播详情
     */
    private boolean isShowAll = false;
    /**
     * Every outcome ends in getSubscription. It is called directly when the data is missing, the
     * response is not OK, the list is empty or the request fails, and through fillLunBoData
     * otherwise, so the subscription block and the posts load even without a carousel.
     */
    VolleyUtil.HttpCallback mMarqueeCallback = new VolleyUtil.HttpCallback() {
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            final MarqueeResultInfo info = new JsonParser(response).parse(MarqueeResultInfo.class);
            if (info.getMarqueeData() == null || !info.isResponseOk())
                getSubscription();
            else {
                // Parsing happens in the callback; the view work is posted to the main thread.
                MainWorker.post(new Runnable() {
                    public void run() {
                        if (info.getMarqueeData().size() > 0)
                            fillLunBoData(info.getMarqueeData());
                        else
                            getSubscription();
                    }
                });
            }
        }

        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
            getSubscription();
        }
    };

    /**
     * Asks for carousel items with model=sns; the response goes to mMarqueeCallback.
     */
    private void getCicorMarquee() {
        ApiParams params = new ApiParams();
        String Url = "http://www.health-portal.example:8686/mom/api/marquee";
        params.with("model", "sns");
        getRequest(Url, params, mMarqueeCallback);
    }

    /****
     * 轮播广告图填充
     */
    private void fillLunBoData(List<MarqueeResultInfo.MarqueeData> datas) {
        // Worked example: items A, B, C give adInfoList C, A, B, C, A (five pages) and three
        // indicator dots, one per real item. A single item A gives A, A, A and one dot. datas must
        // not be empty, and the caller checks that.
        adInfoList.clear();
        // 将最后一个ImageView添加进来
        adInfoList.add(datas.get(datas.size() - 1));
        for (MarqueeResultInfo.MarqueeData mData : datas) {
            adInfoList.add(mData);
        }
        // 将第一个ImageView添加进来
        adInfoList.add(datas.get(0));

        // Views are looked up on the carousel header each time and old dots are removed, so a
        // second fill, such as after onActivityResult, does not stack dots.
        groupHomeViewPager = (ViewPager) lunBoView.findViewById(R.id.groupHomeViewPager);
        RadioGroup groupHomeRadioGroup = (RadioGroup) lunBoView.findViewById(R.id.groupHomeRadioGroup);
        if (groupHomeRadioGroup != null)
            groupHomeRadioGroup.removeAllViews();
        mL_views = new ArrayList<View>();
        for (int i = 0; i < adInfoList.size(); i++) {
            ImageParam img_param = new ImageParam(0.0f, ImageParam.Type.Round);
            // Built with the application context, not the activity.
            ExpandNetworkImageView img = new ExpandNetworkImageView(WishCloudApplication.application);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            final MarqueeResultInfo.MarqueeData marqueeData = adInfoList.get(i);
            VolleyUtil.loadImage("http://www.health-portal.example:8686/mom" + marqueeData.getPhoto(), img, img_param);
            img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String link = marqueeData.getLink();
                    CommonTool.getInstance().marqueeListClickCallback(mActivity, link);
                }
            });
            mL_views.add(img);
        }

        if (mL_views.size() > 0) {
            // size() - 2 skips the two wrap-around copies, so the dot count matches the number of
            // real items.
            for (int i = 0; i < adInfoList.size() - 2; i++) {
                CommonTool.getInstance().addPoint3(groupHomeRadioGroup,
                        mActivity.getResources().getDrawable(R.drawable.point_style3));
            }
            if (groupHomeRadioGroup != null && groupHomeRadioGroup.getChildCount() > 0)
                groupHomeRadioGroup.check(groupHomeRadioGroup.getChildAt(0).getId());
            ViewPagerForViewAdapter mViewPagerAdapter = new ViewPagerForViewAdapter(mL_views);
            groupHomeViewPager.setAdapter(mViewPagerAdapter);
            groupHomeViewPager
                    .addOnPageChangeListener(new MyGroupHomePageChangeListener(groupHomeRadioGroup, groupHomeViewPager));
            // Starts on page 0 with no animation; paging and dot syncing from here on are left to
            // MyGroupHomePageChangeListener.
            groupHomeViewPager.setCurrentItem(0, false);
            groupHomeViewPager.setOffscreenPageLimit(3);
        }
        // 启动图片轮播
        long intervalMilli = 4000;
        // The previous executor is passed in along with the handler, and the returned one is kept
        // so onDestroy can shut it down; 4000 ms is the tick interval.
        scheduledExecutorService = CommonTool.getInstance()
                .startExecutorService(scheduledExecutorService, intervalMilli, handler);

        // 我的圈子
        getSubscription();
    }

    /*****
     * 我的圈子
     **/
    VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        // A failed or empty response shows the server message and stops, so no post request is
        // sent on this path. On success the list is cached and the block is built with post
        // loading on.
        public void onResponse(String url, String response) {
            CircleDataResult info = new JsonParser(response).parse(CircleDataResult.class);
            if (!info.isResponseOk() || info.getReallyCircleData() == null) {
                showToast(info.getMessage());
                return;
            }
            CircleRealList = info.getReallyCircleData();
            autoCreateSubscripationUI(info.getReallyCircleData(), true);
        }

        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    /**
     * Without a token the block is built at once with a null list, which shows only the get-more
     * entry. With a token it asks for up to 100 recommended circles with no loading dialog.
     */
    private void getSubscription() {
        ApiParams params = new ApiParams();
        String token = CommonUtil.getToken();
        if (token != null) {
            String Url = "http://www.health-portal.example:8686/sns/api/sns/";
            params.with("token", token);
            params.with("recommend", "1");
            params.with("pageSize", 100);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowDialog", false);
            getRequest(Url, params, mCallback, bundle);
        } else {//未登陆没有订阅圈子
            autoCreateSubscripationUI(null, true);
        }
    }

    /* 接收广播的广播接收器 */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Called on the main thread for the action registered in onCreateView.
        public void onReceive(Context context, Intent intent) {
            getSubscription();// 刷新订阅圈子
        }
    };

    /**
     * Sent as the sort parameter: "0" hot, "1" newest posts, "2" newest replies.
     */
    private String sort = "0";// 0:热门、1：最新发帖、2：最新回复
    /**
     * Uses the same codes as sort. It is saved under hot_letter_model whenever the user picks a
     * sort and read back in onCreateView.
     */
    private String recodeSelectedStatues = "0";

    /**
     * 动态生成我的订阅item
     *
     * @param isLoadHotLetter 是否在生成订阅圈子后，再加载热门帖子
     */
    @SuppressLint("SetTextI18n")
    private void autoCreateSubscripationUI(List<CircleDataResult.CircleRealData> circleRealDataList,
            boolean isLoadHotLetter) {
        // The header view and its listener are created only on the first call; later calls only
        // refill subscrLin. The block is not attached to the list until setHotLetterUI first
        // creates the adapter.
        if (subscrideView == null) {
            subscrideView = View.inflate(mActivity, R.layout.include_layout_subscribe, null);
            subscrLin = (LinearLayout) subscrideView.findViewById(R.id.subscribe_content);
            hotTitle = (TextView) subscrideView.findViewById(R.id.tv_title_category);
            subNum = (TextView) subscrideView.findViewById(R.id.subNum);
            mSubRadioGroup = (RadioGroup) subscrideView.findViewById(R.id.rg_new_title);
            mHot = (RadioButton) subscrideView.findViewById(R.id.rb_hot);
            mNew = (RadioButton) subscrideView.findViewById(R.id.rb_new);
            mReply = (RadioButton) subscrideView.findViewById(R.id.rb_reply);
            // Each choice resets to page 1 in replace mode, sets the sort and page size, saves the
            // choice and requests posts.
            mSubRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_hot:
                            onRefresh = true;
                            sort = "0";
                            hotTitle.setText("热门帖子");
                            pageSize = 1000;
                            pageNo = 1;
                            recodeSelectedStatues = "0";
                            SPUtils.put(WishCloudApplication.application, "hot_letter_model",
                                    recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;
                        case R.id.rb_new:
                            onRefresh = true;
                            sort = "1";
                            pageSize = 15;
                            pageNo = 1;
                            hotTitle.setText("最新发帖");
                            recodeSelectedStatues = "1";
                            SPUtils.put(WishCloudApplication.application, "hot_letter_model",
                                    recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;
                        case R.id.rb_reply:
                            onRefresh = true;
                            sort = "2";
                            pageNo = 1;
                            hotTitle.setText("最新回复");
                            pageSize = 15;
                            recodeSelectedStatues = "2";
                            SPUtils.put(WishCloudApplication.application, "hot_letter_model",
                                    recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;
                    }
                }
            });
            // The listener is attached before this restore, so checking a button that is not
            // already checked goes through onCheckedChanged and starts a post request with that
            // sort's page size.
            setDefaultValue();
            if (recodeSelectedStatues != null) {
                switch (recodeSelectedStatues) {
                    case "0":
                        // 热门
                        ((RadioButton) subscrideView.findViewById(R.id.rb_hot)).setChecked(true);
                        sort = "0";
                        break;
                    case "1":
                        // 最新
                        ((RadioButton) subscrideView.findViewById(R.id.rb_new)).setChecked(true);
                        sort = "1";
                        break;
                    case "2":
                        // 最新回复
                        ((RadioButton) subscrideView.findViewById(R.id.rb_reply)).setChecked(true);
                        sort = "2";
                        break;
                }
            }
        } // subscrideView==null

        // Cleared on every call so that rebuilding for expand, collapse or a broadcast never
        // duplicates rows.
        subscrLin.removeAllViews();

        if (circleRealDataList != null) {
            // The heading always shows the full count, but the collapsed view lists at most two
            // circles. With five subscribed circles the heading reads five while templist holds
            // only items 0 and 1.
            subNum.setText(mActivity.getString(R.string.mysubscribe) + " (" + circleRealDataList.size() + ")");
            if (isShowAll) {
                AddSubscripItems(subscrLin, circleRealDataList, isShowAll, isLoadHotLetter);
            } else {
                // templist is reused across calls and cleared before each fill.
                if (templist == null)
                    templist = new ArrayList<CircleDataResult.CircleRealData>();
                templist.clear();
                for (int j = 0; j < circleRealDataList.size(); j++) {
                    if (j >= 2)
                        break;
                    templist.add(circleRealDataList.get(j));
                }
                AddSubscripItems(subscrLin, templist, isShowAll, isLoadHotLetter);
            }
        } else {
            // 没有登陆显示获取更多订阅圈子的option
            View childView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_getmore, null, false);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRootCallback != null) {
                        mRootCallback.ChanggeFragment();
                    }
                }
            });
            subscrLin.addView(childView);
            if (isLoadHotLetter)
                getHotLetterNetRequset();
        }
    }

    /**
     * Paints all three sort buttons in the theme color.
     */
    private void setDefaultValue() {
        mHot.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_red));
        mNew.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_red));
        mReply.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_red));
    }

    private List<CircleDataResult.CircleRealData> templist;

    /**
     * Adds one row per circle. It then adds either the get-more entry plus a collapse button
     * (ishow true) or an expand button, and finally requests posts if asked to.
     */
    private void AddSubscripItems(LinearLayout parent, List<CircleDataResult.CircleRealData> circleRealDataList,
            boolean ishow, boolean isLoadHotLetter) {

        if (circleRealDataList != null) {// 订阅的圈子item
            for (int k = 0; k < circleRealDataList.size(); k++) {
                View childView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_item, null, false);
                ExpandNetworkImageView ENIVicon = (ExpandNetworkImageView) childView.findViewById(R.id.ENIV_icon);
                TextView name = (TextView) childView.findViewById(R.id.item_name);
                TextView menber = (TextView) childView.findViewById(R.id.item_menber);// 订阅量
                TextView topics = (TextView) childView.findViewById(R.id.item_topic);// 帖子量
                TextView intro = (TextView) childView.findViewById(R.id.item_intro);
                TextView todaySendLetterNum = (TextView) childView.findViewById(R.id.toadyTotalsLetter);
                ImageView rd = (ImageView) childView.findViewById(R.id.recommend);

                menber.setText(circleRealDataList.get(k).getAttentionCount() + "");// 订阅量
                topics.setText(circleRealDataList.get(k).getPostCount() + "");// 帖子量
                intro.setText(circleRealDataList.get(k).getSubject());// 副标题
                ImageParam param = new ImageParam(0.0f, ImageParam.Type.Circle);// 圆形图像
                param.defaultImageResId = R.drawable.quanzi_default;
                param.errorImageResId = R.drawable.quanzi_default;
                // Icons use the circle's photo path appended to the service base; the default
                // drawable shows while loading and on error.
                VolleyUtil.loadImage("http://www.health-portal.example:8686/sns" + circleRealDataList.get(k).getPhotoUrl(),
                        ENIVicon, param);
                name.setText(circleRealDataList.get(k).getCircleName());
                // 标记展示
                if (circleRealDataList.get(k).isRecommend()) {
                    // Rows are freshly inflated, so the marker only ever needs to be shown, never
                    // hidden.
                    rd.setVisibility(View.VISIBLE);
                }
                // 今日发帖统计
                todaySendLetterNum.setText("今日:" + circleRealDataList.get(k).getTodayPostCount() + "");
                // Each row gets its own listener holding that circle's data.
                ChilditemClick mClick = new ChilditemClick(circleRealDataList.get(k));
                childView.setOnClickListener(mClick);
                parent.addView(childView);
            }
        }

        if (ishow) {// 展开全部时：显示更多入口和收起按钮
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View childView = null;
            if (inflater != null)
                childView = inflater.inflate(R.layout.layout_subscribe_getmore, null, false);
            if (childView != null) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRootCallback != null) {
                            mRootCallback.ChanggeFragment();
                        }
                    }
                });
                parent.addView(childView);

                View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_bottom, null, false);
                TextView bottv1 = (TextView) bottomView.findViewById(R.id.item_bottom_tv);
                BaselineImageSpan imgSpan = new BaselineImageSpan(mActivity, R.drawable.btn_jiantou_up_red_h);
                // The last four characters, the word icon, are covered by the arrow image span, so
                // only the label and the arrow show.
                SpannableString spanString = new SpannableString("收起更多 icon");// 收起
                spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottv1.setText(spanString);
                bottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapse rebuilds from the cached list with post loading off, so the
                        // post list stays as it is.
                        isShowAll = false;
                        autoCreateSubscripationUI(CircleRealList, false);
                        parent.scrollTo(10, 10);
                    }
                });
                parent.addView(bottomView);
            }
        } else {// 收起时只显示展开按钮
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View childView = null;
            if (inflater != null)
                childView = inflater.inflate(R.layout.layout_subscribe_bottom, null, false);

            if (childView != null) {
                TextView bottv = (TextView) childView.findViewById(R.id.item_bottom_tv);
                BaselineImageSpan imgSpan = new BaselineImageSpan(mActivity, R.drawable.btn_jiantou_down_red_h);
                SpannableString spanString = new SpannableString("展开更多 icon");// 展开
                spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottv.setText(spanString);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expand rebuilds from the cached list with every circle shown, again
                        // without reloading posts.
                        isShowAll = true;
                        autoCreateSubscripationUI(CircleRealList, false);
                    }
                });
                parent.addView(childView);
            }
        }

        // Reached once per build when isLoadHotLetter is true; the expand and collapse paths pass
        // false.
        if (isLoadHotLetter)
            getHotLetterNetRequset();
    }

    // 点击圈子item事件
    public class ChilditemClick implements View.OnClickListener {
        /**
         * Holds one circle's data for its row. A click opens the circle detail screen, passing the
         * circle id under the key text.
         */
        public ChilditemClick(CircleDataResult.CircleRealData circleRealData) {
            mCircleRealData = circleRealData;
        }

        public CircleDataResult.CircleRealData mCircleRealData;

        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("text", mCircleRealData.getCircleId());// 圈子id
            launchActivity(mActivity, GroupDetailActivity.class, bundle);
            mActivity.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
    }

    @Override
    public void onRefresh() {//下拉刷新
        // Pull-down goes back to page 1 in replace mode, keeping the current sort and page size.
        pageNo = 1;
        this.onRefresh = true;
        getHotLetterNetRequset();
    }

    @Override
    public void onLoadMore() {//上拉加载更多
        // Load-more appends. Example: totals 31 with pageSize 15 gives three pages, so a pull past
        // page 3 shows the last-page toast and only stops the indicators, with no request.
        pageNo++;
        this.onRefresh = false;
        if (pageNo > TotalPageNumBer) {
            showToast("已经是最后一页了");
            onLoder();
        } else {
            getHotLetterNetRequset();
        }
    }

    private View subscrideView;

    /**
     * Reads the shared pageNo, pageSize and sort, so callers set those first; the reply goes to
     * hotLetterCallback.
     */
    public void getHotLetterNetRequset() {
        ApiParams params = new ApiParams();
        params.with("pageNo", pageNo);
        params.with("pageSize", pageSize);
        params.with("sort", sort);
        getRequest("http://www.health-portal.example:8686/sns/api/post2/hotPosts", params, hotLetterCallback);
    }

    VolleyUtil.HttpCallback hotLetterCallback = new VolleyUtil.HttpCallback() {
        public void onResponse(String url, String response) {
            final LetterResult info = new JsonParser(response).parse(LetterResult.class);
            // When totals is present, the page count is set before rendering. TotalPageNumBer is
            // the ceiling of totals / pageSize, so 30 / 15 gives 2 and 31 / 15 gives 3. Without
            // totals, the old page count is kept and only an OK response is rendered.
            if (!CommonTool.nullToEmpty(info.getTotals()).isEmpty()) {
                totals = Integer.parseInt(info.getTotals());
                TotalPageNumBer = (totals / pageSize) + ((totals % pageSize > 0) ? 1 : 0);// 总页数
                if (info.isResponseOk()) {
                    setHotLetterUI(info.getLetterDatas());
                }
            } else {
                if (!info.isResponseOk())
                    return;
                else {
                    setHotLetterUI(info.getLetterDatas());
                }
            }
        }

        // On network failure the pull and load indicators are stopped and the list is left
        // unchanged.
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
            onLoder();
        }
    };

    /**
     * True means the next response replaces sourceDatas and scrolls to the top; false means it is
     * appended.
     */
    private boolean onRefresh = true;

    /**
     * A null list empties the posts in either mode.
     */
    private void setHotLetterUI(List<LetterResult.LetterData> datas) {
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

        // On the first render both header views are added before setAdapter, carousel first and
        // subscription block second. Later renders only notify the adapter, which shares
        // sourceDatas.
        if (mAdapter == null) {
            mAdapter = new GroupDetailHotLetterBbsAdapter(sourceDatas, handler);
            mAdapter.setUpDataSourceListDataListener(this);
            hotLetterListView.addHeaderView(lunBoView, null, false);
            hotLetterListView.addHeaderView(subscrideView, null, false);
            hotLetterListView.setAdapter(mAdapter);
        } else
            mAdapter.notifyDataSetChanged();
        if (onRefresh)
            hotLetterListView.setSelection(0);
        // 加载完成后判断
        if (datas == null || datas.size() < pageSize) {
            // Load-more is offered only after a full page: with pageSize 15, fifteen rows enable
            // it and nine rows disable it.
            hotLetterListView.setPullLoadEnable(false);
        } else {
            // 如果总数据大于当前条数，则显示footer
            hotLetterListView.setPullLoadEnable(true);
        }
        // Replaced on every render. Positions 0 to 2 are treated as headers and ignored, so
        // position 3 opens sourceDatas[0], passing the post id as post_id.
        hotLetterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headerviewTotals = 3;
                if (position >= headerviewTotals) {
                    LetterResult.LetterData data = sourceDatas.get(position - headerviewTotals);
                    Bundle b = new Bundle();
                    b.putString("post_id", data.getId());
                    launchActivity(mActivity, LetterDetailActivity.class, b);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
        onLoder();
    }

    /**
     * Ends both the refresh and load-more indicators and stamps the current date as the refresh
     * time. It is called after every render and on errors.
     */
    private void onLoder() {
        hotLetterListView.stopRefresh();
        hotLetterListView.stopLoadMore();
        hotLetterListView.setRefreshTime(CommonUtil.getCurrentDate());// 设置时间
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from another screen reloads the carousel, which chains the subscription and
        // post reloads.
        getCicorMarquee();// 轮播图数据
    }

    @Override
    public void upDataSourceListData(int position) {
        // Called by the adapter to drop a post. The position is an index into sourceDatas, which
        // the adapter shares, so the notify redraws the list without that row.
        sourceDatas.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
