package com.velmenix.health.widget.zxlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载更多的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Only one Scroller animates, and computeScroll uses mScrollBack to decide whether it drives
     * the header's height or the footer's bottom margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Footer bottom margin in pixels. Releasing the footer pulled past this starts a load; below
     * it the footer just springs back.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Drag resistance: a 90px finger move changes the header height or footer margin by 90 / 1.8 =
     * 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /** 页面交给列表的手势（如右滑返回） */
    public GestureDetector gestureDetector;
    public XListViewHeader mHeaderView;

    /**
     * -1 means no previous pointer position. It is cleared on every non-DOWN, non-MOVE event and
     * seeded again by the next event.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    private XListViewFooter mFooterView;
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;
    private boolean mFooterAdded = false;
    private int mTotalItemCount;
    private int mScrollBack;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself with super so onScroll can always record mTotalItemCount. The
        // overridden setOnScrollListener only stores the caller's listener, and each callback is
        // forwarded to it.
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(context);
        // Adding the header here puts it at position 0 before any adapter is set, so
        // getFirstVisiblePosition() == 0 means the header is at the top.
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The header's inner view starts with height 0. A zero reading keeps the previous
                // value rather than overwriting it.
                mHeaderViewHeight = mHeaderView.getChildAt(0).getHeight() > 0 ? mHeaderView.getChildAt(0).getHeight() : mHeaderViewHeight;
                if (mHeaderViewHeight == 0) {
                    // Fallback refresh height of 60dp, e.g. 180px at density 3. This is the pull
                    // distance needed to trigger a refresh and the height kept while refreshing.
                    mHeaderViewHeight = (int) (60 * getResources().getDisplayMetrics().density);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first setAdapter, before the adapter reaches ListView.
        // Later calls never re-add a footer removed with removemFooterView.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addmFooterView();
        }
        super.setAdapter(adapter);
    }

    /** 加上“加载更多”的脚 */
    public void addmFooterView() {
        // The mFooterAdded guard makes repeated add and remove calls harmless. The footer drag and
        // the load-more check also require it to be true.
        if (!mFooterAdded) {
            addFooterView(mFooterView);
            mFooterAdded = true;
        }
    }

    /** 去掉“加载更多”的脚（没有更多数据时） */
    public void removemFooterView() {
        if (mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /**
     * Disabling hides only the footer's content; the footer stays in the list. Enabling clears
     * mPullLoading, so a load still in progress is treated as finished.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * The flag is cleared before resetHeaderHeight runs, so the header collapses to 0 instead of
     * holding at the refresh height.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * The time text is the current mTimeTip plus the given time, so call setTimewTip first.
     */
    public void setRefreshTime(String time) {
        mHeaderView.mTimeTextView.setText(mHeaderView.mTimeTip + time);
    }

    /** 刷新时间前的提示文字 */
    public void setTimewTip(String tip) {
        mHeaderView.mTimeTip = tip;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * super is not called, so ListView keeps this class as its listener and the caller's listener
     * receives forwarded calls.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    /**
     * Only an OnXScrollListener is told about header or footer movement; a plain OnScrollListener
     * is not.
     */
    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    /**
     * delta may be negative. setVisiableHeight clamps the result at 0, and the header turns READY
     * once it is taller than mHeaderViewHeight.
     */
    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned to its first row while the header grows or shrinks.
        setSelection(0);
    }

    /**
     * While refreshing, a header at or below the refresh height stays put. A taller one animates
     * back to the refresh height, e.g. 300px with a 180px refresh height scrolls by -120.
     * Otherwise the header animates to 0.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) return;
        if (mPullRefreshing && height <= mHeaderViewHeight) return;
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * An upward drag arrives as a positive delta and grows the margin. setBottomMargin clamps it
     * at 0, and the footer is READY above 50px.
     */
    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * The guard allows only one onLoadMore call until stopLoadMore or setPullLoadEnable(true)
     * clears mPullLoading.
     */
    private void startLoadMore() {
        if (mPullLoading) return;
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * The gesture detector sees every event first, and its result is ignored, so the list still
     * handles the same event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used so the delta is unaffected by the list's own content
                // shifting as the header resizes.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top, the header takes the move if it is already showing or the finger
                // moves down. Pushing up with the header out therefore shrinks it before the list
                // scrolls.
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1 && mFooterAdded
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // getAction() is not masked, so UP, CANCEL and any other action, including extra
                // pointers, are handled as a release here.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // isUpdate lets a release trigger a refresh even when pull-to-refresh is
                    // disabled.
                    if ((mEnablePullRefresh || mHeaderView.isUpdate) && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // This runs after mPullRefreshing may have been set, so a refresh just started
                    // leaves the header at the refresh height rather than 0.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // Whether or not a load starts, resetFooterHeight animates the margin back to
                    // 0.
                    if (mEnablePullLoad && mFooterAdded && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // super always receives the event, so normal list scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * postInvalidate keeps frames coming until the Scroller finishes; each step also notifies an
     * OnXScrollListener.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * totalItemCount includes the header and the footer, so mTotalItemCount - 1 is the footer's
     * position while it is attached.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** 滚动监听，列表头或脚在动时也会收到 onXScrolling */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /** 下拉刷新、上拉加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
