/*
 * Shows a paged list of reading items for the category given by the "ID" intent extra, requested
 * with the baby's birthday and shown in a sticky-header list that has a hand-built pull-down
 * header and a load-more footer. The first request sends no page number, and the first reply sets
 * both page cursors and totalPages once. pageNo then walks back toward page 1 on pull-down, and
 * pageNoLoaderMore walks forward toward totalPages at the bottom. The shared isUP flag records the
 * direction of the request in flight, so the single callback knows whether to append or prepend
 * and which cursor to undo on failure. Touches move the header through pull, release and
 * refreshing states by changing its top padding.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BodyGrowthAdapter;
import com.velmenix.health.adapter.BodyGrowthOtherAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.MustCICListResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.strickylistheaders.StickyListHeadersListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Description: 身体发育等栏目的列表界面
 */
public class BodyGrowthActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.mStickyListHeadersListView)
    private StickyListHeadersListView mStickyListHeadersListView;
    /**
     * Duration in milliseconds for both arrow rotations.
     */
    public static final int ROTATE_ANIM_DURATION = 160; //动画执行的时间
    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle baseTitle;
    private ProgressBar mProgressBar; //头部中的刷新动画的显示
    private ProgressBar mProgressBarFoot;
    private TextView mHintTextView; //头部 文字提醒
    private TextView mHintView;
    private ImageView mArrowImageView; // 下拉箭头
    private TextView mTvTime;
    private RotateAnimation mRotateUpAnim; //旋转动画
    private RotateAnimation mRotateDownAnim; //旋转动画
    private View mHeaderView; //头视图
    private View mFooterView;
    /**
     * Measured once in initHeaderOrFooterView; using its negative as top padding hides the header
     * completely.
     */
    private int headerViewHeight; //ListView头视图的实际高度
    /**
     * Used as negative bottom padding in STATE_HINT to collapse the footer out of view.
     */
    private int footerViewHeight;
    BodyGrowthAdapter mAdapter;
    BodyGrowthOtherAdapter mBGOAdapter;
    String pageName = BodyGrowthActivity.class.getName();
    MothersResultInfo mothersResultInfo;
    /**
     * Y of ACTION_DOWN; each move event measures the pull distance from it.
     */
    private int downY; //下拉时候的按下的位移
    /**
     * Kept current by onScroll; the pull gesture changes header state only while this is 0, that
     * is, with the list at its top.
     */
    private int firstVisibleItemPosition;//ListView的第一个Item的位置
    /**
     * Set by onScroll when the last row is visible, and read when scrolling goes idle or flings.
     */
    private boolean isScrollToBottom;//是否滚动到底部，true -- 等待加载
    private int totalPages;//总页码
    /**
     * Cursor for older pages. Example: if the first reply is page 3 of 5, pull-downs request pages
     * 2 and then 1.
     */
    public int pageNo;//当前刷新的页码
    /**
     * Cursor for newer pages. With the same page 3 of 5, bottom loads request pages 4 and then 5.
     */
    public int pageNoLoaderMore;//加载更多的页码
    private final int DOWN_PULL_REFRESH = 0; // 下拉刷新
    private final int RELEASE_REFRESH = 1; // 释放刷新
    private final int REFRESHING = 2; // 正在刷新
    /**
     * Changed by the touch handler and reset by hideHeaderView; refreshHeaderView renders it.
     */
    private int currentState = DOWN_PULL_REFRESH; // 当前状态，默认是下拉刷新的状态
    int pageSize = 30;
    /**
     * Also tells onErrorResponse whether any cursor has been set yet.
     */
    private boolean isFirst = true;//首次请求的分页信息只记录一次
    private String birthday;//宝宝生日
    private String categoryId;//跳转的类型
    int selectionP;
    int[] time;
    /**
     * Shared by the initial, older-page and newer-page requests; isUP tells them apart.
     */
    private VolleyUtil.HttpCallback mReadListCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {

            Log.v("link", url);
            Log.v("link", response);
            MustCICListResultInfo resultInfo = new JsonParser(response).parse(MustCICListResultInfo.class);

            // Only the first reply that carries data sets the cursors, so later replies' page
            // numbers are ignored and the cursors move only in onDownPullRefresh and onLoadMore.
            if (resultInfo.data != null && isFirst) {
                pageNo = resultInfo.data.pageNo;
                pageNoLoaderMore = resultInfo.data.pageNo;
                isFirst = false;
                totalPages = resultInfo.data.totalPages;
            }
            if (resultInfo.isResponseOk() && resultInfo.data != null) {

                // A page shorter than pageSize means no further pages, so the footer collapses.
                if (resultInfo.data.list == null || resultInfo.data.list.size() < pageSize) {
                    setFooterState(STATE_HINT);
                }
                // An empty page leaves the list unchanged.
                if (resultInfo.data.list != null && resultInfo.data.list.size() > 0) {

                    upDataUI(resultInfo);

                }
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("哎呀，网络出错了");
            // Before the first data arrives there are no cursors to undo.
            if (isFirst) {
                return;
            }
            // Undoes the cursor step taken before the request, so the next attempt asks for the
            // same page again.
            if (isUP) {
                pageNoLoaderMore--;
                setFooterState(STATE_NORMAL);
            } else {
                pageNo++;
                hideHeaderView();
            }
        }

    };

    /**
     * The initial request has no pageNo, so the server picks the starting page; isUP is true, so
     * its items are appended.
     */
    private void getData() {

        isUP = true;

        getRequest("http://api.hospital-service.example:8686/mom/api/todayRead/list/" + categoryId,
                new ApiParams().with("birthday", birthday).with("pageSize", pageSize),
                mReadListCallback);

    }

    /**
     * Requests the older page that onDownPullRefresh has just selected.
     */
    private void getDownLoaderMore() {
        getRequest("http://api.hospital-service.example:8686/mom/api/todayRead/list/" + categoryId,
                new ApiParams().with("birthday", birthday).with("pageSize", pageSize).with("pageNo", pageNo),
                mReadListCallback);

    }

    /**
     * Requests the newer page that onLoadMore has just selected.
     */
    private void getDataLoaderMore() {

        getRequest("http://api.hospital-service.example:8686/mom/api/todayRead/list/" + categoryId,
                new ApiParams().with("birthday", birthday).with("pageSize", pageSize).with("pageNo", pageNoLoaderMore),
                mReadListCallback);
    }

    /**
     * The same list object is handed to whichever adapter is created, so later pages reach the
     * screen by mutating it and then calling upDataAdapter.
     */
    LinkedList<MustCICListResultInfo.CICData> mListData = new LinkedList<MustCICListResultInfo.CICData>();
    /**
     * True means append a newer page at the end; false means prepend an older page at the front.
     */
    boolean isUP = true;

    /***
     * 处理数据更新UI
     */
    private void upDataUI(MustCICListResultInfo resultInfo) {

        // In the prepend branch this counts down to index each item from last to first.
        int num = resultInfo.data.list.size();
        if (isUP) {
            for (int i = 0; i < resultInfo.data.list.size(); i++) {

                MustCICListResultInfo.CICData cicData = resultInfo.data.list.get(i);
                mListData.addLast(cicData);
                // Remembers the index within this page of the last item whose str1 is "1". On the
                // first page that index is also its position in the list, and it is used as the
                // initial scroll target.
                if (cicData.str1.equals("1")) {
                    selectionP = i;
                }

            }
            // 30 matches pageSize.
            if (resultInfo.data.list.size() < 30) {
                setFooterState(STATE_HINT);
            } else {
                setFooterState(STATE_NORMAL);
            }
        } else {

            // Walking backwards with addFirst keeps the page's order: page [a, b, c] goes in as c,
            // then b, then a, giving [a, b, c, old items...].
            for (int i = 0; i < resultInfo.data.list.size(); i++) {

                --num;
                mListData.addFirst(resultInfo.data.list.get(num));
            }

            // A finished pull-down always closes the header.
            hideHeaderView();
        }

        // Category "2" uses BodyGrowthAdapter; every other category uses BodyGrowthOtherAdapter.
        switch (categoryId) {

            case "2":

                // The first page with data creates the adapter and sets the start position; later
                // pages only tell the existing adapter the direction and the page size.
                if (mAdapter == null) {
                    mAdapter = new BodyGrowthAdapter(this, mListData, isUP);
                    mStickyListHeadersListView.setAdapter(mAdapter);
                    // On the append path num still equals the page size, so if the start page is
                    // the last page, num - 1 selects its last item, for example 11 for a 12-item
                    // page.
                    if (pageNo == totalPages) {
                        mStickyListHeadersListView.setSelection(num - 1);
                    } else {
                        mStickyListHeadersListView.setSelection(selectionP);
                    }
                } else {
                    mAdapter.upDataAdapter(isUP, pageSize);
                }

                break;

            default:
                if (mBGOAdapter == null) {
                    mBGOAdapter = new BodyGrowthOtherAdapter(this, mListData, isUP);
                    mStickyListHeadersListView.setAdapter(mBGOAdapter);
                    // Category "1" keeps the list at its top instead of jumping.
                    if (!TextUtils.equals(categoryId, "1")) {
                        if (pageNo == totalPages) {
                            mStickyListHeadersListView.setSelection(num - 1);
                        } else {
                            mStickyListHeadersListView.setSelection(selectionP);
                        }
                    }
                } else {
                    mBGOAdapter.upDataAdapter(isUP, pageSize);
                }
                break;
        }

    }

    /****
     * 根据当前的状态 刷新界面
     */
    private void refreshHeaderView() {

        switch (currentState) {

            case DOWN_PULL_REFRESH: // 下拉刷新
                mHintTextView.setText("下拉刷新");
                // Runs when a pull drops back under the release threshold, turning the arrow back
                // down.
                mArrowImageView.startAnimation(mRotateDownAnim);
                break;

            case RELEASE_REFRESH://手松开，刷新列表

                mHintTextView.setText("松开刷新");
                // Turns the arrow up once the pull passes the threshold; fillAfter keeps it there.
                mArrowImageView.startAnimation(mRotateUpAnim);

                break;

            case REFRESHING: // 正在刷新...
                // Clearing the animation is needed because fillAfter would otherwise leave the
                // arrow rotated when it is shown again.
                mArrowImageView.clearAnimation();
                mArrowImageView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHintTextView.setText("正在刷新中...");
                break;

        }

    }

    /***
     * 下拉刷新更多
     */
    private void onDownPullRefresh() {
        // Set before the request so the callback prepends and, on failure, restores pageNo.
        isUP = false;
        // Page 1 is the oldest, so there is nothing before it.
        if (pageNo > 1) {
            --pageNo;
            getDownLoaderMore();

        } else {
            showToast("没有历史数据了");
            hideHeaderView();
            return;
        }
    }

    /***
     * 加载更多
     */
    private void onLoadMore() {

        // The cursor moves before the request; onErrorResponse moves it back if the request fails.
        if (pageNoLoaderMore < totalPages) {
            pageNoLoaderMore++;
            isUP = true;

            getDataLoaderMore();
            //加载更多
            setFooterState(STATE_LOADING);
        } else {
            // 没有更多数据
            setFooterState(STATE_HINT);

            return;
        }

    }

    /**
     * 底部布局的状态
     */
    public static final int STATE_NORMAL = 0; //正常
    public static final int STATE_READY = 1;  // 预备
    public static final int STATE_LOADING = 2;//正在加载
    public static final int STATE_HINT = 3;   //提醒布局

    private void initHeaderOrFooterView() {
        // Inflated without a parent so it can be measured and added as a list header.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.xlistview_header, null);
        mArrowImageView = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mTvTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mTvTime.setText(getLastUpdateTime());

        // 箭头向上的动画
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);

        // 箭头向下的动画
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        // UNSPECIFIED specs let the header and footer report their natural height before any
        // layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);   //对子视图的大小没有任何限制
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(w, h);

        headerViewHeight = mHeaderView.getMeasuredHeight();
        mStickyListHeadersListView.addHeaderView(mHeaderView);
        // Hidden at rest by a top padding equal to minus its height; pulling reduces this negative
        // padding.
        mHeaderView.setPadding(0, -headerViewHeight, 0, 0);//隐藏头视图
        //底部布局
        mFooterView = LayoutInflater.from(this).inflate(R.layout.xlistview_footer, null);
        mHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mProgressBarFoot = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        //测量高度
        mFooterView.measure(w, h);
        footerViewHeight = mFooterView.getMeasuredHeight();
        mStickyListHeadersListView.addFooterView(mFooterView);
        // Tapping the footer asks for the next page, the same as scrolling to the bottom.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {

        // Shows the spinner first; onLoadMore switches to STATE_HINT at once if the last page is
        // already loaded.
        setFooterState(STATE_LOADING);
        onLoadMore();

    }

    /***
     * 隐藏头部并恢复下拉刷新状态
     */
    public void hideHeaderView() {

        // Called after a prepended page, after a pull-down failure, and when no older page exists;
        // it restores the hidden header, the arrow, the hint and the timestamp, and resets the
        // state to DOWN_PULL_REFRESH.
        mHeaderView.setPadding(0, -headerViewHeight, 0, 0);
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText("下拉刷新");
        mTvTime.setText(getLastUpdateTime());
        currentState = DOWN_PULL_REFRESH;

    }

    /**
     * 根据当前的状态设置 底部布局显示
     */
    public void setFooterState(int state) {

        // Both views are hidden first, so each state shows only its own part. Any value other than
        // READY, LOADING or HINT shows the normal hint.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBarFoot.setVisibility(View.INVISIBLE);

        mHintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {

            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_ready);

        } else if (state == STATE_LOADING) {
            mProgressBarFoot.setVisibility(View.VISIBLE);
        } else if (state == STATE_HINT) {
            mHintView.setVisibility(View.GONE);
            // Collapses the footer; onScroll sets its padding back to zero when the bottom is
            // reached.
            mFooterView.setPadding(0, 0, 0, -footerViewHeight);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }

    }

    /**
     * 返回更新的时间字符串
     */
    @SuppressLint("SimpleDateFormat")
    private String getLastUpdateTime() {
        String time = null;
        // Local time down to the second, shown as the last refresh time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = format.format(System.currentTimeMillis()); //获取系统时间
        return time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_growth);
        Intent intent = getIntent();
        // Chooses both the request path and the title below.
        categoryId = intent.getStringExtra("ID");
        mothersResultInfo = CommonUtil.getUserInfo();

        // The birthday comes from the stored user profile when available, otherwise from the
        // "key_brith" shared-preference value.
        if (mothersResultInfo != null) {

            MothersResultInfo.MothersData mothersData = mothersResultInfo.getMothersData();
            if (mothersData != null) {
                birthday = CommonUtil.getTimeFormat(mothersData.birthday);
            } else {
                birthday = SPUtils.getSP().getString("key_brith", "");
            }

        } else {
            birthday = SPUtils.getSP().getString("key_brith", "");
        }

        // With no usable birthday, today's date in yyyy-MM-dd is sent instead.
        if (birthday == null || birthday.equals("null") || birthday.equals("") || birthday.equals("请选择")) {// 如果宝宝没有填写生日，默认系统时间

            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            birthday = formatter.format(currentTime);
        }
        if (isFirst) {
            getData();
        }


        // Category IDs without a case leave the title unchanged.
        switch (categoryId) {

            case "1":
                baseTitle.getTitleTv().setText("坐月子专栏");
                break;
            case "2":
                baseTitle.getTitleTv().setText("身体发育");
                break;
            case "3":
                baseTitle.getTitleTv().setText("喂养专栏");
                break;
            case "4":
                baseTitle.getTitleTv().setText("今日关注");
                break;
            case "5":
                baseTitle.getTitleTv().setText("每日早教");
                break;
            case "6":
                baseTitle.getTitleTv().setText("营养中心");
                break;
            case "7":
                baseTitle.getTitleTv().setText("亲子游戏");
                break;
            case "8":
                baseTitle.getTitleTv().setText("宝宝辅食");
                break;
        }

        // Builds the header and footer views that the response callback and the touch handler both
        // use.
        initHeaderOrFooterView();
        time = CommonUtil.getCalender();

        mStickyListHeadersListView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {

                /***
                 * 停止滚动或惯性滚动时
                 */
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {

                    if (isScrollToBottom) {
                        onLoadMore();

                    }
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                firstVisibleItemPosition = firstVisibleItem;
                // The last adapter row is visible, so the footer is brought back to full size and
                // a load becomes due.
                if (view.getLastVisiblePosition() == (totalItemCount - 1)) {
                    // 滚动到底部
                    mFooterView.setPadding(0, 0, 0, 0);
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }


            }
        });

        // Returning false lets the list still handle every touch, so scrolling keeps working while
        // the header follows the pull.
        mStickyListHeadersListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        downY = (int) event.getY();
                        Log.v("link", "downY=" + downY);
                        break;
                    case MotionEvent.ACTION_MOVE:// 移动

                        int moveY = (int) event.getY();
                        Log.v("link", "moveY=" + moveY);
                        // 移动的偏移量
                        int offsetY = moveY - downY;

                        // 当前paddingTop = (-控件自身的高度 + 偏移量/2)
                        int paddingTop = -headerViewHeight + offsetY/2;
                        Log.v("link", "paddingTop=" + paddingTop);
                        Log.v("link", "currentState=" + currentState);
                        // State changes only when the list is at its top and the header has
                        // started to appear.
                        if (firstVisibleItemPosition == 0 && (-headerViewHeight < paddingTop)) {

                            if ((paddingTop > 120) && (currentState == DOWN_PULL_REFRESH)) {
                                currentState = RELEASE_REFRESH;
                                refreshHeaderView();
                            } else if (paddingTop < 120 && currentState == RELEASE_REFRESH) {
                                currentState = DOWN_PULL_REFRESH;
                                refreshHeaderView();
                            }
                        }

                        mHeaderView.setPadding(0, paddingTop, 0, 0);
                        break;
                    case MotionEvent.ACTION_UP:// 松开

                        // Releasing past the threshold opens the header fully, shows the spinner
                        // and requests the older page; hideHeaderView closes it afterwards.
                        if (currentState == RELEASE_REFRESH) {

                            // 让头控件完整显示
                            mHeaderView.setPadding(0, 0, 0, 0);
                            currentState = REFRESHING;
                            refreshHeaderView();
                            onDownPullRefresh();

                        } else if (currentState == DOWN_PULL_REFRESH) {
                            // 隐藏头控件
                            mHeaderView.setPadding(0, -headerViewHeight, 0, 0);

                        } else if (currentState == REFRESHING) {
                            // During a refresh the header stays fully open until hideHeaderView
                            // runs.
                            mHeaderView.setPadding(0, 0, 0, 0);
                        }

                        break;

                    default:
                        break;
                }
                // false 事件没有处理
                // true 事件已经处理
                return false;
            }
        });


    }


    @Override
    protected void onResume() {

        super.onResume();
        // Analytics page tracking begins here and ends in onPause with the same pageName.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
