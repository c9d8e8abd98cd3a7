/*
 * Collects the title, message and button texts through chained setters, then show builds a new
 * dialog from them. The button handlers are replaced after show, so a click never closes the
 * dialog by itself; the listener gets the dialog and closes it. With no listener, either button
 * dismisses. The visibility setters work on the dialog that is currently shown, so they need show
 * to be called first.
 */
package com.velmenix.device.util;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * A question with a cancel and a confirm button; the listener gets the shown dialog and decides
 * when it closes.
 */
public class NoticeDialog {
    private Context mContext;
    private String mTitle = "";
    private String mMessage = "";
    /**
     * The default button texts are used unless setCancleMessage or setComfirmMessage runs before
     * show.
     */
    private String mCancleMessage = "取消";
    private String mComfirmMessage = "确定";
    private OnClickAlertListener mListener;
    /**
     * Replaced on every show; dismiss, isShowing and the visibility setters act only on the latest
     * one.
     */
    private AlertDialog mDialog;

    public NoticeDialog(Context context) {
        mContext = context;
    }

    public NoticeDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public NoticeDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public NoticeDialog setCancleMessage(String message) {
        mCancleMessage = message;
        return this;
    }

    public NoticeDialog setComfirmMessage(String message) {
        mComfirmMessage = message;
        return this;
    }

    public void setOnClickAlertListener(OnClickAlertListener listener) {
        mListener = listener;
    }

    public void show() {
        // Setters called after this have no effect until the next show.
        mDialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage)
                .setNegativeButton(mCancleMessage, null).setPositiveButton(mComfirmMessage, null).create();
        mDialog.show();
        // getButton returns null until the dialog is shown, so the handlers are set here rather
        // than in the builder.
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.cancle(mDialog);
                else mDialog.dismiss();
            }
        });
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.enter(mDialog);
                else mDialog.dismiss();
            }
        });
    }

    public void dismiss() {
        // Does nothing if show was never called.
        if (mDialog != null) mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Call after show. */
    public void setTitlevisiable(int visibility) {
        // Any value other than VISIBLE clears the title. VISIBLE does nothing, so a cleared title
        // is not put back.
        if (mDialog != null && visibility != View.VISIBLE) mDialog.setTitle(null);
    }

    /** Call after show. */
    public void setCancleVisiable(int visibility) {
        // Before show there is no dialog, and the call does nothing.
        Button button = mDialog == null ? null : mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) button.setVisibility(visibility);
    }

    /** Call after show. */
    public void setClickCanclevisiable(int visibility) {
        // Behaves exactly like setCancleVisiable.
        setCancleVisiable(visibility);
    }

    public interface OnClickAlertListener {
        void cancle(AlertDialog alertDialog);

        void enter(AlertDialog alertDialog);
    }
}
