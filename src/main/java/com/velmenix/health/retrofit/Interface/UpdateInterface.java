/*
 * Posts the map's entries as form fields to interHis and parses the reply into an UpdateBean.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.bean.UpdateBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateInterface {
    @FormUrlEncoded
    @POST("interHis")
    Call<UpdateBean> getCall(@FieldMap Map<String, String> map);
}
