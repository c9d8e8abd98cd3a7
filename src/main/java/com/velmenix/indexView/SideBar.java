/*
 * Draws the 27 labels of b in equal vertical cells and turns a finger's height into one of them.
 * Each new letter is reported to a listener and shown in an optional TextView until the finger
 * lifts.
 */
package com.velmenix.indexView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：按住时回调当前字母，并在 TextView 中放大显示
 */
public class SideBar extends View {
    public static String[] b = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener listener;
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer cell height: at 540px tall, each of the 27 labels gets 20px, with its baseline
        // at the bottom of its cell.
        int singleHeight = getHeight() / b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDisplayMetrics().density * 11);
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            float x = getWidth() / 2 - paint.measureText(b[i]) / 2;
            canvas.drawText(b[i], x, singleHeight * i + singleHeight, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps the touch to a cell: y = 100 on a 540px view gives 100/540*27 = 5, the label "E".
        int c = (int) (event.getY() / getHeight() * b.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) mTextDialog.setVisibility(View.INVISIBLE);
            invalidate();
        } else if (choose != c && c >= 0 && c < b.length) {
            if (listener != null) listener.onTouchingLetterChanged(b[c]);
            if (mTextDialog != null) {
                mTextDialog.setText(b[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        // Consuming every event, including the first down, keeps the moves and the up coming to
        // this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        listener = l;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
