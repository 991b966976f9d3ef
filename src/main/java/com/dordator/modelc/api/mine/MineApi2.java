/*
 * Static wrappers for the account, SMS, message, collection, order and payment requests of the
 * mine service. Each wrapper takes a pool index subIndex and a subscriber, then calls one method
 * of the service from ApiManager.getInstance().getMineApi(). It composes
 * SchedulerTransformers.newThreadSchedulers(), subscribes, adds a handle to the SubscriptionPool
 * entry for subIndex and returns the Subscription that subscribe gave back. The class keeps no
 * state of its own; the pool entry is the shared state, and results and errors reach the caller
 * only through the subscriber. Wrapper names and service method names often differ, so each
 * wrapper's comment names the call it makes.
 */
package com.dordator.modelc.api.mine;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.BeanUtil;
import com.dordator.modelc.api.mine.pojo.CheckSmsInfo;
import com.dordator.modelc.api.mine.pojo.HandleInsertEntrustInfo;
import com.dordator.modelc.api.mine.pojo.MyCollectionsInfo;
import com.dordator.modelc.api.mine.pojo.MyMessageDetailInfo;
import com.dordator.modelc.api.mine.pojo.MymessageInfo;
import com.dordator.modelc.api.mine.pojo.OrderDetailsInfo;
import com.dordator.modelc.api.mine.pojo.OrderListInfo;
import com.dordator.modelc.api.mine.pojo.PayInfo;
import com.dordator.modelc.api.mine.pojo.SEditPersonMessageInfo;
import com.dordator.modelc.api.mine.pojo.SendCodeInfo;
import com.dordator.modelc.api.mine.pojo.UserDetailInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.modelc.api.network.ApiManager;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * @description: 个人相关api
 */
public class MineApi2 {

