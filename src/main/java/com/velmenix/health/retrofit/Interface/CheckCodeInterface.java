/*
 * Posts the captcha bean as a JSON body to check_captcha, declaring JSON both ways in headers, and
 * parses the reply into a CheckCodeBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.CheckCodeBean;
import com.velmenix.health.bean.CheckPicCodeBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CheckCodeInterface {
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("check_captcha")
    Call<CheckCodeBean> getCall(@Body CheckPicCodeBean hospitalService);
}
