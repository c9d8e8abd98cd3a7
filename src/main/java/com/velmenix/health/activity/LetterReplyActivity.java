/*
 * Collects a reply to a post, made of text plus up to nine images, and submits it in two stages.
 * Images taken with the camera or picked from the album arrive in the image getter callback. There
 * they are compressed to files and appended to a file list and a key list kept in step. Each
 * thumbnail gets a delete callback that shrinks both lists. Sending uploads the images first when
 * there are any, then posts the comment with the returned photo ids; with no images it posts the
 * comment directly. Draft text lives in shared preferences under "replycontent": it is restored on
 * create, saved on destroy unless the post succeeded, and removed on success.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.MyCallback;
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
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the two-option picker opened by selectImage, so onItemClick receives
 * the chosen row.
 */
public class LetterReplyActivity extends TanceparentBaseActivity implements OnItemClickListener, OnDismissListener {
    protected static final String TAG = "PublishCommentActivity";
    private static final String cacheFilePath = Constant.APP_CHACH_IMG;
    @ViewBindHelper.ViewID(R.id.rl_all)
    private RelativeLayout rl_all;
    // 楼层，0 表示回复楼主
    private int mFloor = 0;
    /**
     * Sent as refId only when mFloor is nonzero, so a reply to the poster never carries it.
     */
    private String mRefId;
    private String mToken;

    private String mPosterName;
    // 帖子ID
    private String mPostId;
    @ViewBindHelper.ViewID(R.id.et_content)
    private EditText mEt_content;
    @ViewBindHelper.ViewID(R.id.ll_show_pic)
    private LinearLayout mLl_show_pic;
    @ViewBindHelper.ViewID(R.id.ll_reply_frame)
    private LinearLayout ll_reply_frame;
    @ViewBindHelper.ViewBindInfo(methodName = "publishLetter", viewId = R.id.bt_send)
    private Button mBt_send;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewBindInfo(methodName = "selectImage", viewId = R.id.iv_select_image)
    private ImageView mIv_select_image;

    private InputMethodManager imm;
    /**
     * Read from SystemConfig in onPreCreate; doPublishComment uses it to choose which value, if
     * any, goes into gestationalAge.
     */
    private String flag;
    /**
     * Both lists are created lazily in selectImage and stay null if the picker is never opened,
     * which publishLetter treats as no images. The key at index i labels the file at index i for
     * the upload call.
     */
    private ArrayList<File> mFilesList;
    private ArrayList<String> mKeysList;

    /**
     * Becomes true only after the server accepts the reply, which tells onDestroy not to save the
     * draft.
     */
    private boolean isok = false;

