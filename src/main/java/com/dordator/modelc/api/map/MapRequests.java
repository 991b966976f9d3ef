/*
 * Static entry points that start the map-search requests declared in MapApi and tie each one to a
 * caller-chosen request id. Each method takes the MapApi from ApiManager's singleton, applies
 * SchedulerTransformers.newThreadSchedulers() to the Observable, and subscribes the caller's
 * ApiSubscriber, which receives the result or the error. It then adds the resulting Subscription
 * to the group SubscriptionPool keeps for requestId and returns it. loadMapData4 and loadMapData5
 * differ from the rest: they pair a map request with a bubble request sent with the same params
 * and zip both answers into one result object.
 */
package com.dordator.modelc.api.map;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.modelc.api.map.pojo.MapBrokerAreaBrightInfo;
import com.dordator.modelc.api.map.pojo.MapBrokerAreaInfo;
import com.dordator.modelc.api.map.pojo.MapBrokerInfo;
import com.dordator.modelc.api.map.pojo.MapBubbleInfo;
import com.dordator.modelc.api.map.pojo.MapData123Info;
import com.dordator.modelc.api.map.pojo.MapData4Info;
import com.dordator.modelc.api.map.pojo.MapData4Result;
import com.dordator.modelc.api.map.pojo.MapData5Info;
import com.dordator.modelc.api.map.pojo.MapData5Result;
import com.dordator.modelc.api.map.pojo.MapStatInfo;
import com.dordator.modelc.api.network.ApiManager;
import com.dordator.modelc.common.CommonUtils;

import java.util.List;
import java.util.Map;

import rx.functions.Func2;
import rx.Observable;
import rx.Subscription;

public class MapRequests {

