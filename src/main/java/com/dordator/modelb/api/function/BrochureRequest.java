/*
 * Wraps each brochure call in one pattern. It takes the API object from the ApiManager singleton,
 * builds the request Observable and applies SchedulerTransformers.newThreadSchedulers. It then
 * subscribes the caller's Subscriber and adds the resulting Subscription to the SubscriptionPool
 * entry for the caller's tag. Subscribing starts the request, so the request is already running
 * before it is pooled. Results and errors go only to the Subscriber passed in, and the tag the
 * caller picks decides which pool entry holds the request.
 */
package com.dordator.modelb.api.function;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.function.pojo.BrochureAddInfo;
import com.dordator.modelb.api.function.pojo.BrochureListInfo;
import com.dordator.modelb.api.function.pojo.BrochureSSpaceInfo;
import com.dordator.modelb.api.function.pojo.BrochureSeditInfo;
import com.dordator.modelb.api.net.ApiManager;
import com.dordator.modelb.api.space.pojo.SelectProjectInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class BrochureRequest {


    /**
     * 新增简报
     */
    public static Subscription addBrochure(int tag, int uid, String infoParams, String propertyParams, String tripParams, int isstroke, Subscriber<BaseData<BrochureAddInfo>> subscriber) {
        // isstroke is sent in the isstate form field, and uid goes as an int user_id.
        Subscription subscription = ApiManager.getInstance().getFunctionApi().addBrochure(uid, infoParams, propertyParams, tripParams, isstroke)
                .compose(SchedulerTransformers.<BaseData<BrochureAddInfo>>newThreadSchedulers())
                .subscribe(subscriber);
        // Without this add, the pool's entry for tag never holds the request, so nothing that
        // works through the pool by tag can reach it.
        SubscriptionPool.getInstance().getSubscription(tag).add(subscription);
        return subscription;
    }

    /**
     * 编辑简报
     */
    public static Subscription editBrochure(int tag, int bsid, String infoParams, String propertyParams, String tripParams, int isstroke, Subscriber<BaseData<BrochureAddInfo>> subscriber) {
        // bsid is sent in the id form field, the same field that loadBrochureForEdit and
        // deleteBrochure use.
        Subscription subscription = ApiManager.getInstance().getFunctionApi().editBrochure(bsid, infoParams, propertyParams, tripParams, isstroke)
                .compose(SchedulerTransformers.<BaseData<BrochureAddInfo>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(tag).add(subscription);
        return subscription;
    }

    /**
     * 根据title搜索楼盘
     */
    public static Subscription searchProjects(int tag, String title, int page, Subscriber<BaseData<ArrayList<SelectProjectInfo>>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getFunctionApi().searchProjects(title, page)
                .compose(SchedulerTransformers.<BaseData<ArrayList<SelectProjectInfo>>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(tag).add(subscription);
        // Returns the subscriber passed in rather than the Subscription that went into the pool.
        // Every method below does the same, while addBrochure and editBrochure return the pooled
        // one. A Subscriber is itself a Subscription in RxJava 1, so the return type still fits.
        return subscriber;
    }

    /**
     * 空间列表
     */
    public static Subscription loadBrochureSpaces(int tag, int bsid, int page, Subscriber<BaseData<List<BrochureSSpaceInfo>>> subscriber) {
        // bsid goes to the sspace endpoint as its id field, with page for paging.
        Subscription subscription = ApiManager.getInstance().getFunctionApi().loadBrochureSpaces(bsid, page)
                .compose(SchedulerTransformers.<BaseData<List<BrochureSSpaceInfo>>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(tag).add(subscription);
        return subscriber;
    }

    /**
     * 简报列表
     */
    public static Subscription listBrochures(int tag, String userId, int page, Subscriber<BaseData<List<BrochureListInfo>>> subscriber) {
        // userId is passed on as text, unchanged.
        Subscription subscription = ApiManager.getInstance().getFunctionApi().listBrochures(userId, page)
                .compose(SchedulerTransformers.<BaseData<List<BrochureListInfo>>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(tag).add(subscription);
        return subscriber;
    }

    /**
     * 简报编辑回显
     */
    public static Subscription loadBrochureForEdit(int tag, int bsid, Subscriber<BaseData<BrochureSeditInfo>> subscriber) {
        Subscription subscription = ApiManager.getInstance().getFunctionApi().loadBrochureForEdit(bsid)
                .compose(SchedulerTransformers.<BaseData<BrochureSeditInfo>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(tag).add(subscription);
        return subscriber;
    }

    /**
     * 简报删除
     */
    public static Subscription deleteBrochure(int tag, int bsid, Subscriber<BaseData> subscriber) {
        // The raw BaseData type runs through compose and subscribe with no payload type.
        Subscription subscription = ApiManager.getInstance().getFunctionApi().deleteBrochure(bsid)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(tag).add(subscription);
        return subscriber;
    }
}
