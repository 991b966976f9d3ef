package com.dordator.modelb.api.client;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.client.pojo.AuctionDetailInfo;
import com.dordator.modelb.api.client.pojo.AuctionListResult;
import com.dordator.modelb.api.client.pojo.AuctionStatusInfo;
import com.dordator.modelb.api.client.pojo.ClaimDetailInfo;
import com.dordator.modelb.api.client.pojo.CommonInfo;
import com.dordator.modelb.api.client.pojo.auctionLiveShowInfo;
import com.dordator.modelb.api.client.pojo.auctionSubmitInfo;
import com.dordator.modelb.api.client.pojo.scrollPlayInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit endpoint declarations for the auction module. Every call is form-encoded POST, so each
 * parameter is sent as a named form field whose name must match the server's key exactly. Note
 * that getWtPhone sends "wtid" in lower case while the others send "wtId". Each method returns a
 * Observable stream wrapping BaseData, and the caller subscribes to it.
 */
public interface AuctionApi {
    /**
     * 拍品列表
     *
     * @param cityId 城市ID
     * @param range  范围
     * @param page   页码
     */
    @FormUrlEncoded
    @POST("index/Auction/getList")
    Observable<BaseData<AuctionListResult>> getAuctionList(@Field("cityId") String cityId, @Field("range") String range, @Field("page") int page);

    /**
     * 拍品详情
     *
     * @param wtId 委托ID
     */
    @FormUrlEncoded
    @POST("index/Auction/auctionDetail")
    Observable<BaseData<AuctionDetailInfo>> getAuctionDetail(@Field("wtId") String wtId);

    /**
     * 直播页
     *
     * @param wtId 委托ID
     */
    @FormUrlEncoded
    @POST("index/Auction/auctionLiveShow")
    Observable<BaseData<auctionLiveShowInfo>> getAuctionLiveShow(@Field("wtId") String wtId);

    /**
     * 提交
     *
     * @param wtId    委托ID
     * @param price   出价金额
     * @param seckill 是否秒杀
     */
    @FormUrlEncoded
    @POST("index/Auction/auctionSubmit")
    Observable<BaseData<auctionSubmitInfo>> submitAuction(@Field("wtId") String wtId, @Field("price") String price, @Field("seckill") String seckill);

    /**
     * 认领详情
     *
     * @param wtId 委托ID
     */
    @FormUrlEncoded
    @POST("index/Claim/claimDetail")
    Observable<BaseData<ClaimDetailInfo>> getClaimDetail(@Field("wtId") String wtId);

    /**
     * 使用特权之前的判断
     *
     * @param userId 用户ID
     */
    @FormUrlEncoded
    @POST("index/Privilege/coinPrivilege")
    Observable<BaseData<auctionSubmitInfo>> getCoinPrivilege(@Field("userId") String userId);

    /**
     * 保存应标选择
     *
     * @param wtId 委托ID
     */
    @FormUrlEncoded
    @POST("index/Claim/setClaimStates")
    Observable<BaseData<auctionSubmitInfo>> setClaimStates(@Field("wtId") String wtId);

    /**
     * 滚动播报
     */
    @FormUrlEncoded
    @POST("index/Auction/scrollPlay")
    Observable<BaseData<List<scrollPlayInfo>>> getScrollPlay(@Field("userId") String userId);

    /**
     * 公共配置
     */
    @FormUrlEncoded
    @POST("index/Common/commonConfig")
    Observable<BaseData<CommonInfo>> getCommonConfig(@Field("userId") String userId);

    /**
     * 拍卖状态
     */
    @FormUrlEncoded
    @POST("index/Message/auctionStatus")
    Observable<BaseData<AuctionStatusInfo>> getAuctionStatus(@Field("wtId") String wtId);

    /**
     * 获取委托方电话
     *
     * @param wtid 委托ID
     */
    @FormUrlEncoded
    @POST("index/Entrust/getWtPhone")
    Observable<BaseData<String>> getWtPhone(@Field("wtid") String wtid);

}
