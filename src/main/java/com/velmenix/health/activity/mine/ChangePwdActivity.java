/*
 * Changes the login password. save() checks its inputs in a fixed order and stops at the first
 * failure with a toast. The old password is checked locally against the "pwd" value stored in
 * SPUtils and is not sent; the request carries the "mobile" username and the new password. On a
 * success response, the new password replaces the stored one, so the next change is checked
 * against it.
 */
package com.velmenix.health.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 修改密码
 */

public class ChangePwdActivity extends BaseActivity{
	/**返回**/
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	/**原密码*/
	@ViewBindHelper.ViewID(R.id.et_oldpwd)
	private EditText mEt_oldpwd;
	@ViewBindHelper.ViewID(R.id.et_newpwd)
	private EditText mEt_newpwd;
	@ViewBindHelper.ViewID(R.id.et_confirmpwd)
	private EditText mEt_confirmpwd;
	@ViewBindHelper.ViewID(R.id.bt_changepwd_save)
	private Button mBt_changepwd_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		setCommonBackListener(mIv_back);
		mTv_title.setText(R.string.changepwd);
		mBt_changepwd_save.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mBt_changepwd_save){
			save();
		}
	}
	/**
	 * 保存
	 */
	private void save() {
		String oldpwd = mEt_oldpwd.getText().toString().trim();
		String newpwd = mEt_newpwd.getText().toString().trim();
		String confirmpwd = mEt_confirmpwd.getText().toString().trim();
		String spoldpwd = SPUtils.get(ChangePwdActivity.this, "pwd", "").toString();
		String username = SPUtils.get(ChangePwdActivity.this, "mobile", "").toString();
		// The literal text "null" is rejected the same way as empty input.
		if(oldpwd == null||"null".equals(oldpwd)||oldpwd.length()==0){
			showToast("请输入原密码！");
		}else if(!oldpwd.equals(spoldpwd)){
			showToast("原密码错误！");
		}else if(newpwd == null||"null".equals(newpwd)||newpwd.length()==0){
			showToast("请输入新密码！");
		}else if(confirmpwd == null||"null".equals(confirmpwd)||confirmpwd.length()==0){
			showToast("请输入确认密码！");
		}else if(!newpwd.equals(confirmpwd)){
			showToast("新密码与确认密码不符！");
		}else if(newpwd.equals(oldpwd)){
			showToast("与原密码一样！");
		}else{
			SPUtils.put(ChangePwdActivity.this, "mobile", username);
			//修改登录密码
			postRequest("http://api.hospital.example:8686/UserPlatform/api/user/modifyPassword",
					new ApiParams()
					.with("userName", username)
					.with("newPassword", newpwd)
					.with("from","internetHospital")

					,mModifyPwdcallback);
		}
	}
	
	/**修改登录密码 */
	private VolleyUtil.HttpCallback mModifyPwdcallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if(info.isResponseOk()){
				// The new password is read from the input when the response arrives, not from the
				// value that was sent.
				SPUtils.put(ChangePwdActivity.this, "pwd", mEt_newpwd.getText().toString().trim());
				AlertDialog.Builder ad = new AlertDialog.Builder(ChangePwdActivity.this).setTitle("修改密码成功，是否关掉当前页面？")
				.setPositiveButton("是",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("否",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				// The dialog cannot be dismissed without a choice; choosing "否" only closes it and
				// keeps the page open.
				ad.setCancelable(false);
				ad.show();
			}else{
				showToast(info.getMessage());
			}
		}
		
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
		}
	};

}
