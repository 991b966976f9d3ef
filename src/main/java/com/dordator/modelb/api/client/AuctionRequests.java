/*
 * Wraps each AuctionApi-style call in a static helper that takes the request arguments, a
 * requestId and a Subscriber. Every helper follows the same three steps. It fetches the client
 * from ApiManager.getInstance().getClientApi(). It starts the call on the schedulers from
 * SchedulerTransformers.newThreadSchedulers with the given Subscriber. It then adds the resulting
 * Subscription to the SubscriptionPool entry for requestId before returning it. Results and errors
 * reach the caller only through the Subscriber, and the same Subscription object is both pooled
 * and returned.
 */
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

import rx.Subscriber;
import rx.Subscription;

/**
 * 拍卖接口
 */

public class AuctionRequests {

    /**
     * 获取拍品列表
     */
    public static Subscription requestAuctionList(int requestId, String cityId, String range,
                                       int page, Subscriber<BaseData<AuctionListResult>> observer) {
        // The request is built and subscribed at once, on the schedulers that
        // SchedulerTransformers.newThreadSchedulers supplies. The returned Subscription is the handle used to
        // cancel it.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getAuctionList(cityId, range, page)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        // Registration comes after subscribe, so the call is already running when it is pooled.
        // The requestId is passed through unchanged, so calls made with equal ids are registered
        // through the same getSubscription(requestId) lookup.
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        // The caller may keep this handle to cancel just this one call, separately from whatever
        // else is pooled under requestId.
        return subscription;
    }

    /**
     * 获取拍品详情
     */
    public static Subscription requestAuctionDetail(int requestId, String wtId,
                                         Subscriber<BaseData<AuctionDetailInfo>> observer) {
        // Same pattern as requestAuctionList. wtId is sent unchanged as the wtId form field, so a
        // null or empty id is not caught here.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getAuctionDetail(wtId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * 获取拍品竞拍动态信息
     */
    public static Subscription requestAuctionLiveShow(int requestId, String wtId,
                                           Subscriber<BaseData<auctionLiveShowInfo>> observer) {
        // The live-show data is parsed into auctionLiveShowInfo. Nothing here repeats the call, so
        // each refresh needs a new invocation.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getAuctionLiveShow(wtId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }


    /**
     * 提交出价
     */
    public static Subscription requestAuctionSubmit(int requestId, String wtId,
                                         String price, String seckill,
                                         Subscriber<BaseData<auctionSubmitInfo>> observer) {
        // price and seckill are sent unchanged as the price and seckill form fields. No formatting
        // or validation happens here, and the server's answer arrives as auctionSubmitInfo.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .submitAuction(wtId, price, seckill)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }


    /**
     * 获取认领详情信息
     */
    public static Subscription requestClaimDetail(int requestId, String wtId,
                                       Subscriber<BaseData<ClaimDetailInfo>> observer) {
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getClaimDetail(wtId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }


    /**
     * 使用特权之前的判断
     */

    public static Subscription requestCoinPrivilege(int requestId, String userId,
                                         Subscriber<BaseData<auctionSubmitInfo>> observer) {
        // Takes a userId rather than a wtId. The response is parsed into auctionSubmitInfo, the
        // same type used by requestAuctionSubmit and requestClaimStates.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getCoinPrivilege(userId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }


    /**
     * 保存应标选择
     */

    public static Subscription requestClaimStates(int requestId, String wtId,
                                       Subscriber<BaseData<auctionSubmitInfo>> observer) {
        // Only the wtId is sent. The choice itself is not a parameter of this call.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .setClaimStates(wtId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }


    /**
     * 滚动播报
     */

    public static Subscription requestScrollPlay(int requestId, String userId,
                                      Subscriber<BaseData<List<scrollPlayInfo>>> observer) {
        // The payload is a list, so BaseData wraps List<scrollPlayInfo> rather than a single
        // object.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getScrollPlay(userId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }


    /**
     * 公共设置
     */

    public static Subscription requestCommonConfig(int requestId, String userId,
                                        Subscriber<BaseData<CommonInfo>> observer) {
        // userId is sent as the userId form field, and the reply is parsed into CommonInfo.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getCommonConfig(userId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }


    /**
     * 获取拍卖状态
     */

    public static Subscription requestAuctionStatus(int requestId, String wtId,
                                         Subscriber<BaseData<AuctionStatusInfo>> observer) {
        // The reply is parsed into AuctionStatusInfo, whose only content is a state string.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getAuctionStatus(wtId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * 获取委托方电话
     */
    public static Subscription requestWtPhone(int requestId, String wtId,
                                   Subscriber<BaseData<String>> observer) {
        // The wtId argument goes out under the lower-case form field wtid, as the getWtPhone
        // declaration specifies. The reply payload is a bare String rather than a data object.
        Subscription subscription = ApiManager.getInstance().getClientApi()
                .getWtPhone(wtId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(observer);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }
}
