package com.velmenix.health.widget.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Text wheel drawn from a WheelAdapter: the current item in the middle row, neighbours above and
 * below; a drag of one row height moves one item.
 */
public class WheelView extends android.view.View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int rowHeight() {
        return (int) (paint.getFontSpacing() * 1.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adapter == null ? 0 : (int) (paint.measureText("0") * (adapter.getMaximumLength() + 2));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(rowHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int row = rowHeight();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            String text = adapter.getItem(currentItem - VISIBLE_ITEMS / 2 + i);
            if (text != null) {
                paint.setColor(i == VISIBLE_ITEMS / 2 ? Color.BLACK : Color.GRAY);
                canvas.drawText(text, getWidth() / 2f, row * i + row / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastY - event.getY()) / rowHeight());
                if (steps != 0) {
                    lastY -= steps * rowHeight();
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }
}
