/*
 * A recharge screen for space coins. It loads coin packages from the server into a three-column
 * grid, and the user either picks one package or types a custom amount into the edit text. The
 * chosen total is mirrored into spaceMoneyTv. Pressing the payment button sends the package id,
 * amount and payment type to buySpaceCoin, and startPay uses the returned PayInfo. With Alipay
 * data, the SDK runs on a worker thread and its result comes back through payHandler. Otherwise a
 * WeChat request is sent and its result arrives as bus event 130. Both paths report the outcome to
 * the server using the payOrderNo saved in startPay, and close the screen when the server accepts
 * it.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.api.mine.MineRequests;
import com.dordator.modelb.api.mine.pojo.SpaceMoneyInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.modelc.api.mine.pojo.PayInfo;
import com.dordator.modelc.api.mine.pojo.PayResult;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.me.adapter.SpaceMoneyAdapter;
import com.dordator.spaceagent.operation.space.adapter.SpaceItemDecoration;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空间币购买页面
 */
public class SpaceMoneyActivity extends BaseBActivity implements Event {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and cleared when the binding is
     * unbound.
     */
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.space_money_rec)
    RecyclerView spaceMoneyRec;
    @BindView(R.id.space_money_ed)
    EditText spaceMoneyEd;
    @BindView(R.id.space_money_tv)
    TextView spaceMoneyTv;
    @BindView(R.id.space_money_weixin_img)
    RadioButton spaceMoneyWeixinImg;
    @BindView(R.id.space_money_alipay_img)
    RadioButton spaceMoneyAlipayImg;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    /**
     * Both are passed to buySpaceCoin as they stand; null means no package or no typed amount, and
     * they are assigned only in onLocationFailed.
     */
    private Integer selectedInfoId = null;//默认空
    private Integer customAmount = null;//默认空
    /**
     * This list is shared with the adapter; each item's selected flag is the only record of which
     * package is chosen.
     */
    List<SpaceMoneyInfo> spaceMoneyList = new ArrayList<>();
    SpaceMoneyAdapter adapter;
    SpaceMoneyInfo selectedInfo = null;
    public static final int PAY_TYPE_ALIPAY = 1;//支付类型-支付宝
    public static final int PAY_TYPE_WEIXIN = 2;//支付类型-微信
    /**
     * Starts as PAY_TYPE_WEIXIN; the two payment layouts switch it, and it is sent unchanged to
     * buySpaceCoin.
     */
    private int payType = 2;//默认微信支付
    /**
     * These strings are sent to the notify requests as the payment outcome.
     */
    private static final String RESULT_SUCCESS="success";
    private static final String RESULT_FAIL="fail";
    //支付宝支付结果消息
    private static final int ALIPAY_MSG = 1;
    private Map<String, String> payParams;
    /**
     * Set in startPay from the server's order; read by the WeChat callback and by the Alipay
     * failure path, which have no order number of their own.
     */
    private String payOrderNo;
    private String payResult;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_space_money);
        ButterKnife.bind(this);
        // Registering for event 130 lets call and onWechatPayResponse receive the WeChat result;
        // onDestroy removes the registration.
        OkBus.getInstance().register(130, this, -1);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        setTitle("充值中心", true);
        // Both the layout manager and the item decoration use 3 columns, so the 10dp spacing lines
        // up with the grid.
        spaceMoneyRec.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SpaceMoneyAdapter(spaceMoneyList, this);
        spaceMoneyRec.setAdapter(adapter);
        spaceMoneyRec.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(this, 10.0F), 3));
    }

    @Override
    protected void initData() {
        //加载空间币商品信息列表
        loadSpaceMoneyList();
    }

    @Override
    protected void initListener() {
        // initView must run before this, since the adapter it sets the listener on is created
        // there.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Exactly one item ends up selected: the clicked position gets true and every
                // other item gets false.
                for (int i = 0; i < spaceMoneyList.size(); i++) {
                    if (i == position) {
                        spaceMoneyList.get(i).setSelected(true);
                    } else {
                        spaceMoneyList.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Clearing the edit text fires afterTextChanged, which blanks spaceMoneyTv; the
                // price is set on the next line, so it is not overwritten.
                spaceMoneyEd.setText("");
                spaceMoneyTv.setText(spaceMoneyList.get(position).getPrice());
            }
        });

        spaceMoneyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed amount replaces any package price in the total shown, e.g. typing 50
                // shows 50.
                spaceMoneyTv.setText(s.toString());
            }
        });

        spaceMoneyEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the amount field drops any package selection and blanks the total, so
                // only one source of amount appears chosen.
                if (hasFocus) {
                    for (SpaceMoneyInfo model : spaceMoneyList) {
                        model.setSelected(false);
                        adapter.notifyDataSetChanged();
                    }
                    spaceMoneyTv.setText("");
                }
            }
        });
        spaceMoneyEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the cursor and the soft keyboard; returning true consumes every
                // editor action, including non-Done ones.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    spaceMoneyEd.setCursorVisible(false);
                    InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
    }

    @OnClick({R.id.space_money_ed, R.id.space_money_weixin_layout, R.id.space_money_alipay_layout, R.id.tv_payment})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Tapping the field repeats the focus reset, for the case where it already had focus, and
        // shows the cursor again after Done hid it.
        if (id == R.id.space_money_ed) {
            //切换选中
            for (SpaceMoneyInfo model : spaceMoneyList) {
                model.setSelected(false);
                adapter.notifyDataSetChanged();
            }
            spaceMoneyTv.setText("");
            spaceMoneyEd.setCursorVisible(true);
        } else if (id == R.id.space_money_weixin_layout) {
            //微信选择
            payType = PAY_TYPE_WEIXIN;
            spaceMoneyWeixinImg.setChecked(true);
            spaceMoneyAlipayImg.setChecked(false);
        } else if (id == R.id.space_money_alipay_layout) {
            //支付宝选择
            payType = PAY_TYPE_ALIPAY;
            spaceMoneyWeixinImg.setChecked(false);
            spaceMoneyAlipayImg.setChecked(true);
        } else if (id == R.id.tv_payment) {
            //检测数据可用性
            onLocationFailed();
        }

    }

    /**
     * 检测数据可用性
     */
    private void onLocationFailed() {
        //已选商品
        if (hasSelectedInfo()) {
            selectedInfoId = selectedInfo.getId();
        }
        //输入金额验证
        if (!TextUtils.isEmpty(spaceMoneyEd.getText())) {
            customAmount = NumberUtils.parseIntSafe(spaceMoneyEd.getText().toString());
        }
        //支付操作
        MineRequests.buySpaceCoin(
                getUniqueId(),
                NumberUtils.parseIntSafe(UserInfoUtils.getUserId()),
                UserInfoUtils.getUserAccount(),
                selectedInfoId,
                customAmount,
                payType,
                new ApiSubscriber<BaseData<PayInfo>>() {
                    @Override
                    public void postStickyData(BaseData<PayInfo> data) {
                        super.postStickyData(data);
                        // Only a successful response starts payment; a failed response returns
                        // without showing anything here.
                        if (data.isSuccess()) {
                            startPay(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.logError(e);
                    }
                }
        );
    }

    /**
     * 启动支付页面
     */
    private void startPay(final PayInfo payInfo) {
        // A non-empty aliData chooses Alipay; otherwise the WeChat data is used.
        if(!TextUtils.isEmpty(payInfo.getAliData())) {
            // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on a new
            // thread and hands its raw result string to payHandler as ALIPAY_MSG.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask((Activity) context);
                    String result = alipay.pay(payInfo.getAliData(), true);

                    Message msg = new Message();
                    msg.what = ALIPAY_MSG;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            //支付宝支付
            payOrderNo = payInfo.getOutTradeNo();
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else{
            //微信支付
            payOrderNo=payInfo.getOutTradeNo();
            // The app id for the API comes from HousingDbManager, while the request fields come
            // from the server's wxData; packageValue is the fixed value the WeChat pay request
            // expects.
            wxApi = WXAPIFactory.createWXAPI(context,HousingDbManager.getInstance().getWxAppId());
            PayReq wxPay = new PayReq();
            wxPay.appId=payInfo.getWxData().getAppid();
            wxPay.partnerId=payInfo.getWxData().getPartnerid();
            wxPay.prepayId=payInfo.getWxData().getPrepayid();
            wxPay.packageValue="Sign=WXPay";
            wxPay.nonceStr=payInfo.getWxData().getNoncestr();
            wxPay.timeStamp=payInfo.getWxData().getTimestamp();
            wxPay.sign=payInfo.getWxData().getSign();
            // sendReq only reports whether the request was handed to WeChat; the payment result
            // arrives later through bus event 130.
            Log.d("tag", "paymentProcess: "+wxApi.sendReq(wxPay));
        }
    }

    /**
     * 上传支付宝支付结果
     */
    private void uploadPayResult(String payResult,String payOrderNo) {
        // Closes the screen only when the server accepts the report; a rejected or failed report
        // leaves the screen open.
        MineRequests.notifyAliPay(getUniqueId(),
                payResult,
                payOrderNo,
                null,
                new ApiSubscriber<BaseData>() {
                    @Override
                    public void postStickyData(BaseData data) {
                        super.postStickyData(data);
                        if(data.isSuccess()){
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * 同步微信支付结果
     */
    private void syncPayResult(String payRes,String orderNo) {
        // Same as uploadPayResult but for WeChat: the screen closes only after the server accepts
        // the result.
        MineRequests.notifyWxPay(getUniqueId(),
                payRes,
                orderNo,
                null,
                new ApiSubscriber<BaseData>() {
                    @Override
                    public void postStickyData(BaseData data) {
                        super.postStickyData(data);
                        if(data.isSuccess()){
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }


    /**
     * 支付宝处理返回
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            DialogUtils.dismissLoading();
            switch (msg.what) {
                case ALIPAY_MSG: {
                    PayResult aliPayResult = new PayResult((String) msg.obj);
                    String resultInfo = aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payResult = RESULT_SUCCESS;
                        //回调显示支付宝支付结果
                        OkBus.getInstance().onStickyEvent(120, aliPayResult);
                        // The result info is split into key=value pairs; e.g.
                        // a=1&out_trade_no="N1" gives out_trade_no mapped to "N1" with quotes, and
                        // the quotes are stripped before upload.
                        String[] resArrays = resultInfo.split("&");
                        List<String> resInfo = Arrays.asList(resArrays);
                        payParams = new HashMap<>();
                        String[] params;
                        for (String param : resInfo) {
                            params = param.split("=");
                            payParams.put(params[0], params[1]);
                        }
                        //上传支付信息
                        uploadPayResult(payResult, payParams.get("out_trade_no").replace("\"",""));
                    } else {
                        // The failure report has no parsed order number, so it uses the one saved
                        // in startPay.
                        payResult = RESULT_FAIL;
                        //上传支付信息
                        uploadPayResult(payResult, payOrderNo);
                        if (TextUtils.equals(resultStatus, "8000")) {
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 查找选中的商品
     */
    private SpaceMoneyInfo findSelectedInfo() {
        // Returns the first item whose selected flag is set and also stores it in selectedInfo.
        for (SpaceMoneyInfo model : spaceMoneyList) {
            if (model.isSelected()) {
                selectedInfo = model;
                break;
            }
        }
        return selectedInfo;
    }

    /**
     * 是否已选
     */
    private boolean hasSelectedInfo() {
        return findSelectedInfo() != null;
    }

    /**
     * 加载商品信息
     */
    private void loadSpaceMoneyList() {
        MineRequests.getSpacePackages(
                getUniqueId(),
                UserInfoUtils.getUserId(),
                new ApiSubscriber<BaseData<List<SpaceMoneyInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<SpaceMoneyInfo>> data) {
                super.postStickyData(data);
                if (data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Items are appended, and the first is preselected with its price shown,
                        // so a total is set before the user picks anything.
                        spaceMoneyList.addAll(data.getData());
                        spaceMoneyList.get(0).setSelected(true);
                        adapter.notifyDataSetChanged();
                        spaceMoneyTv.setText(spaceMoneyList.get(0).getPrice());
                    }
                } else {
                    // Only code -1 shows the server's message; other failure codes are silent, and
                    // network errors show the generic error text.
                    if (data.getCode() == -1) {
                        DialogUtils.showToast(SpaceMoneyActivity.this, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                DialogUtils.showToastFromRes(SpaceMoneyActivity.this, R.string.sa_net_error);
            }
        });
    }

    /**
     * 接收微信支付结果回调
     */
    @Bus(130)
    public void onWechatPayResponse(Object resp) {
        // The bus delivers an untyped object, cast here to the WeChat SDK response.
        BaseResp baseResp = (BaseResp) resp;
        DialogUtils.dismissLoading();
        // Only errCode 0 is reported as success; -2 and every other code are sent as fail.
        if (baseResp.errCode == 0) {
            payResult=RESULT_SUCCESS;
        } else if (baseResp.errCode == -2) {
            payResult=RESULT_FAIL;
        }else{
            payResult=RESULT_FAIL;
        }
        syncPayResult(payResult,payOrderNo);
    }

    @Override
    public void call(Message msg) {
        // Only event 130 is handled; other messages are ignored.
        switch (msg.what) {
            case 130:
                onWechatPayResponse(msg.obj);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further WeChat results from being delivered to a destroyed activity.
        OkBus.getInstance().unRegister(130);
    }
}
