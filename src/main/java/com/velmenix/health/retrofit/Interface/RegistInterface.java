/*
 * Registers an account by posting the bean as JSON to account, and parses the result into a
 * RegistResultBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.RegistBean;
import com.velmenix.health.bean.RegistResultBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RegistInterface {
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("account")
    Call<RegistResultBean> getCall(@Body RegistBean service);

}
