/*
 * Fetches the user's bookings (page 1, up to 100 entries) and hands them to the row adapter. The
 * adapter receives this activity so its rows can call postApply. postApply sends the cancellation
 * for one lecture and then reloads the list after the response, so the rows match what the server
 * now holds.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.adapter.PregContextChiarAdapter2;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.PregChairResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;

/**
 * The pregnancy-school lectures the user has booked; the apply area of a row cancels the booking.
 */
public class MyPregnancyActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("我的孕妇学校");
        load();
    }

    private void load() {
        // Page and size are sent as the strings "1" and "100", so bookings past the first 100 are
        // not listed.
        getRequest(UrlConfig.getMyPregChairUrl(CommonUtil.getToken(), "1", "100"), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                PregChairResultInfo info = new JsonParser(response).parse(PregChairResultInfo.class);
                // A response without a result block is handled like a failure and only shows the
                // server's message.
                if (info.isResponseOk() && info.getPregChairResult() != null) {
                    mList.setAdapter(new PregContextChiarAdapter2(info.getPregChairResult().getPregChairResultLists(), MyPregnancyActivity.this));
                } else {
                    showToast(info.msg);
                }
            }
        });
    }

    /**
     * Called from the adapter's rows. Only chairId and the current token go into the cancel
     * request.
     */
    public void postApply(View view, String chairId, String time) {
        getRequest(UrlConfig.URL_CANCEL_APPOINT, new ApiParams().with("token", CommonUtil.getToken()).with("chairId", chairId), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                showToast(result.isResponseOk() ? "已取消预约" : result.msg);
                // The reload runs after both success and failure, and it builds a new adapter each
                // time.
                load();
            }
        });
    }
}
