/*
 * Lets the user edit one profile value (name, nickname, visit card number, or ID number plus real
 * name) and post it to the archive update endpoint. onCreate reads the "index" extra to pick the
 * mode and prefills the input from the "name" or "nickname" extra. save() checks that the value
 * changed and meets that mode's rules, then sends it with the stored token. On success,
 * mSaveCallback shows a dialog; confirming it updates the cached user info, returns the value with
 * result code 500 and finishes.
 */
package com.velmenix.health.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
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
 * 更改个人信息（姓名、昵称、就诊卡号、证件号）
 */

public class ChangeNameActivity extends BaseActivity {

	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	/**输入的新内容*/
	@ViewBindHelper.ViewID(R.id.et_changename)
	private EditText mEt_changename;
	@ViewBindHelper.ViewID(R.id.bt_save)
	private Button mBt_save;
	/**
	 * Mode selector from the intent: "1" name, "2" nickname, "3" visit card number, "4" ID number;
	 * any other value leaves the title and input unset.
	 */
	private String index;
	/**
	 * Current value for modes 1, 3 and 4 (the ID number in mode 4), used both to prefill the input
	 * and to detect a change.
	 */
	private String name;
	private String nickname;
	/**
	 * Second input, shown only in mode 4, for the real name sent alongside the ID number.
	 */
	@ViewBindHelper.ViewID(R.id.et_name)
	private EditText et_name;
	@ViewBindHelper.ViewID(R.id.tv_id_remind)
	private TextView mTv_id_remind;
	
