/*
 * A vertical LinearLayout that acts as a picker wheel. Each rebuild recreates the rows from the
 * adapter, centred on currentItem. The rebuild runs when the adapter, the selection, the row count
 * or the colour changes, and when the adapter reports a data change. A drag moves the selection by
 * whole rows through setCurrentItem, which clamps the index and notifies the change listeners.
 */
package com.velmenix.health.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems rows around the current item; dragging moves one item per
 * row height.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    /**
     * Index into the adapter. setCurrentItem keeps it between 0 and count minus 1.
     */
    private int currentItem;
    /**
     * Number of rows drawn. An odd value keeps the current item in the middle.
     */
    private int visibleItems = 5;
    private int valueColor = Color.BLACK;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Y position where the last row step was counted, which lets a long drag move several rows.
     */
    private float lastY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change from the adapter rebuilds the rows but leaves currentItem as it is.
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            // Detaches from the previous adapter so its later changes no longer rebuild this
            // wheel.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Resets the selection to 0 without notifying the change listeners.
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps the index, so with 10 items a request for 12 selects 9 and a request for -3
        // selects 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Listeners are called only when the clamped index really differs, and they receive the
        // old and new values.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setValuePaintColor(int color) {
        valueColor = color;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // With 5 visible rows, half is 2, so rows run from currentItem-2 to currentItem+2. An even
        // count such as 4 still produces 5 rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // Positions before the first item or after the last are filled with empty items so the
            // current row stays centred. No view is reused, because the cached view passed is
            // null.
            View item = i >= 0 && i < adapter.getItemsCount()
                    ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
            // Only TextView rows are coloured: the current one uses valueColor and the rest are
            // grey.
            if (item instanceof TextView) {
                ((TextView) item).setTextColor(i == currentItem ? valueColor : Color.GRAY);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first row's height is used as the step. Until the layout has measured it,
                // the height is 0 and moves are ignored.
                int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                if (rowHeight > 0 && Math.abs(event.getY() - lastY) >= rowHeight) {
                    // Dragging up gives a positive step. With rows 40 px high, lastY 200 and y
                    // 110, the step count is 90/40 = 2 and the selection moves forward 2.
                    int steps = (int) ((lastY - event.getY()) / rowHeight);
                    // Only the rows actually used are taken off lastY, so in the example it
                    // becomes 120 and the leftover 10 px counts toward the next step.
                    lastY -= steps * rowHeight;
                    setCurrentItem(currentItem + steps);
                }
                break;
        }
        // Every event is consumed so that this view keeps receiving the ACTION_MOVE events that
        // follow a down.
        return true;
    }
}
