/*
 * Shows the HTML description of one service unit picked in the list screen. onCreate takes the
 * title and unitsId from the intent extras "TOP_TITLE" and "unitsId". initDatas asks UrlConfig's
 * unit description URL with that unitsId. The callback takes the "description" string out of the
 * nested "data" object and loads it into the WebView.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.ViewBindHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesSummaryActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.iv_common_back)
    private ImageView iv_common_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView tv_title;
    @ViewBindHelper.ViewID(R.id.services_sum_wb)
    private WebView services_sum_wb;
    public String url;
    public String unitsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_summary);
        iv_common_back.setVisibility(View.VISIBLE);
        setCommonBackListener(iv_common_back);
        String _topName = getIntent().getStringExtra("TOP_TITLE");
        // This is null if the screen was started without the extra, and it is then sent unchanged
        // in the request.
        unitsId = getIntent().getStringExtra("unitsId");

        tv_title.setText(_topName);

        initDatas();
    }

    private void initDatas() {
        // 获取URL
        url = UrlConfig.getFindUnitsDesciqation();
        // The response is handled by the callback field below, which is built along with the
        // activity, so it is ready before this call.
        getRequest(url, new ApiParams().with("unitsId", unitsId), callback);


    }
    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link",response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If "data" is not an object or "description" is missing, a JSONException is
                // thrown and caught, and the WebView stays empty.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                String introduction = jsonObject1.getString("description");
                // With a null base URL, relative links inside the description have no site to
                // resolve against.
                services_sum_wb.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };
}
