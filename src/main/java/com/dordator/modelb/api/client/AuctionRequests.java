package com.dordator.modelb.api.client;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.client.pojo.AuctionDetailInfo;
import com.dordator.modelb.api.client.pojo.AuctionListResult;
import com.dordator.modelb.api.client.pojo.AuctionStatusInfo;
import com.dordator.modelb.api.client.pojo.ClaimDetailInfo;
import com.dordator.modelb.api.client.pojo.CommonInfo;
import com.dordator.modelb.api.client.pojo.auctionLiveShowInfo;
import com.dordator.modelb.api.client.pojo.auctionSubmitInfo;
import com.dordator.modelb.api.client.pojo.scrollPlayInfo;
import com.dordator.modelb.api.net.ApiManager;

import java.util.List;

import rx.i;
import rx.j;

/**
 * 拍卖接口
 */

public class AuctionRequests {

    /**
     * 获取拍品列表
     */
    public static j requestAuctionList(int requestId, String cityId, String range,
                                       int page, i<BaseData<AuctionListResult>> observer) {
        // The request is built and subscribed at once, on the schedulers that
        // SchedulerTransformers.newThreadSchedulers supplies. The returned j is the handle used to
        // cancel it.
        j subscription = ApiManager.getInstance().getClientApi()
                .getAuctionList(cityId, range, page)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        // The subscription is registered under requestId so the pool can release every call made
        // with that id together. Calls that share an id are cancelled as a group, so pick ids per
        // screen or per request with that in mind.
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }

    /**
     * 获取拍品详情
     */
    public static j requestAuctionDetail(int requestId, String wtId,
                                         i<BaseData<AuctionDetailInfo>> observer) {
        // Same pattern as the list request: subscribe first, then register the handle under
        // requestId.
        j subscription = ApiManager.getInstance().getClientApi()
                .getAuctionDetail(wtId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        // If this registration is skipped, the call keeps running after its owner is gone and
        // still delivers to observer.
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }

    /**
     * 获取拍品竞拍动态信息
     */
    public static j requestAuctionLiveShow(int requestId, String wtId,
                                           i<BaseData<auctionLiveShowInfo>> observer) {
        j subscription = ApiManager.getInstance().getClientApi()
                .getAuctionLiveShow(wtId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }


    /**
     * 提交出价
     */
    public static j requestAuctionSubmit(int requestId, String wtId,
                                         String price, String seckill,
                                         i<BaseData<auctionSubmitInfo>> observer) {
        // Price and seckill travel as strings, so any numeric formatting is decided by the caller
        // before this call.
        j subscription = ApiManager.getInstance().getClientApi()
                .submitAuction(wtId, price, seckill)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        // Registering under requestId allows a pending bid submission to be cancelled with its
        // owner. Cancelling stops delivery to observer, but the server may still have received the
        // bid.
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }


    /**
     * 获取认领详情信息
     */
    public static j requestClaimDetail(int requestId, String wtId,
                                       i<BaseData<ClaimDetailInfo>> observer) {
        j subscription = ApiManager.getInstance().getClientApi()
                .getClaimDetail(wtId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }


    /**
     * 使用特权之前的判断
     */

    public static j requestCoinPrivilege(int requestId, String userId,
                                         i<BaseData<auctionSubmitInfo>> observer) {
        // The response reuses auctionSubmitInfo as its body type, as setClaimStates below also
        // does.
        j subscription = ApiManager.getInstance().getClientApi()
                .getCoinPrivilege(userId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }


    /**
     * 保存应标选择
     */

    public static j requestClaimStates(int requestId, String wtId,
                                       i<BaseData<auctionSubmitInfo>> observer) {
        j subscription = ApiManager.getInstance().getClientApi()
                .setClaimStates(wtId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }


    /**
     * 滚动播报
     */

    public static j requestScrollPlay(int requestId, String userId,
                                      i<BaseData<List<scrollPlayInfo>>> observer) {
        // The payload is a list inside BaseData. An empty list is a valid response, distinct from
        // a failure.
        j subscription = ApiManager.getInstance().getClientApi()
                .getScrollPlay(userId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }


    /**
     * 公共设置
     */

    public static j requestCommonConfig(int requestId, String userId,
                                        i<BaseData<CommonInfo>> observer) {
        j subscription = ApiManager.getInstance().getClientApi()
                .getCommonConfig(userId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }


    /**
     * 获取拍卖状态
     */

    public static j requestAuctionStatus(int requestId, String wtId,
                                         i<BaseData<AuctionStatusInfo>> observer) {
        j subscription = ApiManager.getInstance().getClientApi()
                .getAuctionStatus(wtId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }

    /**
     * 获取委托方电话
     */
    public static j requestWtPhone(int requestId, String wtId,
                                   i<BaseData<String>> observer) {
        // The wtId argument is forwarded to the endpoint's "wtid" field.
        j subscription = ApiManager.getInstance().getClientApi()
                .getWtPhone(wtId)
                .a(SchedulerTransformers.newThreadSchedulers())
                .b(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).a(subscription);
        return subscription;
    }
}
