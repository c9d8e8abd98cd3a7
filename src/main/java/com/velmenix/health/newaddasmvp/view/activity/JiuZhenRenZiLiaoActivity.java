/*
 * Shows and edits the profile of either the logged-in user ("benRen") or another patient
 * ("QiTaren"); the mode and the patient id come from intent extras read in onCreate. onStart
 * creates the presenter once and calls initView to fill every row with placeholder text. onResume
 * asks the presenter for the patient details, the five history categories and the card check,
 * which come back through updateUI, upDataPersonalUI and checkIsHaveJiuZhenKa. The save button,
 * the hospital picker and the view-card row all end in addSeeDoctor, which validates the rows and
 * posts them. Callback then reads isNeedUpdate and afterUpdateJump to decide whether to stay, open
 * the card screen or finish.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 个人/就诊人资料
 */
public class JiuZhenRenZiLiaoActivity extends FinalActivity implements JiuzhenRenZiLiaoContract.View {

    /**
     * Patient id from the "id" extra. It is sent as "id" in the save request and as "patientId" to
     * child screens; when it is empty, onResume skips all three loads.
     */
    private String paintId;
    /**
     * Created once in onStart through initData; onResume, onActivityResult and onDestroy all call
     * it, so they rely on onStart having run first.
     */
    private JiuzhenRenZiLiaoContract.Presenter presenter;
    /**
     * 标题
     */
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * 返回
     */
    @Bind(R.id.leftImage)
    ImageView leftImage;
    /**
     * 本人/就诊人
     */
    private String benRen_or_QiTaren;
    /**
     * 本人头像
     */
    @Bind(R.id.benren_touxiang)
    RelativeLayout benren_touxiang;
    /**
     * 头像
     */
    @Bind(R.id.eniv_persondata_head_icon)
    ExpandNetworkImageView eniv_persondata_head_icon;
    /**昵称*/
    @Bind(R.id.settingItemView_mynickname)
    SettingItemView_1 settingItemView_mynickname;
    /**
     * 真实姓名
     */
    @Bind(R.id.settingItemView_myname)
    SettingItemView_1 settingItemView_myname;
    /**性别*/
    @Bind(R.id.settingItemView_sex)
    SettingItemView settingItemView_sex;
    /**身份证*/
    @Bind(R.id.settingItemView_myidcard)
    SettingItemView_1 settingItemView_myidcard;
    /**生日*/
    @Bind(R.id.settingItemView_shengri)
    SettingItemView settingItemView_shengri;
    /**关系*/
    @Bind(R.id.settingItemView_guanxi1)
    SettingItemView settingItemView_guanxi;

    /**健康卡*/
    @Bind(R.id.settingItemView_jiankangka)
    SettingItemView_1 settingItemView_jiankangka;

    /**
     * Phone number row; it is made read-only in initView when the screen shows the user's own
     * profile.
     */
    @Bind(R.id.settingItemView_shoujihaoma)
    SettingItemView_1 settingItemView_shoujihaoma;
    /**就诊医院*/
    @Bind(R.id.settingItemView_cardhospital)
    SettingItemView settingItemView_cardhospital;
    /**MyIC*/
    @Bind(R.id.settingItemView_myic)
    SettingItemView settingItemView_myic;
    /**既往病史*/
    @Bind(R.id.settingItemView_jiwangbingshi)
    SettingItemView settingItemView_jiwangbingshi;
    /**婚育史*/
    @Bind(R.id.settingItemView_huiyushi)
    SettingItemView settingItemView_huiyushi;

    /**家族史*/
    @Bind(R.id.settingItemView_jiazushi)
    SettingItemView settingItemView_jiazushi;

    /**过敏史*/
    @Bind(R.id.settingItemView_guominshi)
    SettingItemView settingItemView_guominshi;
    /**个人习惯*/
    @Bind(R.id.settingItemView_gerenxiguan)
    SettingItemView settingItemView_gerenxiguan;
    /**保存*/
    @Bind(R.id.btn_save)
    Button btn_save;

    /**头像 数据*/
    private  String headImgUrl;

    /**
     * Holds the display text "男"/"女" until addSeeDoctor maps it to "male"/"female" for the
     * request; any other value is posted unchanged.
     */
    private String sex = "";

    /**
     * Starts as the ID prompt text. addSeeDoctor and validator compare against this exact text to
     * tell "not entered" from "malformed", and the request sends "" in its place.
     */
    private String  idNum = "请输入您的身份证号码";

    /**
     * The server's ID number without placeholder substitution; when it is empty, onClick lets the
     * ID row be edited even if a visiting card exists.
     */
    private String  mIdNum = "";

    /**
     * Birthday in "yyyy-MM-dd" form; the date picker is opened with " 00:00" appended to it.
     */
    private String  patientBirthday = "";

