/*
 * Deletes the address whose id fills the path, passing the token as a query parameter; the caller
 * closes the unparsed body.
 */
package com.velmenix.health.retrofit.Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 删除地址
 */

public interface DeleteAddressInterface {
    @DELETE("user_address/{id}")
    Call<ResponseBody> getCall(@Path("id") String id, @Query("token") String token);

}
