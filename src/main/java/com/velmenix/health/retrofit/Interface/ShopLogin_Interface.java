/*
 * Posts the map's entries as form fields to login and parses the reply into the ShopLoginBean type
 * that logout also returns.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.ShopLoginBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShopLogin_Interface {

    @FormUrlEncoded
    @POST("login")
    Call<ShopLoginBean> getCall(@FieldMap Map<String, String> map);
}