    /**
     * Phone prompt text. While the phone still equals this text, addSeeDoctor skips the 11-digit
     * check and posts "" instead.
     */
    private String patientMobile = "请输入您的手机号码";
    private String patientMedicalNumber = "";
    /**与联系人的关系*/
    private String patientRelationship = "";

    /**
     * Nickname prompt, replaced by the login info's nickname when that is present and is not the
     * literal "null".
     */
    private String nikeName = "请输入您的昵称";

    /**真实姓名*/
    private String patientTrueName = "";
    /**就诊卡所在医院*/
    private String defaultHospitalName= "";

    /**
     * Default relationship, overwritten by updateUI and re-read from the relationship row at save
     * time.
     */
    private String relation = "母子";

    /**
     * Photo-source dialog ("拍照"/"相册"). It shares the button ids bt_select_camera/bt_select_album
     * with dialogFragment2, so onClick tells them apart by button text.
     */
    private ChooseAvdterDialogFragment dialogFragment1;
    /**
     * Sex chooser dialog ("男"/"女"), dispatched through the same two button ids as dialogFragment1.
     */
    private ChooseAvdterDialogFragment dialogFragment2;

    /**身份证格式错误*/
    private String idCarderror = "身份证号码格式错误";

    /**
     * Set to true only by the view-card row just before saving, so Callback opens
     * AddVisitingCardActivity instead of finishing; the save button resets it to false.
     */
    private  boolean afterUpdateJump = false;
    /**
     * Created lazily by whichever path first needs the "complete name and ID" prompt, then reused.
     */
    private TiShiDialogFragment tiShiDialogFragment;
    /**是否拥有
     *就诊卡*/
    private boolean isHaveJiuZhenKa = false;

    /**
     * Title, message (nerrong) and button text (sure) for the tip dialog shown when the name or ID
     * is missing.
     */
    private String biaoTi = "温馨提示";
    /**内容*/
    private String nerrong ="请先完善就诊人姓名\n身份证号码等信息";

    private String sure = "确定";
    /**
     * Health-card prompt text; at save time it is turned into "" so the prompt is never posted as
     * a card number.
     */
    private String jianKangka = "健康卡号（非必填）";

    /**
     * Hospital id sent with every save. updateUI sets it from the server only while isNeedUpdate
     * is true; the hospital picker result sets it otherwise.
     */
    private String patientHospitalId = "";
    /**
     * Normally true. onActivityResult clears it after a hospital is picked, so onResume skips
     * reloading details and updateUI keeps the picked hospital; Callback sets it back to true on
     * the next successful save.
     */
    private boolean isNeedUpdate = true;
    /**
     * Divider lines, hidden together with the rows they sit under in initView.
     */
    @Bind(R.id.gray_line_guanxi)
    View gray_line_guanxi;
    @Bind(R.id.gray_line_yiyuan)
    View gray_line_yiyuan;
    @Bind(R.id.gray_line_nichen)
    View gray_line_nichen;


    /**
     * Reads the patient id and the mode string from the launching intent's extras; both are used
     * from onStart on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiu_zhen_ren_zi_liao);
        Intent intent = getIntent();
        if(intent != null){
           Bundle bundle = getIntent().getExtras();
            paintId = bundle.getString("id");
            benRen_or_QiTaren = bundle.getString("benRen_or_QiTaren");

        }
    }


    /**
     * The presenter is created only on the first start, but initView runs on every start, so rows
     * are filled again from the current field values each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CommonUtil.getLoginInfo();
        if (presenter == null) {
            initData();
        }
        initView();

    }

    /**
     * Order matters: the presenter is resumed first, then the details load (skipped while
     * isNeedUpdate is false), the history records and the card check for this patient.
     */
    @Override
    protected void onResume() {
        super.onResume();
            presenter.onResume();
            if (!TextUtils.isEmpty(paintId)) {
                if(isNeedUpdate){
                    // Skipped right after a hospital pick, so that fetched data cannot replace the
                    // chosen hospital before the save completes.
                    presenter.getDataUpdateUI(paintId);//获取数据填充界面
                }

                presenter.getDataupDataPersonalUI(paintId);//获取个人/既往/过敏.....记录
                presenter.checkIsHaveJiuZhenKa(getUserId_2(), paintId);//检查是否拥有就诊卡
            }
    }


    /**
     * Only builds the presenter with this view; onStart guards it so it happens once per activity
     * instance.
     */
    @Override
    public void initData() {
        presenter = new JiuzhenRenZiLiaoPresenter(this);
    }

