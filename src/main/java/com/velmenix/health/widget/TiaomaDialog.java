/*
 * Builds a barcode-entry dialog in code: a text field and a query button in a white vertical
 * layout. Pressing the button trims the input and shows a toast if it is empty. Otherwise it sends
 * the token, barcode and hospital id to the check-report details URL through VolleyUtil.get1,
 * hands the response to the caller's callback, and closes the dialog at once.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;

/**
 * 输入检查单条码，查询该条码的报告详情
 */
public class TiaomaDialog extends Dialog {

    /**
     * The context is cast to FragmentActivity when the query is sent, so it must be one. theme
     * goes to Dialog unchanged.
     */
    public TiaomaDialog(final Context context, int theme, final String hospitalId, final AbshttpCallback callback) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(0xFFFFFFFF);
        final EditText et = new EditText(context);
        et.setHint("请输入条码");
        Button ok = new Button(context);
        ok.setText("查询");
        root.addView(et);
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et.getText().toString().trim();
                // Input made only of spaces is empty after trim, so it gets the toast and the
                // dialog stays open.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "请输入条码", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiParams params = new ApiParams();
                params.with("token", CommonUtil.getToken());
                params.with("barcode", code);
                params.with("hospitalId", hospitalId);
                VolleyUtil.get1(UrlConfig.URL_GET_CHECKREPORT_DETAILS, params, (FragmentActivity) context, callback);
                // The dialog is dismissed as soon as the request starts, not when it returns. The
                // result reaches only callback.
                dismiss();
            }
        });
    }
}
