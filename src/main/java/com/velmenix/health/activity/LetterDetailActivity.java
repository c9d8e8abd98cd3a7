/*
 * Shows one forum post with its comments in a paged pull-to-refresh list, and lets the user reply,
 * collect, like, share and jump between comment pages. initData requests the post detail, and
 * letterDetailmHttpCallback keeps the result in data. It then builds the post header with
 * asyRequestTop and asks asyncRequest for one page of comments, which setLetterCommentData merges
 * into mLetterComments according to the isHandleLoadMore and isUp flags. Pull-up, pull-down, the
 * next and previous buttons and the seek bar each move mPageNumber together with the
 * mLoadMorePageNumber and mOnRefreshPageNumber counters before a delayed request. A local receiver
 * registered in onResume and removed in onPause passes a counter service's progress through
 * mhandler into the floating fetalLinHome panel.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.service.FetalQuickenService;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.LetterDetailAdapter;
import com.velmenix.health.adapter.LetterDetailAdapter.OnClickReplyListener;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.VolleyUtil.HttpCallback;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.AdHome;
import com.velmenix.health.protocol.model.CircleDetailResult;
import com.velmenix.health.protocol.model.LetterCommentResult;
import com.velmenix.health.protocol.model.LetterCommentResult.LetterCommentData;
import com.velmenix.health.protocol.model.LetterDetailResult;
import com.velmenix.health.protocol.model.LetterDetailResult.ImageData;
import com.velmenix.health.protocol.model.LetterDetailResult.LetterDetailData;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.widget.LoveLayout;
import com.velmenix.health.widget.ZoomImageView;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.velmenix.health.widget.htmltextview.HtmlTagHandler;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.health.widget.zxlv.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Both Handler fields are anonymous subclasses that hold this activity, and the annotation
 * silences the leak warning this would raise; they run on the thread that built the activity.
 */
@SuppressLint("HandlerLeak")
public class LetterDetailActivity extends RefreshActivity implements OnClickReplyListener, IXListViewListener {
    private static final String tag = "LetterDetailFragment";
    public static final int RESULT_CODE_REPLY = 1;

    @ViewID(R.id.ll_bottom_seekbar)
    private LinearLayout ll_bottom_seekbar;
    @ViewID(R.id.ll_show_page)
    private LinearLayout ll_show_page;
    @ViewID(R.id.ll_bottom_replay_ui)
    private LinearLayout ll_bottom_replay_ui;
    @ViewID(R.id.rl_all)
    private RelativeLayout rl_all;
    @ViewID(R.id.lv_letter)
    private XListView mLv_letter_comment;
    @ViewID(R.id.tv_reply_page2)
    private TextView tv_reply_page2;
    @ViewID(R.id.tv_page_change)
    private TextView tv_page_change;
    @ViewID(R.id.tv_next_page)
    private TextView tv_next_page;
    @ViewID(R.id.tv_previous_page)
    private TextView tv_previous_page;
    @ViewID(R.id.tv_reply)
    private TextView tv_reply;
    @ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewID(R.id.iv_collect)
    private ImageView mIv_collect;

    /**
     * Header view holding the post body, images and like button; asyRequestTop inflates a new one
     * each time, so removeHeaderView calls elsewhere only work on the copy stored here last.
     */
    private View topView;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private ImageView mIv5;
    private ImageView mIv6;
    private ImageView mIv7;
    private ImageView mIv8;
    private ImageView mIv9;
    private TextView mTv_look_all;
    @ViewID(R.id.fl_alignParentBottom)
    private FrameLayout fl_alignParentBottom;

    /**
     * Whole parsed detail response; set only when the response has detail data, and read for the
     * poster name by the reply button and by the poster-only filter.
     */
    private LetterDetailResult mLetterDetailResult;
    /**
     * Detail data of the shown post; null until letterDetailmHttpCallback succeeds, and every
     * paging method reads data.getLetterId() from it.
     */
    private LetterDetailData data;
    /**
     * Page count computed from the last comment totals; nextPage and its variants compare
     * mPageNumber with it to refuse pages past the end.
     */
    protected int totalmPageNumber = 1;
    private ArrayList<String> imagesUrl;
    /**
     * True while all comments are shown, false while only the poster's own comments are kept in
     * mLordLetterComments.
     */
    boolean mLookAll = true;

    /**
     * Filtered copy of mLetterComments that holds only comments whose answerer name equals the
     * poster name; it backs mLordAdapter.
     */
    List<LetterCommentData> mLordLetterComments = new ArrayList<LetterCommentResult.LetterCommentData>();
    LetterDetailAdapter mLordAdapter;

    /**
     * Three page counters: the page the next pull-down will load, the page the next pull-up will
     * load, and the page the next request sends; seek-bar jumps set all three to one value.
     */
    int mOnRefreshPageNumber = 1;
    int mLoadMorePageNumber = 1;
    int mPageNumber = 1;
    /**
     * Comments per page; every page count here is derived as ceil(totals / mPageSize).
     */
    int mPageSize = 10;

    /**
     * Becomes true after the first comment page arrives; letterShare does nothing until then.
     */
    boolean isNotLoading = false;
    /**
     * True when the post header is at the top of the list; onRefresh then reloads from page 1
     * instead of fetching the page before the current one.
     */
    boolean isAddHeadView = true;

    List<String> htmlList = new ArrayList<String>();

    /**
     * Screen width minus 10 dp, the target width that inline body images are scaled to.
     */
    private int width;

    /**
     * True when the seek bar runs at 100 steps per page (fewer than 100 pages, or a single page);
     * false when one step is one page.
     */
    private boolean isC100 = false;
    /**
     * Set by the button and seek-bar paths and by onRefresh to mark a request that changes the
     * page, so setLetterCommentData replaces or prepends instead of appending; reset after each
     * merge.
     */
    private boolean isHandleLoadMore = false;
    /**
     * Direction of the pending page change: true moves toward later pages and appends or replaces,
     * false moves toward earlier pages and prepends.
     */
    private boolean isUp = true;
    /**
     * Seek bar position and maximum in steps; with 100 steps per page, page 2 of 3 gives position
     * 199 and maximum 300.
     */
    private int cuPgaeNo;
    private int tPgaeNo;
    private ShareContent shareContent;
    /**
     * Comments of the loaded pages in list order; both full-list adapters are built on this same
     * list, so changes to it show after notifyDataSetChanged.
     */
    private LinkedList<LetterCommentData> mLetterComments = new LinkedList<LetterCommentResult.LetterCommentData>();
    /**
     * Comment total parsed from the last response; kept when the server sends the text "null".
     */
    private int totalsNum = 0;
    /**
     * Letter id from the detail response, sent by the collect requests and by the reply screen;
     * postId is the id taken from the launching intent.
     */
    private String mPostId;
    private int mFloorId;
    /**
     * Reply target: comment id and floor of the comment being answered, or empty and 0 when
     * replying to the post itself.
     */
    private String mRefId;
    private LetterDetailAdapter mLetterDetailAdapter;
    /**
     * Whether the post is in the user's favourites; picks between the add and the remove request
     * on the collect icon.
     */
    private boolean isFaviour = false;

