/*
 * Records a day's body weight, abdominal girth, a note and up to nine photos, or shows an earlier
 * record read-only. onCreate reads an optional fhrId extra: with one it loads that record through
 * getDetail, otherwise it loads today's entry through getTodayWeightandGrith, and both pass the
 * parsed bean to mhandler, which fills the fields and the picture grid. The grid's list lives in
 * mAdapter and ends with an "addicon" entry in editable mode. Picked photos are compressed into
 * mFilesMap, keyed per bean through mFileKeys. Saving uploads any new files first, then posts the
 * joined image ids with the typed values and gestation, and closes the screen on success.
 */
package com.velmenix.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.adapter.ReleasePicGridAdapter;
import com.velmenix.device.bean.FhrDetailBean;
import com.velmenix.device.bean.WeightAndGrithBean;
import com.velmenix.device.bean.WeightPicBean;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.protocol.nohttp.CallServer;
import com.velmenix.health.protocol.nohttp.HttpListener;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.CustomGridView;
import com.velmenix.health.widget.SimpleUploadListener;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Acts as the grid adapter's click-listener factory and as the listener for the camera/album
 * choice dialog, whose item position is handled in onItemClick.
 */
public class BodyWeightActivity extends BaseActivity implements ReleasePicGridAdapter.ImageUploadLisenner, OnItemClickListener {

    @Bind(com.anthonycr.grant.R.id.title)
    TextView title;
    @Bind(R.id.toolBar)
    Toolbar toolBar;
    @Bind(R.id.edt_weight)
    EditText edtWeight;
    @Bind(R.id.edt_bellies)
    EditText edtBellies;
    @Bind(R.id.text_today_intro)
    EditText textTodayIntro;
    @Bind(R.id.pic_gridv)
    CustomGridView picGridv;
    @Bind(R.id.title_right)
    TextView titleRight;
    /**
     * Owns the list the picture grid shows; GetShowPicInfo and SetShowPicInfo both read it back
     * through getData, so it is the single source of the current pictures.
     */
    private ReleasePicGridAdapter mAdapter;
    private MothersResultInfo motherInfo;
    private InputMethodManager imm;
    /**
     * Overwritten in onCreate with the real display width before the adapter is built, so 720 is
     * only a starting value.
     */
    private int screenWidth = 720;
    /**
     * Passed to the album picker together with mAddImageCount; the grid's own cap of nine is
     * checked separately in ClickLisenner and SetShowPicInfo.
     */
    private int photoLimit = 9;
    /**
     * Number of pictures in the grid: set from the loaded record, raised per picked photo, lowered
     * per delete.
     */
    private int mAddImageCount;
    /**
     * Initial adapter data; holds just the "addicon" entry when no fhrId was passed, and stays
     * empty in view-only mode.
     */
    private List<WeightPicBean> listUrl = new ArrayList<>();
    /**
     * Files waiting for upload, keyed "files1", "files2" and so on; created lazily in
     * showPopupWindow, so it stays null until the user first opens the picker.
     */
    private HashMap<String, File> mFilesMap;
    /**
     * Identity-keyed so that each grid bean maps to its own upload key even if two beans look
     * equal; deleting a "path" bean uses it to drop the matching file.
     */
    private final IdentityHashMap<WeightPicBean, String> mFileKeys = new IdentityHashMap<>();
    /**
     * Only ever incremented, so upload keys are never reused: after deleting "files1", the next
     * photo becomes "files3" if two were picked.
     */
    private int mFileKeyIndex;
    /**
     * The saved record (today's or the one opened by fhrId); null means no saved record, which
     * CheckIschangge treats as "everything typed is new".
     */
    private WeightAndGrithBean Hisbean;
    private FhrDetailBean FhrBean;

