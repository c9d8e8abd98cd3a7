/*
 * Loads the regions under the given parent code as an array; a null code leaves parent-code out of
 * the query.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.AddrPickBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 省市区联动
 */

public interface AddrPickerInterface {

    @GET("region")
    @Headers("Accept: application/json")
    Call<AddrPickBean[]> getCall(@Query("parent-code") String mParentCode);
}
