/*
 * Builds a dialog each time show is called: a vertical layout with two decimal-number fields,
 * height first and weight second. The buttons get their own click handlers after the dialog is
 * shown, so the dialog stays open until the listener closes it. With no listener, either button
 * just dismisses. The builder-style setTitle must come before show to take effect.
 */
package com.velmenix.device.util;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for the height and weight before pregnancy; enter hands over both texts, weight first (as DeviceActivity.setuserInfo takes them).
 */
public class EditDialog {
    private Context mContext;
    /**
     * The default title is an empty string.
     */
    private String mTitle = "";
    private View mView;
    private OnClickEditDialogListener mListener;

    public EditDialog(Context context) {
        mContext = context;
    }

    public EditDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * A view set here is only there so the soft keyboard may open for the dialog's own fields.
     */
    public void setView(View view) {
        mView = view;
    }

    public void setOnClickAlertListener(OnClickEditDialogListener listener) {
        mListener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText height = new EditText(mContext);
        height.setHint("身高(cm)");
        // Allows digits and one decimal point, for example 162.5.
        height.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final EditText weight = new EditText(mContext);
        weight.setHint("体重(kg)");
        weight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(height);
        layout.addView(weight);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(layout)
                .setNegativeButton("取消", null).setPositiveButton("确定", null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the dialog and must dismiss it itself; otherwise it stays
                // open.
                if (mListener != null) mListener.cancle(dialog);
                else dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are trimmed and may be empty; the listener has to check them. Weight
                // is passed as the first string and height as the second, the reverse of the field
                // order on screen.
                if (mListener != null)
                    mListener.enter(dialog, weight.getText().toString().trim(), height.getText().toString().trim());
                else dialog.dismiss();
            }
        });
    }

    public interface OnClickEditDialogListener {
        void cancle(AlertDialog alertDialog);

        void enter(AlertDialog alertDialog, String edtstr1, String edtstr2);
    }
}
