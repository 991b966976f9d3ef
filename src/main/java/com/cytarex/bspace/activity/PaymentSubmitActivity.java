/*
 * Runs the screen where a user buys space coins, either by picking a discount package or typing an
 * amount, and pays through WeChat Pay or Alipay. onCreate asks payOrderShowUrl for the offer;
 * showPaymentInfo fills the package grid and the image pager and then preselects the default
 * package. Submitting posts an order to payOrderApiUrl with pay_type "1" or "2", and launchPay
 * hands the returned data either to the Alipay SDK on a worker thread or to the WeChat API.
 * Results come back through the Handler (Alipay) or a WxResponseEvent (WeChat), which set the
 * static payCallbackState. reportPayOrder or queryPayOrderStatus then tell the server the outcome
 * before the success or fail screen opens.
 */
package com.cytarex.bspace.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.DiscountPackageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.ImgFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PayOrderapiParam;
import com.cytarex.bspace.http.param.PaymentFinishParam;
import com.cytarex.bspace.http.param.PaymentNewParam;
import com.cytarex.bspace.http.param.PaymentParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.PayOrderapiResult;
import com.cytarex.bspace.http.result.PayResult;
import com.cytarex.bspace.http.result.PaymentFinishResult;
import com.cytarex.bspace.http.result.PaymentNewResult;
import com.cytarex.bspace.http.result.PaymentShowResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ControlSlideViewPager;
import com.pingplusplus.libone.PingppOnePayment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the single click listener for every tappable view, each wrapped in a
 * DebouncedClickListener, and as the package grid's selection listener.
 */
public class PaymentSubmitActivity extends BaseActivity implements View.OnClickListener, DiscountPackageAdapter.PackageSelectListener {
    private static final String TAG = "PaymentSubmitActivity";

    /**
     * Values of payType; PAY_TYPE_NONE means both payment icons are off, and submitPayment then
     * refuses with a toast instead of creating an order.
     */
    private static final int PAY_TYPE_NONE = 0;
    private static final int PAY_TYPE_WECHAT = 1;
    private static final int PAY_TYPE_ALIPAY = 2;

    /**
     * onActivityResult acts only on this request code combined with RESULT_OK.
     */
    private static final int REQUEST_PAY = 1;
    private static final int MSG_PAY_RESULT = 1;

