/*
 * Asks check_account_exist whether a user name is taken; the name goes in the userName query
 * parameter.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.CheckResultBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 查询用户名是否已存在
 */

public interface CheckPhoneInterface {

    @GET("check_account_exist")
    Call<CheckResultBean> getCall(@Query("userName") String mUsername);
}
