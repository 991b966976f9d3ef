/*
 * Stand-in for the Baidu Push SDK's PushMessageReceiver (the SDK is not served by any registry):
 * the broadcast receiver an app extends to hear from the push service. There is no push service
 * here and nothing binds: the callbacks run only for a broadcast someone sends (a test's own call),
 *   action ACTION_MESSAGE, extras EXTRA_MESSAGE and EXTRA_CUSTOM_CONTENT  ->  onMessage,
 * the way the service hands a pass-through message to the app's receiver.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the message action is dispatched here, so onBind, the tag callbacks and the
        // notification callbacks are never called by this stub, whereas the SDK's receiver also
        // delivers bind, tag and notification results to them.
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);
}
