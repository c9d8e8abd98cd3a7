/*
 * Posts the given ApiParams through VolleyUtil to a fixed save endpoint. It parses the response
 * text as InquirySeeDoctorDetailsResult and passes the id from that result's data to the callback.
 */
package com.velmenix.health.newaddasmvp.model;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.newaddasmvp.contract.AddJiuZhenRenZiLiaoContract;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySeeDoctorDetailsResult;

public class AddJiuZhenRenZiLiaoModel implements AddJiuZhenRenZiLiaoContract.Model {


    @Override
    public void addJiuZhenRen(final CallBack callBack, ApiParams apiParams, FragmentActivity fragmentActivity) {
        VolleyUtil.post("http://www.hospital-api.example:8686/doctor/api/patients/save", apiParams, fragmentActivity, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String link, String response) {
                // Logs the request link and the raw response text at verbose level under the tag
                // "link".
                Log.v("link", link);
                Log.v("link", response);
                InquirySeeDoctorDetailsResult result = new JsonParser(response).parse(InquirySeeDoctorDetailsResult.class);
                // The callback runs only when parsing gives a non-null result whose isResponseOk()
                // is true. The error handler below leaves it uncalled.
                if (result != null && result.isResponseOk()) {
                    // The id is delivered as an Object, so the receiver must cast it to the id's
                    // actual type.
                    callBack.callBack(result.data.id);
                }
            }

            @Override
            public void onErrorResponse(String link, VolleyError error) {

            }
        });
    }
}
