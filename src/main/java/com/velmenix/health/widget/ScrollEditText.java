/*
 * Multi-line input that, when its text can scroll, stops the parent from intercepting so a drag
 * scrolls the text.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在 ScrollView 里的多行输入框：内容超出时手指拖动滚的是输入框里的文字，不是外面的 ScrollView
 */
public class ScrollEditText extends android.widget.EditText {

    public ScrollEditText(Context context) {
        this(context, null);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Applies only when the text can scroll; if it fits, the parent stays free to scroll.
        // Masking the action keeps multi-touch codes comparable.
        if (getParent() != null && (canScrollVertically(1) || canScrollVertically(-1))) {
            int action = event.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
