/*
 * Shows one hot-knowledge article in a WebView and lets the user share it or toggle it as a
 * favourite. The article id and a provisional title come from the intent; onResume fetches the
 * article on every resume, and the shared callback stores the parsed bean in data, showing the
 * subject, the HTML content and the favourite icon. Sharing and favourite clicks do nothing until
 * data holds a loaded article, and a successful create or remove request flips data.data.collected
 * together with the icon, so the next click sends the opposite request.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.HotKnowledgeDetailBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class HotKnowledgeDetailActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView leftImage;//返回
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView tv_title;//文章标题

    @ViewBindHelper.ViewID(R.id.hot_kenowledge_detail_WebView)
    private WebView wb;//文章网页

    @ViewBindHelper.ViewID(R.id.iv_collect)
    private ImageView IvCollect;//收藏
    /**
     * The annotation names hotKnowledgeShare as this view's click method, so renaming that method
     * requires changing this string too.
     */
    @ViewBindHelper.ViewBindInfo(viewId = R.id.shareIv, methodName = "hotKnowledgeShare")
    private ImageView shareIv;//分享
    /**
     * Intent title shown until the reply arrives; it stays the share title even after the page
     * shows the fetched subject.
     */
    private String tittle;
    /**
     * Article id used for the fetch, both favourite requests and the share URL.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_knowledge_detail);

        if (getIntent() != null) {
            tittle = getIntent().getStringExtra("title");
            id = getIntent().getStringExtra("title_id");
        }
        tv_title.setText(tittle);
        setCommonBackListener(leftImage);
        // Scripts inside the loaded article HTML run only because of this setting.
        wb.getSettings().setJavaScriptEnabled(true);//支持JS事件
        shareIv.setVisibility(View.VISIBLE);
        IvCollect.setVisibility(View.VISIBLE);
        IvCollect.setOnClickListener(this);
    }

    /**
     * Shared by every onResume fetch, so each reply replaces data; errors are only logged, leaving
     * the previous data and page in place.
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            Log.v("link", url);
            data = WishCloudApplication.getInstance().getGson().fromJson(response, HotKnowledgeDetailBean.class);
            if (data != null && data.data != null) {
                tv_title.setText(data.data.subject);

                wb.loadDataWithBaseURL("http://www.hospital-portal.example:8686/mom", data.data.content, "text/html", "utf-8", null);
                //判断是否收藏
                if (data.data.collected) {
                    IvCollect.setImageResource(R.drawable.ic_collected);//收藏
                } else {
                    IvCollect.setImageResource(R.drawable.ic_collect);//未收藏
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Log.v("link", url);
        }
    };
    private HotKnowledgeDetailBean data;

    /**
     * Fetching here rather than in onCreate refreshes the favourite state whenever the user comes
     * back, for example from the login screen; the token is sent only when one exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApiParams params = new ApiParams();
        if (CommonUtil.getToken() != null) {
            params.with("token", getToken());
        }
        params.with("hotKnowledgeId", id);
        getRequest("http://www.hospital-portal.example:8686/mom/api/hotKnowledge/findById", params, callback);
    }


    public void hotKnowledgeShare(View view) {
        if (data != null && data.data != null) {
            ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
        }

    }

    /**
     * Built once on the first share and reused afterwards, so later shares keep the text taken
     * from the content loaded at that time.
     */
    private ShareContent shareContent;

    private ShareContent getShareContent() {
        if (shareContent == null) {
            shareContent = new ShareContent();

            String shareUrl = "http://www.hospital-portal.example:8686/mom/api/hotKnowledge/share/" + id;
            shareContent.shareTitle = tittle;
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;

            // 分享摘要取正文纯文本的前20个字符
            String text = Html.fromHtml(CommonTool.nullToEmpty(data.data.content)).toString().trim().replaceAll("\\s", "");
            // For example, content <p>Hi  there</p> becomes Hithere after tag stripping and
            // removal of all whitespace, which is short enough to keep whole; a 25-character
            // result is cut to its first 20 characters.
            shareContent.text = text.length() > 20 ? text.substring(0, 20) : text;
            shareContent.text = shareContent.text.trim();//去除首尾空格
            shareContent.site = "互联网医院";
            shareContent.siteUrl = shareUrl;

        }
        return shareContent;
    }

    /**
     * A click on the favourite icon without a token opens the phone login screen instead; with a
     * token it sends remove or create according to the current collected flag, and does nothing
     * while no article is loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                if (CommonUtil.getToken() == null) {//说明未登陆
                    launchActivity(InputPhoneActivity.class);
                    return;
                } else {//已登陆
                    if (data != null && data.data != null) {
                        if (data.data.collected) {//取消收藏
                            RemovCollectionConsult();
                        } else {
                            CollectionConsult();//收藏
                        }

                    }
                }
                break;
        }
    }

    /**
     * 收藏
     */
    private void CollectionConsult() {
        // Sends the token, the record id and the module name hotKnowledge; the flag and icon
        // change only on status 200, and otherwise the server's msg is shown.
        ApiParams collecparams = new ApiParams();
        collecparams.with("token", getToken());
        collecparams.with("recordId", id);
        collecparams.with("module", "hotKnowledge");
        getRequest("http://www.hospital-portal.example:8686/mom/api/collection/create", collecparams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

                try {
                    JSONObject dataJson = new JSONObject(response);
                    // Reading status through toString matches both a numeric 200 and the string
                    // "200".
                    String statusValue = dataJson.get("status").toString();
                    if ("200".equals(statusValue)) {
                        showToast("收藏成功");
                        data.data.collected = true;
                        IvCollect.setImageResource(R.drawable.ic_collected);//收藏
                    } else {
                        // A reply without msg throws JSONException here, which the catch below
                        // only prints.
                        String msg = dataJson.get("msg").toString();
                        if (msg != null) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Transport errors are ignored, leaving the flag and icon as they were.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * 取消收藏
     */
    private void RemovCollectionConsult() {
        // Unlike creation, removal sends no module, only the token and record id; success clears
        // the flag and restores the empty icon.
        ApiParams collecparams = new ApiParams();
        collecparams.with("token", getToken());
        collecparams.with("recordId", id);
        getRequest("http://www.hospital-portal.example:8686/mom/api/collection/remove", collecparams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

                try {
                    JSONObject dataJson = new JSONObject(response);
                    String statusValue = dataJson.get("status").toString();
                    if ("200".equals(statusValue)) {
                        showToast("已取消收藏");
                        data.data.collected = false;
                        IvCollect.setImageResource(R.drawable.ic_collect);//未收藏
                    } else {
                        String msg = dataJson.get("msg").toString();
                        if (msg != null) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }
}