	private boolean isShowDialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changename);
		index = getIntent().getStringExtra("index");
		name = getIntent().getStringExtra("name");
		nickname = getIntent().getStringExtra("nickname");
		if("1".equals(index)){//更改姓名
			mTv_title.setText(R.string.changename);
			// The placeholder text shown for a missing name is treated as empty, so it is never
			// prefilled as a real value.
			if(name!=null&&!"无名字".equals(name)){
				mEt_changename.setText(name);
				// Moves the cursor to the end of the prefilled text.
				mEt_changename.setSelection(name.length());
			}else{
				mEt_changename.setText("");
			}
		}else if("2".equals(index)){//更改昵称
			mTv_title.setText(R.string.changenickname);
			if(nickname!=null&&!"无昵称".equals(nickname)){
				mEt_changename.setText(nickname);
				mEt_changename.setSelection(nickname.length());
			}else{
				mEt_changename.setText("");
			}
		}else if("3".equals(index)){//更改就诊卡号
			mTv_title.setText("更改就诊卡号");
			if(name!=null&&!"".equals(name)){
				mEt_changename.setText(name);
				mEt_changename.setSelection(name.length());
			}else{
				mEt_changename.setText("");
			}
		}else if("4".equals(index)){
			mTv_title.setText("更改证件号");
			// Mode 4 also reveals the reminder text and the real-name box, which are otherwise not
			// made visible here.
			mTv_id_remind.setVisibility(View.VISIBLE);
			et_name.setVisibility(View.VISIBLE);
			mEt_changename.setHint("身份证");
			if(name!=null&&!"".equals(name)){
				mEt_changename.setText(name);
				mEt_changename.setSelection(name.length());
			}else{
				mEt_changename.setText("");
			}
		}
		setCommonBackListener(mIv_back);
		mBt_save.setVisibility(View.VISIBLE);
		mBt_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mBt_save){
			save();
		}
	}

	private void save() {
		String content = mEt_changename.getText().toString().trim();
		// Mode 2 compares against nickname with the null-safe TextUtils.equals; the others compare
		// against name, so a null name always counts as changed. Example: nickname null and empty
		// input gives TextUtils.equals(null, "") = false, so it is treated as changed.
		if((TextUtils.equals("2", index) ? !TextUtils.equals(nickname, content) : !content.equals(name))){//有更改
			if("1".equals(index)){//更改姓名
				String token = CommonUtil.getToken();
				if(token!=null&&token.length()>0){
					postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
							new ApiParams()
									.with("motherName", content)
									.with("token", token)
							,mSaveCallback);
				}else{
					showToast(R.string.wrongpara);
				}
			}else if("2".equals(index)){//更改昵称
				String token = CommonUtil.getToken();
				MothersResultInfo info = CommonUtil.getUserInfo();
				if(token!=null&&token.length()>0&&info!=null){
					// When the cached mothers data is null, no request is sent and no toast is
					// shown.
					if(info.getMothersData()!=null){
						postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
								new ApiParams()
										.with("token", token)
										.with("motherName", info.getMothersData().getMotherName())
										.with("remoteUser.remoteExtUser.nickName", content)
								,mSaveCallback);
					}
				}else{
					showToast(R.string.wrongpara);
				}
			}else if("3".equals(index)){//更改就诊卡号
				String token = CommonUtil.getToken();
				if(token!=null&&token.length()>0){
					//更改就诊卡号
					postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
							new ApiParams()
									.with("ic", mEt_changename.getText().toString().trim())
									.with("token", token)
							,mSaveCallback);
				}else{
					showToast(R.string.wrongpara);
				}
			}else if ("4".equals(index)) {
				if (mEt_changename.getText().toString().isEmpty()) {
					showToast("身份证不能为空");
				}else if(et_name.getText().toString().isEmpty()){
					showToast("姓名不能为空");
				} else {
					// Requires 18 characters: a nonzero first digit, then digits, with a last
					// character that is a digit or X/x.
					String IDCARD="^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
					boolean matches = Pattern.matches(IDCARD, mEt_changename.getText().toString());
					if (!matches) {
						showToast("身份认证格式错误");
					}else {
						String token = CommonUtil.getToken();
						if(token!=null&&token.length()>0){
							//更改证件号
							String idcard=mEt_changename.getText().toString().trim();
							//纯数字号码按数值重新格式化，末位为X时保持原样
							try {
								// An 18-digit number fits in a long (up to 19 digits) and, with
								// its nonzero first digit, prints back unchanged; one ending in X
								// throws, and the catch keeps the text as entered.
								long longnumber=Long.parseLong(idcard);
								idcard=longnumber+"";
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							postRequest("http://api.hospital.example:8686/mom/api/mother/archive/update",
									new ApiParams()
											.with("remoteUser.remoteExtUser.idCard", idcard)
											.with("motherName", et_name.getText().toString())
											.with("token", token)
									,mSaveCallback);
						}else{
							showToast(R.string.wrongpara);
						}
					}
					
				}
			}
		}else{
			showToast("未修改！");
		}
	}
	
	/***** 保存 */
	private VolleyUtil.HttpCallback mSaveCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			// Only the parsed ResultInfo decides success; the callback is shared by all four
			// modes.
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if(info.isResponseOk()){
				DialogUtil.showCommonDialog1(ChangeNameActivity.this, "提交成功", "确定", false, new CommonDialogListener() {
					
					@Override
					public void onCommonComplete(int dialogId) {
						// The values saved below are read again from the input when the dialog is
						// confirmed, not from the content that was sent.
						Intent in = new Intent();
						if("1".equals(index)){//更改姓名
							if(CommonUtil.getUserInfo()!=null&&CommonUtil.getUserInfo().getMothersData()!=null){
								CommonUtil.getUserInfo().getMothersData().setMotherName(mEt_changename.getText().toString().trim());
							}
							if(CommonUtil.getLoginInfo()!=null){
								CommonUtil.getLoginInfo().setName(mEt_changename.getText().toString().trim());
							}
							in.putExtra("name", mEt_changename.getText().toString().trim());
						}else if("2".equals(index)){//更改昵称
							if(CommonUtil.getUserInfo()!=null&&CommonUtil.getUserInfo().getMothersData()!=null){
								CommonUtil.getUserInfo().getMothersData().setNickName(mEt_changename.getText().toString().trim());
							}
							in.putExtra("nickname", mEt_changename.getText().toString().trim());
							SPUtils.put(WishCloudApplication.application, "nickName", mEt_changename.getText().toString().trim());
						}else if("3".equals(index)){//更改就诊卡号
							if(CommonUtil.getUserInfo()!=null&&CommonUtil.getUserInfo().getMothersData()!=null){
								CommonUtil.getUserInfo().getMothersData().setIc(mEt_changename.getText().toString().trim());
							}
							in.putExtra("name", mEt_changename.getText().toString().trim());
						}else if("4".equals(index)){
							if(CommonUtil.getUserInfo()!=null&&CommonUtil.getUserInfo().getMothersData()!=null){
								CommonUtil.getUserInfo().getMothersData().setIdentity(mEt_changename.getText().toString().trim());
							}
							in.putExtra("name", mEt_changename.getText().toString().trim());
						}
						// Result code 500 is what the caller receives, with the new value under
						// "name" or "nickname".
						setResult(500, in);
						finish();
					}
				}).show();
				isShowDialog = true;
			}else{
				showToast(info.getMessage());
				isShowDialog = false;
			}
		}
		
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
			isShowDialog = false;
		}
	};


}
