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

import rx.i;
import rx.j;

/**
 * Static helpers for space calls: each subscribes on a worker thread, registers the subscription
 * under requestCode for later cancellation, and returns the handle.
 */
public class SpaceRequests {

    /**
     * ownStatus, customerId and spaceType are boxed, so callers may pass null; how a null is sent
     * depends on the service definition.
     */
    public static j getCustomerManageList(int requestCode, int billCityId,
        Integer ownStatus, String customerType, Integer customerId, Integer spaceType, int pageIndex,
        i<BaseData<List<CustomerManageCustomerInfo>>> subscriber) {
        j subscription =
            ApiManager.getInstance().getSpaceApi().getCustomerManageList(billCityId, ownStatus, customerType, customerId, spaceType, pageIndex)
                .a(SchedulerTransformers.<BaseData<List<CustomerManageCustomerInfo>>>newThreadSchedulers())
                .b(subscriber);
        // Every method registers with the pool after subscribing; a method that skips this cannot
        // be cancelled along with its screen.
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j getCustomerInfoList(int requestCode, int spaceId,
        i<BaseData<List<CustomerInfoInfo>>> subscriber) {
        j subscription =
            ApiManager.getInstance().getSpaceApi().getCustomerInfoList(spaceId)
                .a(SchedulerTransformers.<BaseData<List<CustomerInfoInfo>>>newThreadSchedulers())
                .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * name is passed as an int and sent as the first argument of bindSpaceOwner.
     */
    public static j bindSpaceOwner(int requestCode, int name,
        final int cityId, i<BaseData> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().bindSpaceOwner(name, cityId)
                .a(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j releaseSpaceOwner(int requestCode, int spaceId, int ownerUsrId,
        i<BaseData> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().releaseSpaceOwner(spaceId, ownerUsrId)
                .a(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * Only fields that BeanUtil sees as non-empty become request fields, so unset filters are left
     * out of the request entirely.
     */
    public static j getBrokersMySpaceList(int requestCode, BrokersMySpaceListParameter params,
        i<BaseData<List<BrokersMySpaceListInfo>>> subscriber) {
        Map<String, String> nonEmptyFieldMap = BeanUtil.getNonEmptyFieldMap(params);
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getBrokersMySpaceList(nonEmptyFieldMap)
                .a(SchedulerTransformers.<BaseData<List<BrokersMySpaceListInfo>>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * A positive branchId selects the branch endpoint; zero or a negative value falls back to the
     * general store init.
     */
    public static j getStoreInitResult(int requestCode, int branchId,
        i<BaseData<StoreInitResult>> subscriber) {

        // Sent empty; the server receives an empty body.
        HashMap<String, Object> body = new HashMap<>();
        final j subscription;
        if (branchId > 0) {
            subscription =
                ApiManager.getInstance().getSpaceApi().getBranchStoreInit(body, branchId)
                    .a(SchedulerTransformers.<BaseData<StoreInitResult>>newThreadSchedulers())
                    .b(subscriber);
        } else {
            subscription =
                ApiManager.getInstance().getSpaceApi().getStoreInit(body)
                    .a(SchedulerTransformers.<BaseData<StoreInitResult>>newThreadSchedulers())
                    .b(subscriber);
        }

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j getSubordinateResult(int requestCode, int subordinateId,
        i<BaseData<SubordinateResult>> subscriber) {

        // Empty body; subordinateId is the only input.
        HashMap<String, Object> body = new HashMap<>();

        final j subscription =
            ApiManager.getInstance().getSpaceApi().getSubordinates(subordinateId, body)
                .a(SchedulerTransformers.<BaseData<SubordinateResult>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * The body map is handed to the service as is; keys and values come from the caller.
     */
    public static j submitSpaceForm(int requestCode, Map<String, String> body,
        i<BaseData<String>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().submitSpaceForm(body)
                .a(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j submitSpaceReview(int requestCode, Map<String, String> body,
        i<BaseData<String>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().submitSpaceReview(body)
                .a(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j submitSpaceEdit(int requestCode, Map<String, String> body,
        i<BaseData<String>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().submitSpaceEdit(body)
                .a(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j submitSpaceDelete(int requestCode, Map<String, String> body,
        i<BaseData<String>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().submitSpaceDelete(body)
                .a(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j submitSpaceUpdate(int requestCode, Map<String, String> body,
        i<BaseData<String>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().submitSpaceUpdate(body)
                .a(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j submitSpaceCancel(int requestCode, Map<String, String> body,
        i<BaseData<String>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().submitSpaceCancel(body)
                .a(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * Both ints are passed through as given; no range check happens here.
     */
    public static j getIndustryInitResult(int requestCode, int authorization, int category,
        i<BaseData<IndustryInitResult>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getIndustryInit(authorization, category)
                .a(SchedulerTransformers.<BaseData<IndustryInitResult>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;

    }

    /**
     * Takes branch_id as a string, while getSelectBlocks takes an int id.
     */
    public static j getSelectIndustries(int requestCode, String branch_id,
        i<BaseData<ArrayList<SelectIndustryInfo>>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getSelectIndustries(branch_id)
                .a(SchedulerTransformers.<BaseData<ArrayList<SelectIndustryInfo>>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j getSelectProjects(int requestCode, String branch_id,
        i<BaseData<ArrayList<SelectProjectInfo>>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getSelectProjects(branch_id)
                .a(SchedulerTransformers.<BaseData<ArrayList<SelectProjectInfo>>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j getSelectBlocks(int requestCode, int project_id,
        i<BaseData<ArrayList<SelectBlockInfo>>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getSelectBlocks(project_id)
                .a(SchedulerTransformers.<BaseData<ArrayList<SelectBlockInfo>>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j getSpaceName(int requestCode, int block_id,
        i<BaseData<String>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getSpaceName(block_id)
                .a(SchedulerTransformers.<BaseData<String>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * Mixes an int project id and a string branch id in this order.
     */
    public static j getSelectLayers(int requestCode, int project_id, String branch_id,
        i<BaseData<ArrayList<SelectLayerInfo>>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getSelectLayers(project_id, branch_id)
                .a(SchedulerTransformers.<BaseData<ArrayList<SelectLayerInfo>>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j getSpaceDrafts(int requestCode,
        i<BaseData<ArrayList<DraftInfo>>> subscriber) {

        // Empty body; drafts are chosen by the server without client parameters.
        HashMap<String, Object> body = new HashMap<>();

        final j subscription =
            ApiManager.getInstance().getSpaceApi().getSpaceDrafts(body)
                .a(SchedulerTransformers.<BaseData<ArrayList<DraftInfo>>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * getReleaseSpaceInit is keyed by spaceId, while getReleaseSpaceOptions below is keyed by
     * authorization; both return ReleaseSpaceInitResult.
     */
    public static j getReleaseSpaceInit(int requestCode, int spaceId,
        i<BaseData<ReleaseSpaceInitResult>> subscriber) {

        final j subscription =
            ApiManager.getInstance().getSpaceApi().getReleaseSpaceInit(spaceId)
                .a(SchedulerTransformers.<BaseData<ReleaseSpaceInitResult>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    public static j getReleaseSpaceOptions(int requestCode, int authorization,
        i<BaseData<ReleaseSpaceInitResult>> subscriber) {

        final j subscription =
            ApiManager.getInstance().getSpaceApi().getReleaseSpaceOptions(authorization)
                .a(SchedulerTransformers.<BaseData<ReleaseSpaceInitResult>>newThreadSchedulers())
                .b(subscriber);

        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;

    }

    /**
     * 预支付数据
     */
    public static j getPayRenovateSpace(int requestCode, int spaceId, int channelType,
        i<BaseData<PayRenovateSpace>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getPayRenovateSpace(spaceId, channelType)
                .a(SchedulerTransformers.<BaseData<PayRenovateSpace>>newThreadSchedulers())
                .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * 完成支付
     */
    public static j getRenovateSpace(int requestCode, int spaceId, int resultStr,
        i<BaseData<RenovateSpaceInfo>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getRenovateSpace(spaceId, resultStr)
                .a(SchedulerTransformers.<BaseData<RenovateSpaceInfo>>newThreadSchedulers())
                .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }


    public static j getMySpaceCondition(int requestCode, int billBranchId,
        i<BaseData<MySpaceConditionInfo>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getMySpaceCondition(billBranchId)
                .a(SchedulerTransformers.<BaseData<MySpaceConditionInfo>>newThreadSchedulers())
                .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * orderNo is an int, so order numbers beyond the int range cannot be passed.
     */
    public static j cancelSpaceOrder(int requestCode, int orderNo, int cityId,
        i<BaseData> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().cancelSpaceOrder(orderNo, cityId)
                .a(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }

    /**
     * 获取我的申请认领
     */
    public static j getMyClaimSpaces(int requestCode, int buildingId, int page, int pageSize,
        i<BaseData<List<MyClaimSpaceInfo>>> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().getMyClaimSpaces(buildingId, page, pageSize)
                .a(SchedulerTransformers.<BaseData<List<MyClaimSpaceInfo>>>newThreadSchedulers())
                .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;

    }

    /**
     * body is an int id sent with cityId and the agent string.
     */
    public static j submitSpaceClaim(int requestCode, int body, int cityId, String agent,
        i<BaseData> subscriber) {
        final j subscription =
            ApiManager.getInstance().getSpaceApi().submitSpaceClaim(body, cityId, agent)
                .a(SchedulerTransformers.<BaseData>newThreadSchedulers())
                .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;

    }
}
