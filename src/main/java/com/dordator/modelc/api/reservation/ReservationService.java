/*
 * Retrofit interface for two form-encoded POSTs: one pages through a user's bookings and one
 * deletes a booking by id. Each returns an Observable that sends the request only when subscribed.
 */
package com.dordator.modelc.api.reservation;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelc.api.reservation.pojo.CustomercenterMyBespeakListInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ReservationService {

    @FormUrlEncoded
    @POST("/index/Customercenter/mybespeaklist/")
    Observable<BaseData<List<CustomercenterMyBespeakListInfo>>> getBespeakList(
            @Field("user_id") int user_id,
            @Field("mobile") String mobile,
            @Field("pageSize") int pageSize,
            @Field("current") int current);

    @FormUrlEncoded
    @POST("/index/Customercenter/mybespeakdelete/")
    Observable<BaseData> deleteBespeak(@Field("id") String id, @Field("user_id") int user_id);
}
