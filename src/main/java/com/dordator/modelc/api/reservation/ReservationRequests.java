/*
 * Starts the two reservation requests on the shared scheduler setup and tracks them by request
 * code. Each method takes the Observable from ApiManager's reservation API and applies
 * SchedulerTransformers.newThreadSchedulers before subscribing the caller's ApiSubscriber. The
 * resulting Subscription is added to SubscriptionPool under reqCode and also returned.
 */
package com.dordator.modelc.api.reservation;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.modelc.api.network.ApiManager;
import com.dordator.modelc.api.reservation.pojo.CustomercenterMyBespeakListInfo;

import java.util.List;

import rx.Subscription;

public class ReservationRequests {

    /**
     * userId and mobile identify whose bookings are listed; currentPage goes out as the "current"
     * field next to pageSize.
     */
    public static Subscription requestBespeakList(final int reqCode, int userId, String mobile, int pageSize, int currentPage, final ApiSubscriber<BaseData<List<CustomercenterMyBespeakListInfo>>> subscriber) {
        Subscription s = ApiManager.getInstance().getReservationApi().getBespeakList(userId, mobile, pageSize, currentPage)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        // Adding to the pool group for reqCode lets code holding only that number reach this
        // subscription later.
        SubscriptionPool.getInstance().getSubscription(reqCode).add(s);
        return s;
    }

    /**
     * id is passed through as a String, which is how the delete endpoint's "id" field is declared.
     */
    public static Subscription requestBespeakDelete(final int reqCode, String id, int userId, final ApiSubscriber<BaseData> subscriber) {
        Subscription s = ApiManager.getInstance().getReservationApi().deleteBespeak(id, userId)
                .compose(SchedulerTransformers.newThreadSchedulers())
                .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(reqCode).add(s);
        return s;
    }
}
