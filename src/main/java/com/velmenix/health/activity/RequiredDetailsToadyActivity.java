/*
 * Article detail page for a today's must-read item. onCreate reads the article ID and category ID
 * from the intent and requests the article. On a successful response that has data, the callback
 * fills the title, the WebView body and the category-styled footer link, and marks the page as
 * loaded. The response's category ID replaces the intent's. Both the footer navigation and the
 * share dialog depend on state set by that response.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.protocol.model.ToadyMustReadDetailsResultInfo;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

/**
 * 今日必读文章详情页面
 */
public class RequiredDetailsToadyActivity extends BaseActivity implements View.OnClickListener {

	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mLeftView;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTitle;
	@ViewBindHelper.ViewID(R.id.wBContent)
	private WebView mWBContent;
	@ViewBindHelper.ViewBindInfo(viewId = R.id.llLookColumnList, methodName = "LookColumnList")
	private LinearLayout mLlLookColumnList;
	@ViewBindHelper.ViewID(R.id.requiredLogo)
	private ImageView mRequiredLogo;
	@ViewBindHelper.ViewID(R.id.requiredTitle)
	private TextView mRequiredTitle;
	@ViewBindHelper.ViewBindInfo(viewId = R.id.iv_search, methodName = "sendShared")
	private ImageView mShared;

