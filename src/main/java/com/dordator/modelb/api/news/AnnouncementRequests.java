/*
 * Starts the two announcement calls of the news API, the paged list fetch and the submission. Each
 * call runs on the schedulers from SchedulerTransformers.newThreadSchedulers and delivers its
 * BaseData result to the caller's subscriber. The resulting Subscription is added to the group
 * SubscriptionPool keeps for the caller's requestCode, then returned.
 */
package com.dordator.modelb.api.news;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.net.ApiManager;
import com.dordator.modelb.api.news.pojo.AnnouncementListInfo;

import rx.Subscriber;
import rx.Subscription;

public class AnnouncementRequests {

    /**
     * All five filter values go to getAnnouncementList as strings, in the same order. Nothing here
     * checks page or pageSize, so their number format is up to the caller.
     */
    public static Subscription requestAnnouncementList(int requestCode, String page, String pageSize
            , String shownoread, String cityid,String anId, Subscriber<BaseData<AnnouncementListInfo>> subscriber) {
        Subscription subscription =
                ApiManager.getInstance().getNewsApi().getAnnouncementList(page,pageSize,shownoread,cityid,anId)
                        .compose(SchedulerTransformers.<BaseData<AnnouncementListInfo>>newThreadSchedulers())
                        .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;

    }
    /**
     * userId, cityid, content and url are passed to setAnnouncementContent in that order. The
     * reply is untyped BaseData, so the subscriber gets no typed payload.
     */
    public static Subscription submitAnnouncement(int requestCode, String userId, String cityid, String content, String url, Subscriber<BaseData> subscriber) {
        Subscription subscription =
                ApiManager.getInstance().getNewsApi().setAnnouncementContent(userId,cityid,content,url)
                        .compose(SchedulerTransformers.<BaseData>newThreadSchedulers())
                        .subscribe(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).add(subscription);
        return subscription;
    }



}
