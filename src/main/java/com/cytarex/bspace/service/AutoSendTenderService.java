/*
 * A started service that sends an automatic tender request for a yxid passed in the start intent.
 * Each onStartCommand with a non-null intent starts a thread that, while holding the service's
 * monitor, stores the extra in the yxid field and runs sendRunnable. sendAutoTenderRequest reads
 * that field and builds an ApiRequest to sendMsIntentToBidUrl, which it places on the shared
 * RequestManager queue. The service returns START_STICKY, and because it offers no binding, onBind
 * returns null.
 */
package com.cytarex.bspace.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.AutoSendTenderUserParam;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.http.queue.RequestManager;

/**
 * 自动推荐标书
 */
public class AutoSendTenderService extends Service {
    private static final String TAG = "AutoSendTendercService";
    private String yxid;
    /**
     * Built once per service instance with a reference to this service; onStartCommand runs it on
     * a worker thread under the service lock.
     */
    Runnable sendRunnable = new SendTenderRunnable(AutoSendTenderService.this);

    @Override
    public void onCreate() {
        super.onCreate();
        MessageUtils.logInfoWithTag(TAG, "service onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageUtils.logInfoWithTag(TAG, "service onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the yxid field, which onStartCommand sets under the service lock just before running
     * sendRunnable. Integer.parseInt throws NumberFormatException if yxid is null or not a decimal
     * integer.
     */
    public void sendAutoTenderRequest() {
        MessageUtils.logInfoWithTag(TAG, "intentAutoSendToUserRequest");
        AutoSendTenderUserParam param = new AutoSendTenderUserParam();
        param.setYxid(Integer.parseInt(yxid));
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.sendMsIntentToBidUrl,
                param, BaseResult.class, null, new SuccessListener(AutoSendTenderService.this), new ErrorListener(this));
        // Tagging with the URL groups every request of this kind under one tag in the queue.
        request.setTag(ApiUrls.sendMsIntentToBidUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent skips sending entirely and the service stays started.
        if (intent != null) {
            // Each start hands its own yxid to its thread, which sets the field and sends while
            // holding the service lock.
            final String startYxid = intent.getStringExtra("yxid");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (AutoSendTenderService.this) {
                        yxid = startYxid;
                        sendRunnable.run();
                    }
                }
            }).start();
        }
        return START_STICKY;
    }
}
