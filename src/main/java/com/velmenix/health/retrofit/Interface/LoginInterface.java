package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.LoginBean;
import com.velmenix.health.bean.LoginVM;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 账号密码登录
 */
public interface LoginInterface {
    /**
     * Logs in with account and password. Both the request and the LoginBean reply travel as JSON.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("authenticate")
    Call<LoginBean> getCall(@Body LoginVM loginVM);
}
