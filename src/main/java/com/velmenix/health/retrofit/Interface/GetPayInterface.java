/*
 * Lists payment types page by page, filtered by availability and optionally by the discounted
 * flag.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.GetPayBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 获取支付列表
 */

public interface GetPayInterface {

    /**
     * Both booleans are primitives, so they are always sent, as true or false, never left out.
     */
    @Headers("Accept: application/json")
    @GET("pay_type")
    Call<GetPayBean[]> getCall(@Query("discounted") boolean flag, @Query("available") boolean status, @Query("page_index") int page_index, @Query("page_size") int page_size);

    /**
     * Same request, but with no discounted parameter in the query at all.
     */
    @Headers("Accept: application/json")
    @GET("pay_type")
    Call<GetPayBean[]> getCallNoDis(@Query("available") boolean status, @Query("page_index") int page_index, @Query("page_size") int page_size);


}
