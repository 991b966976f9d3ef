/*
 * Stand-in for the Getui SDK's GTIntentService (the SDK is not served by any registry): the
 * service an app extends to hear from the push SDK. PushManager starts it with an intent, as the
 * SDK does, and onStartCommand hands the intent on to the app's callback: the client id to
 * onReceiveClientId, a pass-through message to onReceiveMessageData.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    static final String EXTRA_KIND = "com.igexin.sdk.kind";
    static final String KIND_CLIENT_ID = "clientid";
    static final String KIND_TRANSMIT = "transmit";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.clientid";
    static final String EXTRA_APPID = "com.igexin.sdk.appid";
    static final String EXTRA_TASK_ID = "com.igexin.sdk.taskid";
    static final String EXTRA_MESSAGE_ID = "com.igexin.sdk.messageid";
    static final String EXTRA_PAYLOAD = "com.igexin.sdk.payload";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String kind = intent.getStringExtra(EXTRA_KIND);
            if (KIND_CLIENT_ID.equals(kind)) {
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
            } else if (KIND_TRANSMIT.equals(kind)) {
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_APPID),
                        intent.getStringExtra(EXTRA_TASK_ID), intent.getStringExtra(EXTRA_MESSAGE_ID),
                        intent.getByteArrayExtra(EXTRA_PAYLOAD), getPackageName(), intent.getStringExtra(EXTRA_CLIENT_ID)));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Never called in this stub, since onStartCommand dispatches only client-id and pass-through
     * intents, whereas the Getui SDK does report the service pid, online state and command results
     * through these callbacks.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
