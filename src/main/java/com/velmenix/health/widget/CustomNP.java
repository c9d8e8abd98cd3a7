/*
 * Number picker that can recolour the divider lines around the selected value by replacing
 * NumberPicker's private mSelectionDivider field through reflection, then redrawing.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class CustomNP extends android.widget.NumberPicker {

    public CustomNP(Context context) {
        this(context, null);
    }

    public CustomNP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours the two lines around the selected value; colorRes is a colour resource id.
     */
    public void setNumberPickerDividerColor(int colorRes) {
        try {
            // If the field is missing or inaccessible on a platform version, the exception is
            // printed and the divider stays as it was.
            Field field = android.widget.NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(this, new ColorDrawable(getResources().getColor(colorRes)));
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
