/*
 * Edits one profile value chosen by the "index" extra: the name, the nickname, an ic value, or an
 * ID card number together with a name. It then posts the new value to the mother archive update
 * service. onCreate reads the extras and, in mode "4", shows a second name box and prefills the
 * main box. The save button calls save(), which compares the text with the starting value, checks
 * it and posts it with the stored token. mSaveCallback patches the cached user info, returns
 * result code 500 with the value and closes the screen.
 */
package com.velmenix.health.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

import java.util.regex.Pattern;

/**
 * 个人资料界面
 */
public class ChangeIDCardActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewID(R.id.bt_save_id)
    private Button btSave;
    @ViewBindHelper.ViewID(R.id.et_changename)
    private EditText mEt_changename;
    /**
     * Mode from the launching intent: "1" name, "2" nickname, "3" ic, "4" ID card plus name. Any
     * other value, including null, matches no branch in save(), so nothing is posted.
     */
    private String index;
    /**
     * Starting values from the intent, used only to tell whether the user changed anything. Either
     * may be null.
     */
    private String name, nickname;
    /**
     * Set true when the success dialog is shown and false after a failed or rejected request.
     */
    private boolean isShowDialog = false;
    @ViewBindHelper.ViewID(R.id.rl_head)
    private RelativeLayout rlHead;
    @ViewBindHelper.ViewID(R.id.et_name)
    private EditText et_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rlHead and mIv_back are used right after this call, so the annotated fields must already
        // be filled at this point.
        setContentView(R.layout.activity_change_idcard);
        rlHead.setBackgroundColor(Color.WHITE);
        mIv_back.setImageResource(R.drawable.blue_arrow);

        btSave.setOnClickListener(this);

        index = getIntent().getStringExtra("index");
        // 姓名
        name = getIntent().getStringExtra("name");
        // 昵称
        nickname = getIntent().getStringExtra("nickname");

        // Only mode 4 shows et_name. It also fills the main box from the "name" extra and puts the
        // cursor after the last character. Other modes keep the box as the layout defines it.
        if ("4".equals(index)) {
            mTv_title.setText("");
            et_name.setVisibility(View.VISIBLE);
            if (name != null && !"".equals(name)) {
                mEt_changename.setText(name);
                mEt_changename.setSelection(name.length());
            } else {
                mEt_changename.setText("");
            }
        }

        setCommonBackListener(mIv_back);
    }


    /**
     * 提交保存
     */
    private void save() {
        // Trimmed, so added or removed spaces alone never count as a change.
        String content = mEt_changename.getText().toString().trim();
        boolean isStateChanged;
        // Mode 2 compares with nickname, and TextUtils.equals treats two nulls as equal. The other
        // modes use content.equals(name), which is false when name is null, so a missing name
        // extra always counts as a change.
        if (TextUtils.equals("2", index)) {
            isStateChanged = !TextUtils.equals(nickname, content);// 保存数据:当字符串不相等时
        } else {
            isStateChanged = !content.equals(name);// 保存数据:当字符串不相等时
        }
        if (isStateChanged) {
            if ("1".equals(index)) {// 姓名
                String token = CommonUtil.getToken();
                // Every posting branch needs a non-empty token. Without one, a toast is shown and
                // no request is sent.
                if (token == null || token.length() <= 0) {
                    showToast(R.string.wrongpara);
                    return;
                }
                postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
                        new ApiParams().with("motherName", content)
                                .with("token", token), mSaveCallback);
            } else if ("2".equals(index)) {// 昵称
                String token = CommonUtil.getToken();
                // Mode 2 also needs the cached user info, because the request repeats the current
                // motherName next to the new nickname.
                MothersResultInfo info = CommonUtil.getUserInfo();
                if (token == null || token.length() <= 0 || info == null) {
                    showToast(R.string.wrongpara);
                    return;
                }

                // If the cached info has no mothers data, nothing is posted and no message is
                // shown.
                if (info.getMothersData() != null) {
                    postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
                            new ApiParams().with("token", token).with("motherName", info.getMothersData().getMotherName())
                                    .with("remoteUser.remoteExtUser.nickName", content), mSaveCallback);
                }
            } else if ("3".equals(index)) {
                String token = CommonUtil.getToken();
                if (token == null || token.length() <= 0) {
                    showToast(R.string.wrongpara);
                    return;
                }
                // Mode 3 sends the trimmed box text under the "ic" key.
                postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
                        new ApiParams().with("ic", mEt_changename.getText().toString().trim())
                                .with("token", token), mSaveCallback);
            } else if ("4".equals(index)) {
                // These checks read the raw, untrimmed text. A box holding only spaces passes them
                // and is then rejected by the pattern below.
                if (mEt_changename.getText().toString().isEmpty()) {
                    showToast("身份证不能为空");
                    return;
                }

                if (et_name.getText().toString().isEmpty()) {
                    showToast("姓名不能为空");
                    return;
                }
            /*身份证验证正则表达式*/
                String IDCARD = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
                boolean isMatch = Pattern.matches(IDCARD, mEt_changename.getText().toString());
                if (!isMatch) {
                    // A mismatch shows a one-button error dialog instead of a toast. The title and
                    // cancel button are hidden, and OK only dismisses the dialog, so the user
                    // stays on the screen to correct the number.
                    View view = LayoutInflater.from(this).inflate(R.layout.diaog_main_sign, null);
                    final Dialog dialogs = new Dialog(this, R.style.MyDialog);
                    final TextView tvSend = (TextView) view.findViewById(R.id.conten_tv);
                    final TextView texttile = (TextView) view.findViewById(R.id.tv_title);
                    final TextView btnOK = (TextView) view.findViewById(R.id.button_ok);
                    final TextView btnCancel = (TextView) view.findViewById(R.id.bt_s_no);
                    final ImageView ivError = (ImageView) view.findViewById(R.id.iv_error);
                    btnCancel.setVisibility(View.GONE);
                    texttile.setVisibility(View.GONE);
                    ivError.setVisibility(View.VISIBLE);
                    tvSend.setText("请输入正确的身份证号码");

                    dialogs.setContentView(view);

                    btnOK.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialogs.cancel();

                        }
                    });
                    dialogs.show();
                    return;
                } else {
                    String token = CommonUtil.getToken();

                    if (token == null || token.length() <= 0) {
                        showToast(R.string.wrongpara);
                        return;
                    }
                    // The pattern forces 18 characters with a nonzero first digit, so an all-digit
                    // number fits in a long and parses back to the same digits. A number ending in
                    // X or x throws, and the catch leaves id as typed.
                    String id = mEt_changename.getText().toString().trim();
                    try {
                        id = Long.parseLong(id) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sends the ID number together with the name from the second box, so both
                    // fields are updated by one request.
                    postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
                            new ApiParams().with("remoteUser.remoteExtUser.idCard", id)
                                    .with("motherName", et_name.getText().toString())
                                    .with("token", token), mSaveCallback);
                }

            }
        } else {
            // When the text equals the starting value, no request is made.
            showToast("未修改！");
            return;
        }
    }

    /**
     * Shared by all four modes. It decides what to do from index, which was set in onCreate, and
     * from the current box text.
     */
    private VolleyUtil.HttpCallback mSaveCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            ResultInfo info = new JsonParser(response)
                    .parse(ResultInfo.class);

            // Success depends only on isResponseOk. Otherwise the server message is shown as a
            // toast and the screen stays open so the user can retry.
            if (info.isResponseOk()) {
                DialogUtil.showCommonDialog1(ChangeIDCardActivity.this, "提交成功",
                        "确定", false, new CommonDialogListener() {

                            @Override
                            public void onCommonComplete(int dialogId) {
                                // Runs when the user confirms the success dialog. The in-memory
                                // user and login info are patched with the new value, and the
                                // value is handed back to the caller.
                                Intent in = new Intent();
                                // Each branch reads the box again. This gives the posted text
                                // unless it was edited while the request was pending.
                                if ("1".equals(index)) {
                                    if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {// 姓名
                                        CommonUtil.getUserInfo().getMothersData()
                                                .setMotherName(mEt_changename.getText().toString().trim());
                                    }
                                    if (CommonUtil.getLoginInfo() != null) {// 姓名
                                        CommonUtil.getLoginInfo()
                                                .setName(mEt_changename.getText().toString().trim());
                                    }
                                    in.putExtra("name", mEt_changename.getText().toString().trim());
                                } else if ("2".equals(index)) {
                                    if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {// 昵称
                                        CommonUtil.getUserInfo().getMothersData()
                                                .setNickName(mEt_changename.getText().toString().trim());
                                    }
                                    in.putExtra("nickname", mEt_changename.getText().toString().trim());
                                    // The nickname is also stored through SPUtils under
                                    // "nickName", in addition to the in-memory copy.
                                    SPUtils.put(WishCloudApplication.application, "nickName", mEt_changename.getText().toString().trim());
                                } else if ("3".equals(index)) {
                                    if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                                        CommonUtil.getUserInfo().getMothersData()
                                                .setIc(mEt_changename.getText().toString().trim());
                                    }
                                    in.putExtra("name", mEt_changename.getText().toString().trim());
                                } else if ("4".equals(index)) {
                                    // Mode 4 updates only the identity field in the cache. The
                                    // name typed in et_name is not written back.
                                    if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {// 身份证号
                                        CommonUtil.getUserInfo().getMothersData()
                                                .setIdentity(mEt_changename.getText().toString().trim());
                                    }
                                    // Mode 4 returns the ID number under the "name" key, the same
                                    // key that modes 1 and 3 use.
                                    in.putExtra("name", mEt_changename.getText().toString().trim());
                                }
                                // The caller gets result code 500 whatever the mode; only the
                                // extra's key differs.
                                setResult(500, in);
                                finish();
                            }

                        }).show();
                isShowDialog = true;
            } else {
                showToast(info.getMessage());
                isShowDialog = false;
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Network failures show a generic message and leave the screen open.
            showToast(R.string.prompt_net_error);
            isShowDialog = false;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the save button is handled here. Other clicks go only to the base class handler.
        switch (v.getId()) {
            case R.id.bt_save_id:
                save();
                break;
        }
    }
}
