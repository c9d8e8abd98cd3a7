/*
 * Shows one encyclopedia article, taken from the "id" intent extra, in a WebView and lets a
 * logged-in user add it to or remove it from their collection and share it. Each resume fetches
 * the article detail, with the session token when one exists. The response callback stores the
 * HTML content and the collected flag, then sets index to 1 or 2. The collect button reads index
 * to choose between the remove and create requests, and their callbacks swap the icon, flip index
 * and broadcast an action. Sharing builds its content once from the title, id and the last loaded
 * introduction.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeDetailActivity extends BaseActivity {

	@ViewBindHelper.ViewID(R.id.kenowledge_detail_WebView)
	private WebView wb;

	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView leftImage;

	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView tv_title;

	@ViewBindHelper.ViewID(R.id.iv_collect)
	private ImageView iv_collect;

	@ViewBindHelper.ViewBindInfo(methodName = "share", viewId = R.id.shareIv)
	private ImageView shareIv;

	private String id;
	private String tittle;
	private boolean isCollect = false;
	private String introduction;
	/**
	 * Collect toggle state: 0 until the first detail response, so clicks send nothing; 1 means
	 * collected and the next click removes; 2 means not collected and the next click creates.
	 */
	private int index = 0;
	/**
	 * Cached after the first share, so later reloads of the article keep the first share text.
	 */
	private ShareContent shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_detail);

		if (getIntent() != null) {
			tittle = getIntent().getStringExtra("tittle");
			id = getIntent().getStringExtra("id");
		}
		tv_title.setText(tittle);
		iv_collect.setVisibility(View.VISIBLE);
		iv_collect.setBackgroundResource(R.drawable.ic_collect);
		iv_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without a token the user is sent to phone login and no collection request is
				// made.
				if (CommonUtil.getToken() == null) {
					launchActivity(InputPhoneActivity.class);
				} else {
					if (index == 1) {
						getRequest("http://www.hospital.example:8686/mom/api/collection/remove", new ApiParams().with("recordId", id).with("token", CommonUtil.getToken()), mycollectremoveknowledgecallback);
					} else if (index == 2) {
						getRequest("http://www.hospital.example:8686/mom/api/collection/create", new ApiParams().with("recordId", id).with("module", "cyclopedia").with("token", CommonUtil.getToken()), mycollectknowledgecallback);
					}
				}
			}
		});
		setCommonBackListener(leftImage);
		// Enabled so that scripts inside the server-supplied HTML can run.
		wb.getSettings().setJavaScriptEnabled(true);
		shareIv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from login fetches again with the new token and
		// refreshes the collected state.
		if (CommonUtil.getToken() == null) {
			getRequest(UrlConfig.Knowledge_Wikipedia_Class_Details + id, callback);
		} else {
			getRequest(UrlConfig.Knowledge_Wikipedia_Class_Details + id, new ApiParams().with("token", CommonUtil.getToken()), callback);
		}

	}

	private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			Log.v("link", url);
		}

		@Override
		public void onResponse(String url, String response) {
			Log.v("link", response);
			Log.v("link", url);
			try {
				// Expects a "data" object with "content" and "isCollected"; a missing key throws
				// JSONException, which is only printed, leaving index and the page as they were.
				JSONObject jObjectData = new JSONObject(response).getJSONObject("data");
				introduction = jObjectData.getString("content");
				isCollect = jObjectData.getBoolean("isCollected");
				if (isCollect) {
					iv_collect.setBackgroundResource(R.drawable.ic_collected);
					index = 1;
				} else {
					iv_collect.setBackgroundResource(R.drawable.ic_collect);
					index = 2;
				}
				// Null base and history URLs: the HTML string is rendered on its own.
				wb.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private final VolleyUtil.HttpCallback mycollectremoveknowledgecallback = new VolleyUtil.HttpCallback() {

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
		}

		@Override
		public void onResponse(String url, String response) {
			// Only an OK result changes state; a failed result leaves icon and index unchanged and
			// shows no toast.
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if (info.isResponseOk()) {
				iv_collect.setBackgroundResource(R.drawable.ic_collect);
				/** Toast提示信息 */
				showToast("取消收藏成功！");
				// The same action is broadcast after both remove and create, so any registered
				// receiver can react to the collection change.
				Intent intent = new Intent("action_finsih_knowledge_activity");
				sendBroadcast(intent);
				// The next click on the collect icon will create the collection again.
				index = 2;
			}
		}
	};

	private final VolleyUtil.HttpCallback mycollectknowledgecallback = new VolleyUtil.HttpCallback() {

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast(R.string.prompt_net_error);
		}

		@Override
		public void onResponse(String url, String response) {
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if (info.isResponseOk()) {
				iv_collect.setBackgroundResource(R.drawable.ic_collected);
				Intent intent = new Intent("action_finsih_knowledge_activity");
				sendBroadcast(intent);
				showToast("添加收藏成功！");
				index = 1;
			}
		}
	};

	/**
	 * Bound to shareIv through the ViewBindInfo annotation rather than a listener set in onCreate.
	 */
	public void share(View view) {
		ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
	}

	private ShareContent getShareContent() {
		if (shareContent == null) {
			shareContent = new ShareContent();
			String shareUrl = UrlConfig.ShareCyclopedia + id;
			shareContent.shareTitle = tittle;
			shareContent.titleUrl = shareUrl;
			shareContent.url = shareUrl;
			// The HTML becomes plain text with every whitespace character removed, then is cut to
			// 20 characters: a 16-character result is kept whole, and a 35-character one keeps
			// characters 0 to 19.
			String shareText = Html.fromHtml(CommonTool.nullToEmpty(introduction)).toString().replaceAll("\\s", "");
			shareContent.text = shareText.length() > 20 ? shareText.substring(0, 20) : shareText;
			shareContent.site = "互联网医院";
			shareContent.siteUrl = "http://www.share.example/";
		}
		return shareContent;
	}
}
