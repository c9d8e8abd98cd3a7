/*
 * Requests the user's visit cards, optionally filtered to one hospital, and lists them once the
 * server answers. Taps do something only when the caller identified itself as the registration
 * order screen. In that case the tapped card is put in a Bundle, returned under "bundle" with
 * result code 1002, and the screen closes. From any other caller the list is view-only.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.adapter.SeeDoctorCardAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.PartientCardResultInfo;
import com.velmenix.health.utils.CommonUtil;

/**
 * The user's visit cards (of "hospitalId" when given). Opened from the registration order
 * ("ClassName" OrderInfoActivity) a tapped card goes back as "cardInfo" (result 1002).
 */
public class SeeDoctorCardActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("就诊卡");
        ApiParams params = new ApiParams().with("token", CommonUtil.getToken());
        // The hospital filter is added only when the caller passed one; without it, all of the
        // user's cards are requested.
        if (getIntent().getStringExtra("hospitalId") != null) {
            params.with("hospitalId", getIntent().getStringExtra("hospitalId"));
        }
        getRequest(UrlConfig.URL_GET_PATIENER_CARD, params, new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                // Declared final so the click listener below can read the parsed cards by
                // position.
                final PartientCardResultInfo info = new JsonParser(response).parse(PartientCardResultInfo.class);
                if (!info.isResponseOk() || info.data == null) {
                    showToast(info.msg);
                    return;
                }
                // An empty list shows a placeholder text, and a non-empty one clears it.
                mContent.setText(info.data.isEmpty() ? "暂无就诊卡" : "");
                mList.setAdapter(new SeeDoctorCardAdapter(info.data, false, true));
                mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The caller check is made on every tap, reading the intent as it is at
                        // that moment.
                        if ("OrderInfoActivity".equals(getIntent().getStringExtra("ClassName"))) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardInfo", info.data.get(position));
                            // The card is nested in a Bundle inside the result intent. The caller
                            // must read "bundle" first, then "cardInfo" from it.
                            setResult(1002, new Intent().putExtra("bundle", bundle));
                            finish();
                        }
                    }
                });
            }
        });
    }
}
