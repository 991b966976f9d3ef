/*
 * An Android service with no work of its own that asks to be restarted when killed and refuses
 * binding.
 */
package com.cytarex.bspace.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务: the app's own push service class that LancherActivity hands to
 * PushManager.initialize; the push connection itself is the SDK's, so this service only keeps
 * running while the SDK wants it and binds nothing.
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which is harmless because the intent is never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
