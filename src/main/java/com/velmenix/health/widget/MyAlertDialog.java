/*
 * Bottom-sheet dialog with five stacked text rows, all hidden until a setter gives them text and
 * visibility. The first row is a prompt with no click listener; the other four each take a
 * listener that receives the tapped view. The window is pinned to the bottom at full width, and
 * the theme passed in decides the rest.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的操作菜单：提示行 + 三个操作 + 取消
 */
public class MyAlertDialog extends Dialog {
    private TextView tv1, tv2, tv3, tv4, tvBottom;

    public MyAlertDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        tv1 = item(root);
        tv2 = item(root);
        tv3 = item(root);
        tv4 = item(root);
        tvBottom = item(root);
        setContentView(root);
        Window window = getWindow();
        // Gravity and size are applied after setContentView so the window uses the built content.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(LinearLayout root) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        // Rows start GONE, so any row never set takes no space.
        tv.setVisibility(View.GONE);
        root.addView(tv);
        return tv;
    }

    /** 提示行；visibility 为 View 的可见性 */
    public void setTV1(String text, int visibility) {
        tv1.setText(text);
        // visibility is passed straight to the view, so it takes VISIBLE, INVISIBLE or GONE.
        tv1.setVisibility(visibility);
    }

    public void setTV2(String text, MyOnClickListener l, int visibility) {
        set(tv2, text, l, visibility);
    }

    public void setTV3(String text, MyOnClickListener l, int visibility) {
        set(tv3, text, l, visibility);
    }

    public void setTV4(String text, MyOnClickListener l, int visibility) {
        set(tv4, text, l, visibility);
    }

    public void setTVbottom(String text, MyOnClickListener l, int visibility) {
        set(tvBottom, text, l, visibility);
    }

    /** visibility 为 View 的可见性 */
    private void set(TextView tv, String text, final MyOnClickListener l, int visibility) {
        tv.setText(text);
        tv.setVisibility(visibility);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.Onclick(v);
            }
        });
    }

    public interface MyOnClickListener {
        void Onclick(View v);
    }
}
