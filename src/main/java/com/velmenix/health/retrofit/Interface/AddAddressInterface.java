/*
 * Posts a new address, serialized from the request bean, to user_address and parses the JSON reply
 * into one AddressBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.AddressBean;
import com.velmenix.health.bean.AddressRequestBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 添加地址
 */

public interface AddAddressInterface {
    @Headers("Accept: application/json")
    @POST("user_address")
    Call<AddressBean> getCall(@Body AddressRequestBean service);

}
