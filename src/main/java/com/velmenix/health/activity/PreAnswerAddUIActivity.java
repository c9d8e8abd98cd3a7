/*
 * Lets the user write a question with up to nine pictures and post it. addImage opens a
 * camera-or-album chooser, and onItemClick hands the choice to mImageGetter. onActivityResult
 * forwards the result to it, and onGetImageSuccess saves a compressed file for the picture. That
 * file goes into mFilesMap under a sequence key, while the parallel lists listUrl and bitmapKey
 * feed the grid and deletions. addAnswer checks the text, uploads any files first and then calls
 * dopreAnswerAdd, which posts the text together with the returned attachment ids. When that post
 * succeeds the draft is removed and the screen closes; otherwise onDestroy saves the text as a
 * draft, and onCreate restores it.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.GridViewAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.protocol.nohttp.CallServer;
import com.velmenix.health.protocol.nohttp.HttpListener;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MyToaster;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.SimpleUploadListener;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;
import com.yolanda.nohttp.rest.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提问界面
 */
public class PreAnswerAddUIActivity extends BaseActivity implements GridViewAdapter.deleteImageListener,OnItemClickListener, OnDismissListener {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(R.id.preAnswerAddTitle)
    private TextView preAnswerAddTitle;
    @ViewBindHelper.ViewID(R.id.et_content)
    private EditText mEt_content;
    @ViewBindHelper.ViewID(R.id.mGVSendLetterImage)
    private GridView mGVSendLetterImage;
    /**
     * Directory where compressed copies of the chosen pictures are written before upload.
     */
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    private GridViewAdapter mAdapter;
    @ViewBindHelper.ViewBindInfo(methodName = "addAnswer", viewId = R.id.add)
    private Button add;
    @ViewBindHelper.ViewBindInfo(methodName = "addImage", viewId = R.id.bt_add_image)
    private Button mBt_add_image;
    /**
     * Created lazily in addImage, which always runs before a picture can arrive; keys are the
     * string form of mImageKeySeq.
     */
    private HashMap<String, File> mFilesMap;
    private String mBabyState;
    private String section;
    private InputMethodManager imm;
    /**
     * Set only after the question is posted successfully; onDestroy reads it to decide whether to
     * keep the text as a draft.
     */
    private boolean isaddok = false;//是否已经提问
    private VolleyUtil.HttpCallback preAnswerAddCallback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            // A null body or the literal text "null" counts as a server error; a parsed result
            // that is not ok is dropped silently after the dialog closes.
            if (null == response || "null".equals(response)) {
                showInnerError("服务器内部正在维护，请稍候...");
                return;
            }
            ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
            if (info.isResponseOk()) {
                launchActivity(PreQuestAnswerActivity.class);
                Intent intent = new Intent();
                intent.setAction("action_refresh_activity");
                sendBroadcast(intent);
                isaddok = true;
                // This is the preferences file and key that onDestroy writes, and removing the
                // draft here stops a posted question from coming back as a draft on the next
                // visit.
                SharedPreferences sp = getSharedPreferences("heaven_framework.db", Context.MODE_PRIVATE);
                sp.edit().remove("addcontent").commit();
                finish();
                showSuccessDialog();
                try {
                    // Recycles the bitmaps kept from picking and empties the list, so the loop in
                    // onDestroy then has nothing left to recycle.
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                } catch (Exception e) {
                    e.printStackTrace();;
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Toaster.show(PreAnswerAddUIActivity.this, "提问失败,上传内容失败!");
            DialogUtil.dismiss();
        }
    };
    private List<Bitmap> bitmapList = new ArrayList<>();

    @Override
    // 删除图片
    public void SuccessDelete(int position) {
        // bitmapKey and listUrl are appended in the same order, so one position indexes both.
        // Example: keys "1","2","3"; deleting position 1 removes file "2" from the map and index 1
        // from both lists, leaving "1","3". The add button is shown again because the count has
        // dropped below the limit.
        String key = bitmapKey.get(position);
        mFilesMap.remove(key);
        bitmapKey.remove(position);
        listUrl.remove(position);
        mAddImageCount--;
        mBt_add_image.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }


    private ArrayList<String> listUrl = new ArrayList<>();
    private ArrayList<String> bitmapKey = new ArrayList<>();
    private int mAddImageCount = 0;
    /**
     * Only ever increases, so keys stay unique after deletions: add two pictures, delete "2", add
     * another, and it gets key "3".
     */
    private int mImageKeySeq = 0;

