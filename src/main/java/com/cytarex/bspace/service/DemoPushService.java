package com.cytarex.bspace.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：LancherActivity 把它交给 PushManager.initialize，推送 SDK 在这个服务里维持与推送服务器的连接；
 * 收到的消息和 clientId 由 DemoIntentService 处理。
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // 被系统杀掉后重新启动，保持推送连接
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
