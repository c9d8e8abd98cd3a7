/*
 * Resets a password with an SMS captcha, posting the bean as JSON and parsing the reply into the
 * same bean type.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.UpdatePassWorldBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UpdatePasswordInf {
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("short_message_captcha_reset_password")
    Call<UpdatePassWorldBean> getCall(@Body UpdatePassWorldBean service);

}
