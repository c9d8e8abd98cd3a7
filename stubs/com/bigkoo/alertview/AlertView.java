// Stand-in for the AlertView library (com.bigkoo.alertview): an alert or bottom action sheet built on android.app.Dialog.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a title, an optional message and a column of entries. A tap on an entry closes the view
 * and reports the entry to the OnItemClickListener; see there for the positions.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Dialog dialog;
    private OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // The library's AlertView puts its view into the activity's content view; this one opens a
        // separate Dialog, which the back key closes unless setCancelable(false) is called.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            root.addView(text(context, title, Color.BLACK, 18));
        }
        if (msg != null) {
            root.addView(text(context, msg, Color.DKGRAY, 14));
        }
        int position = 0;
        if (destructive != null) {
            for (String s : destructive) {
                root.addView(entry(context, s, Color.RED, position++));
            }
        }
        if (others != null) {
            for (String s : others) {
                root.addView(entry(context, s, 0xFF007AFF, position++));
            }
        }
        if (cancel != null) {
            root.addView(entry(context, cancel, Color.GRAY, CANCELPOSITION));
        }
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private static TextView text(Context context, String s, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private TextView entry(Context context, String s, int color, final int position) {
        TextView tv = text(context, s, color, 17);
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return tv;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
