/*
 * Retrofit call that posts a BskReqBean as JSON to the same relative path "pay" and reads the
 * reply as a BskResultBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.BskResultBean;
import com.velmenix.health.bean.BskReqBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 一网通支付：按订单号和支付方式取支付参数
 */
public interface BskOrderInterface {
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("pay")
    Call<BskResultBean> getCall(@Body BskReqBean param);
}