    /**
     * 拍照或相册图片.
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int degree) {
        }

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            // The check runs before the count goes up. When eight pictures are already counted,
            // this one is the ninth, so the add button is hidden and the count becomes 9.
            if (mAddImageCount >= 8) {
                mBt_add_image.setVisibility(View.GONE);
            }
            // A missing bitmap or path is ignored and the count is left unchanged.
            if (photo == null || path == null) {
                return;
            }
            bitmapList.add(photo);
            mAddImageCount++;
            listUrl.add("file://" + path);
            Log.e("mAddImageCount", mAddImageCount + "");
            // The compressed file, not the bitmap, is what addAnswer later uploads.
            File file = CommonUtil.compressPicture(cacheFilePath, photo, path);
            mImageKeySeq++;
            mFilesMap.put("" + mImageKeySeq, file);
            bitmapKey.add("" + mImageKeySeq);
            if (mAdapter == null) {
                mAdapter = new GridViewAdapter(listUrl);
                mGVSendLetterImage.setAdapter(mAdapter);
                mAdapter.setDeleteImageListener(PreAnswerAddUIActivity.this);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // The grid shows pictures from the path URIs in listUrl, not from this bitmap.
            photo.recycle();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("action_finsih_activity");
        // Registered before the layout is set and unregistered in onDestroy; the receiver listens
        // for action_finsih_activity.
        registerReceiver(mFinishactivityReceiver, filter2);
        setContentView(R.layout.activity_pre_answer_add);
        setCommonBackListener(mIv_back);
        // 宝宝状态
        section = (String) SystemConfig.getObject("key_babe_state");
        if (section == null) {
            section = SPHelper.getString(this, "key_babe_state");
        }
        mBabyState = getIntent().getStringExtra("key_babe_state");
        switch (mBabyState) {
            case "1":
                preAnswerAddTitle.setText("孕期提问");
                break;
            case "2":
                preAnswerAddTitle.setText("育儿提问");
                break;
            case "3":
                preAnswerAddTitle.setText("备孕提问");
                break;
            default:
                break;
        }


        // 要延迟展示输入框
        Timer timer = new Timer();
        // The task runs once on the Timer's own thread after the delay, creating imm there if
        // closeKeyboard has not already done so.
        timer.schedule(new TimerTask() {
            public void run() {
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(mEt_content, InputMethodManager.SHOW_FORCED);//强制打开
            }

        }, 998);

        //获取之前的内容
        String content = SPHelper.getString(this, "addcontent");
        if (content != null && content.length() > 0) {
            mEt_content.setText(content);
            mEt_content.setSelection(content.length());
        }


    }

    /**
     * 展示成功对话框
     */
    private void showSuccessDialog() {
        View view = View.inflate(this, R.layout.toaster_show, null);
        TextView view1 = (TextView) view.findViewById(R.id.tv_showTitle);
        TextView tv_showScore = (TextView) view.findViewById(R.id.tv_showScore);
        // The points toast appears only when a cached JifenRule has a QUESTION entry; score and
        // experience are both formatted with the same string resource.
        JifenRule rule = SPHelper.getObjDefault(this, JifenRule.class);
        if (rule != null && rule.data != null) {
            JifenRule.JifenRuleData.DataValue sigin = rule.data.getQUESTION();
            if (sigin != null) {
                tv_showScore.setText(String.format(getResources().getString(R.string.siginExperienceTv), sigin.score));
                TextView tv_showMoney = (TextView) view.findViewById(R.id.tv_showMoney);
                tv_showMoney.setText(String.format(getResources().getString(R.string.siginExperienceTv), sigin.experience));
                MyToaster.showToaster(view, 1);

            }
        }

    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the image getter, which turns camera or album returns
        // into onGetImageSuccess calls.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加图片
     *
     */
    public void addImage(View v) {
        // A count above 8 means nine pictures are already attached. Otherwise the file map is
        // created if needed, the keyboard is hidden and the chooser opens; the user's choice
        // arrives in onItemClick.
        if (mAddImageCount > 8) {
            showToast(R.string.prompt_only_support_9_image);
        } else {
            if(mFilesMap==null)
                mFilesMap = new HashMap<>();
            closeKeyboard();
            CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
        }
    }

    private void closeKeyboard(){
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0); // 强制隐藏键盘
    }

