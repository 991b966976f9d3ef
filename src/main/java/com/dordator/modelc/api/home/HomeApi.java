/*
 * Declares a Retrofit service for endpoints under /index/. Each method maps to one form-encoded
 * POST, and each parameter becomes a request body field named by its @Field annotation. Retrofit
 * builds the implementation from these annotations. Each method returns an RxJava 1 Observable
 * that, with the usual call adapter, sends the request when subscribed and emits the reply parsed
 * into a BaseData wrapper. The interface holds no state and requires no call order; callers chain
 * or combine the Observables themselves.
 */
package com.dordator.modelc.api.home;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.STSResult;
import com.dordator.modelc.api.home.pojo.BlockInfoResult;
import com.dordator.modelc.api.home.pojo.BlockSpaceInfo;
import com.dordator.modelc.api.home.pojo.BrokerDetailInfo;
import com.dordator.modelc.api.home.pojo.BrokerListInfo;
import com.dordator.modelc.api.home.pojo.BrokersSpaceListInfo;
import com.dordator.modelc.api.home.pojo.CheckEditionInfo;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.home.pojo.CommonCondition;
import com.dordator.modelc.api.home.pojo.EnterpriseInfo;
import com.dordator.modelc.api.home.pojo.HomeConfigResult;
import com.dordator.modelc.api.home.pojo.HotKeyWord;
import com.dordator.modelc.api.home.pojo.NearbyOfficialBuildingInfo;
import com.dordator.modelc.api.home.pojo.ProjectDetailInfo;
import com.dordator.modelc.api.home.pojo.ProjectGetStationListInfo;
import com.dordator.modelc.api.home.pojo.ProjectInfo;
import com.dordator.modelc.api.home.pojo.RecommendSpaceInfo;
import com.dordator.modelc.api.home.pojo.SmartResult;
import com.dordator.modelc.api.home.pojo.SpaceDetailInfo;
import com.dordator.modelc.api.home.pojo.UnderProjectSpaceListInfo;
import com.dordator.modelc.api.home.pojo.UnionWorkSubOrderInfo;
import com.dordator.modelc.api.home.pojo.UnionWorkTopInfo;
import com.dordator.modelc.api.mine.pojo.PayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paths that begin with a slash resolve against the host root of the base URL, dropping any path
 * the base URL carries. Paths without one, such as index/Search/search, are appended relative to
 * the base URL. The two forms reach the same endpoint only when the base URL has no path beyond
 * the host.
 */
public interface HomeApi {
    /**
     * 增加收藏
     */
    @FormUrlEncoded
    @POST("/index/Customercenter/addCollections/")
    Observable<BaseData> addCollection(@Field("id") int spaceId, @Field("user_id") int userId);

    /**
     * 发起支付
     *
     * @param userId     用户id
     * @param viewUserId 对应 telId
     * @param moneyType  对应 telType
     * @param fromType   对应 payType
     * @param client     客户端标识
     */
    @FormUrlEncoded
    @POST("/index/PayTel/payTel/")
    Observable<BaseData<PayInfo>> payTel(@Field("userId") int userId,
                                  @Field("telId") int viewUserId,
                                  @Field("telType") int moneyType,
                                  @Field("payType") int fromType,
                                  @Field("client") String client);

    @FormUrlEncoded
    @POST("/index/Brokers/spaceList/")
    Observable<BaseData<List<BrokersSpaceListInfo>>> getBrokerSpaceList(@Field("brokerId") int brokerId,
                                                                 @Field("type") int type,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("currentPage") int currentPage,
                                                                 @Field("column") String column,
                                                                 @Field("order") String order);

    /**
     * The project id travels under the key id and the user's name under name. Renaming a Java
     * parameter does not change the wire format; only the annotation does.
     */
    @FormUrlEncoded
    @POST("/index/UnionWork/subOrder/")
    Observable<BaseData<UnionWorkSubOrderInfo>> createUnionWorkSubOrder(@Field("id") int projectId,
                                                                 @Field("num") int stationNum,
                                                                 @Field("userId") int userId,
                                                                 @Field("name") String userName,
                                                                 @Field("mobile") String mobile);

    /**
     * 获取首页配置
     *
     * @param type            类型
     * @param term            终端
     * @param cityId          城市id
     * @param isReadCache     是否是读取缓存
     * @param isAddToCache    是否添加到缓存
     */
    @FormUrlEncoded
    @POST("index/Cms/cmsConfigInfo")
    Observable<BaseData<HomeConfigResult>> getHomeConfig(@Field("type") int type,
                                                  @Field("term") int term,
                                                  @Field("cityId") int cityId,
                                                  @Field("isReadCache") boolean isReadCache,
                                                  @Field("isAddToCache") boolean isAddToCache);

