package com.dordator.modelb.api.mine;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.mine.pojo.BrokercenterInfo;
import com.dordator.modelb.api.mine.pojo.IdentityStatusInfo;
import com.dordator.modelb.api.mine.pojo.PersonalInfo;
import com.dordator.modelb.api.mine.pojo.SpaceMoneyInfo;
import com.dordator.modelb.api.mine.pojo.SpacecoinInfo;
import com.dordator.modelc.api.mine.pojo.PayInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Description：mine模块所有的接口 <br/>
 */
public interface MineApi {
    /**
     * 获取用户详细信息
     */
    @FormUrlEncoded
    @POST("index/BrokersCenter/PersonalInformation")
    Observable<BaseData<PersonalInfo>> getPersonalInfo(
            @Field("bid") String bid);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("index/BrokersCenter/modifyPersonalInformation")
    Observable<BaseData> modifyPersonalInfo(
            @FieldMap Map<String, String> params);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("index/BrokersCenter/uploadPhoto")
    Observable<BaseData> uploadPhoto(
            @Field("face") String face);

    /**
     * 获取我的中心信息
     */
    @FormUrlEncoded
    @POST("index/BrokersCenter/brokerCenter")
    Observable<BaseData<BrokercenterInfo>> getBrokerCenter(
            @Field("uid") String uid);

    /**
     * 获取用户认证信息
     */
    @FormUrlEncoded
    @POST("index/identity/identityStatus")
    Observable<BaseData<IdentityStatusInfo>> getIdentityStatus(
            @Field("uid") String uid);

    /**
     * 经纪人认证
     */
    @FormUrlEncoded
    @POST("index/identity/addIdentity")
    Observable<BaseData> addIdentity(
            @FieldMap Map<String, String> params);


    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/finishWechat")
    Observable<BaseData<UserInfo>> finishWechatLogin(
            @Field("wechatid") String wechatid,
            @Field("mobile") String mobile,
            @Field("area_ids") String area_ids,
            @Field("company") String company,
            @Field("isbinding") String isbinding,
            @Field("city") String city);

    /**
     * 认知币
     */
    @FormUrlEncoded
    @POST("index/SpaceCoin/index")
    Observable<BaseData<List<SpacecoinInfo>>> getSpaceCoinList(
            @Field("type") String type,
            @Field("currentPage") String currentPage);

    /**
     * 获取认知币包列表
     */
    @FormUrlEncoded
    @POST("index/spaceCoin/spaceCoinPackage")
    Observable<BaseData<List<SpaceMoneyInfo>>> getSpacePackages(
            @Field("uid") String uid);


    /**
     * 购买认知币
     */
    @FormUrlEncoded
    @POST("/index/spaceCoin/spaceCoinBuy/")
    Observable<BaseData<PayInfo>> buySpaceCoin(
            @Field("userId") int userId,
            @Field("mobile") String mobile,
            @Field("package") Integer pack,
            @Field("coinNum") Integer coinNum,
            @Field("payType") int payType);


    /**
     * 支付宝支付回调/更改用户认知币
     */
    @FormUrlEncoded
    @POST("/index/SpaceCoin/aliReturn/")
    Observable<BaseData> notifyAliPay(
            @Field("code") String code,
            @Field("out_trade_no") String out_trade_no,
            @Field("notify_time") String notify_time);

    /**
     * 微信支付回调/更改用户认知币
     */
    @FormUrlEncoded
    @POST("/index/SpaceCoin/wxReturn/")
    Observable<BaseData> notifyWxPay(
            @Field("code") String code,
            @Field("out_trade_no") String out_trade_no,
            @Field("notify_time") String notify_time);

    /**
     * 获取认知币数量
     */
    @FormUrlEncoded
    @POST("index/spaceCoin/spaceCoinNum")
    Observable<BaseData<String>> getSpaceCoinNum(
            @Field("userId") String userId);
}
