/*
 * Collects a report name, a check date and report photos, then submits them in two network steps.
 * Each photo from the image getter is compressed to a cache file and appended to parallel lists
 * (files, keys, keys copy, file URIs) that stay index-aligned, so a delete position from the grid
 * adapter removes the same entry from each. Submission checks the fields, uploads the files with
 * their keys, then joins the returned photo ids with commas and posts them with subject, date and
 * token. mFilesList and mKeysList are created on the first add-image click, before any photo can
 * be appended.
 */
package com.velmenix.health.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.GridViewAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;
import com.velmenix.health.widget.popupwindow.mPopupWindow2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传检查报告
 */
public class UploadCheckReportActivity extends BaseActivity implements OnItemClickListener, OnDismissListener, GridViewAdapter.deleteImageListener {


    /**
     * Counts images currently in the grid: raised per received photo, lowered per delete, compared
     * with zero to show or hide ll_img, and passed to openAlbum as the number already chosen.
     */
    private int mAddImageCount = 0;
    private int mKeySeq;
    /**
     * Used both by the add-button check against listUrl's size and as the limit passed to
     * openAlbum.
     */
    private int photoLimit = 9;//最多只能添加9张
    private InputMethodManager imm;

    // 如果需要上传的文件
    private ArrayList<File> mFilesList;
    /**
     * Holds the upload key for the file at the same index in mFilesList.
     */
    private ArrayList<String> mKeysList;
    /**
     * Created on the first photo and bound to listUrl, so later additions or removals in listUrl
     * only need notifyDataSetChanged.
     */
    private GridViewAdapter mAdapter;
    /**
     * 存放在本地文件压缩后的图片地址
     */
    private String cacheFilePath = Constant.APP_CHACH_IMG;


    @ViewBindHelper.ViewID(R.id.title)
    private EditText check_name;//报告名称
    @ViewBindHelper.ViewID(R.id.check_time)
    private TextView check_time;//检查时间

    @ViewBindHelper.ViewID(R.id.mGVSendImage)
    private GridView mGVSendImage;
    @ViewBindHelper.ViewID(R.id.bt_add_image)
    private Button add_image;//选择图片

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView title;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView leftImage;
    @ViewBindHelper.ViewID(R.id.tv_submit)
    private TextView submit;
    @ViewBindHelper.ViewID(R.id.ll_img)
    private LinearLayout ll_img;//已选图片区域


    private List<Bitmap> bitmapList = new ArrayList<>();
    private ArrayList<String> listUrl = new ArrayList<>();
    private ArrayList<String> bitmapKey = new ArrayList<>();

