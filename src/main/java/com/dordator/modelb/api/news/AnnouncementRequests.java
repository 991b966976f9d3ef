package com.dordator.modelb.api.news;

import com.dordator.core.async.SchedulerTransformers;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.datamodel.BaseData;
import com.dordator.modelb.api.net.ApiManager;
import com.dordator.modelb.api.news.pojo.AnnouncementListInfo;

import rx.i;
import rx.j;

/**
 * Static helpers that start announcement calls on a worker thread and register them so a screen
 * can cancel them by request code.
 */
public class AnnouncementRequests {

    public static j requestAnnouncementList(int requestCode, String page, String pageSize
            , String shownoread, String cityid,String anId, i<BaseData<AnnouncementListInfo>> subscriber) {
        // The chain is subscribed immediately, so the request is already in flight when this
        // method returns.
        j subscription =
                ApiManager.getInstance().getNewsApi().getAnnouncementList(page,pageSize,shownoread,cityid,anId)
                        .a(SchedulerTransformers.<BaseData<AnnouncementListInfo>>newThreadSchedulers())
                        .b(subscriber);
        // Registering under requestCode lets the pool unsubscribe every call of that screen at
        // once; skipping it leaves the call running after the screen goes away.
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;

    }
    /**
     * Same pattern as the list call: subscribe, register under requestCode, return the handle.
     */
    public static j submitAnnouncement(int requestCode, String userId, String cityid, String content, String url, i<BaseData> subscriber) {
        j subscription =
                ApiManager.getInstance().getNewsApi().setAnnouncementContent(userId,cityid,content,url)
                        .a(SchedulerTransformers.<BaseData>newThreadSchedulers())
                        .b(subscriber);
        SubscriptionPool.getInstance().getSubscription(requestCode).a(subscription);
        return subscription;
    }



}