    @ViewID(R.id.tv_left_time)
    private TextView tvLeftTime;
    @ViewID(R.id.seekBar1)
    private SeekBar seekBar1;
    @ViewID(R.id.fetal_click_times)
    private TextView fetalClickTimes;
    @ViewID(R.id.dianZanLoveLayout)
    private LoveLayout dianZanLoveLayout;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.shareIv, methodName = "letterShare")
    private ImageView shareIv;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.fetal_lin_home, methodName = "methodOnClick")
    private LinearLayout fetalLinHome;
    /**
     * Same object as this, kept for use as a Context inside anonymous classes.
     */
    private LetterDetailActivity letterDetailActivity;
    private String mPosterName;

    private Animation top_btmAnimation;

    // 添加收藏的回调
    VolleyUtil.HttpCallback mHttpCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            // On success ends the post screen through a broadcast, shows the collected icon and
            // flips isFaviour so the next tap removes the favourite.
            ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
            if (info.isResponseOk()) {
                // 结束社区发帖活动
                Intent intent = new Intent("action_finsih_post_activity");
                // Sent as a global broadcast, the same way as in the removal callback below.
                sendBroadcast(intent);
                mIv_collect.setBackgroundResource(R.drawable.ic_collected);
                showToast("添加收藏成功！");
                isFaviour = true;
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * Callback for removing the favourite; it restores the empty icon and clears isFaviour, and on
     * a failed response asks the user to log in.
     */
    VolleyUtil.HttpCallback mHttpRemoveCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
            if (info.isResponseOk()) {
                // 结束社区发帖活动
                Intent intent = new Intent("action_finsih_post_activity");
                sendBroadcast(intent);
                mIv_collect.setBackgroundResource(R.drawable.ic_collect);
                showToast("取消收藏成功！");
                isFaviour = false;
            } else {
                showToast("请登录！");
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };
    /**
     * Guard against overlapping pull-up or pull-down loads; cleared after each merge or when
     * nextPage rejects a page.
     */
    private boolean isLoading = false;
    /**
     * Marks that a comment response has already set the list adapter, so asyRequestTop does not
     * install a blank adapter over it.
     */
    private boolean loadComm = false;
    /**
     * Page picked on the seek bar, always at least 1; also used to put the seek bar back after
     * each comment response.
     */
    private int currseekbarpage = 1;
    /**
     * Receiver for global refresh broadcasts, registered in onCreate and removed in onDestroy.
     */
    private BroadcastReceiver mRefreshReceiver = null;
    String[] specialPhoneMembers = new String[]{
            "13000000001",
            "13000000002",
            "13000000003"
    };

    private boolean isAdded = false;
    /**
     * Value read from SystemConfig or SharedPreferences in onCreate; while it equals "2" or "3",
     * mhandler ignores every counter message.
     */
    private String stateflag = "";
    /**
     * Turns counter service broadcasts, forwarded by myClickReceiver, into panel updates: what 1
     * shows the count, 2 shows the count and time left, 3 hides the panel, 4 shows a done toast.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (TextUtils.equals("2", stateflag) || TextUtils.equals("3", stateflag)) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // arg2 carries acceptTimes from the click callback; arg1 carries clickTimes
                    // and is not shown.
                    fetalClickTimes.setText(msg.arg2 + "");
                    break;
                case 2:
                    if (fetalLinHome.getVisibility() == View.GONE)
                        fetalLinHome.setVisibility(View.VISIBLE);
                    Bundle bundle2 = msg.getData();
                    int clickTimes = bundle2.getInt("acceptTimes");
                    int Residualtime = bundle2.getInt("Residualtime");
                    // Formats remaining seconds as two-digit minutes and seconds; 125 gives 2 and
                    // 5, both padded with a leading zero, so "02:05".
                    tvLeftTime.setText("" + (Residualtime / 60 > 9 ? Residualtime / 60 : ("0" + Residualtime / 60)) + ":" + (Residualtime % 60 > 9 ? Residualtime % 60 : ("0" + Residualtime % 60)));
                    fetalClickTimes.setText(clickTimes + "");
                    break;
                case 3:
                    if (fetalLinHome.getVisibility() == View.VISIBLE)
                        fetalLinHome.setVisibility(View.GONE);

                    break;
                case 4:
                    showToast("记录完成");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_detail);
        // Screen width minus a 10 dp margin, e.g. 1080 px minus 30 px at 3x density gives 1050 px
        // for inline images.
        width = getResources().getDisplayMetrics().widthPixels - CommonUtil.dip2px(10, this);
        // Hands the activity's gesture detector to the list so its swipes are seen; content_ll
        // feeds the same detector.
        mLv_letter_comment.gestureDetector = gestureDetector;
        // Any touch on the page or the list hides the page-jump panel, and the listener returns
        // false so the touch goes on as usual.
        rl_all.setOnTouchListener(moOnTouchListener);
        mLv_letter_comment.setOnTouchListener(moOnTouchListener);
        // Consumes every touch on the panel so the touch does not fall through to rl_all, whose
        // listener would hide it.
        ll_show_page.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mIv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LetterDetailActivity.this.finish();
                LetterDetailActivity.this.overridePendingTransition(
                        R.anim.push_right_out, R.anim.push_right_in);
            }
        });
        mTv_title.setText(R.string.letter_detail);
        mIv_collect.setVisibility(View.VISIBLE);
        shareIv.setVisibility(View.VISIBLE);
        // Creates the receiver once; it has to exist before registerReceiver below and is
        // unregistered in onDestroy.
        if (mRefreshReceiver == null) {
            mRefreshReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A refresh broadcast jumps to the last known page through
                    // notificationActivity.
                    if (intent.getAction().equals("action_refresh_fragment")) {
                        notificationActivity();
                    }
                    if (intent.getAction().equals("action_refresh_fragment2")) {
                        // Stores the push flag that onResume checks to reload the whole post.
                        isPush = intent.getBooleanExtra("is_push", false);
                    }
                }
            };
        }
        letterDetailActivity = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_fragment");
        // Registered with the system rather than LocalBroadcastManager, unlike myClickReceiver.
        this.registerReceiver(mRefreshReceiver, filter);
        mLv_letter_comment.setPullLoadEnable(true);
        mLv_letter_comment.setXListViewListener(this);
        // initData starts the detail request; the page buttons and seek bar below read data only
        // after that response arrives.
        initData();
        setListeners();

        tv_page_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page-jump panel only when there is more than one page, and swaps it
                // with the reply bar so only one of them is active.
                if (TotalPageNo > 1 && ll_show_page.getVisibility() == View.GONE) {
                    ll_show_page.setVisibility(View.VISIBLE);
                    ll_show_page.setEnabled(true);
                    ll_bottom_replay_ui.setVisibility(View.GONE);
                    ll_bottom_replay_ui.setEnabled(false);
                }
            }
        });

        // The seek bar picks a page while it is dragged, and the jump is done only when the drag
        // ends.
        seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                isAddHeadView = false;
                // Jumps only when the picked page differs, and not while another page change is
                // running; isUp is true when the target page comes after the current one.
                if (mPageNumber != currseekbarpage) {
                    isUp = (mPageNumber < currseekbarpage) ? true : false;
                    if (!isHandleLoadMore) {
                        mLv_letter_comment.setVisibility(View.GONE);
                        // All three counters move to the target page so later pull-up and
                        // pull-down steps start from it.
                        mPageNumber = currseekbarpage;
                        mLoadMorePageNumber = currseekbarpage;
                        mOnRefreshPageNumber = currseekbarpage;
                        if (isUp)
                            nextPageThere();
                        else
                            previousPageThere();
                        tv_page_change.setText(currseekbarpage + "/"
                                + TotalPageNo + "页");
                        tv_reply_page2.setText(currseekbarpage + "/"
                                + TotalPageNo);
                    }
                }
                // Snaps the thumb to the page boundary; page 3 at 100 steps per page sets progress
                // 300.
                if (isC100) {
                    seekBar1.setProgress(currseekbarpage * 100);
                } else {
                    seekBar1.setProgress(currseekbarpage);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Turns progress into a page number and shows it in the page label while dragging.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                currseekbarpage = 0;
                // 页数较少时进度按每页100刻度换算
                if (isC100) {
                    // Rounds up to the next page; progress 250 gives (250 + 99) / 100 = 3, and 0
                    // gives 0, which falls back to page 1.
                    currseekbarpage = (progress + 99) / 100 > 0 ? (progress + 99) / 100 : 1;
                } else {
                    currseekbarpage = progress != 0 ? progress : 1;
                }
                tv_reply_page2.setText(currseekbarpage + "/"
                        + TotalPageNo + "页");
            }
        });


        tv_next_page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLv_letter_comment.setVisibility(View.GONE);
                isAddHeadView = false;
                nextPageTwo();
            }
        });

        tv_previous_page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLv_letter_comment.setVisibility(View.GONE);
                isAddHeadView = false;
                previousPageTwo();
            }
        });

        // Header texts for the first page, which a pull-down can only refresh; setPageBtn changes
        // them when deeper pages are shown.
        mLv_letter_comment.setTimewTip("上次加载时间:");
        mLv_letter_comment.mHeaderView.isUpdate = true;
        mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
        mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
        mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";
        // The SharedPreferences value is read only when SystemConfig has none.
        stateflag = (String) SystemConfig.getObject("key_babe_state");
        if (TextUtils.isEmpty(stateflag)) {
            stateflag = SPUtils.getSP().getString("key_babe_state", "");
        }
    }

    /**
     * Removes this post's id from the stored unread lists kept as JSON string arrays in
     * SharedPreferences; intent extra flag chooses which list.
     */
    private void clearRedDot() {
        int flag = getIntent().getIntExtra("flag", -1);
        // flag missing (-1) clears the id from both lists, 0 only from the public list, 1 only
        // from the reply list.
        if (flag == -1) {
            String SP_PUBLIC_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_PUBLIC_LETTER", "[]");
            assert SP_PUBLIC_LETTER != null;
            // Substring test first, so the JSON is parsed and written back only when the id may be
            // present; remove then drops the first exact match.
            if (SP_PUBLIC_LETTER.contains(postId)) {
                Gson gson = new Gson();
                ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
                jList.remove(postId);
                // Written back with ArrayList.toString, which gives bracketed, comma-separated
                // text and not Gson's own JSON output.
                SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_LETTER", jList.toString());
            }
            String SP_REPLY_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_REPLY_LETTER", "[]");
            assert SP_REPLY_LETTER != null;
            if (SP_REPLY_LETTER.contains(postId)) {
                Gson gson = new Gson();
                ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
                jList.remove(postId);
                SPUtils.put(WishCloudApplication.application, "SP_REPLY_LETTER", jList.toString());
            }
        } else if (flag == 0) {
            String SP_PUBLIC_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_PUBLIC_LETTER", "[]");
            Log.e("SP_PUBLIC_LETTER", SP_PUBLIC_LETTER + "");
            assert SP_PUBLIC_LETTER != null;
            if (SP_PUBLIC_LETTER.contains(postId)) {
                Gson gson = new Gson();
                ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
                jList.remove(postId);
                SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_LETTER", jList.toString());
            }
        } else if (flag == 1) {
            String SP_REPLY_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_REPLY_LETTER", "[]");
            assert SP_REPLY_LETTER != null;
            if (SP_REPLY_LETTER.contains(postId)) {
                Gson gson = new Gson();
                ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
                jList.remove(postId);
                SPUtils.put(WishCloudApplication.application, "SP_REPLY_LETTER", jList.toString());
            }
        }
    }

    /**
     * Shared by rl_all and the list: the first touch closes the page panel and brings back the
     * reply bar.
     */
    private OnTouchListener moOnTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (ll_show_page.getVisibility() == View.VISIBLE) {
                ll_show_page.setVisibility(View.GONE);
                ll_show_page.setEnabled(false);
                ll_bottom_replay_ui.setVisibility(View.VISIBLE);
                ll_bottom_replay_ui.setEnabled(true);
            }
            return false;
        }
    };

    /**
     * Reads launch extras and starts loading; when the intent has no "isAdded" extra, a non-blank
     * circle id starts a membership check.
     */
    private void initData() {
        isAdded = getIntent().getBooleanExtra("isAdded", false);
        if (!isAdded) {
            String KEY_SNSID = getIntent().getStringExtra("key_snsid");
            if (KEY_SNSID != null && !"".equals(KEY_SNSID.trim())) {
                initIFAddCircle(KEY_SNSID);
            }
        }

        // 请求数据
        postId = getIntent().getStringExtra("post_id");
        // Detail request with the current token; its callback builds the header and then loads the
        // first comment page.
        VolleyUtil.get(UrlConfig.getLetterDetailUrl(CommonUtil.getToken(), postId), null,
                letterDetailmHttpCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("isPush2", isPush + "");
        // A push flag set by a broadcast reloads the post from page 1 once, then is cleared.
        if (isPush) {
            isPush = false;
            refreshData();
        }
        if (fetalLinHome.getVisibility() == View.VISIBLE)
            fetalLinHome.setVisibility(View.GONE);
        // 清除红点
        clearRedDot();
        // Registered here and removed in onPause, so counter updates reach the panel only while
        // the screen is in front.
        registerLocalReceiver(myClickReceiver);
    }

    /**
     * Asks for the circle detail when a token exists; isAdded turns true only when the user
     * follows the circle, otherwise a toast says replying is not possible.
     */
    private void initIFAddCircle(String circleId) {
        if (CommonUtil.getToken() != null) {
            getRequest(UrlConfig.getCircleDetailUrl(circleId, CommonUtil.getToken()), new HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    CircleDetailResult result = new JsonParser(response).parse(CircleDetailResult.class);
                    if (result.isResponseOk() && result.getCircleDetailData().isAttentioned()) {
                        isAdded = true;
                    } else {
                        showToast("您还没加入圈子哦，不能回复！");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                }
            });
        }
    }

    /**
     * Jumps to the last page known from the previous totals and reloads it with
     * setLetterCommentData2, rebuilding the header first when the first page is shown without one.
     */
    protected void notificationActivity() {
        mPageNumber = totalmPageNumber;
        mLoadMorePageNumber = totalmPageNumber;
        mOnRefreshPageNumber = totalmPageNumber;
        tv_page_change.setText(mPageNumber + "/" + totalmPageNumber + "页");
        // Nothing is requested before the detail has arrived, because the request needs the letter
        // id.
        if (data != null && data.getLetterId() != null) {
            if (mPageNumber == 1 && !isAddHeadView) {
                asyRequestTop();
                isAddHeadView = true;
            }
            getRequest(UrlConfig.getCommentsUrlByLetterId(mPageNumber,
                    mPageSize, data.getLetterId()), new AbshttpCallback(
                    mToaster) {
                @Override
                public void onResponse(String url, String response) {
                    LetterCommentResult result = new JsonParser(response)
                            .parse(LetterCommentResult.class);
                    if (result != null && result.isResponseOk()) {
                        try {
                            try {
                                // The totals are parsed twice: into totalsNum, and into
                                // totalmPageNumber with a floor of 1; 25 comments at 10 per page
                                // give 3 pages.
                                totalsNum = Integer.parseInt(result.totals);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            totalmPageNumber = Math.max(1, (Integer.parseInt(result.totals) + mPageSize - 1) / mPageSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        loadComm = true;
                        // These labels use TotalPageNo, which only asyncRequest sets, while
                        // totalmPageNumber is updated just above.
                        tv_page_change.setText(mPageNumber + "/" + TotalPageNo + "页");
                        tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);

                        // One page maps the seek bar to 100 steps with the thumb at the end;
                        // otherwise page p of n starts at (p - 1) * 100 + 99 of n * 100 when n is
                        // under 100.
                        if (TotalPageNo <= 1) {
                            isC100 = true;
                            cuPgaeNo = 100;
                            tPgaeNo = 100;
                            seekBar1.setMax(tPgaeNo);
                            seekBar1.setProgress(seekBar1.getMax());
                        } else {
                            cuPgaeNo = mPageNumber - 1 > 0 ? mPageNumber - 1 : 0;
                            tPgaeNo = TotalPageNo > 0 ? TotalPageNo : 0;
                            if (tPgaeNo < 100) {
                                isC100 = true;
                                cuPgaeNo = cuPgaeNo * 100 + 99;
                                tPgaeNo = tPgaeNo * 100;
                            }
                            seekBar1.setProgress(cuPgaeNo);
                            seekBar1.setMax(tPgaeNo);
                        }
                        // Both branches above are then overridden by the seek bar page, so the
                        // thumb always follows currseekbarpage.
                        if (isC100) {
                            seekBar1.setProgress(currseekbarpage * 100);
                        } else {
                            seekBar1.setProgress(currseekbarpage);
                        }
                        if (mLv_letter_comment.getVisibility() == View.GONE) {
                            mLv_letter_comment.setVisibility(View.VISIBLE);
                        }
                        // The returned page replaces the list content instead of being added to
                        // it.
                        setLetterCommentData2(result.getLetterCommentDatas());
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    super.onErrorResponse(url, error);
                }
            });
        }
    }

    /**
     * Replaces mLetterComments with one page and scrolls to its end; an empty or null page leaves
     * the list cleared but does not redraw it.
     */
    protected void setLetterCommentData2(List<LetterCommentData> list) {
        // Cleared first, so only the given page remains and no older pages are kept.
        mLetterComments.clear();
        if (list != null && list.size() > 0) {
            if (mLookAll) {
            }
            if (mLetterDetailAdapter == null) {
                mLetterComments.addAll(list);
                mLetterDetailAdapter = new LetterDetailAdapter<>(
                        mLetterComments, this, handler);
                mLetterDetailAdapter.setOnclickReplyListener(this);
                mLv_letter_comment.setAdapter(mLetterDetailAdapter);
            } else {
                mLetterComments.addAll(list);
                mLetterDetailAdapter.notifyDataSetChanged();
            }

            // Past page 1 the post header is removed so only comments are listed.
            if (mPageNumber != 1) {
                mLv_letter_comment.removeHeaderView(topView);
                mLv_letter_comment.removeHeaderView(commentView);
            }

            setPageBtn();
            // On or past the last page the footer used for pull-up loading is removed, otherwise
            // it is added back.
            if (mPageNumber >= TotalPageNo) {
                mLv_letter_comment.removemFooterView();
            } else {
                mLv_letter_comment.addmFooterView();
            }
            // Posted so the selection happens after the list has laid out the new rows; with 5
            // comments it selects position 5, with 2 it selects 3.
            mLv_letter_comment.post(new Runnable() {
                @Override
                public void run() {
                    if (mLetterComments.size() > 2) {
                        mLv_letter_comment.setSelection(mLetterComments
                                .size());
                    } else {
                        mLv_letter_comment.setSelection(mLetterComments
                                .size() + 1);
                    }
                }
            });
            isLoading = false;
            // Pull-up is turned off after this jump; the page buttons stay available.
            mLv_letter_comment.setPullLoadEnable(false);
        }
    }

    @Override
    protected void setListeners() {
        // Replying to the post itself: no reference comment, floor 0, and the poster's name as the
        // target before the login check.
        tv_reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefId = "";
                mFloorId = 0;
                if (mLetterDetailResult != null) {
                    mPosterName = mLetterDetailResult.getLetterDetailData()
                            .getPosterName();
                    jump2LoginIfNeed(0);
                }
            }
        });

        // Toggles the favourite with the letter id from the detail; with no token it opens the
        // phone-login screen instead.
        mIv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 加收藏
                if (CommonUtil.getToken() != null) {
                    if (!isFaviour) {
                        getRequest(UrlConfig.getAddFavoritesUrl(CommonUtil.getToken(), mPostId, "post"),
                                mHttpCallback);
                    } else {
                        getRequest(UrlConfig.getRemoveFavoritesUrl(CommonUtil.getToken(), mPostId),
                                mHttpRemoveCallback);
                    }
                } else {
                    launchActivity(InputPhoneActivity.class);
                }
            }
        });
    }

    /**
     * Rebuilds the header and requests the current page; it needs data to be set.
     */
    private void loadPageData() {
        asyRequestTop();
        asyncRequest(data.getLetterId());
    }

    private View commentView;

    /**
     * Inflates a new header from data, starts the advert request, lays out the body and images,
     * wires like, copy and poster-only buttons, then adds the header views to the list.
     */
    private void asyRequestTop() {
        topView = View.inflate(this.letterDetailActivity, R.layout.item_letter_top, null);
        commentView = View.inflate(this.letterDetailActivity, R.layout.item_all_comment, null);
        ExpandNetworkImageView Eniv1 = (ExpandNetworkImageView) topView
                .findViewById(R.id.eniv1);
        mTv_look_all = (TextView) topView
                .findViewById(R.id.tv_look_all);
        TextView mTv_look = (TextView) topView
                .findViewById(R.id.tv_look);
        TextView mTv_reply2 = (TextView) topView
                .findViewById(R.id.tv_reply2);
        TextView mTv_username = (TextView) topView
                .findViewById(R.id.tv_username);
        TextView mTv_leve = (TextView) topView
                .findViewById(R.id.top_leve);
        TextView mTv_time = (TextView) topView
                .findViewById(R.id.tv_time);
        TextView mTv_subject = (TextView) topView
                .findViewById(R.id.tv_subject);
        LinearLayout content_ll = (LinearLayout) topView.findViewById(R.id.id_content_ll);
        TextView mTv_dianzan = (TextView) topView.findViewById(R.id.dianZan);
        LinearLayout ll_dianzan = (LinearLayout) topView.findViewById(R.id.ll_dianzan);

        ZoomImageView privateImage = (ZoomImageView) topView.findViewById(R.id.goto_private_doctor);
        ApiParams params = new ApiParams();
        params.with("position", "post");
        // Advert request for the post position; a photo, when present, is shown through MainWorker
        // and its tap goes to the advert link through CommonTool.
        getRequest("http://www.hospital.example:8686/mom/api/advertisement/getAdvertisement", params, new HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                AdHome advertisement = WishCloudApplication.getInstance().getGson().fromJson(response, AdHome.class);
                if (advertisement != null) {
                    final AdHome.ADData data = advertisement.data;
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.photo) && !"".equals(data.photo)) {
                            MainWorker.post(new Runnable() {
                                @Override
                                public void run() {
                                    privateImage.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/mom" + data.photo, privateImage);
                                }
                            });
                            // The click listener is set on the callback thread, while the image is
                            // shown through MainWorker.
                            privateImage.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String link = data.link;
                                    CommonTool.getInstance().marqueeListClickCallback(LetterDetailActivity.this, link);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
        // The body is split into lines and each line is rendered as its own HTML TextView.
        parseHtml(data.getContent());
        stokeView(content_ll);

        TableRow mTr1 = (TableRow) topView.findViewById(R.id.tr1);
        TableRow mTr2 = (TableRow) topView.findViewById(R.id.tr2);
        TableRow mTr3 = (TableRow) topView.findViewById(R.id.tr3);
        mIv1 = (ImageView) topView.findViewById(R.id.iv1);
        mIv2 = (ImageView) topView.findViewById(R.id.iv2);
        mIv3 = (ImageView) topView.findViewById(R.id.iv3);
        mIv4 = (ImageView) topView.findViewById(R.id.iv4);
        mIv5 = (ImageView) topView.findViewById(R.id.iv5);
        mIv6 = (ImageView) topView.findViewById(R.id.iv6);
        mIv7 = (ImageView) topView.findViewById(R.id.iv7);
        mIv8 = (ImageView) topView.findViewById(R.id.iv8);
        mIv9 = (ImageView) topView.findViewById(R.id.iv9);

        mTv_look_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between all comments and the poster's only; poster-only filters just
                // the loaded comments by answerer name and puts a new adapter on the list.
                if (mLookAll) {
                    mLookAll = false;
                    mTv_look_all.setText(getText(R.string.look_all));
                    mLordLetterComments.clear();
                    if (mLetterComments != null) {
                        String name = mLetterDetailResult.getLetterDetailData().getPosterName();
                        int size = mLetterComments.size();
                        for (int i = 0; i < size; i++) {
                            LetterCommentResult.LetterCommentData data = mLetterComments.get(i);
                            // Matches by display name, so any commenter with the same name as the
                            // poster is also kept.
                            if (name.equals(data.getAnswererName())) {
                                mLordLetterComments.add(data);
                            }
                        }
                        mLordAdapter = new LetterDetailAdapter<>(
                                mLordLetterComments, LetterDetailActivity.this, handler);
                        mLordAdapter.setOnclickReplyListener(LetterDetailActivity.this);
                        mLv_letter_comment.setAdapter(mLordAdapter);
                    }
                } else {
                    // Back to all comments: a new adapter on the full list, which replaces
                    // mLetterDetailAdapter.
                    mLookAll = true;
                    mLetterDetailAdapter = new LetterDetailAdapter<>(
                            mLetterComments, LetterDetailActivity.this, handler);
                    mLetterDetailAdapter.setOnclickReplyListener(LetterDetailActivity.this);
                    mLv_letter_comment.setAdapter(mLetterDetailAdapter);
                    mTv_look_all.setText(getText(R.string.only_look_lord));
                }
            }
        });

        // Poster avatar is drawn as a circle with a default head image; tapping it opens that
        // poster's personal page by poster id.
        ImageParam param2 = new ImageParam(0,
                ImageParam.Type.Circle);
        param2.defaultImageResId = R.drawable.default_mother_head;

        Log.v("link", "photourl=" + data.getPhotoUrl());
        VolleyUtil.loadImage(data.getPhotoUrl(), Eniv1,
                param2);
        Eniv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("motherId", data.getPosterId());
                Intent intent = new Intent(LetterDetailActivity.this, OhterPersonalCenterActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mTv_username.setText(data.getPosterName());
        mTv_leve.setText(data.getlevelName());
        mTv_dianzan.setText("" + data.supportCount);
        // Touches on the body go to the shared gesture detector, and returning false still lets
        // the list scroll.
        content_ll.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // Likes the post; status "200" shows supportCount plus one and starts the heart animation
        // through handler, any other status says it was liked already.
        ll_dianzan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ApiParams params = new ApiParams();
                params.with("token", CommonUtil.getToken());
                params.with("id", data.getLetterId());
                params.with("type", "post");
                VolleyUtil.get("http://www.hospital.example:8686/sns/api/post2/support", params, LetterDetailActivity.this, new HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        Log.v("link", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if ("200".equals(status)) {
                                // The count is shown from the original supportCount, so repeated
                                // successes still show one more than loaded.
                                mTv_dianzan.setText(data.supportCount + 1 + "");
                                handler.sendEmptyMessage(100);
                            } else {
                                Toaster.show(LetterDetailActivity.this, "您已经祝福过了");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        showToast("网络异常");
                    }
                });
            }
        });

        // Tapping the header opens a reply / copy / cancel dialog; only result 2 acts, copying the
        // raw post content to the clipboard.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showCommonDialog3(LetterDetailActivity.this, "回复",
                        "复制文本信息", "取消", false, true, true, new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogId) {
                                switch (dialogId) {
                                    case 2:
                                        if (data != null) {
                                            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            clip.setText(data.getContent());
                                            Toaster.show(LetterDetailActivity.this, "已复制");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
            }
        });


        mTv_subject.setText(data.getSubject());
        mTv_time.setText(data.getPostingDate());
        if (!TextUtils.isEmpty(data.getReadTimes())) {
            mTv_look.setText(data.getReadTimes());
        }
        mTv_reply2.setText(String.valueOf(data.getCommentCount()));
        // Grid images are loaded only when the post has at least one.
        if (data.getImageData() != null && data.getImageData().size() > 0) {
            loadExtraImage(data.getImageData(), mTr1, mTr2, mTr3);
        }

        // The collect icon and isFaviour are set from the server flag each time the header is
        // rebuilt.
        isFaviour = data.isCollected();
        if (data.isCollected()) {
            mIv_collect.setBackgroundResource(R.drawable.ic_collected);
        } else {
            mIv_collect.setBackgroundResource(R.drawable.ic_collect);
        }
        if (topView != null && mLv_letter_comment != null) {
            // Until a comment response sets an adapter, an empty one is installed so the list
            // shows the header rows.
            if (!loadComm) {
                mLv_letter_comment.setAdapter(new LetterDetailAdapter<>(
                        mLetterComments, LetterDetailActivity.this, handler));
                loadComm = true;
            }
            // Header views are added on every call; callers remove older headers before adding a
            // rebuilt one.
            mLv_letter_comment.addHeaderView(topView);
            mLv_letter_comment.addHeaderView(commentView);
        }
        // The bottom bar appears only once a post header exists.
        fl_alignParentBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Requests comment page mPageNumber and, on success, recomputes the page counts, the page
     * labels and the seek bar before setLetterCommentData merges the rows.
     */
    private void asyncRequest(String posterId) {
        getRequest(UrlConfig.getCommentsUrlByLetterId(mPageNumber,
                mPageSize, posterId), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LetterCommentResult result = new JsonParser(response)
                        .parse(LetterCommentResult.class);
                if (result != null && result.isResponseOk()) {
                    try {
                        // The server may send the text "null" for totals; the last known totalsNum
                        // is then kept.
                        if (!"null".equals(result.totals)) {
                            totalsNum = Integer.parseInt(result.totals);
                        }
                        // Ceiling division: 23 comments at 10 per page gives (23 + 9) / 10 = 3
                        // pages; 0 comments gives 0, raised to 1 below.
                        totalmPageNumber = (totalsNum + mPageSize - 1) / mPageSize;
                        if (totalmPageNumber < 1) {
                            totalmPageNumber = 1;
                        }
                        Log.e("ssss", "totalsNum:" + totalsNum + ":" + totalmPageNumber);
                        // totalmPageNumber is already at least 1 here, so TotalPageNo always
                        // equals it after this line.
                        TotalPageNo = totalmPageNumber > 0 ? totalmPageNumber
                                : 1;

                        tv_page_change.setText(mPageNumber + "/" + TotalPageNo + "页");
                        tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);

                        // A single page uses 100 steps with the thumb at the end.
                        if (TotalPageNo <= 1) {
                            isC100 = true;
                            cuPgaeNo = 100;
                            tPgaeNo = 100;
                            seekBar1.setMax(tPgaeNo);
                            seekBar1.setProgress(seekBar1.getMax());
                        } else {
                            // For under 100 pages each page gets 100 steps; page 2 of 4 starts at
                            // 1 * 100 + 99 = 199 with a maximum of 400.
                            cuPgaeNo = mPageNumber - 1 > 0 ? mPageNumber - 1 : 0;
                            tPgaeNo = TotalPageNo > 0 ? TotalPageNo : 0;
                            if (tPgaeNo < 100) {
                                isC100 = true;
                                cuPgaeNo = cuPgaeNo * 100 + 99;
                                tPgaeNo = tPgaeNo * 100;
                            }
                            seekBar1.setProgress(cuPgaeNo);
                            seekBar1.setMax(tPgaeNo);
                        }
                        // The thumb is then set from the page chosen on the seek bar, at 100 steps
                        // per page when isC100 is set.
                        if (isC100) {
                            seekBar1.setProgress(currseekbarpage * 100);
                        } else {
                            seekBar1.setProgress(currseekbarpage);
                        }
                        if (mLv_letter_comment.getVisibility() == View.GONE) {
                            mLv_letter_comment.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even if parsing the totals failed, so sharing becomes possible once any
                    // page has arrived.
                    isNotLoading = true;
                    setLetterCommentData(result.getLetterCommentDatas());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toaster.show(letterDetailActivity, R.string.prompt_net_exception);
                super.onErrorResponse(url, error);
            }
        });
    }

    /**
     * Merges one comment page: page changes replace (isUp) or prepend (!isUp), pull-up appends, a
     * pull-down back to page 1 rebuilds, and poster-only mode keeps just the poster's rows.
     */
    private void setLetterCommentData(List<LetterCommentData> list) {
        // With a single page the list is always rebuilt from this response.
        if (TotalPageNo == 1) {
            mLetterComments.clear();
        }
        if (list != null && list.size() > 0) {
            // A later-page change drops the loaded rows so only the new page shows; an
            // earlier-page change inserts the page before the current rows.
            if (isHandleLoadMore && isUp) {
                mLetterComments.clear();
            } else if (isHandleLoadMore && !isUp) {
                mLetterComments.addAll(0, list);
            }
            if (mLookAll) {
                // A pull-down from the header clears the rows before page 1 is added again.
                if (!isHandleLoadMore && !isUp) {
                    mLetterComments.clear();
                }
                // Pull-up appends here, and a later-page change adds the page into the list
                // emptied above.
                if (isUp) {
                    mLetterComments.addAll(list);
                } else if (isAddHeadView && !isHandleLoadMore) {
                    mLetterComments.addAll(list);
                    mOnRefreshPageNumber = 1;
                }
                if (mLetterDetailAdapter == null) {
                    mLetterDetailAdapter = new LetterDetailAdapter<>(
                            mLetterComments, this, handler);
                    mLetterDetailAdapter.setOnclickReplyListener(this);
                    mLv_letter_comment.setAdapter(mLetterDetailAdapter);
                } else {
                    // Past page 1, a page change also removes the post header so the list starts
                    // with comments.
                    if (mPageNumber == 1) {
                        mLetterDetailAdapter.notifyDataSetChanged();
                    } else {
                        if (isHandleLoadMore) {
                            mLv_letter_comment.removeHeaderView(topView);
                            mLv_letter_comment.removeHeaderView(commentView);
                        }
                        mLetterDetailAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Earlier-page responses rebuild the poster-only list, later pages add to it; each
                // row is kept only if its answerer name equals the poster name.
                if (!isUp) {
                    mLordLetterComments.clear();
                }
                String name = mLetterDetailResult.getLetterDetailData()
                        .getPosterName();
                int size = list.size();

                for (int i = 0; i < size; i++) {
                    LetterCommentResult.LetterCommentData data = list.get(i);
                    if (name.equals(data.getAnswererName())) {
                        mLordLetterComments.add(data);
                    }
                }

                // The poster-only adapter is created on first use and then only refreshed.
                if (mLordAdapter == null) {
                    mLordAdapter = new LetterDetailAdapter<>(
                            mLordLetterComments, this, handler);
                    mLordAdapter.setOnclickReplyListener(this);
                    mLv_letter_comment.setAdapter(mLordAdapter);
                } else {
                    if (isHandleLoadMore) {
                        mLv_letter_comment.removeHeaderView(topView);
                        mLv_letter_comment.removeHeaderView(commentView);
                    }
                    mLordAdapter.notifyDataSetChanged();
                }
            }

        } else {
            // Empty page: past page 1 with an adapter in place this means the end was passed;
            // otherwise an adapter is installed on whatever rows remain.
            if (mLetterDetailAdapter != null && mPageNumber != 1) {
                Toaster.show(letterDetailActivity, "亲！已经是最后一页了");
                if (list != null) {
                    mLetterComments.addAll(list);
                }
                mLetterDetailAdapter.notifyDataSetChanged();
            } else {
                mLetterDetailAdapter = new LetterDetailAdapter<>(
                        mLetterComments, this, handler);
                mLetterDetailAdapter.setOnclickReplyListener(this);
                mLv_letter_comment.setAdapter(mLetterDetailAdapter);
            }
        }
        // After rows were put before the current ones, the selection moves down by the number of
        // inserted rows so the view stays on the same comment.
        if (isHandleLoadMore && !isUp) {
            mLv_letter_comment.post(new Runnable() {
                @Override
                public void run() {
                    if (list != null) {
                        mLv_letter_comment.setSelection(list.size());
                    }
                }
            });
        }
        // Cleared after every merge, so each page change affects exactly one response.
        isHandleLoadMore = false;
        setPageBtn();
        // No pull-up footer on the last page.
        if (mPageNumber >= TotalPageNo) {
            mLv_letter_comment.removemFooterView();
        } else {
            mLv_letter_comment.addmFooterView();
        }
        // Releases the load guard and stops both list spinners.
        isLoading = false;
        onLoad();
    }

    /**
     * Enables the next and previous buttons from the current page and updates the pull-down texts
     * to name the page a pull-down would load.
     */
    private void setPageBtn() {
        // A middle page has both buttons active; the header text names page mPageNumber - 1, e.g.
        // page 1 of 3 when viewing page 2.
        if (mPageNumber < TotalPageNo && mPageNumber > 1) {
            tv_next_page.setEnabled(true);
            tv_next_page.setClickable(true);
            tv_next_page
                    .setTextColor(getResources().getColor(R.color.black));
            tv_previous_page.setEnabled(true);
            tv_previous_page.setClickable(true);
            tv_previous_page.setTextColor(getResources().getColor(
                    R.color.black));

            mLv_letter_comment.mHeaderView.isUpdate = true;
            mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第"
                    + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
            mLv_letter_comment.mHeaderView.readyHit = "松手加载，第"
                    + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
            mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第"
                    + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";

        } else if (mPageNumber > 1) {
            tv_next_page.setEnabled(false);
            tv_next_page.setClickable(false);
            tv_next_page.setTextColor(getResources().getColor(
                    R.color.gray_light));
            tv_previous_page.setEnabled(true);
            tv_previous_page.setClickable(true);
            tv_previous_page.setTextColor(getResources().getColor(
                    R.color.black));

            mLv_letter_comment.mHeaderView.isUpdate = true;
            mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第"
                    + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
            mLv_letter_comment.mHeaderView.readyHit = "松手加载，第"
                    + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
            mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第"
                    + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
        } else if (mPageNumber < TotalPageNo) {
            tv_next_page.setEnabled(true);
            tv_next_page.setClickable(true);
            tv_next_page
                    .setTextColor(getResources().getColor(R.color.black));
            tv_previous_page.setEnabled(false);
            tv_previous_page.setClickable(false);
            tv_previous_page.setTextColor(getResources().getColor(
                    R.color.gray_light));

            mLv_letter_comment.mHeaderView.isUpdate = true;
            mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
            mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
            mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";
        } else {
            // A single page greys out both buttons and keeps the header texts as they were.
            tv_next_page.setEnabled(false);
            tv_next_page.setClickable(false);
            tv_next_page.setTextColor(getResources().getColor(
                    R.color.gray_light));
            tv_previous_page.setEnabled(false);
            tv_previous_page.setClickable(false);
            tv_previous_page.setTextColor(getResources().getColor(
                    R.color.gray_light));
        }
    }

    /**
     * Fills up to nine grid cells from the post's image list and opens the image browser on the
     * tapped image's index.
     */
    private void loadExtraImage(List<ImageData> list,
                                TableRow... rows) {
        if (list != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.pregnancy_default_image)
                    .showImageOnFail(R.drawable.pregnancy_default_image)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // Rebuilt on each call, so the browser gets only this post's image URLs in grid order.
            imagesUrl = new ArrayList<String>();

            int size = list.size();
            // Three cells per row: 5 images show rows 1 and 2, 7 or more show all three.
            rows[0].setVisibility(size >= 1 ? View.VISIBLE : View.GONE);
            rows[1].setVisibility(size >= 4 ? View.VISIBLE : View.GONE);
            rows[2].setVisibility(size >= 7 ? View.VISIBLE : View.GONE);

            for (int i = 0; i < size; i++) {
                final int index = i;
                // Stops after nine images, the number of grid cells getNetworkImageView can
                // return.
                if (i > 8) {
                    return;
                }
                ImageData data = list.get(i);
                ImageView eniv = getNetworkImageView(i);
                // Image paths from the server are relative and are joined to the site base before
                // loading.
                ImageLoader.getInstance().displayImage(
                        "http://www.hospital.example:8686/sns" + data.getImageUrl(), eniv, options);

                imagesUrl.add("http://www.hospital.example:8686/sns"
                        + data.getImageUrl());
                eniv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener keeps its own index copy, so the tap opens the browser at
                        // that image.
                        CommonUtil.imageBrower(letterDetailActivity, index,
                                imagesUrl);
                    }
                });
            }
        }
    }

    /**
     * Maps index 0 to 8 to the nine grid cells; any other index throws IllegalStateException.
     */
    private ImageView getNetworkImageView(int i) {
        switch (i + 1) {
            case 1:
                return mIv1;
            case 2:
                return mIv2;
            case 3:
                return mIv3;
            case 4:
                return mIv4;
            case 5:
                return mIv5;
            case 6:
                return mIv6;
            case 7:
                return mIv7;
            case 8:
                return mIv8;
            case 9:
                return mIv9;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A reply tap on a comment sets the reply target to that comment, floor and author before the
     * login check.
     */
    @Override
    public void onClickReply(View v, String CommentId, int floorId,
                             String answerName) {
        mRefId = CommentId;
        mFloorId = floorId;
        mPosterName = answerName;
        jump2LoginIfNeed(0);
    }

    /**
     * Opens the reply screen with the token and the current reply target, using bottom slide
     * animations.
     */
    protected void onLogined(LoginResultInfo info) {
        Intent intent = new Intent(letterDetailActivity, LetterReplyActivity.class);
        Bundle b = new Bundle();
        b.putString("token", info.getToken());
        b.putInt("floor", mFloorId);
        b.putString("ref", mRefId);
        b.putString("post_id", mPostId);
        b.putString("poster_name", mPosterName);
        intent.putExtras(b);
        letterDetailActivity.startActivity(intent);
        letterDetailActivity.overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_bottom_out);
    }

    /**
     * Post id from the launching intent, used for the detail URL, the unread lists and the share
     * link.
     */
    private String postId;
    private boolean isPush = false;
    /**
     * Page count shown in labels and used by the button and footer logic; only asyncRequest sets
     * it.
     */
    private int TotalPageNo = 1;

    /**
     * Reloads the post from page 1 in all-comments mode after removing the old header.
     */
    private void refreshData() {
        Log.e("刷新", "来刷洗");
        mPageNumber = 1;
        // Seeds the page count with 2, so a pull-up to page 2 passes nextPage's limit check until
        // asyncRequest reports the real count.
        totalmPageNumber = 2;
        mLetterComments.clear();
        mLookAll = true;
        if (topView != null && mLv_letter_comment != null) {
            mLv_letter_comment.removeHeaderView(topView);
        }
        loadPageData();
        onLoad();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Ignored while another load is running; otherwise pull-up moves the load-more counter one
        // page on and requests it.
        if (isLoading)
            return;
        isLoading = true;
        isUp = true;
        mLoadMorePageNumber = mLoadMorePageNumber + 1;
        mPageNumber = mLoadMorePageNumber;
        nextPage();
    }

    /**
     * Delayed 200 ms on the application handler; a page past totalmPageNumber shows an end toast
     * and undoes the counter step instead of requesting.
     */
    private void nextPage() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            public void run() {
                if (mPageNumber > totalmPageNumber) {
                    Toaster.show(letterDetailActivity, "已经是最后一页了！");
                    mPageNumber = totalmPageNumber;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                    isHandleLoadMore = false;
                    isUp = true;
                    isLoading = false;
                    // Undoes the step made in onLoadMore so the next pull-up asks for the same
                    // page again.
                    mLoadMorePageNumber--;
                    mLv_letter_comment.setPullLoadEnable(false);
                    onLoad();
                } else
                    asyncRequest(data.getLetterId());

            }
        }, 200);
    }

    /**
     * Next button: moves all three counters one page on, and past the last page only shows the end
     * toast; otherwise the next page replaces the current rows.
     */
    private void nextPageTwo() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            public void run() {
                mLoadMorePageNumber = mLoadMorePageNumber + 1;
                mPageNumber = mLoadMorePageNumber;
                mOnRefreshPageNumber = mLoadMorePageNumber;

                if (mPageNumber > totalmPageNumber) {
                    Toaster.show(letterDetailActivity, "已经是最后一页了！");
                    mPageNumber = totalmPageNumber;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                    isHandleLoadMore = false;
                    isLoading = false;
                } else {
                    isHandleLoadMore = true;
                    isUp = true;
                    isLoading = false;
                    asyncRequest(data.getLetterId());
                    mLv_letter_comment.setPullLoadEnable(true);
                }
            }
        }, 200);
    }

    /**
     * Seek-bar jump to a later page: the counters were already set by onStopTrackingTouch, so this
     * only checks the limit and requests.
     */
    private void nextPageThere() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            public void run() {
                if (mPageNumber > totalmPageNumber) {
                    Toaster.show(letterDetailActivity, "已经是最后一页了！");
                    mPageNumber = totalmPageNumber;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                    isHandleLoadMore = false;
                    isLoading = false;
                } else {
                    isHandleLoadMore = true;
                    isUp = true;
                    isLoading = false;
                    asyncRequest(data.getLetterId());
                }
            }
        }, 200);
    }

    /**
     * Stops both pull spinners and stamps the header with the current time.
     */
    private void onLoad() {
        mLv_letter_comment.stopRefresh();
        mLv_letter_comment.stopLoadMore();
        mLv_letter_comment.setRefreshTime(CommonUtil.getCurrentDate());
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Pull-down loads the page before the current one, or resets to page 1 when the post
        // header is already shown.
        if (isLoading) {
            return;
        }
        isLoading = true;
        isHandleLoadMore = true;
        isUp = false;
        // With the header visible all counters go back to 1 and the rows are rebuilt rather than
        // prepended.
        if (isAddHeadView) {
            mOnRefreshPageNumber = 1;
            mLoadMorePageNumber = 1;
            mPageNumber = 1;
            isUp = false;
            isHandleLoadMore = false;
        } else {
            // Without the header one page back is loaded; from page 3 this requests page 2 and
            // prepends it.
            mOnRefreshPageNumber--;
            mPageNumber = mOnRefreshPageNumber;
        }

        // Back at page 1 without a header, the detail is fetched again, which rebuilds the header
        // and reloads page 1.
        if (mPageNumber == 1 && !isAddHeadView) {
            getRequest(
                    UrlConfig.getLetterDetailUrl(CommonUtil.getToken(), postId),
                    letterDetailmHttpCallback);
            isAddHeadView = true;
        } else {
            previousPage();
        }
    }

    /**
     * Loads mPageNumber after 200 ms, first clamping values below 1 to page 1 and fetching the
     * detail when the header is missing.
     */
    private void previousPage() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            public void run() {
                if (mPageNumber < 1) {
                    mPageNumber = 1;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                    if (!isAddHeadView) {
                        getRequest(UrlConfig.getLetterDetailUrl(
                                CommonUtil.getToken(), postId),
                                letterDetailmHttpCallback);
                        isAddHeadView = true;
                    }
                }
                mLv_letter_comment.setPullLoadEnable(true);
                asyncRequest(data.getLetterId());
            }
        }, 200);
    }

    /**
     * Previous button: steps all counters one page back unless already below 1, marks a page
     * change and requests.
     */
    private void previousPageTwo() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            public void run() {
                if (mPageNumber < 1) {
                    mPageNumber = 1;
                    isHandleLoadMore = true;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                } else {
                    // From page 3 this moves every counter to 2.
                    mPageNumber--;
                    mLoadMorePageNumber--;
                    mOnRefreshPageNumber--;
                    isHandleLoadMore = true;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                }

                mLv_letter_comment.setPullLoadEnable(true);
                asyncRequest(data.getLetterId());
            }
        }, 200);
    }

    /**
     * Seek-bar jump to an earlier page: counters are already set, so values below 1 are clamped
     * and the page is requested as a page change.
     */
    private void previousPageThere() {
        WishCloudApplication.handler.postDelayed(new Runnable() {
            public void run() {
                if (mPageNumber < 1) {
                    mPageNumber = 1;
                    mLoadMorePageNumber = 1;
                    isHandleLoadMore = true;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                } else {
                    isHandleLoadMore = true;
                    mLv_letter_comment.setVisibility(View.VISIBLE);
                }

                mLv_letter_comment.setPullLoadEnable(true);
                asyncRequest(data.getLetterId());
            }
        }, 200);
    }

    public void collect(View v) {
        jump2LoginIfNeed();
    }

    /**
     * Unregisters the global refresh receiver that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRefreshReceiver != null) {
            letterDetailActivity.unregisterReceiver(mRefreshReceiver);
        }
    }

    /**
     * Pairs with the registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterLocalReceiver(myClickReceiver);
    }

    /**
     * Sharing waits for the first comment response; the dialog gets the cached share content.
     */
    public void letterShare(View view) {
        if (isNotLoading) {
            ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
        }
    }

    /**
     * The floating panel sends a click action to the counter service; its replies come back
     * through myClickReceiver.
     */
    public void methodOnClick(View view) {
        switch (view.getId()) {
            case R.id.fetal_lin_home: {
                Intent clickIntent = new Intent(this, FetalQuickenService.class);
                clickIntent.setAction("click_action");
                startService(clickIntent);
                break;
            }
        }
    }

    /**
     * Builds the share data once and reuses it; the text is the body's visible text with all
     * whitespace removed.
     */
    private ShareContent getShareContent() {
        if (shareContent == null) {
            Document  doc = Jsoup.parseBodyFragment(data.getContent());
            Element ele = doc.body();
            String str = ele.text();

            this.shareContent = new ShareContent();
            String shareUrl = "http://www.hospital.example:8686/sns/api/post2/share/" + postId;
            // An empty subject or an empty body text falls back to a fixed default text.
            this.shareContent.shareTitle = (TextUtils.isEmpty(data.getSubject()) ? "国内首个与医院深度整合的孕幼移动服务平台" : data.getSubject());
            this.shareContent.titleUrl = shareUrl;
            this.shareContent.url = shareUrl;
            this.shareContent.text = (TextUtils.isEmpty(str.replaceAll("\\s", "")) ? "国内首个与医院深度整合的孕幼移动服务平台" : str.replaceAll("\\s", ""));
            this.shareContent.site = "互联网医院";
            this.shareContent.siteUrl = shareUrl;
        }
        return this.shareContent;
    }

    /**
     * Listens locally for the counter service's running, click, stop and save actions.
     */
    public void registerLocalReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter("service_running_action");
        filter.addAction("service_click_callback_action");
        filter.addAction("service_stop_callback_action");
        filter.addAction("service_save_success_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Turns each counter service broadcast into a mhandler message, so all panel updates happen
     * inside handleMessage.
     */
    private BroadcastReceiver myClickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Click callbacks send what 1 with clickTimes in arg1 and acceptTimes in arg2.
                if (TextUtils.equals(intent.getAction(), "service_click_callback_action")) {
                    Bundle bundle = intent.getExtras();
                    int clicktimes = bundle.getInt("clickTimes");
                    int acceptTimes = bundle.getInt("acceptTimes");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = clicktimes;
                    msg.arg2 = acceptTimes;
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_running_action")) {
                    Bundle bundle = intent.getExtras();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.setData(bundle);
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_stop_callback_action")) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_save_success_action")) {
                    Bundle bundle = intent.getExtras();
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.setData(bundle);
                    mhandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Only what 100, sent after a successful like, is handled here and plays the heart animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: {
                    dianZanLoveLayout.addLove();
                    break;
                }
            }
        }
    };
    /**
     * Detail response: keeps the result, takes the letter id for collect and reply, rebuilds the
     * header and then loads the current comment page.
     */
    VolleyUtil.HttpCallback letterDetailmHttpCallback = new HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            LetterDetailResult result = new JsonParser(response)
                    .parse(LetterDetailResult.class);
            // A response without detail data leaves the screen unchanged.
            if (result != null) {
                LetterDetailData detailData = result.getLetterDetailData();
                Log.v("link", "detailData=" + response);
                if (detailData != null) {
                    mLetterDetailResult = result;
                    mPostId = mLetterDetailResult.getLetterDetailData()
                            .getLetterId();
                    data = mLetterDetailResult.getLetterDetailData();
                    asyRequestTop();
                    asyncRequest(mLetterDetailResult.getLetterDetailData()
                            .getLetterId());
                }

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    /**
     * Splits the post HTML into lines that stokeView renders one TextView each.
     */
    private void parseHtml(String html) {
        StringBuilder sb = new StringBuilder(html);
        // Appending a newline changes nothing in the split, since String.split drops trailing
        // empty strings.
        sb.append("\n");
        String[] htmlArrays = sb.toString().split("\\n");
        htmlList = Arrays.asList(htmlArrays);
    }

    /**
     * Builds one TextView per HTML line, skipping lines that are exactly "<body>", and loads
     * inline images into drawables that are filled in when they arrive.
     */
    private void stokeView(LinearLayout container) {
        container.removeAllViews();
        for (int i = 0; i < htmlList.size(); i++) {
            String line = htmlList.get(i);
            if ("<body>".equals(line)) {
                continue;
            }
            TextView tv = new TextView(this);
            tv.setPadding(4, 4, 4, 4);
            tv.setTextColor(getResources().getColor(R.color.black));
            container.addView(tv);
            tv.setText(Html.fromHtml(line, new ImageGetter() {
                public Drawable getDrawable(String url) {
                    final ArrayList<String> imgUrlList = new ArrayList<>();
                    final String url2;
                    if (url.contains("http://")) {
                        url2 = url;
                    } else {
                        url2 = "http://www.hospital.example:8686/sns" + url;
                    }
                    imgUrlList.add(url2);
                    final UrlDrawable urlDrawable = new UrlDrawable();
                    ImageLoader.getInstance().loadImage(url2, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Scales the image to the target width while keeping its ratio: 1050
                            // px target and a 525 px image give factor 2.0, a 1050 × 600 px
                            // bitmap.
                            float scaleWidth = (float) width / loadedImage.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleWidth);
                            Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                            urlDrawable.bitmap = bitmap;
                            urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            tv.invalidate();
                            // Setting the same text again makes the TextView measure the
                            // drawable's new bounds.
                            tv.setText(tv.getText());
                            // Once its image has loaded, tapping that line opens the browser for
                            // its single image.
                            tv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CommonUtil.imageBrower(LetterDetailActivity.this, 1, imgUrlList);
                                }
                            });
                        }
                    });
                    return urlDrawable;
                }
            }, new HtmlTagHandler(this)));
        }
    }

    /**
     * Placeholder returned to Html.fromHtml at once; it draws nothing until the loader sets the
     * bitmap.
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }

    }

}
