// Stand-in for the Bugtags SDK's HorizontalListView widget (io.bugtags.ui.view): an adapter view laid out in one row.
package io.bugtags.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every adapter item side by side, each as wide as it wants and as tall as the view; the
 * row is shifted so that the selected item is in sight.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mSelection;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    private void populate() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        if (mSelection >= count) {
            mSelection = Math.max(count - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return mSelection < getChildCount() ? getChildAt(mSelection) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mAdapter == null || mAdapter.isEmpty() ? INVALID_POSITION : mSelection;
    }

    @Override
    public void setSelection(int position) {
        mSelection = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
            width += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int selStart = 0;
        int selEnd = 0;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == mSelection) {
                selStart = total;
                selEnd = total + getChildAt(i).getMeasuredWidth();
            }
            total += getChildAt(i).getMeasuredWidth();
        }
        int offset = 0;
        if (selEnd > available) {
            offset = Math.min(selStart, selEnd - available);
        }
        int left = getPaddingLeft() - offset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
