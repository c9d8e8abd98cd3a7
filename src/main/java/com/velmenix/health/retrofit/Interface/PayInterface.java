/*
 * Form-encodes each map entry as a field, posts them to save, and parses the reply into an
 * OrderSaveBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.protocol.model.OrderSaveBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 支付
 */

public interface PayInterface {
    @FormUrlEncoded
    @POST("save")
    Call<OrderSaveBean> getCall(@FieldMap Map<String, String> map);
}
