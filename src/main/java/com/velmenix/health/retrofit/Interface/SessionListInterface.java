/*
 * Lists consultation sessions as an array, filtered by doctor, patient, user, status and type ids,
 * one page at a time.
 */
package com.velmenix.health.retrofit.Interface;

import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SessionListInterface {

    /**
     * Any null String filter is omitted from the query, so only non-null filters are sent, while
     * both paging ints always go out.
     */
    @Headers("Accept: application/json")
    @GET("consultation")
    Call<InquirySessionDoctorListResult.SessionDoctorInfo[]> getCall(@Query("token") String token, @Query("doctor_id") String doctorId, @Query("patient_id") String patientId, @Query("user_id") String userId, @Query("status") String statusId, @Query("zx_type") String zxType, @Query("business_type") String businessType, @Query("page_index") int page_index, @Query("page_size") int page_size);
}
