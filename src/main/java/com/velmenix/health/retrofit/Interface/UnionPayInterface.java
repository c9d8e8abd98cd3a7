/*
 * Retrofit call that posts the same AliPayParam body to the relative path "pay" but parses the
 * reply as a UnionBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.UnionBean;
import com.velmenix.health.bean.AliPayParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 银联支付：按订单号和支付方式取支付参数
 */
public interface UnionPayInterface {
    /**
     * Only the reply type differs from AliPayInterface; path, headers and body type match.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("pay")
    Call<UnionBean> getCall(@Body AliPayParam param);
}
