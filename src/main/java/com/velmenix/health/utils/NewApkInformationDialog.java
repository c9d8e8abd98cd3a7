/*
 * Shows an untitled dialog with the new version's release notes and two buttons: cancel only
 * dismisses, while confirm dismisses and then calls the supplied OnSureClicklistenner. newInstance
 * fills the fields, onCreateView binds the views, and show attaches the dialog through the
 * activity's fragment manager.
 */
package com.velmenix.health.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogFragment;

public class NewApkInformationDialog extends DialogFragment {
    private Activity activity;
    private View root_view;
    private TextView newapk_info_tv, btn_sure, btn_cancle;
    private String newapkInfomation;
    /**
     * 监听
     */
    private OnSureClicklistenner onSureClicklistenner;

    /**
     * 启动更新dialog
     *
     * @param activity
     * @param newapkInfomation
     * @return
     */
    public static NewApkInformationDialog newInstance(Activity activity, String newapkInfomation, OnSureClicklistenner onSureClicklistenner) {
        // Text, listener and activity are kept in fields; the views are filled in later, when
        // onCreateView runs.
        NewApkInformationDialog newApkInformationDialog = new NewApkInformationDialog();
        newApkInformationDialog.newapkInfomation = newapkInfomation;
        newApkInformationDialog.onSureClicklistenner = onSureClicklistenner;
        newApkInformationDialog.activity = activity;
        return newApkInformationDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialogfragment_apkinformation, container, false);
        initViews();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        return root_view;
    }

    private void initViews() {
        newapk_info_tv = (TextView) root_view.findViewById(R.id.newapk_info_tv);
        btn_cancle = root_view.findViewById(R.id.btn_cancle);
        btn_sure = root_view.findViewById(R.id.btn_sure);
        // Empty or null notes leave the layout's default text in place.
        if (!TextUtils.isEmpty(newapkInfomation)) {
            newapk_info_tv.setText(newapkInfomation);
        }

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the callback runs after the dismissal request
                // and may open the next dialog.
                dismiss();
                if (onSureClicklistenner != null) {
                    onSureClicklistenner.onSure();
                }
            }
        });

    }

    public void show() {
        try {
            // Uses the same tag as DownApkDialog, the simple name of CommonDialogFragment; an
            // exception while showing is only printed.
            show(activity.getFragmentManager(), CommonDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 确定事件
     */
    public interface OnSureClicklistenner {
        /**
         * Called on the main thread from the confirm button's click handler.
         */
        void onSure();
    }

}
