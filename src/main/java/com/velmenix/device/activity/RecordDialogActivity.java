package com.velmenix.device.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.velmenix.device.service.RecordFetalService;

/**
 * Asked by the recording service when an upload ("modle" upload) or the save of a recording
 * ("modle" save) failed: try again or give the recording up. The answer goes back to the service
 * with the recording's extras.
 */
public class RecordDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other "modle", or none at all, is handled as a failed save.
        final boolean upload = "upload".equals(getIntent().getStringExtra("modle"));
        // Not cancelable, so back does not close it. Leaving goes through a button, and each
        // button sends the service an answer.
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage(upload ? "上传胎监数据失败，请确认是否重新上传？" : "保存胎监数据失败，请确认是否重新保存？")
                .setCancelable(false)
                .setNegativeButton("放弃此数据", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(upload ? RecordFetalService.SERVICE_ACTIONS_CANCLE_REDO_UPLOAD : RecordFetalService.SERVICE_ACTIONS_CANCLE_RESAVE);
                    }
                })
                .setPositiveButton(upload ? "重新上传" : "重新保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(upload ? RecordFetalService.SERVICE_ACTIONS_COMFIRM_REDO_UPLOAD : RecordFetalService.SERVICE_ACTIONS_COMFIRM_RESAVE);
                    }
                }).show();
    }

    private void answer(String action) {
        Intent intent = new Intent(this, RecordFetalService.class);
        intent.setAction(action);
        // The incoming extras are copied unchanged, so the answer carries the same recording data
        // the request did.
        intent.putExtras(getIntent().getExtras());
        startService(intent);
        finish();
    }
}
