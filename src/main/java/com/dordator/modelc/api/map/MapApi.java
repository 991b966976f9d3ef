/*
 * Retrofit interface declaring the map-search endpoints; each method sends a form-encoded POST and
 * returns an rx Observable whose body is parsed into BaseData wrapping the declared type. Most
 * methods forward a caller-built map as form fields through @FieldMap, while getGridBroker,
 * getBuildingDetail, getBlockDetail and getDealBubble name their fields one by one with @Field.
 * The path constants are relative and resolve against the base URL of the Retrofit instance that
 * creates this interface, and MapRequests subscribes to these calls.
 */
package com.dordator.modelc.api.map;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelc.api.map.pojo.MapBrokerAreaBrightInfo;
import com.dordator.modelc.api.map.pojo.MapBrokerAreaInfo;
import com.dordator.modelc.api.map.pojo.MapBrokerInfo;
import com.dordator.modelc.api.map.pojo.MapBubbleInfo;
import com.dordator.modelc.api.map.pojo.MapData123Info;
import com.dordator.modelc.api.map.pojo.MapData4Info;
import com.dordator.modelc.api.map.pojo.MapData5Info;
import com.dordator.modelc.api.map.pojo.MapStatInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MapApi {
    String PATH_15_1_城市概要数据 = "index/Search/map";
    /**
     * These two constants reuse the first path, so getMapData123, getMapData4 and getMapData5 all
     * post to one endpoint and differ only in the response type the body is parsed into.
     */
    String PATH_15_2_楼盘概要数据 =PATH_15_1_城市概要数据;
    String PATH_15_3_区域地块详细数据 =PATH_15_1_城市概要数据;
    String PATH_15_4_楼盘详细数据 = "index/Search/buildingDetail";
    String PATH_15_5_地块详细数据 = "index/Search/blockDetail";
    String PATH_15_6_泡泡统计信息 = "index/Search/mapStat";
    String PATH_15_7_房源气泡数据= "index/search/getBubbleKjs";
    String PATH_15_8_泡泡最新房源标题 = "index/Search/dealBubble";
    String PATH_15_9_获取列表页12class数据 = "index/Search/brokersMap";
    String PATH_15_10_获取区域列表 = "index/Search/getGridBroker";
    String PATH_15_11_获取区域列表页数据 = "index/Search/BrokerAreaBright";

    @POST(PATH_15_1_城市概要数据)
    @FormUrlEncoded
    Observable<BaseData<List<MapData123Info>>> getMapData123(@FieldMap Map<String, String> map);

    @POST(PATH_15_2_楼盘概要数据)
    @FormUrlEncoded
    Observable<BaseData<MapData4Info>> getMapData4(@FieldMap Map<String, String> map);

    @POST(PATH_15_3_区域地块详细数据)
    @FormUrlEncoded
    Observable<BaseData<MapData5Info>> getMapData5(@FieldMap Map<String,String> map);

    @POST(PATH_15_6_泡泡统计信息)
    @FormUrlEncoded
    Observable<BaseData<MapStatInfo>> getMapStat(@FieldMap Map<String, String> map);

    @POST(PATH_15_7_房源气泡数据)
    @FormUrlEncoded
    Observable<BaseData<MapBubbleInfo>> getBubble(@FieldMap Map<String, String> map);

    @POST(PATH_15_9_获取列表页12class数据)
    @FormUrlEncoded
    Observable<BaseData<List<MapBrokerInfo>>> getBrokersMap(@FieldMap Map<String,String> map);

    @POST(PATH_15_10_获取区域列表)
    @FormUrlEncoded
    Observable<BaseData<List<MapBrokerAreaInfo>>> getGridBroker(@Field("brokerId") String brokerId);

    @POST(PATH_15_11_获取区域列表页数据)
    @FormUrlEncoded
    Observable<BaseData<List<MapBrokerAreaBrightInfo>>> getBrokerAreaBright(@FieldMap Map<String,String> map);

    /**
     * Returns the entry type nested inside MapData4Info, so a single building's detail has the
     * same shape as an item of the map-level response; the int arguments are sent as their decimal
     * text.
     */
    @POST(PATH_15_4_楼盘详细数据)
    @FormUrlEncoded
    Observable<BaseData<MapData4Info.DataEntity.ListDataEntity>> getBuildingDetail(@Field("projectId") int projectId, @Field("cityId") int cityId, @Field("typeId") int typeId);

    @POST(PATH_15_5_地块详细数据)
    @FormUrlEncoded
    Observable<BaseData<MapData5Info.DataEntity.ListDataEntity>> getBlockDetail(@Field("projectId") int projectId, @Field("cityId") int cityId, @Field("typeId") int typeId, @Field("blockId") int blockId);

    @POST(PATH_15_8_泡泡最新房源标题)
    @FormUrlEncoded
    Observable<BaseData<String>> getDealBubble(@Field("isProject") int isProject, @Field("projectId") String projectId, @Field("blockId") String blockId);
}
