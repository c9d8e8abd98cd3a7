/*
 * Shows and edits the signed-in user's personal profile: name, nickname, identity number, card
 * number, hospital, sex, birthday, phone and five history rows. onResume fills the rows from the
 * cached login info, from the cached mother data, or from SPUtils defaults. It also calls
 * getPersonalInfo, whose response fills the history rows and the formatCodeIdAndValueList handed
 * to SelectedPersonalActivity. Text edits go through ChangeNameActivity and come back in
 * onActivityResult. A new avatar goes from mImageGetter through mHeadcallback to mUpdatecallback:
 * upload, then the avatar update, then a refresh of the chat user cache.
 */
package com.velmenix.health.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.mine.ChangeNameActivity;
import com.velmenix.health.bean.FormatCodeIdAndValue;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PersonalDetailInfoResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.IdCard;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.SettingItemView;
import com.velmenix.health.widget.SettingItemView_1;
import com.velmenix.health.widget.basetools.dialogs.ChooseAvdterDialogFragment;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;
import com.velmenix.health.widget.zxscrollview.UserDefineScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity {
    /**
     * Folder under Constant.APP_ROOT where onGetImageSuccess writes the compressed avatar before
     * it is uploaded.
     */
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    @ViewBindHelper.ViewID(R.id.eniv_persondata_head_icon)
    private ExpandNetworkImageView mEniv_head_icon;
    @ViewBindHelper.ViewID(R.id.settingItemView_myname)
    private SettingItemView_1 mSettingItemView_myname;
    @ViewBindHelper.ViewID(R.id.settingItemView_mynickname)
    private SettingItemView_1 mSettingItemView_mynickname;
    @ViewBindHelper.ViewID(R.id.settingItemView_myidcard)
    private SettingItemView_1 mSettingItemView_myidcard;
    @ViewBindHelper.ViewID(R.id.settingItemView_myic)
    private SettingItemView mSettingItemView_myic;
    @ViewBindHelper.ViewID(R.id.settingItemView_cardhospital)
    private SettingItemView mSettingItemView_cardhospital;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;
    /**
     * Values shown on screen and reused on later clicks: name, nickname, idTitle and icTitle are
     * passed back into ChangeNameActivity, and userHead holds the uploaded avatar's miniUrl until
     * mUpdatecallback loads it.
     */
    private String name, nickname, hospitalname, brithDays, phoneNum, icTitle, idTitle,
            sex, gender, chooseSex, userHead;
    /**
     * Read once in onCreate, so onResume shows the name, mobile, hospital and head URL as they
     * were when the activity was created.
     */
    private LoginResultInfo mLoginResultInfo;
    /**
     * dialogFragment1 is the avatar source picker and dialogFragment2 the sex picker; both report
     * button clicks to onClick, which tells them apart by button text.
     */
    private ChooseAvdterDialogFragment dialogFragment1, dialogFragment2;

    /**
     * 性别
     */
    @ViewBindHelper.ViewID(R.id.settingItemView_sex)
    private SettingItemView settingItemView_sex;
    @ViewBindHelper.ViewID(R.id.settingItemView_jiwangbingshi)
    private SettingItemView settingItemView_jiwangbingshi;
    @ViewBindHelper.ViewID(R.id.settingItemView_huiyushi)
    private SettingItemView settingItemView_huiyushi;
    @ViewBindHelper.ViewID(R.id.settingItemView_guominshi)
    private SettingItemView settingItemView_guominshi;
    @ViewBindHelper.ViewID(R.id.settingItemView_jiazushi)
    private SettingItemView settingItemView_jiazushi;
    @ViewBindHelper.ViewID(R.id.settingItemView_gerenxiguan)
    private SettingItemView settingItemView_gerenxiguan;
    @ViewBindHelper.ViewID(R.id.settingItemView_shengri)
    private SettingItemView settingItemView_shengri;
    @ViewBindHelper.ViewID(R.id.settingItemView_shoujihaoma)
    private SettingItemView settingItemView_shoujihaoma;
    @ViewBindHelper.ViewID(R.id.set_scrollview)
    private UserDefineScrollView set_scrollview;
    /**
     * One request code for both the camera and the storage permission; onRequestPermissionsResult
     * tells them apart by permissions[0].
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    private String section = "1";
    /**
     * Final step of the avatar change, called after updateAvatar is accepted or refused; it always
     * dismisses the progress dialog that mHeadcallback opened.
     */
    private VolleyUtil.HttpCallback mUpdatecallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            ResultInfo infor = new JsonParser(response).parse(ResultInfo.class);
            if (infor.isResponseOk()) {
                // Clearing the drawable first makes the old avatar disappear before the new circle
                // image is loaded.
                mEniv_head_icon.setImageDrawable(null);
                ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                param.defaultImageResId = R.drawable.default_mother_head;
                VolleyUtil.loadImage(userHead, mEniv_head_icon, param);
                // The callback's url parameter is reused to hold the avatar address for the chat
                // user cache; a value without "http" is treated as a path and prefixed with the
                // platform base address.
                url = userHead;
                if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                    url = "http://health.example:8686/UserPlatform" + url;
                }
                LoginResultInfo info = CommonUtil.getLoginInfo();
                // The chat user cache is refreshed only when login info exists and the address is
                // not empty, so other chat screens show the new avatar.
                if (info != null && !TextUtils.isEmpty(url)) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(info.getUserId(), info.getUsername(), Uri.parse(url)));
                }
            } else {
                showToast(infor.getMessage());
            }
            DialogUtil.dismiss();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            showToast(R.string.prompt_net_error);
        }
    };
    /**
     * 图片上传结果
     */
    private VolleyUtil.HttpCallback mHeadcallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // Handles the upload response, which must carry imageId, url and miniUrl; if any key
            // is missing, JSONObject.get throws JSONException and the catch closes the dialog.
            Log.v("link", "mHeadcallback=" + response);
            try {
                // The "uploading" dialog from onGetImageSuccess is replaced by an "updating"
                // dialog that stays open until mUpdatecallback finishes.
                DialogUtil.dismiss();
                DialogUtil.showProgressDialog(PersonalDataActivity.this, "正在更新");
                JSONObject jo = new JSONObject(response);
                String imageid = jo.get("imageId").toString();
                String imageurl = jo.get("url").toString();
                String miniUrl = jo.get("miniUrl").toString();
                String token = CommonUtil.getToken();
                // Both the token and the image id must be non-null, not the literal text "null"
                // and not empty; otherwise no avatar update is sent and the dialog is simply
                // closed.
                if (token != null && !"null".equals(token) && token.length() > 0 && imageid != null && !"null".equals(imageid) && imageid.length() > 0) {
                    userHead = miniUrl;

                    LoginResultInfo info = CommonUtil.getLoginInfo();
                    if (info != null) {
                        // The cached login info gets the full image URL right away, before the
                        // server confirms the update; onResume reads its head URL from this cached
                        // object.
                        info.setHeadIconUrl(imageurl);
                    }

                    // The server receives the image id, not a URL; mUpdatecallback then loads
                    // userHead, the miniUrl saved just above.
                    postRequest("http://health.example:8686/UserPlatform/api/user/updateAvatar",
                            new ApiParams().with("token", token).
                                    with("avatar", imageid), mUpdatecallback);
                } else {
                    DialogUtil.dismiss();
                }
            } catch (JSONException e) {
                DialogUtil.dismiss();
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            showToast(R.string.prompt_net_error);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the asynchronous history request every time the screen is shown, so changes made
        // in SelectedPersonalActivity appear on return.
        getPersonalInfo();
        if (mLoginResultInfo != null) {
            String headurl = mLoginResultInfo.getHeadIconUrl();
            ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
            // A head URL stored as the literal text "null" is replaced by an empty string so it is
            // not loaded as an address.
            if ("null".equals(headurl)) {
                showToast(headurl);
                headurl = "";
            }
            Log.v("link", "headurl=" + headurl);
            VolleyUtil.loadImage(headurl, mEniv_head_icon, param);
        }

        MothersResultInfo mri = CommonUtil.getUserInfo();
        //判断登陆信息是否为空
        if (mLoginResultInfo == null && (mri == null || mri.getMothersData() == null)) {
            name = (String) SPUtils.get(WishCloudApplication.application, "name", "未填写名字");
            mSettingItemView_myname.setRightText(name);
            nickname = (String) SPUtils.get(WishCloudApplication.application, "nickName", "未填写昵称");
            mSettingItemView_mynickname.setRightText(nickname);
            hospitalname = (String) SPUtils.get(WishCloudApplication.application, "hospitalName", "未填写医院");
            mSettingItemView_cardhospital.setRightText(hospitalname);
            String ic = (String) SPUtils.get(WishCloudApplication.application, "ic", "未填写卡号");
            mSettingItemView_myic.setRightText(ic);
            String identity = (String) SPUtils.get(WishCloudApplication.application, "identity", "未填写身份证");
            mSettingItemView_myidcard.setRightText(identity);
            gender = (String) SPUtils.get(WishCloudApplication.application, "gender", "未填写性别");
            // Gender is stored as a code: "1" is shown as male, "2" as female, and any other
            // value, including the placeholder, is shown unchanged.
            if ("1".equals(gender)) {
                sex = "男";
            } else if ("2".equals(gender)) {
                sex = "女";
            } else {
                sex = gender;
            }
            settingItemView_sex.setRightText(sex);
        } else {
            // Name and phone come only from login info; if it is null, name keeps its earlier
            // value and is then replaced by the placeholder when null, "null" or empty.
            if (mLoginResultInfo != null) {
                name = mLoginResultInfo.getName();
                phoneNum = mLoginResultInfo.getMobile();
            }

            if (name == null || "null".equals(name) || name.length() == 0) {
                name = "未填写名字";
            }
            mSettingItemView_myname.setRightText(name);

            if (mLoginResultInfo != null) {
                hospitalname = mLoginResultInfo.getHospitalName();
                if (hospitalname == null || "null".equals(hospitalname) || hospitalname.length() == 0) {
                    hospitalname = "未设置医院信息";
                }
            }

            // Placeholders are set first and overwritten below only by mother data that is
            // non-null, not "null" and not empty.
            nickname = "未填写昵称";
            sex = "未填写性别";
            icTitle = "未绑定就诊卡号";
            idTitle = "未绑定证件号";

            if (mri != null && mri.getMothersData() != null) {
                MothersResultInfo.MothersData md = mri.getMothersData();
                if (md != null) {
                    // section takes the mother data's value here; the field starts as "1" when no
                    // mother data has been loaded.
                    section = md.section;
                    if (md.getNickName() != null && !"null".equals(md.getNickName()) && md.getNickName().length() != 0) {
                        nickname = md.getNickName();
                    }

                    // Same gender code mapping as the fallback branch; an empty gender keeps the
                    // placeholder.
                    if (!TextUtils.isEmpty(md.getGender()) && !"".equals(md.getGender())) {
                        sex = md.getGender();
                        if ("1".equals(md.getGender())) {
                            sex = "男";
                        } else if ("2".equals(md.getGender())) {
                            sex = "女";
                        } else {
                            sex = md.getGender();
                        }
                    }

                    if (md.getIc() != null && !"null".equals(md.getIc()) && md.getIc().length() != 0) {
                        icTitle = md.getIc();
                    }

                    if (md.getIdentity() != null && !"null".equals(md.getIdentity()) && md.getIdentity().length() != 0) {
                        idTitle = md.getIdentity();
                    }

                    String edc = CommonUtil.calculatePreDate(md.getEdc());
                    SPHelper.getString(this, "edc", edc);
                    // The birthday is formatted with CommonUtil.getTimeFormat only when present;
                    // otherwise the birthday row is blank.
                    if (md.birthday != null && !"null".equals(md.birthday) && !"".equals(md.birthday)) {
                        brithDays = md.birthday;
                        brithDays = CommonUtil.getTimeFormat(brithDays);
                    } else {
                        brithDays = "";
                    }
                } else {
                    CommonUtil.calculatePreDate((String) SPUtils.get(WishCloudApplication.application, "edc", "0"));
                    nickname = (String) SPUtils.get(WishCloudApplication.application, "nickName", "未填写昵称");
                    icTitle = (String) SPUtils.get(WishCloudApplication.application, "ic", "未填写卡号");
                    idTitle = (String) SPUtils.get(WishCloudApplication.application, "identity", "未填写身份证");
                    section = (String) SPUtils.get(WishCloudApplication.application, "key_babe_state", "");
                    brithDays = "";
                }
            }
            mSettingItemView_mynickname.setRightText(nickname);
            mSettingItemView_myic.setRightText(icTitle);
            mSettingItemView_cardhospital.setRightText(hospitalname);
            mSettingItemView_myidcard.setRightText(idTitle);
            settingItemView_sex.setRightText(sex);
            settingItemView_shengri.setRightText(brithDays);
            // An 18-character identity value replaces the birthday shown with
            // IdCard.getBirthByIdCard's result, and replaces the sex shown only when sex is
            // neither male nor female; for example, an 18-character idTitle with sex still "未填写性别"
            // takes its sex from IdCard.getGenderByIdCard.
            if (idTitle.length() == 18) {
                settingItemView_shengri.setRightText(IdCard.getBirthByIdCard(idTitle));
                if (!"男".equals(sex) && !"女".equals(sex)) {
                    settingItemView_sex.setRightText(IdCard.getGenderByIdCard(idTitle));
                }
            }
            settingItemView_shoujihaoma.setRightText(phoneNum);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_personal_data);
        // The gesture detector is attached before the token check, so it is set even when the
        // activity finishes right away.
        set_scrollview.gestureDetector = gestureDetector;
        // Without a token the activity finishes, and no click listener or login info is set up.
        if (getToken() == null) {
            finish();
        } else {
            mLoginResultInfo = CommonUtil.getLoginInfo();
            setCommonBackListener(mIv_back);
            mEniv_head_icon.setOnClickListener(this);
            mSettingItemView_myname.setOnClickListener(this);
            mSettingItemView_mynickname.setOnClickListener(this);
            mSettingItemView_myidcard.setOnClickListener(this);
            mSettingItemView_myic.setOnClickListener(this);
            mSettingItemView_cardhospital.setOnClickListener(this);
            settingItemView_sex.setOnClickListener(this);
            settingItemView_jiwangbingshi.setOnClickListener(this);
            settingItemView_huiyushi.setOnClickListener(this);
            settingItemView_jiazushi.setOnClickListener(this);
            settingItemView_guominshi.setOnClickListener(this);
            settingItemView_gerenxiguan.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1 to 4 come from ChangeNameActivity and count only with result code 500 and
        // data; each updates its row from the returned extra. For 1 and 2 the field is also
        // updated, so the next edit starts from the new text.
        if (requestCode == 1 && resultCode == 500 && data != null) {
            name = data.getStringExtra("name");
            mSettingItemView_myname.setRightText(name);
        } else if (requestCode == 2 && resultCode == 500 && data != null) {
            nickname = data.getStringExtra("nickname");
            mSettingItemView_mynickname.setRightText(nickname);
        } else if (requestCode == 3 && resultCode == 500 && data != null) {
            mSettingItemView_myic.setRightText(data.getStringExtra("name"));
        } else if (requestCode == 4 && resultCode == 500 && data != null) {
            mSettingItemView_myidcard.setRightText(data.getStringExtra("name"));
        } else {
            // Every other result, including a request 1 to 4 with another result code, goes to
            // mImageGetter, which handles the camera and album results.
            mImageGetter.onActivityResult(requestCode, resultCode, data, 1);
        }
    }

    /**
     * Filled by upDataPersonalUI in the order past, marriage-and-birth, allergy, family and habit
     * history; it stays empty until getPersonalInfo's first successful response.
     */
    private ArrayList<FormatCodeIdAndValue> formatCodeIdAndValueList=new ArrayList<>();
    @Override
    public void onClick(View v) {
        // Each click builds a new bundle that carries the current list; only the history rows use
        // it.
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("KEY_ID_AND_VALUE",formatCodeIdAndValueList);
        switch (v.getId()) {
            case R.id.settingItemView_myname:
                //修改姓名
                startActivityForResult(new Intent(this, ChangeNameActivity.class).putExtra("name", name).putExtra("index", "1"), 1);

                break;
            case R.id.settingItemView_sex:
                // The sex picker reuses the avatar picker dialog, so its two buttons arrive as
                // bt_select_camera and bt_select_album and are told apart by their text.
                dialogFragment2 = ChooseAvdterDialogFragment.newInstance(this, "男", "女",
                        "Cancel", this);
                dialogFragment2.show();
                break;
            case R.id.settingItemView_myidcard:
                //修改证件号
                startActivityForResult(new Intent(this, ChangeNameActivity.class).putExtra("name", idTitle).putExtra("index", "4"), 4);

                break;
            case R.id.eniv_persondata_head_icon:
                // 更换头像
                dialogFragment1 = ChooseAvdterDialogFragment.newInstance(
                        this, "拍照", "相册", "取消", this);
                dialogFragment1.show();
                break;
            case R.id.settingItemView_mynickname:
                //修改昵称
                startActivityForResult(new Intent(this, ChangeNameActivity.class).putExtra("nickname", nickname).putExtra("index", "2"), 2);

                break;
            case R.id.settingItemView_cardhospital:
                //选择医院
                launchActivity(ChooseHospitalThreeActivity.class);
                break;
            case R.id.settingItemView_myic:
                //修改就诊卡号
                Intent in2 = new Intent(this, ChangeNameActivity.class);
                in2.putExtra("name", icTitle);
                in2.putExtra("index", "3");
                startActivityForResult(in2, 3);
                break;
            // For each history row, key_index is the row's position in formatCodeIdAndValueList,
            // while enable_category_id is a separate code. Allergy history, for example, sends
            // category "3" with index 2, and family history sends category "4" with index 3.
            case R.id.settingItemView_jiwangbingshi:
                bundle.putString("enable_category_id", "1");
                bundle.putString("title", "既往史");
                bundle.putInt("key_index",0);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.settingItemView_huiyushi:
                bundle.putString("enable_category_id", "2");
                bundle.putString("title", "婚育史");
                bundle.putInt("key_index",1);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.settingItemView_jiazushi:
                bundle.putString("enable_category_id", "4");
                bundle.putString("title", "家族史");
                bundle.putInt("key_index",3);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.settingItemView_guominshi:
                bundle.putString("enable_category_id", "3");
                bundle.putString("title", "过敏史");
                bundle.putInt("key_index",2);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.settingItemView_gerenxiguan:
                bundle.putString("enable_category_id", "5");
                bundle.putString("title", "个人习惯");
                bundle.putInt("key_index",4);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            // The same button id serves both dialogs: "拍照" opens the camera path, and "男" saves
            // gender code "1". The row text changes before saveGender's request returns.
            case R.id.bt_select_camera:
                String str = ((Button) v).getText().toString();
                if ("拍照".equals(str)) {
                    dialogFragment1.dismiss();
                    paizhao();
                } else if ("男".equals(str)) {
                    dialogFragment2.dismiss();
                    chooseSex = "男";
                    settingItemView_sex.setRightText(chooseSex);
                    saveGender("1");
                }
                break;
            // Second button of both dialogs: "相册" opens the album path, and "女" saves gender code
            // "2".
            case R.id.bt_select_album:
                String m_str = ((Button) v).getText().toString();
                if ("相册".equals(m_str)) {
                    dialogFragment1.dismiss();
                    daKaiXiangCe();
                } else if ("女".equals(m_str)) {
                    dialogFragment2.dismiss();
                    chooseSex = "女";
                    settingItemView_sex.setRightText(chooseSex);
                    saveGender("2");
                }
                break;
        }
    }

    /**
     * Handles the result of the permission request made by paizhao or daKaiXiangCe; only the first
     * permission and the first grant result are checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // A granted CAMERA permission goes on to takePicture; any other granted
                // permission, in practice the storage permission, goes on to openAlbum.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    if (Manifest.permission.CAMERA.equals(permissions[0])) {
                        mImageGetter.takePicture();
                    } else {
                        mImageGetter.openAlbum();
                    }
                } else {
                    // Permission Denied
                    showToast("获取权限失败，无法打开相机");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks the CAMERA permission, then takes a picture. From Android M on, a missing permission
     * is requested and the picture is taken later in onRequestPermissionsResult; on older versions
     * a missing permission only shows a toast.
     */
    private void paizhao() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteContactsPermission = checkSelfPermission(android.Manifest.permission.CAMERA);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    mImageGetter.takePicture();
                }
            } else {
                boolean result = PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") == PermissionChecker.PERMISSION_GRANTED;
                if (result) {
                    mImageGetter.takePicture();
                } else {
                    Toast.makeText(this, "请打开照相机权限", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "权限异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as paizhao, but for the WRITE_EXTERNAL_STORAGE permission and openAlbum; a refusal
     * on M or later shows the camera failure message from onRequestPermissionsResult.
     */
    private void daKaiXiangCe() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    mImageGetter.openAlbum();
                }
            } else {
                boolean result = PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PermissionChecker.PERMISSION_GRANTED;
                if (result) {
                    mImageGetter.openAlbum();
                } else {
                    Toast.makeText(this, "请打开相册权限", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "权限异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 性别存入档案（1男 2女）
     */
    private void saveGender(final String gender) {
        // Sends the gender code (1 male, 2 female) to the mother archive. On success the cached
        // mother data is updated, so the next onResume shows the new sex; on failure the row keeps
        // the chosen text, and the server message or network error is shown as a toast.
        postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
                new ApiParams().with("token", getToken()).with("gender", gender), new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                        if (!info.isResponseOk()) {
                            showToast(info.getMessage());
                        } else if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                            CommonUtil.getUserInfo().getMothersData().setGender(gender);
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        showToast(R.string.prompt_net_error);
                    }
                });
    }

    /**
     * Needs a cached mother id; without one it returns and the history rows and list stay as they
     * are. Errors are only logged, and on success the response, parsed with the application's
     * Gson, goes to upDataPersonalUI.
     */
    private void getPersonalInfo() {
        if (CommonUtil.getUserInfo() == null || CommonUtil.getUserInfo().getMothersData() == null ||
                CommonUtil.getUserInfo().getMothersData().getMotherId() == null)
            return;
        ApiParams params = new ApiParams();
        params.with("patientId", CommonUtil.getUserInfo().getMothersData().getMotherId());
        params.with("token", CommonUtil.getToken());
        String url = "http://health.example:8686/doctor/api/personal/getPersonalInfo";
        VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                PersonalDetailInfoResult result = WishCloudApplication.getInstance().getGson().fromJson(response, PersonalDetailInfoResult.class);
                if(result.isResponseOk()&&result.data!=null){
                    upDataPersonalUI(result.data);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        };
        getRequest(url, params, callback);
    }
    /**
     * Rebuilds the id/value list in a fixed order of five entries, then sets each history row. A
     * row's text is made of its detail names, each followed by "、", then the free-text value when
     * it is not empty or "null". For example, names A and B with value x give "A、B、x", and with no
     * value give "A、B、".
     */
    private void upDataPersonalUI(PersonalDetailInfoResult.PersonalDetailInfo info){
        // The list is cleared first so repeated onResume calls do not add the five entries again.
        formatCodeIdAndValueList.clear();
        FormatCodeIdAndValue pmhIdAndValue=new FormatCodeIdAndValue(info.pmhId,info.pmhValue);
        FormatCodeIdAndValue phIdAndValue=new FormatCodeIdAndValue(info.phId,info.phValue);
        FormatCodeIdAndValue ahIdAndValue=new FormatCodeIdAndValue(info.ahId,info.ahValue);
        FormatCodeIdAndValue fhIdAndValue=new FormatCodeIdAndValue(info.fhId,info.fhValue);
        FormatCodeIdAndValue habitIdAndValue=new FormatCodeIdAndValue(info.habitId,info.habitValue);

        formatCodeIdAndValueList.add(pmhIdAndValue);
        formatCodeIdAndValueList.add(phIdAndValue);
        formatCodeIdAndValueList.add(ahIdAndValue);
        formatCodeIdAndValueList.add(fhIdAndValue);
        formatCodeIdAndValueList.add(habitIdAndValue);

        List<PersonalDetailInfoResult.PersonalDetail> pmh=info.pmh;
        List<PersonalDetailInfoResult.PersonalDetail> ph=info.ph;
        List<PersonalDetailInfoResult.PersonalDetail> ah=info.ah;
        List<PersonalDetailInfoResult.PersonalDetail> fh=info.fh;
        List<PersonalDetailInfoResult.PersonalDetail> habit=info.habit;
        StringBuilder sbPMH=new StringBuilder();

        if(pmh!=null){
            for (PersonalDetailInfoResult.PersonalDetail detail:pmh
                 ) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if(TextUtils.isEmpty(info.pmhValue)==false&&!TextUtils.equals("null",info.pmhValue)){
            sbPMH.append(String.valueOf(info.pmhValue));
        }
        settingItemView_jiwangbingshi.setRightText(sbPMH.toString());
        // The one StringBuilder is emptied after each row so the next row starts blank.
        sbPMH.delete(0,sbPMH.length());
        if(ph!=null){
            for (PersonalDetailInfoResult.PersonalDetail detail:ph
                    ) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if(TextUtils.isEmpty(info.phValue)==false&&!TextUtils.equals("null",info.phValue)){
            sbPMH.append(info.phValue);
        }
        settingItemView_huiyushi.setRightText(sbPMH.toString());
        sbPMH.delete(0,sbPMH.length());
        if(ah!=null){
            for (PersonalDetailInfoResult.PersonalDetail detail:ah
                    ) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if(TextUtils.isEmpty(info.ahValue)==false&&!TextUtils.equals("null",info.ahValue)){
            sbPMH.append(info.ahValue);
        }
        settingItemView_guominshi.setRightText(sbPMH.toString());
        sbPMH.delete(0,sbPMH.length());
        if(fh!=null){
            for (PersonalDetailInfoResult.PersonalDetail detail:fh
                    ) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if(TextUtils.isEmpty(info.fhValue)==false&&!TextUtils.equals("null",info.fhValue)){
            sbPMH.append(info.fhValue);
        }
        settingItemView_jiazushi.setRightText(sbPMH.toString());
        sbPMH.delete(0,sbPMH.length());
        if(habit!=null){
            for (PersonalDetailInfoResult.PersonalDetail detail:habit
                    ) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if(TextUtils.isEmpty(info.habitValue)==false&&!TextUtils.equals("null",info.habitValue)){
            sbPMH.append(info.habitValue);
        }
        settingItemView_gerenxiguan.setRightText(sbPMH.toString());
        sbPMH.delete(0,sbPMH.length());
    }



    /**
     * 获取头像图片，压缩后上传
     */
    private final SingleAbsImageGetter mImageGetter = new SingleAbsImageGetter(this) {
        @Override
        public void onGetImageSuccess(Bitmap photo, String path) {
            // The picked image is compressed into cacheFilePath and the resulting file is uploaded
            // with type "1"; mHeadcallback continues the avatar change.
            File sendF = CommonUtil.compressPicture(cacheFilePath, photo, path, false);
            DialogUtil.showProgressDialog(PersonalDataActivity.this, "正在上传");
            VolleyUtil.uploadHeadIcon("1", sendF, this, mHeadcallback);
            // The upload reads the compressed file, so the bitmap is recycled right after the
            // upload call.
            photo.recycle();
        }
    };
}
