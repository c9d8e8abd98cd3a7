/*
 * Shows one notice, chosen by the "noticeid" intent extra. The notice is fetched with the stored
 * token, and the content (rendered as HTML), creation time, source and subject are read from the
 * response's "data" object. On destroy, the activity broadcasts "action_refresh_activity" for any
 * registered listener.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNoticeDetailActivity extends BaseActivity{
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewBindHelper.ViewID(R.id.tv_mynoticedetail_content)
	private TextView mTv_mynoticedetail_content;
	@ViewBindHelper.ViewID(R.id.tv_mynoticedetail_time)
	private TextView mTv_mynoticedetail_time;
	@ViewBindHelper.ViewID(R.id.tv_mynoticedetail_resource)
	private TextView mTv_mynoticedetail_resource;


	private VolleyUtil.HttpCallback mNoticeDetailcallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			try {
				// If "data" is missing or is not an object, a JSONException is thrown and caught
				// below, and every view keeps its layout text.
				JSONObject data =new JSONObject(response);
				JSONObject s=data.getJSONObject("data");
				// An empty "data" object skips all view updates.
				if(s!=null&&s.length()>0){
					// get throws if a key is absent, so a missing field stops the fields that
					// follow it from being set.
					String content =s.get("content").toString();
					mTv_mynoticedetail_content.setText(Html.fromHtml(content));
					String time = s.get("createDate").toString();
					// A JSON null becomes the text "null" through toString, so it is treated like
					// an empty value and replaced with "无时间".
					if(time==null||time.length()==0||"null".equals(time)){
						time="无时间";
					}
					mTv_mynoticedetail_time.setText(time);
					String resource = s.get("createUserName").toString();
					// The source falls back to "无" in the same way, and the shown text is then
					// prefixed with "来源：".
					if(resource==null||resource.length()==0||"null".equals(resource)){
						resource="无";
					}
					mTv_mynoticedetail_resource.setText("来源："+resource);
					String title = s.get("subject").toString();
					if(title==null||title.length()==0||"null".equals(title)){

					}
					mTv_title.setText(title);
				}
			} catch (JSONException e) {
				// Parse failures are only printed, and no message is shown to the user.
				e.printStackTrace();
			}
		}
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynotice_detail);
		setCommonBackListener(mIv_back);
		// The id from the launching intent selects the detail URL, and the token is sent as a
		// request parameter.
		String noticeid=getIntent().getStringExtra("noticeid");
		String token=CommonUtil.getToken();
		if(token!=null&&token.length()>0){
			getRequest(UrlConfig.getNoticeDetailUrl(noticeid),new ApiParams().with("token",token),mNoticeDetailcallback);
		}else {
			showToast(R.string.wrongpara);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The broadcast goes out on every destroy, whether or not the notice loaded.
		Intent i=new Intent("action_refresh_activity");
		sendBroadcast(i);
	}
}
