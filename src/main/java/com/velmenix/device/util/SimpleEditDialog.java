/*
 * AlertDialog with its own layout: a title, one text field, and cancel and confirm buttons, used
 * to enter a report reason. The chained setters only store values, and initView applies them in
 * onCreate, which runs when the dialog is first shown. So the setters must be called before show()
 * to take effect. Button clicks come through the generated binder to onClick, which forwards them
 * to the listener set by setOnClickAlertListener.
 */
package com.velmenix.device.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;

public class SimpleEditDialog extends AlertDialog {
    /**
     * These fields are package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.dialog_title)
    TextView dialogTitle;
    @Bind(R.id.tv_dialog_edit_3)
    EditText tvDialogEdit3;
    @Bind(R.id.lin_dialog3)
    LinearLayout linDialog3;
    @Bind(R.id.dialog_cancle)
    TextView dialogCancle;
    @Bind(R.id.dialog_enter)
    TextView dialogEnter;

    private String title;
    private boolean isShowTitle = true;
    private String cancle;
    private String comfirm;

    public SimpleEditDialog(Context context) {
        super(context);
    }


    public SimpleEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public SimpleEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_edit_dialog_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        dialogTitle.setText(title);
        dialogTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        tvDialogEdit3.setHint("请输入举报的原因");
        // TextUtils.isEmpty treats null and "" alike, so unset labels fall back to the defaults 取消
        // and 确认.
        dialogCancle.setText(TextUtils.isEmpty(cancle) ? "取消" : cancle);
        dialogEnter.setText(TextUtils.isEmpty(comfirm) ? "确认" : comfirm);
    }

    /**
     * This overload only stores the text and does not update the view after onCreate has run.
     */
    public SimpleEditDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Same name, boolean argument: toggles the title's visibility instead of setting text.
     */
    public SimpleEditDialog setTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    public SimpleEditDialog setCancleMessage(String cancleMessage) {
        this.cancle = cancleMessage;
        return this;
    }

    public SimpleEditDialog setComfirmMessage(String comfirmMessage) {
        this.comfirm = comfirmMessage;
        return this;
    }

    private OnClickEditDialogListener listener;

    public void setOnClickAlertListener(OnClickEditDialogListener listener) {
        this.listener = listener;
    }

    public interface OnClickEditDialogListener {
        void cancle(AlertDialog dialog);

        void enter(AlertDialog dialog, String content);
    }

    /**
     * onClick calls the listener without a null check, so setOnClickAlertListener must be called
     * before the buttons can be pressed. The dialog is not dismissed here, so the listener decides
     * when to close it.
     */
    @OnClick({R.id.dialog_cancle, R.id.dialog_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancle:
                listener.cancle(SimpleEditDialog.this);
                break;
            case R.id.dialog_enter:
                // Empty input shows a toast and keeps the dialog open, so enter only ever receives
                // non-empty text.
                if (TextUtils.isEmpty(tvDialogEdit3.getText().toString())) {
                    Toast.makeText(WishCloudApplication.getInstance(), "请输入举报原因", Toast.LENGTH_SHORT).show();
                } else {
                    listener.enter(SimpleEditDialog.this, tvDialogEdit3.getText().toString());
                }
                break;
        }
    }
}
