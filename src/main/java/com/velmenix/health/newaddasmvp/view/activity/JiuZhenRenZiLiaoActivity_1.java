/*
 * Shows and edits one patient's profile, either the logged-in user's own ("benRen") or another
 * patient's ("QiTaren"), chosen by an intent extra that arrives with the patient id. onStart
 * builds the presenter and fills every row with placeholder or default text. onResume asks the
 * presenter for the profile, the medical-history details and the visiting-card list, and the
 * presenter answers through updateUI, upDataPersonalUI and checkIsHaveJiuZhenKa. Hint strings
 * share fields with real values, so addSeeDoctor compares against them and sends empty strings
 * instead. A successful save either closes the screen or, when started from the card row, opens
 * the add-card screen.
 */
package com.velmenix.health.newaddasmvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.guahao.util.IDCardUtil;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.ChooseHospitalThreeActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.SelectedPersonalActivity;
import com.velmenix.health.activity.mine.AddVisitingCardActivity;
import com.velmenix.health.bean.FormatCodeIdAndValue;
import com.velmenix.health.bean.VisitingCard;
import com.velmenix.health.newaddasmvp.contract.JiuzhenRenZiLiaoContract;
import com.velmenix.health.newaddasmvp.presenter.JiuzhenRenZiLiaoPresenter;
import com.velmenix.health.newaddasmvp.view.views.CustomDatePicker;
import com.velmenix.health.newaddasmvp.view.views.TiShiDialogFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySeeDoctorDetailsResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PersonalDetailInfoResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.SettingItemView;
import com.velmenix.health.widget.SettingItemView_1;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.dialogs.ChooseAvdterDialogFragment;
import com.velmenix.health.widget.basetools.dialogs.RelationshipDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements the contract's View so the presenter can push loaded profile data, history details,
 * card status and a new head image back into these rows.
 */
