/*
 * LinearLayout with a chosen flag that adds the custom state_ischoose drawable state, so
 * state-list drawables can style it. The flag is read from XML in the constructor and defaults to
 * chosen. setChoose and toggle only change the flag, so call refreshDrawableState afterwards for
 * the drawable to show the change.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velmenix.health.R;

/**
 * Two-pic Option
 *
 */
public class SingleLinerLayout extends LinearLayout {

    /**
     * One-element state set that is merged in while the flag is set.
     */
    private static final int[] STATE_CHOOSE = {R.attr.state_ischoose};
    private boolean isChoose = false;
    private Context context;

    /**
     * Only the XML-inflation constructor exists, so the view is created with attributes.
     */
    public SingleLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public void setChoose(boolean check) {
        isChoose = check;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void toggle() {
        isChoose = !isChoose;
    }

    private void requestDraw() {
        if (isChoose) {
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for mergeDrawableStates to copy STATE_CHOOSE
        // without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isChoose) {
            mergeDrawableStates(drawableState, STATE_CHOOSE);
        }

        return drawableState;
    }

    private void init(AttributeSet attrs) {
        //将attrs赋值到TypedArray
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.SingleLinerLayout);

        // Reads state_ischoose and defaults to chosen when it is missing; the
        // TypedArray is never recycled.
        isChoose = tArray.getBoolean(R.styleable.SingleLinerLayout_state_ischoose, true);

    }
}
