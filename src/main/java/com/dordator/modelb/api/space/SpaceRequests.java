/*
 * Wraps each space API call of ApiManager in the same steps. It builds the Observable from the
 * caller's arguments, composes it with SchedulerTransformers.newThreadSchedulers, and subscribes
 * the given Subscriber, which starts the request at once. It then adds the Subscription to the
 * group SubscriptionPool keeps for requestCode and returns it. The class holds no state of its
 * own. Most methods pass their arguments straight through. getBrokersMySpaceList turns a parameter
 * object into a map, and getStoreInitResult chooses between two endpoints by branchId.
 */
package com.dordator.modelb.api.space;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.utils.BeanUtil;
import com.dordator.modelb.api.net.ApiManager;
import com.dordator.modelb.api.space.pojo.BrokersMySpaceListInfo;
import com.dordator.modelb.api.space.pojo.BrokersMySpaceListParameter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class SpaceRequests {

    /**
     * ownStatus, customerId and spaceType are boxed Integers, so a caller may pass null. They go
     * unchanged, with billCityId, customerType and pageIndex, to getCustomerList in the declared
     * order.
     */
    public static Subscription getCustomerManageList(int requestCode, int billCityId,
        Integer ownStatus, String customerType, Integer customerId, Integer spaceType, int pageIndex,
        Subscriber<BaseData<List<CustomerManageCustomerInfo>>> subscriber) {
        // getSpaceApi is fetched from the ApiManager singleton on every call; this class does not
        // cache it.
        Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getCustomerList(billCityId, ownStatus, customerType, customerId, spaceType, pageIndex)
                .compose(SchedulerTransformers.<BaseData<List<CustomerManageCustomerInfo>>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    /**
     * Fetches customer details for one spaceId through getCustomerInfo. The payload is typed as a
     * list even though only one id is sent.
     */
    public static Subscription getCustomerInfoList(int requestCode, int spaceId,
        Subscriber<BaseData<List<CustomerInfoInfo>>> subscriber) {
        Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getCustomerInfo(spaceId)
                .compose(SchedulerTransformers.<BaseData<List<CustomerInfoInfo>>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    /**
     * name is passed as an int and sent as the first argument (id) of getTagList.
     */
    public static Subscription bindSpaceOwner(int requestCode, int name,
        final int cityId, Subscriber<BaseData> subscriber) {
        // The reply is raw BaseData, so the subscriber gets no typed payload; cityId goes second
        // to getTagList.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getTagList(name, cityId)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    /**
     * spaceId and ownerUsrId go to updateWtState in that order. Like bindSpaceOwner, the reply is
     * untyped BaseData.
     */
    public static Subscription releaseSpaceOwner(int requestCode, int spaceId, int ownerUsrId,
        Subscriber<BaseData> subscriber) {
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().updateWtState(spaceId, ownerUsrId)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getBrokersMySpaceList(int requestCode, BrokersMySpaceListParameter params,
        Subscriber<BaseData<List<BrokersMySpaceListInfo>>> subscriber) {
        // Only the map BeanUtil.getNonEmptyFieldMap builds from params is sent, so the request
        // carries whichever fields that helper returns, as strings.
        Map<String, String> nonEmptyFieldMap = BeanUtil.getNonEmptyFieldMap(params);
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getMySpaceList(nonEmptyFieldMap)
                .compose(SchedulerTransformers.<BaseData<List<BrokersMySpaceListInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getStoreInitResult(int requestCode, int branchId,
        Subscriber<BaseData<StoreInitResult>> subscriber) {

        // body is always an empty map; nothing is put into it before it is sent.
        HashMap<String, Object> body = new HashMap<>();
        final Subscription subscription;
        // A positive branchId selects initTrade with that id. Zero or a negative value, for
        // example -1, falls back to initTradeByParams with only the empty body.
        if (branchId > 0) {
            subscription =
                ApiManager.getInstance().getSpaceApi().initTrade(body, branchId)
                    .compose(SchedulerTransformers.<BaseData<StoreInitResult>>newThreadSchedulers())
                    .subscribe(subscriber);
        } else {
            subscription =
                ApiManager.getInstance().getSpaceApi().initTradeByParams(body)
                    .compose(SchedulerTransformers.<BaseData<StoreInitResult>>newThreadSchedulers())
                    .subscribe(subscriber);
        }

        // Whichever branch ran, its subscription is registered and returned the same way.
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getSubordinateResult(int requestCode, int subordinateId,
        Subscriber<BaseData<SubordinateResult>> subscriber) {

        // As in getStoreInitResult, the body map is empty, and only subordinateId carries the
        // caller's input.
        HashMap<String, Object> body = new HashMap<>();

        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getSubordinateList(subordinateId, body)
                .compose(SchedulerTransformers.<BaseData<SubordinateResult>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription submitSpaceForm(int requestCode, Map<String, String> body,
        Subscriber<BaseData<String>> subscriber) {
        // The caller's map goes to addTrade as is; no keys are added, removed or checked here.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().addTrade(body)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription submitSpaceReview(int requestCode, Map<String, String> body,
        Subscriber<BaseData<String>> subscriber) {
        // Same shape as submitSpaceForm, but the map goes to editTrade, and a BaseData of String
        // is expected back.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().editTrade(body)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription submitSpaceEdit(int requestCode, Map<String, String> body,
        Subscriber<BaseData<String>> subscriber) {
        // Passes body unchanged to editPlant and expects a string payload inside BaseData.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().editPlant(body)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription submitSpaceDelete(int requestCode, Map<String, String> body,
        Subscriber<BaseData<String>> subscriber) {
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().addKjs(body)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription submitSpaceUpdate(int requestCode, Map<String, String> body,
        Subscriber<BaseData<String>> subscriber) {
        // Passes body unchanged to editKjs. Like the other submit methods, the map is never
        // inspected, so an empty map is sent as given.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().editKjs(body)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription submitSpaceCancel(int requestCode, Map<String, String> body,
        Subscriber<BaseData<String>> subscriber) {
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().addPlant(body)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getIndustryInitResult(int requestCode, int authorization, int category,
        Subscriber<BaseData<IndustryInitResult>> subscriber) {
        // authorization and category, both ints, go to getIndustryInit in that order.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getIndustryInit(authorization, category)
                .compose(SchedulerTransformers.<BaseData<IndustryInitResult>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;

    }

    public static Subscription getSelectIndustries(int requestCode, String branch_id,
        Subscriber<BaseData<ArrayList<SelectIndustryInfo>>> subscriber) {
        // branch_id is a String, passed alone to getSelectPlantList, and the payload type is
        // ArrayList rather than List.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getSelectPlantList(branch_id)
                .compose(SchedulerTransformers.<BaseData<ArrayList<SelectIndustryInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getSelectProjects(int requestCode, String branch_id,
        Subscriber<BaseData<ArrayList<SelectProjectInfo>>> subscriber) {
        // Takes the same branch_id string as getSelectIndustries but calls getBuildingList, which
        // yields SelectProjectInfo entries.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getBuildingList(branch_id)
                .compose(SchedulerTransformers.<BaseData<ArrayList<SelectProjectInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getSelectBlocks(int requestCode, int project_id,
        Subscriber<BaseData<ArrayList<SelectBlockInfo>>> subscriber) {
        // Takes an int project_id, unlike the string branch_id of the two methods above, and
        // fetches the block list from getBuildingBlockList.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getBuildingBlockList(project_id)
                .compose(SchedulerTransformers.<BaseData<ArrayList<SelectBlockInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getSpaceName(int requestCode, int block_id,
        Subscriber<BaseData<String>> subscriber) {
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().deleteDraft(block_id)
                .compose(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getSelectLayers(int requestCode, int project_id, String branch_id,
        Subscriber<BaseData<ArrayList<SelectLayerInfo>>> subscriber) {
        // Sends both identifiers to getBuildingLayerList, the int project_id first and the string
        // branch_id second.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getBuildingLayerList(project_id, branch_id)
                .compose(SchedulerTransformers.<BaseData<ArrayList<SelectLayerInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getSpaceDrafts(int requestCode,
        Subscriber<BaseData<ArrayList<DraftInfo>>> subscriber) {

        // The draft list request also carries only an empty body map, so nothing from the caller
        // is sent.
        HashMap<String, Object> body = new HashMap<>();

        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getDraftList(body)
                .compose(SchedulerTransformers.<BaseData<ArrayList<DraftInfo>>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getReleaseSpaceInit(int requestCode, int spaceId,
        Subscriber<BaseData<ReleaseSpaceInitResult>> subscriber) {

        // spaceId goes to getReleaseSpaceInitByProject. getReleaseSpaceOptions fills the same
        // ReleaseSpaceInitResult type from a different endpoint.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getReleaseSpaceInitByProject(spaceId)
                .compose(SchedulerTransformers.<BaseData<ReleaseSpaceInitResult>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription getReleaseSpaceOptions(int requestCode, int authorization,
        Subscriber<BaseData<ReleaseSpaceInitResult>> subscriber) {

        // Same result type as getReleaseSpaceInit, but the int authorization is sent to
        // getReleaseSpaceInitByKjid instead.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getReleaseSpaceInitByKjid(authorization)
                .compose(SchedulerTransformers.<BaseData<ReleaseSpaceInitResult>>newThreadSchedulers())
                .subscribe(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;

    }

    /**
     * 预支付数据
     */
    public static Subscription getPayRenovateSpace(int requestCode, int spaceId, int channelType,
        Subscriber<BaseData<PayRenovateSpace>> subscriber) {
        // spaceId and channelType go to paySpaceRenovate in that order. The PayRenovateSpace
        // payload reaches the subscriber without any processing here.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().paySpaceRenovate(spaceId, channelType)
                .compose(SchedulerTransformers.<BaseData<PayRenovateSpace>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    /**
     * 完成支付
     */
    public static Subscription getRenovateSpace(int requestCode, int spaceId, int resultStr,
        Subscriber<BaseData<RenovateSpaceInfo>> subscriber) {
        // resultStr, an int, goes to getRenovateSpace second, after spaceId.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getRenovateSpace(spaceId, resultStr)
                .compose(SchedulerTransformers.<BaseData<RenovateSpaceInfo>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }


    public static Subscription getMySpaceCondition(int requestCode, int billBranchId,
        Subscriber<BaseData<MySpaceConditionInfo>> subscriber) {
        // billBranchId is the only input sent to getMySpaceCondition.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getMySpaceCondition(billBranchId)
                .compose(SchedulerTransformers.<BaseData<MySpaceConditionInfo>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    public static Subscription cancelSpaceOrder(int requestCode, int orderNo, int cityId,
        Subscriber<BaseData> subscriber) {
        // orderNo and cityId, both ints, go to changeSpaceStates in that order, and the reply is
        // untyped BaseData.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().changeSpaceStates(orderNo, cityId)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }

    /**
     * 获取我的申请认领
     */
    public static Subscription getMyClaimSpaces(int requestCode, int buildingId, int page, int pageSize,
        Subscriber<BaseData<List<MyClaimSpaceInfo>>> subscriber) {
        // buildingId, page and pageSize go to getMyClaimSpaceList in that order. Paging values are
        // not range-checked here, so page 0 or a negative pageSize is sent as given.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().getMyClaimSpaceList(buildingId, page, pageSize)
                .compose(SchedulerTransformers.<BaseData<List<MyClaimSpaceInfo>>>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;

    }

    public static Subscription submitSpaceClaim(int requestCode, int body, int cityId, String agent,
        Subscriber<BaseData> subscriber) {
        // The int named body is sent first to claimSpace, followed by cityId and the agent string.
        final Subscription subscription =
            ApiManager.getInstance().getSpaceApi().claimSpace(body, cityId, agent)
                .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;

    }
}
