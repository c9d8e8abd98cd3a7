/*
 * Logs out by posting the map form-encoded to logout, each entry one field, and parses the reply
 * into a ShopLoginBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.ShopLoginBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShopLogOut_Interface {

    @FormUrlEncoded
    @POST("logout")
    Call<ShopLoginBean> getCall(@FieldMap Map<String, String> map);
}
