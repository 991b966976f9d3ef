/*
 * Wraps the home API of ApiManager in static helpers. Each helper builds an RxJava 1 Observable,
 * applies SchedulerTransformers.newThreadSchedulers, subscribes the caller's subscriber, and adds
 * a subscription to the SubscriptionPool entry for loadId before returning the result of
 * subscribe. Most helpers pass their arguments straight to one endpoint, but a few reshape data on
 * the way. Common filter conditions are cached per city in HttpCacheManager as three entries (city
 * list, metro list, remaining conditions) and replayed before the network result, while CityPrefs
 * timestamps are reset whenever that cache is missing or incomplete. Smart search flattens
 * buildings and areas into one list, and project search turns a SearchApiParameter into an option
 * map that leaves out unset filters.
 */
package com.dordator.modelc.api.home;

import android.text.TextUtils;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.STSResult;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DataMapUtils;
import com.dordator.core.utils.DeepCopyUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.modelc.api.home.pojo.BlockInfoResult;
import com.dordator.modelc.api.home.pojo.BlockSpaceInfo;
import com.dordator.modelc.api.home.pojo.BrokerDetailInfo;
import com.dordator.modelc.api.home.pojo.BrokerListInfo;
import com.dordator.modelc.api.home.pojo.BrokersSpaceListInfo;
import com.dordator.modelc.api.home.pojo.CheckEditionInfo;
import com.dordator.modelc.api.home.pojo.City;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.home.pojo.CommonCondition;
import com.dordator.modelc.api.home.pojo.EnterpriseInfo;
import com.dordator.modelc.api.home.pojo.HomeConfigResult;
import com.dordator.modelc.api.home.pojo.HotKeyWord;
import com.dordator.modelc.api.home.pojo.MetroInformation;
import com.dordator.modelc.api.home.pojo.NearbyOfficialBuildingInfo;
import com.dordator.modelc.api.home.pojo.ProjectDetailInfo;
import com.dordator.modelc.api.home.pojo.ProjectGetStationListInfo;
import com.dordator.modelc.api.home.pojo.ProjectInfo;
import com.dordator.modelc.api.home.pojo.RecommendSpaceInfo;
import com.dordator.modelc.api.home.pojo.SearchApiParameter;
import com.dordator.modelc.api.home.pojo.SmartResult;
import com.dordator.modelc.api.home.pojo.SmartSearchInfo;
import com.dordator.modelc.api.home.pojo.SpaceDetailInfo;
import com.dordator.modelc.api.home.pojo.UnderProjectSpaceListInfo;
import com.dordator.modelc.api.home.pojo.UnionWorkSubOrderInfo;
import com.dordator.modelc.api.home.pojo.UnionWorkTopInfo;
import com.dordator.modelc.api.mine.pojo.PayInfo;
import com.dordator.modelc.api.network.ApiManager;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.modelc.dao.HttpCacheManager;
import com.dordator.modelc.dao.entity.HttpCacheEntity;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Every member is static and no instance state exists, so the only shared state is in the
 * ApiManager, SubscriptionPool, HttpCacheManager and CityPrefs singletons it calls.
 */
public class RxHomeApi {
    /**
     * Log tag, used only by the thread-name log in loadCommonConditionWithCache.
     */
    public final static String TAG = "RxHomeAPI";


