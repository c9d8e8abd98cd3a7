/*
 * Shows one must-read article. onCreate requests it by the intent's "ID", and the callback parses
 * the result. Only when the result is ok and has data does it fill the title, the HTML body and a
 * footer link styled by category. info and networkIsOk, set together in the callback, gate
 * sharing. categoryId is first taken from the intent and is replaced by the article's own category
 * before the footer opens its column list. Share content is built once and then reused.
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
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PregnantReadDetailsResultInfo;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

/**
 * @ClassName: PregnantReadDetailsActivity
 * @Description: 孕育必读详情页面
 * 
 */
public class PregnantReadDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mLeftView;
	@ViewBindHelper.ViewID(R.id.wBContent)
	private WebView mWBContent;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTitle;// 标题、标题的属性
	@ViewBindHelper.ViewID(R.id.requiredTitle)
	private TextView mRequiredTitle;
	@ViewBindHelper.ViewID(R.id.requiredLogo)
	private ImageView mRequiredLogo;
	/**
	 * The annotation names sendShared as the click handler for this share icon.
	 */
	@ViewBindHelper.ViewBindInfo(viewId = R.id.iv_search, methodName = "sendShared")
	private ImageView mShared;
	/**
	 * The annotation names LookColumnList as the handler for taps on this footer.
	 */
	@ViewBindHelper.ViewBindInfo(viewId = R.id.llLookColumnList, methodName = "LookColumnList")
	private LinearLayout mLlLookColumnList;
	// 根据网络是否连接判断是否可以点击分享
	private boolean networkIsOk = false;
	/**
	 * info and networkIsOk are set only after a successful response with data; until then sharing
	 * does nothing.
	 */
	private PregnantReadDetailsResultInfo info;
	private String categoryId;
	private ShareContent shareContent;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_required_for_details_today);
		setCommonBackListener(mLeftView);
		mShared.setVisibility(View.VISIBLE);
		mShared.setImageResource(R.drawable.fenxiang);
		categoryId = getIntent().getStringExtra("categoryId");
		id = getIntent().getStringExtra("ID");
		getRequest(UrlConfig.PregnantReadDetail + id, mReadDatilsCallback);
	}

	// 孕育必读请求回调
	private VolleyUtil.HttpCallback mReadDatilsCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			Log.v("link", url);
			Log.v("link", response);
			// The parsed result is kept in the field so that getShareContent can read the body
			// later.
			info = new JsonParser(response)
					.parse(PregnantReadDetailsResultInfo.class);
			// A non-ok result or missing data leaves the page unfilled and sharing disabled,
			// without any message.
			if (info.isResponseOk()) {
				if (info.getData() != null) {
					networkIsOk = true;
					UpDataUI(info);
				}
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// Only transport failures show a toast; the page stays empty.
			showToast("网络异常");
		}
	};

	/**
	 * 更新UI
	 * 
	 * @param info
	 */
	private void UpDataUI(PregnantReadDetailsResultInfo info) {
		PregnantReadDetailsResultInfo.MustReadDetailData data = info.getData();
		// The server's category overrides the one from the intent, so the footer link and the
		// fallback title follow the article.
		categoryId = data.categoryId;
		// 设置title

		if (data.title == null || "null".equals(data.title)
				|| "".equals(data.title)) {
			// Reached when the title is null, empty or the literal text "null". Categories "1" to
			// "7" get a fixed heading, and any other category keeps the layout's default text.
			switch (categoryId) {
			case "1":
				mTitle.setText("关爱提醒");
				break;
			case "2":
				mTitle.setText("宝宝发育");
				break;
			case "3":
				mTitle.setText("妈妈变化");
				break;
			case "4":
				mTitle.setText("今日胎教");
				break;
			case "5":
				mTitle.setText("营养课堂");
				break;
			case "6":
				mTitle.setText("宝爸须知");
				break;
			case "7":
				mTitle.setText("辟谣");
				break;
			default:
				break;
			}
		} else {
			mTitle.setText(data.title);
		}
		// The HTML body is resolved against this base URL, so its relative links and images load
		// from that host.
		mWBContent.loadDataWithBaseURL("http://www.app-content.example:8686",
				data.content, "text/html", "utf-8", null);
		// 根据categoryID设置标头、背景及按钮图片
		setContentStyle(data.categoryId);
	}

	/**
	 * Picks the footer icon, text colour and caption for categories "1" to "7"; any other value
	 * leaves the layout defaults.
	 */
	private void setContentStyle(String categoryId) {
		switch (categoryId) {
		case "1":
			mRequiredLogo.setImageResource(R.drawable.icon_care_for);
			mRequiredTitle
					.setTextColor(getResources().getColor(R.color.vermilion));
			mRequiredTitle.setText("查看关爱提醒专栏");
			break;
		case "2":
			mRequiredLogo.setImageResource(R.drawable.icon_baby);
			mRequiredTitle.setTextColor(getResources().getColor(R.color.yellow));
			mRequiredTitle.setText("查看宝宝发育专栏");
			break;
		case "3":
			mRequiredLogo.setImageResource(R.drawable.icon_mom);
			mRequiredTitle.setTextColor(getResources().getColor(R.color.pink));
			mRequiredTitle.setText("查看妈妈变化专栏");
			break;
		case "4":
			mRequiredLogo.setImageResource(R.drawable.icon_everyday);
			mRequiredTitle
					.setTextColor(getResources().getColor(R.color.sapphireblue));
			mRequiredTitle.setText("查看今日胎教专栏");
			break;
		case "5":
			mRequiredLogo.setImageResource(R.drawable.icon_nutrition);
			mRequiredTitle.setTextColor(getResources().getColor(R.color.green));
			mRequiredTitle.setText("查看营养课堂专栏");
			break;
		case "6":
			mRequiredLogo.setImageResource(R.drawable.icon_dad);
			mRequiredTitle
					.setTextColor(getResources().getColor(R.color.sapphireblue));
			mRequiredTitle.setText("查看宝爸须知专栏");
			break;
		case "7":
			mRequiredLogo.setImageResource(R.drawable.icon_rumor);
			mRequiredTitle
					.setTextColor(getResources().getColor(R.color.purplishred));
			mRequiredTitle.setText("查看辟谣专栏");
			break;
		}
	}

	/**
	 * 查看更多此专栏
	 */
	private void LookColumnList(View view) {
		Intent intent = new Intent();
		// Opens the column list for the current category and finishes this page, so pressing back
		// there does not return here.
		intent.setClass(this, BabyGrowthActivity.class);
		intent.putExtra("ID", categoryId);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	/**
	 * 分享文章
	 */
	private void sendShared(View view) {
		// Ignored until the article has loaded.
		if(networkIsOk){
			ShareDialogFragment shareDialogFragment = ShareDialogFragment
					.newInstance(this, "取消", getShareContent());
			shareDialogFragment.show();
		}
	}
	/**
	 * 分享
	 */
	private ShareContent getShareContent() {
		// 执行分享 // 分享标题 // 分享连接 // 文本内容 // 所在站点 // 所在站点链接 text - 分享内容 site - 分享的站点
		// titleUrl - 可选项，标题的超链接 siteUrl - 可选项，用来覆盖site的url
		if(shareContent == null){
			// Built from the heading as shown at the first share, then reused for every later
			// share.
			shareContent = new ShareContent();
			String shareUrl = UrlConfig.PregnantReadDetailShared  + id;
			shareContent.shareTitle = mTitle.getText().toString();// 分享标题
			shareContent.titleUrl = shareUrl;
			shareContent.url = shareUrl;
			// info is non-null here because sharing is allowed only after a successful response.
			// The HTML is converted to text and all whitespace is removed, so "<p>Eat well</p>"
			// gives "Eatwell", which is then cut to 20 characters.
			String _introduction = Html.fromHtml(
					CommonTool.nullToEmpty(info.getData().content)).toString()
					.replaceAll("\\s", "");// 去掉html标签，制表符，空行，换行，\r
			if (_introduction.length() > 20) {
				_introduction = _introduction.substring(0, 20);
			}
			shareContent.text = _introduction;
			shareContent.site = "互联网医院";
			shareContent.siteUrl = "http://www.app-home.example/";
		}
		return shareContent;
	}

}
