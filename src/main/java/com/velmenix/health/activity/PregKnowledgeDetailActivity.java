/*
 * Shows one pregnancy knowledge article and lets the user collect or share it. onCreate reads the
 * title, id and summary from the launching intent and requests the detail. The detail callback
 * fills in the title, the HTML description and the attachment list, and sets the collect state.
 * The int field index holds that state for the collect click handler and both collect callbacks: 0
 * until the detail arrives, 1 when collected, 2 when not. Sharing builds its content once from the
 * shown title and the intent summary.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.PregKnowDtListAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.PregKnowledgeDetailResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.velmenix.health.widget.webview.TitleWebView;

import java.util.List;

public class PregKnowledgeDetailActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_Back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_Title;
    @ViewBindHelper.ViewID(R.id.wv_description)
    private TitleWebView mWv_Description;
    @ViewBindHelper.ViewID(R.id.iv_collect)
    private ImageView mCb_collect;

    /**
     * The annotation names share as this view's click method, so renaming share(View) needs this
     * value changed too.
     */
    @ViewBindHelper.ViewBindInfo(viewId = R.id.shareIv, methodName = "share")
    private ImageView shareIv;
    @ViewBindHelper.ViewID(R.id.lv_attchs)
    private ListView mLv_Attachs;

    private String mToken;
    /**
     * Holds the attachments from the last detail response; it stays null until a response with
     * attachments arrives.
     */
    private List<PregKnowledgeDetailResultInfo.PregDetailKnowledgeResult.PregKnowledgeAttachs> KnowledgeAttachsList;
    private String id;
    private String summary;
    /**
     * 0 until the detail loads, 1 when collected (a click removes), 2 when not collected (a click
     * creates); clicks do nothing while it is 0.
     */
    private int index = 0;

    /**
     * Built on the first share and reused after that.
     */
    private ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preg_knowledge_detail);

        setCommonBackListener(mIv_Back);

        // This extra's key comes from a string resource, while title and id use literal keys.
        summary = getIntent().getStringExtra(getString(R.string.summary));

        mTv_Title.setText(getIntent().getStringExtra("title"));
        id = getIntent().getStringExtra("id");
        mCb_collect.setVisibility(View.VISIBLE);
        // The detail request runs asynchronously, so the collect listener below is in place before
        // any response can change index.
        setDatas(id);
        mCb_collect.setOnClickListener(new View.OnClickListener() {//收藏，取消收藏逻辑

            @Override
            public void onClick(View v) {
                // While the detail is still loading, index is 0 and neither branch runs.
                if (index == 1) {
                    getRequest("http://www.hospital-app.example:8686/mom" + "/api"
                                    + "/collection/remove",
                            new ApiParams().with("recordId", id).with(
                                    "token", CommonUtil.getToken()),
                            mycollectremoveknowledgecallback);
                } else if (index == 2) {
                    // The create request is sent only when getToken() returns non-null; otherwise
                    // the click does nothing.
                    if (getToken() != null) {
                        getRequest("http://www.hospital-app.example:8686/mom" + "/api"
                                        + "/collection/create",
                                new ApiParams().with("recordId", id)
                                        .with("module", "knowledge")
                                        .with("token", CommonUtil.getToken()),
                                mycollectknowledgecallback);
                    }
                }
            }
        });
        shareIv.setVisibility(View.VISIBLE);
    }

    private void setDatas(String id) {

        mToken = CommonUtil.getToken();
        getRequest(UrlConfig.getPregKnowledgeDetailUrl(id),
                new ApiParams().with("token", mToken), mApplyCallback);
    }

    private final VolleyUtil.HttpCallback mycollectremoveknowledgecallback = new VolleyUtil.HttpCallback() {//取消收藏知识详情接口返回信息

        @Override
        public void onResponse(String url, String str) {
            Log.v("link", url);
            ResultInfo result = new JsonParser(str).parse(ResultInfo.class);
            // On a response that is not OK nothing changes and index stays 1, so the next click
            // sends the remove request again.
            if (result.isResponseOk()) {
                mCb_collect.setBackgroundResource(R.drawable.ic_collect);
                showToast("取消收藏成功！");
                // The same action is broadcast after both a successful add and a successful
                // remove, so its receivers hear of either change.
                Intent intent = new Intent("action_finsih_knowledge_activity");
                sendBroadcast(intent);
                // Switching to 2 makes the next click send a create request.
                index = 2;
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            showToast(R.string.prompt_net_error);
        }
    };


    private final VolleyUtil.HttpCallback mycollectknowledgecallback = new VolleyUtil.HttpCallback() {//收藏知识详情接口返回信息

        @Override
        public void onResponse(String url, String str) {
            ResultInfo result = new JsonParser(str).parse(ResultInfo.class);
            if (result.isResponseOk()) {

                mCb_collect.setBackgroundResource(R.drawable.ic_collected);
                Intent intent = new Intent("action_finsih_knowledge_activity");
                sendBroadcast(intent);
                showToast("添加收藏成功！");
                // Switching to 1 makes the next click send a remove request.
                index = 1;

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            showToast(R.string.prompt_net_error);
        }
    };

    private final VolleyUtil.HttpCallback mApplyCallback = new VolleyUtil.HttpCallback() {//知识详情接口返回信息

        @Override
        public void onResponse(String url, String str) {
            Log.v("link", str);
            PregKnowledgeDetailResultInfo result = new JsonParser(str)
                    .parse(PregKnowledgeDetailResultInfo.class);
            // If the response is not OK, the intent title stays and index stays 0, so collect
            // clicks keep doing nothing.
            if (result.isResponseOk()) {

                initView(result.getPregDetailKnowledgeResult());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            showToast(R.string.prompt_net_error);
        }
    };

    private void initView(PregKnowledgeDetailResultInfo.PregDetailKnowledgeResult pregDetailKnowledgeResult) {
        // The server subject replaces the intent title; getShareContent reads this text if sharing
        // happens afterwards.
        mTv_Title.setText(pregDetailKnowledgeResult.getSubject());
        // 收藏状态
        if (pregDetailKnowledgeResult.isCollected()) {
            mCb_collect.setBackgroundResource(R.drawable.ic_collected);
            index = 1;

        } else {
            mCb_collect.setBackgroundResource(R.drawable.ic_collect);
            index = 2;
        }
        if (!TextUtils.isEmpty(pregDetailKnowledgeResult.getDescription())) {
            mWv_Description.getSettings().setSupportZoom(true);
            // The detail URL for this id serves as the base URL, against which relative links and
            // images in the HTML resolve.
            mWv_Description.loadDataWithBaseURL(UrlConfig.getPregApplyDetailUrl(id),
                    pregDetailKnowledgeResult.getDescription(), "text/html", "utf-8", null);
            // A color value of 0 is fully transparent, so the page shows through to the layout
            // behind the web view.
            mWv_Description.setBackgroundColor(0);// 去掉背景色
        }
        // 附件列表(如果有)
        if (pregDetailKnowledgeResult.getKnowledgeAttachsList() != null) {
            mLv_Attachs.setVisibility(View.VISIBLE);
            KnowledgeAttachsList = pregDetailKnowledgeResult
                    .getKnowledgeAttachsList();

            PregKnowDtListAdapter plAdapter = new PregKnowDtListAdapter(
                    KnowledgeAttachsList);
            mLv_Attachs.setAdapter(plAdapter);

        }

    }

    public void share(View view) {
        ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
    }

    private ShareContent getShareContent() {
        // Because the content is built only once, sharing before the detail loads fixes the intent
        // title, and later title changes are not picked up.
        if (shareContent == null) {
            shareContent = new ShareContent();
            String shareUrl =
                    "http://www.hospital-app.example:8686/mom/api/knowledge/share/" + id;
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;

            // Removes every whitespace character, not only the ends: " Week 12 diet " becomes
            // "Week12diet". An empty result falls back to the fixed default title.
            String filteredText = mTv_Title.getText().toString().trim()
                .replaceAll("\\s", "");
            shareContent.shareTitle = TextUtils.isEmpty(filteredText) ? "国内首个与医院深度整合的孕幼移动服务平台" : filteredText;

            // Overwrites the field with the whitespace-free text, so the summary stays stripped
            // for the rest of the activity's life.
            summary = summary.replaceAll("\\s", "");
            shareContent.text = summary;
            shareContent.site = "互联网医院";
            shareContent.siteUrl = shareUrl;
        }
        return shareContent;
    }

}
