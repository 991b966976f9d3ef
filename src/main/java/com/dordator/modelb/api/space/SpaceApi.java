/*
 * Declares form-encoded POST endpoints that a Retrofit instance turns into HTTP calls for
 * customers, brokers' spaces, drafts, trades, plants and renovation. Each method's @Field and
 * @FieldMap arguments become the form body. The converter reads each reply as BaseData wrapping
 * the payload type named in the return type, such as a list of CustomerInfoInfo rows or a
 * StoreInitResult. Paths that start with a slash resolve from the host root, and paths without one
 * resolve under the base URL's path, so both kinds work side by side here.
 */
package com.dordator.modelb.api.space;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.space.pojo.BrokersMySpaceListInfo;
import com.dordator.modelb.api.space.pojo.CustomerInfoInfo;
import com.dordator.modelb.api.space.pojo.CustomerManageCustomerInfo;
import com.dordator.modelb.api.space.pojo.DraftInfo;
import com.dordator.modelb.api.space.pojo.IndustryInitResult;
import com.dordator.modelb.api.space.pojo.MyClaimSpaceInfo;
import com.dordator.modelb.api.space.pojo.MySpaceConditionInfo;
import com.dordator.modelb.api.space.pojo.PayRenovateSpace;
import com.dordator.modelb.api.space.pojo.ReleaseSpaceInitResult;
import com.dordator.modelb.api.space.pojo.RenovateSpaceInfo;
import com.dordator.modelb.api.space.pojo.SelectBlockInfo;
import com.dordator.modelb.api.space.pojo.SelectIndustryInfo;
import com.dordator.modelb.api.space.pojo.SelectLayerInfo;
import com.dordator.modelb.api.space.pojo.SelectProjectInfo;
import com.dordator.modelb.api.space.pojo.StoreInitResult;
import com.dordator.modelb.api.space.pojo.SubordinateResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * desc: spaceService接口
 */

public interface SpaceApi {

    /**
     * Every call here returns an rx.Observable stream. The request is only sent and the reply parsed into
     * BaseData when that stream is subscribed to.
     */
    @POST("/index/CustomerManage/customerInfo/")
    @FormUrlEncoded
    Observable<BaseData<List<CustomerInfoInfo>>> getCustomerInfo(@Field("id") int id);

    /**
     * Returns BaseData with no type argument, so no payload type is given to the converter and
     * callers get no typed payload from this reply.
     */
    @POST("/index/CustomerManage/wtState/")
    @FormUrlEncoded
    Observable<BaseData> updateWtState(@Field("id") int id, @Field("wtState") int wtState);

    @POST("/index/brokers/myClaimSpace/")
    @FormUrlEncoded
    Observable<BaseData<List<MyClaimSpaceInfo>>> getMyClaimSpaceList(@Field("uid") int uid, @Field("typeId") int typeId, @Field("currentPage") int currentPage);

    @POST("/index/Space/claimSpace/")
    @FormUrlEncoded
    Observable<BaseData> claimSpace( @Field("spaceId") int spaceId, @Field("brokerId") int brokerId, @Field("claimReason") String claimReason);

    /**
     * getway, important_grade and wtState are boxed Integers, so a caller can leave any of them
     * out of the form by passing null. user_id and currentPage are primitives and are always sent.
     */
    @POST("/index/CustomerManage/customer/")
    @FormUrlEncoded
    Observable<BaseData<List<CustomerManageCustomerInfo>>> getCustomerList(@Field("user_id") int user_id, @Field("getway") Integer getway, @Field("truename") String truename, @Field("important_grade") Integer important_grade, @Field("wtState") Integer wtState, @Field("currentPage") int currentPage);

    /**
     * This path has no leading slash, so it is appended to the base URL's path instead of
     * replacing it.
     */
    @POST("index/App/getBuildingLayer")
    @FormUrlEncoded
    Observable<BaseData<ArrayList<SelectLayerInfo>>> getBuildingLayerList(@Field("id") int id, @Field("blockname") String blockname);

    @POST("index/City/subordinate")
    @FormUrlEncoded
    Observable<BaseData<SubordinateResult>> getSubordinateList(@Field("districtId") int districtId, @FieldMap Map<String, Object> params);

    @POST("index.php/index/BrokersCenter/selectPlantList")
    @FormUrlEncoded
    Observable<BaseData<ArrayList<SelectIndustryInfo>>> getSelectPlantList(@Field("searchKey") String searchKey);

    @POST("/index/Brokers/mySpaceList/")
    @FormUrlEncoded
    Observable<BaseData<List<BrokersMySpaceListInfo>>> getMySpaceList(@FieldMap Map<String, String> params);

