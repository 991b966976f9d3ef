/*
 * Runs the "call a number" flow: it shows a confirm dialog that dials through
 * BaseActivity.callPhone, or it first asks the server whether the number is paid and, if so, takes
 * payment through Alipay or WeChat Pay. Callers enter through callPhone, dialResource or
 * dispatchCall, which store the numbers, resource id, type and context in fields of one shared
 * instance. Later steps read those fields: requestIsPrice, the dialogs, requestBuyPhone, startPay
 * and the two report methods. Because of this, each new entry call overwrites the state of the one
 * before, and context must already be a BaseActivity before any request starts.
 */
package com.cytarex.bspace.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AliReturnForAppParam;
import com.cytarex.bspace.http.param.BuyPhoneParam;
import com.cytarex.bspace.http.param.GetIsPriceParam;
import com.cytarex.bspace.http.param.WxReturnForAppParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AliReturnForAppResult;
import com.cytarex.bspace.http.result.BuyPhoneResult;
import com.cytarex.bspace.http.result.GetIsPriceResult;
import com.cytarex.bspace.http.result.PayResult;
import com.cytarex.bspace.http.result.WxReturnForAppResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CallPhoneDialogUtil {

    /**
     * Used both as the Volley request tag and as the tag for MessageUtils logging.
     */
    private static final String LOG_TAG = "CallPhoneDialogUtil";

    /**
     * The single shared instance. All flows read and write its fields, so only one call flow's
     * state is held at a time.
     */
    private static CallPhoneDialogUtil instance;

    /**
     * Resource type codes that choose which id setter the price and purchase params get. The
     * switches also accept 3 (setQyid). Any other value, including TYPE_NONE, sets no id.
     */
    private static final int TYPE_NONE = 0;

    private static final int TYPE_PROJECT = 1;//项目

    private static final int TYPE_KJ = 2;//空间

    private static final int DEFAULT_TYPE = TYPE_PROJECT;

    public static CallPhoneDialogUtil getInstance() {
        if (instance == null) {
            instance = new CallPhoneDialogUtil();
        }
        return instance;
    }

    /**
     * Number for the direct (project) call, set from sjPhoneNum in dispatchCall and dialled by
     * style "1", the default style and the first row of the choice dialog.
     */
    private String phoneNumber;

    /**
     * Second number offered by the choice dialog. It is charged for through requestIsPrice before
     * it is shown.
     */
    private String propertyPhone;

    private String resourceId;

    /**
     * Read by requestBuyPhone to pick the id setter for the purchase. It stays TYPE_NONE until
     * dialResource or the choice dialog sets it.
     */
    private int resourceType = TYPE_NONE;

    /**
     * Recreated on every dispatchCall and used only in startPay's WeChat branch.
     */
    private IWXAPI wxApi;

    /**
     * Kept so the network callbacks and startPay can reach the screen. It is cast to BaseActivity
     * for the loading indicator and to Activity for Alipay.
     */
    private Context context;

    private static int callbackReceived = 0;

    /**
     * Sent as the "code" field of the payment result reports: success only for a confirmed
     * payment, fail otherwise.
     */
    private static String SUCCESS_STATUS = "success";

    private static String FAIL_STATUS = "fail";

    private CallPhoneDialogUtil() {
    }

    /** 仅仅拨打 */
    public void callPhone(Context context, String phoneNumber) {
        // An empty number gives a toast. Otherwise dispatchCall gets an empty style, which falls
        // to the default branch and shows the confirm dialog for phoneNumber.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
        } else {
            dispatchCall(context, "", phoneNumber, "", "");
        }
    }

    /** 拨打普通资源的电话 */
    public void dialResource(Context context, String phoneNumber, String resourceId, int resourceType) {
        // telephone is the number shown in the confirm dialog after the price check answers
        // "free"; dispatchCall sets it only for style "2".
        this.telephone = phoneNumber;
        // Stored before dispatchCall because style "4" passes these values on to requestIsPrice.
        // requestBuyPhone reads the resourceType field later.
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
        } else {
            // Style "4" makes the price check decide between the confirm dialog and the pay
            // dialog.
            dispatchCall(context, "4", phoneNumber, "", resourceId);
        }
    }

    /**
     * Shows an error toast only when style and both numbers are all empty. Otherwise it saves its
     * arguments into fields before branching; context must be set here because requestIsPrice and
     * the dialogs use the field. For example, style "2" with a non-empty wyPhoneNum asks the
     * server about resource type 1 and later shows wyPhoneNum if the number is free.
     */
    public void dispatchCall(Context context, String style, String sjPhoneNum, String wyPhoneNum, String resourceId) {
        if (TextUtils.isEmpty(style) && TextUtils.isEmpty(sjPhoneNum) && TextUtils.isEmpty(wyPhoneNum)) {
            Toast.makeText(context, "数据加载异常", Toast.LENGTH_SHORT).show();
        } else {
            this.resourceId = resourceId;
            this.phoneNumber = sjPhoneNum;
            this.propertyPhone = wyPhoneNum;
            this.context = context;
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            switch (style) {
                // Branches read the phoneNumber field, which was just set from sjPhoneNum.
                case "1":
                    //直接拨打电话
                    showCallConfirmDialog(context, phoneNumber);
                    break;
                case "2":
                    //拨打物业电话、确认拨打、支付之后再显示物业电话
                    if (TextUtils.isEmpty(wyPhoneNum)) {
                        Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
                    } else {
                        // The confirm dialog opened after a "free" answer shows this number.
                        telephone = wyPhoneNum;
                        // Type 1 is passed straight to the request here; the resourceType field
                        // stays unchanged.
                        requestIsPrice(resourceId, 1);
                    }
                    break;
                case "3":
                    //选择项目电话，物业电话
                    showPhoneChoiceDialog(context);
                    break;
                // Uses whatever resourceType the caller stored, so the id goes to setProjectid,
                // setKjid or setQyid.
                case "4":
                    //按当前资源类型查询是否收费
                    requestIsPrice(resourceId, resourceType);
                    break;
                default:
                    //直接拨打电话
                    showCallConfirmDialog(context, phoneNumber);
                    break;
            }
        }
    }

    /**
     * The dialog has two rows. The first dials phoneNumber right away after confirmation; the
     * second runs propertyPhone through the price check. The width is 85% of the screen and the
     * height is fixed at 125dp.
     */
    public void showPhoneChoiceDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.dialog_tel_all_show, null);
        RelativeLayout rlDetailAdvisory = (RelativeLayout) mView.findViewById(R.id.rl_detail_advisory);
        RelativeLayout rlDetailProperty = (RelativeLayout) mView.findViewById(R.id.rl_detail_property);

        final Dialog dialog = new Dialog(context, R.style.MyDialog);

        rlDetailAdvisory.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打项目电话
                showCallConfirmDialog(context, phoneNumber);
                dialog.dismiss();
            }
        }));
        rlDetailProperty.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打物业电话
                //判断该号码是否免费
                telephone = propertyPhone;
                // The field is set as well, so a later purchase for this number sends the resource
                // id as a project id.
                resourceType = TYPE_PROJECT;
                if (TextUtils.isEmpty(propertyPhone)) {
                    Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes only when a number exists. With no number it stays open
                    // beside the toast.
                    requestIsPrice(resourceId, resourceType);
                    dialog.dismiss();
                }
            }
        }));

        dialog.setContentView(mView);

        //将屏幕大小通知给对话框
        DisplayMetrics metrics = ViewUtil.getScreenMetrics(context);
        // Example: a 1080 px wide screen gives (int)(1080 * 0.85) = 918 px.
        int width = (int) (metrics.widthPixels * 0.85);
        dialog.getWindow().setLayout(width, ViewUtil.dpToPx(context, 125));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Builds a non-cancellable-by-outside-touch dialog asking to dial telphone. OK dials through
     * BaseActivity.callPhone with a "tel:" URI; Cancel only closes it.
     */
    public void showCallConfirmDialog(Context context, String telphone) {
        if (TextUtils.isEmpty(telphone)) {
            Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mView = inflater.inflate(R.layout.dialog_call, null);
            TextView tel_content = (TextView) mView.findViewById(R.id.tel_content);
            Button call_cancle_btn = (Button) mView.findViewById(R.id.call_cancle_btn);
            Button call_ok_btn = (Button) mView.findViewById(R.id.call_ok_btn);
            tel_content.setText("你确定要拨打" + telphone + "吗？");

            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(false);

            call_ok_btn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A context that is not a BaseActivity makes OK close the dialog without
                    // dialling.
                    if (context instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) context;
                        baseActivity.callPhone("tel:" + telphone);
                    }

                    dialog.dismiss();
                }
            }));

            call_cancle_btn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }));

            dialog.setContentView(mView);

            //将屏幕大小通知给对话框
            DisplayMetrics metrics = ViewUtil.getScreenMetrics(context);
            int width = (int) (metrics.widthPixels * 0.85);
            dialog.getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Number shown by the confirm dialog after the price check answers "free". It is set before
     * each requestIsPrice call.
     */
    private String telephone;

    /**
     * Last price-check answers. "1" opens the pay dialog with price; "0" opens the confirm dialog.
     */
    private String isPay;

    private String price;

    /**
     * Fills the price-check param with resourceId under the setter that resourceType picks, then
     * queues the request. A loading indicator is shown until either callback runs.
     */
    private void requestIsPrice(String resourceId, int resourceType) {
        GetIsPriceParam getIsPriceParam = new GetIsPriceParam();

        switch (resourceType) {
            case TYPE_PROJECT:
                getIsPriceParam.setProjectid(resourceId);
                break;
            case TYPE_KJ:
                getIsPriceParam.setKjid(resourceId);
                break;
            case 3:
                getIsPriceParam.setQyid(resourceId);
                break;
            default:
                break;
        }

        ((BaseActivity) context).showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.isPriceUrl, getIsPriceParam, GetIsPriceResult.class, null, new Response.Listener<GetIsPriceResult>() {
            @Override
            public void onResponse(GetIsPriceResult response) {
                ((BaseActivity) context).dismissLoading();
                // Only ret 1 counts as success. Any other ret shows the server's message.
                int ret = response.getRet();
                if (ret == 1) {
                    isPay = response.getBody().getIspay();
                    price = response.getBody().getPrice();
                    // An ispay value other than "1" or "0" leaves the user with no dialog.
                    if ("1".equals(isPay)) {//收费
                        showPayDialog(context, price);
                    } else if ("0".equals(isPay)) {//不收费
                        showCallConfirmDialog(context, telephone);
                    }
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) context).dismissLoading();
                // Network failures show the Volley error message as a toast.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(LOG_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows the price in red inside the pay prompt and offers two payment rows. Alipay starts the
     * purchase with pay type "2". WeChat starts it with "1" only if a suitable WeChat app is
     * installed.
     */
    public void showPayDialog(final Context context, String price) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.pay_dialog, null);

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        RelativeLayout rl_ali_pay = (RelativeLayout) mView.findViewById(R.id.rl_ali_pay);
        RelativeLayout rl_wx_pay = (RelativeLayout) mView.findViewById(R.id.rl_wx_pay);
        TextView payinfo = (TextView) mView.findViewById(R.id.tv_payinfo);

        // price must not be null, because its length sets the end of the red span.
        int priceLength = price.length();
        payinfo.setText("支付" + price + "元即可查看物管中心电话");
        SpannableString spannableString = new SpannableString(payinfo.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_btn));
        // The span begins after the two-character prefix "支付" and ends after the "元" that follows
        // the price. For example, price "9.9" has length 3, so the span is 2 to 6 and covers
        // "9.9元".
        spannableString.setSpan(colorSpan, 2, priceLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payinfo.setText(spannableString);

        rl_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBuyPhone("2");
                dialog.dismiss();
            }
        });
        rl_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check fails, the dialog stays open so the user can pick Alipay.
                if (!isWeChatAvailable(context)) {
                    Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    requestBuyPhone("1");
                    dialog.dismiss();
                }
            }
        });


        dialog.setContentView(mView);
        // The layout is set after show. params.height is WRAP_CONTENT, so the window is 85% of the
        // screen wide and wraps its content in height.
        dialog.show();

        //将屏幕大小通知给对话框
        DisplayMetrics metrics = ViewUtil.getScreenMetrics(context);
        int width = (int) (metrics.widthPixels * 0.85);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(width, params.height);
    }


    /**
     * True only if WeChat is installed and its supported API level is at least
     * PAY_SUPPORTED_SDK_INT.
     */
    private static boolean isWeChatAvailable(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        //判断微信是否已安装
        boolean isWXInstalled = iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        return isWXInstalled;
    }

    /**
     * Asks the server to create an order for the current resource with the chosen pay type. On
     * success it keeps the response and goes straight into startPay.
     */
    private void requestBuyPhone(String payType) {
        BuyPhoneParam getIsPriceParam = new BuyPhoneParam();

        // The same type-to-setter mapping as requestIsPrice, but it reads the resourceType field
        // rather than a parameter.
        switch (resourceType) {
            case TYPE_PROJECT:
                getIsPriceParam.setProjectid(resourceId);
                break;
            case TYPE_KJ:
                getIsPriceParam.setKjid(resourceId);
                break;
            case 3:
                getIsPriceParam.setQyid(resourceId);
                break;
            default:
                break;
        }
        getIsPriceParam.setPay_type(payType);

        ((BaseActivity) context).showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.buyPhoneUrl, getIsPriceParam, BuyPhoneResult.class, null, new Response.Listener<BuyPhoneResult>() {
            @Override
            public void onResponse(BuyPhoneResult response) {
                ((BaseActivity) context).dismissLoading();
                int ret = response.getRet();
                if (ret == 1) {
                    // startPay reads this field, so it must be stored before the call.
                    buyPhoneResult = response;
                    startPay();
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) context).dismissLoading();
                // Network failures show a fixed string resource rather than the Volley message.
                Toast.makeText(context, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(LOG_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Order data from the last successful purchase request, and that order's trade number. Both
     * payment result reports send the trade number.
     */
    private BuyPhoneResult buyPhoneResult;
    private String outTradeNo;

    /**
     * A non-empty Alipay order string selects Alipay; otherwise the WeChat parameters are used.
     * Either way, outTradeNo is taken from the same branch's info.
     */
    private void startPay() {
        if (!TextUtils.isEmpty(buyPhoneResult.getAliInfo().getAliData())) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // The Alipay call runs on a new thread and gets its result back to the Handler
                    // thread through payHandler with what = 1.
                    PayTask alipay = new PayTask((Activity) context);
                    String result = alipay.pay(buyPhoneResult.getAliInfo().getAliData(), true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            // Set before the thread starts, so the report that follows uses this order's number.
            outTradeNo = buyPhoneResult.getAliInfo().getOut_trade_no();
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            outTradeNo = buyPhoneResult.getWxInfo().getOut_trade_no();
            PayReq request = new PayReq();

            request.appId = buyPhoneResult.getWxInfo().getWxparam().getAppid();
            request.partnerId = buyPhoneResult.getWxInfo().getWxparam().getPartnerid();
            request.prepayId = buyPhoneResult.getWxInfo().getWxparam().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = buyPhoneResult.getWxInfo().getWxparam().getNoncestr();
            // The timestamp is turned into a string by concatenation.
            request.timeStamp = buyPhoneResult.getWxInfo().getWxparam().getTimestamp() + "";
            request.sign = buyPhoneResult.getWxInfo().getWxparam().getSign();
            // The outcome of the WeChat payment is not returned here. It is handled in
            // onPayResponse.
            wxApi.sendReq(request);
        }
    }

    /**
     * Sends the order number, code and status text to the Alipay result endpoint. ret 1 shows the
     * server message; other answers and network errors are only logged.
     */
    private void reportAliPayResult(String code, String statusStr) {
        AliReturnForAppParam aliReturnForAppParam = new AliReturnForAppParam();
        aliReturnForAppParam.setOut_trade_no(outTradeNo);
        aliReturnForAppParam.setCode(code);
        aliReturnForAppParam.setStatus_str(statusStr);

        ((BaseActivity) context).showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.buyPhoneAliReturnUrl, aliReturnForAppParam, AliReturnForAppResult.class, null, new Response.Listener<AliReturnForAppResult>() {
            @Override
            public void onResponse(AliReturnForAppResult response) {
                ((BaseActivity) context).dismissLoading();
                int ret = response.getRet();
                if (ret == 1) {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    MessageUtils.logErrorWithTag(LOG_TAG, response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) context).dismissLoading();
                MessageUtils.logErrorWithTag(LOG_TAG, error.getMessage());
            }
        });
        request.setTag(LOG_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Does the same as reportAliPayResult but for the WeChat result endpoint.
     */
    private void reportWxPayResult(String code, String statusStr) {
        WxReturnForAppParam aliReturnForAppParam = new WxReturnForAppParam();
        aliReturnForAppParam.setOut_trade_no(outTradeNo);
        aliReturnForAppParam.setCode(code);
        aliReturnForAppParam.setStatus_str(statusStr);

        ((BaseActivity) context).showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.buyPhoneWxReturnUrl, aliReturnForAppParam, WxReturnForAppResult.class, null, new Response.Listener<WxReturnForAppResult>() {
            @Override
            public void onResponse(WxReturnForAppResult response) {
                ((BaseActivity) context).dismissLoading();
                int ret = response.getRet();
                if (ret == 1) {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    MessageUtils.logErrorWithTag(LOG_TAG, response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) context).dismissLoading();
                MessageUtils.logErrorWithTag(LOG_TAG, error.getMessage());
            }
        });
        request.setTag(LOG_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Consumes only the first Back key event (repeat count 0). Every other key event is passed on.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * The no-argument Handler handles messages on the looper of the thread that built this
     * instance. It turns the Alipay result string into a report.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw string from PayTask.pay, which was sent as msg.obj.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        MessageUtils.logInfoWithTag(LOG_TAG, "支付成功");

                        reportAliPayResult(SUCCESS_STATUS, "");

                    } else {
                        // "8000" is logged as awaiting confirmation but is still reported with the
                        // fail code, with "8000" as the status text.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MessageUtils.logInfoWithTag(LOG_TAG, "支付结果确认中");

                            reportAliPayResult(FAIL_STATUS, resultStatus);
                        } else {
                            MessageUtils.logInfoWithTag(LOG_TAG, "支付失败");

                            // Every other status is reported as a failure, with the status string
                            // as the status text.
                            reportAliPayResult(FAIL_STATUS, resultStatus);

                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Maps a WeChat response code to a report. Code 0 is sent as success with empty status text.
     * Any other code is sent as fail with the code as text; for example, -2 is logged as a user
     * cancel and sent with status text "-2".
     */
    public void onPayResponse(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case 0:
                callbackReceived = 1;
                MessageUtils.logInfoWithTag(LOG_TAG, "支付成功");

                reportWxPayResult(SUCCESS_STATUS, "");

                break;
            case -1:
                callbackReceived = 1;
                MessageUtils.logInfoWithTag(LOG_TAG, "支付失败");

                reportWxPayResult(FAIL_STATUS, baseResp.errCode + "");

                break;
            case -2:
                callbackReceived = 1;
                MessageUtils.logInfoWithTag(LOG_TAG, "用户取消");

                reportWxPayResult(FAIL_STATUS, baseResp.errCode + "");

                break;

            default:
                callbackReceived = 1;
                MessageUtils.logInfoWithTag(LOG_TAG, "支付失败");

                reportWxPayResult(FAIL_STATUS, baseResp.errCode + "");

                break;
        }
    }
}
