/*
 * Shows the service agreement. onCreate sets the heading, enables JavaScript on the WebView and
 * requests the agreement text, and the callback loads the returned HTML into the WebView.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.VerifyResultInfo;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 服务协议
 */
public class ProtocolActivity extends BaseActivity {
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewBindHelper.ViewID(R.id.tv_protocol)
	private WebView mTv_protocol;
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;// 返回键
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		mTv_title.setText(getText(R.string.protocol));//设置标题
		setCommonBackListener(mIv_back);
		WebSettings setting = mTv_protocol.getSettings();
		// JavaScript is switched on before any content is loaded, so scripts in the returned page
		// can run.
		setting.setJavaScriptEnabled(true);
		getRequest("http://www.hospital-portal.example:8686/mom/api/about/2", mProtocolcallback);
	}

	/*
	 * 服务协议请求回调
	 */
	private VolleyUtil.HttpCallback mProtocolcallback = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			// The agreement's HTML is carried in the parsed result and read through getVerifyCode.
			VerifyResultInfo info = new JsonParser(response)
					.parse(VerifyResultInfo.class);
			if (info.isResponseOk()) {
				if (info.getVerifyCode() != null) {
					// Loaded only for an ok result with non-null content. With a null base URL,
					// relative links in the HTML have no host to resolve against.
					mTv_protocol.loadDataWithBaseURL(null, info.getVerifyCode(), "text/html", "utf-8", null);
				}
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// Network failures leave the page blank and show an error toast.
			showToast(R.string.prompt_net_error);
		}
	};
	
	
}
