/*
 * Prompt dialog built in code, with a centred title and sub line above two equal-width buttons.
 * Callers set each button's text and listener; the listener receives 0 for left and 1 for right,
 * so one listener can serve both. The buttons do not dismiss the dialog themselves.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、副标题，左右两个按钮
 */
public class CustomDialog extends Dialog {
    private TextView titleTv, subTv;
    private Button leftBtn, rightBtn;

    public CustomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp.
        root.setPadding(40, 40, 40, 20);
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        subTv = new TextView(context);
        subTv.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(context);
        leftBtn = new Button(context);
        rightBtn = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(leftBtn, lp);
        // The right button gets its own copy of the params, so the two buttons never share one
        // LayoutParams object.
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(lp));
        root.addView(titleTv);
        root.addView(subTv);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setSub(String sub) {
        // Makes the sub line visible again if setSubGone hid it earlier.
        subTv.setVisibility(View.VISIBLE);
        subTv.setText(sub);
    }

    public void setSubGone() {
        subTv.setVisibility(View.GONE);
    }

    public void setOnLeftClickListener(String text, final MyOnClickListener l) {
        leftBtn.setText(text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null, or the click throws.
                l.Onclick(0);
            }
        });
    }

    public void setOnRightClickListener(String text, final MyOnClickListener l) {
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.Onclick(1);
            }
        });
    }

    public interface MyOnClickListener {
        void Onclick(int v);
    }
}
