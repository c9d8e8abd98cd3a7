/*
 * Shows one knowledge article. onCreate shows the title passed in the intent and requests the
 * article by the intent's id. The callback then replaces the title with the server's subject and
 * loads the HTML body into the WebView, and the share button builds share content from that same
 * body. The body stored in introduction is the state shared between the callback and
 * getShareContent.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PregnancyKnowledgeDetailsActivity extends BaseActivity implements View.OnClickListener {

	@ViewBindHelper.ViewID(R.id.baseTitle)
	private BaseTitle baseTitle;
	@ViewBindHelper.ViewID(R.id.rightCheckenTv2)
	private CheckedTextView preKnowledgeCollcet;
	@ViewBindHelper.ViewID(R.id.WebViewContent)
	private WebView WebViewContent;
	private String tittle;
	private String introduction;
	private String id;

	private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			Log.v("link", response);
			Log.v("link", url);
			try {
				// The article sits under "data"; a missing key throws JSONException, which is only
				// printed, leaving the intent's title and an empty page.
				JSONObject data = new JSONObject(response).getJSONObject("data");
				baseTitle.getTitleTv().setText(data.getString("subject"));
				// Kept so that a later share can derive its text from the same HTML.
				introduction = data.getString("content");
				WebViewContent.loadDataWithBaseURL("http://www.hospital-portal.example:8686/mom", introduction, "text/html", "utf-8", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// Failures are only logged, and the intent's title stays shown.
			Log.v("link", url);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pregnancy_knowledge_details);
		baseTitle.getRightImageBtn().setOnClickListener(this);
		if (getIntent() != null) {
			tittle = getIntent().getStringExtra("title");
			id = getIntent().getStringExtra("title_id");
		}
		// Shown at once so that the header is not blank while the request is pending.
		baseTitle.getTitleTv().setText(tittle);
		getRequest("http://www.hospital-portal.example:8686/mom/api/hotKnowledge/findById", new ApiParams().with("hotKnowledgeId", id), callback);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rightImage:
			ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(this, "取消", getShareContent());
			shareDialogFragment.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 分享
	 */
	private ShareContent getShareContent() {
		ShareContent shareContent = new ShareContent();
		String shareUrl = "http://www.hospital-portal.example:8686/mom/api/hotKnowledge/share/" + id;
		shareContent.shareTitle = tittle;
		shareContent.titleUrl = shareUrl;
		shareContent.url = shareUrl;
		introduction = CommonTool.nullToEmpty(introduction);
		// Converts the HTML to text and then removes every whitespace character, so "<p>Hi
		// there</p>" becomes "Hithere".
		String _introduction = Html.fromHtml(introduction).toString().replaceAll("\\s", "");// 去掉html标签，制表符，空行，换行，\r

		// The share text is capped at the first 20 characters of that result; shorter text is used
		// whole.
		if (_introduction.length() > 20) {
			_introduction = _introduction.substring(0, 20);
		}
		shareContent.text = _introduction;
		shareContent.site = "互联网医院";
		shareContent.siteUrl = shareUrl;
		return shareContent;
	}

}