    /**
     * Only the two-argument callback does any work; the three-argument overload is left empty.
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int count) {

        }

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {

            // A null photo or path is ignored, leaving every list and the count unchanged.
            if (photo != null && path != null) {
                bitmapList.add(photo);
                listUrl.add("file://" + path);

                mAddImageCount++;
                if (mAddImageCount > 0) {
                    // The count was just raised, so the selected-image area becomes visible with
                    // the first photo.
                    ll_img.setVisibility(View.VISIBLE);
                } else {
                    ll_img.setVisibility(View.GONE);
                }

                // The compressed copy written under cacheFilePath is what gets uploaded, not the
                // file at the original path.
                File file = CommonUtil.compressPicture(cacheFilePath, photo, path);//存储压缩后的图片
                mFilesList.add(file);
                // The key is a sequence number that never repeats, even after a delete. The key is
                // sent next to the file with the same index in uploadFile3.
                mKeySeq++;
                mKeysList.add("" + mKeySeq);

                bitmapKey.add("" + mKeySeq);

                if (mAdapter == null) {
                    mAdapter = new GridViewAdapter(listUrl);
                    mGVSendImage.setAdapter(mAdapter);
                    mAdapter.setDeleteImageListener(UploadCheckReportActivity.this);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The bitmap is recycled once compressed; the grid is fed the file URIs in
                // listUrl, not this bitmap.
                photo.recycle();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_check_report);
        initView();
        initEvent();
    }

    /**
     * All three views route to onClick, which switches on the view id.
     */
    private void initEvent() {
        check_time.setOnClickListener(this);
        add_image.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Calls BaseActivity's handling first so its own click cases still run.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_submit://提交病历

                SendOutpatientClinic();
                break;
            case R.id.bt_add_image://选择图片
                // The limit is checked against listUrl: with 9 entries the toast shows and no
                // picker opens; with 8 one more may be added.
                if (listUrl.size() >= photoLimit) {
                    showToast(R.string.prompt_only_support_9_image);
                } else {
                    // These must exist before a photo arrives, because onGetImageSuccess appends
                    // to both.
                    if (mFilesList == null) {
                        mFilesList = new ArrayList<>();
                    }
                    if (mKeysList == null) {
                        mKeysList = new ArrayList<>();
                    }
                    closeKeyboard();
                    // The activity is the item listener, so option 0 (camera) and option 1
                    // (gallery) arrive in onItemClick by position.
                    CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
                }

                break;
            case R.id.check_time://检查时间
                // The popup is handed the check_time view; SendOutpatientClinic later reads that
                // view's text to decide whether a date was chosen.
                mPopupWindow2 popwindowtime = new mPopupWindow2(UploadCheckReportActivity.this, check_time, "选择就诊时间");

                popwindowtime.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                imm.hideSoftInputFromWindow(check_name.getWindowToken(), 0);
                break;
        }

    }

    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(check_name.getWindowToken(), 0);
    }

    private void initView() {

        setCommonBackListener(leftImage);
        title.setText("检查报告");
        submit.setText("提交");
        submit.setVisibility(View.VISIBLE);

        // About one second after the view is built, the keyboard is raised for the report name.
        // imm is assigned here, before the task is scheduled, so it is never null when used.
        imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override

            public void run() {

                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(check_name, 0x002);
            }

        }, 998);

    }


    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                // The camera path requests audio and camera permissions together and calls
                // takePicture from onGranted; a denial toasts the denied permission's name.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mImageGetter.takePicture();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("upload", "onDenied: Write Storage: " + permission);
                        String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                        showToast(message);
                    }
                });


                break;
            case 1:
                // The gallery path needs read storage, then opens the album with the current image
                // count and the limit.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        mImageGetter.openAlbum(mAddImageCount, photoLimit);
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("upload", "onDenied: Write Storage: " + permission);
                        String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                        showToast(message);
                    }
                });

            default:
                break;
        }
    }

    @Override
    public void SuccessDelete(int position) {

        mFilesList.remove(position);
        mKeysList.remove(position);
        bitmapKey.remove(position);
        listUrl.remove(position);
        mAdapter.notifyDataSetChanged();
        mAddImageCount--;
        if (mAddImageCount > 0) {
            ll_img.setVisibility(View.VISIBLE);
        } else {
            ll_img.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the image getter, which delivers chosen or captured photos
        // back through onGetImageSuccess.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles whatever bitmaps are still listed; after a successful submit the list has been
        // cleared, so this loop finds none.
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
    }

    public void SendOutpatientClinic() {
        // Checks run in order name, date, images, and the first failure shows a toast and returns
        // before any network call.
        final String title = check_name.getText().toString();
        final String check_time = this.check_time.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("报告名称不能为空");
            return;
        }

        // The placeholder text still being shown means no date has been picked.
        if ("选择时间".equals(check_time)) {
            showToast("请选择时间");
            return;
        }


        // Returning here on null or empty makes the following condition true whenever it is
        // reached.
        if (mFilesList == null || mFilesList.size() == 0) {
            showToast("请上传报告图片");
            return;
        }

        if (mFilesList != null && mFilesList.size() > 0) {
            //有上传图片，先上传图片
            DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);
            VolleyUtil.uploadFile3(mFilesList, mKeysList, this, new AbshttpCallback(mToaster) {
                @Override
                public void onResponse(String url, String response) {

                    DialogUtil.dismiss();
                    // The photo ids come back as a list; an empty or missing list counts as
                    // failure and the server's message is toasted.
                    UploadFileResultInfoTwo result = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
                    List<UploadFileResultInfoTwo.UploadResponseData> datas = result.getUploadResponseData();
                    //得到上传成功后，图片的imageId
                    if (datas != null && datas.size() > 0) {
                        // title and check_time are the values captured at the start of this
                        // method, not re-read from the views.
                        pushOutpatientClinic(title, check_time, datas);
                    } else {
                        Toaster.show(UploadCheckReportActivity.this, "上传病例失败，原因：" + "上传图片，" + result.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    DialogUtil.dismiss();
                    super.onErrorResponse(url, error);
                }
            });

        }
    }

    /**
     * 提交病历
     *
     * @param check_time
     * @param title
     * @param datas
     */
    private void pushOutpatientClinic(String title, String check_time, List<UploadFileResultInfoTwo.UploadResponseData> datas) {
        // Joins photo ids with commas and no trailing comma: ids 11, 12, 13 give "11,12,13".
        StringBuilder builder = new StringBuilder();
        //上传的图片是否含有imageId
        String imageId;
        ApiParams p = new ApiParams();
        p.with("subject", title);
        p.with("checkDate", check_time);
        p.with("token", CommonUtil.getToken());
        // imageId is added only for a non-empty list; the caller already ensures one.
        if (datas != null && datas.size() > 0) {
            for (int i = 0, size = datas.size(); i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = datas.get(i);
                if (i == 0) {
                    builder.append(data.getPhotoId());
                } else {
                    builder.append(",");
                    builder.append(data.getPhotoId());
                }
            }

            imageId = builder.toString();
            p.with("imageId", imageId);
        }
        /**
         * 这里，其实就是新增一个检查报告
         */
        VolleyUtil.post(UrlConfig.HandlerUploadCheckReport, p, null, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                DialogUtil.dismiss();
                ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                // On success the activity finishes with a slide-down animation, then recycles and
                // clears bitmapList.
                if (result.isResponseOk()) {
                    //提交病历信息成功
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    //销毁此次操作的资源
                    try {
                        for (Bitmap bt : bitmapList) {
                            bt.recycle();
                        }
                        bitmapList.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Only status 400 produces a toast; any other non-OK status ends with no
                    // message.
                    if (result.getStatus() == 400) {
                        Toaster.show(UploadCheckReportActivity.this, "上传失败，" + result.getMessage());
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A network error only dismisses the dialog; the activity stays open with its
                // entries intact for another attempt.
                DialogUtil.dismiss();
            }
        });
    }

}