    /**
     * mAddImageCount tracks images currently attached: it goes down on delete and is passed to
     * openAlbum as the count already chosen. mImageCount only grows, giving every image a new key
     * and thumbnail number. Example: add three and delete one, leaving mAddImageCount 2 and
     * mImageCount 3, so the next key is "4".
     */
    private int mAddImageCount = 0;
    private int mImageCount = 0;

    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            // The preview strip starts hidden and is shown on the first delivered image.
            if (mLl_show_pic.getVisibility() == View.GONE) {
                mLl_show_pic.setVisibility(View.VISIBLE);
            }
            if (photo == null || path == null) {

            } else {

                bitmapList.add(photo);
                // The compressed file is what gets previewed and uploaded; the decoded bitmap is
                // kept in bitmapList only so it can be recycled later.
                final File sendF = CommonUtil.compressPicture(cacheFilePath, photo, path);
                mImageCount++;
                mAddImageCount++;
                mFilesList.add(sendF);
                mKeysList.add("" + mImageCount);
                ViewUtil.addSingleBitMapToVp(mLl_show_pic, path, LetterReplyActivity.this, sendF.getAbsolutePath(), new MyCallback() {

                    @Override
                    public void handEvent(View delview, int delNo) {
                        try {
                            // The tag holds the thumbnail's parent group; without a tag nothing is
                            // removed and the counts and lists stay as they were. Any exception
                            // during removal is caught and printed instead of ending the activity.
                            Object tag = delview.getTag();
                            if (tag != null) {
                                ViewGroup vp = (ViewGroup) tag;
                                vp.removeView(delview);
                                mAddImageCount--;
                                mFilesList.remove(delNo);
                                mKeysList.remove(delNo);

                                Toaster.show(LetterReplyActivity.this, "删除了一张图片");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mImageCount);

            }

        }

        // This overload does nothing, so images are added only through the two-argument callback.
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int count) {

        }
    };
    /**
     * Every bitmap here is recycled after a successful post and again in onDestroy.
     */
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    @Override
    public void onDismiss(Object o) {
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the order of the options passed in selectImage: 0 is the camera, 1 the
        // album.
        switch (position) {
            case 0:
                // 打开照相机
                mImageGetter.takePicture();
                break;
            case 1:
                // 手机图库
                mImageGetter.openAlbum(mAddImageCount, 9);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // The extras are read here so onCreate can build the hint from mFloor and mPosterName.
        mFloor = getIntent().getIntExtra("floor", 0);
        mRefId = getIntent().getStringExtra("ref");
        // 获取帖子的ID
        mPostId = getIntent().getStringExtra("post_id");
        mToken = getIntent().getStringExtra("token");
        mPosterName = getIntent().getStringExtra("poster_name");
        flag = (String) SystemConfig.getObject("key_babe_state");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_reply);
        // A draft made only of whitespace is not restored; otherwise the cursor is placed after
        // the restored text.
        String content = SPHelper.getString(this, "replycontent");
        if (content != null && content.trim().length() > 0) {
            mEt_content.setText(content);
            mEt_content.setSelection(content.length());
        }

        String hint;
        // Floor 0 means a reply to the poster. For floor 3 the hint becomes the reply string, "3",
        // the floor string, a space and the poster's name.
        if (mFloor == 0) {
            hint = "回复楼主";
        } else {
            hint = "" + getText(R.string.reply) + mFloor + getText(R.string.floor) + " "
                    + mPosterName;
        }

        mEt_content.setHint(hint);
        mEt_content.requestFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Forces the keyboard open so the user can type at once.
        imm.showSoftInput(mEt_content, InputMethodManager.SHOW_FORCED);
        rl_all.setOnClickListener(monClickListener);
        ll_reply_frame.setOnClickListener(monClickListener);
    }

    /**
     * Tapping the outer layout closes the screen with result 1 and the slide-down animation. Taps
     * on the reply frame return early, so touching the input area does not close it.
     */
    private View.OnClickListener monClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_reply_frame) {
                return;
            }
            setResult(1);
            finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    };

    /**
     * 发表回复
     *
     * @param v
     */
    public void publishLetter(View v) {
        // Checks run in order: empty text, more than 1000 characters, more than 9 files, then the
        // image path or the text-only path.
        final String content = mEt_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.prompt_reply_content_not_null);
        } else if (content.length() > 1000) {
            Toaster.show(this, "您输入的字数不能超过1000个!");
        } else if (mFilesList != null && mFilesList.size() > 9) {
            Toaster.show(this, "最多只能上传9张图哒！");
        } else if (mFilesList != null && mFilesList.size() > 0) {
            DialogUtil.showProgressDialog(this, "", "正在提交数据，请稍候哒!", this);
            // The comment is posted only when the upload response parses to at least one entry;
            // those entries supply the photo ids.
            VolleyUtil.uploadFile6(mFilesList, mKeysList, LetterReplyActivity.this,
                    // 图片上传的callBack
                    new AbshttpCallback(mToaster) {
                        @Override
                        public void onResponse(String url, String response) {
                            UploadFileResultInfoTwo info = new JsonParser(response)
                                    .parse(UploadFileResultInfoTwo.class);

                            List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
                            if (list != null && list.size() > 0) {
                                doPublishComment(content, list);
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            // After the base class handles the error, the progress dialog shown
                            // before the upload is closed.
                            super.onErrorResponse(url, error);
                            Toaster.show(
                                    LetterReplyActivity.this, "回复失败,上传图片失败!");
                            DialogUtil.dismiss();
                        }

                    });
        } else {
            DialogUtil.showProgressDialog(this, "", "正在提交数据，请稍候哒!", this);
            doPublishComment(content, null);
        }
    }

    private void doPublishComment(String content,
                                  List<UploadFileResultInfoTwo.UploadResponseData> list) {
        ApiParams params = new ApiParams().with("answerContent", content).with("token", mToken)
                .with("postId", mPostId);
        if (flag != null) {
            // "1" sends the user's gestation and "2" the baby's age. "3" sends an empty string,
            // and any other value or null leaves the field out.
            switch (flag) {
                case "1":
                    params.with("gestationalAge", CommonUtil.getmUserGestation());
                    break;
                case "2":
                    params.with("gestationalAge", CommonUtil.getUserBabiAge());
                    break;
                case "3":
                    params.with("gestationalAge", "");
                    break;
            }

        }
        if (mFloor != 0) {
            params.with("refId", mRefId);
        }
        if (list != null && list.size() > 0) {// 如果有图片
            int size = list.size();

            // Keys are indexed in response order, e.g. commentImages[0].photoId, then
            // commentImages[1].photoId.
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                params.with("commentImages" + "[" + i + "]" + ".photoId", data.getPhotoId());
            }

        }
        // The result is handled by mReplyCallback, which also closes the progress dialog.
        postRequest("http://www.hospital.example:8686/sns/api/post2/comment", params, mReplyCallback);
    }

    private VolleyUtil.HttpCallback mReplyCallback = new AbshttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            // The dialog is dismissed before the result is checked. A response that is not ok only
            // closes the dialog and leaves the screen open for another try.
            DialogUtil.dismiss();
            ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
            if (info.isResponseOk()) {
                // Broadcasts action_refresh_fragment so receivers can reload the post's replies.
                Intent intent = new Intent("action_refresh_fragment");
                sendBroadcast(intent);
                SharedPreferences sp = getSharedPreferences("heaven_framework.db",
                        Context.MODE_PRIVATE);
                // Clears the draft in the same preferences file that onDestroy writes to.
                sp.edit().remove("replycontent").commit();
                isok = true;
                finish();
                showSuccessDialog();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                try {
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            super.onErrorResponse(url, error);
            Toaster.show(LetterReplyActivity.this, "回复失败,上传内容失败!");
            DialogUtil.dismiss();
        }
    };

    /**
     * Reads the stored points rule and uses its COMMENTPOST entry to show experience and score in
     * a custom toast. Both values are formatted with the same string resource. Nothing is shown if
     * the rule, its data or that entry is missing.
     */
    private void showSuccessDialog() {
        View view = View.inflate(this, R.layout.toaster_show, null);

        TextView tv_showTitle = (TextView) view.findViewById(R.id.tv_showTitle);
        tv_showTitle.setText("帖子回复成功");
        TextView tv_showScore = (TextView) view.findViewById(R.id.tv_showScore);
        JifenRule rule = SPHelper.getObjDefault(this, JifenRule.class);
        if (rule != null && rule.data != null) {
            JifenRule.JifenRuleData.DataValue sigin = rule.data.getCOMMENTPOST();
            if (sigin != null) {
                tv_showScore.setText(String.format(getResources().getString(
                        R.string.siginExperienceTv), sigin.experience));
                TextView tv_showMoney = (TextView) view.findViewById(R.id.tv_showMoney);
                tv_showMoney.setText(String.format(getResources().getString(
                        R.string.siginExperienceTv), sigin.score));
                MyToaster.showToaster(view, 0);
            }
        }

    }

    /**
     * 选择图片
     *
     * @param v
     */
    public void selectImage(View v) {
        // Both the attached count and the list size are checked, so either one reaching 9 blocks
        // another pick.
        if (mAddImageCount >= 9 || (mFilesList != null && mFilesList.size() >= 9)) {
            showToast(R.string.prompt_only_support_9_image);
        } else {
            if (mFilesList == null) {
                mFilesList = new ArrayList<File>();
            }
            if (mKeysList == null) {
                mKeysList = new ArrayList<String>();
            }
            closeKeyboard();
            // The chosen option comes back through onItemClick.
            CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
        }

    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves whatever is in the input, even empty text, unless the reply was accepted.
        if (!isok) {
            String content = mEt_content.getText().toString();
            SharedPreferences sp = getSharedPreferences("heaven_framework.db",
                    Context.MODE_PRIVATE);
            sp.edit().putString("replycontent", content).commit();
        }
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the image getter, which passes chosen images to
        // onGetImageSuccess.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    private void closeKeyboard() {
        // Hides the keyboard before the picker dialog opens; imm is set in onCreate.
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }
}