    /**
     * Subscribing is what sends the request, since the Retrofit Observable does nothing until
     * then; adding it under requestId groups it with every other Subscription added under that id,
     * and the same Subscription is also returned to the caller.
     */
    public static Subscription loadMapData123(int requestId, Map<String, String> params, ApiSubscriber<BaseData<List<MapData123Info>>> apiSubscriber) {
        Subscription subscription = ApiManager.getInstance().getMapApi().getMapData123(params).compose(SchedulerTransformers.<BaseData<List<MapData123Info>>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * Combines the MapData4Info response with bubble data into a MapData4Result. Zip emits only
     * after both sources have produced an item, and an error from either source ends the stream
     * and reaches apiSubscriber's error path instead of producing a partial result.
     */
    public static Subscription loadMapData4(final int requestId, Map<String, String> params, ApiSubscriber<BaseData<MapData4Result>> apiSubscriber) {

        // bubble data is only requested when logged in
        Observable<BaseData<MapBubbleInfo>> bubbleObservable;
        // When logged out, Observable.just emits a single null so zip still gets one item from
        // each side; an empty source would make zip emit nothing, and the map data would never
        // reach the subscriber.
        if (CommonUtils.isLoggedIn()) {
            bubbleObservable = ApiManager.getInstance().getMapApi().getBubble(params);
        } else {
            bubbleObservable = Observable.just((BaseData<MapBubbleInfo>)null);
        }

        Subscription subscription = Observable.zip(
                ApiManager.getInstance().getMapApi().getMapData4(params),
                bubbleObservable,
                new Func2<BaseData<MapData4Info>, BaseData<MapBubbleInfo>, BaseData<MapData4Result>>() {
                    @Override
                    public BaseData<MapData4Result> call(BaseData<MapData4Info> mapData4InfoBaseData, BaseData<MapBubbleInfo> mapBubbleInfoBaseData) {
                        // The code is fixed to 0 whatever codes the two inner responses carried,
                        // so neither inner response's code is passed on to apiSubscriber.
                        BaseData<MapData4Result> result = new BaseData<>();
                        result.setCode(0);
                        MapData4Result mapData4Result = new MapData4Result();
                        // Each part is copied only when its wrapper is non-null. For example, when
                        // logged out the bubble wrapper is the null emitted above, so
                        // MapData4Result gets map data but its bubble info is never set.
                        if (mapData4InfoBaseData != null) {
                            mapData4Result.setMapData4Info(mapData4InfoBaseData.getData());
                        }

                        if (mapBubbleInfoBaseData != null) {
                            mapData4Result.setMapBubbleInfo(mapBubbleInfoBaseData.getData());
                        }

                        result.setData(mapData4Result);
                        return result;
                    }
                }).compose(SchedulerTransformers.<BaseData<MapData4Result>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * Same pairing as loadMapData4, but with the MapData5Info response and MapData5Result. The
     * logged-out null, the fixed code 0 and the null checks behave the same way, so keep the two
     * methods in step when changing either.
     */
    public static Subscription loadMapData5(final int requestId, Map<String, String> params, ApiSubscriber<BaseData<MapData5Result>> apiSubscriber) {

        // bubble data is only requested when logged in
        Observable<BaseData<MapBubbleInfo>> bubbleObservable;
        if (CommonUtils.isLoggedIn()) {
            bubbleObservable = ApiManager.getInstance().getMapApi().getBubble(params);
        } else {
            bubbleObservable = Observable.just((BaseData<MapBubbleInfo>)null);
        }

        Subscription subscription = Observable.zip(
                ApiManager.getInstance().getMapApi().getMapData5(params),
                bubbleObservable,
                new Func2<BaseData<MapData5Info>, BaseData<MapBubbleInfo>, BaseData<MapData5Result>>() {
                    @Override
                    public BaseData<MapData5Result> call(BaseData<MapData5Info> mapData5InfoBaseData, BaseData<MapBubbleInfo> mapBubbleInfoBaseData) {
                        BaseData<MapData5Result> result = new BaseData<>();
                        result.setCode(0);
                        MapData5Result mapData5Result = new MapData5Result();
                        if (mapData5InfoBaseData != null) {
                            mapData5Result.setMapData5Info(mapData5InfoBaseData.getData());
                        }

                        if (mapBubbleInfoBaseData != null) {
                            mapData5Result.setMapBubbleInfo(mapBubbleInfoBaseData.getData());
                        }

                        result.setData(mapData5Result);
                        return result;
                    }
                }).compose(SchedulerTransformers.<BaseData<MapData5Result>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * Single-call variant with no zipping or repackaging here, so apiSubscriber gets the BaseData
     * parsed from this one response, including its own code.
     */
    public static Subscription loadMapStat(int requestId, Map<String, String> params, ApiSubscriber<BaseData<MapStatInfo>> apiSubscriber) {
        Subscription subscription = ApiManager.getInstance().getMapApi().getMapStat(params).compose(SchedulerTransformers.<BaseData<MapStatInfo>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * Requests bubble data without the login check that loadMapData4 and loadMapData5 apply, so
     * whether to call it is left to the caller.
     */
    public static Subscription loadBubble(int requestId, Map<String, String> params, ApiSubscriber<BaseData<MapBubbleInfo>> apiSubscriber) {
        Subscription subscription = ApiManager.getInstance().getMapApi().getBubble(params).compose(SchedulerTransformers.<BaseData<MapBubbleInfo>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * projectId and blockId are passed as Strings and isProject as an int, matching the separate
     * form fields declared by getDealBubble rather than a params map.
     */
    public static Subscription loadDealBubble(int requestId, int isProject, String projectId, String blockId, ApiSubscriber<BaseData<String>> apiSubscriber) {
        Subscription subscription = ApiManager.getInstance().getMapApi().getDealBubble(isProject, projectId, blockId).compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * Sends projectId, cityId and typeId as named form fields; the result is the entry type nested
     * in MapData4Info, not the whole MapData4Info.
     */
    public static Subscription loadBuildingDetail(int requestId, int projectId, int cityId, int typeId, ApiSubscriber<BaseData<MapData4Info.DataEntity.ListDataEntity>> apiSubscriber) {
        Subscription subscription = ApiManager.getInstance().getMapApi().getBuildingDetail(projectId, cityId, typeId).compose(SchedulerTransformers.<BaseData<MapData4Info.DataEntity.ListDataEntity>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * Like loadBuildingDetail with an extra blockId field, returning the entry type nested in
     * MapData5Info.
     */
    public static Subscription loadBlockDetail(int requestId, int projectId, int cityId, int typeId, int blockId, ApiSubscriber<BaseData<MapData5Info.DataEntity.ListDataEntity>> apiSubscriber) {
        Subscription subscription = ApiManager.getInstance().getMapApi().getBlockDetail(projectId, cityId, typeId, blockId).compose(SchedulerTransformers.<BaseData<MapData5Info.DataEntity.ListDataEntity>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    public static Subscription loadBrokersMap(int requestId,Map<String,String> params,ApiSubscriber<BaseData<List<MapBrokerInfo>>> apiSubscriber){
        Subscription subscription = ApiManager.getInstance().getMapApi().getBrokersMap(params).compose(SchedulerTransformers.<BaseData<List<MapBrokerInfo>>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    /**
     * Takes only a brokerId, which is sent as the single form field of getGridBroker.
     */
    public static Subscription loadGridBroker(int requestId,String brokerId,ApiSubscriber<BaseData<List<MapBrokerAreaInfo>>> apiSubscriber){
        Subscription subscription = ApiManager.getInstance().getMapApi().getGridBroker(brokerId).compose(SchedulerTransformers.<BaseData<List<MapBrokerAreaInfo>>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;
    }

    public static Subscription loadBrokerAreaBright(int requestId,Map<String,String> params,ApiSubscriber<BaseData<List<MapBrokerAreaBrightInfo>>> apiSubscriber){
        Subscription subscription = ApiManager.getInstance().getMapApi().getBrokerAreaBright(params).compose(SchedulerTransformers.<BaseData<List<MapBrokerAreaBrightInfo>>>newThreadSchedulers()).subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(requestId).add(subscription);
        return subscription;

    }
}
