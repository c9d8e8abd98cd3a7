/*
 * Screen for composing and publishing a circle post with a title, an editor that takes inline
 * pictures, and a chosen circle. Title and content drafts are restored from preferences in
 * onCreate and saved in onDestroy unless a publish succeeded. Images from the camera or gallery
 * are compressed and uploaded in batches as they arrive. The photo ids that come back are
 * collected and sent with the post. The upload fields (listUrl, mFilesList, mKeysList,
 * mAddImageCount, haveImageCount, DataList) must stay index-aligned, and discardPendingImages
 * rolls them back to the last successful upload when a batch fails.
 */
package com.velmenix.health.activity.circle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.activity.RecommendGroupActivity;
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
import com.velmenix.health.utils.ViewBindHelper.ViewBindInfo;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.widget.htmledittext.HtmlEditText;
import com.velmenix.health.widget.htmledittext.HtmlFile;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

//新的发表帖子的活动
public class AddLetterThreeActivity extends BaseActivity implements
        OnItemClickListener, OnDismissListener,
        HtmlEditText.OnChoosePicListener {
    protected static final String TAG = "PublishLetterActivity";
    /**
     * Counted in characters of the editor text: publishLetter rejects 5001 characters with a
     * toast, while exactly 5000 passes.
     */
    private static final int MAX_CONTENT_LENGTH = 5 * 1000;// 发布帖子的最大内容限制
    // 标题
    @ViewID(R.id.et_title)
    private EditText mEt_title;
    // 内容
    @ViewID(R.id.et_content)
    private HtmlEditText mEt_content;
    // token 校验码
    private String mToken;
    // 添加图片按钮
    @ViewBindInfo(methodName = "addImage", viewId = R.id.bt_add_image)
    private ImageView mBt_add_image;
    // 头标题
    @ViewID(R.id.tv_title)
    private TextView mTv_headTitle;
    // 返回图片
    @ViewID(R.id.leftImage)
    private ImageView mIv_back;
    // 点击最近查看
    @ViewID(R.id.look_more)
    private LinearLayout mLookMore;
    // 选中的圈子名
    @ViewID(R.id.tv_circle_name)
    private TextView mCircleName;
    /**
     * Request code for the storage permission asked for in onItemClick, matched again in
     * onRequestPermissionsResult.
     */
    private final int CODE_FOR_WRITE_PERMISSION = 1000;

    /**
     * An empty string means no circle is chosen yet, and publishLetter refuses to post until
     * onActivityResult fills it from the circle picker (request code 5).
     */
    private String mCircleId = ""; // 圈子ID

    // 发帖按钮
    @ViewBindInfo(methodName = "publishLetter", viewId = R.id.bt_save)
    private Button mBt_commit;
    // 上传图片的文件集合
    private int photoLimit = 9;// 最大照片发表数量
    /**
     * Compressed files waiting for the next upload batch, cleared after each upload response. It
     * is created in addImage, so the image callback depends on addImage having run first.
     */
    private ArrayList<File> mFilesList;
    /**
     * Upload keys, one per added image, taken from the running mAddImageCount as strings. It is
     * trimmed back to haveImageCount when a batch fails.
     */
    private ArrayList<String> mKeysList;
    // 相机相关
    private final AbsImageGetter mImageGetter;
    /**
     * Cache directory where CommonUtil.compressPicture writes the compressed copy of each picked
     * image.
     */
    private String cacheFilePath = Constant.APP_CHACH_IMG;
    /**
     * Fetched in onResume, or in onChoose if still null; closeKeyboard uses it directly.
     */
    private InputMethodManager imm;// 输入法管理器

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // The token arrives as the intent extra "token" and is sent with every publish request.
        mToken = getIntent().getStringExtra("token");
    }

    /**
     * Screen width in pixels, read in onCreate.
     */
    int width;

    /**
     * 生成成功后的提示窗
     */
    private void showSuccessDialog() {
        // The success toast is shown only when the cached JifenRule has data with a SENDPOST
        // entry; otherwise this method shows nothing.
        View view = View.inflate(this, R.layout.toaster_show, null);
        TextView tv_showTitle = (TextView) view.findViewById(R.id.tv_showTitle);
        tv_showTitle.setText("帖子发布成功");
        TextView tv_showScore = (TextView) view.findViewById(R.id.tv_showScore);
        JifenRule rule = SPHelper.getObjDefault(this, JifenRule.class);
        if (null != rule && null != rule.data) {
            JifenRule.JifenRuleData.DataValue sigin = rule.data.getSENDPOST();
            if (sigin != null) {
                // The same format string is used for both the experience value and the score
                // value.
                tv_showScore.setText(String.format(getResources().getString(R.string.siginExperienceTv), sigin.experience));
                TextView tv_showMoney = (TextView) view.findViewById(R.id.tv_showMoney);
                tv_showMoney.setText(String.format(getResources().getString(R.string.siginExperienceTv), sigin.score));
                MyToaster.showToaster(view, Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_publish_letter);
        width = getResources().getDisplayMetrics().widthPixels;
        setCommonBackListener(mIv_back);
        mBt_commit.setVisibility(View.VISIBLE);
        mBt_commit.setText(getText(R.string.publish_letter2));
        mTv_headTitle.setText(getText(R.string.publish_letter_title));
        // Restores a saved draft title and puts the cursor at its end so typing continues after
        // it.
        String title = SPHelper.getString(AddLetterThreeActivity.this, "title");
        if (title.length() > 0) {
            mEt_title.setText(title);
            mEt_title.setSelection(title.length());
        }
        // 信息回显
        String content = SPHelper.getString(AddLetterThreeActivity.this,
                "content");

        // The saved content may contain HTML, so Jsoup parses it as a body fragment and text()
        // keeps only the visible text; any markup, including image tags, is dropped from the
        // restored draft.
        Document doc = Jsoup.parseBodyFragment(content);
        Element element = doc.body();
        String bodyStr = element.text();
        mEt_content.getEditText().setText(bodyStr);
        mEt_content.setOnChoosePicListener(this);
        initLookMore();
        initCloseKeyBoard();
    }

    /*点击收起键盘*/
    @ViewID(R.id.close_keyboard)
    private ImageView close_keyboard;

    /**
     * 初始化关闭软键盘监听器
     */
    private void initCloseKeyBoard() {
        close_keyboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input method manager is obtained here, before any click handler needs it to hide the
        // keyboard.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    // 监听查看最近去帖子
    private void initLookMore() {
        mLookMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                // Request code 5 is read back in onActivityResult to set the circle id and its
                // name label.
                launchActivityForResult(RecommendGroupActivity.class, 5);
            }
        });
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A draft is saved only when no publish succeeded. A field left empty is not written, so
        // an older saved value for that key stays in place.
        if (!ispublish) {
            // This is the same preferences file the publish callback clears on success.
            SharedPreferences sp = getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
            Editor editor = sp.edit();
            String title = mEt_title.getText().toString();
            if (title.length() > 0) {
                editor.putString("title", title).commit();
            }

            String content = mEt_content.getEditText().getText().toString();
            if (content.length() > 0) {
                editor.putString("content", content).commit();
            }
        }
        // Recycles every bitmap collected from the image picker; after a successful publish the
        // list has already been emptied.
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
    }

    /**
     * 加入图片按钮的回调
     */
    public void addImage(View v) {

        // The limit is checked against listUrl, which counts added images and is trimmed back when
        // an upload fails, so failed images do not use up the nine slots.
        if (listUrl.size() >= photoLimit) {// 最多只能添加9张图片
            showToast(R.string.prompt_only_support_9_image);
            return;
        } else {
            ViewGroup.LayoutParams layoutParams = mEt_content.getLayoutParams();
            // Switching the editor to wrap its content lets it grow as pictures are inserted.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mEt_content.setLayoutParams(layoutParams);
            if (mFilesList == null)
                mFilesList = new ArrayList<File>();
            if (mKeysList == null)
                mKeysList = new ArrayList<String>();
            closeKeyboard();
            // The chooser reports the picked row to onItemClick: position 0 opens the camera and
            // position 1 opens the gallery.
            CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
        }
    }

    /**
     * 发帖按钮的回调
     */
    public void publishLetter(View v) {

        // Checks run in this order: circle chosen, title and content non-empty, title at most 200
        // characters, content at most MAX_CONTENT_LENGTH. The first failing check shows its toast
        // and stops.
        final String title = mEt_title.getText().toString();
        final String content = mEt_content.getEditText().getText().toString();

        closeKeyboard();
        // 必须要进行圈子选择
        if ("".equals(mCircleId)) {
            showToast("请选择要发布的圈子");
            return;
        }

        if (!TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(content)) {
            if (title.length() > 200) {
                showToast(R.string.publish_letter_titlemax_word);
                return;
            }
            if (content.length() > MAX_CONTENT_LENGTH) {
                showToast(R.string.publish_letter_maxletter_word);
                return;
            }
            // uploadResponseDatas holds every photo id returned by successful uploads so far, in
            // upload order.
            doPublishLetter(title, content, uploadResponseDatas);
        } else {
            showToast(R.string.prompt_title_or_content_not_null);
        }
    }

    /**
     * Size of DataList before the latest batch was appended; it is the first index of that batch's
     * results.
     */
    private int currentSize;
    /**
     * Scratch list of local-path-to-server-URL pairs for one batch, handed to the editor and then
     * emptied.
     */
    private List<HtmlFile> htmlFileList = new ArrayList<>();
    /**
     * Set on a successful publish so onDestroy does not save the draft again.
     */
    private boolean ispublish = false;

    private void doPublishLetter(String title, String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        ApiParams params = new ApiParams()
                .with("content", content)
                .with("snsId", mCircleId).with("token", mToken)
                .with("postSubject", title);
        // gestationalAge depends on "key_babe_state": "1" or a missing state sends the gestation
        // value, "2" sends the baby age, and any other value sends no gestationalAge field.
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

        //先判断，如果集合不为空来进行下面的操作
        if (list != null && list.size() > 0) {
            //大于0就进行循环来，拿到里面的数据
            int size = list.size();
            // Photo ids become indexed form fields: two uploads give postImages[0].photoId and
            // postImages[1].photoId, in the order they were uploaded.
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData responseData = list.get(i);
                params.with("postImages[" + i + "].photoId", responseData.getPhotoId());
            }
        }
        // The server reply is handled by mPublishLetterCallback below.
        postRequest("http://api.hospital.example:8686/sns/api/post2/create", params, mPublishLetterCallback);
    }

    private VolleyUtil.HttpCallback mPublishLetterCallback = new AbshttpCallback(mToaster) {
        @SuppressLint("CommitPrefEdits")
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            ResultInfo result = new JsonParser(response)
                    .parse(ResultInfo.class);
            // On success it refreshes the circle detail, clears the saved draft, opens the group
            // detail, closes this screen, shows the points toast and frees the bitmaps.
            if (result.isResponseOk()) {
                ispublish = true;

                // 通知圈子详情刷新
                sendBroadcast(new Intent("com.velmenix.health.CircleDetailFragment_refresh"));

                // 清空history
                SharedPreferences sp = getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
                // Removing both draft keys means the next compose screen opens blank. Together
                // with ispublish, this stops onDestroy from writing them back.
                sp.edit().remove("title").remove("content").commit();
                Bundle bundle = new Bundle();
                // The group detail screen receives the circle id under the key "text".
                bundle.putString("text",mCircleId);
                launchActivity(GroupDetailActivity.class, bundle);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);


                // 显示发帖成功后加积分的提示
                showSuccessDialog();
                try {
                    // The bitmaps are recycled and the list is cleared here, so onDestroy finds
                    // nothing left to recycle.
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.getStatus() == 400) {
                Toaster.show(AddLetterThreeActivity.this, "发帖失败，" + result.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // The progress dialog is closed before the base callback handles the network error.
            DialogUtil.dismiss();
            super.onErrorResponse(url, error);
        }
    };

    /**
     * Dismissing the picture chooser needs no handling.
     */
    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Bitmaps decoded from picked images, owned by this activity until it recycles them on publish
     * or destroy.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                // The camera path needs both RECORD_AUDIO and CAMERA. The grant library calls
                // onGranted to take the picture, and onDenied shows a toast naming the refused
                // permission.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                mImageGetter.takePicture();
                            }

                            @Override
                            public void onDenied(String permission) {
                                Log.i("PermissionLog", "onDenied: Write Storage: " + permission);
                                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                                showToast(message);
                            }
                        });
                break;
            case 1:
                // 拿圖庫
                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                    // The content editor gets focus before the album opens, the same sequence used
                    // after the permission is granted.
                    mEt_content.getEditText().requestFocus();
                    mEt_content.getEditText().performClick();
                    mImageGetter.openAlbum(0, 1);
                } else
                    ActivityCompat.requestPermissions(AddLetterThreeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
                break;
        }
    }

    private ArrayList<String> listUrl = new ArrayList<>();
    private ArrayList<String> bitmapKey = new ArrayList<>();
    /**
     * Running count of images added, used as each image's upload key. discardPendingImages resets
     * it to haveImageCount.
     */
    private int mAddImageCount;// 添加图片的总数量
    /**
     * Number of images confirmed uploaded, equal to DataList size after the last successful batch.
     */
    private int haveImageCount;
    /**
     * Every upload result in order, kept index-aligned with listUrl.
     */
    private ArrayList<UploadFileResultInfoTwo.UploadResponseData> DataList = new ArrayList<>();
    private List<UploadFileResultInfoTwo.UploadResponseData> uploadResponseDatas = new ArrayList<>();
    private ArrayList<String> deleteAfterUrl = new ArrayList<>();

    {
        // The image getter is built in an instance initializer because the field is final and
        // needs an anonymous subclass that uses this activity's state.
        mImageGetter = new AbsImageGetter(this) {
            @Override
            protected void onGetImageSuccess(Bitmap photo, String path) {
            }

            // count is the number of images in the current pick, and the batch uploads once all of
            // them have arrived. With haveImageCount 2 and a pick of 3, mAddImageCount goes 3, 4,
            // 5; at 5 the check 5 - 2 == 3 passes and the three files are uploaded together.
            @Override
            protected void onGetImageSuccess(Bitmap photo, String path, int count) {

                if (photo != null) {
                    if (path != null) {
                        bitmapList.add(photo);
                        listUrl.add("file://" + path);
                        mAddImageCount++;
                        File file = CommonUtil.compressPicture(cacheFilePath, photo, path);
                        mFilesList.add(file);
                        mKeysList.add("" + mAddImageCount);
                        bitmapKey.add("" + mAddImageCount);
                        // 去上传图片
                        if (mAddImageCount - haveImageCount == count) {
                            // 根据key上传图片
                            DialogUtil.showProgressDialog(AddLetterThreeActivity.this, "", "图片正在上传，请稍候!", this);
                            // The files and keys collected since the last success go in one
                            // request, while the progress dialog is showing.
                            VolleyUtil.uploadFile6(mFilesList, mKeysList, this, new AbshttpCallback(mToaster) {
                                @Override
                                public void onResponse(String url, String response) {
                                    if (!TextUtils.isEmpty(response)) {
                                        // Files are cleared once any non-empty reply arrives,
                                        // whether or not it reports success.
                                        mFilesList.clear();
                                        UploadFileResultInfoTwo result = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
                                        if (result.isResponseOk()) {
                                            List<UploadFileResultInfoTwo.UploadResponseData> list = result.getUploadResponseData();
                                            currentSize = DataList.size();
                                            DataList.addAll(list);
                                            uploadResponseDatas.addAll(list);

                                            // Pairs each new result with the local path at the
                                            // same index. With currentSize 2 and three results,
                                            // listUrl entries 2 to 4 get the server URLs of
                                            // DataList entries 2 to 4.
                                            for (int i = currentSize; i < DataList.size(); i++) {
                                                HtmlFile htmlFile = new HtmlFile();
                                                htmlFile.setLocalPath(listUrl.get(i));
                                                htmlFile.setUrlPath(DataList.get(i).getUrl());
                                                htmlFileList.add(htmlFile);
                                            }
                                            if (htmlFileList.size() == DataList.size() - currentSize) {
                                                // The editor receives the local-to-server URL pairs
                                                // for this batch, and the scratch list is emptied
                                                // for the next one.
                                                mEt_content.setUploadPaths(htmlFileList);
                                                htmlFileList.clear();
                                            }

                                            // Moving haveImageCount up to the uploaded total makes
                                            // the next batch's count start from zero.
                                            haveImageCount = DataList.size();
                                        } else {
                                            DialogUtil.dismiss();
                                            // A reply that reports failure rolls the counters back
                                            // so the failed images can be picked again.
                                            discardPendingImages();
                                            Toaster.show(AddLetterThreeActivity.this, "发表帖子失败，原因：" + "上传图片，" + result.getMessage());
                                        }
                                    } else {
                                        DialogUtil.dismiss();
                                        discardPendingImages();
                                    }
                                }

                                @Override
                                public void onErrorResponse(String url, VolleyError error) {
                                    DialogUtil.dismiss();
                                    discardPendingImages();
                                    super.onErrorResponse(url, error);
                                }
                            });
                            // Recycles the bitmap passed to the callback that started the upload.
                            photo.recycle();
                        }
                    }
                }
            }

        };
    }


    private void closeKeyboard() {
        // Relies on imm having been set in onResume or onChoose.
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }

    // 丢弃未上传成功的图片，使计数与已上传数量一致
    private void discardPendingImages() {
        // Trims listUrl and mKeysList to haveImageCount and resets the counter. With 2 uploaded
        // and 3 pending, listUrl goes from 5 entries to 2 and mAddImageCount from 5 to 2.
        // bitmapList and bitmapKey are left as they are.
        mFilesList.clear();
        while (listUrl.size() > haveImageCount) {
            listUrl.remove(listUrl.size() - 1);
        }
        while (mKeysList.size() > haveImageCount) {
            mKeysList.remove(mKeysList.size() - 1);
        }
        mAddImageCount = haveImageCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择圈子返回
        if (requestCode == 5 && data != null) {
            // The circle picker returns the id under Constant.KEY_CIRCLE_ID and the display name
            // under "title".
            mCircleId = data.getStringExtra(Constant.KEY_CIRCLE_ID);
            mCircleName.setText(data.getStringExtra("title"));
        } else {
            // Every other result, including request code 5 returned without data, goes to the
            // image getter.
            mImageGetter.onActivityResult(requestCode, resultCode, data, 1);
        }
    }

    @Override
    public void onChoose() {
        // Called by the HTML editor through OnChoosePicListener. It closes the progress dialog
        // and, 500 ms later, forces the keyboard open on the editor from the Timer's background
        // thread.
        DialogUtil.dismiss();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(mEt_content.getEditText(), InputMethodManager.SHOW_FORCED);
            }
        }, 500L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //判断requestCode是否是刚刚我们的自定义code
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            // Only the first permission and result are checked, since this request asks for just
            // the storage permission.
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mEt_content.getEditText().requestFocus();
                mEt_content.getEditText().performClick();
                mImageGetter.openAlbum(0, 1);
            }
            //判断 是否需要 向用户解释，为什么需要这个权限
            else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //弹窗给用户一个解释
                AlertDialog dlg = new AlertDialog.Builder(this).setMessage("该相册需要赋予访问存储的权限，不开启将无法正常工作！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dlg.show();
            } else {
                //否则关闭页面
                finish();
            }
        }
    }
}
