/*
 * Lets the user write a post with a title, body text and up to nine photos, and publish it to the
 * circle passed in the launching intent. Photos come from the camera or the album through an
 * AbsImageGetter. Each picked photo fills the next of nine image slots and is compressed into a
 * file map. Publishing checks the text first. If there are photos, it uploads the files and
 * attaches the returned photo ids to the create request; otherwise it sends the request at once.
 * Unpublished text is kept as a draft when the screen is destroyed and put back on the next
 * create; a successful publish clears that draft instead.
 */
package com.velmenix.health.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MyToaster;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.dialogs.PinchImageDialogFragment;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddLetterActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {
    protected static final String TAG = "PublishLetterActivity";

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_headTitle;

    @ViewBindHelper.ViewID(R.id.iv1)
    private ImageView mImageView1;
    @ViewBindHelper.ViewID(R.id.iv2)
    private ImageView mImageView2;
    @ViewBindHelper.ViewID(R.id.iv3)
    private ImageView mImageView3;
    @ViewBindHelper.ViewID(R.id.iv4)
    private ImageView mImageView4;
    @ViewBindHelper.ViewID(R.id.iv5)
    private ImageView mImageView5;
    @ViewBindHelper.ViewID(R.id.iv6)
    private ImageView mImageView6;

    @ViewBindHelper.ViewID(R.id.iv7)
    private ImageView mImageView7;
    @ViewBindHelper.ViewID(R.id.iv8)
    private ImageView mImageView8;
    @ViewBindHelper.ViewID(R.id.iv9)
    private ImageView mImageView9;


    @ViewBindHelper.ViewBindInfo(viewId = R.id.bt_add_image, methodName = "addImage")
    private Button mBt_add_image;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.bt_save, methodName = "publishLetter")
    private Button mBt_commit;

    @ViewBindHelper.ViewID(R.id.et_title)
    private EditText mEt_title;
    @ViewBindHelper.ViewID(R.id.et_content)
    private EditText mEt_content;

    /**
     * Maximum number of photos per post. It is checked in addImage and passed to the album picker,
     * and it matches the nine image slots that getCurrentImageView can return.
     */
    private int photoLimit = 9;

    private String cacheFilePath = Constant.APP_CHACH_IMG;
    /**
     * Number of photos added so far. It is incremented before getCurrentImageView is called, so
     * the first photo lands in slot 1 and is keyed "files1".
     */
    private int mAddImageCount;
    /**
     * Compressed upload files keyed "files1" to "files9". It stays null until addImage first runs,
     * and onGetImageSuccess writes into it, so the picker must always be opened through addImage.
     */
    private HashMap<String, File> mFilesMap;

    private String mCircleId;
    private String mToken;
    /**
     * Maximum body length in characters accepted by publishLetter.
     */
    private static final int zishu = 5000;

    /**
     * Set only after the server accepts the post, so that onDestroy does not save the
     * just-published text again as a draft.
     */
    private boolean ispublish = false;
    private InputMethodManager imm;
    /**
     * Decoded photos kept so they can be recycled, either after a successful publish or in
     * onDestroy.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Handles the create-post reply. On success it marks the post as published, asks listeners to
     * refresh, removes the saved draft, closes the screen, shows the reward toast and frees the
     * bitmaps. On failure only status 400 shows the server message; other failed statuses close
     * the progress dialog and show nothing more.
     */
    private VolleyUtil.HttpCallback mPublishLetterCallback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            JsonParser jp = new JsonParser(response);
            ResultInfo d = jp.parse(ResultInfo.class);
            if (d.isResponseOk()) {
                ispublish=true;
                sendBroadcast(new Intent("com.velmenix.health.CircleDetailFragment_refresh"));
                SharedPreferences sp=getSharedPreferences("heaven_framework.db",MODE_PRIVATE);
                sp.edit().remove("title").remove("content").commit();
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                showSuccessDialog();

                try {
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (d.getStatus() == 400) {
                    Toaster.show(AddLetterActivity.this, "发帖失败，" + d.getMessage());
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            super.onErrorResponse(url, error);
        }
    };

    /**
     * Shows a custom toast with the experience and score rewards for posting, both formatted with
     * the same string resource. Nothing is shown when no JifenRule is stored or it has no SENDPOST
     * entry.
     */
    private void showSuccessDialog() {
        View inflate = View.inflate(this, R.layout.toaster_show, null);
        ((TextView)inflate.findViewById(R.id.tv_showTitle)).setText("帖子发布成功");
        TextView tv_showScore = (TextView) inflate.findViewById(R.id.tv_showScore);
        JifenRule rule = SPHelper.getObjDefault(this, JifenRule.class);

        if (rule != null && rule.data!=null) {
            JifenRule.JifenRuleData.DataValue sigin =  rule.data.getSENDPOST();
            if (sigin != null) {
                tv_showScore.setText(String.format(getResources().getString(R.string.siginExperienceTv),sigin.experience));
                TextView tv_showMoney = (TextView) inflate.findViewById(R.id.tv_showMoney);
                tv_showMoney.setText(String.format(getResources().getString(R.string.siginExperienceTv),sigin.score));
                MyToaster.showToaster(inflate, Toast.LENGTH_LONG);
            }
        }
    }

    private ArrayList<String> listUrl = new ArrayList<String>();
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int index) {

        }

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            // A null bitmap or path is dropped before the counter moves, so a failed pick uses up
            // no slot.
            if (photo == null || path == null) {
                return;
            }
            bitmapList.add(photo);
            listUrl.add("file://" + path);

            mAddImageCount++;
            ImageView iv = getCurrentImageView();
            if (iv != null) {
                if (iv.getVisibility() != View.VISIBLE) {
                    iv.setVisibility(View.VISIBLE);
                }
                // The slot shows the original file, while the compressed copy is the one that gets
                // uploaded.
                CommonUtil.loadLocalImgByImageLoad("file://",path, iv);
                File file = CommonUtil.compressPicture(cacheFilePath, photo, path);
                mFilesMap.put("files" + mAddImageCount, file);

                // Filling the ninth slot hides the add button, so no tenth pick can start from
                // this screen.
                if (iv.getId() == mImageView9.getId()) {
                    mBt_add_image.setVisibility(View.GONE);
                }

                // The count is copied to a final local because the listener runs later, when the
                // field may be higher. For example, the third photo keeps index 3 and opens
                // listUrl.get(2) in the pinch-zoom viewer.
                final int index = mAddImageCount;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (index-1>=0) {
                            PinchImageDialogFragment.newInstance(AddLetterActivity.this,index,listUrl.get(index-1)).show();
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_letter);
        // imm must exist before closeKeyboard runs, since addImage uses it to hide the keyboard.
        if (imm==null){
            imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(mEt_content,2);
        setCommonBackListener(mIv_back);
        mBt_commit.setVisibility(View.VISIBLE);
        mBt_commit.setText(getText(R.string.publish_letter2));
        mTv_headTitle.setText(getText(R.string.publish_letter_title));
        // Restores a draft stored under "title" and "content" and puts the cursor at the end.
        // Empty values leave the fields blank.
        String title = SPHelper.getString(this, "title");
        if (title!= null && title.length()>0){
            mEt_title.setText(title);
            mEt_title.setSelection(title.length());
        }
        String content = SPHelper.getString(this, "content");
        if (content!= null && content.length()>0){
            mEt_content.setText(content);
            mEt_content.setSelection(content.length());
        }
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

        // The circle id and token read here are sent later as "snsId" and "token" in
        // doPublishLetter.
        mCircleId = getIntent().getStringExtra("text");
        mToken = getIntent().getStringExtra("token");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each non-empty field is committed on its own. An empty field is not written, so an older
        // value stored under that key stays as it was.
        if (!ispublish){
            SharedPreferences sp = getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            String title = mEt_title.getText().toString();
            if (title != null && title.length()>0){
                edit.putString("title", title).commit();
            }
            String content = mEt_content.getText().toString();
            if (content != null && content.length()>0){
                edit.putString("content", content).commit();
            }
        }
        // Frees the decoded photos. After a successful publish the list has already been cleared,
        // so this loop does nothing.
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and album results to the image getter, which reports each photo back
        // through onGetImageSuccess.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click handler bound by name to the add-image button. It refuses once nine photos are
     * present, otherwise creates the file map if needed, hides the keyboard and offers camera or
     * album. The choice arrives in onItemClick.
     */
    public void addImage(View v) {
        if (mAddImageCount >= photoLimit) {
            showToast(R.string.prompt_only_support_9_image);
        } else {
            if (mFilesMap == null) {
                mFilesMap = new HashMap<String, File>();
            }
            closeKeyboard();
            CommonUtil.alertShow6(this,"图片选择", new String[]{"打开照相机", "手机图库"});
        }

    }

    /**
     * Click handler bound by name to the save button. Checks run in order: empty title or body,
     * title over 200 characters, body over zishu characters. Only when all pass does it upload
     * photos or publish directly.
     */
    public void publishLetter(View v) {
        final String title = mEt_title.getText().toString();
        final String content = mEt_content.getText().toString();
        if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(content))) {
            if (title.length()>200){
                showToast(R.string.publish_letter_titlemax_word);
            }else if (content.length()>zishu){
                showToast(R.string.publish_letter_maxletter_word);
            }else {
                if (mFilesMap != null && mFilesMap.size() > 0) {
                    DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);
                    VolleyUtil.uploadFile(mFilesMap, this, new AbshttpCallback(mToaster) {
                        @Override
                        public void onResponse(String url, String response) {
                            DialogUtil.dismiss();
                            JsonParser jp = new JsonParser(response);
                            UploadFileResultInfoTwo d = jp.parse(UploadFileResultInfoTwo.class);
                            // An empty or missing id list counts as a failed upload, so the post
                            // is never created without the photos the user picked.
                            List<UploadFileResultInfoTwo.UploadResponseData> list = d.getUploadResponseData();
                            if(list!=null && list.size()>0){
                                doPublishLetter(title, content,list);
                            }else {
                                //上传图片失败
                                Toaster.show(AddLetterActivity.this, "发表帖子失败，原因：上传图片，" + d.getMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            DialogUtil.dismiss();
                            super.onErrorResponse(url, error);
                        }


                    });
                } else {
                    doPublishLetter(title, content,null);
                }
            }
        } else {
            showToast(R.string.prompt_title_or_content_not_null);
        }
    }

    /**
     * Builds and sends the create-post request with the text, circle id, token and title.
     */
    private void doPublishLetter(String title, String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        ApiParams params = new ApiParams()
                .with("content", content)
                .with("snsId", mCircleId)
                .with("token", mToken)
                .with("postSubject", title);
        // The "gestationalAge" value depends on the stored state. "1" sends the gestation value,
        // "2" sends the baby age, and null falls back to the gestation value. Any other non-null
        // state sends no gestationalAge at all.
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
        } else {
            params.with("gestationalAge", CommonUtil.getmUserGestation());
        }
        // Uploaded photo ids become indexed parameters in the order the server returned them. For
        // example, two ids produce "postImages[0].photoId" and "postImages[1].photoId".
        if(list!=null && list.size()>0){
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData uploadDate = list.get(i);
                params.with("postImages["+i+"].photoId",uploadDate.getPhotoId());
            }
        }

        postRequest("http://www.health-service.example:8686/sns/api/post2/create", params, mPublishLetterCallback);
    }


    /**
     * Maps the current photo count to its slot, so 1 gives mImageView1 and 9 gives mImageView9.
     * Any other count, including 0, returns null, and the caller then skips the slot update.
     */
    private ImageView getCurrentImageView() {

        ImageView iv = null;
        switch (mAddImageCount) {
            case 1:
                iv = mImageView1;
                break;
            case 2:
                iv = mImageView2;
                break;
            case 3:
                iv = mImageView3;
                break;
            case 4:
                iv = mImageView4;
                break;
            case 5:
                iv = mImageView5;
                break;
            case 6:
                iv = mImageView6;
                break;
            case 7:
                iv = mImageView7;
                break;
            case 8:
                iv = mImageView8;
                break;
            case 9:
                iv = mImageView9;
                break;
        }
        return iv;
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Position 0 is the camera and 1 is the album, in the order of the option labels passed in
     * addImage. The album is also given the current count and the limit.
     */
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
    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }
}
