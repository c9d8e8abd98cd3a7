/*
 * Fetches one page of a hospital's departments as an array, filtered by hospital, parent and
 * standard department ids.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.KeShiBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface KeshiInterface {

    /**
     * start is sent as page_index, and any null id is left out of the query.
     */
    @Headers("Accept: application/json")
    @GET("hospital_department")
    Call<KeShiBean[]> getCall(@Query("hospital_id") String hospital_id, @Query("parent_id") String parent_id, @Query("standard_department_id") String standard_department_id, @Query("page_index") int start, @Query("page_size") int size);
}