    public void addAnswer(View v) {

        final String content = mEt_content.getText().toString().trim();

        // Text is required only when no picture is attached, and the 100-character limit always
        // applies. Example: two pictures with empty text pass, while no pictures with empty text
        // shows a toast.
        if (mFilesMap != null) {
            if (mFilesMap.size() < 1) {
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.prompt_content_not_null);
                    return;
                }

                if (content.length() > 100) {
                    showToast("你输入的字数太多了");
                    return;
                }
            } else {
                if (content.length() > 100) {
                    showToast("你输入的字数太多了");
                    return;
                }
            }

        } else {
            if (TextUtils.isEmpty(content)) {
                showToast(R.string.prompt_content_not_null);
                return;
            }

            if (content.length() > 100) {
                showToast("你输入的字数太多了");
                return;
            }
        }


        // Pictures are uploaded before the question is posted. An empty or missing attachment list
        // from the upload is passed on as null, and the question is still posted, just without
        // image ids.
        if (mFilesMap != null && mFilesMap.size() > 0) {

            DialogUtil.showProgressDialog(this,"","正在提交数据，请稍候哒!", this);
            Log.e("asasax", mFilesMap + "," + mFilesMap.size() + "," + mFilesMap.values());

            CallServer.getRequestInstance().add(this, 0, VolleyUtil.getNohttpRequest("http://api.hospital.example:8686/sns/api/public/upload", mFilesMap, new SimpleUploadListener() {
            }), new HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // The progress dialog closes here, before the question request starts; the
                    // post callback dismisses it again when it finishes.
                    DialogUtil.dismiss();
                    Log.d("response", "what=" + what + "onResponse: " + response);
                    UploadFileResultInfoTwo info = new JsonParser(response.get()).parse(UploadFileResultInfoTwo.class);
                    List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
                    if (list != null && list.size() > 0) {
                        dopreAnswerAdd(content, list);
                    } else {
                        dopreAnswerAdd(content, null);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    DialogUtil.dismiss();
                    Toaster.show(PreAnswerAddUIActivity.this, "提问失败,上传图片失败!");
                    Log.d("onFailed response", "what=" + what + "onResponse: " + response.getException());
                }
            }, false, true);
        } else {

            // Without pictures the question is posted straight away.
            DialogUtil.showProgressDialog(this,"","正在提交数据，请稍候哒!", this);
            dopreAnswerAdd(content, null);
        }


    }

    /*
    新增问题
     */
    private void dopreAnswerAdd(String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        if (getToken() == null) {
            showInnerError();
        }
        if (content == null) {
            content = "";
        }
        // Image ids go into the query string, one "&imageIds=" per id. Example: ids 5 and 7 give
        // "?&imageIds=5&imageIds=7", and no ids give "?&imageIds=".
        String params = "?";

        ApiParams apiParams = new ApiParams();//内容
        if (list!=null&&list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                params = params + "&imageIds=" + data.getAttachmentId();
            }
        }else{
            params = params + "&imageIds=";
        }
        apiParams.with("subject", content)//内容
                .with("token", getToken());

        // Section "1" appends the gestational age, "2" the baby's age, and "3" appends nothing;
        // all three send mBabyState as type, and any other value sends no type.
        if (section != null) {
            switch (section) {
                case "1":
                    params = params + "&gestationalAge=" + CommonUtil.getmUserGestation();
                    apiParams.with("type", mBabyState);
                    break;
                case "2":
                    params = params + "&gestationalAge=" + CommonUtil.getUserBabiAge();
                    apiParams.with("type", mBabyState);
                    break;
                case "3":
                    apiParams.with("type", mBabyState);
                    break;

            }
        }

        // The query string carries image ids and age, while the form body carries subject, token
        // and type.
        VolleyUtil.post("http://api.hospital.example:8686/sns/api/question/insert"+params, apiParams, this,
                preAnswerAddCallback);
    }

    @Override
    protected void finishCurrentactivity() {
        super.finishCurrentactivity();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFinishactivityReceiver != null) {
            unregisterReceiver(mFinishactivityReceiver);
        }
        // The draft is saved only when the question was not posted. Empty text writes nothing, so
        // any draft saved earlier stays stored.
        if (!isaddok) {
            //保存内容
            SharedPreferences sp = getSharedPreferences("heaven_framework.db", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String addcontent = mEt_content.getText().toString();
            if (addcontent != null && addcontent.length() > 0) {
                editor.putString("addcontent", addcontent).commit();
            }
        }
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100. While the result is over 1000 KB it re-encodes at
     * the current quality and then lowers it by 20, so the passes run at 100, 100, 80, 60 and so
     * on. The final bytes are decoded back into a new Bitmap.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 1000) {    //循环判断如果压缩后图片是否大于1000kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 20;//每次都减少20
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }



    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {

        // Position 0 opens the camera; position 1 opens the album with the current count and a
        // limit of 9, so it can cap how many more pictures are picked.
        switch (position) {
            case 0://打开照相机
                mImageGetter.takePicture();
                break;
            case 1://手机图库
                mImageGetter.openAlbum(mAddImageCount,9);
                break;
        }
    }
}
