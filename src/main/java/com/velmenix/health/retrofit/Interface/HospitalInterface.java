/*
 * Searches hospitals by page, location, city, name and department, parsed into one HospitalBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.HospitalBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface HospitalInterface {
    /**
     * The two doubles are always sent, for example longitude=116.4, while any null String argument
     * is dropped from the query.
     */
    @Headers("Accept: application/json")
    @GET("hospital")
    Call<HospitalBean> getCall(@Query("page_index") int index, @Query("page_size") int size, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("city_id") String cityID, @Query("hospital_name") String hosName, @Query("standard_department_id") String depID);
}
