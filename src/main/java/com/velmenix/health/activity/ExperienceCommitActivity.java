/*
 * Collects a title, body text and up to nine photos for a hospital experience post, then submits
 * them. Picked photos arrive through mImageGetter, are shown in the grid and are compressed into
 * mFiles, with datas, mFiles and keyNames kept index-aligned. The handler either removes one entry
 * from all three lists or clears everything. On submit the text is validated, any photos are
 * uploaded first, and the returned photo IDs go to method_ShareExperience, which posts the share
 * request and closes the screen; the adapter and image getter those paths use are created in
 * initWeight.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ShareExperienceGvAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo.UploadResponseData;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.FileUtil;
import com.velmenix.health.utils.GetWindowTools;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.CustomGridView;
import com.velmenix.health.widget.SimpleHttpListener;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.ResetAdapterImagesInterface;
import com.velmenix.health.widget.basetools.WeakHandler;
import com.velmenix.health.widget.basetools.dialogs.PhotoDialogFragment;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享就医经验
 * 不使用孕产期宝宝状态 就不提交相关数据, 使用就获取数据
 */
public class ExperienceCommitActivity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.shareExperienceTitleEt1)
    EditText shareExperienceTitleEt1;
    @Bind(R.id.shareExperienceContentEt2)
    EditText shareExperienceContentEt2;
    @Bind(R.id.shareExperienceTitleGv3)
    CustomGridView shareExperienceTitleGv3;
    /**
     * Read from the launching intent and sent with every share request.
     */
    private String hospitalId;
    private AbsImageGetter mImageGetter;
    private ShareExperienceGvAdapter adapter;
    /**
     * Points rule read from preferences in initWeight; used only to show the experience earned
     * after a successful submit.
     */
    private JifenRule info;
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Compressed files to upload; index i matches the photo at datas index i.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    /**
     * Multipart field names for mFiles, kept as "files0", "files1", ... in the same order.
     */
    private ArrayList<String> keyNames = new ArrayList<>();
    /**
     * Maximum number of photos; the add tile is hidden at this count, and the limit is passed to
     * the picker.
     */
    private int photoLimit = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_experience_commit);
    }

    @Override
    public void initWeight() {
        hospitalId = getIntent().getStringExtra(getString(R.string.hospitalId));
        mImageGetter = new AbsImageGetter(this) {
            @Override
            protected void onGetImageSuccess(Bitmap b, String path, int activityCode) {
            }

            @Override
            protected void onGetImageSuccess(Bitmap photo, String path) {
                if (photo != null && path != null) {
                    datas.add(datas.size() - 1, "file://" + path);
                    adapter.notifyDataSetChanged();
                    File file = CommonUtil.compressPicture(Constant.APP_CHACH_IMG, photo, path, false);
                    mFiles.add(file);
                    // After the insert the new photo sits at datas.size() - 2, so its key matches
                    // its index: the first photo gets "files0" and the second gets "files1".
                    keyNames.add("files" + (datas.size() - 2));
                    // Recycled only after compressPicture has read it, which frees the bitmap's
                    // memory; the grid shows the file URI, not this bitmap.
                    photo.recycle();
                }
            }
        };
        // Falls back to an empty JifenRule when nothing is stored, so info itself is non-null in
        // the submit callback.
        info = SPHelper.getObjDefault(this, JifenRule.class) == null ? new JifenRule() :
                SPHelper.getObjDefault(this, JifenRule.class);

        ViewGroup.LayoutParams params = shareExperienceTitleGv3.getLayoutParams();
        // The grid is 60% of the window width, for example 648 px on a screen 1080 px wide.
        params.width = (int) (GetWindowTools.getWindowWidth(this) * 0.6);
        shareExperienceTitleGv3.setLayoutParams(params);
        // Placeholder for the add tile; it is added before the adapter is created so that photos
        // are inserted ahead of it.
        datas.add(getString(R.string.close));
        adapter = new ShareExperienceGvAdapter(this, datas, new ResetAdapterImagesInterface() {
            @Override
            public void reset(int position) {
                // Stores the tapped index in the position field for the handler to read. The
                // handler's overridden sendMessageAtTime does the removal at once on this thread.
                Message msg = new Message();
                msg.what = 1;
                ExperienceCommitActivity.this.position = position;
                handler.sendMessageAtTime(msg, 0);
            }

            @Override
            public void photoLimit(View convertView) {
                // datas.size() - 1 is the photo count; once it reaches nine, the view passed in is
                // hidden so no more photos can be added.
                if(datas.size()-1  >= photoLimit){
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                }
            }
        });
        shareExperienceTitleGv3.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightBtn:

                // Without a token the tap does nothing.
                if (getToken() != null) {

                    // Title must be 1 to 25 characters and content 1 to 700; both checks must
                    // pass before any request starts.
                    if (CommonTool.getInstance().checkeText(shareExperienceTitleEt1, "分享标题", "^[\\s\\S]{1,25}$")
                            && CommonTool.getInstance().checkeText(shareExperienceContentEt2, "分享内容", "^[\\s\\S]{1,700}$")) {
                        // The progress dialog stays up until a success or failure callback
                        // dismisses it.
                        DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);
                        // With photos, the upload runs first and the share request follows from
                        // its callback; without photos, the share is sent at once with no photo
                        // IDs.
                        if (mFiles != null && mFiles.size() > 0) {
                            method_ImageUpload();
                        } else {
                            method_ShareExperience(null);
                        }
                    }
                }
                break;
        }
    }

    @OnItemClick(R.id.shareExperienceTitleGv3)
    public void onItemClick(int position) {

        // Only the last cell, the placeholder, opens the picker, and only when the adapter reports
        // isSingleImg; the current photo count and the limit are passed to the dialog.
        if (position == datas.size() - 1 && adapter.isSingleImg())
            PhotoDialogFragment.newInstance(this, mImageGetter, datas.size() - 1, photoLimit).show();
    }

    private void method_ShareExperience(List<UploadResponseData> list) {

        ApiParams params = new ApiParams();
        params.with("token", getToken())
                .with("hospitalId", hospitalId)
                .with("patientTitle", shareExperienceTitleEt1.getText().toString())
                .with("patientContent", shareExperienceContentEt2.getText().toString());

        // The stored baby state decides what goes into gestationalAge: "1" sends the user's
        // gestation, "2" sends the baby's age, and any other value or null leaves the field out.
        String state = (String) SystemConfig.getObject("key_babe_state");
        if (state != null) {
            switch (state) {
                case "1":

                    params.with("gestationalAge", CommonUtil.getmUserGestation());

                    break;
                case "2":

                    params.with("gestationalAge", CommonUtil.getUserBabiAge());
                    break;
            }
        }

        if (list != null && list.size() > 0) {
            int len = list.size();
            // Photo IDs are sent as indexed fields in the order of the upload response, for
            // example patientImages[0].photoId, then patientImages[1].photoId.
            for (int j = 0; j < len; j++) {
                UploadResponseData dataItem = list.get(j);
                params.with("patientImages[" + j + "].photoId", dataItem.getPhotoId());
            }
        }

        postRequest1(UrlConfig.ExperienceMedicalTreatmentCommit, params, new AbshttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                DialogUtil.dismiss();
                // The points toast appears only when the stored rule has an entry for this action;
                // the screen closes either way.
                if (info.data.getJIUYIJINGYAN() != null)
                    ExperienceCommitActivity.this.showToast("提交成功\n+" + info.data.getJIUYIJINGYAN().experience + "经验");
                // Returns result code 17 to the launching activity before closing.
                setResult(17);
                finish();
            }
        });

    }

    private void method_ImageUpload() {
        VolleyUtil.upLoadImages1(this, "http://api.hospital.example:8686/mom/api/public/upload",
                mFiles, keyNames, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {

                        // A missing or empty ID list in the upload reply is treated as a failed
                        // upload, and the share request is not sent.
                        UploadFileResultInfoTwo info = new JsonParser(response.get()).parse(UploadFileResultInfoTwo.class);
                        List<UploadResponseData> list = info.getUploadResponseData();
                        if (list != null && list.size() > 0) {

                            method_ShareExperience(list);
                        } else {
                            DialogUtil.dismiss();
                            ExperienceCommitActivity.this.showToast("提交失败，原因：上传图片，" + info.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        ExperienceCommitActivity.this.showToast("提交失败，原因：上传图片");
                        DialogUtil.dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every result, whatever its request code, to the image getter.
        mImageGetter.onActivityResult(requestCode, resultCode, data, 1);
    }

    /**
     * Index of the photo to remove; the adapter's reset callback sets it just before sending
     * message 1.
     */
    private int position;

    /**
     * Overrides sendMessageAtTime rather than handleMessage, so the work for each message runs
     * synchronously in the caller before the message is passed to super.
     */
    private WeakHandler handler = new WeakHandler() {
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            switch (msg.what) {
                case 1:
                    synchronized (this) {
                        // The same index is removed from all three lists to keep them aligned, and
                        // the matching file is deleted from disk.
                        datas.remove(position);
                        try {
                            File file = mFiles.get(position);
                            FileUtil.deleteFile(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mFiles.remove(position);
                        keyNames.remove(position);
                        // Renumbers the keys so they stay contiguous: removing index 0 from
                        // files0, files1, files2 leaves files0, files1.
                        for (int i = 0; i < keyNames.size(); i++) {
                            keyNames.set(i, "files" + i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 2:
                    // Message 2 deletes every compressed file and resets the grid to just the
                    // placeholder.
                    for (File file : mFiles) {
                        FileUtil.deleteFile(file);
                    }
                    mFiles.clear();
                    datas.clear();
                    datas.add(getString(R.string.close));
                    adapter.notifyDataSetChanged();
                    break;
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }


    };

    @Override
    public void finish() {
        // Sent before super.finish, so the compressed files are deleted whenever the screen
        // closes, whether after a submit or otherwise.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessageAtTime(msg, 0);
        super.finish();

    }
}
