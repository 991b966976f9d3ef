/*
 * Shows one auction for a trade id and lets the user bid on it. The detail request picks the
 * panel: a running auction fills the price bounds and starts a countdown, an ended one shows the
 * final price and winner, and states "2" and "3" hand over to the claim detail screen. While
 * bidding, each countdown tick redraws the clock and, while isLive is false, every third tick runs
 * a lighter live request that refreshes the current price, floor and rank. A text watcher on the
 * price box keeps typed and stepped prices between minPrice and the one-shot maxPrice, and bids go
 * out through submitBid as type "2", or type "1" at maxPrice.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.api.client.pojo.AuctionDetailInfo;
import com.dordator.modelb.api.client.pojo.auctionLiveShowInfo;
import com.dordator.modelb.api.client.pojo.auctionSubmitInfo;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.CountdownTimer;
import com.umeng.analytics.MobclickAgent;

/**
 * 参与竞拍
 *
 */
public class AuctionDetailActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    /**
     * Intent extra key for the trade id; initData reads it into tradeId, which every request in
     * this class sends.
     */
    public static final String EXTRA_WTID = "wtid";

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.auction_cur_number)
    TextView idauctionCurNumber;
    @BindView(R.id.auction_cur_price)
    TextView auctionCurPricel;
    @BindView(R.id.auction_ing_rank)
    ImageView auctionIngRank;
    @BindView(R.id.auction_detail_title)
    TextView auctionDetailTitle;
    @BindView(R.id.auction_detail_time)
    TextView auctionDetailTime;
    @BindView(R.id.auction_detail_yxarea_layout)
    LinearLayout auctionDetailYxareaLayout;
    @BindView(R.id.auction_detail_yxarea)
    TextView auctionDetailYxarea;
    @BindView(R.id.auction_detail_area_layout)
    LinearLayout auctionDetailAreaLayout;
    @BindView(R.id.auction_detail_area)
    TextView auctionDetailArea;
    @BindView(R.id.auction_detail_maxprice_layout)
    LinearLayout auctionDetailMaxpriceLayout;
    @BindView(R.id.auction_detail_maxprice)
    TextView auctionDetailMaxprice;
    @BindView(R.id.auction_detail_entertime_layout)
    LinearLayout auctionDetailEntertimeLayout;
    @BindView(R.id.auction_detail_entertime)
    TextView auctionDetailEntertime;
    @BindView(R.id.auction_detail_trade_layout)
    LinearLayout auctionDetailTradeLayout;
    @BindView(R.id.auction_detail_trade)
    TextView auctionDetailTrade;
    @BindView(R.id.auction_detail_content_layout)
    LinearLayout auctionDetailContentLayout;
    @BindView(R.id.auction_detail_content)
    TextView auctionDetailContent;
    @BindView(R.id.auction_ing_hour_1)
    TextView auctionIngHour1;
    @BindView(R.id.auction_ing_hour_2)
    TextView auctionIngHour2;
    @BindView(R.id.auction_ing_minute_1)
    TextView auctionIngMinute1;
    @BindView(R.id.auction_ing_minute_2)
    TextView auctionIngMinute2;
    @BindView(R.id.auction_ing_second_1)
    TextView auctionIngSecond1;
    @BindView(R.id.auction_ing_second_2)
    TextView auctionIngSecond2;
    @BindView(R.id.auction_ing_layout)
    View auction_ing_layout;
    @BindView(R.id.auction_out_price)
    TextView auctionOutPrice;
    @BindView(R.id.auction_out_number)
    TextView auctionOutNumber;
    @BindView(R.id.auction_out_broker_name)
    TextView auctionOutBrokerName;
    @BindView(R.id.auction_out_broker)
    TextView auctionOutBroker;
    @BindView(R.id.auction_out_layout)
    View auction_out_layout;
    @BindView(R.id.auction_price_minus)
    TextView auctionPriceMinus;
    @BindView(R.id.auction_price_edit)
    EditText auctionPriceEdit;
    @BindView(R.id.auction_price_plus)
    TextView auctionPricePlus;
    @BindView(R.id.auction_price_1_tv)
    TextView auctionPrice1Tv;
    @BindView(R.id.auction_price_2_tv)
    TextView auctionPrice2Tv;
    @BindView(R.id.auction_price_3_tv)
    TextView auctionPrice3Tv;
    @BindView(R.id.auction_price_sub)
    TextView auctionPriceSub;
    @BindView(R.id.auction_seckill_tv)
    TextView auctionSeckillTv;

    /**
     * At most one timer is kept: startCountdown stops the previous one before replacing it, and
     * onDestroy stops the last.
     */
    private CountdownTimer countDownTimer;
    /**
     * Built in initListener and handed to each new CountdownTimer, so every timer shares the same
     * tick and finish handling.
     */
    private CountdownTimer.Listener timerListener;
    private String tradeId, unusedString;
    private String brokerPhone, brokerId;
    /**
     * minPrice starts as the server's current price and is raised by each live poll; maxPrice is
     * the one-shot price; priceStep is what minus and plus move by; currentPrice is the last box
     * value the watcher accepted, used to undo a typed price at or above maxPrice.
     */
    private int minPrice, maxPrice, priceStep, currentPrice;
    /**
     * Amounts the three quick-price buttons add to the box, also shown on those buttons with a
     * leading plus sign.
     */
    private int price1Increment, price2Increment, price3Increment;
    /**
     * isLive mirrors darkBid > 0 and, while true, stops the tick handler from polling; isFeatured
     * mirrors ifhavedarkbid > 0 and is refreshed by both the detail and live requests.
     */
    private boolean isLive = false, isFeatured = false;
    /**
     * Counts ticks between live polls; it is reset to 0 on reaching 3, so a poll runs on every
     * third tick.
     */
    private int refreshCount;
    private int placeholderInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_auction_detail);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        setTitle("参与竞拍", true);
    }

    @Override
    protected void initData() {
        tradeId = getIntent().getStringExtra(EXTRA_WTID);
        // The second argument registers this activity as the reload listener, so onReload can
        // fetch the detail again after a failed load.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.auction_detail_flContainer, true);
        // First detail load; its response sets every price field and starts the countdown.
        loadAuctionDetail();
    }

    @Override
    protected void initListener() {
        // When time runs out, the detail is fetched again, which either starts a fresh countdown
        // for a still-running auction or switches to the panel for its new state.
        timerListener = new CountdownTimer.Listener() {
            @Override
            public void onFinish() {
                loadAuctionDetail();
            }

            @Override
            public void onTick(String hour, String minute, String second) {
                setTimeDigits(hour, auctionIngHour1, auctionIngHour2);
                setTimeDigits(minute, auctionIngMinute1, auctionIngMinute2);
                setTimeDigits(second, auctionIngSecond1, auctionIngSecond2);
                // A live poll can set isLive to true, after which ticks only redraw the clock and
                // the counter stops advancing.
                if(!isLive){
                    refreshCount++;
                    if(refreshCount == 3){
                        refreshCount = 0;
                        loadLiveShow();
                    }
                }
            }
        };

        auctionPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, whether typed, written by a button or written by this
                // watcher's own setText calls, and checks the parsed value against the bounds.
                int edittext = NumberUtils.parseIntSafe(editable.toString());
                // A typed price at or above the one-shot price is reset to the last accepted
                // price, when that lies in [minPrice, maxPrice), instead of being clamped to
                // maxPrice, and a toast points the user to the one-shot button.
                if (edittext >= maxPrice && currentPrice >= minPrice && currentPrice < maxPrice) {
                    // setText here runs this watcher again with currentPrice, so the second pass
                    // ends in the last branch and does not loop.
                    auctionPriceEdit.setText(String.valueOf(currentPrice));
                    DialogUtils.showToast(AuctionDetailActivity.this, "您的出价已高于一口价，建议您直接点击页面【一口价】即可立刻看到客源信息");
                } else if (edittext < minPrice) {
                    // setText re-enters the watcher with minPrice before the next two lines run;
                    // when minPrice is below maxPrice that nested pass stores currentPrice =
                    // minPrice, and these lines then decide the final colours. Example: minPrice
                    // 100, typed 80, box shows 100 with minus grey.
                    auctionPriceEdit.setText(String.valueOf(minPrice));
                    auctionPriceMinus.setBackgroundResource(R.drawable.sa_shape_fill_e6e6e6_angle_4);
                    auctionPricePlus.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
                } else {
                    // Prices from minPrice up are stored as currentPrice. The
                    // background colours then show which step buttons stay within range, for
                    // example minPrice 100, step 10, max 200: 105 greys minus, 190 greys plus.
                    currentPrice = edittext;
                    if (edittext - priceStep < minPrice) {
                        auctionPriceMinus.setBackgroundResource(R.drawable.sa_shape_fill_e6e6e6_angle_4);
                        auctionPricePlus.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
                    } else if (edittext + priceStep >= maxPrice) {
                        auctionPriceMinus.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
                        auctionPricePlus.setBackgroundResource(R.drawable.sa_shape_fill_e6e6e6_angle_4);
                    } else {
                        auctionPriceMinus.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
                        auctionPricePlus.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
                    }
                }
            }
        });

        auctionPriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only the Done action hides the cursor and keyboard, but returning true consumes
                // every editor action.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    auctionPriceEdit.setCursorVisible(false);
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return true;
            }
        });
    }

    @OnClick({R.id.auction_price_minus, R.id.auction_price_edit, R.id.auction_price_plus,
            R.id.auction_price_1_tv, R.id.auction_price_2_tv, R.id.auction_price_3_tv,
            R.id.auction_price_sub, R.id.auction_seckill_tv, R.id.auction_out_broker_phone,
            R.id.auction_out_broker, R.id.auction_question_img})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The box is parsed once before branching; minus, plus and the quick buttons just write a
        // new value and leave range checks to the watcher, e.g. minPrice 100 and step 10: minus at
        // 100 writes 90 and the watcher puts back 100.
        int edittext = NumberUtils.parseIntSafe(auctionPriceEdit.getText().toString());
        if (viewId == R.id.auction_price_minus) {
            auctionPriceEdit.setText(String.valueOf(edittext - priceStep));
        } else if (viewId == R.id.auction_price_edit) {
            // Shows the cursor again after the Done action hid it.
            auctionPriceEdit.setCursorVisible(true);
        } else if (viewId == R.id.auction_price_plus) {
            // Past the top the watcher undoes the step: currentPrice 190, step 10, maxPrice 200
            // writes 200, which is replaced by 190 with the one-shot toast.
            auctionPriceEdit.setText(String.valueOf(edittext + priceStep));
        } else if (viewId == R.id.auction_price_1_tv) {
            auctionPriceEdit.setText(String.valueOf(edittext + price1Increment));
        } else if (viewId == R.id.auction_price_2_tv) {
            auctionPriceEdit.setText(String.valueOf(edittext + price2Increment));
        } else if (viewId == R.id.auction_price_3_tv) {
            auctionPriceEdit.setText(String.valueOf(edittext + price3Increment));
        } else if (viewId == R.id.auction_price_sub) {
            // Records a MobclickAgent analytics event, then sends the box value as bid type "2",
            // whose success only shows a toast.
            MobclickAgent.onEvent(context, "508");
            submitBid(String.valueOf(edittext), "2");
        } else if (viewId == R.id.auction_seckill_tv) {
            // Only the positive button sends maxPrice as bid type "1"; a successful type "1" bid
            // ends with a dialog that closes this screen.
            DialogUtils.createCharSequenceAlertDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        submitBid(String.valueOf(maxPrice), "1");
                    }
                }
            }, "出价" + maxPrice + "空间币\n即可结束竞拍，获得该客户", R.string.sa_confirm, R.string.sa_cancle);
        } else if (viewId == R.id.auction_out_broker_phone) {
            MobclickAgent.onEvent(context, "509");
            // brokerPhone is set only when an ended auction's detail carries a broker, so before
            // that the call dialog gets a null number.
            showBrokerPhone();
        } else if (viewId == R.id.auction_out_broker) {
            //跳转至经纪人详情
            ActivityLauncher.openBrokerDetail(this, NumberUtils.parseIntSafe(brokerId));
        }else if (viewId == R.id.auction_question_img) {
            // Opens the help page whose address is stored in preferences under the key
            // auctionHelp.
            ActivityLauncher.openWebView(this, PreferenceHelper.getString(this, "auctionHelp", ""));
        }
    }

    /**
     * The Permission annotation ties the CALL_PHONE permission, with its rationale and denial
     * texts, to this method.
     */
    @Permission(permissions = Manifest.permission.CALL_PHONE, rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    public void showBrokerPhone() {
        DialogUtils.createCallConfirmDialog(this, brokerPhone, brokerPhone);
    }

    /**
     * bidType "1" carries the one-shot price and "2" the typed price. On success, data with nocoin
     * 1 offers a recharge dialog, while a success with no data counts as an accepted bid; on
     * failure only code -1 shows the server message.
     */
    private void submitBid(String price, final String bidType) {
        AuctionRequests.requestAuctionSubmit(getUniqueId(), tradeId, price, bidType, new ApiSubscriber<BaseData<auctionSubmitInfo>>() {
            @Override
            public void postStickyData(BaseData<auctionSubmitInfo> auctionSubmitInfoBaseData) {
                super.postStickyData(auctionSubmitInfoBaseData);
                if (auctionSubmitInfoBaseData.isSuccess()) {
                    if (auctionSubmitInfoBaseData.getData() != null) {
                        // The positive button of this dialog opens the space-money screen; other
                        // buttons just close it.
                        if (auctionSubmitInfoBaseData.getData().getNocoin() == 1) {
                            DialogUtils.createTextAlertDialog(AuctionDetailActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityLauncher.openSpaceMoney(AuctionDetailActivity.this);
                                    }
                                }
                            }, "空间币不足，请充值后再淘客", "去充值", "取消");
                        }
                    } else {
                        // The type string is parsed back so "1" picks the one-shot outcome: a
                        // dialog whose button finishes this screen.
                        if (NumberUtils.parseIntSafe(bidType) == 1) {
                            DialogUtils.createTextAlertDialogAltOrder(AuctionDetailActivity.this, "操作成功", "可到“我的客户”中管理该客户", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    AuctionDetailActivity.this.finish();
                                }
                            });
                        } else {
                            DialogUtils.showToast(AuctionDetailActivity.this, "出价成功");
                        }
                    }
                } else {
                    if (auctionSubmitInfoBaseData.getCode() == -1) {
                        DialogUtils.showToast(AuctionDetailActivity.this, auctionSubmitInfoBaseData.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void loadAuctionDetail() {
        AuctionRequests.requestAuctionDetail(getUniqueId(), tradeId, new ApiSubscriber<BaseData<AuctionDetailInfo>>() {
            @Override
            public void postStickyData(BaseData<AuctionDetailInfo> auctionDetailInfoBaseData) {
                super.postStickyData(auctionDetailInfoBaseData);
                // Hidden on every response, success or not, before any result is drawn.
                loadingDialog.hideContent();
                if (auctionDetailInfoBaseData.isSuccess()) {
                    if (auctionDetailInfoBaseData.getData() != null) {
                        // The state string picks the panel; a value other than "0" to "3" matches
                        // no case, and only the shared fields after the switch are filled.
                        switch (auctionDetailInfoBaseData.getData().getAuctionResults()) {
                            case "0": {//正在竞拍
                                isFeatured = NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getIfhavedarkbid()) > 0;
                                isLive = NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getDarkBid()) > 0;
                                // All price fields are stored before the box text is written
                                // further down, because that setText runs the watcher, which reads
                                // minPrice, maxPrice, priceStep and currentPrice.
                                priceStep = NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getAuctionInc());
                                minPrice = auctionDetailInfoBaseData.getData().getNowprice();
                                currentPrice = auctionDetailInfoBaseData.getData().getNowprice();
                                auction_ing_layout.setVisibility(View.VISIBLE);
                                auction_out_layout.setVisibility(View.GONE);
                                maxPrice = NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getSeckillprice());
                                price1Increment = NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getQuickprice1());
                                price2Increment = NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getQuickprice2());
                                // With the quick amounts stored, the countdown that follows starts
                                // from hcount*3600 + mcount*60 + scount seconds, e.g. 1, 5 and 30
                                // give 3600 + 300 + 30 = 3930.
                                price3Increment = NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getQuickprice3());
                                //start countdown
                                startCountdown(NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getHcount())*3600
                                        +NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getMcount())*60
                                                +NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getScount()));

                                auctionCurPricel.setText(String.valueOf(auctionDetailInfoBaseData.getData().getNowprice()));
                                idauctionCurNumber.setText(String.valueOf(auctionDetailInfoBaseData.getData().getMybid()));
                                // Writing nowprice runs the watcher, which stores it as
                                // currentPrice and, with a positive step, greys minus because
                                // nowprice minus the step is under minPrice.
                                auctionPriceEdit.setText(String.valueOf(auctionDetailInfoBaseData.getData().getNowprice()));
                                auctionPrice1Tv.setText("+" + auctionDetailInfoBaseData.getData().getQuickprice1());
                                auctionPrice2Tv.setText("+" + auctionDetailInfoBaseData.getData().getQuickprice2());
                                auctionPrice3Tv.setText("+" + auctionDetailInfoBaseData.getData().getQuickprice3());
                                // Only rank 1 sets an image here; other ranks leave the view as it
                                // was, whereas loadLiveShow sets up or down on every poll.
                                if (NumberUtils.parseIntSafe(auctionDetailInfoBaseData.getData().getRanking()) == 1) {
                                    auctionIngRank.setImageResource(R.mipmap.sa_auction_up);
                                }
                                break;
                            }
                            case "1": {//竞拍结束
                                auction_out_layout.setVisibility(View.VISIBLE);
                                auction_ing_layout.setVisibility(View.GONE);
                                auctionOutPrice.setText(String.valueOf(auctionDetailInfoBaseData.getData().getNowprice()));
                                auctionOutNumber.setText(String.valueOf(auctionDetailInfoBaseData.getData().getBidcount()));
                                if (auctionDetailInfoBaseData.getData().getBroker() != null) {
                                    // brokerId feeds the broker click and brokerPhone the call
                                    // dialog; without a broker object both keep their earlier
                                    // values.
                                    brokerId = auctionDetailInfoBaseData.getData().getBroker().getWinnerId();
                                    auctionOutBrokerName.setText("成交人：" + auctionDetailInfoBaseData.getData().getBroker().getTruename());
                                    brokerPhone = auctionDetailInfoBaseData.getData().getBroker().getPhone();
                                }
                                break;
                            }
                            case "2":
                            case "3": {//我的客户
                                // Opens the claim detail and finishes; the shared fields after the
                                // switch are still written before the activity closes.
                                ActivityLauncher.openClaimDetail(AuctionDetailActivity.this, tradeId);
                                AuctionDetailActivity.this.finish();
                                break;
                            }
                        }
                        auctionDetailTitle.setText(auctionDetailInfoBaseData.getData().getTitle());
                        // Shows how long ago the audit time was, measured against the server's
                        // current time.
                        auctionDetailTime.setText(SpaceOptions.formatTimeAgo(auctionDetailInfoBaseData.getData().getNowlinuxtime(), auctionDetailInfoBaseData.getData().getAudittime()));
                        // Each optional row is shown only when its value is present, and none is
                        // hidden again here, so a reload that drops a value leaves the row and its
                        // old text visible.
                        if (!TextUtils.isEmpty(auctionDetailInfoBaseData.getData().getYxarea())) {
                            auctionDetailYxareaLayout.setVisibility(View.VISIBLE);
                            auctionDetailYxarea.setText(auctionDetailInfoBaseData.getData().getYxarea());
                        }
                        if (!TextUtils.isEmpty(auctionDetailInfoBaseData.getData().getArea())) {
                            auctionDetailAreaLayout.setVisibility(View.VISIBLE);
                            auctionDetailArea.setText(auctionDetailInfoBaseData.getData().getArea());
                        }
                        if (auctionDetailInfoBaseData.getData().getMaxprice() > 0) {
                            auctionDetailMaxpriceLayout.setVisibility(View.VISIBLE);
                            // Amount followed by the unit label SpaceOptions gives for the unit
                            // code.
                            auctionDetailMaxprice.setText(auctionDetailInfoBaseData.getData().getMaxprice() + SpaceOptions.priceUnitLabel(String.valueOf(auctionDetailInfoBaseData.getData().getMaxpriceUnit())));
                        }
                        if (!TextUtils.isEmpty(auctionDetailInfoBaseData.getData().getIndustry())) {
                            auctionDetailTradeLayout.setVisibility(View.VISIBLE);
                            auctionDetailTrade.setText(auctionDetailInfoBaseData.getData().getIndustry());
                        }
                        // Entertime and requirements share auctionDetailContent, so non-empty
                        // requirements replace the lease-term text written just before.
                        if (auctionDetailInfoBaseData.getData().getEntertime() > 0) {
                            auctionDetailContentLayout.setVisibility(View.VISIBLE);
                            auctionDetailContent.setText(SpaceOptions.leaseTermLabel(auctionDetailInfoBaseData.getData().getEntertime()));
                        }
                        if(!TextUtils.isEmpty(auctionDetailInfoBaseData.getData().getRequirements())){
                            auctionDetailContentLayout.setVisibility(View.VISIBLE);
                            auctionDetailContent.setText(auctionDetailInfoBaseData.getData().getRequirements());
                        }
                    }
                } else {
                    if (auctionDetailInfoBaseData.getCode() == -1) {
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Logs the error and returns the load-state helper to its default state; a reload
                // from there comes back through onReload.
                Logger.error(e);
                loadingDialog.showDefaultState();
            }
        });
    }

    private void loadLiveShow(){
        // Lighter poll used by the tick handler; unlike the detail load it neither restarts the
        // countdown nor rewrites the price box.
        AuctionRequests.requestAuctionLiveShow(getUniqueId(), tradeId, new ApiSubscriber<BaseData<auctionLiveShowInfo>>() {
            @Override
            public void postStickyData(BaseData<auctionLiveShowInfo> auctionLiveShowInfoBaseData) {
                super.postStickyData(auctionLiveShowInfoBaseData);
                if(auctionLiveShowInfoBaseData.isSuccess()) {
                    if (auctionLiveShowInfoBaseData.getData() != null) {
                        auctionCurPricel.setText(String.valueOf(auctionLiveShowInfoBaseData.getData().getNowprice()));
                        idauctionCurNumber.setText(String.valueOf(auctionLiveShowInfoBaseData.getData().getMybid()));
                        // Raises the floor to the latest price but leaves the box and currentPrice
                        // as they are, so the watcher applies the new floor at the next edit.
                        minPrice = NumberUtils.parseIntSafe(auctionLiveShowInfoBaseData.getData().getNowprice());
                        isLive = NumberUtils.parseIntSafe(auctionLiveShowInfoBaseData.getData().getDarkbid()) > 0;
                        isFeatured = NumberUtils.parseIntSafe(auctionLiveShowInfoBaseData.getData().getIfhavedarkbid()) > 0;
                        if (NumberUtils.parseIntSafe(auctionLiveShowInfoBaseData.getData().getRanking()) == 1) {
                            auctionIngRank.setImageResource(R.mipmap.sa_auction_up);
                        } else {
                            auctionIngRank.setImageResource(R.mipmap.sa_auction_down);
                        }
                        // haveseckill > 0 switches to the ended panel and stops the countdown,
                        // which also ends the polling driven by its ticks.
                        if(NumberUtils.parseIntSafe(auctionLiveShowInfoBaseData.getData().getHaveseckill()) > 0){
                            auction_out_layout.setVisibility(View.VISIBLE);
                            auction_ing_layout.setVisibility(View.GONE);
                            if(countDownTimer != null) countDownTimer.stop();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void startCountdown(int time) {
        // A zero total starts no timer and leaves any running one untouched.
        if (time == 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        // Seconds become milliseconds here, e.g. 3930 becomes 3930000.
        countDownTimer = new CountdownTimer(this, time * 1000, timerListener);

    }

    private void setTimeDigits(String time, TextView textView1, TextView textView2) {
        // Splits a value across two digit views: "7" gives "0" and "7", "45" gives "4" and "5",
        // and a longer value such as "123" gives "1" and "23".
        if (time.length() < 2) {
            textView1.setText("0");
            textView2.setText(time);
        } else {
            textView1.setText(time.substring(0, 1));
            textView2.setText(time.substring(1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer with the activity, since its tick and finish handlers start network
        // requests.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    @Override
    public void onReload() {
        // Called by the load-state helper registered in initData; repeats the full detail load,
        // including the countdown restart.
        loadAuctionDetail();
    }
}