    /**
     * Calls addCollection with value and schoolId in that order. loadId takes no part in the
     * request; it only picks the pool entry that receives the subscription.
     */
    public static Subscription loadCommunityList(int loadId, int value, int schoolId, Subscriber<BaseData> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().addCollection(value, schoolId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        // Registration happens after subscribe, so the request is already running by then. The
        // same Subscription is pooled and returned, so the caller can unsubscribe this request
        // alone or leave it to the pool entry.
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Pass-through for getRecommendSpaces: projectId is the only request argument and the
     * subscriber gets the list wrapped in BaseData.
     */
    public static Subscription loadRecommendSpaces(int loadId, int projectId, Subscriber<BaseData<List<RecommendSpaceInfo>>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getRecommendSpaces(projectId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Pass-through for getNearbyOfficialBuilding keyed by buildingId, following the same
     * subscribe-then-pool sequence.
     */
    public static Subscription loadNearbyOfficialBuilding(int loadId, int buildingId, Subscriber<BaseData<NearbyOfficialBuildingInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getNearbyOfficialBuilding(buildingId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * The eight filter arguments reach getUnderProjectSpaceList in the order declared here, so
     * reordering either signature silently swaps values of the same type (for example pt, area,
     * price and field are all Strings).
     */
    public static Subscription loadUnderProjectSpaces(int loadId, int type, int state,
                                                                 String pt, String area, String price,
                                                                 String field, int typeId, int projectId,
                                            ApiSubscriber<BaseData<List<UnderProjectSpaceListInfo>>> subscriber) {

        Subscription sub = ApiManager.getInstance().getHomeApi().getUnderProjectSpaceList(type, state, pt, area, price, field, typeId, projectId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * projectId is a boxed Integer and is forwarded unchanged with source and sorceId to
     * getProjectDetail.
     */
    public static Subscription loadProjectDetail(int loadId, Integer projectId, int source, int sorceId,
                                      ApiSubscriber<BaseData<ProjectDetailInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getProjectDetail(projectId, source, sorceId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Forwards type, brokerName, sortWay, typeId and space to getBrokerList in that order; the
     * subscriber receives a list of BrokerListInfo.
     */
    public static Subscription loadBrokerList(int loadId, int type, String brokerName, String sortWay, int typeId, String space,
                                   ApiSubscriber<BaseData<List<BrokerListInfo>>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getBrokerList(type, brokerName, sortWay, typeId, space)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Pass-through for getBrokerDetail keyed by brokerId.
     */
    public static Subscription loadBrokerDetail(int loadId, int brokerId,
                                     ApiSubscriber<BaseData<BrokerDetailInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getBrokerDetail(brokerId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Same shape as loadProjectDetail but for a space: spaceId, source and sorceId go to
     * getSpaceDetail.
     */
    public static Subscription loadSpaceDetail(int loadId, Integer spaceId, int source, int sorceId,
                                    ApiSubscriber<BaseData<SpaceDetailInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getSpaceDetail(spaceId, source, sorceId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * concat subscribes to the second getCityIds call only after the first completes. The
     * subscriber can therefore get two onNext calls, the (true, false) result first, and an error
     * in the first call ends the stream before the second runs.
     */
    public static Subscription loadCityList(int loadId, ApiSubscriber<BaseData<ArrayList<CityInfo>>> apiSubscriber) {
        Subscription sub = Observable.concat(ApiManager.getInstance().getHomeApi().getCityIds(true, false),
                ApiManager.getInstance().getHomeApi().getCityIds(false, true))
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Writes a successful network result into three HttpCacheManager entries keyed by the city id
     * as text, for example cityId 21 gives key "21" under "city", "subway" and "common_codition".
     * It expects data.getData() to be non-null; its only caller reaches it only for successful,
     * non-cached results.
     */
    private static void cacheCommonCondition(BaseData<CommonCondition> data, int cityId) {
        // The city list and its timestamp are stored only when the response carries a city object,
        // so a response without one leaves the earlier cached city entry in place.
        if (data.getData().getCity() != null) {
            // The CityPrefs timestamp is updated together with the cached list so the two stay
            // paired.
            CityPrefs.setCityTimestamp(data.getData().getCityTimestamp());

            // 缓存城市列表
            String cityStr = DataMapUtils.toJson(data.getData().getCity());
            // Saved under the "city" group so readCachedData can put the list back into the
            // conditions object.
            HttpCacheManager.getInstance().save("city", String.valueOf(cityId), cityStr);
        }

        if (data.getData().getMetroInformation() != null) {
            // Same pairing as for the city: the metro timestamp is written only when metro
            // information is present and cached.
            CityPrefs.setMetroTimestamp(data.getData().getMetroTimestamp());

            // 缓存地铁列表
            String metroStr = DataMapUtils.toJson(data.getData().getMetroInformation());
            HttpCacheManager.getInstance().save("subway", String.valueOf(cityId), metroStr);
        }

        // 缓存条件项列表
        BaseData<CommonCondition> copy = DeepCopyUtils.deepCopy(data);
        // City and metro are cleared on the deepCopy result rather than on data. data is the same
        // object that doOnNext passes on to the subscriber, so clearing it would strip those lists
        // from what the screen receives.
        copy.getData().setCity((City) null);
        copy.getData().setMetroInformation((MetroInformation) null);
        String conditionsStr = DataMapUtils.toJson(copy);
        // The remaining conditions go under "common_codition". readCachedData looks up that exact
        // key, so both spellings must change together.
        HttpCacheManager.getInstance().save("common_codition", String.valueOf(cityId), conditionsStr);
    }

    /**
     * Returns a deferred Observable that emits exactly one value: the cached conditions, or null
     * when nothing usable is cached. The subscriber parameter is not read here.
     */
    public static Observable<BaseData<CommonCondition>> loadCachedCommonCondition(final int cityId, final ApiSubscriber<BaseData<CommonCondition>> subscriber) {
        // defer postpones the cache read and the CityPrefs resets until subscription, so they run
        // within the subscribed chain rather than when this method is called.
        return Observable.defer((Func0<Observable<BaseData<CommonCondition>>>) () -> {
            try {
                // Any exception from readCachedData lands in the catch below. That includes parse
                // failures and a null dereference if a stored entry parses to null.
                BaseData<CommonCondition> ret = readCachedData(cityId);
                // 缓存缺失时重置时间戳
                if (ret == null) {
                    // With no conditions entry, both timestamps are reset.
                    CityPrefs.setCityTimestamp("");
                    CityPrefs.setMetroTimestamp("0");
                } else {
                    // A present but unusable city list also resets the city timestamp. For
                    // example, a cached City whose getSon() is empty resets only the city
                    // timestamp, and the cached object is still emitted.
                    if (ret.getData().getCity() == null || ret.getData().getCity().getSon().size() == 0) {
                        CityPrefs.setCityTimestamp("");
                    }
                    // The metro check mirrors the city one: a missing MetroInformation or an empty
                    // getMetro() list resets only the metro timestamp.
                    if (ret.getData().getMetroInformation() == null || ret.getData().getMetroInformation().getMetro().size() == 0) {
                        CityPrefs.setMetroTimestamp("0");
                    }
                }
                return Observable.just(ret);
            } catch (Exception e) {
                // 缓存不可读时按缺失处理, 重置时间戳并请求网络
                CityPrefs.setCityTimestamp("");
                // An unreadable cache is handled exactly like a missing one, with both timestamps
                // reset, so the caller sees no error.
                CityPrefs.setMetroTimestamp("0");
                // Emits null instead of failing, so the downstream flatMap must check for null
                // before using the cached value.
                return Observable.just(null);
            }
        });
    }

    /**
     * Rebuilds the cached conditions from the three per-city entries. It returns null when the
     * "common_codition" entry is absent, even if city or metro entries exist, because those are
     * only attached to a parsed conditions object.
     */
    private static BaseData<CommonCondition> readCachedData(int cityId) throws IOException, JSONException {
        BaseData<CommonCondition> ret = null;

        // All three lookups use the same city key that cacheCommonCondition saved with.
        HttpCacheEntity cache = HttpCacheManager.getInstance().find("common_codition", String.valueOf(cityId));
        HttpCacheEntity cityCache = HttpCacheManager.getInstance().find("city", String.valueOf(cityId));
        HttpCacheEntity metroCache = HttpCacheManager.getInstance().find("subway", String.valueOf(cityId));
        // Without the base conditions entry the city and metro entries are ignored.
        if (cache != null) {
            ret = DataMapUtils.fromJson(cache.getResponse(), new TypeToken<BaseData<CommonCondition>>() {
            }.getType());
            // If the city entry is missing, the city field stays as it was serialized, which
            // cacheCommonCondition set to null, so the caller treats it as absent.
            if (null != cityCache) {
                // 封装城市列表
                City city = DataMapUtils.fromJson(cityCache.getResponse(), new TypeToken<City>() {
                }.getType());
                // Puts back the list that cacheCommonCondition removed before saving the
                // conditions.
                ret.getData().setCity(city);
            }
            if (null != metroCache) {
                // 封装地铁列表
                MetroInformation metroInformation = DataMapUtils.fromJson(metroCache.getResponse(), new TypeToken<MetroInformation>() {
                }.getType());
                // Puts back the metro information in the same way; an absent metro entry leaves it
                // null.
                ret.getData().setMetroInformation(metroInformation);
            }
        }

        return ret;
    }

    /**
     * 先读取缓存的公共筛选条件，再请求网络
     *
     * @param cityId     城市Id
     */
    public static Subscription loadCommonConditionWithCache(int loadId,
                                                 final int cityId, final String userLat, final String userLng,
                                                 final ApiSubscriber<BaseData<CommonCondition>> subscriber) {
        // Emits the cached conditions first when they are complete, then the network result, and
        // stores each successful network result for the next call. For example, with cached
        // conditions and city but no metro entry, the subscriber gets only the network value. With
        // all three entries, it gets two values, the first flagged as cache data. The CityPrefs
        // resets in loadCachedCommonCondition run before the network observable is built in the
        // flatMap below.
        Subscription sub = loadCachedCommonCondition(cityId, subscriber)
                .flatMap(new Func1<BaseData<CommonCondition>, Observable<BaseData<CommonCondition>>>() {
                    @Override
                    public Observable<BaseData<CommonCondition>> call(BaseData<CommonCondition> cachedData) {
                        Observable<BaseData<CommonCondition>> localSource = null;
                        // Cached data is replayed only when both city and metro information are
                        // present; a partial cache is skipped and only the network result is
                        // delivered.
                        if (null != cachedData && null != cachedData.getData().getCity() && null != cachedData.getData().getMetroInformation()) {
                            // The cache flag lets doOnNext tell replayed data from fresh data and
                            // keeps it from being written back to the cache.
                            cachedData.setCacheData(true);
                            localSource = Observable.just(cachedData);
                        }
                        // The network request is built for every emission, with or without usable
                        // cache. The last argument is always 0 here.
                        Observable<BaseData<CommonCondition>> web = ApiManager.getInstance().getHomeApi().getCommonListCondition(userLat,userLng, cityId, 0);
                        // concat delivers the cached value before subscribing to the network
                        // observable.
                        return null == localSource ? web : Observable.concat(localSource, web);
                    }
                })
                .doOnNext(new Action1<BaseData<CommonCondition>>() {
                    @Override
                    public void call(BaseData<CommonCondition> data) {
                        // Only successful, non-cached responses are persisted, so failed responses
                        // and replayed cache never overwrite stored entries.
                        if (data.isSuccess() && !data.isCacheData()) {
                            cacheCommonCondition(data, cityId);
                            // Logs the thread on which caching ran; this is the only use of TAG.
                            Logger.log(TAG, "thread name:" + Thread.currentThread().getName());
                        }
                    }
                })
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);

        // The combined cache-and-network chain is pooled as one Subscription, so unsubscribing it
        // also stops a pending network request.
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Pass-through for getHotSearchKeyWords with cityId and typeId in that order.
     */
    public static Subscription loadHotKeywords(int loadId, int cityId, int typeId, ApiSubscriber<BaseData<HotKeyWord>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getHotSearchKeyWords(cityId, typeId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Pass-through for getBlockInfo keyed by blockId.
     */
    public static Subscription loadBlockInfo(int loadId, int blockId, ApiSubscriber<BaseData<BlockInfoResult>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getBlockInfo(blockId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Forwards type, key and currentpage to getUnderBlockSpaceInfo in that order.
     */
    public static Subscription loadBlockSpaces(int loadId, int type, String key, int currentpage,
                                                       ApiSubscriber<BaseData<BlockSpaceInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getUnderBlockSpaceInfo(type, key, currentpage)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Forwards both the numeric enterpriseId and the enterprisekey string to getEnterpriseInfo.
     */
    public static Subscription loadEnterpriseInfo(int loadId, int enterpriseId, String enterprisekey,
                                       ApiSubscriber<BaseData<EnterpriseInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getEnterpriseInfo(enterpriseId, enterprisekey)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Maps the smartSearch response into one flat list, with building matches before area matches.
     * A failed response becomes a BaseData that carries only the server code and message.
     */
    public static Subscription searchSmart(int loadId,
                                              int cityId, int typeId,
                                              final String keywords,
                                              ApiSubscriber<BaseData<ArrayList<SmartSearchInfo>>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().smartSearch(cityId, typeId, keywords)
                .map(new Func1<BaseData<SmartResult>, BaseData<ArrayList<SmartSearchInfo>>>() {
                    @Override
                    public BaseData<ArrayList<SmartSearchInfo>> call(BaseData<SmartResult> smartResult) {
                        // ret is assigned on both branches below, so the mapper never returns
                        // null.
                        BaseData<ArrayList<SmartSearchInfo>> ret = null;

                        // On success it expects getData().getSmartResults() and getData() to be
                        // non-null; only the inner lists are null-checked.
                        if (smartResult.isSuccess()) {
                            ret = new BaseData<ArrayList<SmartSearchInfo>>();
                            // Code 0 is set explicitly because a new BaseData is built instead of
                            // reusing the server's wrapper.
                            ret.setCode(0);

                            ArrayList<SmartSearchInfo> searchInfos = new ArrayList<SmartSearchInfo>();

                            // 小区
                            List<SmartResult.SmartResultsBean.DataBean> buildings = smartResult.getData().getSmartResults().getData();
                            // A null building list is skipped, so the area loop still runs.
                            if (null != buildings) {
                                for (SmartResult.SmartResultsBean.DataBean building : buildings) {
                                    SmartSearchInfo searchInfo = new SmartSearchInfo();

                                    // The int id is widened to long for the display id; the same
                                    // int is kept as projectId below.
                                    searchInfo.setId(NumberUtils.intToLong(building.getId()));
                                    searchInfo.setName(building.getName());
                                    searchInfo.setTitle(building.getName());
                                    searchInfo.setAddress(building.getAddress());
                                    // Type 0 marks building entries; area entries set a dataTypeId
                                    // of 1 instead and leave type unset.
                                    searchInfo.setType(0);
                                    searchInfo.setTypeId(typeId);

                                    // getLocation must hold at least two values: index 0 becomes
                                    // lng and index 1 lat. For example, [121.47, 31.23] gives lng
                                    // "121.47" and lat "31.23"; a shorter list throws inside the
                                    // map and reaches the subscriber as an error.
                                    List<Double> geo = building.getLocation();
                                    searchInfo.setLng(String.valueOf(geo.get(0)));
                                    searchInfo.setLat(String.valueOf(geo.get(1)));
                                    // Only building entries get a projectId; area entries carry
                                    // place3id instead.
                                    searchInfo.setProjectId(building.getId());

                                    searchInfos.add(searchInfo);
                                }
                            }

                            // 商圈
                            List<SmartResult.AreasBean> areas = smartResult.getData().getAreas();
                            // Area results are appended after buildings, so the list order is all
                            // buildings and then all areas.
                            if (null != areas) {
                                for (SmartResult.AreasBean area : areas) {
                                    SmartSearchInfo searchInfo = new SmartSearchInfo();

                                    searchInfo.setId(NumberUtils.intToLong(area.getId()));
                                    searchInfo.setName(area.getName());
                                    searchInfo.setTitle(area.getName());
                                    // Only area entries carry a count.
                                    searchInfo.setCount(area.getCount());
                                    // Areas reuse their name as the address because no separate
                                    // address is read for them.
                                    searchInfo.setAddress(area.getName());
                                    searchInfo.setDataTypeId(1);
                                    // The area id and name are copied into the place3 fields so
                                    // the entry can act as a third-level place filter.
                                    searchInfo.setPlace3id(area.getId());
                                    searchInfo.setPlace3Name(area.getName());
                                    searchInfo.setTypeId(typeId);
                                    searchInfo.setCode(area.getCode());

                                    // Same two-value location rule as for buildings: index 0 is
                                    // lng and index 1 is lat.
                                    List<Double> geo = area.getLocation();
                                    searchInfo.setLng(String.valueOf(geo.get(0)));
                                    searchInfo.setLat(String.valueOf(geo.get(1)));

                                    searchInfos.add(searchInfo);
                                }
                            }

                            // On success the data is always a list, and empty when neither
                            // buildings nor areas came back.
                            ret.setData(searchInfos);
                        } else {
                            ret = new BaseData<ArrayList<SmartSearchInfo>>();
                            // On failure data stays unset; only the server code and message are
                            // copied.
                            ret.setCode(smartResult.getCode()).setMessage(smartResult.getMessage());
                        }

                        return ret;
                    }
                })
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Forwards paging and ordering arguments to getBrokerSpaceList unchanged; page and size are
     * not checked here.
     */
    public static Subscription loadBrokersSpaces(int loadId, int etId, int brokerId, int page, int size,
                                          String orderBy, String orderDirect,
                                          ApiSubscriber<BaseData<List<BrokersSpaceListInfo>>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getBrokerSpaceList(etId, brokerId, page, size, orderBy, orderDirect)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * 空间搜索
     */
    public static Subscription searchProjects(int loadId, SearchApiParameter apiParameter,
                                           ApiSubscriber<BaseData<ArrayList<ProjectInfo>>> apiSubscriber) {

        // Builds the option map for searchProjects: five keys are always present, and every other
        // filter is added only when set.
        Map<String, String> options = new HashMap<String, String>();
        // typeId, yixiang and place1 to place3 are always sent, even when zero. For example,
        // place3 0 is sent as "0".
        options.put("typeId", String.valueOf(apiParameter.getTypeId()));
        options.put("yixiang", String.valueOf(apiParameter.getYixiang()));
        options.put("place1", String.valueOf(apiParameter.getPlace1()));
        options.put("place2", String.valueOf(apiParameter.getPlace2()));
        options.put("place3", String.valueOf(apiParameter.getPlace3()));
        // String filters use TextUtils.isEmpty, so both null and empty strings are left out of the
        // map.
        if (!TextUtils.isEmpty(apiParameter.getSubline())) {
            // 地铁线路名称
            options.put("subline", String.valueOf(apiParameter.getSubline()));
        }
        if (!TextUtils.isEmpty(apiParameter.getSubname())) {
            // 地铁站点名称
            options.put("subname", String.valueOf(apiParameter.getSubname()));
        }
        if (!TextUtils.isEmpty(apiParameter.getKeyword())) {
            // 关键词
            options.put("keyword", apiParameter.getKeyword());
        }
        if (!TextUtils.isEmpty(apiParameter.getArea())) {
            // 面积
            options.put("area", apiParameter.getArea());
        }
        if (!TextUtils.isEmpty(apiParameter.getPrice())) {
            // 价格
            options.put("price", apiParameter.getPrice());
        }
        // Numeric filters are sent only when greater than zero, so 0 or a negative value means no
        // filter. For example, decState 0 omits dec_state, and decState 2 sends "2".
        if (apiParameter.getDecState() > 0) {
            // 装修状态
            options.put("dec_state", String.valueOf(apiParameter.getDecState()));
        }
        if (!TextUtils.isEmpty(apiParameter.getFeature())) {
            // 特色
            options.put("feature", apiParameter.getFeature());
        }
        // nearby and center are checked separately, so either can be sent without the other.
        if (apiParameter.getNearby() > 0) {
            // 附近
            options.put("nearby", String.valueOf(apiParameter.getNearby()));
        }
        if (!TextUtils.isEmpty(apiParameter.getCenter())) {
            // 附近＝地理位置
            options.put("center", apiParameter.getCenter());
        }
        // param is forwarded as given when non-empty.
        if (!TextUtils.isEmpty(apiParameter.getParam())) {
            options.put("param", apiParameter.getParam());
        }
        if (apiParameter.getSort() > 0) {
            // 排序类型
            options.put("sort", String.valueOf(apiParameter.getSort()));
        }
        // The page goes out under the key currentPage, and a page of 0 sends no page at all.
        if (apiParameter.getPage() > 0) {
            // 请求页
            options.put("currentPage", String.valueOf(apiParameter.getPage()));
        }
        // The unwork filters follow the same rules: numbers only when positive, desk only when
        // non-empty.
        if (apiParameter.getUnworkType() > 0) {
            options.put("unworkType", String.valueOf(apiParameter.getUnworkType()));
        }
        if (!TextUtils.isEmpty(apiParameter.getUnworkDesk())) {
            options.put("unworkDesk", String.valueOf(apiParameter.getUnworkDesk()));
        }
        if (apiParameter.getUnworkBrand() > 0) {
            options.put("unworkBrand", String.valueOf(apiParameter.getUnworkBrand()));
        }
        // The finished map is passed as the single argument to searchProjects.
        Subscription sub = ApiManager.getInstance().getHomeApi().searchProjects(options)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(apiSubscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Requests the home configuration twice with the same city, type and school: first with flags
     * (true, false), bound to localSource, then with (false, true), bound to webSource.
     */
    public static Subscription loadHomeConfig(int loadId, int cityId, int typeId, int schoolId,
                                                       ApiSubscriber<BaseData<HomeConfigResult>> subscriber) {
        Observable<BaseData<HomeConfigResult>> localSource = ApiManager.getInstance().getHomeApi().getHomeConfig(
                cityId, typeId, schoolId, true, false);
        Observable<BaseData<HomeConfigResult>> webSource = ApiManager.getInstance().getHomeApi().getHomeConfig(
                cityId, typeId, schoolId, false, true);
        // concat starts webSource only after localSource completes, so the subscriber can get two
        // onNext calls in that order, and an error from localSource stops the web request.
        Subscription sub = Observable.concat(localSource, webSource)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Forwards the station-list arguments in order; visitTime is a string, while arrivalTime and
     * leaveTime are ints.
     */
    public static Subscription loadProjectStations(int loadId, int etId, String etName, String visitTime, int arrivalTime, int leaveTime,
                                        ApiSubscriber<BaseData<List<ProjectGetStationListInfo>>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getProjectStationList(etId, etName, visitTime, arrivalTime, leaveTime)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Forwards the order fields to createUnionWorkSubOrder in the order declared here.
     */
    public static Subscription loadUnionWorkSubOrder(int loadId, int schoolId, int orderType,
                                                            int goodsId, String brokerIdCard, String promoCodes,
                                                            ApiSubscriber<BaseData<UnionWorkSubOrderInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().createUnionWorkSubOrder(schoolId, orderType, goodsId,
                brokerIdCard, promoCodes)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    /**
     * Forwards the reservation fields to reserveStation; picCount is the only numeric field after
     * projectId.
     */
    public static Subscription submitRecord(int loadId, int projectId, String userPhone,
                                                       String userName, String enterpriseName, String industry, int picCount,
                                                       ApiSubscriber<BaseData> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().reserveStation(projectId, userPhone, userName,
                enterpriseName, industry, picCount)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(sub);
        return sub;
    }

    public static Subscription requestPayInfo(int loadId, int type,
                                                         int orderId, int orderPrice, int paiMode, Subscriber<BaseData<PayInfo>> subscriber) {
        // The fifth argument to payTel is always an empty string here.
        Subscription sub = ApiManager.getInstance().getHomeApi().payTel(type, orderId, orderPrice, paiMode, "")
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        // From here on, each method adds the subscriber itself to the pool (a Subscriber is also a
        // Subscription in RxJava 1) and returns the Subscription from subscribe.
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }

    /**
     * Pass-through for getPayMoney keyed by id, pooled through the subscriber like the payment
     * methods around it.
     */
    public static Subscription loadLinkedInfo(int loadId, int id, Subscriber<BaseData> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getPayMoney(id)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }

    /**
     * Sends result and orderId to onAliPayReturn with a constant empty third argument.
     */
    public static Subscription submitFeedback(int loadId, String result, String orderId, Subscriber<BaseData> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().onAliPayReturn(result, orderId, "")
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }

    /**
     * Sends expires_in and device to onWxPayReturn with a constant empty third argument.
     */
    public static Subscription updateFeedback(int loadId, String expires_in, String device, Subscriber<BaseData> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().onWxPayReturn(expires_in, device, "")
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }

    /**
     * Same shape as updateFeedback but calls onUnionWorkWxReturn.
     */
    public static Subscription removeFeedback(int loadId, String expires_in, String device, Subscriber<BaseData> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().onUnionWorkWxReturn(expires_in, device, "")
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }

    /**
     * Pass-through for getUnionWorkTopInfo keyed by id.
     */
    public static Subscription loadUnionWorkTop(int loadId, int id, Subscriber<BaseData<UnionWorkTopInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getUnionWorkTopInfo(id)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }

    /**
     * Pass-through for checkEdition with the plat string.
     */
    public static Subscription checkEdition(int loadId, String plat, Subscriber<BaseData<CheckEditionInfo>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().checkEdition(plat)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }

    /**
     * Pass-through for getStsToken with the object string; the subscriber gets the STSResult
     * wrapped in BaseData.
     */
    public static Subscription getStsToken(int loadId, String object, Subscriber<BaseData<STSResult>> subscriber) {
        Subscription sub = ApiManager.getInstance().getHomeApi().getStsToken(object)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(loadId).add(subscriber);
        return sub;
    }
}
