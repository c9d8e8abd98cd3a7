/*
 * Shows the app's about page: an inline GET fetches the content, and the callback loads the
 * returned HTML into a WebView under a shared title bar. A failed request only shows a
 * network-error toast.
 */
package com.velmenix.health.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.VerifyResultInfo;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxscrollview.UserDefineScrollView;

public class AboutusActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;

    @ViewBindHelper.ViewID(R.id.wb_about_us)
    private WebView mWb_about_us;
    @ViewBindHelper.ViewID(R.id.set_scrollview)
    private UserDefineScrollView set_scrollview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The scroll view is used right after setContentView, so the ViewID-annotated fields must
        // already be bound here; it receives the activity's gestureDetector so its touch events
        // reach the same handler.
        set_scrollview.gestureDetector=gestureDetector;
        setCommonBackListener(mIv_back);
        mTv_title.setText(R.string.about_ours);
        mWb_about_us.getSettings().setJavaScriptEnabled(true);
        getRequest("http://www.hospital.example:8686/mom/api/about/1",
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        JsonParser jp = new JsonParser(response);
                        VerifyResultInfo retInfo = jp
                                .parse(VerifyResultInfo.class);
                        // The page body arrives in the verifyCode field. It is loaded only when
                        // the response is OK and that field is non-null; otherwise the WebView
                        // stays blank with no message.
                        if (retInfo.isResponseOk()) {
                            if (retInfo.getVerifyCode() != null) {
                                // A null base URL makes the WebView treat the markup as coming
                                // from about:blank, so relative links or images in it do not
                                // resolve against the server.
                                mWb_about_us
                                        .loadDataWithBaseURL(null, retInfo.getVerifyCode(), "text/html", "utf-8", null);
                            }

                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        showToast(R.string.prompt_net_error);
                    }
                });
    }


}
