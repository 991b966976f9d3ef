package com.cytarex.bspace.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AuctionDetailsActivity;
import com.cytarex.bspace.activity.CheckContactsActivity;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.activity.NewsDetailsActivity;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.ReceiveTenderActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.activity.TenderDetailActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.MessageEvent;
import com.dordator.core.utils.NumberUtils;
import com.cytarex.bspace.util.PreferenceUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息接收
 */
public class BaiduPushReceiver extends PushMessageReceiver {

    /**
     * The fully qualified class name serves as the log tag for every message written here.
     */
    public static final String TAG = BaiduPushReceiver.class.getName();

    /**
     * title through type hold the fields of the last parsed message; each handleMessage call
     * overwrites them before any filtering.
     */
    private String title;
    private String description;
    private String yxid;//消息id
    private String typeId;//类型 11旧写字楼
    private String uid;
    private int type;//消息类型

    /**
     * Copy of type made only after the message passes the offline and uid filters; it later picks
     * the notification style and serves as the notification id.
     */
    private int messageType;
    private PendingIntent pendingIntent;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // Only the log line below uses this text.
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId;
        MessageUtils.logInfoWithTag(TAG, responseString);

        // 绑定成功
        if (errorCode == 0) {
            // On success the channel id is stored, so "CHANNEL" holds either a channel id or, from
            // the else branch, the numeric error code as text.
            PreferenceUtil.putString(context, "CHANNEL", channelId);
            MessageUtils.logInfoWithTag(TAG, "\u7ed1\u5b9a\u6210\u529f");
        } else {
            PreferenceUtil.putString(context, "CHANNEL", "" + errorCode);
            MessageUtils.logInfoWithTag(TAG, "\u7ed1\u5b9a\u5931\u8d25");
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        if (errorCode == 0) {
            MessageUtils.logInfoWithTag(TAG, "\u89e3\u7ed1\u5b9a\u6210\u529f");
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId;
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "\u900f\u4f20\u6d88\u606f message=\"" + message
                + "\" customContentString=" + customContentString;
        MessageUtils.logInfoWithTag(TAG, messageString);
        // Only the message body is parsed; customContentString is logged but not used further.
        handleMessage(context, message);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "\u901a\u77e5\u70b9\u51fb title=\"" + title
                + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        MessageUtils.logInfoWithTag(TAG, notifyString);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        MessageUtils.logInfoWithTag(TAG, notifyString);
    }

    /**
     * A null message is ignored. A JSON parse failure prints the stack trace and returns before
     * any field is used.
     */
    private void handleMessage(Context context, String message) {
        if (null == message) {
            return;
        }
        try {
            JSONObject jsmessage = new JSONObject(message);
            // optString yields "" and optInt yields 0 for a missing key, so a message without
            // "type" matches no case below and shows nothing.
            title = jsmessage.optString("title");
            description = jsmessage.optString("description");
            uid = jsmessage.optString("uid");
            type = jsmessage.optInt("type");
            yxid = jsmessage.optString("yxid");
            typeId = jsmessage.optString("typeid");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // When the stored "ON" value is 1, every message except type 6 is dropped; a missing value
        // defaults to 0 and lets all types through.
        int offLine = PreferenceUtil.getInt(context, "ON", 0);

        if (offLine == 1 && type != 6) {
            return;
        }

        String uidNew = PreferUserUtils.getAccountValue(context, PreferUserUtils.AccountField.UID);
        // A uid of "-1" is always dropped. Any other uid must equal the account UID stored for the
        // current user, so messages for another account are ignored.
        if ("-1".equals(uid)) {
            return;
        }
        if (!uid.equals(uidNew)) {
            return;
        }
        messageType = type;

        StringBuilder url = new StringBuilder();
        switch (type) {
            case 2:
                //收到标书消息
                url.append("bspace://funcmessage/")
                        .append(ReceiveTenderActivity.class.getName())
                        .append("?tid=").append(yxid)
                        .append("#");
                break;
            case 4:
                //接盘详情
                if (uid != null && uid.equals(PreferUserUtils.getAccountValue(context, PreferUserUtils.AccountField.UID))) {
                    url.append("bspace://funcmessage/")
                            .append(TenderDetailActivity.class.getName())
                            .append("?tid=").append(yxid)
                            .append("#");
                }
                break;
            case 10:
                //委托详情
                if (uid != null && uid.equals(PreferUserUtils.getAccountValue(context, PreferUserUtils.AccountField.UID))) {
                    url.append("bspace://funcmessage/")
                            .append(DelegationDetailsActivity.class.getName())
                            .append("?tid=").append(yxid)
                            .append("#");
                }
                break;
            case 13:
                //竞拍详情
                url.append("bspace://funcmessage/")
                        .append(AuctionDetailsActivity.class.getName())
                        .append("?tid=").append(yxid)
                        .append("#");
                break;
            case 5:
                //委托、接盘详情
                url.append("bspace://funcmessage/")
                        .append(TenderDetailActivity.class.getName())
                        .append("?tid=").append(yxid)
                        .append("#");
                break;
            case 6:

                // Posts an event instead of a notification and leaves url empty. The message
                // description is passed as the event title and the message title as its content.
                postEventBus(context, description, title);
                break;
            case 9:
                // A typeid that parses to 11 opens OfficeBSpaceDetailActivity. Any other value,
                // including text that parseIntSafe cannot read, opens SpaceDetailsActivity.
                if (NumberUtils.parseIntSafe(typeId) == 11) {
                    //旧写字楼
                    url.append("bspace://funcmessage/" + OfficeBSpaceDetailActivity.class.getName()
                            + "?tid=" + yxid + "#");
                } else {
                    url.append("bspace://funcmessage/" + SpaceDetailsActivity.class.getName()
                            + "?tid=" + yxid + "#");
                }
                break;
            case 11:
                url.append("bspace://funcmessage/")
                        .append(CheckContactsActivity.class.getName())
                        .append("?tid=").append(yxid)
                        .append("#");
                break;

            case 1:
                url.append("bspace://funcmessage/")
                        .append(NewsDetailsActivity.class.getName())
                        .append("?tid=").append(yxid)
                        .append("#");
                break;
        }

        // url stays empty for type 6 and for any type not listed, such as 0 or 3; in those cases
        // no notification is shown.
        if (!TextUtils.isEmpty(url.toString()))

        {
            Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
            // Request code 0 and flags 0 are used. The data URI differs per tid, so a message
            // about another item gives a distinct intent.
            pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
            // Type 1 uses the plain style with the user's chosen alert. Every other type that
            // built a URL uses the bid style with sound.
            if (messageType == 1) {
                showNotification(context, title, description, pendingIntent, messageType);
            } else {
                showBidNotification(context, title, description, pendingIntent, messageType);
            }
        }
    }

    /**
     * post eventbus
     */
    private void postEventBus(Context context, String title, String noticeTitle) {
        // The event is constructed with true, then given the title and content before being posted
        // on the default bus.
        MessageEvent messageEvent = new MessageEvent(true);
        messageEvent.setTitle(title);
        messageEvent.setContent(noticeTitle);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Function:显示通知栏消息(非竞标)
     *
     * @param context   上下文
     * @param title       标题
     * @param body        内容
     * @param pendingIntent  PendingIntent
     * @param id      通知id
     */
    public void showNotification(Context context, String title, String body, PendingIntent pendingIntent, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        // The "notifyType" preference picks the alert: 0 (also the default when unset) gives
        // sound, 1 vibration and 2 lights. Any other value sets no defaults, so the notification
        // is silent.
        int notifyType = PreferenceUtil.getInt(context, "notifyType", 0);
        switch (notifyType) {
            case 0:
                builder.setDefaults(Notification.DEFAULT_SOUND);
                break;
            case 1:
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                break;
            case 2:
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                break;
            default:
                break;
        }
        // The id is the message type, so a new type-1 message replaces any type-1 notification
        // still shown.
        notificationManager.notify(id, builder.build());
    }

    /**
     * Function:显示通知栏消息（竞标的消息）
     *
     * @param context  上下文
     * @param title      标题
     * @param body       内容
     * @param pendingIntent PendingIntent
     * @param id      通知id
     */
    public void showBidNotification(Context context, String title, String body, PendingIntent pendingIntent, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Only type-2 messages keep a running count in "BIDSCOUNT". With no stored value the first
        // message gives 1, the next 2, and the title is replaced by a fixed text that embeds that
        // count.
        if (id == 2) {
            int bidCount = PreferenceUtil.getInt(context, "BIDSCOUNT", 0);
            bidCount = bidCount + 1;
            PreferenceUtil.putInt(context, "BIDSCOUNT", bidCount);
            title = "\u4f60\u6536\u5230" + bidCount + "\u4efd\u6807\u4e66";
        }
        builder.setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher);
        // Keyed by message type, so each type keeps at most one bid notification on screen and a
        // newer one replaces it.
        notificationManager.notify(id, builder.build());
    }

}
