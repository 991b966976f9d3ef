package com.cytarex.bspace.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.spaceagent.operation.client.activity.AuctionDetailActivity;
import com.dordator.spaceagent.operation.client.fragment.TabClientFragment;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;
import com.dordator.spaceagent.operation.news.activity.NewsDetailActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AccreditationManageActivity;
import com.cytarex.bspace.activity.AuctionDetailsActivity;
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.activity.ContractDetailActivity;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.activity.HouseDetailForSpaceActivity;
import com.cytarex.bspace.activity.HouseDetailNewActivity;
import com.cytarex.bspace.activity.HouseDetailPinActivity;
import com.cytarex.bspace.activity.HouseDetailTemplate2Activity;
import com.cytarex.bspace.activity.HouseDetailTemplate3Activity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.PassengerSourceFoyerActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.param.BindCidParam;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";
    /**
     * Static, so the count is shared by every instance of the service; it only moves when the
     * payload equals one fixed test string.
     */
    private static int transmitCount = 0;

    //App 信息
    private String appKey = "";
    /**
     * appKey, appSecret and appId start as empty strings and are overwritten by loadPushConfig
     * from manifest metadata. A key missing from the metadata Bundle sets the field to null.
     */
    private String appSecret = "";
    private String appId = "";
    private String clientId;
    private String taskId;
    /**
     * Written by onReceiveClientId (the stored user id) and by handlePayload (the uid in the
     * message). bindCid reads this field rather than its parameter, so the field must be assigned
     * just before bindCid is called.
     */
    private String uid;
    /**
     * type, param, param1, param2, pushId, title and content hold the fields of the most recently
     * parsed payload. They are replaced on every message and read back in the same handlePayload
     * pass.
     */
    private String type;
    private String param;
    private String param1, param2;
    private String pushId;
    private String title, content;
    private String url;
    private int count;
    /**
     * Holds the last PendingIntent built in handlePayload; each message that yields a URI replaces
     * it.
     */
    private PendingIntent pendingIntent;
    private String extraData;
    private String token;
    private int notifyId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        MessageUtils.logInfoWithTag(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * Sends a feedback receipt first, then logs the message, then decodes and handles the payload.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口，actionid范围为90000-90999，可根据业务场景执行
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        // A failed feedback call is only logged; processing of the message continues.
        MessageUtils.logInfoWithTag(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        MessageUtils.logInfoWithTag(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = "
                + pkg + "\ncid = " + cid);
        // A null payload is logged and nothing else happens: no parsing and no notification.
        if (payload == null) {
            MessageUtils.logInfoWithTag(TAG, "receiver payload = " + null);
        } else {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            MessageUtils.logInfoWithTag(TAG, "receiver payload = " + data);
            // handlePayload runs before the test-string check, so the test message is also fed to
            // the JSON parser, which rejects it and returns.
            handlePayload(context, data);
            if (data.equals("收到一条透传测试消息")) {
                String numbered = data + "-" + transmitCount;
                transmitCount++;
            }
            // title is the field set by handlePayload. If the parse failed, it still holds the
            // previous message's title.
            MessageUtils.logInfoWithTag(TAG, "onReceiveMessageData: " + title);
        }

        MessageUtils.logInfoWithTag(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * Called when the SDK assigns or reports the client id.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        //保存cid
        PreferenceUtil.putString(context, "gt_cid", clientid);
        // The stored user id is copied into the uid field here because bindCid reads the field,
        // not its parameter.
        uid = PreferUserUtils.getInstance(context).getUid();
        final BindCidParam bindCidParam = new BindCidParam();
        bindCidParam.setUid(PreferUserUtils.getInstance(context).getUid());
        bindCidParam.setFlag("1");
        bindCidParam.setVersiontype("1");
        // A null or empty client id leaves the GeId unset and records a bind error on the param
        // object instead.
        if (clientid != null && !"".equals(clientid)) {
            bindCidParam.setGeId(clientid);
        } else {
            bindCidParam.setBindError("绑定失败");
        }
        // Binding is skipped when no user is stored. The push config below is still loaded in
        // every case.
        if (uid != null && !"".equals(uid)) {
            bindCid(bindCidParam);
        }
        loadPushConfig();
    }

    /**
     * Reads the PUSH_APPID, PUSH_APPSECRET and PUSH_APPKEY entries from the application's
     * meta-data into the instance fields.
     */
    private void loadPushConfig() {
        final String pkgName = getApplicationContext().getPackageName();
        // Any failure, such as the package not being found, is printed and leaves the three fields
        // unchanged.
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // With no meta-data Bundle at all, the fields keep their earlier values, which are
            // empty strings on a fresh instance.
            if (appInfo.metaData != null) {
                appId = appInfo.metaData.getString("PUSH_APPID");
                appSecret = appInfo.metaData.getString("PUSH_APPSECRET");
                appKey = appInfo.metaData.getString("PUSH_APPKEY");
               Log.e(TAG, "onReceiveClientId -> " + "clientid = " + "\n" +
                       "appid :" + appId);
            }

        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        MessageUtils.logInfoWithTag(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * Routes a command receipt by its action code. Every other action is only logged here.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        MessageUtils.logInfoWithTag(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // The casts depend on the SDK delivering a SetTagCmdMessage for 10009 and a
        // FeedbackCmdMessage for 10006; any other concrete type would throw ClassCastException.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Maps the set-tag result code to a message and logs it; nothing else depends on the outcome.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // This starting text remains for any code not listed below, for example 20007.
        String text = "设置标签失败, 未知异常";
        // Integer.valueOf throws NumberFormatException if the code is null or not numeric, and
        // that exception escapes the receipt callback.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        MessageUtils.logInfoWithTag(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Copies every field of the feedback receipt into one log line; no state is changed.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskId = feedbackCmdMsg.getTaskId();
        String actionId = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        MessageUtils.logInfoWithTag(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nactionid = " + actionId + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Parses the payload, applies the login, opt-out and recipient checks, then builds a deep-link
     * URI for the message type. If a URI results, it posts a notification whose tap opens that
     * URI.
     */
    private void handlePayload(final Context context, final String data) {
        if (data != null) {
            try {

                // Each optString call returns "" for a missing key, so absent fields become empty
                // strings rather than null. A JSONException drops the message.
                JSONObject jsonObject = new JSONObject(data);
                uid = jsonObject.optString("uid");
                title = jsonObject.optString("title");
                content = jsonObject.optString("content");
                type = jsonObject.optString("type");
                pushId = jsonObject.optString("push_id");
                param = jsonObject.optString("param");
                param1 = jsonObject.optString("param1");
                param2 = jsonObject.optString("param2");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // When no user is logged in, the message is dropped silently.
            if (UserInfoUtils.isLoggedIn()) {
                // A stored "ON" value of 1 suppresses every type except 6, so in that state only
                // the in-app event path still runs.
                if (PreferenceUtil.getInt(context, "ON", 0) == 1 && NumberParser.parseInt(type) != 6) {
                    return;
                }
                // uid, title, type and the other values are instance fields, set from the JSON
                // above. A message is acted on only when its uid matches the logged-in
                // user.
                if (uid.equals(UserInfoUtils.getUserId())) {
                    // sb stays empty for any type or branch that appends nothing, and the empty
                    // check below then skips the notification.
                    StringBuilder sb = new StringBuilder();
                    switch (NumberParser.parseInt(type)) {
                        case 10:// 委托
                            sb.append("bspace://funcmessage/" + DelegationDetailsActivity.class.getName());
                            sb.append("?");
                            sb.append("tid=");
                            sb.append(param);
                            sb.append("#");
                            break;
                        // Type 6 raises an in-app event and leaves sb empty, so no system
                        // notification is posted. content is passed in showNotifyUi's title
                        // position and title in its content position.
                        case 6:
                            showNotifyUi(context, content, title);
                            break;

                        case 9:// 空间
                            // Authenticated users go to the office screen when param1 is 11 and to
                            // SpaceDetailsActivity otherwise. Other users go to
                            // SpaceDetailActivity, with no push_id in the query.
                            if (UserInfoUtils.isAuthenticated()) {
                                if (NumberParser.parseInt(param1) == 11) {
                                    sb.append("bspace://");
                                    sb.append("funcmessage/");
                                    sb.append(OfficeBSpaceDetailActivity.class.getName());
                                    sb.append("?");
                                    sb.append("tid=");
                                    sb.append(param);
                                    sb.append("&typeid=");
                                    sb.append(param1);
                                    sb.append("&push_id=");
                                    sb.append(pushId);
                                    sb.append("#");
                                } else {
                                    sb.append("bspace://");
                                    sb.append("funcmessage/");
                                    sb.append(SpaceDetailsActivity.class.getName());
                                    sb.append("?");
                                    sb.append("tid=");
                                    sb.append(param);
                                    sb.append("&typeid=");
                                    sb.append(param1);
                                    sb.append("&push_id=");
                                    sb.append(pushId);
                                    sb.append("#");
                                }
                            } else {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(SpaceDetailActivity.class.getName());
                                sb.append("?");
                                sb.append("tid=");
                                sb.append(param);
                                sb.append("&typeid=");
                                sb.append(param1);
                                sb.append("#");
                            }
                            break;

                        case 15:// 合同
                            sb.append("bspace://funcmessage/" + ContractDetailActivity.class.getName());
                            sb.append("?");
                            sb.append("tid=");
                            sb.append(param);
                            sb.append("&");
                            sb.append("push_id=");
                            sb.append(pushId);
                            sb.append("#");
                            break;

                        // Only push_id is sent here, with no tid.
                        case 16:
                            sb.append("bspace://");
                            sb.append("funcmessage/");
                            sb.append(AccreditationManageActivity.class.getName());
                            sb.append("?");
                            sb.append("push_id=");
                            sb.append(pushId);
                            sb.append("#");
                            break;
                        case 13:// 拍卖
                            // The authenticated branch includes push_id; the other branch sends
                            // tid alone to a screen in the other package.
                            if (UserInfoUtils.isAuthenticated()) {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(AuctionDetailsActivity.class.getName());
                                sb.append("?");
                                sb.append("tid=");
                                sb.append(param);
                                sb.append("&push_id=");
                                sb.append(pushId);
                                sb.append("#");
                            } else {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(AuctionDetailActivity.class.getName());
                                sb.append("?");
                                sb.append("tid=");
                                sb.append(param);
                                sb.append("#");
                            }
                            break;
                        case 14:// 房源
                            if (UserInfoUtils.isAuthenticated()) {
                                // param2 comes from optString, so a missing key gives "" rather
                                // than null. The string switch then falls to default, and sb stays
                                // empty.
                                switch (param2) {
                                    case "0":
                                        // Under template "0", param1 of 1 selects the for-space
                                        // detail screen and any other value selects
                                        // HouseDetailNewActivity.
                                        if (NumberParser.parseInt(param1) == 1) {
                                            sb.append("bspace://");
                                            sb.append("funcmessage/");
                                            sb.append(HouseDetailForSpaceActivity.class.getName());
                                            sb.append("?");
                                            sb.append("tid=");
                                            sb.append(param);
                                            sb.append("&typeid=");
                                            sb.append(param1);
                                            sb.append("&push_id=");
                                            sb.append(pushId);
                                            sb.append("#");
                                        } else {
                                            sb.append("bspace://");
                                            sb.append("funcmessage/");
                                            sb.append(HouseDetailNewActivity.class.getName());
                                            sb.append("?");
                                            sb.append("tid=");
                                            sb.append(param);
                                            sb.append("&typeid=");
                                            sb.append(param1);
                                            sb.append("&push_id=");
                                            sb.append(pushId);
                                            sb.append("#");
                                        }
                                        break;

                                    case "1":
                                        sb.append("bspace://");
                                        sb.append("funcmessage/");
                                        sb.append(HouseDetailPinActivity.class.getName());
                                        sb.append("?");
                                        sb.append("tid=");
                                        sb.append(param);
                                        sb.append("&typeid=");
                                        sb.append(param1);
                                        sb.append("&push_id=");
                                        sb.append(pushId);
                                        sb.append("#");
                                        break;

                                    case "2":
                                        sb.append("bspace://");
                                        sb.append("funcmessage/");
                                        sb.append(HouseDetailTemplate2Activity.class.getName());
                                        sb.append("?");
                                        sb.append("tid=");
                                        sb.append(param);
                                        sb.append("&typeid=");
                                        sb.append(param1);
                                        sb.append("&push_id=");
                                        sb.append(pushId);
                                        sb.append("#");
                                        break;

                                    case "3":
                                        sb.append("bspace://");
                                        sb.append("funcmessage/");
                                        sb.append(HouseDetailTemplate3Activity.class.getName());
                                        sb.append("?");
                                        sb.append("tid=");
                                        sb.append(param);
                                        sb.append("&typeid=");
                                        sb.append(param1);
                                        sb.append("&push_id=");
                                        sb.append(pushId);
                                        sb.append("#");
                                        break;

                                    default:
                                        break;
                                }
                            } else {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(ProjectDetailActivity.class.getName());
                                sb.append("?");
                                sb.append("tid=");
                                sb.append(param);
                                sb.append("#");
                            }
                            break;

                        case 19:// 收到打开H5页面的消息
                            // param is appended as the linkurl value exactly as received.
                            if (UserInfoUtils.isAuthenticated()) {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(BrowserActivity.class.getName());
                                sb.append("?");
                                sb.append("linkurl=");
                                sb.append(param);
                                sb.append("#");
                            } else {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(WebViewActivity.class.getName());
                                sb.append("?");
                                sb.append("linkurl=");
                                sb.append(param);
                                sb.append("#");
                            }
                            break;
                        case 20:
                            // Both branches give a bare path with no query and no trailing '#'.
                            if (UserInfoUtils.isAuthenticated()) {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(PassengerSourceFoyerActivity.class.getName());
                            } else {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(TabClientFragment.class.getName());
                            }
                            break;
                        case 18:
                            sb.append("bspace://");
                            sb.append("funcmessage/");
                            sb.append(MainActivity.class.getName());
                            sb.append("?");
                            sb.append("push_id=");
                            sb.append(pushId);
                            sb.append("#");
                            break;
                        // Unlike type 18, only authenticated users reach MainActivity. Other users
                        // get NewsDetailActivity, with pushId sent as tid.
                        case 17:
                            if (UserInfoUtils.isAuthenticated()) {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(MainActivity.class.getName());
                                sb.append("?");
                                sb.append("push_id=");
                                sb.append(pushId);
                                sb.append("#");
                            } else {
                                sb.append("bspace://");
                                sb.append("funcmessage/");
                                sb.append(NewsDetailActivity.class.getName());
                                sb.append("?");
                                sb.append("tid=");
                                sb.append(pushId);
                                sb.append("#");
                            }
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        // Request code 0 and flags 0 are used for every message. Intents that
                        // differ only in their URI still give distinct PendingIntents, because
                        // their data differs.
                        pendingIntent = PendingIntent.getActivity(context, 0, new Intent(
                                "android.intent.action.VIEW", Uri.parse(sb.toString())), 0);
                        // The parsed push_id becomes the notification id base, so two messages
                        // with the same push_id replace each other in the shade.
                        showNotification(context, title, content, pendingIntent, NumberParser.parseInt(pushId));
                    }
                }

            }
        }
    }

    /**
     * Builds an auto-cancelling notification with the launcher icon, timestamped now, and posts it
     * under id type + 1000.
     */
    public void showNotification(Context context, String title, String content, PendingIntent pendIntent, int type) {
        NotificationManager mNotificationMngr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder bd = new NotificationCompat.Builder(context);
        bd.setContentTitle(title).setContentText(content).setContentIntent(pendIntent)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        //设置声音震动
        int notifyTyepe = PreferenceUtil.getInt(context, "notifyType", 0);
        // The user's "notifyType" preference selects one default effect: 0 is sound, 1 is
        // vibration, 2 is lights. Any other value sets no defaults, so the notification is silent.
        switch (notifyTyepe) {
            case 0:
                //声音
                bd.setDefaults(Notification.DEFAULT_SOUND);
                break;
            case 1:
                //震动
                bd.setDefaults(Notification.DEFAULT_VIBRATE);
                break;
            case 2:
                //指示灯
                bd.setDefaults(Notification.DEFAULT_LIGHTS);
                break;
            default:
                break;
        }
        // Example: push_id "7" gives notification id 1007. The 1000 offset separates these ids
        // from the raw ids used by showBidNotification.
        mNotificationMngr.notify(type + 1000, bd.build());

    }

    /**
     * Posts a notification with sound under the raw id type. Type 2 also keeps a running count in
     * preferences and rewrites the title from it.
     */
    public void showBidNotification(Context context, String title, String content, PendingIntent pendIntent, int type) {
        NotificationManager mNotificationMngr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder bd = new NotificationCompat.Builder(context);
        if (type == 2) {
            // The count persists across messages. A stored 3 becomes 4, and the title becomes
            // "你收到4份标书".
            int count = PreferenceUtil.getInt(context, "BIDSCOUNT", 0);
            PreferenceUtil.putInt(context,"BIDSCOUNT",count+1);
            title = "你收到"+(count+1)+"份标书";
        }
        bd.setContentTitle(title).setContentText(content).setContentIntent(pendIntent)
                .setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher);
        mNotificationMngr.notify(type, bd.build());
    }

    /**
     * Authenticated users get a CityEvent carrying the title and message on the app's EventBus.
     * Other users trigger a sticky OkBus event instead.
     */
    private void showNotifyUi(Context context, String title, String content) {
        if (UserInfoUtils.isAuthenticated()) {
            Events.CityEvent cityEvent = new Events.CityEvent(true);
            cityEvent.setTitle(title);
            cityEvent.setMessage(content);
            EventBus.getDefault().post(cityEvent);
        } else {
            OkBus.getInstance().onStickyEvent(250);
        }
    }

    /**
     * 绑定cid
     *
     * @param param
     */
    private void bindCid(final BindCidParam param) {
        // Only getGeId is read from param; the uid comes from the instance field. The flag,
        // versiontype and bind-error values set by onReceiveClientId are not passed on. The
        // response subscriber is a bare ApiSubscriber.
        MineApi2.resetPassword(1000, uid,  param.getGeId(), new ApiSubscriber<BaseData<String>>());

    }

}
