/*
 * Declares the brochure endpoints as Retrofit form-encoded POST calls, each returning an RxJava
 * Observable of BaseData around the typed payload. Nothing is sent until the Observable is
 * subscribed. BrochureRequest calls methods with these same names through ApiManager and adds
 * threading and subscription tracking. Paths that start with a slash resolve from the host root,
 * while index/Brochure/add and index/Brochure/index resolve against the base URL's path.
 */
package com.dordator.modelb.api.function;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.function.pojo.BrochureAddInfo;
import com.dordator.modelb.api.function.pojo.BrochureListInfo;
import com.dordator.modelb.api.function.pojo.BrochureSSpaceInfo;
import com.dordator.modelb.api.function.pojo.BrochureSeditInfo;
import com.dordator.modelb.api.space.pojo.SelectProjectInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BrochureApi {


    /**
     * 地址: /index/Brochure/sspace/
     * 说明: 楼盘小秘书 空间列表
     */
    @POST("/index/Brochure/sspace/")
    @FormUrlEncoded
    Observable<BaseData<List<BrochureSSpaceInfo>>> loadBrochureSpaces(@Field("id") int bsid, @Field("page") int page);

    /**
     * 地址: /index/Brochure/sproject/
     * 说明: 楼盘小秘书搜索楼盘
     */
    @POST("/index/Brochure/sproject/")
    @FormUrlEncoded
    Observable<BaseData<ArrayList<SelectProjectInfo>>> searchProjects(@Field("title") String title, @Field("page") int page);

    /**
     * 地址: /index/Brochure/sproject/
     * 说明: 楼盘小秘书搜索楼盘
     */
    @POST("/index/Brochure/sproject/")
    @FormUrlEncoded
    Observable<BaseData<ArrayList<SelectProjectInfo>>> searchProjectsRaw(@Field("title") String title, @Field("page") int page);

    /**
     * 地址: index/Brochure/add
     * 说明: 楼盘小秘书 添加小秘章
     */
    @POST("index/Brochure/add")
    @FormUrlEncoded
    Observable<BaseData<BrochureAddInfo>> addBrochure(@Field("user_id") int uid, @Field("info") String info, @Field("Properties") String property, @Field("trip") String trip, @Field("isstate") int isstate);

    /**
     * 地址: index/Brochure/index
     * 说明: 楼盘小秘书 列表
     */
    @POST("index/Brochure/index")
    @FormUrlEncoded
    Observable<BaseData<List<BrochureListInfo>>> listBrochures(@Field("user_id") String uid, @Field("page") int page);

    /**
     * 地址: /index/Brochure/sedit/
     * 说明: 楼盘小秘书 获得可编辑内容
     */
    @POST("/index/Brochure/sedit/")
    @FormUrlEncoded
    Observable<BaseData<BrochureSeditInfo>> loadBrochureForEdit(@Field("id") int id);

    /**
     * 地址: /index/Brochure/edit/
     * 说明: 楼盘小秘书 编辑
     */
    @POST("/index/Brochure/edit/")
    @FormUrlEncoded
    Observable<BaseData<BrochureAddInfo>> editBrochure(@Field("id") int id, @Field("info") String info, @Field("Properties") String property, @Field("trip") String trip, @Field("isstate") int isstate);

    /**
     * 地址: /index/Brochure/delete/
     * 说明: 楼盘小秘书 删除
     */
    @POST("/index/Brochure/delete/")
    @FormUrlEncoded
    Observable<BaseData> deleteBrochure(@Field("id") int id);

}
