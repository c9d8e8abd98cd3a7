// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh): base for pullable list and grid views.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pulls from the start when the first item is fully shown and from the end when the last one is;
 * reports the last item coming into view once scrolling stops.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        View first = view.getChildAt(0);
        return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return view.getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
