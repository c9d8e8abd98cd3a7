/*
 * Shows a list of hospitals fetched from the TaijianZlHos endpoint and closes when the back button
 * is pressed. Views are injected through @Bind. initWeight starts the load, which calls the
 * endpoint with the user's token, parses the JSON array with Gson and fills the list. The first
 * good reply creates the adapter over datas; later ones refill datas in place and notify the
 * adapter.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ChooseHosForOrder2Adapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ChooseHosForOrder2Bean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for choosing a hospital for order2
 */
public class ChooseHosForOrder2Activity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;

    @Bind(R.id.chooseHosForOrder2Listv)
    ListView listv;

    private ChooseHosForOrder2Adapter adapter;
    /**
     * Given to the adapter and refilled in place rather than replaced, so the adapter keeps the
     * same list reference.
     */
    private List<ChooseHosForOrder2Bean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosehos_for_order2);
    }

    @Override
    public void initWeight() {
        method_ZulinHosList();
    }

    /**
     * Bound both by this annotation and by the view binder; only leftImage is handled.
     */
    @OnClick(R.id.leftImage)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                finish();
                break;
        }
    }


    public void method_ZulinHosList() {
        ApiParams params = new ApiParams();
        // The token goes as a query parameter built into the GET URL.
        params.with("token", CommonUtil.getToken());
        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.TaijianZlHos, params),
                new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(url);
                        LogUtils.e(response);
                        ArrayList<ChooseHosForOrder2Bean> tempItems = null;
                        try {
                            tempItems = getGson().fromJson(
                                    response,
                                    new TypeToken<ArrayList<ChooseHosForOrder2Bean>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // An empty array is treated like a failed parse: the list keeps its
                        // previous rows and a toast is shown.
                        if (tempItems != null && tempItems.size() > 0) {
                            if (adapter == null) {
                                datas.clear();
                                datas.addAll(tempItems);
                                adapter = new ChooseHosForOrder2Adapter(ChooseHosForOrder2Activity.this, datas);
                                listv.setAdapter(adapter);
                            } else {
                                datas.clear();
                                datas.addAll(tempItems);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast("获取失败");
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        showToast("网络异常");
                    }
                });
    }

}
