/*
 * Builds and submits the order for a prescription at a pharmacy. onCreate reads the prescription
 * JSON from the extras, collects every medicine and totals price times quantity. It then shows the
 * pharmacy, the delivery address unless the order is picked up, and the total. Tapping the content
 * on a delivery order opens SelectAddressActivity, and its answer refreshes the text. Submitting
 * needs an address unless the order is picked up. saveOrder posts the whole prescription as one
 * order item and, on success, opens DrugOrderCommitSuccessActivity and closes this page. pickUp
 * reads the "processType" extra each time it is called, so the delivery rules follow that extra
 * throughout.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.address.SelectAddressActivity;
import com.velmenix.health.adapter.DrugCreateOrderAdapter;
import com.velmenix.health.bean.AddressBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.OrderSaveBean;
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
 * "pharmacyPhone") and the prescribed medicines (Constant.KEY_RESPONSE); a delivered order takes
 * the address chosen in SelectAddressActivity. Submitting saves the order (unpaid, paid from my
 * orders) and opens its committed page.
 */
public class DrugConfirmAnOrderActivity extends SimpleContentActivity {

    /**
     * Filled once in onCreate; the same list backs the adapter and supplies the names sent in
     * saveOrder.
     */
    private final List<RecipeMedicinesData> medicines = new ArrayList<>();
    /**
     * Overwritten for each prescription entry, so with several entries the last entry's id is the
     * one that is ordered.
     */
    private String recipeId;
    /**
     * Running total in yuan; e.g. price "12.50" × quantity "2" plus "3.00" × "1" gives 28.0, shown
     * as "28.00".
     */
    private double amount;
    /**
     * Null until SelectAddressActivity answers; stays null for pick-up orders.
     */
    private AddressBean address;
    /**
     * Kept because showContent, pickUp and the submit handler read the extras after onCreate.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        mTitle.setText("确认订单");
        // Gson returns null for a null string, which the loop condition below guards.
        PrescriptionResultInfo prescription = WishCloudApplication.getInstance().getGson()
                .fromJson(extras.getString(Constant.KEY_RESPONSE), PrescriptionResultInfo.class);
        for (int i = 0; prescription != null && prescription.data != null && i < prescription.data.size(); i++) {
            PrescriptionData data = prescription.data.get(i);
            recipeId = data.recipeId;
            for (RecipeMedicinesData medicine : data.recipeMedicines) {
                medicines.add(medicine);
                // Price and quantity arrive as strings; text that is not a number throws here.
                amount += Double.parseDouble(medicine.hospitalMedicine.price) * Integer.parseInt(medicine.quantity);
            }
        }
        // Called after the loop, so the total shown is the full sum.
        showContent();
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick-up orders have no address, so a tap on them does nothing.
                if (!pickUp()) {
                    startActivityForResult(new Intent(DrugConfirmAnOrderActivity.this, SelectAddressActivity.class), 1);
                }
            }
        });
        mList.setAdapter(new DrugCreateOrderAdapter(medicines));
        mButton.setText("提交订单");
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery needs an address; pick-up orders go straight to saving.
                if (!pickUp() && address == null) {
                    showToast("请选择收货地址");
                } else {
                    saveOrder(extras);
                }
            }
        });
    }

    /** The pharmacy, the delivery address (a tap picks it) and the total. */
    private void showContent() {
        // Empty for pick-up orders; a delivery order shows "请选择" until an address is chosen.
        String delivery = pickUp() ? "" : "\n收货地址：" + (address == null ? "请选择"
                : address.getName() + " " + address.getMobile() + " " + address.getAddress());
        mContent.setText(extras.getString("pharmacyName") + "\n" + extras.getString("pharmacyPhone") + delivery
                + "\n合计：" + String.format("%.2f", amount) + "元");
    }

    private boolean pickUp() {
        // Only the exact value "SELF_PICKUP" counts as pick-up; a missing or other value means
        // delivery.
        return "SELF_PICKUP".equals(extras.getString("processType"));
    }

    /** SelectAddressActivity answers 1 with the chosen "address". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectAddressActivity answers with result code 1, not RESULT_OK; any other answer keeps
        // the previous address.
        if (resultCode == 1 && data != null) {
            address = (AddressBean) data.getSerializableExtra("address");
            showContent();
        }
    }

    /** Pick-up prescriptions ("SELF_PICKUP") are fetched at the pharmacy (353), the others delivered (350). */
    private void saveOrder(Bundle extras) {
        final String module = pickUp() ? "353" : "350";
        StringBuilder names = new StringBuilder();
        for (RecipeMedicinesData medicine : medicines) {
            // Joins the generic names with commas, e.g. two medicines give "A,B"; the first name
            // gets no leading comma.
            names.append(names.length() > 0 ? "," : "").append(medicine.hospitalMedicine.medicinePublic.normalName);
        }
        JSONObject ext = new JSONObject();
        try {
            ext.put("medicineName", names.toString());
            ext.put("pharmacyId", extras.getString("pharmacyId"));
            // Name, phone and address are added only once an address has been chosen.
            if (address != null) {
                ext.put("userName", address.getName());
                ext.put("phone", address.getMobile());
                ext.put("address", address.getAddress());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        // The whole prescription is one item with quantity 1, priced at the full total, so the
        // item price and the amount are the same number.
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
                OrderSaveBean saveBean = WishCloudApplication.getInstance().getGson().fromJson(response, OrderSaveBean.class);
                // A null reply, a reply that is not OK or one without data all stop here; the
                // server's msg is shown when it has one.
                if (saveBean == null || !saveBean.isResponseOk() || saveBean.data == null) {
                    showToast(saveBean == null || TextUtils.isEmpty(saveBean.msg) ? "订单创建失败,请重试" : saveBean.msg);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_ORDER_ID, saveBean.data.orderId);
                bundle.putString(Constant.KEY_ORDER_NUM, saveBean.data.orderNum);
                // The next page gets the delivery address, or the pharmacy name for a pick-up
                // order.
                bundle.putString("address", address == null ? extras.getString("pharmacyName") : address.getAddress());
                launchActivity(DrugOrderCommitSuccessActivity.class, bundle);
                // Closed so that going back does not return to an order that was already
                // submitted.
                finish();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("订单创建失败,请重试");
            }
        });
    }
}
