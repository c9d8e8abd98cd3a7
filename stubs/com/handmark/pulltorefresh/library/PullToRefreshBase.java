// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh): the pull gesture, indicators and refresh callbacks.
package com.handmark.pulltorefresh.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding the refreshable view between two indicators that sit just outside
 * its bounds. Pulling past the start (or end) of the content scrolls an indicator in; letting go
 * once it is fully shown starts a refresh, which lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY; this stub offers only the
     * three pull modes.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;
    private static final String PULL_START = "下拉刷新";
    private static final String PULL_END = "上拉加载更多";
    private static final String RELEASE = "松开刷新";
    private static final String REFRESHING = "正在加载...";

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorSize;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mPullFromStart;
    private boolean mBeingDragged;
    private boolean mRefreshing;
    private float mInitialY;
    private float mLastY;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = indicator(context, PULL_START);
        mFooter = indicator(context, PULL_END);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorSize));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorSize));
        // The indicators lie just above and below the visible area until a pull scrolls them in.
        setPadding(0, -mIndicatorSize, 0, -mIndicatorSize);
    }

    private static TextView indicator(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setText(PULL_START);
        mFooter.setText(PULL_END);
        smoothScrollTo(0);
    }

    private boolean isReadyForPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialY = mLastY = event.getY();
            mBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mRefreshing && isReadyForPull()) {
            float dy = event.getY() - mLastY;
            // Only the vertical distance is checked against the touch slop; by default the library
            // also requires the vertical move to exceed the horizontal one before it takes over
            // the gesture.
            if (Math.abs(dy) > mTouchSlop) {
                if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mPullFromStart = true;
                    mLastY = event.getY();
                    mBeingDragged = true;
                } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mPullFromStart = false;
                    mLastY = event.getY();
                    mBeingDragged = true;
                }
            }
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mInitialY = mLastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    mLastY = event.getY();
                    pull();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // Any release past the full indicator height starts a refresh here, even with
                    // no listener set; the library refreshes on release only when a listener is
                    // registered, and otherwise scrolls back.
                    if (Math.abs(getScrollY()) >= mIndicatorSize) {
                        startRefresh();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pull() {
        float distance = mInitialY - mLastY;
        // FRICTION halves the finger distance, so a 300 px drag down gives a scroll of -150; the
        // library clamps the pull to a maximum based on the view's height, and this stub sets no
        // bound.
        int scroll = mPullFromStart ? Math.round(Math.min(distance, 0) / FRICTION)
                : Math.round(Math.max(distance, 0) / FRICTION);
        scrollTo(0, scroll);
        TextView indicator = mPullFromStart ? mHeader : mFooter;
        if (Math.abs(scroll) >= mIndicatorSize) {
            indicator.setText(RELEASE);
        } else {
            indicator.setText(mPullFromStart ? PULL_START : PULL_END);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        (mPullFromStart ? mHeader : mFooter).setText(REFRESHING);
        smoothScrollTo(mPullFromStart ? -mIndicatorSize : mIndicatorSize);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y).setDuration(200).start();
    }
}
