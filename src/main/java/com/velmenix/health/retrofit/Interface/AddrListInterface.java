/*
 * Fetches one page of the user's saved addresses as an array, with paging and the token all sent
 * as query parameters.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.AddressBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AddrListInterface {
    @Headers("Accept: application/json")
    @GET("user_address/")
    Call<AddressBean[]> getCall(@Query("page_index") int pageIndex, @Query("page_size") int pageSize, @Query("token") String token);
}
