package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.util.AttributeSet;

public class PickerView extends android.view.View {

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
