/*
 * Retrofit endpoint that requests the child regions of parentCode and parses the JSON reply into
 * an AddrPickBean array.
 */
package com.lljjcoder.city_20170724;

import com.lljjcoder.city_20170724.bean.AddrPickBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AddrPickerInterface {
    @Headers("Accept: application/json")
    @GET("region")
    Call<AddrPickBean[]> getCall(@Query("parentCode") String parentCode);
}
