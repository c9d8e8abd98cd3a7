/*
 * Builds an outpatient case record from a title, a visit time picked in a popup and up to nine
 * photos taken with the camera or chosen from the gallery, and shows the photos in a grid. Each
 * photo result appends one entry to each of mFilesList, mKeysList, bitmapKey and listUrl, and each
 * delete removes the same index from all four, so the lists stay aligned. On submit the title and
 * time are checked first. If photos exist, the compressed files are uploaded and the returned
 * photo ids are posted with the record; otherwise the record is posted without images.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Timer;
import java.util.TimerTask;

public class UploadOutpatentActivity extends BaseActivity implements
        OnItemClickListener, OnDismissListener,
        GridViewAdapter.deleteImageListener {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView leftImage;

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView title;

    @ViewBindHelper.ViewID(R.id.tv_submit)
    private TextView submit;

    @ViewBindHelper.ViewID(R.id.title)
    private EditText check_name;

    @ViewBindHelper.ViewID(R.id.check_time)
    private TextView check_time;

    @ViewBindHelper.ViewID(R.id.ll_img)
    private LinearLayout ll_img;

    @ViewBindHelper.ViewID(R.id.bt_add_image)
    private Button add_image;

    private InputMethodManager imm;

    @ViewBindHelper.ViewID(R.id.mGVSendImage)
    private GridView mGVSendImage;
    private int mAddImageCount;
    /**
     * Only ever incremented, never reset on delete, so upload keys stay unique: after adding three
     * photos (keys 1, 2, 3) and deleting one, the next photo gets key 4.
     */
    private int mKeySeq;
    private GridViewAdapter mAdapter;
    private ArrayList<File> mFilesList;
    /**
     * Compared against listUrl.size() before the picker opens, and passed with mAddImageCount to
     * openAlbum.
     */
    private int photoLimit = 9;// 图片上传数量限制为9张

    private ArrayList<String> mKeysList;
    /**
     * Folder where compressPicture writes the copies that are actually uploaded.
     */
    private String cacheFilePath = Constant.APP_CHACH_IMG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_outpatent);
        initView();
        initEvent();
    }

    private void initEvent() {
        check_time.setOnClickListener(this);
        add_image.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    /**
     * Keeps every decoded photo so it can be recycled in onDestroy or after a successful submit.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                //上传就诊病例
                SendOutpatientClinic();

                break;
            case R.id.bt_add_image:
                // The lists are created lazily here, and onGetImageSuccess appends to them without
                // a null check, so a photo can only arrive after this branch has run.
                if (listUrl.size() >= photoLimit) {
                    showToast(R.string.prompt_only_support_9_image);
                    return;
                }
                if (mFilesList == null) {
                    mFilesList = new ArrayList<File>();
                }

                if (mKeysList == null) {
                    mKeysList = new ArrayList<String>();
                }
                closeKeyboard();
                // The label order matters: onItemClick treats position 0 as the camera and 1 as
                // the gallery.
                CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机",
                        "手机图库"});

                break;
            case R.id.check_time:
                mPopupWindow2 item = new mPopupWindow2(this, check_time, "选择就诊时间");
                item.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // Hides the keyboard so it does not cover the time popup, which receives
                // check_time and writes the picked time into it.
                imm.hideSoftInputFromWindow(check_name.getWindowToken(), 0);
                break;
        }
    }

    private void closeKeyboard() {
        // 隐藏键盘
        imm.hideSoftInputFromWindow(check_name.getWindowToken(),
                0);

    }

    private void initView() {

        setCommonBackListener(leftImage);
        title.setText("门诊病例");
        submit.setVisibility(View.VISIBLE);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //让输入键盘立马弹出
        Timer timer = new Timer();
        // Runs once, 998 ms later, on the Timer's own thread, so the window is ready for the
        // forced keyboard.
        timer.schedule(new TimerTask() {
            public void run() {
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(check_name, InputMethodManager.SHOW_FORCED);
            }

        }, 998);
    }

    @Override
    public void onDismiss(Object object) {

    }

    @Override
    public void onItemClick(Object o, int position) {

        switch (position) {
            case 0:
                mImageGetter.takePicture();
                break;
            case 1:
                mImageGetter.openAlbum(mAddImageCount, photoLimit);
                break;
        }
    }

    @Override
    public void SuccessDelete(int position) {
        // The same index is removed from all four parallel lists. Removing from only some of them
        // would pair later files with the wrong keys or thumbnails.
        mFilesList.remove(position);
        mKeysList.remove(position);
        bitmapKey.remove(position);
        listUrl.remove(position);
        mAdapter.notifyDataSetChanged();
        mAddImageCount--;
        // With two photos, one delete leaves the count at 1 and the strip stays visible; at 0 it
        // is hidden.
        if (mAddImageCount > 0) {
            ll_img.setVisibility(View.VISIBLE);
        } else {
            ll_img.setVisibility(View.GONE);
        }
    }

    private ArrayList<String> listUrl = new ArrayList<String>();

    /**
     * Camera and gallery results reach this getter through onActivityResult below.
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String sourcePath,
                                         int key) {

        }

        @Override
        protected void onGetImageSuccess(Bitmap photo, String photoFile) {
            if (photo == null || photoFile == null) {
                return;
            }
            bitmapList.add(photo);

            listUrl.add("file://" + photoFile);
            mAddImageCount++;
            if (mAddImageCount > 0) {
                ll_img.setVisibility(View.VISIBLE);
            } else {
                ll_img.setVisibility(View.GONE);
            }
            // The compressed copy, not the original file, is what goes into the upload list.
            File file = CommonUtil.compressPicture(cacheFilePath, photo,
                    photoFile);

            mFilesList.add(file);
            mKeySeq++;
            mKeysList.add(String.valueOf(mKeySeq));
            bitmapKey.add(String.valueOf(mKeySeq));
            // The adapter is built on the first photo, which is also when this activity registers
            // as its delete listener.
            if (mAdapter == null) {
                mAdapter = new GridViewAdapter(listUrl);
                mGVSendImage.setAdapter(mAdapter);
                mAdapter.setDeleteImageListener(UploadOutpatentActivity.this);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // The grid reads from listUrl paths rather than from this bitmap, so it is recycled
            // once the compressed file exists.
            photo.recycle();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
    }

    private ArrayList<String> bitmapKey = new ArrayList<String>();

    public void SendOutpatientClinic() {
        final String title = check_name.getText().toString();
        final String time = check_time.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("病例名称不能为空");
        } else if ("选择时间".equals(time)) {
            showToast("请选择时间");
        } else {
            // Images are uploaded first only when at least one file exists; otherwise the record
            // is posted with a null image list.
            if (null != mFilesList && mFilesList.size() > 0) {
                DialogUtil.showProgressDialog(this, "",
                        "正在请求网络，请稍候!", this);
                VolleyUtil.uploadFile6(mFilesList,
                        mKeysList, this,
                        new AbshttpCallback(mToaster) {
                            @Override
                            public void onResponse(String url, String response) {
                                DialogUtil.dismiss();
                                UploadFileResultInfoTwo info = new JsonParser(response)
                                        .parse(UploadFileResultInfoTwo.class);
                                List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
                                // An empty id list means no image was stored, so the record is not
                                // posted and the server message is shown.
                                if (list != null && list.size() > 0) {
                                    pushOutpatientClinic(title, time, list);
                                } else {
                                    Toaster.show(UploadOutpatentActivity.this, "上传病例失败，原因：上传图片，" + info.getMessage());
                                }
                            }

                            @Override
                            public void onErrorResponse(String url,
                                                        VolleyError error) {
                                DialogUtil.dismiss();
                                super.onErrorResponse(url, error);
                            }
                        });

            } else {
                pushOutpatientClinic(title, time, null);
            }
        }
    }

    /**
     * Sends the record as form fields, with the token appended to the URL. Two uploaded ids become
     * images[0].attachmentId and images[1].attachmentId.
     */
    private void pushOutpatientClinic(String title, String check_time, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        ApiParams params = new ApiParams();
        params.with("title", title);
        params.with("checkDate", check_time);
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                params.with("images[" + i + "].attachmentId", data.getPhotoId());
            }
        }
        VolleyUtil.post(UrlConfig.OutpatientClinic + CommonUtil.getToken(), params, null, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                DialogUtil.dismiss();
                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                // On success the screen closes with a bottom slide. The photos are recycled and
                // the list cleared, so onDestroy has nothing left to iterate.
                if (info.isResponseOk()) {
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in,
                            R.anim.push_bottom_out);
                    try {
                        for (Bitmap bt : bitmapList) {
                            bt.recycle();
                        }
                        bitmapList.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A message is shown only for status 400; any other failed status closes the
                    // dialog silently.
                    if (info.getStatus() == 400)
                        Toaster.show(UploadOutpatentActivity.this, "上传失败，" + info.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                DialogUtil.dismiss();
            }
        });
    }
}
