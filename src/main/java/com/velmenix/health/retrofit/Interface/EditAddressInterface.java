/*
 * Replaces the address whose id fills the path with the request bean sent by PUT as the body, and
 * parses the updated AddressBean from the reply.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.AddressBean;
import com.velmenix.health.bean.EditAddressRequestBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface EditAddressInterface {

    @Headers("Accept: application/json")
    @PUT("user_address/{id}")
    Call<AddressBean> getCall(@Body EditAddressRequestBean service, @Path("id") String id);

}
