/*
 * Draws a grey line below each RecyclerView row except the last visible child, reserving that
 * height under every item.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间 1px 灰色分割线
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        paint.setColor(0xFFE5E5E5);
        // One dp rounded down, at least 1px: a density of 2.75 gives 2px and 0.75 gives 1px.
        dividerHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        // Stops before the last child, so no line is drawn under it, though its offset is still
        // reserved; lines follow layout bounds and ignore item translation.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, paint);
        }
    }
}
