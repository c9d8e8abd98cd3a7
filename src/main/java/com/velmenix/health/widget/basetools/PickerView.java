/*
 * Draws a vertical text wheel from a list and a selected index. onDraw paints the selected row and
 * up to two neighbours on each side, and skips rows that fall outside the list. Every move,
 * whether from a vertical drag of one row height or from nextItem and previousItem, goes through
 * moveTo. moveTo keeps the index in range and calls the listener with the id given to
 * setOnSelectListener.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Text wheel: the selected string in the middle, two neighbours above and below in a smaller grey
 * text. A drag of one row, nextItem or previousItem moves the selection and reports it.
 */
public class PickerView extends android.view.View {

    /**
     * Holds the caller's list itself, as passed to setData, not a copy.
     */
    private List<String> data = new ArrayList<String>();
    /**
     * Index of the centred row. setData resets it to 0 even when the new list is empty.
     */
    private int selected;
    /**
     * Passed back with each selection, so one listener can tell several pickers apart.
     */
    private int listenerId;
    private onSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Y of the last whole-row step during a drag, not of the last touch event.
     */
    private float lastY;

    public interface onSelectListener {
        void onSelect(int id, String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> datas) {
        data = datas;
        // Resetting the selection here does not call the listener.
        selected = 0;
        invalidate();
    }

    public void setOnSelectListener(int id, onSelectListener listener) {
        listenerId = id;
        selectListener = listener;
    }

    public void nextItem() {
        moveTo(selected + 1);
    }

    public void previousItem() {
        moveTo(selected - 1);
    }

    private void moveTo(int index) {
        // There is no wrap-around at either end, and the listener fires only when the index really
        // changes.
        if (index < 0 || index >= data.size() || index == selected) {
            return;
        }
        selected = index;
        invalidate();
        if (selectListener != null) {
            selectListener.onSelect(listenerId, data.get(selected));
        }
    }

    private float rowHeight() {
        // Rows are 32 dp tall; for example, 96 px at density 3.
        return 32 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five rows (480 px at density 3), and resolveSize lowers it to
        // fit an AT_MOST or EXACTLY height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sp = getResources().getDisplayMetrics().scaledDensity;
        float centerY = getHeight() / 2f;
        for (int i = -2; i <= 2; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            // The centre row uses 20 sp black text, and its neighbours use 14 sp grey text.
            paint.setTextSize((i == 0 ? 20 : 14) * sp);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down to centre the glyphs on the row line. With ascent -40 and descent 10, the
            // baseline sits 15 px below the line.
            float y = centerY + i * rowHeight() - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down one row selects the previous item. lastY moves by exactly one row,
                // so any leftover distance counts toward the next step. Each move event makes at
                // most one step.
                if (event.getY() - lastY >= rowHeight()) {
                    lastY += rowHeight();
                    previousItem();
                } else if (lastY - event.getY() >= rowHeight()) {
                    lastY -= rowHeight();
                    nextItem();
                }
                break;
        }
        // Consuming every event keeps the move events of the gesture coming to this view.
        return true;
    }
}
