/*
 * Looks up warehouses for the given medicine ids, one page at a time, parsed into a YaoQiBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.YaoQiBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface YaoQiInterface {

    /**
     * Each array element becomes its own medicine-id parameter, sent without further URL encoding.
     */
    @GET("warehouses")
    @Headers("Accept: application/json")
    Call<YaoQiBean> getCall(@Query(value = "medicine-id", encoded = true) String id[], @Query("page-index") int pageIndex, @Query("page-size") int pageSize);

}
