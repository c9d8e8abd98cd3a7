package com.velmenix.health.widget.strickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 分组列表：StickyListHeadersAdapter 的每组第一项上面插入该组的头，当前最上面一组的头钉在列表顶部，
 * 下一组的头顶上来时把它推上去。普通 ListAdapter 照常显示。
 */
public class StickyListHeadersListView extends android.widget.ListView {

    private StickyListHeadersAdapter stickyAdapter;
    private View pinnedHeader;
    private long pinnedHeaderId;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        stickyAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        pinnedHeader = null;
        super.setAdapter(stickyAdapter == null ? adapter : new SectionAdapter(stickyAdapter));
    }

    private boolean isSectionStart(int position) {
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (stickyAdapter == null || first < 0 || first >= stickyAdapter.getCount() || getChildCount() == 0) {
            return;
        }
        long id = stickyAdapter.getHeaderId(first);
        if (pinnedHeader == null || id != pinnedHeaderId) {
            pinnedHeader = stickyAdapter.getHeaderView(first, pinnedHeader, this);
            pinnedHeaderId = id;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
        // 下一组的头顶到钉住的头时，把它往上推
        int top = getPaddingTop();
        if (first + 1 < stickyAdapter.getCount() && isSectionStart(first + 1) && getChildCount() > 1) {
            top = Math.min(top, getChildAt(1).getTop() - pinnedHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /** 把每组第一项和它的组头装进一个竖排 LinearLayout */
    private class SectionAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter adapter;

        SectionAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout box;
            View[] parts;
            if (convertView instanceof LinearLayout && convertView.getTag() instanceof View[]) {
                box = (LinearLayout) convertView;
                parts = (View[]) box.getTag();
            } else {
                box = new LinearLayout(parent.getContext());
                box.setOrientation(LinearLayout.VERTICAL);
                parts = new View[2];
                box.setTag(parts);
            }
            box.removeAllViews();
            if (isSectionStart(position)) {
                parts[0] = adapter.getHeaderView(position, parts[0], box);
                box.addView(parts[0]);
            }
            parts[1] = adapter.getView(position, parts[1], box);
            box.addView(parts[1]);
            return box;
        }
    }
}