public class JiuZhenRenZiLiaoActivity_1 extends FinalActivity implements JiuzhenRenZiLiaoContract.View {
    @Bind(R.id.benren_touxiang)
    RelativeLayout benren_touxiang;
    @Bind(R.id.leftImage)
    ImageView leftImage;
    @Bind(R.id.eniv_persondata_head_icon)
    ExpandNetworkImageView eniv_persondata_head_icon;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.settingItemView_mynickname)
    SettingItemView_1 settingItemView_mynickname;
    @Bind(R.id.settingItemView_myname)
    SettingItemView_1 settingItemView_myname;
    @Bind(R.id.settingItemView_myidcard)
    SettingItemView_1 settingItemView_myidcard;
    @Bind(R.id.settingItemView_sex)
    SettingItemView settingItemView_sex;
    @Bind(R.id.settingItemView_shoujihaoma)
    SettingItemView_1 settingItemView_shoujihaoma;
    @Bind(R.id.settingItemView_myic)
    SettingItemView settingItemView_myic;
    @Bind(R.id.settingItemView_jiankangka)
    SettingItemView_1 settingItemView_jiankangka;
    @Bind(R.id.settingItemView_cardhospital)
    SettingItemView settingItemView_cardhospital;
    @Bind(R.id.settingItemView_shengri)
    SettingItemView settingItemView_shengri;
    @Bind(R.id.settingItemView_guanxi1)
    SettingItemView settingItemView_guanxi;
    @Bind(R.id.settingItemView_jiwangbingshi)
    SettingItemView settingItemView_jiwangbingshi;
    @Bind(R.id.settingItemView_huiyushi)
    SettingItemView settingItemView_huiyushi;
    @Bind(R.id.settingItemView_jiazushi)
    SettingItemView settingItemView_jiazushi;
    @Bind(R.id.settingItemView_guominshi)
    SettingItemView settingItemView_guominshi;
    @Bind(R.id.settingItemView_gerenxiguan)
    SettingItemView settingItemView_gerenxiguan;//个人习惯

    @Bind(R.id.btn_save)
    Button btn_save;
    /**
     * Avatar address; for the user's own profile it is seeded from the login info, and the
     * presenter replaces it through setHeadImgUrl.
     */
    private String headImgUrl;
    private JiuzhenRenZiLiaoContract.Presenter presenter;
    /**
     * Photo-source dialog. dialogFragment2 below is the sex dialog. Both dialogs reuse the same
     * two button ids, so onClick tells them apart by button text.
     */
    private ChooseAvdterDialogFragment dialogFragment1;
    private ChooseAvdterDialogFragment dialogFragment2;
    /**
     * Patient id from the intent; when it is empty onResume loads nothing, and the save request
     * carries it as "id".
     */
    private String paintId;
    private String sex = "";
    /**
     * Holds either a real ID number or the placeholder hint; addSeeDoctor sends an empty string
     * when it still equals the hint.
     */
    private String idNum = "请输入您的身份证号码";
    /**
     * Server ID number with no placeholder substituted, used to decide whether a patient who has a
     * card may still edit the ID row.
     */
    private String mIdNum = "";
    private String patientBirthday = "";
    private String patientMobile = "";
    private String patientMedicalNumber = "";
    private String patientRelationship = "";
    private String nikeName = "请输入您的昵称";
    private String patientTrueName = "";
    private String defaultHospitalName = "";
    /**
     * Relationship value that is sent on save; updateUI replaces it with the server value, and
     * addSeeDoctor replaces it with the row text.
     */
    private String relation = "母子";
    private String idCarderror = "身份证号码格式错误";
    /**
     * Chooses what Callback does after a successful save: true opens the add-card screen, false
     * shows a toast and finishes. Only the card-row branch sets it to true.
     */
    private boolean afterUpdateJump = false;
    /**
     * Set from the visiting-card list; while true the name and ID rows are locked.
     */
    private boolean isHaveJiuZhenKa = false;
    private String biaoTi = "温馨提示";
    private String nerrong = "请先完善就诊人姓名\n身份证号码等信息";
    private String sure = "确定";
    private TiShiDialogFragment tiShiDialogFragment;

    @Bind(R.id.gray_line_guanxi)
    View gray_line_guanxi;//关系灰线
    @Bind(R.id.gray_line_yiyuan)
    View gray_line_yiyuan;//就诊医院灰线
    @Bind(R.id.gray_line_nichen)
    View gray_line_nichen;//昵称灰线

    /**
     * Starts as the optional-field hint and is mapped back to an empty string on save.
     */
    private String jianKangka = "健康卡号（非必填）";
    /**
     * Mode selector from the intent; a value other than the two handled strings skips both mode
     * branches in initView.
     */
    private String benRen_or_QiTaren;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiu_zhen_ren_zi_liao);
        Intent intent=getIntent();
        if(intent!=null){
            // Both extras are read once here; onStart and onResume run afterwards, so the mode and
            // id are in place before layout and loading.
            Bundle bundle=getIntent().getExtras();
            paintId=bundle.getString("id");
            benRen_or_QiTaren = bundle.getString("benRen_or_QiTaren");
        }

    }



    /**
     * Five id/value pairs in a fixed order: past history, ph, ah, fh, habit. upDataPersonalUI
     * rebuilds the list, and every click bundle passes it to SelectedPersonalActivity.
     */
    private ArrayList<FormatCodeIdAndValue> formatCodeIdAndValueList=new ArrayList<FormatCodeIdAndValue>();

    @Override
    protected void onStart() {
        super.onStart();
        CommonUtil.getLoginInfo();
        // The presenter is created on every start, so onResume, which follows onStart, always has
        // a presenter to call.
        initData();
        // Runs on each start and rewrites the rows from the current field values, which updateUI
        // may already have filled before the reload in onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        Log.e("onResume", "onResume: ------" );
        // Loads only with a patient id. The three requests are independent, and each result comes
        // back through its own View callback.
        if (!TextUtils.isEmpty(paintId)) {
            presenter.getDataUpdateUI(paintId);
            presenter.getDataupDataPersonalUI(paintId);//调个人资料的数据接口
            presenter.checkIsHaveJiuZhenKa(getUserId_2(), paintId);
        }
    }
    @Override
    public void initData() {
        presenter=new JiuzhenRenZiLiaoPresenter(this);
    }

    @Override
    public void initView() {
        // Own profile: shows the avatar, nickname and hospital rows, marks the ID row with its
        // required sign and makes the phone row read-only.
        if ("benRen".equals(benRen_or_QiTaren)) {
            tv_title.setText("个人资料");
            benren_touxiang.setVisibility(View.VISIBLE);
            settingItemView_mynickname.setVisibility(View.VISIBLE);
            settingItemView_guanxi.setVisibility(View.GONE);
            gray_line_guanxi.setVisibility(View.GONE);
            settingItemView_cardhospital.setVisibility(View.VISIBLE);
            settingItemView_myidcard.setXingIsVisibility(true);
            settingItemView_shoujihaoma.setRightEditTextViewFocusable(false);
            LoginResultInfo loginInfo = CommonUtil.getLoginInfo();
            if (loginInfo != null) {
                headImgUrl = loginInfo.getHeadIconUrl();
                updateHeadImg();
                // A literal "null" nickname is treated like an empty one, so the default hint
                // stays.
                if (!TextUtils.isEmpty(loginInfo.getNickname()) && !"null".equals(loginInfo.getNickname())) {
                    nikeName = loginInfo.getNickname();
                }
                settingItemView_mynickname.setRightHintText(nikeName);
                if (!TextUtils.isEmpty(loginInfo.getHospitalName())) {
                    defaultHospitalName = loginInfo.getHospitalName();
                }
                settingItemView_cardhospital.setRightText(defaultHospitalName);
            } else {
                // With no login info the user is sent to phone entry instead of seeing an empty
                // profile.
                launchActivity(InputPhoneActivity.class);
            }

        } else if ("QiTaren".equals(benRen_or_QiTaren)) {
            tv_title.setText("就诊人资料");
            benren_touxiang.setVisibility(View.GONE);
            settingItemView_mynickname.setVisibility(View.GONE);
            gray_line_nichen.setVisibility(View.GONE);
            settingItemView_guanxi.setVisibility(View.VISIBLE);
            settingItemView_cardhospital.setVisibility(View.GONE);
            gray_line_yiyuan.setVisibility(View.GONE);
            patientMobile = "请输入您的手机号码";
        }
        // Both modes then write the field values. On the first start these are placeholders or
        // empty strings; after updateUI they are the loaded values.
        settingItemView_myname.setRightHintText(patientTrueName);
        settingItemView_sex.setRightText(sex);
        settingItemView_myidcard.setRightHintText(idNum);
        settingItemView_guanxi.setRightText(patientRelationship);
        settingItemView_shengri.setRightText(patientBirthday);
        settingItemView_shoujihaoma.setRightHintText(patientMobile);
        settingItemView_myic.setRightText("查看");
        settingItemView_jiankangka.setRightHintText(jianKangka);
        String nothing = "无";
        settingItemView_jiwangbingshi.setRightText(nothing);
        settingItemView_huiyushi.setRightText(nothing);
        settingItemView_jiazushi.setRightText(nothing);
        settingItemView_guominshi.setRightText(nothing);
        settingItemView_gerenxiguan.setRightText(nothing);
        // Fills the birthday row from the ID number whenever the text is 15 or 18 characters long.
        // Typing the 18th digit fills it; any other length leaves the birthday alone.
        settingItemView_myidcard.mTv_right.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String idCard = charSequence.toString();
                if (idCard.length() == 18 || idCard.length() == 15) {
                    settingItemView_shengri.setRightText(IDCardUtil.getBirthday(idCard));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void updateUI(InquirySeeDoctorDetailsResult.SeeDoctorInfo seeDoctorInfo) {
        // Each server value goes through nullToNothing. An empty name, ID, mobile or health card
        // is then replaced by its hint text so the row shows a prompt.
        patientTrueName = nullToNothing(seeDoctorInfo.patientName);
        if (TextUtils.isEmpty(patientTrueName)) {
            patientTrueName = "请输您的入真实姓名";
        }
        // Captured before the hint substitution below, so it stays empty when the server has no
        // ID.
        mIdNum = nullToNothing(seeDoctorInfo.patientIdNumber);
        idNum = nullToNothing(seeDoctorInfo.patientIdNumber);
        if (TextUtils.isEmpty(idNum)) {
            idNum = "请输入您的身份证号码";
        }
        patientBirthday = nullToNothing(seeDoctorInfo.patientBirthday);
        patientMobile = nullToNothing(seeDoctorInfo.patientMobile);
        if (TextUtils.isEmpty(patientMobile)) {
            patientMobile = "请输入您的手机号码";
        }
        patientMedicalNumber = nullToNothing(seeDoctorInfo.patientMedicalNumber);
        relation = nullToNothing(seeDoctorInfo.relation);
        defaultHospitalName = nullToNothing(seeDoctorInfo.patientHospitalName);
        jianKangka = nullToNothing(seeDoctorInfo.healthCard);
        if (TextUtils.isEmpty(jianKangka)) {
            jianKangka = "健康卡号（非必填）";
        }

        // Maps server gender codes to display text; any other code leaves the previous sex value.
        if ("male".equals(seeDoctorInfo.patientGender)) {
            sex = "男";
        } else if ("female".equals(seeDoctorInfo.patientGender)) {
            sex = "女";
        }
        settingItemView_sex.setRightText(sex);
        settingItemView_myname.setRightHintText(patientTrueName);
        settingItemView_myidcard.setRightHintText(idNum);
        settingItemView_shengri.setRightText(patientBirthday);
        settingItemView_shoujihaoma.setRightHintText(patientMobile);
        settingItemView_guanxi.setRightText(relation);
        settingItemView_cardhospital.setRightText(defaultHospitalName);
        settingItemView_jiankangka.setRightHintText(jianKangka);
    }

    @Override
    @OnClick({R.id.leftImage, R.id.settingItemView_myname, R.id.settingItemView_sex, R.id.settingItemView_myidcard, R.id.settingItemView_shengri, R.id.settingItemView_guanxi1, R.id.btn_save, R.id.eniv_persondata_head_icon, R.id.settingItemView_mynickname, R.id.settingItemView_shoujihaoma, R.id.settingItemView_cardhospital, R.id.settingItemView_myic,
            R.id.settingItemView_jiwangbingshi, R.id.settingItemView_huiyushi, R.id.settingItemView_jiazushi, R.id.settingItemView_guominshi, R.id.settingItemView_gerenxiguan})
    public void onClick(View view) {
        // Built for every click, but only the five history rows use it; it carries the history
        // list and the patient id.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_ID_AND_VALUE", formatCodeIdAndValueList);
        if (!TextUtils.isEmpty(paintId)) {
            bundle.putString("patientId", paintId);
        }
        bundle.putString("className", "JiuZhenRenZiLiaoActivity");
        switch (view.getId()) {
            case R.id.leftImage:
                finish();
                break;
            case R.id.settingItemView_myname:
                // A patient with a visiting card cannot change the name; otherwise the name field
                // becomes editable.
                if (isHaveJiuZhenKa) {
                    Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "该就诊人已有就诊卡，不能修改姓名");
                } else {
                    settingItemView_myname.setRightEditTextViewFocusable(true);
                }
                break;
            case R.id.settingItemView_sex:
                dialogFragment2 = ChooseAvdterDialogFragment.newInstance(JiuZhenRenZiLiaoActivity_1.this, "男", "女", "取消", JiuZhenRenZiLiaoActivity_1.this);
                dialogFragment2.show();
                break;
            case R.id.settingItemView_myidcard:
                // The ID is locked only when a card exists and an ID was loaded, so a card holder
                // with no ID on file can still enter one.
                if (isHaveJiuZhenKa && !TextUtils.isEmpty(mIdNum)) {
                    Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "该就诊人已有就诊卡，不能修改身份证");
                } else {
                    settingItemView_myidcard.setRightEditTextViewFocusable(true);
                }
                break;
            case R.id.settingItemView_shengri:
                // The picker range runs from 1910 to now. The handler keeps only the date before
                // the space, so "1990-05-12 00:00" becomes "1990-05-12".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        settingItemView_shengri.setRightText(time.split(" ")[0]);
                    }
                }, "1910-01-01 00:00", now);
                customDatePicker.showSpecificTime(false);
                // The stored birthday is date-only, so " 00:00" is appended to match the picker's
                // format.
                if (!TextUtils.isEmpty(patientBirthday) && !"null".equals(patientBirthday)) {
                    customDatePicker.show(patientBirthday + " 00:00");
                } else {
                    customDatePicker.show(now);
                }
                break;
            case R.id.settingItemView_guanxi1:

                // The dialog posts what == 1 with the chosen text; an empty choice falls back to
                // the default relationship.
                RelationshipDialogFragment relationshipDialogFragment = RelationshipDialogFragment.newInstance(this, new String[]{"父子", "父女", "母子", "母女", "妻子", "丈夫", "亲属", "朋友", "其他"}, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 1) {
                            String relation = (String) msg.obj;
                            if (TextUtils.isEmpty(relation)) {
                                relation = "母子";
                            }
                            settingItemView_guanxi.setRightText(relation);
                        }
                    }
                });
                relationshipDialogFragment.show(patientRelationship);
                break;
            case R.id.btn_save:
                // A plain save clears the jump flag so Callback finishes the screen instead of
                // opening the card screen.
                afterUpdateJump = false;
                addSeeDoctor();
                break;
            case R.id.eniv_persondata_head_icon:
                dialogFragment1 = ChooseAvdterDialogFragment.newInstance(this, "拍照", "相册", "取消", JiuZhenRenZiLiaoActivity_1.this);
                dialogFragment1.show();
                break;
            case R.id.settingItemView_mynickname:
                settingItemView_mynickname.setRightEditTextViewFocusable(true);
                break;
            case R.id.settingItemView_shoujihaoma:
                if ("benRen".equals(benRen_or_QiTaren)) {
                    Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "用户手机号不能修改");
                } else {
                    settingItemView_shoujihaoma.setRightEditTextViewFocusable(true);
                }
                break;
            case R.id.settingItemView_cardhospital:
                launchActivity(ChooseHospitalThreeActivity.class);
                break;
            // Card row: first saves the profile, then opens the add-card screen. Typed name and ID
            // override the fields, and both must be present before the ID is validated.
            case R.id.settingItemView_myic:
                afterUpdateJump = false;
                if (!TextUtils.isEmpty(nullToNothing(settingItemView_myidcard.getRightInputText()))) {
                    idNum = settingItemView_myidcard.getRightInputText();
                }
                if (!TextUtils.isEmpty(nullToNothing(settingItemView_myname.getRightInputText()))) {
                    patientTrueName = settingItemView_myname.getRightInputText();
                }
                if (TextUtils.isEmpty(idNum) || "null".equals(idNum) || "".equals(idNum) || TextUtils.isEmpty(patientTrueName) || "null".equals(patientTrueName) || "".equals(patientTrueName)) {
                    if (tiShiDialogFragment == null) {
                        tiShiDialogFragment = TiShiDialogFragment.newInstance(this,nerrong, sure, biaoTi);
                    }
                    tiShiDialogFragment.show();
                } else if (validator(idNum)) {
                    afterUpdateJump = true;
                    addSeeDoctor();
                }
                break;
            // Category ids and key_index differ. key_index follows the formatCodeIdAndValueList
            // order, for example allergy uses category "3" with index 2 and family history uses
            // "4" with index 3.
            case R.id.settingItemView_jiwangbingshi:
                bundle.putString("enable_category_id", "1");
                bundle.putString("title", "既往史");
                bundle.putInt("key_index", 0);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.settingItemView_huiyushi:
                bundle.putString("enable_category_id", "2");
                bundle.putString("title", "婚育史");
                bundle.putInt("key_index", 1);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.settingItemView_jiazushi:
                bundle.putString("enable_category_id", "4");
                bundle.putString("title", "家族史");
                bundle.putInt("key_index", 3);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.settingItemView_guominshi:
                bundle.putString("enable_category_id", "3");
                bundle.putString("title", "过敏史");
                bundle.putInt("key_index", 2);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.settingItemView_gerenxiguan:

                bundle.putString("enable_category_id", "5");
                bundle.putString("title", "个人习惯");
                bundle.putInt("key_index", 4);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            //性别与头像选择对话框共用这两个按钮，按文字区分
            case R.id.bt_select_camera:
                // Relies on the dialog fields being set, because the matching dialog is dismissed
                // before acting.
                String btn_text1 = ((Button) view).getText().toString();
                if ("男".equals(btn_text1)) {
                    dialogFragment2.dismiss();
                    settingItemView_sex.setRightText("男");
                } else if ("拍照".equals(btn_text1)) {
                    dialogFragment1.dismiss();
                    presenter.paizhao();
                }
                break;
            case R.id.bt_select_album:
                String btn_text = ((Button) view).getText().toString();
                if ("女".equals(btn_text)) {
                    dialogFragment2.dismiss();
                    settingItemView_sex.setRightText("女");
                } else if ("相册".equals(btn_text)) {
                    dialogFragment1.dismiss();
                    presenter.dakaixiangce();
                }
                break;
        }
    }

    @Override
    public void initWeight() {

    }

    @Override
    public void upDataPersonalUI(PersonalDetailInfoResult.PersonalDetailInfo info) {
        // The list is cleared and refilled in the same order as the key_index values used by the
        // history rows in onClick.
        formatCodeIdAndValueList.clear();
        FormatCodeIdAndValue pmhIdAndValue = new FormatCodeIdAndValue(info.pmhId, info.pmhValue);
        FormatCodeIdAndValue phIdAndValue = new FormatCodeIdAndValue(info.phId, info.phValue);
        FormatCodeIdAndValue ahIdAndValue = new FormatCodeIdAndValue(info.ahId, info.ahValue);
        FormatCodeIdAndValue fhIdAndValue = new FormatCodeIdAndValue(info.fhId, info.fhValue);
        FormatCodeIdAndValue habitIdAndValue = new FormatCodeIdAndValue(info.habitId, info.habitValue);
        formatCodeIdAndValueList.add(pmhIdAndValue);
        formatCodeIdAndValueList.add(phIdAndValue);
        formatCodeIdAndValueList.add(ahIdAndValue);
        formatCodeIdAndValueList.add(fhIdAndValue);
        formatCodeIdAndValueList.add(habitIdAndValue);
        List<PersonalDetailInfoResult.PersonalDetail> pmh = info.pmh;
        List<PersonalDetailInfoResult.PersonalDetail> ph = info.ph;
        List<PersonalDetailInfoResult.PersonalDetail> ah = info.ah;
        List<PersonalDetailInfoResult.PersonalDetail> fh = info.fh;
        List<PersonalDetailInfoResult.PersonalDetail> habit = info.habit;
        // Each row joins the item names with "、" and then appends the free-text value. Names A, B
        // with value C give "A、B、C"; with no value the text ends in "、".
        StringBuilder sbPMH = new StringBuilder();

        if (pmh != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : pmh) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if (!TextUtils.isEmpty(info.pmhValue) && !TextUtils.equals("null", info.pmhValue)) {
            sbPMH.append(info.pmhValue);
        }
        settingItemView_jiwangbingshi.setRightText(sbPMH.toString());

        // One builder is reused and emptied before each section.
        sbPMH.delete(0, sbPMH.length());
        if (ph != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : ph) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if (!TextUtils.isEmpty(info.phValue) && !TextUtils.equals("null", info.phValue)) {
            sbPMH.append(info.phValue);
        }
        settingItemView_huiyushi.setRightText(sbPMH.toString());

        sbPMH.delete(0, sbPMH.length());
        if (ah != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : ah) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if (!TextUtils.isEmpty(info.ahValue) && !TextUtils.equals("null", info.ahValue)) {
            sbPMH.append(info.ahValue);
        }
        // The ah section feeds the allergy row and the fh section feeds the family-history row,
        // matching category ids "3" and "4" in onClick.
        settingItemView_guominshi.setRightText(sbPMH.toString());

        sbPMH.delete(0, sbPMH.length());
        if (fh != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : fh) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if (!TextUtils.isEmpty(info.fhValue) && !TextUtils.equals("null", info.fhValue)) {
            sbPMH.append(info.fhValue);
        }
        settingItemView_jiazushi.setRightText(sbPMH.toString());

        sbPMH.delete(0, sbPMH.length()); //个人习惯

        if (habit != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : habit) {
                sbPMH.append(detail.name).append("、");
            }
        }
        if (!TextUtils.isEmpty(info.habitValue) && !TextUtils.equals("null", info.habitValue)) {
            sbPMH.append(info.habitValue);
        }
        settingItemView_gerenxiguan.setRightText(sbPMH.toString());
        sbPMH.delete(0, sbPMH.length());//清空StringBuilder
    }


    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @Override
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    @Override
    public void updateHeadImg() {
        // Cleared first so the old avatar does not stay visible while the new one loads; the image
        // is drawn as a circle, with a default picture as fallback.
        eniv_persondata_head_icon.setImageDrawable(null);
        ImageParam param = new ImageParam(0.0F, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        VolleyUtil.loadImage(headImgUrl, eniv_persondata_head_icon, param);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter, which starts the camera and album picks, can handle the
        // returned image.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Shared by every profile save. Only responses that report success act; any other parsed
     * response does nothing visible.
     */
    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String method, String json) {
            Log.v("link", method);
            Log.v("link", json);
            ResultInfo response = new JsonParser(json).parse(ResultInfo.class);
            if (response.isResponseOk()) {
                // The patient id is needed to open the add-card screen; without it only a toast
                // appears and the screen stays open.
                if (afterUpdateJump) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(paintId)) {
                        bundle.putString("patientId", paintId);
                        launchActivity(AddVisitingCardActivity.class, bundle);
                    } else {
                        Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "就诊人ID为空");
                    }
                } else {
                    showToast("修改成功");
                    finish();
                }
            }
        }

        @Override
        public void onErrorResponse(String method, VolleyError error) {
            showToast("网络异常");
        }
    };

    /**
     * Typed text overrides a field only when it is non-empty after trimming, so a blank input
     * keeps the earlier value, which may still be a hint.
     */
    private void addSeeDoctor() {

        if (!TextUtils.isEmpty(settingItemView_shoujihaoma.getRightInputText().trim())) {
            patientMobile = (settingItemView_shoujihaoma.getRightInputText().trim());
        }
        if (!TextUtils.isEmpty(settingItemView_myidcard.getRightInputText().trim())) {
            idNum = settingItemView_myidcard.getRightInputText().trim();
        }
        if (!TextUtils.isEmpty(settingItemView_myname.getRightInputText().trim())) {
            patientTrueName = settingItemView_myname.getRightInputText().trim();
        }
        if (!TextUtils.isEmpty(settingItemView_jiankangka.getRightInputText().trim())) {
            jianKangka = settingItemView_jiankangka.getRightInputText().trim();
        }
        // Sex, birthday and relation are read from the display rows, which the dialogs, the picker
        // and the ID watcher update.
        sex = settingItemView_sex.getRightText().trim();
        patientBirthday = settingItemView_shengri.getRightText().trim();
        patientMedicalNumber = nullToNothing(patientMedicalNumber);
        relation = settingItemView_guanxi.getRightText().trim();
        String regex;
        Pattern pattern;
        boolean isRight;
        // The phone check is skipped when the number is empty or still the hint. Otherwise exactly
        // 11 digits are required: "1380013800" fails the length test and "1380013800a" fails the
        // pattern.
        if (TextUtils.isEmpty(patientMobile) || "null".equals(patientMobile) || "".equals(patientMobile) || "请输入您的手机号码".equals(patientMobile)) {
        } else {
            if (patientMobile.length() != 11) {
                Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "手机号码不足11位");
                return;
            }
            regex = "[0-9]{11}";
            pattern = Pattern.compile(regex);
            isRight = pattern.matcher(patientMobile).matches();
            if (!isRight) {
                Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "手机号码格式不正确");
                return;
            }
        }
        // Display text goes back to the server codes; an unset sex stays empty and is rejected
        // below.
        if ("男".equals(sex)) {
            sex = "male";
        } else if ("女".equals(sex)) {
            sex = "female";
        }
        // The ID format is enforced only in own-profile mode, detected by the title text. The
        // pattern needs 18 characters: six digits, a year starting 19 or 20, a month starting 0 or
        // 1, a day starting 0 to 3, three digits, then a digit, x or X.
        if ("个人资料".equals(tv_title.getText().toString())) {
            regex = "[0-9]{6}(19|20)[0-9]{2}(0|1)[0-9]{1}[0-3]{1}[0-9]{1}[0-9]{3}[0-9xX]{1}";
            pattern = Pattern.compile(regex);
            isRight = pattern.matcher(idNum).matches();
            if (!isRight) {
                if ("请输入您的身份证号码".equals(idNum)) {
                    if (tiShiDialogFragment == null) {
                        tiShiDialogFragment = TiShiDialogFragment.newInstance(this,nerrong, sure, biaoTi);
                    }
                    tiShiDialogFragment.show();
                } else {
                    Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "身份证号码格式错误");
                }
                return;
            }
        }

        // Name and sex are checked after the phone and ID checks; each failure shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(patientTrueName)) {
            Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "真实姓名不能为空");
        } else if (TextUtils.isEmpty(sex)) {
            Toaster.show(JiuZhenRenZiLiaoActivity_1.this, "性别不能为空");
        } else {
            ApiParams params_update = new ApiParams();
            params_update.with("patientGender", sex);
            // Hint texts are replaced with empty strings so they are never saved as data.
            params_update.with("patientMobile", "请输入您的手机号码".equals(patientMobile) ? "" : patientMobile);
            // Birthday is sent only when set, so an empty row leaves the stored value out of the
            // request.
            if (patientBirthday != null && !"".equals(patientBirthday)) {
                params_update.with("patientBirthday", patientBirthday);
            }
            params_update.with("patientMedicalNumber", patientMedicalNumber);
            params_update.with("token", CommonUtil.getToken());
            params_update.with("id", paintId);
            params_update.with("relation", relation);
            params_update.with("patientName", patientTrueName);
            params_update.with("patientIdNumber", "请输入您的身份证号码".equals(idNum) ? "" : idNum);
            params_update.with("healthCard", "健康卡号（非必填）".equals(jianKangka) ? "" : jianKangka);
            postRequest("http://www.clinic.example:8686/doctor/api/patients/save", params_update, Callback);
            // The nickname update is posted right after the profile save and does not wait for its
            // result.
            if ("benRen".equals(benRen_or_QiTaren)) {
                changeNikeName();
            }
        }
    }

    /**
     * Takes the nickname row's displayed text and posts it as both the mother name and the
     * nickname. On any response it copies the name into the cached user info, shared preferences
     * and login info.
     */
    private void changeNikeName() {
        String token = CommonUtil.getToken();
        nikeName = settingItemView_mynickname.getRightText().trim();
        postRequest("http://www.clinic.example:8686/mom/api/mother/archive/update",
                new ApiParams()
                        .with("token", token)
                        .with("motherName", nikeName)
                        .with("remoteUser.remoteExtUser.nickName", nikeName),
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String method, String json) {
                        if (CommonUtil.getUserInfo() != null) {
                            CommonUtil.getUserInfo().getMothersData().setNickName(nikeName);
                        }
                        SPUtils.put(WishCloudApplication.application, "nickName", nikeName);
                        if (CommonUtil.getLoginInfo() != null) {
                            CommonUtil.getLoginInfo().setNickname(nikeName);
                        }
                    }

                    @Override
                    public void onErrorResponse(String method, VolleyError error) {
                    }
                });
    }

    /**
     * An empty ID shows the tip dialog; otherwise it must be 18 characters and match the same
     * pattern addSeeDoctor uses. The hint test reads the idNum field, and the only caller passes
     * idNum, so both hold the same value.
     */
    private boolean validator(String id) {
        boolean res = false;
        if (TextUtils.isEmpty(id.trim()) || "null".equals(id) || "".equals(id)) {
            if (tiShiDialogFragment == null) {
                tiShiDialogFragment = new TiShiDialogFragment();
                tiShiDialogFragment=TiShiDialogFragment.newInstance(this,nerrong, sure, biaoTi);
            }
            tiShiDialogFragment.show();
            return false;
        }
        String regex = "[0-9]{6}(19|20)[0-9]{2}(0|1)[0-9]{1}[0-3]{1}[0-9]{1}[0-9]{3}[0-9xX]{1}";
        Pattern pattern = Pattern.compile(regex);
        boolean isRight = pattern.matcher(id).matches();
        if (id.length() == 18 && isRight) {
            res = true;
        } else {
            if ("请输入您的身份证号码".equals(idNum)) {
                if (tiShiDialogFragment == null) {
                    tiShiDialogFragment = TiShiDialogFragment.newInstance(this,nerrong, sure, biaoTi);
                }
                tiShiDialogFragment.show();
            } else {
                Toaster.show(JiuZhenRenZiLiaoActivity_1.this, idCarderror);
            }
            res = false;
        }
        return res;
    }

    @Override
    public void checkIsHaveJiuZhenKa(List<VisitingCard.DataBean> dataList) {
        if (dataList != null) {
            if (dataList.size() > 0) {
                isHaveJiuZhenKa = true;
            } else {
                isHaveJiuZhenKa = false;
            }
        }
        if (isHaveJiuZhenKa) {
            settingItemView_myname.setRightEditTextViewFocusable(false);
            settingItemView_myidcard.setRightEditTextViewFocusable(false);
        } else {
            settingItemView_myname.setRightEditTextViewFocusable(true);
            settingItemView_myidcard.setRightEditTextViewFocusable(true);
        }
    }
    /**
     * Treats null, an empty string and the literal text "null" the same and returns an empty
     * string for all three.
     */
    private String nullToNothing(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? "" : str;
    }


}
