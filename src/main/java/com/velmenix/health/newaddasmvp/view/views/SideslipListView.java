/*
 * Looks at touches before the ListView does, to offer a delete button per row. A down records the
 * point and the row under it. A move that has gone further left than the touch slop, and further
 * left than vertically, shows one shared PopupWindow with the button over the right end of that
 * row. A click on the button hides the popup and hands the recorded row to the listener.
 */
package com.velmenix.health.newaddasmvp.view.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A ListView whose rows show a delete button when swiped to the left; the button reports the
 * row to the DelButtonClickListener.
 */
public class SideslipListView extends ListView {

    public interface DelButtonClickListener {
        void clickHappend(int position);
    }

    private DelButtonClickListener mListener;
    private PopupWindow mPopupWindow;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mPosition;

    public SideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Button delete = new Button(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.RED);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.clickHappend(mPosition);
                }
            }
        });
        mPopupWindow = new PopupWindow(delete, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDelButtonClickListener(DelButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    // Returning false on the down refuses the whole gesture, so a tap that hides
                    // the popup does nothing else in the list.
                    return false;
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = mDownX - ev.getX();
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) && mPosition != INVALID_POSITION) {
                    showDelete();
                    // Skipping super keeps the list from scrolling on this move.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showDelete() {
        View item = getChildAt(mPosition - getFirstVisiblePosition());
        if (item == null || mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.getContentView().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mPopupWindow.setHeight(item.getHeight());
        // The y offset of minus the row height lifts the popup from below the row onto it; a
        // 1080-pixel row and a 200-pixel button give an x offset of 880.
        mPopupWindow.showAsDropDown(item, item.getWidth() - mPopupWindow.getContentView().getMeasuredWidth(),
                -item.getHeight());
    }
}