    /**
     * 基本数据展示
     */
    @Override
    public void initView() {
        // Mode-specific visibility. A mode value other than the two known ones leaves this part
        // unchanged, while the common defaults below are still applied.
        if ("benRen".equals(benRen_or_QiTaren)) {// 本人
            tv_title.setText("个人资料");
            benren_touxiang.setVisibility(View.VISIBLE);//头像可见
            settingItemView_mynickname.setVisibility(View.VISIBLE);//昵称可见

            settingItemView_guanxi.setVisibility(View.GONE);//关系不可见
            gray_line_guanxi.setVisibility(View.GONE);

            settingItemView_cardhospital.setVisibility(View.VISIBLE);//医院可见
            settingItemView_myidcard.setXingIsVisibility(true);//身份证

            // The user's own phone number is read-only; tapping it only shows a toast in onClick.
            settingItemView_shoujihaoma.setRightEditTextViewFocusable(false);//本人电话号码不可编辑
            //获取用户信息
            LoginResultInfo loginResultInfo = CommonUtil.getLoginInfo();
            if(loginResultInfo !=null){
                headImgUrl = loginResultInfo.getHeadIconUrl();
                updateHeadImg();
                if (!TextUtils.isEmpty(loginResultInfo.getNickname()) && !"null".equals(loginResultInfo.getNickname())){
                    nikeName = loginResultInfo.getNickname();
                }
                settingItemView_mynickname.setRightHintText(nikeName);
                settingItemView_cardhospital.setRightText(defaultHospitalName);
            }else {

                // Without login info, the phone-input screen is launched instead of filling the
                // user-specific rows.
                launchActivity(InputPhoneActivity.class);
            }

        } else if ("QiTaren".equals(benRen_or_QiTaren)) {//其他人
            tv_title.setText("就诊人资料");
            benren_touxiang.setVisibility(View.GONE);
            settingItemView_mynickname.setVisibility(View.GONE);//昵称不可见
            gray_line_nichen.setVisibility(View.GONE);//昵称下划线隐藏

            settingItemView_guanxi.setVisibility(View.VISIBLE);//关系可见

            settingItemView_cardhospital.setVisibility(View.GONE);//就诊医院不可见
            gray_line_yiyuan.setVisibility(View.GONE);

            // Other patients always start from the phone prompt until updateUI supplies a number.
            patientMobile = "请输入您的手机号码";
        }
        // Shared part: every row gets the current field value, which is a prompt or an empty
        // string until the server data arrives.
        settingItemView_myname.setRightHintText(patientTrueName);
        settingItemView_sex.setRightText(sex);
        settingItemView_myidcard.setRightHintText(idNum);
        settingItemView_guanxi.setRightText(patientRelationship);
        settingItemView_shengri.setRightText(patientBirthday);
        settingItemView_shoujihaoma.setRightHintText(patientMobile);
        settingItemView_myic.setRightText("查看");
        settingItemView_jiankangka.setRightHintText(jianKangka);
        // "无" stays in the five history rows until upDataPersonalUI replaces it.
        String nothing = "无";

        settingItemView_jiwangbingshi.setRightText(nothing);
        settingItemView_huiyushi.setRightText(nothing);
        settingItemView_jiazushi.setRightText(nothing);
        settingItemView_guominshi.setRightText(nothing);
        settingItemView_gerenxiguan.setRightText(nothing);
        //身份证
        settingItemView_myidcard.mTv_right.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str_id = s.toString();
                // When the typed ID reaches 15 or 18 characters, the birthday row is filled from
                // IDCardUtil.getBirthday. Any other length leaves the birthday as it was.
                if(str_id.length() == 18 || str_id.length() == 15){ //18位或15位时从身份证号取生日
                    settingItemView_shengri.setRightText(IDCardUtil.getBirthday(str_id));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 用数据更新UI
     * @param seeDoctorInfo
     */
    @Override
    public void updateUI(InquirySeeDoctorDetailsResult.SeeDoctorInfo seeDoctorInfo){
        // Each server string is normalized by nullToNothing and then replaced by a prompt where
        // empty, so the rows never show "null".
        patientTrueName = nullToNothing(seeDoctorInfo.patientName);
        if(TextUtils.isEmpty(patientTrueName)){
            patientTrueName = "请输入您的真实姓名";
        }
        idNum = nullToNothing(seeDoctorInfo.patientIdNumber);
        // Keeps the raw ID (possibly "") so onClick can tell whether the server already had one.
        mIdNum = nullToNothing(seeDoctorInfo.patientIdNumber);
        if(TextUtils.isEmpty(idNum)){
            idNum = "请输入您的身份证号码";
        }
        patientBirthday = nullToNothing(seeDoctorInfo.patientBirthday);
        patientMobile = nullToNothing(seeDoctorInfo.patientMobile);
        if(TextUtils.isEmpty(patientMobile)){
            patientMobile = "请输入您的手机号码";
        }
        patientMedicalNumber = nullToNothing(seeDoctorInfo.patientMedicalNumber);

        relation = nullToNothing(seeDoctorInfo.relation);
        // Hospital fields are taken from the server only when no local pick is pending.
        if(isNeedUpdate){
            defaultHospitalName = nullToNothing(seeDoctorInfo.patientHospitalName);
            patientHospitalId = nullToNothing(seeDoctorInfo.patientHospitalId);
        }

        jianKangka = nullToNothing(seeDoctorInfo.healthCard);
        if(TextUtils.isEmpty(jianKangka)){
            jianKangka = "健康卡号（非必填）";
        }
        // A gender other than "male"/"female" leaves sex at its previous value.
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
    @OnClick({R.id.leftImage,R.id.settingItemView_myname,
            R.id.settingItemView_sex,
            R.id.settingItemView_shengri,
            R.id.settingItemView_guanxi1,
            R.id.btn_save,
            R.id.eniv_persondata_head_icon,
            R.id.settingItemView_mynickname,
            R.id.settingItemView_jiankangka,
            R.id.settingItemView_shoujihaoma,
            R.id.settingItemView_cardhospital,
            R.id.settingItemView_myic,
            R.id.settingItemView_myidcard,
            R.id.settingItemView_jiwangbingshi,
            R.id.settingItemView_huiyushi,
            R.id.settingItemView_guominshi,
            R.id.settingItemView_gerenxiguan,
            R.id.settingItemView_jiazushi})
    public void onClick(View v) {
        // One bundle serves every history row: the five id/value pairs from upDataPersonalUI, the
        // patient id when known, and this class name.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_ID_AND_VALUE",formatCodeIdAndValueList);
        if(!TextUtils.isEmpty(paintId)){
            bundle.putString("patientId", paintId);
        }
        bundle.putString("className", "JiuZhenRenZiLiaoActivity");
        switch (v.getId()){
            case R.id.leftImage:
                finish();
                break;
            case R.id.settingItemView_myname://真实姓名

                // The name is locked once the patient has a visiting card; otherwise the row
                // becomes editable.
                if(isHaveJiuZhenKa){
                    Toaster.show(this,"该就诊人已有就诊卡，不能修改姓名");
                    break;
                }else {
                    settingItemView_myname.setRightEditTextViewFocusable(true);
                }
                break;
            case R.id.settingItemView_sex://性别
                dialogFragment2 =  ChooseAvdterDialogFragment.newInstance(this, "男", "女", "取消",this);
                dialogFragment2.show();
                break;
            case R.id.settingItemView_myidcard:
                // The ID is locked only when a card exists and the server already had an ID
                // number.
                if(isHaveJiuZhenKa && !TextUtils.isEmpty(mIdNum)){
                    Toaster.show(this,"该就诊人已有就诊卡，不能修改身份证");
                    break;
                }else {
                    settingItemView_myidcard.setRightEditTextViewFocusable(true);
                }
                break;
            case R.id.settingItemView_shengri://生日

                // The picker covers 1910-01-01 up to now. The callback keeps only the date part,
                // e.g. "1990-05-02 00:00" becomes "1990-05-02".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                          String now = sdf.format(new Date()); // 当前时间
                CustomDatePicker customDatePicker = new CustomDatePicker(
                        JiuZhenRenZiLiaoActivity.this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // 回调接口，获得选中的时间
                        settingItemView_shengri.setRightText(time.split(" ")[0]);
                    }
                }, "1910-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm

                customDatePicker.showSpecificTime(false); // 不显示时和分
                // Opens on today when there is no stored birthday, otherwise on the stored date.
                if (TextUtils.isEmpty(patientBirthday) || "null".equals(patientBirthday)) {
                    customDatePicker.show(now);
                } else {
                    // 通过日期字符串初始化日期
                    customDatePicker.show(patientBirthday + " 00:00");
                }
                break;
            case R.id.settingItemView_guanxi1:

                // The dialog posts message what == 1 with the chosen string; an empty choice falls
                // back to "母子".
                RelationshipDialogFragment relationshipDialogFragment = RelationshipDialogFragment.newInstance(JiuZhenRenZiLiaoActivity.this, new String[]{"父子","父女","母子","母女","妻子","丈夫","亲属","朋友","其他"}, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 1) {
                            String temp = (String) msg.obj;
                            if (TextUtils.isEmpty(temp)) {
                                temp = "母子";
                            }
                            settingItemView_guanxi.setRightText(temp);
                        }
                    }
                });
                relationshipDialogFragment.show(patientRelationship);
                break;
            case R.id.btn_save:// 保存
                // Clearing the jump flag makes a successful save show a toast and finish.
                afterUpdateJump = false;
                addSeeDoctor();
                break;
            case R.id.eniv_persondata_head_icon:// 3.更换用户头像
                dialogFragment1 = ChooseAvdterDialogFragment.newInstance(this, "拍照", "相册", "取消", this);
                dialogFragment1.show();
                break;
            case R.id.settingItemView_mynickname:// 4.更换用户昵称
                settingItemView_mynickname.setRightEditTextViewFocusable(true);
                break;
            case R.id.settingItemView_jiankangka://健康卡号码
                settingItemView_jiankangka.setRightEditTextViewFocusable(true);
                break;
            case R.id.settingItemView_shoujihaoma://手机号码
                if ("benRen".equals(benRen_or_QiTaren)) {
                    Toaster.show(this, "用户手机号不能修改");
                } else {
                    settingItemView_shoujihaoma.setRightEditTextViewFocusable(true);
                }
            break;

            case R.id.settingItemView_cardhospital://就诊医院
                Bundle bundle2 = new Bundle();
                bundle2.putString("ClassName", "JiuZhenRenZiLiaoActivity");
                // The picker result returns with request code 1001 and is handled in
                // onActivityResult.
                launchActivityForResult(ChooseHospitalThreeActivity.class,bundle2,1001);
                break;
            case R.id.settingItemView_myic:// 查看就诊卡 跳转
                afterUpdateJump = false;
                // Typed text overrides the stored name and ID. If either is still missing, the tip
                // dialog appears; otherwise a valid ID triggers a save that jumps to the card
                // screen on success.
                if(!TextUtils.isEmpty(settingItemView_myidcard.getRightInputText())){
                    idNum = settingItemView_myidcard.getRightInputText();
                }
                if(!TextUtils.isEmpty(settingItemView_myname.getRightInputText())){
                    patientTrueName = settingItemView_myname.getRightInputText();
                }
                if (TextUtils.isEmpty(idNum) || "null".equals(idNum) || "".equals(idNum) || TextUtils.isEmpty(patientTrueName) || "null".equals(patientTrueName) || "".equals(patientTrueName)) {
                    if (tiShiDialogFragment == null) {
                        /**温馨提示*/
                        tiShiDialogFragment = TiShiDialogFragment.newInstance(JiuZhenRenZiLiaoActivity.this, nerrong, sure, biaoTi);
                    }
                    tiShiDialogFragment.show();
                }else{
                    if(validator(idNum)){
                        afterUpdateJump = true;
                        addSeeDoctor();//保存后跳转
                    }
                }

                break;
            case R.id.settingItemView_jiwangbingshi:// 既往病史
                // Category id and key_index pair up with the list order built in upDataPersonalUI:
                // index 0 past history, 1 marriage/childbirth, 2 allergy, 3 family, 4 habits.
                bundle.putString("enable_category_id", "1");
                bundle.putString("title", "既往史");
                bundle.putInt("key_index",0);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.settingItemView_huiyushi:// 婚育史
                bundle.putString("enable_category_id", "2");
                bundle.putString("title", "婚育史");
                bundle.putInt("key_index",1);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.settingItemView_jiazushi:// 家族史
                bundle.putString("enable_category_id", "4");
                bundle.putString("title", "家族史");
                bundle.putInt("key_index",3);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;
            case R.id.settingItemView_guominshi:// 过敏史
                bundle.putString("enable_category_id", "3");
                bundle.putString("title", "过敏史");
                bundle.putInt("key_index",2);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;

            case R.id.settingItemView_gerenxiguan:// 个人习惯
                bundle.putString("enable_category_id", "5");
                bundle.putString("title", "个人习惯");
                bundle.putInt("key_index",4);
                launchActivity(SelectedPersonalActivity.class,bundle);
                break;

            // Both dialogs share these button ids, so the button text decides which dialog to
            // dismiss and what to do.
            case R.id.bt_select_camera:
                String string = ((Button) v).getText().toString();

                if ("男".equals(string)) {
                    dialogFragment2.dismiss();
                    settingItemView_sex.setRightText("男");
                } else if ("拍照".equals(string)) {
                    dialogFragment1.dismiss();
                    presenter.paizhao();
                }
                break;
            case R.id.bt_select_album:
                String string1 = ((Button) v).getText().toString();

                if ("女".equals(string1)) {
                    dialogFragment2.dismiss();
                    settingItemView_sex.setRightText("女");
                } else if ("相册".equals(string1)) {
                    dialogFragment1.dismiss();
                    presenter.dakaixiangce();
                }
                break;

        }

    }

    /**
     * 初始化
     */
    @Override
    public void initWeight() {}


    /**
     * 用于和接口交互的数据集合
     **/
    private ArrayList<FormatCodeIdAndValue> formatCodeIdAndValueList = new ArrayList<FormatCodeIdAndValue>();

    /**
     * 获取个人和病历数据，以字符串拼接的形式呈现
     */
    @Override
    public void upDataPersonalUI(PersonalDetailInfoResult.PersonalDetailInfo personalDetailInfo) {
        // Cleared first so that repeated onResume loads keep exactly five entries in the fixed
        // order the history rows' key_index values expect.
        formatCodeIdAndValueList.clear();

        FormatCodeIdAndValue pmhIdAndValue = new FormatCodeIdAndValue(personalDetailInfo.pmhId,personalDetailInfo.pmhValue);
        FormatCodeIdAndValue phIdAndValue = new FormatCodeIdAndValue(personalDetailInfo.phId,personalDetailInfo.phValue);
        FormatCodeIdAndValue ahIdAndValue = new FormatCodeIdAndValue(personalDetailInfo.ahId,personalDetailInfo.ahValue);
        FormatCodeIdAndValue fhIdAndValue = new FormatCodeIdAndValue(personalDetailInfo.fhId,personalDetailInfo.fhValue);
        FormatCodeIdAndValue habitIdAndValue = new FormatCodeIdAndValue(personalDetailInfo.habitId,personalDetailInfo.habitValue);

        formatCodeIdAndValueList.add(pmhIdAndValue);
        formatCodeIdAndValueList.add(phIdAndValue);
        formatCodeIdAndValueList.add(ahIdAndValue);
        formatCodeIdAndValueList.add(fhIdAndValue);
        formatCodeIdAndValueList.add(habitIdAndValue);

        List<PersonalDetailInfoResult.PersonalDetail> pmh_json = personalDetailInfo.pmh;//既往病史
        List<PersonalDetailInfoResult.PersonalDetail> ph_json = personalDetailInfo.ph;//婚育史
        List<PersonalDetailInfoResult.PersonalDetail> ah_json = personalDetailInfo.ah;//过敏史
        List<PersonalDetailInfoResult.PersonalDetail> fh_json = personalDetailInfo.fh;//家族史
        List<PersonalDetailInfoResult.PersonalDetail> habit_json = personalDetailInfo.habit;//个人习惯
        // One builder is reused for all five categories. Each category appends every item name
        // followed by "、", then the free-text value unless it is empty or "null". Names A, B with
        // value "C" give "A、B、C"; names only give "A、B、"; nothing at all gives "".
        StringBuilder str = new StringBuilder();
        if(pmh_json != null){
            for (PersonalDetailInfoResult.PersonalDetail seekSickBean : pmh_json) {
                str.append(seekSickBean.name).append("、");
            }
        }
        if(!(TextUtils.isEmpty(personalDetailInfo.pmhValue) || TextUtils.equals("null", personalDetailInfo.pmhValue))) {
            str.append(personalDetailInfo.pmhValue);
        }
        settingItemView_jiwangbingshi.setRightText(str.toString());
        // Reset before the next category so the texts don't run together.
        str.delete(0,str.length());

        if(ph_json != null){
            for (PersonalDetailInfoResult.PersonalDetail seekSickBean : ph_json) {
                str.append(seekSickBean.name).append("、");
            }
        }
        if(!(TextUtils.isEmpty(personalDetailInfo.phValue) || TextUtils.equals("null", personalDetailInfo.phValue))) {
            str.append(personalDetailInfo.phValue);
        }
        settingItemView_huiyushi.setRightText(str.toString());
        str.delete(0,str.length());

        if(ah_json != null){
            for (PersonalDetailInfoResult.PersonalDetail seekSickBean : ah_json) {
                str.append(seekSickBean.name).append("、");
            }
        }
        if(!(TextUtils.isEmpty(personalDetailInfo.ahValue) || TextUtils.equals("null", personalDetailInfo.ahValue))) {
            str.append(personalDetailInfo.ahValue);
        }
        settingItemView_guominshi.setRightText(str.toString());
        str.delete(0,str.length());

        if(fh_json != null){
            for (PersonalDetailInfoResult.PersonalDetail seekSickBean : fh_json) {
                str.append(seekSickBean.name).append("、");
            }
        }
        if(!(TextUtils.isEmpty(personalDetailInfo.fhValue) || TextUtils.equals("null", personalDetailInfo.fhValue))) {
            str.append(personalDetailInfo.fhValue);
        }
        settingItemView_jiazushi.setRightText(str.toString());
        str.delete(0,str.length());

        if(habit_json != null){
            for (PersonalDetailInfoResult.PersonalDetail seekSickBean : habit_json) {
                str.append(seekSickBean.name).append("、");
            }
        }
        if(!(TextUtils.isEmpty(personalDetailInfo.habitValue) || TextUtils.equals("null", personalDetailInfo.habitValue))) {
            str.append(personalDetailInfo.habitValue);
        }
        settingItemView_gerenxiguan.setRightText(str.toString());
        str.delete(0,str.length());
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @Override
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * 更新头像
     */
    @Override
    public void updateHeadImg() {
        // Clears the old image first, then loads headImgUrl as a circle, with the default head
        // drawable as fallback.
        eniv_persondata_head_icon.setImageDrawable(null);
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        VolleyUtil.loadImage(headImgUrl, eniv_persondata_head_icon, param);
    }

    /**
     * 监听 拍照、相册以及就诊医院选择的返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first (camera and album); only request code 1001, the
        // hospital picker, is handled here.
        Log.e("JiuZhenRenZiLiao", "onActivityResult------");
       super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult( requestCode, resultCode, data);
        if(requestCode == 1001){
            if(requestCode == 1001 && data != null){
                // Marks a local hospital pick, then saves at once; Callback's first branch resets
                // the flag and keeps the screen open.
                isNeedUpdate = false;
                patientHospitalId = data.getStringExtra("hospitalId");
                defaultHospitalName = data.getStringExtra("hospitalName");
                settingItemView_cardhospital.setRightText(defaultHospitalName);
                addSeeDoctor();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work along with the activity.
        presenter.onDestroy();
    }

    /**
     * 在请求成功之后 做的 工作
     */
    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {

        // Shared result handler for patient saves; nothing happens when the response is not OK.
        @Override
        public void onResponse(String requestName, String json) {
            Log.v("link", requestName);
            Log.v("link", json);
            ResultInfo result = new JsonParser(json).parse(ResultInfo.class);
            if (result.isResponseOk()) {
                // A save after a hospital pick only restores the flag. Otherwise the view-card
                // path opens the card screen, and a plain save finishes.
                if(!isNeedUpdate){
                    isNeedUpdate = true;
                }else if(afterUpdateJump){
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(paintId)) {
                        bundle.putString("patientId", paintId);
                        launchActivity(AddVisitingCardActivity.class, bundle);
                    }else {
                        Toaster.show(JiuZhenRenZiLiaoActivity.this,"就诊人ID为空");
                    }

                }else{
                    showToast("修改成功");
                    finish();
                }
            }
        }

        @Override
        public void onErrorResponse(String requestName, final VolleyError error) {
            // Every network failure shows the same generic toast.
            Log.e(getClass().getName(), "onErrorResponse: " + error.getMessage());
            showToast("网络异常");
        }

    };




    /**
     * 修改保存用户/就诊人信息
     */
    private void addSeeDoctor() {

        // Each field prefers the typed input and falls back to the row's displayed text, which can
        // still be a prompt.
        if (!TextUtils.isEmpty(settingItemView_shoujihaoma.getRightInputText().trim())) {
            patientMobile = settingItemView_shoujihaoma.getRightInputText().trim();
        } else {
            patientMobile = settingItemView_shoujihaoma.getRightText().trim();
        }
        if (!TextUtils.isEmpty(settingItemView_myidcard.getRightInputText().trim())) {
           idNum = settingItemView_myidcard.getRightInputText().trim();
        } else {
            idNum = settingItemView_myidcard.getRightText().trim();
        }
        if (!TextUtils.isEmpty(settingItemView_myname.getRightInputText().trim())) {
            patientTrueName = settingItemView_myname.getRightInputText().trim();
        } else {
            patientTrueName = settingItemView_myname.getRightText().trim();
        }
        if(!TextUtils.isEmpty(settingItemView_jiankangka.getRightInputText().trim())){
            jianKangka = settingItemView_jiankangka.getRightInputText().trim();
        }else{
            jianKangka = settingItemView_jiankangka.getRightText().trim();
        }
        defaultHospitalName = settingItemView_cardhospital.getRightText().trim();
        sex = settingItemView_sex.getRightText().trim();
        patientBirthday = settingItemView_shengri.getRightText().trim();
        patientMedicalNumber = nullToNothing(patientMedicalNumber);
        relation = settingItemView_guanxi.getRightText().trim();

        // The phone is checked only when it holds a real value: first exactly 11 characters, then
        // 11 digits.
        if (!TextUtils.isEmpty(patientMobile) && !"null".equals(patientMobile) && !"".equals(patientMobile) && !"请输入您的手机号码".equals(patientMobile)) {
            if(patientMobile.length() != 11){
                Toaster.show(JiuZhenRenZiLiaoActivity.this,"手机号码不足11位");
                return;
            }
            String regex = "[0-9]{11}";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(patientMobile);

            if(!m.matches()){
                Toaster.show(JiuZhenRenZiLiaoActivity.this,"手机号码格式不正确");
                return;
            }
        }
        if ("男".equals(sex)) {
            sex = "male";
        } else if ("女".equals(sex)) {
            sex = "female";
        }

            // ID format is enforced only in the own-profile mode, detected by the title text. The
            // pattern spans exactly 18 characters, so a 15-digit number is rejected here.
            if ("个人资料".equals(tv_title.getText().toString())) {
                String regex1 = "[0-9]{6}(19|20)[0-9]{2}(0|1)[0-9]{1}[0-3]{1}[0-9]{1}[0-9]{3}[0-9xX]{1}";
                Pattern p1 = Pattern.compile(regex1);
                Matcher m1 = p1.matcher(idNum);
                boolean isRight = m1.matches();

                if (!isRight) {
                    // An untouched prompt shows the tip dialog; any other non-matching text shows
                    // the format toast.
                    if ("请输入您的身份证号码".equals(idNum)) {
                        if (tiShiDialogFragment == null) {
                            /**温馨提示*/
                            tiShiDialogFragment = TiShiDialogFragment.newInstance(JiuZhenRenZiLiaoActivity.this, nerrong, sure, biaoTi);
                        }
                        tiShiDialogFragment.show();
                        return;
                    } else {
                        Toaster.show(this, "身份证号码格式错误");
                        return;
                    }
                }

            }
       // The name and the sex are both required before anything is posted.
       if (TextUtils.isEmpty(patientTrueName)) {

            Toaster.show(JiuZhenRenZiLiaoActivity.this, "真实姓名不能为空");

        } else if (TextUtils.isEmpty(sex)) {

            Toaster.show(JiuZhenRenZiLiaoActivity.this, "性别不能为空");
        } else {
      /* 更新就诊人信息 */
            ApiParams params_update = new ApiParams();
            params_update.with("patientGender", sex);
            // Prompt texts are sent as "", and the birthday is omitted entirely when empty.
            params_update.with("patientMobile", "请输入您的手机号码".equals(patientMobile) ? "" : patientMobile);//电话号码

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
            params_update.with("patientHospitalId", patientHospitalId);
            params_update.with("patientHospitalName", defaultHospitalName);

            // Uses the shared Callback, which decides what happens after the save.
            postRequest("http://www.hospital.example:8686/doctor/api/patients/save", params_update, Callback);
            // In own-profile mode the nickname is posted as well, without waiting for the patient
            // save to finish.
            if ("benRen".equals(benRen_or_QiTaren)) {
                changeNikeName();
            }
        }
    }

    /**
     * 更改用户昵称
     */
    private void changeNikeName() {
        // The nickname comes from the displayed text, with typed input taking priority. On success
        // it is written to cached user info, shared preferences and login info; failures are
        // ignored.
        String token = CommonUtil.getToken();
        /**用户昵称*/
        nikeName = settingItemView_mynickname.getRightText().trim();
        if (!TextUtils.isEmpty(settingItemView_mynickname.getRightInputText().trim())) {
            nikeName = settingItemView_mynickname.getRightInputText().trim();
        }
        String mother_update = "http://www.hospital.example:8686/mom/api/mother/archive/update";
        ApiParams params_mother = new ApiParams()
                .with("token", token)
                .with("motherName", nikeName)
                .with("remoteUser.remoteExtUser.nickName", nikeName);
        postRequest(mother_update,params_mother, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String json) {
                if (CommonUtil.getUserInfo() != null) {
                    CommonUtil.getUserInfo().getMothersData().setNickName(nikeName);
                }
                SPUtils.put(WishCloudApplication.application, "nickName", nikeName);

                if (CommonUtil.getLoginInfo() != null) {
                    CommonUtil.getLoginInfo().setNickname(nikeName);
                }
            }
            @Override
            public void onErrorResponse(String requestName, final VolleyError error) {
                }
            });
    }

    /**
     * 判断是否是符合规范的身份证号码
     * @param str
     * @return
     */
    private boolean validator(String str) {
        // Returns true only for an 18-character match. Otherwise it returns false after showing
        // the tip dialog (empty input or untouched prompt) or the format toast.
        boolean isRight = false;
        if (TextUtils.isEmpty(str.trim()) || "null".equals(str) || "".equals(str)) {
            if (tiShiDialogFragment == null) {
                new TiShiDialogFragment();
                tiShiDialogFragment = TiShiDialogFragment.newInstance(JiuZhenRenZiLiaoActivity.this, nerrong, sure, biaoTi);
            }
            tiShiDialogFragment.show();
        } else {
            String regex1 = "[0-9]{6}(19|20)[0-9]{2}(0|1)[0-9]{1}[0-3]{1}[0-9]{1}[0-9]{3}[0-9xX]{1}";
            Pattern p1 = Pattern.compile(regex1);
            Matcher m1 = p1.matcher(str);
            boolean isRight1 = m1.matches();
            if (str.length() == 18 && isRight1) {
                return true;
            } else {
                // The choice here reads the idNum field, not str; the view-card caller passes
                // idNum itself.
                if ("请输入您的身份证号码".equals(idNum)) {
                    if (tiShiDialogFragment == null) {
                        tiShiDialogFragment = TiShiDialogFragment.newInstance(JiuZhenRenZiLiaoActivity.this, nerrong, sure, biaoTi);
                    }
                    tiShiDialogFragment.show();
                } else {
                    Toaster.show(this, idCarderror);
                }
            }
        }

        return isRight;
    }

    /**
     * 是 否 有就诊卡
     */
    @Override
    public void checkIsHaveJiuZhenKa(List<VisitingCard.DataBean> data) {
        // A null list leaves the previous card state; the focusable flags are applied either way.
        if(data != null){
            if(data.size()>0){
                isHaveJiuZhenKa = true;
            }else{
                isHaveJiuZhenKa = false;
            }
        }
        if(isHaveJiuZhenKa){
            settingItemView_myname.setRightEditTextViewFocusable(false);
            settingItemView_myidcard.setRightEditTextViewFocusable(false);
        }else {
            settingItemView_myname.setRightEditTextViewFocusable(true);
            settingItemView_myidcard.setRightEditTextViewFocusable(true);
        }
    }

    /**
     *  非空
     * @param str
     * @return
     */
    private String nullToNothing(String str) {
        // Null, empty and the literal string "null" all become "".
        return TextUtils.isEmpty(str) || "null".equals(str) ? "" : str;
    }

}