	/**
	 * Set true only after a successful response with data; sendShared checks it because
	 * getShareContent reads info's content.
	 */
	private boolean networkIsOk = false;
	private String id;
	private String categoryId;
	private ToadyMustReadDetailsResultInfo info;
	/**
	 * Built on the first share and reused afterwards, so later title changes don't reach it.
	 */
	private ShareContent shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_required_for_details_today);
		setCommonBackListener(mLeftView);
		// The title-bar image bound to iv_search is shown with the share drawable and, through its
		// annotation, names sendShared.
		mShared.setVisibility(View.VISIBLE);
		mShared.setImageResource(R.drawable.fenxiang);
		categoryId = getIntent().getStringExtra("categoryId");
		id = getIntent().getStringExtra("ID");
		// The ID extra is appended to the path; if the extra is missing, string concatenation puts
		// the text null in the URL.
		getRequest("http://www.hospital-app.example:8686/mom/api/todayRead/content/" + id, mReadDatilsCallback);
	}

	private VolleyUtil.HttpCallback mReadDatilsCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			Log.v("link",url);
			Log.v("link",response);
			// The parse result is stored in the field even when the response is not OK, but the UI
			// is updated only when data is present.
			info = new JsonParser(response).parse(ToadyMustReadDetailsResultInfo.class);
			if (info.isResponseOk() && info.getData() != null) {
				networkIsOk = true;
				UpDataUI(info);
			}
		}

		// Errors are ignored: networkIsOk stays false, the page keeps its layout defaults and
		// sharing does nothing.
		@Override
		public void onErrorResponse(String url, VolleyError error) {

		}
	};

	private void UpDataUI(ToadyMustReadDetailsResultInfo info) {
		ToadyMustReadDetailsResultInfo.MustReadDetailData data = info.getData();
		// Overwrites the intent's category, so the footer style and LookColumnList follow the
		// server's value.
		categoryId = data.categoryId;
		// A title that is null, the literal string "null" or empty falls back to a column name for
		// categories "1" to "8". For example, category "3" with title "null" shows the feeding
		// column name, while an unlisted category leaves the title as it was.
		if (data.title == null || "null".equals(data.title) || ("").equals(data.title)) {
			switch (categoryId) {
				case "1":
					mTitle.setText("坐月子专栏");
					break;
				case "2":
					mTitle.setText("身体发育");
					break;
				case "3":
					mTitle.setText("喂养专栏");
					break;
				case "4":
					mTitle.setText("今日关注");
					break;
				case "5":
					mTitle.setText("每日早教");
					break;
				case "6":
					mTitle.setText("营养中心");
					break;
				case "7":
					mTitle.setText("亲子游戏");
					break;
				case "8":
					mTitle.setText("宝宝辅食");
					break;
			}
		} else {
			mTitle.setText(data.title);
		}
		// The server host is the base URL, so relative links and images in the article content
		// resolve against it.
		mWBContent.loadDataWithBaseURL("http://www.hospital-app.example:8686", data.content, "text/html", "utf-8", null);
		setContentStyle(data.categoryId);
	}

	/**
	 * Picks the footer link's logo, text colour and "view column" label from the category; any
	 * value outside "1" to "8" leaves the layout's defaults.
	 */
	private void setContentStyle(String categoryId) {
		switch (categoryId) {
			case "1":
				mRequiredLogo.setImageResource(R.drawable.must_yuezi);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.blue));
				mRequiredTitle.setText("查看坐月子专栏");
				break;
			case "2":
				mRequiredLogo.setImageResource(R.drawable.must_shenti);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.yellow));
				mRequiredTitle.setText("查看身体发育专栏");
				break;
			case "3":
				mRequiredLogo.setImageResource(R.drawable.must_weiyang);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.tvColor_green));
				mRequiredTitle.setText("查看喂养专栏");
				break;
			case "4":
				mRequiredLogo.setImageResource(R.drawable.must_guanzhu);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.vermilion));
				mRequiredTitle.setText("查看今日关注专栏");
				break;
			case "5":
				mRequiredLogo.setImageResource(R.drawable.must_zaojiao);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.pink));
				mRequiredTitle.setText("查看每日早教专栏");
				break;
			case "6":
				mRequiredLogo.setImageResource(R.drawable.must_yingyang);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.sapphireblue));
				mRequiredTitle.setText("查看营养中心专栏");
				break;
			case "7":
				mRequiredLogo.setImageResource(R.drawable.must_qinzi);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.purplishred));
				mRequiredTitle.setText("查看亲子游戏专栏");
				break;
			case "8":
				mRequiredLogo.setImageResource(R.drawable.must_fushi);
				mRequiredTitle.setTextColor(getResources().getColor(R.color.orang));
				mRequiredTitle.setText("查看宝宝辅食专栏");
				break;
		}
	}

	/**
	 * Named as methodName in the ViewBindInfo on mLlLookColumnList, so keep both in step when
	 * renaming. Category "1" opens ConfinementInChildbirthActivity, and every other value opens
	 * BodyGrowthActivity. Each passes the category as the ID extra, slides left and finishes this
	 * page.
	 */
	private void LookColumnList(View V) {
		Intent intent = new Intent();
		switch (categoryId) {
			case "1":
				intent.setClass(this, ConfinementInChildbirthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case "2":
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case "3":
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case "4":
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case "5":
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case "6":
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case "7":
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case "8":
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			default:
				intent.setClass(this, BodyGrowthActivity.class);
				intent.putExtra("ID", categoryId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
		}
	}

	/**
	 * Also referenced by name from the ViewBindInfo on mShared. It does nothing until a response
	 * has loaded, since the dialog content needs info.
	 */
	private void sendShared(View V) {
		if (networkIsOk) {
			ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
		}
	}

	private ShareContent getShareContent() {
		if (shareContent == null) {
			shareContent = new ShareContent();
			String shareUrl = "http://www.hospital-app.example:8686/mom/api/todayRead/share/" + id;
			// Uses the title as displayed, so the fallback column name is shared when the article
			// has no title.
			shareContent.shareTitle = mTitle.getText().toString();
			shareContent.titleUrl = shareUrl;
			shareContent.url = shareUrl;
			// Strips HTML tags and every whitespace character, then keeps at most 20 characters.
			// For example, "<p>Hi there</p>" becomes "Hithere" (7 chars, kept whole), while a
			// 35-character result is cut to its first 20.
			String strText = Html.fromHtml(CommonTool.nullToEmpty(info.getData().content)).toString().replaceAll("\\s", "");
			shareContent.text = strText.length() > 20 ? strText.substring(0, 20) : strText;
			shareContent.site = "互联网医院";
			shareContent.siteUrl = "http://www.baby-site.example/";
		}
		return shareContent;
	}
}
