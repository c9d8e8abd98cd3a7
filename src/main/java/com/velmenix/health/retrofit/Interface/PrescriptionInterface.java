/*
 * Fetches a page of prescriptions for the token and type as an array.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.PrescriptionListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 处方接口
 **/

public interface PrescriptionInterface {
    /**
     * The self argument is sent as flag=true or flag=false; a null type is dropped from the query.
     */
    @Headers("Accept: application/json")
    @GET("recipe")
    Call<PrescriptionListBean[]> getCall(@Query("token") String token, @Query("type") String type, @Query("flag") boolean self, @Query("page_index") int index, @Query("page_size") int size);

}