    /**
     * Posts to the same endpoint as initTradeByParams, but also sends tradeid as its own field
     * next to the map entries.
     */
    @POST("index/App/inittrade")
    @FormUrlEncoded
    Observable<BaseData<StoreInitResult>> initTrade(@FieldMap Map<String, Object> params, @Field("tradeid") int tradeid);

    @POST("index/App/getBuildingBlock")
    @FormUrlEncoded
    Observable<BaseData<ArrayList<SelectBlockInfo>>> getBuildingBlockList(@Field("id") int id);

    @POST("/index/CustomerManage/tagList/")
    @FormUrlEncoded
    Observable<BaseData> getTagList(@Field("id") int id, @Field("important_grade") int important_grade);

    @POST("index.php/index/BrokersCenter/buildingList")
    @FormUrlEncoded
    Observable<BaseData<ArrayList<SelectProjectInfo>>> getBuildingList(@Field("searchKey") String searchKey);

    @POST("index/App/inittrade")
    @FormUrlEncoded
    Observable<BaseData<StoreInitResult>> initTradeByParams(@FieldMap Map<String, Object> params);

    @POST("index.php/index/BrokersCenter/deldraft")
    @FormUrlEncoded
    Observable<BaseData<String>> deleteDraft(@Field("draftid") int draftid);

    /**
     * The Java parameter industrialid goes out under the key industrialParkId, because only the
     * annotation sets the form key.
     */
    @POST("index.php/index/App/initplant")
    @FormUrlEncoded
    Observable<BaseData<IndustryInitResult>> getIndustryInit(@Field("industrialParkId") int industrialid, @Field("plantid") int plantid);

    @POST("index.php/index/App/addTrade")
    @FormUrlEncoded
    Observable<BaseData<String>> addTrade(@FieldMap Map<String, String> params);

    /**
     * getReleaseSpaceInitByKjid also calls buildingInfo, but sends kjid instead of projectid. Both
     * parse the reply into ReleaseSpaceInitResult.
     */
    @POST("index.php/index/App/buildingInfo")
    @FormUrlEncoded
    Observable<BaseData<ReleaseSpaceInitResult>> getReleaseSpaceInitByProject(@Field("projectid") int projectid);


    /**
     * Takes the same user_id and space_id pair as getRenovateSpace, but posts to the pay path and
     * parses the reply into PayRenovateSpace.
     */
    @POST("/index/SpaceRenovate/payRenovateSpace/")
    @FormUrlEncoded
    Observable<BaseData<PayRenovateSpace>> paySpaceRenovate(@Field("user_id") int user_id, @Field("space_id") int space_id);


    @POST("index.php/index/App/editTrade")
    @FormUrlEncoded
    Observable<BaseData<String>> editTrade(@FieldMap Map<String, String> params);

    @POST("index.php/index/App/buildingInfo")
    @FormUrlEncoded
    Observable<BaseData<ReleaseSpaceInitResult>> getReleaseSpaceInitByKjid(@Field("kjid") int kjid);

    @POST("/index/SpaceRenovate/renovateSpace/")
    @FormUrlEncoded
    Observable<BaseData<RenovateSpaceInfo>> getRenovateSpace(@Field("user_id") int user_id, @Field("space_id") int space_id);

    @POST("index.php/index/App/editplant")
    @FormUrlEncoded
    Observable<BaseData<String>> editPlant(@FieldMap Map<String, String> params);

    @POST("/index/Condition/mySpaceCondition/")
    @FormUrlEncoded
    Observable<BaseData<MySpaceConditionInfo>> getMySpaceCondition(@Field("user_id") int user_id);

    /**
     * clinch is sent as an int along with id, and the reply is read as BaseData with no typed
     * payload.
     */
    @POST("/index/Space/changeSpaceStates/")
    @FormUrlEncoded
    Observable<BaseData> changeSpaceStates(@Field("id") int id, @Field("clinch") int clinch);

    @POST("index.php/index/App/addKjs")
    @FormUrlEncoded
    Observable<BaseData<String>> addKjs(@FieldMap Map<String, String> params);

    @POST("index.php/index/App/editKjs")
    @FormUrlEncoded
    Observable<BaseData<String>> editKjs(@FieldMap Map<String, String> params);

    @POST("index.php/index/App/addPlant")
    @FormUrlEncoded
    Observable<BaseData<String>> addPlant(@FieldMap Map<String, String> params);


    /**
     * The add and edit calls take Map<String, String>, but this map accepts any Object values, and
     * each value is sent as its string form.
     */
    @POST("index/App/getDraftList")
    @FormUrlEncoded
    Observable<BaseData<ArrayList<DraftInfo>>> getDraftList(@FieldMap Map<String, Object> params);

}