    /**
     * 获取最新热门搜索关键词
     *
     * @param cityId 城市id
     * @param typeId 搜索类型
     */
    @FormUrlEncoded
    @POST("index/Search/hotSearch")
    Observable<BaseData<HotKeyWord>> getHotSearchKeyWords(@Field("cityId") int cityId,
                                                   @Field("typeId") int typeId);


    /**
     * 首页搜索接口
     */
    @FormUrlEncoded
    @POST("index/Search/search")
    Observable<BaseData<ArrayList<ProjectInfo>>> searchProjects(@FieldMap Map<String, String> params);

    /**
     * Booleans are written in their text form, so passing true and false produces
     * isReadCache=true&isAddToCache=false. The payload is declared as an ArrayList rather than a
     * List.
     */
    @FormUrlEncoded
    @POST("index/city/getCityIds")
    Observable<BaseData<ArrayList<CityInfo>>> getCityIds(@Field("isReadCache") boolean isReadCache,
                                                  @Field("isAddToCache") boolean isAddToCache);

    /**
     * Takes a single field and returns one NearbyOfficialBuildingInfo, not a list.
     */
    @FormUrlEncoded
    @POST("/index/Project/nearbyOfficialBuilding/")
    Observable<BaseData<NearbyOfficialBuildingInfo>> getNearbyOfficialBuilding(
            @Field("projectId") int projectId);

