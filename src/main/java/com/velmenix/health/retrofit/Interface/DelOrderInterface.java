/*
 * Deletes a closed order by id; the raw ResponseBody comes back unparsed, so callers check the
 * status and close it.
 */
package com.velmenix.health.retrofit.Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DelOrderInterface {

    @DELETE("{id}/delete_closed_order")
    Call<ResponseBody> getCall(@Path("id") String id, @Query("token") String token);
}