    /**
     * Held as "weeks,days"; stays empty if neither the mother info nor the stored edc gives a
     * value.
     */
    private String gestation = "";
    /**
     * Stays -1 unless the stored "edc" string parses as an integer.
     */
    private int integerEdc = -1;
    /**
     * Non-empty means view-only mode: no add icon, fields disabled, deletion off.
     */
    private String fhrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodyweight);
        ButterKnife.bind(this);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Real width in pixels, handed to the adapter so it can size the grid cells.
        screenWidth = dm.widthPixels;
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // fhrId must be read before initView, because initView decides from it whether to seed the
        // grid with the add icon.
        if (getIntent() != null) {
            fhrId = getIntent().getStringExtra("fhrId");
        }
        initView();
        // Only one of the two loads runs; either one ends in a mhandler message that fills the
        // form.
        if (!TextUtils.isEmpty(fhrId)) {
            getDetail(fhrId);
        } else {
            getTodayWeightandGrith();
        }
    }

    private void initView() {
        title.setText("体重腹围");
        titleRight.setText("保存");
        titleRight.setVisibility(View.VISIBLE);
        toolBar.setNavigationIcon(R.drawable.activity_head_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation asks for confirmation only when CheckIschangge sees unsaved
                // edits; otherwise it closes at once.
                if (CheckIschangge()) {
                    NoticeDialog noticeDialog = new NoticeDialog(BodyWeightActivity.this).setTitle("温馨提示").setMessage("数据已修改尚未保存，是否退出？");
                    noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                        @Override
                        public void cancle(final AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void enter(final AlertDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    noticeDialog.show();

                } else {
                    finish();
                }
            }
        });

        // The add icon is the grid entry that opens the picker, so it is added only in editable
        // mode.
        if (TextUtils.isEmpty(fhrId)) {
            WeightPicBean bean = new WeightPicBean();
            bean.key = "addicon";
            listUrl.add(bean);
        }
        mAdapter = new ReleasePicGridAdapter(this, screenWidth);
        mAdapter.setLisenner(this);
        picGridv.setAdapter(mAdapter);
        mAdapter.setData(listUrl);
        // Gestation first comes from the cached mother info, with "+" turned into ",", e.g. "25+3"
        // becomes "25,3".
        motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        //获取孕周
        if (motherInfo != null && motherInfo.getMothersData() != null) {
            gestation = motherInfo.getMothersData().getGestation();
            if (gestation != null) {
                gestation = gestation.replace("+", ",");
            }
        }
        // Fallback when the cached value is missing or the literal text "null": the stored edc
        // count is subtracted from 280 and split into weeks and days, e.g. edc "100" gives 180, so
        // "25,5". A missing or non-numeric edc throws, is caught, and leaves gestation as it was.
        if (TextUtils.isEmpty(gestation) || TextUtils.equals("null", gestation)) {
            try {
                String edc = (String) SPUtils.get(this, "edc", "");
                integerEdc = Integer.parseInt(edc);
                gestation = (280 - integerEdc) / 7 + "," + (280 - integerEdc) % 7;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keeps the weight input to at most three whole digits and two decimals. Each setText here
        // fires this watcher again, so the checks rerun on the trimmed text until it passes.
        edtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a dot, extra decimals are cut: "65.123" becomes "65.12" and the caret moves
                // to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edtWeight.setText(s);
                        edtWeight.setSelection(s.length());
                    }
                } else {
                    // Without a dot, more than three characters are cut to the first three, e.g.
                    // "1234" becomes "123", and the old caret is clamped to the new length so it
                    // stays inside the text.
                    Editable editable = edtWeight.getText();
                    int len = editable.length();
                    if (len > 3) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, 3);
                        edtWeight.setText(newStr);
                        editable = edtWeight.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }
                // A lone "." is turned into "0." with the caret after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtWeight.setText(s);
                    edtWeight.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" collapses to "0", while "0.5"
                // is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtWeight.setText(s.subSequence(0, 1));
                        edtWeight.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same limits as the weight field: three whole digits, two decimals, "." becomes "0.", and
        // "0" may only be followed by a dot.
        edtBellies.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edtBellies.setText(s);
                        edtBellies.setSelection(s.length());
                    }
                } else {
                    Editable editable = edtBellies.getText();
                    int len = editable.length();
                    if (len > 3) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, 3);
                        edtBellies.setText(newStr);
                        editable = edtBellies.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }

                }

                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtBellies.setText(s);
                    edtBellies.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtBellies.setText(s.subSequence(0, 1));
                        edtBellies.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public View.OnClickListener ClickLisenner(final int type, View view, final WeightPicBean key) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list without the add icon, so positions here count real pictures only;
                // that index is what the viewer receives.
                final List<WeightPicBean> Piclist = GetShowPicInfo();

                if (3 != type) {
                    List<WeightPicBean> TempPiclist = Piclist;
                    for (int cl = 0; cl < Piclist.size(); cl++) {
                        WeightPicBean urlinfo = Piclist.get(cl);
                        if (key == urlinfo) {
                            switch (type) {
                                case 1://点击删除
                                    final int position = cl;
                                    // Only locally picked photos ("path") have a pending file; the
                                    // bean's upload key is looked up in mFileKeys and that file is
                                    // dropped from mFilesMap so it is not uploaded.
                                    if (TempPiclist.get(position).key.equals("path")) {
                                        mFilesMap.remove(mFileKeys.remove(TempPiclist.get(position)));
                                    }
                                    TempPiclist.remove(position);
                                    // After removing the picture, the list is pushed to the
                                    // adapter and then rebuilt by SetShowPicInfo, which puts the
                                    // add icon back at the end.
                                    mAdapter.setData(TempPiclist);
                                    mAdapter.setData(SetShowPicInfo());
                                    --mAddImageCount;
                                    break;
                                case 2://点击显示大图
                                    Intent cintent = new Intent(BodyWeightActivity.this, PicDetailActivity.class);
                                    cintent.putExtra("img_list", (Serializable) GetShowPicInfo());
                                    cintent.putExtra("position", cl);
                                    startActivity(cintent);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                    }
                } else {//点击+
                    // Counting only real pictures, the picker opens only while fewer than nine are
                    // shown.
                    if (Piclist != null && Piclist.size() >= 9) {
                        showToast("最多支持9张图片上传");
                    } else {
                        showPopupWindow();
                    }
                }
            }
        };
    }

    private void showPopupWindow() {
        // The files map must exist before a photo arrives, because onGetImageSuccess writes into
        // it without a null check.
        if (mFilesMap == null) {
            mFilesMap = new HashMap<>();
        }

        closeKeyboard();
        // The two options map to positions 0 (camera) and 1 (album) in onItemClick.
        CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
    }

    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(textTodayIntro.getWindowToken(), 0);
    }

    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {

        @Override
        protected void onGetImageSuccess(Bitmap photo, final String path) {
            if (photo != null && path != null) {
                List<WeightPicBean> templist = mAdapter.getData();
                WeightPicBean bean = new WeightPicBean();
                bean.key = "path";
                bean.path = path;
                templist.add(bean);
                bitmapList.add(photo);
                mAdapter.setData(templist);
                mAdapter.setData(SetShowPicInfo());
                mAddImageCount++;
                // The compressed copy, not the original path, is what gets uploaded; its key ties
                // it to the bean for later deletion.
                File file = CommonUtil.compressPicture(Constant.APP_CHACH_IMG, photo, path);
                String fileKey = "files" + (++mFileKeyIndex);
                mFileKeys.put(bean, fileKey);
                mFilesMap.put(fileKey, file);
            }
        }

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int count) {

        }
    };
    /**
     * Declared after mImageGetter but only read inside its callbacks, which run after
     * construction, so field order does not matter here.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image getter matches the request code to its own camera or album request and then
        // calls onGetImageSuccess.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(Object item, int position) {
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
     * Loads one saved record by id for read-only display. Only a status of "200" fills Hisbean and
     * posts message 2; any other status leaves the form empty.
     */
    private void getDetail(String fhrId) {
        getRequest("http://www.hospital.example:8686/mom/api/fhr/findById", new ApiParams().with("token", CommonUtil.getToken()).with("fhrId", fhrId), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                FhrBean = new Gson().fromJson(response, FhrDetailBean.class);
                if (TextUtils.equals(FhrBean.getStatus(), "200")) {
                    // Copies the detail fields into the same bean type used for today's record, so
                    // the handler and CheckIschangge can treat both sources alike.
                    Hisbean = new WeightAndGrithBean();
                    Hisbean.imageList = FhrBean.getData().imageList;
                    Hisbean.fhrId = FhrBean.getData().getFhrId();
                    Hisbean.weight = FhrBean.getData().weight;
                    Hisbean.note = FhrBean.getData().note;
                    Hisbean.girth = FhrBean.getData().girth;
                    Hisbean.type = FhrBean.getData().type;
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", Hisbean);
                    msg.setData(bundle);
                    mhandler.sendMessage(msg);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (error != null && error.getMessage() != null) {
                    showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * An empty or literal "null" reply means nothing was recorded today, so the weight field gets
     * focus and the keyboard is opened; otherwise the record is parsed into Hisbean and sent to
     * the handler as message 1 for editing.
     */
    private void getTodayWeightandGrith() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        VolleyUtil.get1(UrlConfig.URL_TODAY_WEIGHT_GRITH, params, this, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("dev", "onResponse: " + url + response);
                if (TextUtils.isEmpty(response) || TextUtils.equals("null", response)) {
                    edtWeight.setFocusable(true);
                    edtWeight.setFocusableInTouchMode(true);
                    edtWeight.requestFocus();
                    openKeyBd(edtWeight);
                } else {
                    closeKeyboard();
                    Hisbean = new Gson().fromJson(response, WeightAndGrithBean.class);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", Hisbean);
                    msg.setData(bundle);
                    mhandler.sendMessage(msg);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (error != null && error.getMessage() != null) {//error 字段不为空
                    showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Sends the record. gestation is sent empty when unknown, and imageId and note only when
     * non-empty. The saved record's fhrId wins over the intent's; with neither, no fhrId is sent.
     * The screen closes only on a successful reply.
     */
    private void saveTodayWeightandGrith(String imageId, String weight, String girth, String note) {
        ApiParams params = new ApiParams();
        params.with("weight", weight);
        params.with("girth", girth);
        params.with("gestation", TextUtils.isEmpty(gestation) ? "" : TextUtils.equals("null", gestation) ? "" : gestation);
        if (!TextUtils.isEmpty(imageId)) {
            params.with("imageId", imageId);
            Log.d("dev", "saveTodayWeightandGrith: imageId" + imageId);
        }
        if (!TextUtils.isEmpty(note)) {
            params.with("note", note);
        }
        if (Hisbean != null && Hisbean.fhrId != null && !TextUtils.equals("null", Hisbean.fhrId)) {
            params.with("fhrId", Hisbean.fhrId);
        } else if (!TextUtils.isEmpty(fhrId) && !TextUtils.equals("null", fhrId)) {
            params.with("fhrId", fhrId);
        }

        params.with("token", CommonUtil.getToken());
        VolleyUtil.post1(UrlConfig.URL_SAVE_OR_UPDATEWEIGHT_GRITH, params, this, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("dev", "onResponse: " + url + response);
                BodyWeightActivity.this.finish();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (error != null && error.getMessage() != null) {//error 字段不为空
                    showToast(error.getMessage());
                }

            }
        });
    }

    /**
     * Returns true when the form differs from the saved record. With no record, any typed text or
     * picture counts as a change. With one, a null saved field matches an empty input. Pictures
     * are compared only when new files are pending and the record had images.
     */
    private boolean CheckIschangge() {
        if (Hisbean == null) {
            if (!TextUtils.isEmpty(edtWeight.getText().toString()) || !TextUtils.isEmpty(edtBellies.getText().toString()) || !TextUtils.isEmpty(textTodayIntro.getText().toString()) || GetShowPicInfo().size() != 0) {
                return true;
            }
        } else if (!(((Hisbean.weight == null && TextUtils.isEmpty(edtWeight.getText().toString())) || TextUtils.equals(Hisbean.weight, edtWeight.getText().toString()))
                && ((Hisbean.girth == null && TextUtils.isEmpty(edtBellies.getText().toString())) || TextUtils.equals(Hisbean.girth, edtBellies.getText().toString()))
                && ((Hisbean.note == null && TextUtils.isEmpty(textTodayIntro.getText().toString())) || TextUtils.equals(Hisbean.note, textTodayIntro.getText().toString())))) {
            return true;
        } else if (mFilesMap == null) {
            return false;
        } else if (mFilesMap.size() == 0) {
            return false;
        } else if (Hisbean.imageList == null || Hisbean.imageList.size() == 0) {
            return false;
        } else {
            // Compares ids in grid order with the saved attachment ids. A new photo has no
            // imageId, and StringBuilder writes a null String as "null", so saved "a" against grid
            // [a, new] gives "a" versus "a,null".
            List<WeightPicBean> Piclist = GetShowPicInfo();
            StringBuilder currentIds = new StringBuilder();
            StringBuilder savedIds = new StringBuilder();
            for (int i = 0; i < Piclist.size(); i++) {
                currentIds.append(Piclist.get(i).imageId);
                currentIds.append(",");
            }
            if (currentIds.length() > 0) {
                currentIds.setLength(currentIds.length() - 1);
            }
            for (WeightAndGrithBean.weightPicDetail deta : Hisbean.imageList) {
                savedIds.append(deta.attachmentId);
                savedIds.append(",");
            }
            if (savedIds.length() > 0) {
                savedIds.setLength(savedIds.length() - 1);
            }
            return !TextUtils.equals(currentIds.toString(), savedIds.toString());
        }
        return false;
    }

    /**
     * Rebuilds the grid list with any add icon moved to the end, adding one only in editable mode
     * and while fewer than nine pictures are shown.
     */
    private List<WeightPicBean> SetShowPicInfo() {
        List<WeightPicBean> Piclist = mAdapter.getData();
        List<WeightPicBean> tempPiclis = new ArrayList<>();
        for (WeightPicBean mpostPicBean : Piclist) {
            if (!"addicon".equals(mpostPicBean.key)) {
                tempPiclis.add(mpostPicBean);
            }
        }
        if ((TextUtils.isEmpty(fhrId)) && tempPiclis.size()<9) {
            WeightPicBean bean = new WeightPicBean();
            bean.key = "addicon";
            tempPiclis.add(bean);
        }
        return tempPiclis;
    }

    /**
     * Returns a new list of the real pictures without the add icon; changing this list leaves the
     * adapter untouched.
     */
    private List<WeightPicBean> GetShowPicInfo() {
        List<WeightPicBean> Piclist = mAdapter.getData();
        List<WeightPicBean> tempPiclis = new ArrayList<>();
        for (WeightPicBean mpostPicBean : Piclist) {
            if (!"addicon".equals(mpostPicBean.key)) {
                tempPiclis.add(mpostPicBean);
            }
        }
        return tempPiclis;
    }

    /**
     * Created on the main thread, so the form is filled on the main thread. Message 1 fills an
     * editable form with deletion on; message 2 fills a read-only one with fields disabled and
     * deletion off.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                WeightAndGrithBean bean = (WeightAndGrithBean) msg.getData().getSerializable("bean");
                edtWeight.setText(bean.weight);
                edtBellies.setText(bean.girth);
                textTodayIntro.setText(bean.note);
                if (bean.imageList != null && bean.imageList.size() > 0) {
                    // Saved images become "url" beans carrying their attachment id, so a later
                    // save can resend the ids without uploading again.
                    List<WeightPicBean> getlist = new ArrayList<>();
                    for (WeightAndGrithBean.weightPicDetail url : bean.imageList) {
                        WeightPicBean pic = new WeightPicBean();
                        pic.url = url.webAddr;
                        pic.key = "url";
                        pic.imageId = url.attachmentId;
                        getlist.add(pic);
                    }
                    mAddImageCount = bean.imageList.size();
                    mAdapter.setdelEnable(true);
                    mAdapter.setData(getlist);
                    // Rebuilds the list so an add icon follows the loaded pictures when fewer than
                    // nine are shown.
                    mAdapter.setData(SetShowPicInfo());
                }
            } else if (msg.what == 2) {
                WeightAndGrithBean bean = (WeightAndGrithBean) msg.getData().getSerializable("bean");
                edtWeight.setText(bean.weight);
                edtBellies.setText(bean.girth);
                textTodayIntro.setText(bean.note);
                edtWeight.setEnabled(false);
                edtBellies.setEnabled(false);
                textTodayIntro.setEnabled(false);
                if (bean.imageList != null && bean.imageList.size() > 0) {
                    List<WeightPicBean> getlist = new ArrayList<>();
                    for (WeightAndGrithBean.weightPicDetail url : bean.imageList) {
                        WeightPicBean pic = new WeightPicBean();
                        pic.url = url.webAddr;
                        pic.key = "url";
                        pic.imageId = url.attachmentId;
                        getlist.add(pic);
                    }
                    mAddImageCount = bean.imageList.size();
                    mAdapter.setdelEnable(false);
                    mAdapter.setData(getlist);
                    mAdapter.setData(SetShowPicInfo());
                }
            }


        }
    };

    @OnClick(R.id.title_right)
    public void onClick() {
        if (TextUtils.isEmpty(edtWeight.getText().toString())) {
            showToast("请记录今日体重");
            edtWeight.setFocusable(true);
            edtWeight.setFocusableInTouchMode(true);
            edtWeight.requestFocus();
            openKeyBd(edtWeight);
        } else if (TextUtils.isEmpty(edtBellies.getText().toString())) {
            showToast("请记录今日腹围");
            edtBellies.setFocusable(true);
            edtBellies.setFocusableInTouchMode(true);
            edtBellies.requestFocus();
            openKeyBd(edtBellies);
        } else {
            if (mFilesMap != null && mFilesMap.size() > 0) {
                UpLoadImages(edtWeight.getText().toString(), edtBellies.getText().toString(), textTodayIntro.getText().toString());
            } else {
                List<WeightPicBean> Piclist = GetShowPicInfo();
                if (Piclist.size() == 0) {
                    saveTodayWeightandGrith("", edtWeight.getText().toString(), edtBellies.getText().toString(), textTodayIntro.getText().toString());
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < Piclist.size(); i++) {
                        sb.append(Piclist.get(i).imageId);
                        sb.append(",");
                    }
                    if (sb.length() > 0) {
                        sb.setLength(sb.length() - 1);
                    }
                    saveTodayWeightandGrith(sb.toString(), edtWeight.getText().toString(), edtBellies.getText().toString(), textTodayIntro.getText().toString());
                }


            }

        }
    }

    /**
     * Uploads every pending file in one request behind a progress dialog, then saves the record
     * with the ids from the reply.
     */
    private void UpLoadImages(String weight, String girth, String Note) {
        DialogUtil.showProgressDialog(this, "", "正在上传图片，请稍候!", BodyWeightActivity.this);
        CallServer.getRequestInstance().add(this, 0, VolleyUtil.getNohttpRequest("http://www.hospital.example:8686/mom/api/public/upload", mFilesMap, new SimpleUploadListener() {}), new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                DialogUtil.dismiss();
                Log.d("response", "what=" + what + "onResponse: " + response);
                final UploadFileResultInfoTwo info = new JsonParser(response.get()).parse(UploadFileResultInfoTwo.class);
                List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
                List<WeightPicBean> Piclist = GetShowPicInfo();
                if (list != null && list.size() > 0) {
                    for (UploadFileResultInfoTwo.UploadResponseData data : list) {
                        for (int i = 0; i < Piclist.size(); i++) {
                            // Each returned attachment is linked to the first local photo whose
                            // path contains its name, and that photo takes the returned id.
                            if (Piclist.get(i).key.equals("path") && Piclist.get(i).path.contains(data.getAttachmentName())) {
                                Piclist.get(i).imageId = data.getAttachmentId();
                                break;
                            }
                        }
                    }
                    // Joins the ids of all pictures, both earlier uploads and new ones, in grid
                    // order, e.g. "a,b,c".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < Piclist.size(); i++) {
                        sb.append(Piclist.get(i).imageId);
                        sb.append(",");
                    }
                    if (sb.length() > 0) {
                        sb.setLength(sb.length() - 1);
                    }
                    saveTodayWeightandGrith(sb.toString(), weight, girth, Note);
                } else {
                    // An empty result list means no ids came back, so nothing is saved and the
                    // reply's message is shown.
                    Toaster.show(BodyWeightActivity.this, "上传图片失败" + info.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure the dialog is closed and the error is only logged; the form stays as
                // it was so the user can tap save again.
                DialogUtil.dismiss();
                Log.d("onFailed response", "what=" + what + "onResponse: " + response.getException());
            }
        }, false, true);
    }

    /**
     * 打开软键盘
     */
    private void openKeyBd(EditText edt) {
        // toggleSoftInput switches the keyboard's state, so calling this while the keyboard is
        // already up can hide it.
        InputMethodManager imm = (InputMethodManager) edt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
}