    /**
     * Sends the same paging and sorting fields as getBrokerSpaceList, but in a different parameter
     * order: column and order come before currentPage and pageSize. Positional call sites must
     * follow this signature, not the other list calls.
     */
    @FormUrlEncoded
    @POST("/index/Project/getStationList/")
    Observable<BaseData<List<ProjectGetStationListInfo>>> getProjectStationList(@Field("projectId") int projectId,
                                                                         @Field("column") String column,
                                                                         @Field("order") String order,
                                                                         @Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    /**
     * Unlike the other paged calls, this one sends no pageSize field, so the page length is left
     * to the server. A null keyword or column is omitted from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("index/Brokers/brokersList")
    Observable<BaseData<List<BrokerListInfo>>> getBrokerList(@Field("districtId") int districtId,
                                                      @Field("column") String column,
                                                      @Field("order") String order,
                                                      @Field("currentPage") int currentPage,
                                                      @Field("keyword") String keyword);

    /**
     * The Java parameter is spelled brokderId, but the form key is brokerId; only the annotation
     * decides what the server receives.
     */
    @FormUrlEncoded
    @POST("index/Brokers/shopDetail")
    Observable<BaseData<BrokerDetailInfo>> getBrokerDetail(@Field("brokerId") int brokderId);

    /**
     * The second argument is sent under the key semType, whatever the local variable is called.
     */
    @FormUrlEncoded
    @POST("index/space/spaceEnterpriseInfo")
    Observable<BaseData<EnterpriseInfo>> getEnterpriseInfo(@Field("spaceId") int spaceId,
                                                    @Field("semType") String secSemCtype);

    /**
     * Posts code, out_trade_no and notify_time to the UnionWork wxReturn path. The reply is parsed
     * into a raw BaseData, so any payload it carries is untyped.
     */
    @FormUrlEncoded
    @POST("/index/UnionWork/wxReturn/")
    Observable<BaseData> onUnionWorkWxReturn(@Field("code") String code,
                                      @Field("out_trade_no") String outTradeNo,
                                      @Field("notify_time") String notifyTime);


    /**
     * showAll is an int rather than a boolean, so it is sent as a number. blockName is sent as
     * given, or dropped when null.
     */
    @FormUrlEncoded
    @POST("index/Project/getUnderBlockSpaceInfo")
    Observable<BaseData<BlockSpaceInfo>> getUnderBlockSpaceInfo(@Field("projectId") int projectId, @Field("blockName")String blockName, @Field("showAll") int showAll);

    /**
     * Takes only the project id and returns one BlockInfoResult wrapper.
     */
    @FormUrlEncoded
    @POST("index/Project/getBlockInfo")
    Observable<BaseData<BlockInfoResult>> getBlockInfo(@Field("projectId") int projectId);

    /**
     * Sends the same cityId and typeId fields as getHotSearchKeyWords, plus the keyword being
     * typed.
     */
    @FormUrlEncoded
    @POST("index/Search/smartSearch")
    Observable<BaseData<SmartResult>> smartSearch(@Field("cityId") int cityId, @Field("typeId") int typeId, @Field("keyword") String keyword);


    /**
     * Takes one project id and returns a single UnionWorkTopInfo.
     */
    @FormUrlEncoded
    @POST("/index/UnionWork/unionWorkTopInfo/")
    Observable<BaseData<UnionWorkTopInfo>> getUnionWorkTopInfo(@Field("projectId") int projectId);

    /**
     * userId is a boxed Integer, so a caller with no user can pass null, and Retrofit then omits
     * user_id from the body. The third parameter is named timestamp but is sent under the key
     * type.
     */
    @FormUrlEncoded
    @POST("/index/Space/detail/")
    Observable<BaseData<SpaceDetailInfo>> getSpaceDetail(
            @Field("user_id") Integer userId,
            @Field("spaceId") int spaceId,
            @Field("type") int timestamp);

    /**
     * Recommendations are keyed only by spaceId, and the reply is a list.
     */
    @FormUrlEncoded
    @POST("/index/Space/recommendSpace/")
    Observable<BaseData<List<RecommendSpaceInfo>>> getRecommendSpaces(@Field("spaceId") int spaceId);

    /**
     * Carries the largest filter set here: yixiang, areaRange and priceRange are sent alongside
     * sorting and paging. The ranges are strings, so their format is whatever the caller builds,
     * and a null range is left out of the body.
     */
    @FormUrlEncoded
    @POST("/index/Project/underProjectSpaceList/")
    Observable<BaseData<List<UnderProjectSpaceListInfo>>> getUnderProjectSpaceList(@Field("projectId") int projectId,
                                                                                @Field("yixiang") int yixiang,
                                                                                @Field("areaRange") String areaRange,
                                                                                @Field("priceRange") String priceRange,
                                                                                @Field("column") String column,
                                                                                @Field("order") String order,
                                                                                @Field("currentPage") int currentPage,
                                                                                @Field("pageSize") int pageSize);
    /**
     * The credential payload type, STSResult, comes from the core data model rather than this
     * package's pojo classes.
     */
    @FormUrlEncoded
    @POST("index/UploadVideo/getStsToken")
    Observable<BaseData<STSResult>> getStsToken(@Field("clientName") String userName);

    /**
     * Follows the same shape as getSpaceDetail: a nullable user_id that is omitted when null, an
     * id, and a type field.
     */
    @FormUrlEncoded
    @POST("/index/Project/detail/")
    Observable<BaseData<ProjectDetailInfo>> getProjectDetail(@Field("user_id") Integer userId,
                                                      @Field("projectId") int projectId,
                                                      @Field("type") int type);

    /**
     * The time argument is sent under recordTime. Any null name, mobile, remark or time is omitted
     * from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/index/UnionWork/stationReserve/")
    Observable<BaseData> reserveStation(@Field("id")int id,@Field("name")String name,@Field("mobile")String mobile,
                                 @Field("remark")String remark,@Field("recordTime")String time,@Field("userId")int userId);

    /**
     * 首页筛选条件
     *
     * @param houseCsTime 房屋缓存更新时间
     * @param areaCsTime  地铁缓存更新时间
     * @param cityId      城市id
     * @param moduleId    模块id
     */
    @FormUrlEncoded
    @POST("/index/Condition/getCommonListCondition")
    Observable<BaseData<CommonCondition>> getCommonListCondition(
            @Field("cityTimestamp") String houseCsTime,
            @Field("metroTimestamp") String areaCsTime,
            @Field("cityId") int cityId,
            @Field("typeId") int moduleId
    );

    /**
     * Returns a raw BaseData, so the reply's payload is not typed here and callers must read it
     * from the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("/index/PayTel/getPayMoney/")
    Observable<BaseData> getPayMoney(@Field("user_id") int userId);

    /**
     * userId is a String here, unlike the int ids elsewhere, so passing null drops the field
     * entirely.
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/checkEdition")
    Observable<BaseData<CheckEditionInfo>> checkEdition(@Field("userId") String userId);

    /**
     * Sends the same three fields as onWxPayReturn and onUnionWorkWxReturn, but posts them to the
     * PayTel aliReturn path.
     */
    @FormUrlEncoded
    @POST("/index/PayTel/aliReturn/")
    Observable<BaseData> onAliPayReturn(@Field("code") String code,
                                 @Field("out_trade_no") String outTradeNo,
                                 @Field("notify_time") String notifyTime);

    /**
     * Posts to PayTel wxReturn, which is a different path from UnionWork wxReturn despite the
     * identical fields. Choosing the wrong method sends the result to the other path.
     */
    @FormUrlEncoded
    @POST("/index/PayTel/wxReturn/")
    Observable<BaseData> onWxPayReturn(@Field("code") String code,
                                @Field("out_trade_no") String outTradeNo,
                                @Field("notify_time") String notifyTime);
}
