/*
 * Adds nothing of its own: it is PinchImageView under this name and package, with its pinch, drag,
 * double-tap and click behaviour.
 */
package com.velmenix.health.widget.gesture;

import android.content.Context;
import android.util.AttributeSet;

import com.velmenix.health.widget.basetools.PinchImageView;

/**
 * 看大图用的手势图片：双指缩放、拖动、双击放大，单击触发点击
 */
public class GestureImageView extends PinchImageView {

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
