/*
 * Form screen for adding a patient. Name and ID number are typed in, sex comes from a two-button
 * dialog, the birthday comes from a date picker or from a valid ID number, and the relationship
 * comes from a list dialog. Saving checks that name and sex are present, turns sex into
 * "male"/"female", builds ApiParams and hands them to the presenter, which performs the add and
 * then leaves the screen. The presenter is created and bound in onCreate, while filling the fields
 * and attaching the ID watcher wait for the first onStart.
 */
package com.velmenix.health.newaddasmvp.view.activity;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.guahao.util.IDCardUtil;
import com.velmenix.health.R;
import com.velmenix.health.newaddasmvp.contract.AddJiuZhenRenZiLiaoContract;
import com.velmenix.health.newaddasmvp.presenter.AddJiuZhenRenZiLiaoPresenter;
import com.velmenix.health.newaddasmvp.view.views.CustomDatePicker;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.SettingItemView;
import com.velmenix.health.widget.SettingItemView_1;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.dialogs.ChooseAvdterDialogFragment;
import com.velmenix.health.widget.basetools.dialogs.RelationshipDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddJiuZhenRenZiLiaoActivity extends FinalActivity implements AddJiuZhenRenZiLiaoContract.View {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.leftImage)
    ImageView leftImage;
    @Bind(R.id.settingItemView_myname)
    SettingItemView_1 settingItemView_myname;
    @Bind(R.id.settingItemView_sex)
    SettingItemView settingItemView_sex;
    @Bind(R.id.settingItemView_myidcard)
    SettingItemView_1 settingItemView_myidcard;//身份证号码
    @Bind(R.id.settingItemView_shengri)
    SettingItemView settingItemView_shengri;
    @Bind(R.id.settingItemView_guanxi1)
    SettingItemView settingItemView_guanxi;
    @Bind(R.id.btn_save)
    Button btn_save;

    private ChooseAvdterDialogFragment dialogFragment2;
    private String sex = "";
    /**
     * Starts as hint text for the ID field and is replaced by the typed input when saving.
     */
    private String idNum = "请输入您的身份证号码";
    private String patientBirthday = "";
    private String patientRelationship = "";
    /**
     * Starts as hint text for the name field and is replaced by the typed input when saving.
     */
    private String patientTrueName = "请输入您的姓名";
    private String relation = "";
    /**
     * Stops initView from running again on later onStart calls, which would attach a second
     * TextWatcher and reset the fields.
     */
    private boolean viewInitialized = false;
    AddJiuZhenRenZiLiaoContract.Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jiu_zhen_ren_zi_liao);
        presenter = new AddJiuZhenRenZiLiaoPresenter();
        presenter.bindingView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fields are set up and the TextWatcher added only on the first onStart.
        if (!viewInitialized) {
            viewInitialized = true;
            initView();
        }
    }

    @Override
    public void initWeight() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        tv_title.setText("添加就诊人");
        settingItemView_myname.setRightHintText(patientTrueName);
        settingItemView_sex.setRightText(sex);
        settingItemView_myidcard.setRightHintText(idNum);
        settingItemView_guanxi.setRightText(patientRelationship);
        settingItemView_shengri.setRightText(patientBirthday);
        settingItemView_myidcard.mTv_right.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String idCard = charSequence.toString();
                // Only input of 15 or 18 characters is checked. When IDCardUtil accepts it, the
                // birthday field is overwritten with the derived date, so typing an ID after
                // picking a date replaces the picked date.
                if (idCard.length() == 18 || idCard.length() == 15) {
                    if (IDCardUtil.isIDCard(idCard)) {
                        settingItemView_shengri.setRightText(IDCardUtil.getBirthday(idCard));

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.leftImage, R.id.settingItemView_myname, R.id.settingItemView_shengri,
            R.id.settingItemView_sex, R.id.btn_save, R.id.settingItemView_guanxi1,R.id.settingItemView_myidcard})
    @Override
    public void onClick(View view) {
        Bundle data = new Bundle();
        data.putString("className", "JiuZhenRenZiLiaoActivity");
        switch (view.getId()) {
            case R.id.leftImage:
                finish();
                break;
            case R.id.settingItemView_myname:
                settingItemView_myname.setRightEditTextViewFocusable(true);
                break;
            case R.id.settingItemView_sex:
                // This activity is passed as the dialog's click listener, so the dialog's buttons
                // come back into this same onClick as bt_select_camera and bt_select_album.
                dialogFragment2 = ChooseAvdterDialogFragment.newInstance(this, "男","女","取消",this);
                dialogFragment2.show();
                break;

            case R.id.settingItemView_myidcard:
                settingItemView_myidcard.setRightEditTextViewFocusable(true);
                break;
            case R.id.settingItemView_shengri:
                // The picker covers 1910-01-01 00:00 up to the current minute, in the same
                // yyyy-MM-dd HH:mm format it returns.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // 回调接口，获得选中的时间
                        String[] yMd = time.split(" ");
                        // Keeps only the date part before the space, e.g. "1990-05-12 00:00"
                        // becomes "1990-05-12".
                        settingItemView_shengri.setRightText(yMd[0]);//时间

                    }
                }, "1910-01-01 00:00", now); // 起止日期格式：yyyy-MM-dd HH:mm
                customDatePicker.showSpecificTime(false); // 不显示时和分
                customDatePicker.show(now);
                break;
            case R.id.settingItemView_guanxi1:
                String []data_relation = new String[] { "父子", "父女", "母子", "母女","妻子","丈夫" ,"亲属" ,"朋友" ,"其他"};
                RelationshipDialogFragment relationshipDialogFragment = RelationshipDialogFragment.newInstance (
                        this, data_relation, new Handler () {
                            @Override
                            public void handleMessage (Message msg) {
                                super.handleMessage (msg);
                                // Only messages with what == 1 change the field. An empty choice
                                // falls back to "母子".
                                if (msg.what == 1) {
                                    String receiverName = (String) msg.obj;
                                    if(TextUtils.isEmpty(receiverName)){
                                        receiverName = "母子";

                                }
                                settingItemView_guanxi.setRightText(receiverName);
                            }
                        }
                });
                // patientRelationship is passed as the value shown as currently selected.
                relationshipDialogFragment.show (patientRelationship);
                break;
            case R.id.btn_save:
                addSeeDoctor();
                break;

            // dialogFragment2 is set by the sex case above, so these cases only run once that
            // dialog has been shown.
            case R.id.bt_select_camera://男
                dialogFragment2.dismiss();
                settingItemView_sex.setRightText("男");
                break;
            case R.id.bt_select_album://女
                dialogFragment2.dismiss();
                settingItemView_sex.setRightText("女");
                break;
        }


    }

    /**
     * Reads all five fields at once. Name and sex must be non-empty and not the literal "null".
     * Birthday is sent only when it is non-empty, while the ID number and relation are sent as
     * they are, even when empty.
     */
    private void addSeeDoctor()
    {
        patientTrueName=settingItemView_myname.getRightInputText();
        sex=settingItemView_sex.getRightText();
        patientBirthday=settingItemView_shengri.getRightText();
        idNum= settingItemView_myidcard.getRightInputText();
        relation = settingItemView_guanxi.getRightText();

        // Stops at the first failing check, so only one toast is shown, and nothing is sent.
        if (TextUtils.isEmpty(patientTrueName)||"null".equals(patientTrueName))
        {
            Toaster.show(this, "姓名不能为空");
        }
        else if (TextUtils.isEmpty(sex) || "null".equals(sex))
        {
            Toaster.show(this,"性别不能为空");
        }
        else
        {
            ApiParams params = new ApiParams();
            // "男" becomes "male" and "女" becomes "female". Any other text is sent unchanged.
            if("男".equals(sex))
            {
                sex = "male";
            }
            else if("女".equals(sex))
            {
                sex = "female";
            }
            params.with("patientGender", sex);
            if(patientBirthday != null) {
                if (!"".equals (patientBirthday)) {
                    params.with ("patientBirthday", patientBirthday);
                }
            }
            params.with("patientIdNumber", idNum);
            params.with("token", CommonUtil.getToken());
            params.with("relation", relation);
            params.with("patientName", patientTrueName);
            presenter.getAddResult(params);
        }
    }
    /**
     * A response is logged under tag "link" and parsed into ResultInfo. Only an OK result shows
     * "修改成功" and closes the screen, a non-OK response does nothing, and a network error shows a
     * toast.
     */
    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String tag, String json) {
            Log.v("link", tag);
            Log.v("link", json);
            ResultInfo info = new JsonParser(json).parse(ResultInfo.class);
            if (info.isResponseOk()) {
                showToast("修改成功");
                finish();
            }
        }

        @Override
        public void onErrorResponse(String tag, VolleyError error) {
            showToast("网络异常");
        }


    };

}
