/*
 * Stand-in for the Getui SDK's PushManager (the SDK is not served by any registry). There is no
 * push server here. initialize and registerPushIntentService record the app's service classes;
 * once both are known, a client id (made here, one per process) is given to the intent service by
 * starting it with an intent, as the SDK does. Messages come only from a test's own call:
 * deliverPayload starts the intent service with a pass-through message, which reaches its
 * onReceiveMessageData. (Under Robolectric a started service is only recorded: run it with
 * Robolectric.buildService(cls, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).)
 * Feedback cannot be sent anywhere, so sendFeedbackMessage answers false.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean clientIdGiven;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        pushServiceClass = userServiceClass;
        giveClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (serviceClass != intentServiceClass) {
            intentServiceClass = serviceClass;
            clientIdGiven = false;
        }
        giveClientId(context);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /**
     * Not an SDK call: a test's own call standing for a pass-through message from the push server.
     * @return false when no intent service is registered (the message goes nowhere)
     */
    public synchronized boolean deliverPayload(Context context, String taskId, String messageId, byte[] payload) {
        if (intentServiceClass == null || pushServiceClass == null) {
            return false;
        }
        Intent intent = new Intent(context, intentServiceClass)
                .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_TRANSMIT)
                .putExtra(GTIntentService.EXTRA_APPID, appId(context))
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        return context.startService(intent) != null;
    }

    private void giveClientId(Context context) {
        if (clientIdGiven || pushServiceClass == null || intentServiceClass == null) {
            return;
        }
        clientIdGiven = true;
        context.startService(new Intent(context, intentServiceClass)
                .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** the app id the app declares for the SDK (manifest meta-data PUSH_APPID) */
    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