    private static final String PLATFORM_WECHAT = "wx";
    private static final String PLATFORM_ALIPAY = "alipay";
    // 0: 未回调, 1: 微信支付回调, 2: 支付宝支付回调
    private static int payCallbackState = 0;
    /**
     * Filled by createPaymentOrder when the server answers ret == 1; launchPay reads its Alipay
     * data first and uses the WeChat parameters only when that data is empty.
     */
    private PaymentNewResult paymentResult;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(R.id.wechat_payment_off)
    private ImageView wechatOffIcon;
    @InjectView(R.id.wechat_payment_on)
    private ImageView wechatOnIcon;
    @InjectView(R.id.alipay_payment_on)
    private ImageView alipayOnIcon;
    @InjectView(R.id.alipay_payment_off)
    private ImageView alipayOffIcon;
    /**
     * Created in initViews; isWechatAvailable and the WeChat branch of launchPay both depend on
     * it, so initViews must run before either.
     */
    private IWXAPI wxApi;
    /**
     * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat priceFormat;
    @InjectView(R.id.submit_payment_btn)
    private TextView submitButton;
    @InjectView(R.id.package_rec)
    private RecyclerView packageRecycler;
    private DiscountPackageAdapter packageAdapter;
    /**
     * Stays null until loadPaymentShow gets ret == 1, so the focus, click and text handlers check
     * it before touching packagearr or inputarr.
     */
    private PaymentShowResult paymentShow;
    /**
     * Shared by reference with packageAdapter, so it is refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<PaymentShowResult.BasePaymentInfo> packages;
    @InjectView(R.id.price_num_et)
    private EditText priceInput;
    @InjectView(R.id.price_desp)
    private TextView priceDesc;
    @InjectView(R.id.pay_price)
    private TextView payPriceText;
    @InjectView(R.id.submit_payment_hint)
    private TextView submitHint;
    @InjectView(R.id.payment_viewpager)
    private ControlSlideViewPager payViewPager;
    private PaymentPagerAdapter pagerAdapter;
    /**
     * The same list object is handed to pagerAdapter; adding to it here and then notifying the
     * adapter is how pages appear.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts on WeChat; initViews switches it to Alipay when WeChat is not usable on the device.
     */
    private int payType = PAY_TYPE_WECHAT;
    /**
     * Non-empty means a package purchase; empty means the amount typed into priceInput is bought.
     * createPaymentOrder chooses the request fields from this.
     */
    String packageId = "";
    /**
     * Coin count of the current choice: a package's space_coin, the typed text, or "0" after
     * clearPackageSelection.
     */
    String spaceCoin = "";
    /**
     * Remembers which package is checked so onPackageSelected can tell a second tap on the same
     * package (deselect) from a new pick.
     */
    private String selectedPackageId = "";
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Marks the callback as Alipay so reportPayOrder sends to aliReturnForAppUrl.
            payCallbackState = 2;
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" is reported as success; "8000" and every other status are
                    // reported as "fail" with the raw status as status_str, the two fail branches
                    // differing only in their log text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MessageUtils.logInfoWithTag(TAG, "支付成功");
                        reportPayOrder("success", "");
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MessageUtils.logInfoWithTag(TAG, "支付结果确认中");
                            reportPayOrder("fail", resultStatus);
                        } else {
                            MessageUtils.logInfoWithTag(TAG, "支付失败");
                            reportPayOrder("fail", resultStatus);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);
        // Registration lets onEvent receive WeChat pay results; onDestroy removes it.
        EventBus.getDefault().register(this, Events.WxResponseEvent.class);
        // Sizing must happen after setContentView, since the pager's layout params come from the
        // inflated layout; width and height are the screen pixels divided by fixed ratios and
        // truncated to int.
        setPagerSize();
        // initViews has to precede loadPaymentShow because it writes the screen size into
        // paymentParam, which that request sends.
        initViews();
        loadPaymentShow();
        bindListeners();
    }

    private void setPagerSize() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payViewPager.getLayoutParams();
        params.width = (int) (ViewUtil.getScreenMetrics(this).widthPixels / 1.0975609756097562);
        params.height = (int) (ViewUtil.getScreenMetrics(this).heightPixels / 9.056603773584905);
        payViewPager.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, Events.WxResponseEvent.class);
        // Every request here is tagged with TAG, so this one call cancels all pending show, order,
        // finish, report and query requests and keeps their callbacks off a destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        KeyboardUtils.hideKeyboard(this);
    }

    private void initViews() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        priceFormat = new DecimalFormat("0.00");
        //ping++
        PingppOnePayment.SHOW_CHANNEL_WECHAT = true;
        PingppOnePayment.SHOW_CHANNEL_ALIPAY = true;
        PingppOnePayment.CHANNEL_WECHAT_INDEX = PAY_TYPE_WECHAT;
        PingppOnePayment.CHANNEL_ALIPAY_INDEX = PAY_TYPE_ALIPAY;
        PingppOnePayment.CONTENT_TYPE = "application/json";

        packages = new ArrayList<>();
        packageAdapter = new DiscountPackageAdapter(this, packages);
        packageAdapter.setListener(this);
        // Packages are laid out three per row.
        packageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        packageRecycler.setAdapter(packageAdapter);
        pagerAdapter = new PaymentPagerAdapter(getSupportFragmentManager(), fragments);
        payViewPager.setAdapter(pagerAdapter);
        // The screen size is sent as strings with the offer request, e.g. a 1080 by 1920 display
        // sends "1920" and "1080".
        paymentParam.setHeight(ViewUtil.getScreenMetrics(this).heightPixels + "")
                .setWidth(ViewUtil.getScreenMetrics(this).widthPixels + "");
        // When WeChat is missing or too old, Alipay is shown as selected from the start and
        // payType follows.
        if (!isWechatAvailable()) {
            alipayOnIcon.setVisibility(View.VISIBLE);
            alipayOffIcon.setVisibility(View.GONE);
            wechatOnIcon.setVisibility(View.GONE);
            wechatOffIcon.setVisibility(View.VISIBLE);
            payType = PAY_TYPE_ALIPAY;
        }
    }

    private void showPaymentInfo() {
        //packages
        if (paymentShow.packagearr != null && paymentShow.packagearr.size() > 0) {
            packages.clear();
            packages.addAll(paymentShow.packagearr);
            packageAdapter.notifyDataSetChanged();
            // Keeps about half the pages alive off screen, e.g. 5 packages give a limit of 3.
            payViewPager.setOffscreenPageLimit((packages.size() + 1) / 2);
            // One image page per package in list order, so pager page i matches packagearr index
            // i; selectPackage depends on that when it calls setCurrentItem(i).
            for (PaymentShowResult.BasePaymentInfo info : packages) {
                Bundle args = new Bundle();
                args.putString("imgurl", KeyboardUtils.getImageUrl(info.discountimg));
                fragments.add(ImgFragment.newInstance(args));
            }
            // The extra last page, at index packages.size(), shows the custom-amount image from
            // inputarr's first entry; the focus and click handlers jump to it.
            Bundle args = new Bundle();
            args.putString("imgurl", KeyboardUtils.getImageUrl(paymentShow.inputarr.get(0).discountimg));
            Fragment fragment = ImgFragment.newInstance(args);
            fragments.add(fragment);
            pagerAdapter.notifyDataSetChanged();
            // Checks the server's default package; if no packageid equals dfpack, nothing is
            // checked and no price is shown.
            selectPackage(paymentShow.dfpack);
        }
        priceDesc.setText(paymentShow.describe);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        wechatOnIcon.setOnClickListener(new DebouncedClickListener(this));
        alipayOnIcon.setOnClickListener(new DebouncedClickListener(this));
        wechatOffIcon.setOnClickListener(new DebouncedClickListener(this));
        alipayOffIcon.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        priceInput.setOnClickListener(new DebouncedClickListener(this));
        // Gaining focus switches to custom-amount mode: every package is unchecked, the pager
        // moves to the custom page, and the hint shows the input discount text or is hidden when
        // that text is empty.
        priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && paymentShow != null) {
                    clearPackageSelection();
                    packageAdapter.notifyDataSetChanged();
                    payViewPager.setCurrentItem(packages.size());
                    if (TextUtils.isEmpty(paymentShow.inputarr.get(0).discountstr)) {
                        submitHint.setVisibility(View.GONE);
                    } else {
                        submitHint.setVisibility(View.VISIBLE);
                        submitHint.setText(paymentShow.inputarr.get(0).discountstr);
                    }
                }
            }
        });

        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp) && paymentShow != null) {
                    // Price is rate times typed amount, e.g. rate "0.1" and text "50" give 5.0,
                    // shown as "5.00". Empty text is skipped, so the priceInput.setText("") in
                    // onPackageSelected leaves a package's price in place.
                    Double priceDouble = Double.parseDouble(paymentShow.rate) * Double.parseDouble(temp);
                    payPriceText.setText("" + priceFormat.format(priceDouble));
                    spaceCoin = temp;
                    // Clearing packageId makes createPaymentOrder send buy_spacecoin from the
                    // input instead of a package id.
                    packageId = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            // Tapping the lit WeChat icon turns WeChat off and leaves no method selected; both
            // WeChat cases only act when WeChat is usable and otherwise show a toast.
            case R.id.wechat_payment_on:
                if (isWechatAvailable()) {
                    wechatOnIcon.setVisibility(View.GONE);
                    wechatOffIcon.setVisibility(View.VISIBLE);
                    payType = PAY_TYPE_NONE;
                } else {
                    Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            // Selecting WeChat also turns Alipay's icon off, so at most one method is lit.
            case R.id.wechat_payment_off:
                if (isWechatAvailable()) {
                    wechatOnIcon.setVisibility(View.VISIBLE);
                    wechatOffIcon.setVisibility(View.GONE);
                    alipayOnIcon.setVisibility(View.GONE);
                    alipayOffIcon.setVisibility(View.VISIBLE);
                    payType = PAY_TYPE_WECHAT;
                } else {
                    Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the active Alipay icon turns it off and clears payType.
            case R.id.alipay_payment_on:
                alipayOnIcon.setVisibility(View.GONE);
                alipayOffIcon.setVisibility(View.VISIBLE);
                payType = PAY_TYPE_NONE;
                break;
            // Selecting Alipay needs no app check and turns WeChat's icon off.
            case R.id.alipay_payment_off:
                alipayOnIcon.setVisibility(View.VISIBLE);
                alipayOffIcon.setVisibility(View.GONE);
                wechatOnIcon.setVisibility(View.GONE);
                wechatOffIcon.setVisibility(View.VISIBLE);
                payType = PAY_TYPE_ALIPAY;
                break;
            case R.id.submit_payment_btn:
                // Blocks submission when the shown price is empty or parses to zero, e.g. "0.00";
                // unparsable text also counts as zero through the 0.0 default.
                if (TextUtils.isEmpty(payPriceText.getText().toString()) || NumberParser.parseDoubleOrDefault(payPriceText.getText().toString(), 0.0) == 0.0) {
                    Toast.makeText(this, "请选择空间币！", Toast.LENGTH_SHORT).show();
                } else {
                    submitPayment();
                }
                break;
            // Covers a tap on the field that already has focus, where the focus listener would not
            // fire again; it performs the same switch to custom-amount mode.
            case R.id.price_num_et:
                if (paymentShow == null) {
                    break;
                }
                clearPackageSelection();
                packageAdapter.notifyDataSetChanged();
                payViewPager.setCurrentItem(packages.size());
                if (TextUtils.isEmpty(paymentShow.inputarr.get(0).discountstr)) {
                    submitHint.setVisibility(View.GONE);
                } else {
                    submitHint.setVisibility(View.VISIBLE);
                    submitHint.setText(paymentShow.inputarr.get(0).discountstr);
                }
                break;
        }
    }

    /**
     * Walks every package, checking each whose id matches and unchecking the rest. On a match it
     * moves the pager to that page and sets packageId, the hint, the price and spaceCoin; a price
     * that does not parse is shown as "0.00".
     */
    private void selectPackage(String packageId) {
        for (int i = 0; i < paymentShow.packagearr.size(); i++) {
            if (paymentShow.packagearr.get(i).packageid.equals(packageId)) {
                paymentShow.packagearr.get(i).isChecked = true;
                selectedPackageId = paymentShow.packagearr.get(i).packageid;
                if (!TextUtils.isEmpty(paymentShow.packagearr.get(i).discountstr)) {
                    submitHint.setVisibility(View.VISIBLE);
                    submitHint.setText(paymentShow.packagearr.get(i).discountstr);
                } else {
                    submitHint.setVisibility(View.GONE);
                }
                payViewPager.setCurrentItem(i);
                this.packageId = paymentShow.packagearr.get(i).packageid;
                Double priceDouble = NumberParser.parseDoubleOrDefault(paymentShow.packagearr.get(i).price, 0.0);
                payPriceText.setText("" + priceFormat.format(priceDouble));
                spaceCoin = paymentShow.packagearr.get(i).space_coin;
            } else {
                paymentShow.packagearr.get(i).isChecked = false;
            }
        }
    }

    /**
     * Resets to the no-package state: all unchecked, packageId empty, price text empty and
     * spaceCoin "0". selectedPackageId is left to the caller, and onPackageSelected clears it
     * itself.
     */
    private void clearPackageSelection() {
        Iterator<PaymentShowResult.BasePaymentInfo> iterator = paymentShow.packagearr.iterator();
        while (iterator.hasNext()) {
            iterator.next().isChecked = false;
        }
        this.packageId = "";
        payPriceText.setText("");
        spaceCoin = "0";
    }

    private void submitPayment() {
        // Maps the chosen method to the server's pay_type: "1" for WeChat and "2" for Alipay.
        switch (payType) {
            case PAY_TYPE_NONE:
                Toast.makeText(this, "请选择一种支付方式！", Toast.LENGTH_SHORT).show();
                break;
            case PAY_TYPE_WECHAT:
                createPaymentOrder("1");
                break;
            case PAY_TYPE_ALIPAY:
                createPaymentOrder("2");
                break;
            default:
                break;
        }
    }

    /**
     * Trade number of the last launched payment; reportPayOrder and queryPayOrderStatus send it,
     * so launchPay must set it before any result arrives.
     */
    private String outTradeNo;

    /**
     * Non-empty Alipay data selects Alipay; otherwise a WeChat request is built from wxparam. In
     * both branches outTradeNo is set before the result can come back.
     */
    private void launchPay() {
        if (!TextUtils.isEmpty(paymentResult.getAliInfo().getAliData())) {
            // PayTask.pay blocks until the user finishes, so it runs on a new thread and its
            // result string reaches the UI thread through handler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PaymentSubmitActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(paymentResult.getAliInfo().getAliData(), true);

                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            outTradeNo = paymentResult.getAliInfo().getOut_trade_no();
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            outTradeNo = paymentResult.getWxInfo().getOut_trade_no();
            PayReq request = new PayReq();
            request.appId = paymentResult.getWxInfo().getWxparam().getAppid();
            request.partnerId = paymentResult.getWxInfo().getWxparam().getPartnerid();
            request.prepayId = paymentResult.getWxInfo().getWxparam().getPrepayid();
            // Fixed package value the WeChat pay request carries; the remaining fields come from
            // the server's wxparam.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = paymentResult.getWxInfo().getWxparam().getNoncestr();
            request.timeStamp = paymentResult.getWxInfo().getWxparam().getTimestamp() + "";
            request.sign = paymentResult.getWxInfo().getWxparam().getSign();
            // The WeChat result arrives later as a WxResponseEvent delivered to onEvent.
            wxApi.sendReq(request);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            // Logs the returned extras and then asks the server for the final state through
            // queryPaymentFinish.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg");
            MessageUtils.logErrorWithTag("支付结果Msg：", result + "  errorMsg: " + errorMsg + "  extraMsg: " + extraMsg);
            queryPaymentFinish();
        }
    }

    /**
     * 显示支付结果对话框
     *
     * @param result   支付成功或失败的提示信息
     * @param errorMsg 错误信息
     * @param extraMsg 附加信息
     */
    public void showPayResultDialog(String result, String errorMsg, String extraMsg) {
        // Appends each non-empty part on its own line, e.g. "fail", "" and "timeout" give
        // "fail\ntimeout"; null parts are skipped.
        String msg = result;
        if (errorMsg != null && errorMsg.length() != 0) {
            msg += "\n" + errorMsg;
        }
        if (extraMsg != null && extraMsg.length() != 0) {
            msg += "\n" + extraMsg;
        }

        MessageUtils.logErrorWithTag("支付结果：", msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Field initializers run before onCreate, so this object already exists when initViews sets
     * the screen size on it.
     */
    private PaymentParam paymentParam = new PaymentParam();

    /**
     * 获取支付购买信息
     */
    private void loadPaymentShow() {
        // On ret == 1 the response is kept and shown; any other ret shows the server's message. A
        // network error is only logged, leaving paymentShow null and the screen without packages.
        showLoading(true);
        ApiRequest<PaymentShowResult> apiRequest = new ApiRequest<>(ApiUrls.payOrderShowUrl, paymentParam, PaymentShowResult.class, null,
                new Response.Listener<PaymentShowResult>() {
                    @Override
                    public void onResponse(PaymentShowResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            paymentShow = response;
                            showPaymentInfo();
                        } else {
                            Toast.makeText(PaymentSubmitActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 创建支付订单
     */
    private void createPaymentOrder(String pay_type) {
        showLoading(true);
        // Resetting to 0 means any report or status query is skipped until a WeChat or Alipay
        // callback sets the state again for this order.
        payCallbackState = 0;
        PaymentNewParam param = new PaymentNewParam();
        param.pay_type = pay_type;
        // Exactly one of buy_typeid and buy_spacecoin is filled: the package id when one is
        // selected, otherwise the typed amount.
        if (TextUtils.isEmpty(packageId)) {
            param.buy_typeid = "";
            param.buy_spacecoin = priceInput.getText().toString();
        } else {
            param.buy_typeid = packageId;
            param.buy_spacecoin = "";
        }
        MessageUtils.logInfoWithTag(TAG, "packageId = " + packageId);
        ApiRequest<PaymentNewResult> apiRequest = new ApiRequest<>(ApiUrls.payOrderApiUrl, param, PaymentNewResult.class, null,
                new Response.Listener<PaymentNewResult>() {
                    @Override
                    public void onResponse(PaymentNewResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            paymentResult = response;
                            // Only a successful order reply starts the payment; a failure shows
                            // the server's message and nothing is launched.
                            launchPay();
                        } else {
                            Toast.makeText(PaymentSubmitActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }


    /**
     * 查询支付结果
     */
    private void queryPaymentFinish() {
        // Sends a PaymentFinishParam with no fields set here. Success needs ret == 1 and status
        // "1"; any other reply opens the fail screen. The activity finishes after every reply and
        // after a network error.
        showLoading(true);
        PaymentFinishParam param = new PaymentFinishParam();
        ApiRequest<PaymentFinishResult> apiRequest = new ApiRequest<>(ApiUrls.payOrderFinishUrl, param, PaymentFinishResult.class, null,
                new Response.Listener<PaymentFinishResult>() {
                    @Override
                    public void onResponse(PaymentFinishResult response) {
                        dismissLoading();
                        if (response.getRet() == 1 && "1".equals(response.status)) {
                            //充值成功
                            Intent intent = new Intent(PaymentSubmitActivity.this, PaymentSuccessActivity.class);
                            intent.putExtra("spacecoin", response.spacecoin);
                            startActivity(intent);
                            // After a success the two events are posted to other subscribers, and
                            // the success screen receives the credited coins.
                            EventBus.getDefault().post(new Events.BackEvent());
                            EventBus.getDefault().post(new Events.ActivityEvent());
                        } else {
                            //充值失败
                            Intent intent = new Intent(PaymentSubmitActivity.this, PaymentFailActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                finish();
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    @Override
    public void onPackageSelected(int position) {
        // A second tap on the checked package clears the selection; any other package becomes the
        // only checked one.
        if (paymentShow.packagearr.get(position).packageid.equals(selectedPackageId)) {
            selectedPackageId = "";
            clearPackageSelection();
        } else {
            selectedPackageId = paymentShow.packagearr.get(position).packageid;
            selectPackage(selectedPackageId);
        }
        KeyboardUtils.hideKeyboard(this);
        // Clearing the input drops custom-amount mode; the text watcher ignores empty text, so the
        // package price just set remains.
        priceInput.setText("");
        packageAdapter.notifyDataSetChanged();
    }

    public void onEvent(Events.WxResponseEvent event) {
        // The WeChat pay result arrives as this event and goes to the pay callback.
        onWechatPayResp(event.getResult());
    }

    /**
     * 微信支付回调
     *
     * @param resp 微信返回的支付结果
     */
    public void onWechatPayResp(BaseResp resp) {
        // Marks the callback as WeChat, which reportPayOrder maps to wxReturnForAppUrl and
        // queryPayOrderStatus maps to orderQueryUrl.
        payCallbackState = 1;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                MessageUtils.logInfoWithTag(TAG, "支付成功");
                // A WeChat success is not reported at once; the order status is queried first and
                // the report follows from that answer. Cancel and all other codes report "fail"
                // with the numeric code.
                queryPayOrderStatus();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                MessageUtils.logInfoWithTag(TAG, "用户取消");
                reportPayOrder("fail", resp.errCode + "");
                break;
            case BaseResp.ErrCode.ERR_COMM:
            default:
                MessageUtils.logInfoWithTag(TAG, "支付失败");
                reportPayOrder("fail", resp.errCode + "");
                break;
        }
    }

    private void reportPayOrder(final String code, final String statusStr) {
        // Reporting needs a callback state: 1 sends to the WeChat return URL and 2 to the Alipay
        // one, while 0 returns without a request.
        String targetUrl = "";
        // 未进入支付回调时不上报
        if (payCallbackState == 0) {
            return;
        }
        switch (payCallbackState) {
            case 1:
                targetUrl = ApiUrls.wxReturnForAppUrl;
                break;
            case 2:
                targetUrl = ApiUrls.aliReturnForAppUrl;
                break;
            default:
                //donothing
                break;
        }
        //上报数据
        PayOrderapiParam param = new PayOrderapiParam();
        param.setOut_trade_no(outTradeNo);
        param.setCode(code);
        // status_str is sent only when non-empty, so the success report from the Alipay handler
        // carries only out_trade_no and code.
        if (!TextUtils.isEmpty(statusStr)) {
            param.setStatus_str(statusStr);
        }
        showLoading(true);
        ApiRequest<PayOrderapiResult> apiRequest = new ApiRequest<>(targetUrl,
                param,
                PayOrderapiResult.class,
                null,
                new Response.Listener<PayOrderapiResult>() {
                    @Override
                    public void onResponse(PayOrderapiResult response) {
                        dismissLoading();
                        // With ret == 1, a status parsing to 1 opens the success screen with the
                        // coins, and any other status opens the fail screen. Unlike
                        // queryPaymentFinish this path does not finish the activity.
                        if (response.getRet() == 1) {
                            if (NumberParser.parseInt(response.getStatus()) == 1) {
                                //充值成功
                                Intent intent = new Intent(PaymentSubmitActivity.this, PaymentSuccessActivity.class);
                                intent.putExtra("spacecoin", response.getSpacecoin());
                                startActivity(intent);
                                EventBus.getDefault().post(new Events.BackEvent());
                                EventBus.getDefault().post(new Events.ActivityEvent());
                            } else {
                                //充值失败
                                Intent intent = new Intent(PaymentSubmitActivity.this, PaymentFailActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(PaymentSubmitActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(PaymentSubmitActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    private void queryPayOrderStatus() {
        // Only state 1, set by the WeChat callback, gives a URL; for any other non-zero state
        // targetUrl stays empty.
        String targetUrl = "";
        // 未进入支付回调时不查询
        if (payCallbackState == 0) {
            return;
        }
        switch (payCallbackState) {
            case 1:
                targetUrl = ApiUrls.orderQueryUrl;
                break;
            default:
                //donothing
                break;
        }
        //查询数据
        PayOrderapiParam param = new PayOrderapiParam();
        param.setOut_trade_no(outTradeNo);
        showLoading(true);
        ApiRequest<PayOrderapiResult> apiRequest = new ApiRequest<>(targetUrl,
                param,
                PayOrderapiResult.class,
                null,
                new Response.Listener<PayOrderapiResult>() {
                    @Override
                    public void onResponse(PayOrderapiResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            int paymentResult = -1;
                            // Translates the server status into a local case: "200" to 0, "401" to
                            // 1, "402" to 2, "400" to 3, anything else -1.
                            switch (response.getStatus()) {
                                case "200":
                                    paymentResult = 0;
                                    break;
                                case "401":
                                    paymentResult = 1;
                                    break;
                                case "402":
                                    paymentResult = 2;
                                    break;
                                case "400":
                                    paymentResult = 3;
                                    break;
                                default:
                                    //donothing
                                    break;
                            }
                            switch (paymentResult) {
                                case 0:
                                    reportPayOrder("success", "");
                                    break;
                                case 1:
                                    // Status "401" issues the same query again at once, and keeps
                                    // doing so until another status comes back.
                                    queryPayOrderStatus();
                                    break;
                                case 2:
                                    reportPayOrder("fail", "订单查询————用户取消支付");
                                    break;
                                case 3:
                                    reportPayOrder("fail", "订单查询————错误信息");
                                    break;
                                default:
                                    // Unlisted statuses are reported as failures carrying the raw
                                    // status, e.g. "500" sends "Status-->500".
                                    reportPayOrder("fail", "Status-->" + response.getStatus());
                                    break;
                            }
                        } else {
                            Toast.makeText(PaymentSubmitActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(PaymentSubmitActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    private boolean isWechatAvailable() {
        // WeChat counts as usable only when installed and when its supported API level reaches the
        // pay level from the WeChat SDK.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Serves the image pages from the shared fragments list; the last page belongs to the custom
     * amount and the others to packages in order.
     */
    class PaymentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public PaymentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * This constructor leaves fragments null, and getCount then reports 0 pages.
         */
        public PaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Returns the list size, e.g. 4 packages plus the custom page give 5.
            return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
        }
    }
}
