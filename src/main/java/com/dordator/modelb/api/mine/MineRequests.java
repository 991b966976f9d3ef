/*
 * Wraps each MineApi call in a static method that takes a requestId and a caller's Subscriber,
 * builds the Retrofit Observable through ApiManager's singleton, passes it through
 * SchedulerTransformers.newThreadSchedulers, subscribes, and adds the result to SubscriptionPool
 * under that requestId. Every method keeps the same order: build, compose, subscribe, register
 * with the pool, return. Responses reach callers only through the Subscriber they pass in. Several
 * requests started with the same requestId end up in the same pool entry, and the returned
 * Subscription still lets a caller cancel a single one.
 */
package com.dordator.modelb.api.mine;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.mine.pojo.BrokercenterInfo;
import com.dordator.modelb.api.mine.pojo.IdentityStatusInfo;
import com.dordator.modelb.api.mine.pojo.PersonalInfo;
import com.dordator.modelb.api.mine.pojo.SpaceMoneyInfo;
import com.dordator.modelb.api.mine.pojo.SpacecoinInfo;
import com.dordator.modelb.api.net.ApiManager;
import com.dordator.modelc.api.mine.pojo.PayInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * Description：mine模块请求接口封装 <br/>
 */

public class MineRequests {

    /**
     * 获取用户详细信息
     */
    public static Subscription getPersonalInfo(int requestId, String bid, Subscriber<BaseData<PersonalInfo>> subscriber) {

        // Subscribing is what starts the request on the Retrofit Observable, so the HTTP call and
        // the callbacks to subscriber both follow from this chain; the compose step has to come
        // before subscribe to have any effect.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .getPersonalInfo(bid)
                .compose(SchedulerTransformers.<BaseData<PersonalInfo>>newThreadSchedulers())
                .subscribe(subscriber);

        // This can only run after subscribe, because subscribe is what produces the Subscription
        // being registered; it joins whatever else was already added under this requestId.
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        // Returning it as well lets a caller unsubscribe this one request without unsubscribing
        // the rest of its requestId group.
        return subscription;
    }

    /**
     * 修改个人信息
     */
    public static Subscription modifyPersonalInfo(int requestId, Map<String, String> params, Subscriber<BaseData> subscriber) {

        // The map's keys and values are sent unchanged as form fields, so the caller decides which
        // fields are modified.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .modifyPersonalInfo(params)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }

    /**
     * 修改头像
     */
    public static Subscription uploadPhoto(int requestId, String face, Subscriber<BaseData> subscriber) {

        // The face value travels as a single form-encoded string field, not as a multipart file.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .uploadPhoto(face)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }

    /**
     * 获取我的中心信息
     */
    public static Subscription getBrokerCenter(int requestId, String uid, Subscriber<BaseData<BrokercenterInfo>> subscriber) {

        // Only uid is sent; the response body is typed as BrokercenterInfo.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .getBrokerCenter(uid)
                .compose(SchedulerTransformers.<BaseData<BrokercenterInfo>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }

    /**
     * 获取中介身份认证信息
     */
    public static Subscription getIdentityStatus(int requestId, String uid, Subscriber<BaseData<IdentityStatusInfo>> subscriber) {

        // The result arrives as IdentityStatusInfo, whose is_auth is an int, while
        // BrokercenterInfo carries is_auth as a String.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .getIdentityStatus(uid)
                .compose(SchedulerTransformers.<BaseData<IdentityStatusInfo>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }

    /**
     * 经纪人认证
     */
    public static Subscription addIdentity(int requestId, Map<String, String> params, Subscriber<BaseData> subscriber) {

        // As in modifyPersonalInfo, the whole field set comes from the caller's map.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .addIdentity(params)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }

    /**
     * 微信登录
     */
    public static Subscription finishWechatLogin(int requestId, String wechatid, String mobile, String company, String area_ids, String isbinding, String city, Subscriber<BaseData<UserInfo>> subscriber) {

        // The wrapper takes company before area_ids, but the interface expects area_ids first, so
        // the two are swapped here to land in the matching form fields.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .finishWechatLogin(wechatid, mobile, area_ids, company, isbinding, city)
                .compose(SchedulerTransformers.<BaseData<UserInfo>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }

    /**
     * 获取认知币列表
     */
    public static Subscription getSpaceCoinList(int requestId, String type, String currentPage, Subscriber<BaseData<List<SpacecoinInfo>>> subscriber) {

        // Both the filter type and the page number are sent as strings.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .getSpaceCoinList(type, currentPage)
                .compose(SchedulerTransformers.<BaseData<List<SpacecoinInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }

    /**
     * 获取认知币包列表
     */
    public static Subscription getSpacePackages(int requestId, String uid, Subscriber<BaseData<List<SpaceMoneyInfo>>> subscriber) {

        // Each returned SpaceMoneyInfo carries its own isSelected flag, which starts false.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .getSpacePackages(uid)
                .compose(SchedulerTransformers.<BaseData<List<SpaceMoneyInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }
    /**
     * 购买认知币
     */
    public static Subscription buySpaceCoin(int requestId,int userId,String mobile,Integer package1,Integer coinNum,int payType, Subscriber<BaseData<PayInfo>> subscriber) {

        // The package1 argument goes into the form field named package, a word Java reserves as a
        // keyword and so cannot use as a parameter name.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .buySpaceCoin(userId,mobile,package1,coinNum,payType)
                .compose(SchedulerTransformers.<BaseData<PayInfo>>newThreadSchedulers())
                .subscribe(subscriber);

        // In these three payment methods the subscriber object, which RxJava 1 also makes a
        // Subscription, is what gets added to the requestId group.
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscriber);

        return subscription;
    }

    /**
     * 支付宝支付回调/更改用户认知币
     */
    public static Subscription notifyAliPay(int requestId,String code,String out_trade_no,String notify_time, Subscriber<BaseData> subscriber) {

        // The Alipay result code, trade number and notify time are forwarded as given, with no
        // checks in between.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .notifyAliPay(code,out_trade_no,notify_time)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);

        // Unsubscribing this pool entry unsubscribes the subscriber itself, which also stops the
        // request it is attached to.
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscriber);

        return subscription;
    }

    /**
     * 微信支付回调/更改用户认知币
     */
    public static Subscription notifyWxPay(int requestId,String code,String out_trade_no,String notify_time, Subscriber<BaseData> subscriber) {

        // The same three fields as notifyAliPay, sent to the WeChat Pay endpoint.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .notifyWxPay(code,out_trade_no,notify_time)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);

        // Registered the same way as in notifyAliPay and buySpaceCoin.
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscriber);

        return subscription;
    }

    /**
     * 获取认知币数量
     */
    public static Subscription getSpaceCoinNum(int requestId,String userId, Subscriber<BaseData<String>> subscriber) {

        // The coin count comes back as a String, while BrokercenterInfo holds coin_num as an int.
        Subscription subscription = ApiManager.getInstance()
                .getMineApi()
                .getSpaceCoinNum(userId)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        // Registered the same way as the non-payment calls.
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);

        return subscription;
    }
}
