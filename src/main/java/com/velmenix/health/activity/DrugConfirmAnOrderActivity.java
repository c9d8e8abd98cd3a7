package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.DrugCreateOrderAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DrugOrderSaveBean;
import com.velmenix.health.protocol.model.PrescriptionData;
import com.velmenix.health.protocol.model.PrescriptionResultInfo;
import com.velmenix.health.protocol.model.RecipeMedicinesData;
import com.velmenix.health.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms a prescription order at the chosen pharmacy: the pharmacy ("pharmacyName",
 * "pharmacyPhone") and the prescribed medicines (Constant.KEY_RESPONSE). Submitting saves the
 * order (unpaid) and opens its payment, as the my-orders list does.
 */
public class DrugConfirmAnOrderActivity extends SimpleContentActivity {

    private final List<RecipeMedicinesData> medicines = new ArrayList<>();
    private String recipeId;
    private double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        mTitle.setText("确认订单");
        PrescriptionResultInfo prescription = WishCloudApplication.getInstance().getGson()
                .fromJson(extras.getString(Constant.KEY_RESPONSE), PrescriptionResultInfo.class);
        for (int i = 0; prescription != null && prescription.data != null && i < prescription.data.size(); i++) {
            PrescriptionData data = prescription.data.get(i);
            recipeId = data.recipeId;
            for (RecipeMedicinesData medicine : data.recipeMedicines) {
                medicines.add(medicine);
                amount += Double.parseDouble(medicine.hospitalMedicine.price) * Integer.parseInt(medicine.quantity);
            }
        }
        mContent.setText(extras.getString("pharmacyName") + "\n" + extras.getString("pharmacyPhone")
                + "\n合计：" + String.format("%.2f", amount) + "元");
        mList.setAdapter(new DrugCreateOrderAdapter(medicines));
        mButton.setText("提交订单");
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrder(extras);
            }
        });
    }

    /** Pick-up prescriptions ("SELF_PICKUP") are fetched at the pharmacy (353), the others delivered (350). */
    private void saveOrder(Bundle extras) {
        final String module = "SELF_PICKUP".equals(extras.getString("processType")) ? "353" : "350";
        StringBuilder names = new StringBuilder();
        for (RecipeMedicinesData medicine : medicines) {
            names.append(names.length() > 0 ? "," : "").append(medicine.hospitalMedicine.medicinePublic.normalName);
        }
        JSONObject ext = new JSONObject();
        try {
            ext.put("medicineName", names.toString());
            ext.put("pharmacyId", extras.getString("pharmacyId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with(getString(R.string.orderItems0_quantity), 1);
        params.with(getString(R.string.orderItems0_recordId), recipeId);
        params.with(getString(R.string.orderItems0_price), amount);
        params.with("orderItems0_ext", ext.toString());
        params.with(getString(R.string.amount), amount);
        params.with(getString(R.string.module), module);
        params.with(getString(R.string.currency), "RMB");
        params.with("pharmacyName", extras.getString("pharmacyName"));
        postRequest(UrlConfig.OrderSave, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                DrugOrderSaveBean saveBean = WishCloudApplication.getInstance().getGson().fromJson(response, DrugOrderSaveBean.class);
                if (saveBean == null || !saveBean.isResponseOk() || saveBean.data == null) {
                    showToast(saveBean == null || TextUtils.isEmpty(saveBean.msg) ? "订单创建失败,请重试" : saveBean.msg);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.orderItems0_quantity), 1);
                bundle.putString(getString(R.string.orderItems0_recordId), saveBean.data.orderId);
                bundle.putDouble(getString(R.string.orderItems0_price), amount);
                bundle.putDouble(getString(R.string.amount), amount);
                bundle.putString(getString(R.string.module), module);
                bundle.putString(getString(R.string.currency), "RMB");
                bundle.putString(getString(R.string.subject), "");
                bundle.putString(getString(R.string.description), "");
                launchActivity(OrderVerifyActivity.class, bundle);
                finish();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("订单创建失败,请重试");
            }
        });
    }
}
