/*
 * Fetches one page of standard departments under a parent id as an array.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.KeShiBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface StandardInterface {

    /**
     * The second int is sent as page_size, whatever its name suggests.
     */
    @Headers("Accept: application/json")
    @GET("standard_department")
    Call<KeShiBean[]> getCall(@Query("page_index") int start, @Query("page_size") int end, @Query("standard_department_parent_id") String parentID);
}
