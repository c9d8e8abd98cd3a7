/*
 * Lets the user write a report, attach up to three photos in a grid and submit both. Each picked
 * photo goes into three lists that must stay in step: display paths in datas, compressed files in
 * mFiles and upload field names in keyNames. The grid adapter and a handler read and trim these
 * lists. Submitting runs a chain: check the token, text and files, compare the user's points with
 * the cost in the stored rule, upload the files, then post the text with the returned photo ids.
 * After the post it either switches to the list fragment or broadcasts a refresh and pops the back
 * stack.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ReportCommitGvAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ExpInfoResult;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.GetWindowTools;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.widget.SimpleHttpListener;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.ResetAdapterImagesInterface;
import com.velmenix.health.widget.basetools.WeakHandler;
import com.velmenix.health.widget.basetools.dialogs.PhotoDialogFragment;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ReportCommitFragment2 extends ReportBaseFragment {
    private static String ARG_PARAMS = "ARG_PARAMS";

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.reportCommitEt1)
    EditText reportCommitEt1;
    @Bind(R.id.reportCommitGv2)
    GridView reportCommitGv2;

    private ReportCommitGvAdapter adapter;
    private AbsImageGetter mImageGetter;
    // the last entry of datas is the "add image" placeholder
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Compressed files in the same order as the photo paths in datas, so index i in both lists is
     * the same photo.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    /**
     * Multipart field names (files0, files1, ...) paired by position with mFiles when uploading.
     */
    private ArrayList<String> keyNames = new ArrayList<>();
    private boolean isBack;
    /**
     * Maximum number of photos; used to hide the add cell and passed to the photo dialog.
     */
    private int photoLimit = 3;

    /**
     * Only the first bundle becomes the arguments; with none, no arguments are set.
     */
    public static ReportCommitFragment2 newInstance(Bundle... args) {
        ReportCommitFragment2 fragment = new ReportCommitFragment2();
        if (args.length > 0)
            fragment.setArguments(args[0]);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_report_commit;
    }

    @Override
    public void initWeight() {
        mImageGetter = new AbsImageGetter(mActivity) {
            @Override
            protected void onGetImageSuccess(Bitmap photo, String path) {
                if (photo != null && path != null) {
                    // Inserting before the last index keeps the placeholder last, e.g.
                    // [placeholder] becomes [path, placeholder].
                    datas.add(datas.size() - 1, path);
                    adapter.notifyDataSetChanged();
                    File file = CommonUtil.compressPicture(Constant.APP_CHACH_IMG, photo, path);
                    mFiles.add(file);
                    // After the insert, datas.size() - 2 is the new photo's index: the first photo
                    // gives size 2 and the name files0, the second gives files1.
                    keyNames.add("files" + (datas.size() - 2));
                    // Only the path and the compressed file are kept, so the bitmap is recycled
                    // here.
                    photo.recycle();
                }
            }

            @Override
            protected void onGetImageSuccess(Bitmap photo, String path, int size) {

            }
        };
        ViewGroup.LayoutParams params = reportCommitGv2.getLayoutParams();
        // The grid takes 60% of the window width, e.g. 1080 px gives 648 px.
        params.width = (int) (GetWindowTools.getWindowWidth(mActivity) * .6);
        reportCommitGv2.setLayoutParams(params);
        // Seeds the placeholder cell that every picked path is inserted in front of.
        datas.add(getString(R.string.close));
        adapter = new ReportCommitGvAdapter(mActivity, datas, new ResetAdapterImagesInterface() {
            @Override
            public void reset(int position) {
                // The delete goes through the handler, whose sendMessageAtTime override removes
                // the entries at once, before it hands the message on.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = position;
                handler.sendMessageAtTime(msg, 0);
            }

            @Override
            public void photoLimit(View convertView) {
                // datas.size() - 1 is the photo count without the placeholder; at 3 photos the add
                // cell is hidden, so a fourth can't be picked.
                if (datas.size() - 1 >= photoLimit) {
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                }
            }
        });
        reportCommitGv2.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.leftImage, R.id.rightBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                try {
                    // Any exception from popping the back stack is ignored.
                    getFragmentManager().popBackStack(null, 0);
                } catch (Exception e) {
                }
                break;
            case R.id.rightBtn:
                // Checks run in order (token, then text, then at least one file), and each returns
                // early; only when all pass do the points check and upload start.
                if (getToken() == null) return;
                if (!CommonTool.getInstance().textIsNotNull(reportCommitEt1, "报告内容")) return;
                if (!CommonTool.getInstance().listIsNotNull(mFiles, "图片未添加")) return;
                checkScore();
                break;
        }
    }

    private void checkScore() {
        if (CommonUtil.getToken() != null) {
            getRequest("http://www.hospital-platform.example:8686/UserPlatform/api/integral?token=" + CommonUtil.getToken(), new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (response != null) {
                        ExpInfoResult expInfoResult = new JsonParser(response).parse(ExpInfoResult.class);
                        if (expInfoResult.isResponseOk()) {
                            // Keeps the integer part of the score string, e.g. "120.50" gives 120.
                            int mscore = Integer.parseInt(expInfoResult.data.score.split("\\.")[0]);
                            try {
                                // Uses a fresh JifenRule when none is stored.
                                JifenRule info = SPHelper.getObjDefault(mActivity, JifenRule.class) == null ?
                                        new JifenRule() :
                                        SPHelper.getObjDefault(mActivity, JifenRule.class);
                                // The absolute value is taken so a cost stored as "-20" compares
                                // as 20.
                                int jieduReportScore = Math.abs(Integer.parseInt(info.data.getJIEDUREPORT().score));
                                // Equal points are enough; the upload starts only on this branch,
                                // otherwise a dialog offers to explain how to earn more.
                                if (mscore >= jieduReportScore) {
                                    method_ImageUpload();
                                } else {
                                    DialogUtil.showDialogCon(mActivity, "温馨提示", "您的金币不足，是否需要了解如何赚取金币", "取消", "去了解", mscore);
                                }
                            } catch (NumberFormatException e) {
                                LogUtils.e("积分规则获取失败");
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    showToast("积分获取失败");
                }
            });
        }
    }

    @OnItemClick(R.id.reportCommitGv2)
    public void onItemClick(int position) {
        // Only the last cell, the placeholder, opens the picker, and only when the adapter reports
        // isSingleImg. The current photo count and the limit are passed along.
        if (position == datas.size() - 1 && adapter.isSingleImg()) {
            PhotoDialogFragment.newInstance(mActivity, mImageGetter, datas.size() - 1, photoLimit).show();
        }
    }

    private void method_ReportCommit(List<UploadFileResultInfoTwo.UploadResponseData> list) {
        ApiParams params = new ApiParams().with("token", CommonUtil.getToken()).with("questionText", reportCommitEt1.getText().toString()
        );
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                // Each id is prefixed with a comma, e.g. ids 7 and 9 build ",7,9".
                sb.append("," + data.getPhotoId());
            }
            // Dropping the first character turns ",7,9" into "7,9".
            params.with("imageId", sb.subSequence(1, sb.length()).toString());
        }
        postRequest1(UrlConfig.ReportCommit, params, new AbshttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!TextUtils.isEmpty(response))
                    LogUtils.e(response);
                showToast("提交成功");
                // With the isSwitch1 flag set in the bundle and a listener present, the list
                // fragment is switched in. Otherwise list screens are told to refresh through
                // EventBus and this fragment is popped.
                if (bundle != null && bundle.getBoolean(mActivity.getString(R.string.isSwitch1), false) && mListener != null) {
                    mListener.switchFragment("ReportListFragment3", true);
                } else {
                    EventBus.getDefault().post("", "RefreshReportListItem");
                    try {
                        getFragmentManager().popBackStack(null, 0);
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    private void method_ImageUpload() {
        // Files are sent with keyNames as their field names, matched by position.
        VolleyUtil.upLoadImages1(mActivity, "http://www.hospital-platform.example:8686/mom/api/public/upload",
                mFiles, keyNames, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        UploadFileResultInfoTwo resultInfo = new JsonParser(response.get()).parse(UploadFileResultInfoTwo.class);
                        List<UploadFileResultInfoTwo.UploadResponseData> list = resultInfo.getUploadResponseData();
                        // An empty or missing id list stops the chain with the server's message;
                        // the report is posted only when ids came back.
                        if (list != null && list.size() > 0) {
                            method_ReportCommit(list);
                        } else {
                            showToast("提交失败，原因：上传图片，" + resultInfo.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        showToast("提交失败，原因：上传图片");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results are forwarded so the image getter can deliver the picked
        // photo to onGetImageSuccess.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The override does its work synchronously on the caller's thread when a message is sent, then
     * schedules the message through the superclass with time 0.
     */
    private WeakHandler handler = new WeakHandler() {
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            switch (msg.what) {
                case 1:
                    synchronized (this) {
                        position = (Integer) msg.obj;
                        // position is an int, so this removes by index; mFiles loses the same
                        // index to keep the pairing.
                        datas.remove(position);
                        try {
                            mFiles.remove(position);
                            // The last name is removed rather than the one at position, so the
                            // names stay consecutive from files0 for the shifted files.
                            keyNames.remove(keyNames.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Resets the grid to just the placeholder and drops all picked files.
                    mFiles.clear();
                    datas.clear();
                    datas.add(getString(R.string.close));
                    adapter.notifyDataSetChanged();
                    break;
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    };
    /**
     * Index of the most recently deleted photo, written only by the handler.
     */
    private int position;

    @Override
    public void onDestroyView() {
        // Clears the picked photos through the handler before the view is destroyed.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessageAtTime(msg, 0);
        super.onDestroyView();
    }
}
