/*
 * Logs in with an SMS captcha: the request bean is posted as JSON to
 * short_message_captcha_authenticate and the reply is parsed into a LoginBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.LoginBean;
import com.velmenix.health.bean.LoginRequestBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CodeLoginInterface {
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("short_message_captcha_authenticate")
    Call<LoginBean> getCall(@Body LoginRequestBean mRequest);
}