    /**
     * Sends loginType, account, smsCode and inviteCode, in that order, to the service login call,
     * and the UserInfo result arrives in subscriber.
     */
    public static Subscription loginWithCode(int subIndex, int loginType, String account, String smsCode, String inviteCode,
            ApiSubscriber<BaseData<UserInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .login(loginType, account, smsCode, inviteCode)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        // The handle goes into the pool entry only after subscribe has returned it, and the same
        // handle is also returned so the caller can unsubscribe it directly.
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls the one-argument sendCode with only the phone; sendSmsCodeWithType below uses the
     * two-argument overload.
     */
    public static Subscription sendSmsCode(int subIndex, String phone, ApiSubscriber<BaseData<SendCodeInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .sendCode(phone)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Same as sendSmsCode but passes type as the second sendCode argument, unchecked.
     */
    public static Subscription sendSmsCodeWithType(int subIndex, String phone, int type, ApiSubscriber<BaseData<SendCodeInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .sendCode(phone, type)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls register with a fixed "1" as its first and sixth arguments around phone, code,
     * password, inviteCode and openId, so callers cannot change those two values; updateUserInfo
     * uses the map overload of register instead.
     */
    public static Subscription registerUser(int subIndex, String phone, String code, String password, String inviteCode,
            String openId, ApiSubscriber<BaseData<UserInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .register("1", phone, code, password, inviteCode, "1", openId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Sends the caller's params map to the map overload of register; nothing here checks the map
     * for null, empty or missing keys.
     */
    public static Subscription updateUserInfo(int subIndex, Map<String, String> params, ApiSubscriber<BaseData<UserInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .register(params)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Fetches UserDetailInfo for userId with the caller's token through getUserDetail.
     */
    public static Subscription getUserDetail(int subIndex, int userId, String token, ApiSubscriber<BaseData<UserDetailInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .getUserDetail(userId, token)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * The call made is forgetPassword, with openId, name, phone and smsCode in that order, and its
     * result is a UserInfo.
     */
    public static Subscription bindAccount(int subIndex, String openId, String name, String phone, String smsCode,
            ApiSubscriber<BaseData<UserInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .forgetPassword(openId, name, phone, smsCode)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls headPortrait with userId and token; the result comes back as BaseData<String>.
     */
    public static Subscription fetchRemark(int subIndex, int userId, String token, ApiSubscriber<BaseData<String>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .headPortrait(userId, token)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Passes userId, token, score, feedback and type, in that order, to editPersonMessage; score
     * and type are ints sent as given, with no range check.
     */
    public static Subscription submitSurvey(int subIndex, int userId, String token, int score, String feedback, int type,
            ApiSubscriber<BaseData<String>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .editPersonMessage(userId, token, score, feedback, type)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls brokerSmsList with userId and messageType, both Strings here, and yields a list of
     * MymessageInfo.
     */
    public static Subscription getMessageList(int subIndex, String userId, String messageType, ApiSubscriber<BaseData<List<MymessageInfo>>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .brokerSmsList(userId, messageType)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Sends the whole messageIds list in one myMessageStatus call; an empty list is still sent,
     * since nothing here checks its size.
     */
    public static Subscription deleteMessages(int subIndex, List<String> messageIds, ApiSubscriber<BaseData<String>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .myMessageStatus(messageIds)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls logOut with the single messageId; deleteMessages is the list form and reaches a
     * different call.
     */
    public static Subscription deleteItem(int subIndex, String messageId, ApiSubscriber<BaseData<String>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .logOut(messageId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Requests a page of getMyCollections for userId; page and pageSize pass through as given.
     */
    public static Subscription getCollections(int subIndex, int userId, int page, int pageSize, ApiSubscriber<BaseData<List<MyCollectionsInfo>>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .getMyCollections(userId, page, pageSize)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls mycollectionsClear with favoriteId alone; the raw BaseData type carries no typed
     * payload.
     */
    public static Subscription removeCollection(int subIndex, int favoriteId, ApiSubscriber<BaseData> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .mycollectionsClear(favoriteId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls mycollectionsDelete with token, favoriteId and status, the int status passed as given.
     */
    public static Subscription updateCollectionStatus(int subIndex, String token, int favoriteId, int status,
            ApiSubscriber<BaseData> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .mycollectionsDelete(token, favoriteId, status)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls industry with token and yields a list of ExpandTabLevelInfo.
     */
    public static Subscription getExpandTabs(int subIndex, String token, ApiSubscriber<BaseData<List<ExpandTabLevelInfo>>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .industry(token)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls getEditPersonMessage with userId alone, no token, and yields SEditPersonMessageInfo.
     */
    public static Subscription getPersonMessage(int subIndex, int userId, ApiSubscriber<BaseData<SEditPersonMessageInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .getEditPersonMessage(userId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls getSmsItem with messageId and yields one MyMessageDetailInfo.
     */
    public static Subscription getMessageDetail(int subIndex, String messageId, ApiSubscriber<BaseData<MyMessageDetailInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .getSmsItem(messageId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls getMyOrder with uwId, pageIndex, orderType, orderStatus and keyword in that order; the
     * three filters are Strings passed as given, null included.
     */
    public static Subscription getOrderList(int subIndex, int uwId, int pageIndex, String orderType, String orderStatus, String keyword,
            ApiSubscriber<BaseData<List<OrderListInfo>>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .getMyOrder(uwId, pageIndex, orderType, orderStatus, keyword)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls getOrderDetails with the String orderId and yields OrderDetailsInfo.
     */
    public static Subscription getOrderDetail(int subIndex, String orderId, ApiSubscriber<BaseData<OrderDetailsInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .getOrderDetails(orderId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls cancelmyorder with orderId; the raw BaseData carries no typed payload.
     */
    public static Subscription cancelOrder(int subIndex, String orderId, ApiSubscriber<BaseData> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .cancelmyorder(orderId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * The call made is changePassword, with uwId, orderId, result and advice in that order.
     */
    public static Subscription confirmOrder(int subIndex, int uwId, String orderId, String result, String advice,
            ApiSubscriber<BaseData> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .changePassword(uwId, orderId, result, advice)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Turns param into a String map with BeanUtil.getNonEmptyFieldMap and sends that map to
     * handleInsertEntrust; the HandleInsertEntrustInfo result arrives in subscriber.
     */
    public static Subscription insertEntrust(int subIndex, HandleInsertEntrustParam param, ApiSubscriber<BaseData<HandleInsertEntrustInfo>> subscriber) {
        // The map is built on the calling thread before any request starts, so an exception here
        // is thrown to the caller instead of reaching subscriber.
        Map<String, String> fields = BeanUtil.getNonEmptyFieldMap(param);
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .handleInsertEntrust(fields)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls unionWorkPay with userId, payType, amount and a fixed "c" fourth argument; amount is a
     * double passed as given, with no check for zero or negative values.
     */
    public static Subscription createPayment(int subIndex, String userId, int payType, double amount,
            ApiSubscriber<BaseData<PayInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .unionWorkPay(userId, payType, amount, "c")
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscription);
        return subscription;
    }

    /**
     * Calls spaceCoinAliReturn with userId and openId. From here on the wrappers add the
     * subscriber object itself to the pool rather than the returned subscription; an rx Subscriber
     * is also a Subscription, so the pool still holds a handle for this request.
     */
    public static Subscription unbindAccount(int subIndex, String userId, String openId, ApiSubscriber<BaseData> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .spaceCoinAliReturn(userId, openId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Calls aliReturn with account, code and a fixed empty third argument; it takes a plain rx
     * Subscriber rather than an ApiSubscriber, and that callback is what goes into the pool.
     */
    public static Subscription verifyCode(int subIndex, String account, String code, Subscriber<BaseData> callback) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .aliReturn(account, code, "")
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(callback);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(callback);
        return subscription;
    }

    /**
     * Calls feedback with uwId, uwTel, name, qq and wechat in that order; saveSettings below
     * reaches the same call with other values.
     */
    public static Subscription saveProfile(int subIndex, int uwId, String uwTel, String name, String qq, String wechat,
            ApiSubscriber<BaseData<String>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .feedback(uwId, uwTel, name, qq, wechat)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Shares the feedback call with saveProfile, so a change to that service signature affects
     * both wrappers.
     */
    public static Subscription saveSettings(int subIndex, int uwId, String uwTel, String field, String value,
            ApiSubscriber<BaseData<String>> subscriber) {
        // This goes to the same feedback endpoint as the method above. field and value fill the
        // domain and images positions, and the mobile position is always null.
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .feedback(uwId, uwTel, field, value, null)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Differs from changePassword only in the third bindCid argument, which is null here.
     */
    public static Subscription resetPassword(int subIndex, String uwTel, String newPassword, ApiSubscriber<BaseData<String>> subscriber) {
        // This posts to bindCid (userId, geId, cityId) with null as cityId; the bspace push service
        // passes the user id and the push client id here.
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .bindCid(uwTel, newPassword, null)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Unlike resetPassword, all three bindCid arguments come from the caller; with a null
     * newPassword the two requests carry the same values.
     */
    public static Subscription changePassword(int subIndex, String uwTel, String oldPassword, String newPassword,
            ApiSubscriber<BaseData<String>> subscriber) {
        // Same bindCid endpoint as resetPassword: the three values go out as userId, geId and
        // cityId, in that order.
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .bindCid(uwTel, oldPassword, newPassword)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Calls delMessage with uwTel alone; the raw BaseData carries no typed payload.
     */
    public static Subscription logout(int subIndex, String uwTel, ApiSubscriber<BaseData> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .delMessage(uwTel)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Calls wechatCheck with newNickname and openId in that order and yields a UserInfo.
     */
    public static Subscription updateNickname(int subIndex, String newNickname, String openId, ApiSubscriber<BaseData<UserInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .wechatCheck(newNickname, openId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Calls checkSms with account and smsCode and yields a CheckSmsInfo holding three integer
     * flags.
     */
    public static Subscription checkSmsCode(int subIndex, String account, String smsCode, ApiSubscriber<BaseData<CheckSmsInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .checkSms(account, smsCode)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Calls completeWechat with token, name, phone, visist, qq and weixin in that order; all six
     * are Strings passed as given.
     */
    public static Subscription updateUserProfile(int subIndex, String token, String name, String phone, String visist,
            String qq, String weixin, ApiSubscriber<BaseData<UserInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .completeWechat(token, name, phone, visist, qq, weixin)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(subscriber);
        return subscription;
    }

    /**
     * Calls addHousing with token, opinion, opinionContact, count, opinionOrderId and
     * opinionReason; like verifyCode, it takes a plain Subscriber and pools that callback.
     */
    public static Subscription submitOpinion(int subIndex, String token, String opinion, String opinionContact, int count,
            int opinionOrderId, int opinionReason, Subscriber<BaseData> callback) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .addHousing(token, opinion, opinionContact, count, opinionOrderId, opinionReason)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(callback);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(callback);
        return subscription;
    }

    /**
     * Calls dealIsReadSms with uwId and delivers raw BaseData to callback, which also goes into
     * the pool.
     */
    public static Subscription fetchOrderStatus(int subIndex, int uwId, Subscriber<BaseData> callback) {
        Subscription subscription = ApiManager.getInstance().getMineApi()
                .dealIsReadSms(uwId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(callback);
        SubscriptionPool.getInstance().getSubscription(subIndex).add(callback);
        return subscription;
    }
}
