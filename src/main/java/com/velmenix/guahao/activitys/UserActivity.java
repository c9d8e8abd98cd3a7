/*
 * Shows and edits the user's real-name verification profile: name, sex, ID card number, phone and
 * avatar. Fields are filled from the "user" Dao store, and checkBindFlag locks them according to
 * the stored verification status. A new avatar can come from the camera or the photo album; either
 * way it is copied to a time-named file whose path is kept in FileName. Confirm first checks the
 * ID card and name with IdcardValidatorTask, then submits everything through the LoginUser task.
 * On success LoginUser saves the server's user record back to the store, re-applies the locks,
 * broadcasts "action_authentication" and closes the screen.
 */
package com.velmenix.guahao.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.ImageUtils;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.User;
import com.velmenix.guahao.net.AsyncImageTask;
import com.velmenix.guahao.net.IdcardValidatorTask;
import com.velmenix.guahao.net.IdcardValidatorTask.OnResultLisenter;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.LoadingView.OnCancelListener;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class UserActivity extends BaseActivity implements OnClickListener,
        TextWatcher {

    /**
     * Request codes matched in onActivityResult: PZ for the camera capture, XC for the album
     * picker.
     */
    public static final int PZ = 200;
    public static final int XC = 300;
    /**
     * The camera app writes its photo to this fixed path through EXTRA_OUTPUT, and
     * onActivityResult copies it from here.
     */
    private final String pathName = Constants.BASE_PATH + "qkb.png";
    /**
     * Built in initView and used when onActivityResult displays a newly chosen avatar.
     */
    private DisplayImageOptions options;

    /**
     * Path of the latest copied avatar. It stays empty until a photo is picked and is sent as the
     * fifth argument of apiRevise.
     */
    private String FileName = "";
    private EditText cardId;
    private RadioButton sex_nv, sex_nan;
    private TextView btn_confirm, titletext, righttext, verifstatus_t,
            album_photo, take_photo, y_option;
    private LoadingView pDialog;
    private ImageView btn_back, xx, closeOptionsButton;
    private XCRoundImageView user_image;
    private String userId = "";
    private EditText phoneId;
    private EditText name;
    /**
     * Stored verification status read in checkBindFlag. It is also checked in the album branch of
     * onActivityResult and sent as the last submission argument.
     */
    private String verifstatus;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private File cache;
    private Dialog dialog;
    private View maskView;
    private LinearLayout sn_ll;
    /**
     * It becomes "0" or "1" only when a radio button is checked at confirm time; while it is still
     * "3" the confirm handler refuses to submit.
     */
    private String sexStr = "3";// 记录性别选则默认3（未选择）
    private View dialogview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // The order matters: findViewById creates the dialog and views that initView fills, and
        // checkBindFlag then disables views whose values initView has already set.
        findViewById();
        initView();
        checkBindFlag();
    }

    /**
     * Three statuses change the screen: "1" and "3" lock the inputs and confirm and hide the edit
     * link, "4" only shows the failure label, and any other value leaves everything editable. It
     * runs at start-up and again after a successful submission.
     */
    private void checkBindFlag() {
        verifstatus = Dao.getInstance("user").getData(this, "verifstatus");
        // 认证success=1,fail=4
        if (verifstatus.equals("1")) {
            cardId.setEnabled(false);
            name.setEnabled(false);
            sex_nan.setEnabled(false);
            sex_nv.setEnabled(false);
            verifstatus_t.setText("认证成功");
            btn_confirm.setEnabled(false);
            righttext.setVisibility(View.INVISIBLE);
            y_option.setEnabled(false);
        } else if (verifstatus.equals("3")) {
            cardId.setEnabled(false);
            sex_nan.setEnabled(false);
            sex_nv.setEnabled(false);
            name.setEnabled(false);
            verifstatus_t.setText("已准实名认证");
            btn_confirm.setEnabled(false);
            righttext.setVisibility(View.INVISIBLE);
        } else if (verifstatus.equals("4")) {
            verifstatus_t.setText("认证失败");
        }
    }

    @Override
    protected void findViewById() {
        // The photo-source dialog is created here and gets its content in initView; bottom gravity
        // makes it slide up from the bottom of the screen.
        dialog = new Dialog(UserActivity.this, R.style.mydialog);
        cardId = (EditText) this.findViewById(R.id.cardId);
        user_image = (XCRoundImageView) this.findViewById(R.id.user_image);
        name = (EditText) this.findViewById(R.id.name);
        sex_nv = (RadioButton) this.findViewById(R.id.sex_nv);
        sex_nan = (RadioButton) this.findViewById(R.id.sex_nan);
        btn_confirm = (TextView) this.findViewById(R.id.btn_confirm);
        titletext = (TextView) this.findViewById(R.id.titletext);
        btn_back = (ImageView) this.findViewById(R.id.btn_back);

        dialog.getWindow().setGravity(Gravity.BOTTOM);// 设置显示位置
        // The dialog layout is inflated separately, so its buttons are looked up on dialogview.
        // Clicks on take_photo, album_photo and xx all reach this activity's onClick.
        dialogview = View.inflate(this, R.layout.dialog_upload_photo_two, null);
        take_photo = (TextView) dialogview.findViewById(R.id.take_photo);
        album_photo = (TextView) dialogview.findViewById(R.id.album_photo);
        xx = (ImageView) dialogview.findViewById(R.id.xx);
        xx.setOnClickListener(this);
        phoneId = (EditText) this.findViewById(R.id.phoneId);
        righttext = (TextView) this.findViewById(R.id.righttext);
        verifstatus_t = (TextView) this.findViewById(R.id.verifstatus);
        // Both the mask view and the "i" image close the sn_ll sex panel in onClick.
        maskView = this.findViewById(R.id.v);

        maskView.setOnClickListener(this);
        closeOptionsButton = (ImageView) this.findViewById(R.id.i);
        closeOptionsButton.setOnClickListener(this);
        sn_ll = (LinearLayout) this.findViewById(R.id.sn_ll);
        sn_ll.setOnClickListener(this);
        y_option = (TextView) this.findViewById(R.id.y_option);
        y_option.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture app already wrote the picture to pathName, so the Intent data is not read.
        // The image is copied to BASE_PATH plus getTimeName() plus ".png", and confirm is always
        // enabled for a camera photo.
        if (resultCode == RESULT_OK && requestCode == PZ) {
            String timeName = ComUtil.getTimeName() + ".png";
            String path = Constants.BASE_PATH + timeName;
            try {
                ImageUtils.LcmBit(pathName, path);
                imageLoader.displayImage("file://" + path, user_image, options);
                FileName = path;
                btn_confirm.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == XC) {
            // PhotoAlbumActivity returns a "paths" list; only the first entry is used, which
            // matches the isSingle extra sent when it is opened.
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            String timeName = ComUtil.getTimeName() + ".png";
            String namepath = Constants.BASE_PATH + timeName;
            try {
                ImageUtils.LcmBit(paths.get(0), namepath);
                imageLoader.displayImage("file://" + namepath, user_image,
                        options);
                FileName = namepath;

                // For an album photo, confirm is enabled only when the user is verified ("1") or
                // an ID number is already stored; otherwise the button keeps its current state.
                if (verifstatus.equals("1")
                        || !TextUtils.isEmpty(Dao.getInstance("user").getData(
                        UserActivity.this, "cardId"))) {
                    btn_confirm.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initView() {
        dialog.setContentView(dialogview);
        btn_confirm.setOnClickListener(this);
        user_image.setOnClickListener(this);
        titletext.setText("实名认证");
        btn_back.setOnClickListener(this);
        righttext.setText("编辑");
        righttext.setVisibility(View.INVISIBLE);
        righttext.setOnClickListener(this);

        // Stored profile values prefill the form; userId is kept for the submission.
        userId = Dao.getInstance("user").getData(UserActivity.this, "userId");
        cardId.setText(Dao.getInstance("user").getData(UserActivity.this,
                "cardId"));
        // The watcher is added after the stored ID is set, so prefilling does not relabel the
        // confirm button.
        cardId.addTextChangedListener(this);
        String patientName = Dao.getInstance("user").getData(UserActivity.this,
                "patientName");
        name.setText(patientName);

        // When no login name is stored, the phone field falls back to the "def" entry of the
        // "used" store.
        String phoneNumber = Dao.getInstance("user").getData(UserActivity.this,
                "loginName");
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = Dao.getInstance("used").getData(UserActivity.this,
                    "def");
        }
        phoneId.setText(phoneNumber);
        String sextext = Dao.getInstance("user").getData(UserActivity.this,
                "sex");
        cache = null;
        // Directory handed to AsyncImageTask for the downloaded avatar; it is created if it does
        // not exist.
        cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }

        // The stored photo value is appended to a fixed server base address and loaded in the
        // background.
        asyncloadImage(user_image, true, "http://www.health-portal.example/"
                + Dao.getInstance("user").getData(UserActivity.this, "photo"));
        take_photo.setOnClickListener(this);
        album_photo.setOnClickListener(this);

        // No memory or disk caching and RGB_565 decoding; the tx drawable is shown for an empty
        // URI, a failed load and while loading.
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的解码类型
                .showImageForEmptyUri(R.drawable.tx).showImageOnFail(R.drawable.tx)
                .showStubImage(R.drawable.tx).build();// 初始化ImageLoaderConfiguration
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                this);
        config.threadPoolSize(3);
        config.memoryCache(new WeakMemoryCache());
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // "0" selects female and "1" male. The checked option turns orange (#ffa141), the other
        // grey (#acacac), and y_option shows the matching label followed by a tab. Any other value
        // leaves both unchecked, so submission stays blocked until the user picks one.
        if ("0".equals(sextext) || "1".equals(sextext)) {
            if ("0".equals(sextext)) {
                sex_nv.setChecked(true);
                y_option.setText("女\t");
                sex_nv.setTextColor(Color.parseColor("#ffa141"));
                sex_nan.setTextColor(Color.parseColor("#acacac"));

            } else if ("1".equals(sextext)) {
                sex_nan.setChecked(true);
                y_option.setText("男\t");
                sex_nan.setTextColor(Color.parseColor("#ffa141"));
                sex_nv.setTextColor(Color.parseColor("#acacac"));

            }
        } else {
            sex_nan.setChecked(false);
            sex_nv.setChecked(false);
        }

        // Each radio click unchecks the other option, swaps the colours, updates the y_option
        // label and closes the sex panel.
        sex_nan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sex_nv.setChecked(false);
                sex_nan.setChecked(true);
                sex_nan.setTextColor(Color.parseColor("#ffa141"));
                sex_nv.setTextColor(Color.parseColor("#acacac"));
                sn_ll.setVisibility(View.GONE);
                y_option.setText("男\t");
            }
        });
        sex_nv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sex_nan.setChecked(false);
                sex_nv.setChecked(true);
                sex_nv.setTextColor(Color.parseColor("#ffa141"));
                sex_nan.setTextColor(Color.parseColor("#acacac"));
                sn_ll.setVisibility(View.GONE);
                y_option.setText("女\t");
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty (after trimming) ID field labels the button "确认修改", anything else "确认认证".
        // onPostExecute compares against the second label to decide whether to show the success
        // toast.
        if (TextUtils.isEmpty(s.toString().trim())) {
            btn_confirm.setText("确认修改");
        } else {
            btn_confirm.setText("确认认证");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * AsyncImageTask receives the target view, the flag and the cache directory, then downloads
     * the given URL.
     */
    private void asyncloadImage(ImageView iv_header, boolean isFirstPic,
                                String sellterpath) {
        AsyncImageTask asyncImageTask = new AsyncImageTask(iv_header,
                isFirstPic, cache);
        asyncImageTask.execute(sellterpath);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                UserActivity.this.finish();
                break;
            case R.id.btn_confirm:
                // This local shadows the cardId field, so the EditText is reached through
                // this.cardId elsewhere in this method.
                final String cardId = this.cardId.getText().toString().trim();

                // If neither button is checked, sexStr keeps its previous value, which starts as
                // "3".
                if (sex_nv.isChecked())
                    sexStr = "0";
                else if (sex_nan.isChecked())
                    sexStr = "1";

                // Checks run in order name, sex, ID number. The first failure shows a toast and
                // breaks out of the switch without submitting.
                if ("".equals(name.getText().toString().trim())) {
                    Toast.makeText(UserActivity.this, "姓名为必填", Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                if ("3".equals(sexStr)) {// 3代表性别默认没有选择
                    Toast.makeText(UserActivity.this, "性别为必填", Toast.LENGTH_LONG).show();
                    break;
                }
                if (TextUtils.isEmpty(cardId)) {
                    Toast.makeText(UserActivity.this, "身份证号为必填", Toast.LENGTH_LONG)
                            .show();
                    break;
                }

                // The ID number and trimmed name are validated first. Only error code "00" starts
                // LoginUser, with seven strings in this order: name, sex, age "0", userId,
                // FileName, ID, verifstatus. doInBackground reads them by these indexes. A null
                // validator result is ignored without a message.
                new IdcardValidatorTask(UserActivity.this,
                        new OnResultLisenter() {
                            @Override
                            public void onResult(JsonBean result) {
                                if (result != null) {
                                    if ("00".equals(result.getErrorcode())) {
                                        String ageStr = "0";
                                        new LoginUser()
                                                .execute(name
                                                                .getText()
                                                                .toString(),
                                                        sexStr,
                                                        ageStr,
                                                        userId,
                                                        FileName,
                                                        cardId,
                                                        verifstatus);
                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                result.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }).execute(cardId, name.getText().toString().trim());

                break;
            // The edit link re-enables the inputs and confirm that checkBindFlag disabled.
            case R.id.righttext:
                this.cardId.setEnabled(true);
                name.setEnabled(true);
                sex_nan.setEnabled(true);
                sex_nv.setEnabled(true);
                btn_confirm.setEnabled(true);
                break;
            case R.id.i://遮罩 性别弹框
            case R.id.v://遮罩 性别弹框
                sn_ll.setVisibility(View.GONE);
                break;
            case R.id.user_image:
                dialog.show();
                break;
            case R.id.y_option:
                // The soft keyboard is hidden before the sex panel is shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                sn_ll.setVisibility(View.VISIBLE);

                break;
            case R.id.take_photo:
                // Full-size capture goes to pathName and comes back under PZ; the dialog is
                // dismissed as soon as the camera is launched.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(pathName));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, PZ);
                dialog.dismiss();
                break;
            case R.id.album_photo:
                intent = new Intent(UserActivity.this, PhotoAlbumActivity.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, XC);
                dialog.dismiss();
                break;
            // Falls through to default, which only breaks.
            case R.id.xx:
                dialog.dismiss();
            default:
                break;
        }
    }

    /**
     * Sends the profile update off the UI thread and applies the server's reply on it. The seven
     * varargs map one-to-one onto apiRevise's parameters.
     */
    class LoginUser extends AsyncTask<String, String, User> {

        @Override
        protected User doInBackground(String... name) {
            ServiceApi sa = new ServiceApi(UserActivity.this);
            User user = sa.apiRevise(name[0], name[1], name[2], name[3],
                    name[4], name[5],name[6]);
            return user;
        }

        @Override
        protected void onPreExecute() {
            // One LoadingView is created per activity and reused on later submissions; cancelling
            // it cancels this task with interruption.
            LoadingView.setShow(true);
            if (pDialog == null) {
                pDialog = new LoadingView(UserActivity.this, "正在修改，请稍等 …",
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                LoginUser.this.cancel(true);
                            }
                        });
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(User result) {
            // The loading view is dismissed first; a null result then ends the task without a
            // message or screen change.
            pDialog.missDalog();
            if (result != null) {
                // Each value is saved as "" plus the field, so a null field is stored as the text
                // "null".
                if ("00".equals(result.getJsonBean().getErrorcode())) {

                    Dao.getInstance("user").save(UserActivity.this, "userId",
                            "" + result.getUserId());
                    Dao.getInstance("user").save(UserActivity.this, "userName",
                            "" + result.getUsername());
                    Dao.getInstance("user").save(UserActivity.this,
                            "loginName", "" + result.getMobileNo());
                    Dao.getInstance("user").save(UserActivity.this,
                            "receiveFlag", "" + result.getReceiveflag());
                    Dao.getInstance("user").save(UserActivity.this, "photo",
                            "" + result.getPhoto());
                    Dao.getInstance("user").save(UserActivity.this,
                            "patientName", "" + result.getPatientname());
                    Dao.getInstance("user").save(UserActivity.this, "cardId",
                            "" + result.getCardid());
                    Dao.getInstance("user").save(UserActivity.this, "sex",
                            "" + result.getGender());
                    Dao.getInstance("user").save(UserActivity.this, "age",
                            "" + result.getAge());
                    Dao.getInstance("user").save(UserActivity.this, "bindFlag",
                            "" + result.getBindflag());
                    Dao.getInstance("user").save(UserActivity.this,
                            "visitCardNum", "" + result.getVisitcardnum());
                    Dao.getInstance("user").save(UserActivity.this, "verifstatus",
                            ""+result.getVerifstatus());

                    // The sex just saved is read back to reset the radio buttons, then
                    // checkBindFlag applies the locks for the newly saved status.
                    String sextext = Dao.getInstance("user").getData(
                            UserActivity.this, "sex");
                    if ("0".equals(sextext) || "1".equals(sextext)) {
                        if ("0".equals(sextext)) {
                            sex_nv.setChecked(true);
                        }
                        if ("1".equals(sextext)) {
                            sex_nan.setChecked(true);
                        }
                    } else {
                        sex_nan.setChecked(false);
                        sex_nv.setChecked(false);
                    }
                    checkBindFlag();

                    String newName = UserActivity.this.cardId.toString()
                            .trim();
                    // A success toast appears only when the button read "确认认证", that is, the ID
                    // field was non-empty at its last edit.
                    if (TextUtils.equals("确认认证", btn_confirm.getText())) {
                        Toast.makeText(UserActivity.this, "认证成功",
                                Toast.LENGTH_LONG).show();
                    }

                    // Other components are told verification changed before the screen closes.
                    sendBroadcast(new Intent("action_authentication"));
                    UserActivity.this.finish();
                } else {

                    // On a non-"00" code the server's message is shown and the form stays open for
                    // another attempt.
                    Toast.makeText(UserActivity.this,
                            result.getJsonBean().getMsg(UserActivity.this),
                            300).show();
                }
            }
        }
    }
}
