/*
 * Turns vertical drags into changes of a chosen index and draws the list around it. onDraw and
 * onTouchEvent share the list, the index and the pixel offset mMoveLen. Each item is drawn at the
 * middle plus mMoveLen plus its distance from the chosen index in item heights, and each whole
 * item height dragged moves the index one step. Lifting or cancelling clears the offset and, when
 * a listener is set, reports the chosen text.
 */
package com.velmenix.health.newaddasmvp.view.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the chosen one stands in the middle, dragging up or down moves the choice and
 * the new text is reported to the onSelectListener when the finger is lifted.
 */
public class DatePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /**
     * Text asked for by setSelected(String); kept so each later setData can look it up in the new
     * list.
     */
    private String mPendingSelected;
    private onSelectListener mSelectListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    /**
     * Drag offset in pixels, positive downwards; under one item height except when the index is
     * held at an end of the list.
     */
    private float mMoveLen;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // Reset first, so a pending text missing from the new list leaves the first item chosen.
        mCurrentSelected = 0;
        if (mPendingSelected != null) {
            setSelected(mPendingSelected);
        }
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        invalidate();
    }

    /**
     * Chooses the text; set before setData it is kept until the data comes.
     */
    public void setSelected(String mSelectItem) {
        mPendingSelected = mSelectItem;
        int index = mDataList.indexOf(mSelectItem);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public String getSelected() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    private float itemHeight() {
        // Five items share the height; the floor of one pixel keeps onTouchEvent from dividing by
        // zero before layout gives the view a height.
        return Math.max(getHeight() / 5f, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f + mMoveLen;
        for (int i = 0; i < mDataList.size(); i++) {
            float y = centerY + (i - mCurrentSelected) * h;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean selected = i == mCurrentSelected;
            mPaint.setTextSize(h * (selected ? 0.6f : 0.45f));
            mPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // The cast truncates toward zero: with h 100, an offset of 250 gives steps 2, the
                // index drops by two and 50 remains in mMoveLen.
                int steps = (int) (mMoveLen / itemHeight());
                if (steps != 0) {
                    // Clamped to the list, so an offset kept at an end can exceed one item height;
                    // an empty list gives index 0.
                    int target = Math.max(0, Math.min(mDataList.size() - 1, mCurrentSelected - steps));
                    mMoveLen -= (mCurrentSelected - target) * itemHeight();
                    mCurrentSelected = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
