/*
 * Declares the two form-encoded POST endpoints of announcement management for Retrofit; each
 * returns an rx Observable of the BaseData envelope.
 */
package com.dordator.modelb.api.news;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.news.pojo.AnnouncementListInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/*
 *通告管理
 */
public interface AnnouncementService {
    @FormUrlEncoded
    @POST("index/Announcement/setContent")
    Observable<BaseData> setAnnouncementContent(@Field("userId")String userId,@Field("cityid")String cityid,@Field("content")String content,@Field("url")String url);
    /**
     * Every field, including page and pageSize, is sent as a string form value, and the list comes
     * back wrapped in BaseData.
     */
    @FormUrlEncoded
    @POST("index/Announcement/getList")
    Observable<BaseData<AnnouncementListInfo>> getAnnouncementList(@Field("page")String page,@Field("pageSize")String pageSize,@Field("shownoread")String shownoread,@Field("cityid")String cityid,@Field("anId")String anId);



}
