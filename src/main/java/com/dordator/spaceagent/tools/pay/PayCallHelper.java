/*
 * Shows or sells access to a contact phone number for a project (kind 1) or a space (kind 2), and
 * drives Alipay or WeChat payment plus the feedback calls to the server. Each constructor copies
 * numbers, broker fields, display type and paid flag from one detail model, and handleClick then
 * branches on the display type. On the paid path, a logged-in user who has already paid sees the
 * number at once. Otherwise requestVerification shows a channel-choice dialog, fetchPayInfo gets
 * the order and startPayment launches one of the two SDKs. The Alipay result returns through
 * resultHandler and the WeChat result through bus event 130 into onPaymentResult. Both then report
 * status using the orderId and tradeNo stored in fields by earlier steps, so the steps must run in
 * this order.
 */
package com.dordator.spaceagent.tools.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.MessageDialog;
import com.dordator.housing.common.utils.DefaultViewClickListener;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.utils.PositionCallback;
import com.dordator.housing.common.utils.UiUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.ProjectDetailInfo;
import com.dordator.modelc.api.home.pojo.SpaceDetailInfo;
import com.dordator.modelc.api.map.pojo.MapData4Info;
import com.dordator.modelc.api.map.pojo.MapData5Info;
import com.dordator.modelc.api.mine.pojo.PayInfo;
import com.dordator.modelc.api.mine.pojo.PayResult;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCallHelper implements Event {

    private static final String logTag = "PayCallPhoneUtil";

    private static final String successStatus = "success";
    private static final String failStatus = "fail";

    /**
     * Holds success or fail for the most recent payment result; it is reused by both payment
     * channels.
     */
    private String paymentStatus;

    private IWXAPI wxApi;
    private static final int payMessageWhat = 1;
    /**
     * Set in startPayment before either SDK is launched; it is the trade number reported for
     * WeChat results and for failed Alipay results.
     */
    private String tradeNo;

    private Context context;
    private String phoneNumber;
    /**
     * Broker fields passed to the free-call dialog; both stay null when the model has no broker
     * info.
     */
    private String destinationName;
    private String destinationCoords;
    /**
     * Selects the branch in handleClick; values other than 1, 2 and 3 make a click do nothing.
     */
    private int displayType;

    private boolean canCallDirectly; //是否可以直接拨打电话

    private int userId;
    private int contactId;

    private int entityKind; //1 项目 2 房源

    //验证框
    private MessageDialog verifyDialog;
    private String dialogMessage;
    private MessageDialog selectDialog;
    /**
     * Key/value pairs parsed from the Alipay result string on success.
     */
    private Map<String, String> resultParams;

    private int orderId;
    /**
     * Set only by the space constructor; handlePayOrCall uses it instead of phoneNumber when
     * entityKind is 2.
     */
    private String spacePhone;

    /**
     * Project detail uses the broker's 400-number fields; userId comes from the stored login id
     * through parseIntSafe.
     */
    public PayCallHelper(Context context, ProjectDetailInfo infoData) {
        this.context = context;

        phoneNumber = infoData.getZstel();
        if (infoData.getBrokerInfo() != null) {
            destinationName = infoData.getBrokerInfo().getShowTel400();
            destinationCoords = infoData.getBrokerInfo().getTel400();
        }
        displayType = infoData.getShowtel();
        canCallDirectly = infoData.getIsPayed() == 1;

        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        contactId = infoData.getId();

        entityKind = 1;
    }

    /**
     * Map list items use the broker's real name and phone instead of the 400 fields.
     */
    public PayCallHelper(Context context, MapData5Info.DataEntity.ListDataEntity itemData) {
        this.context = context;

        phoneNumber = itemData.getZstel();
        if (itemData.getBrokerInfo() != null) {
            destinationName = itemData.getBrokerInfo().getTruename();
            destinationCoords = itemData.getBrokerInfo().getPhoneNum();
        }
        displayType = itemData.getShowtel();
        canCallDirectly = itemData.getIsPayed() == 1;

        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        contactId = itemData.getId();

        entityKind = 1;
    }

    public PayCallHelper(Context context, MapData4Info.DataEntity.ListDataEntity itemData) {
        this.context = context;

        phoneNumber = itemData.getZstel();
        if (itemData.getBrokerInfo() != null) {
            destinationName = itemData.getBrokerInfo().getTruename();
            destinationCoords = itemData.getBrokerInfo().getPhoneNum();
        }
        displayType = itemData.getShowtel();
        canCallDirectly = itemData.getIsPayed() == 1;

        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        contactId = itemData.getId();

        entityKind = 1;
    }

    public PayCallHelper(Context context, SpaceDetailInfo infoData) {
        this.context = context;

        // Spaces fill spacePhone instead of phoneNumber.
        spacePhone = infoData.getMobile();
        if (infoData.getBrokerInfo() != null) {
            destinationName = infoData.getBrokerInfo().getShowTel400();
            destinationCoords = infoData.getBrokerInfo().getTel400();
        }
        displayType = infoData.getShowtel(); //1 2 3


        canCallDirectly = infoData.getIsPayed() == 1;

        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        contactId = infoData.getId();

        entityKind = 2;
    }

    public void handleClick(int orderId) {
        // Kept in a field because reportPayStatus and onPaymentResult read orderId long after this
        // call returns.
        this.orderId = orderId;
        switch (displayType) {
            case 1: //免费流程
                DialogUtils.createCallConfirmDialog(context, destinationName, destinationCoords);
                break;
            case 2: //收费流程
                handlePayOrCall(orderId, userId, contactId, entityKind);
                break;
            case 3: //弹窗选择免费或付费通话
                showOptionDialog(orderId, userId, contactId, entityKind);
                break;
            default:
                break;
        }
    }

    private void showOptionDialog(int orderId, int userId, int contactId, int entityKind) {
        // The first listener opens the free-call dialog and the second starts the paid flow; the
        // dialog is kept so the login and pay-info steps can close it.
        selectDialog = DialogUtils.createTelContactDialog(context, new DefaultViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                DialogUtils.createCallConfirmDialog(context, destinationName, destinationCoords);
            }

            @Override
            public void onView(View v) {
                handlePayOrCall(orderId, userId, contactId, entityKind);
            }
        });
    }


    private void handlePayOrCall(int orderId, int userId, int contactId, int entityKind) {
        // Copies the arguments into fields because the asynchronous callbacks later in the chain
        // read the fields, not these parameters.
        this.orderId = orderId;
        this.userId = userId;
        this.contactId = contactId;
        this.entityKind = entityKind;
        if (UserInfoUtils.isLoggedIn()) {
            if (canCallDirectly) {
                if (entityKind == 1)
                    DialogUtils.createCallConfirmDialog(context, phoneNumber, phoneNumber);
                else
                    DialogUtils.createCallConfirmDialog(context, spacePhone, spacePhone);
            } else {
                requestVerification();
            }
        } else {
            DialogUtils.createCallPhoneDialog(context, R.mipmap.sa_call_phone_status, "登录后即可付费查看物管中心电话", "登录", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // Only the positive button acts: it opens the login route and closes the
                        // option dialog if one exists.
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityLauncher.openRouterHome(context);
                            if (selectDialog != null) {
                                selectDialog.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }


    /**
     * payChannel is the position chosen in the verification dialog. The loading indicator shown
     * here is dismissed later by the Alipay handler or by onPaymentResult. On success both dialogs
     * close before payment starts.
     */
    private void fetchPayInfo(int orderId, int userId, int contactId, int entityKind, int payChannel) {
        DialogUtils.showLoading(context);
        RxHomeApi.requestPayInfo(orderId, userId, contactId, entityKind, payChannel, new ApiSubscriber<BaseData<PayInfo>>() {
            @Override
            public void postStickyData(BaseData<PayInfo> o) {
                super.postStickyData(o);
                if (o.isSuccess()) {
                    verifyDialog.dismiss();
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }
                    startPayment(o.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void startPayment(PayInfo payInfo) {
        // A non-empty Alipay order string selects Alipay; otherwise the WeChat fields of the same
        // PayInfo are used.
        if (!TextUtils.isEmpty(payInfo.getAliData())) {   //支付宝支付
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.pay blocks until the user finishes, so it runs on a new thread and
                    // hands its result to resultHandler. The context must be an Activity for the
                    // cast to work.
                    PayTask alipay = new PayTask((Activity) context);
                    String result = alipay.pay(payInfo.getAliData(), true);
                    Message msg = new Message();
                    msg.what = payMessageWhat;
                    msg.obj = result;
                    resultHandler.sendMessage(msg);
                }
            };
            tradeNo = payInfo.getOutTradeNo();
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {                           //微信支付
            tradeNo = payInfo.getOutTradeNo();
            // The app id comes from the local database while the request fields come from the
            // server; sendReq's return value is only logged, and the real outcome arrives later as
            // bus event 130.
            wxApi = WXAPIFactory.createWXAPI(context, HousingDbManager.getInstance().getWxAppId());
            PayReq request = new PayReq();

            request.appId = payInfo.getWxData().getAppid();
            request.partnerId = payInfo.getWxData().getPartnerid();
            request.prepayId = payInfo.getWxData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = payInfo.getWxData().getNoncestr();
            request.timeStamp = payInfo.getWxData().getTimestamp();
            request.sign = payInfo.getWxData().getSign();
            Log.d(logTag, "paymentProcess: " + wxApi.sendReq(request));
        }
    }


    //支付宝
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        // A Handler built with no looper runs on the thread that created this helper, so the
        // dialog and network calls below happen there.
        @Override
        public void handleMessage(Message msg) {

            DialogUtils.dismissLoading();
            switch (msg.what) {
                case payMessageWhat:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paymentStatus = successStatus;
                        // Sticky event 120 carries the parsed result to other listeners before the
                        // feedback is sent.
                        OkBus.getInstance().onStickyEvent(120, payResult);
                        // Splits the result on "&" and then "=", so a result like
                        // a=1&out_trade_no="T1" maps out_trade_no to "T1" with its quotes, and the
                        // quotes are stripped before reporting.
                        List<String> resultList = Arrays.asList(result.split("&"));
                        resultParams = new HashMap<>();
                        for (String value : resultList) {
                            String[] split = value.split("=");
                            resultParams.put(split[0], split[1]);
                        }

                        reportPayStatus(paymentStatus, resultParams.get("out_trade_no").replace("\"", ""));
                    } else {
                        paymentStatus = failStatus;
                        // Any status other than success is reported as fail using the stored
                        // tradeNo, because only the success branch parses the result string.
                        reportPayStatus(paymentStatus, tradeNo);
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //反馈支付状态
    private void reportPayStatus(String feedback, String outTradeNo) {
        // Reports the outcome against the stored orderId; responses get only the base subscriber
        // handling.
        RxHomeApi.submitFeedback(orderId, feedback, outTradeNo, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData o) {
                super.postStickyData(o);
                if (o.isSuccess()) {
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    //验证框
    private void requestVerification() {
        // Loads the prompt text for orderId and userId; the verification dialog appears only when
        // that request succeeds.
        RxHomeApi.loadLinkedInfo(orderId, userId, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData o) {
                super.postStickyData(o);
                if (o.isSuccess()) {
                    dialogMessage = o.getData().toString();
                    verifyDialog = DialogUtils.createPayChoiceDialog(context, dialogMessage, new PositionCallback() {
                        @Override
                        public void onPositionChanged(int position) {
                            // Registration comes before the pay-info request so that the WeChat
                            // result, posted later as event 130, can reach call.
                            OkBus.getInstance().register(130, PayCallHelper.this, -1);
                            fetchPayInfo(orderId, userId, contactId, entityKind, position);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    //微信
    @Override
    public void call(Message msg) {
        // Bus entry point; only event 130 is handled, and it is forwarded to onPaymentResult.
        switch (msg.what) {
            case 130:
                onPaymentResult(msg.obj);
                break;
            default:
                break;
        }
    }

    @Bus(130)
    public void onPaymentResult(Object object) {
        // The payload must be a WeChat BaseResp; errCode 0 counts as success and every other code
        // as fail.
        final BaseResp wxResult = (BaseResp) object;
        UiUtils.dismissLoading();
        if (wxResult.errCode == 0) {
            paymentStatus = successStatus;
        } else {
            paymentStatus = failStatus;
        }
        // Unregistering here ties each registration made in requestVerification to exactly one
        // result, so a later payment does not reach this helper twice.
        OkBus.getInstance().unRegister(130);
        RxHomeApi.updateFeedback(orderId, paymentStatus, tradeNo, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData o) {
                super.postStickyData(o);
                if (o.isSuccess()) {

                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }
        });
    }
}
