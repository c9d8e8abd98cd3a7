package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class RoundImageView extends android.widget.ImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
