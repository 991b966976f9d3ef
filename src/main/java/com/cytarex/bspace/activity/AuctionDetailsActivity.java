/*
 * Shows one auction listing and lets the user bid on it, run by the listing id read in onCreate.
 * The first details reply fills detailsResult, which almost every handler needs. bindDetails then
 * paints the static fields, and while the listing is unclaimed RefreshHandler polls the live
 * status every 3 seconds. Each status reply updates prices and ranking and starts the countdown
 * once; when it ends, requestAuctionEnd decides where the user goes. Bids pass through submitBid,
 * which may branch into the darkbid dialogs or the fixed-price path. Holding plus or minus runs a
 * thread that posts prices to InputRepeatHandler. onDestroy cancels tagged requests, the timer and
 * both handlers.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AuctionDetailsParam;
import com.cytarex.bspace.http.param.AuctionSubmitParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AuctionDetailsCurrentResult;
import com.cytarex.bspace.http.result.AuctionDetailsEndResult;
import com.cytarex.bspace.http.result.AuctionDetailsResult;
import com.cytarex.bspace.http.result.AuctionSubmitResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.CountDownHelper;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 竞拍详情
 */
public class AuctionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also the tag set on every request this screen sends, so onDestroy can drop all of them with
     * one cancelAll(TAG) call.
     */
    private static final String TAG = "AuctionDetailsActivity";

    @InjectView(R.id.call_him)
    private TextView callHimView;//立即给他打电话
    @InjectView(R.id.read_information)
    private TextView readInformationView;//查看个人详情
    @InjectView(R.id.auction_info_time_layout)
    private LinearLayout auctionInfoTimeLayout;//竞拍信息时间面板
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButtonView;//返回按钮
    @InjectView(R.id.auction_ykj)
    private RelativeLayout auctionYkjLayout; //一口价
    @InjectView(R.id.date_tv)
    private TextView dateView;//日期
    @InjectView(R.id.format_info_title)
    private TextView formatInfoTitleView;//标题
    @InjectView(R.id.format_info_commision)
    private LinearLayout formatInfoCommisionLayout;//佣金比率
    @InjectView(R.id.format_commision_value)
    private TextView formatCommisionView;//佣金
    @InjectView(R.id.source_ll)
    private LinearLayout sourceLayout;//客源渠道
    @InjectView(R.id.source_tv)
    private TextView sourceView;//客源渠道内容
    @InjectView(R.id.name_rank)
    private ImageView nameRankView;//用户名等级
    @InjectView(R.id.delegation_area_ll)
    private LinearLayout delegationAreaLayout; //委托区域
    @InjectView(R.id.delegation_area_tv)
    private TextView delegationAreaView;//委托区域内容
    @InjectView(R.id.price_upper_ll)
    private LinearLayout priceUpperLayout;//客户价格上限
    @InjectView(R.id.price_upper_tv)
    private TextView priceUpperView;//客户价格上限内容
    @InjectView(R.id.company_business_ll)
    private LinearLayout companyBusinessLayout;//所属行业
    @InjectView(R.id.company_business_tv)
    private TextView companyBusinessView;//所属行业内容
    @InjectView(R.id.enter_time_ll)
    private LinearLayout enterTimeLayout;//入驻时间
    @InjectView(R.id.enter_time_tv)
    private TextView enterTimeView;//入驻时间内容
    @InjectView(R.id.requirement_desp_ll)
    private LinearLayout requirementDespLayout;//具体要求
    @InjectView(R.id.requirement_desp_tv)
    private TextView requirementDespView;//具体要求内容
    @InjectView(R.id.auction_info_ll)
    private LinearLayout auctionInfoLayout;//竞拍详情面板
    @InjectView(R.id.current_price_ll)
    private LinearLayout currentPriceLayout;//当前价
    @InjectView(R.id.current_price_tv)
    private TextView currentPriceView;//当前价内容
    @InjectView(R.id.auction_price_ll)
    private LinearLayout auctionPriceLayout;//已拍多少次
    @InjectView(R.id.auction_price_tv)
    private TextView auctionPriceView;//已拍多少次内容
    @InjectView(R.id.my_auction_info_ll)
    private LinearLayout myAuctionInfoLayout; //我的竞拍信息
    @InjectView(R.id.my_auction_price_tv)
    private TextView myAuctionPriceView;//我的价格内容
    @InjectView(R.id.auction_current_status)
    private TextView auctionCurrentStatus;//领先/落后
    @InjectView(R.id.current_price_title)
    private TextView currentPriceTitle;//当前价标题
    @InjectView(R.id.auction_title)
    private TextView auctionTitleView;//竞拍标题
    @InjectView(R.id.auction_info)
    private LinearLayout auctionInfoBox;//竞拍信息框
    @InjectView(R.id.count_down_hour_1)
    private TextView countDownHour1;//小时十位
    @InjectView(R.id.count_down_hour_2)
    private TextView countDownHour2;//小时个位
    @InjectView(R.id.count_down_minute_1)
    private TextView countDownMinute1;//分钟十位
    @InjectView(R.id.count_down_minute_2)
    private TextView countDownMinute2;//分钟个位
    @InjectView(R.id.count_down_second_1)
    private TextView countDownSecond1;//秒钟十位
    @InjectView(R.id.count_down_second_2)
    private TextView countDownSecond2;//秒钟个位
    @InjectView(R.id.quick_price_1)
    private TextView quickPrice1;//快捷价格-1
    @InjectView(R.id.quick_price_2)
    private TextView quickPrice2;//快捷价格-2
    @InjectView(R.id.quick_price_3)
    private TextView quickPrice3;//快捷价格-3
    @InjectView(R.id.price_subtract)
    private ImageView priceSubtract;//减
    @InjectView(R.id.price_plus)
    private ImageView pricePlus;//加
    @InjectView(R.id.price_edit)
    private EditText priceEdit;//价格输入框
    @InjectView(R.id.auction_btn)
    private TextView auctionButton;//竞拍按钮
    @InjectView(R.id.unlogin_btn)
    private LinearLayout unloginLayout;//需要登陆看能否竞拍
    @InjectView(R.id.auction_rule_ll)
    private LinearLayout auctionRuleLayout;//竞拍规则
    @InjectView(R.id.auction_rule_tv)
    private TextView auctionRuleView;//竞拍规则内容
    @InjectView(R.id.obtain_info_ll)
    private LinearLayout obtainInfoLayout;//获拍信息面板
    @InjectView(R.id.obtain_current_price_tv)
    private TextView obtainCurrentPriceView;//获拍价格
    @InjectView(R.id.obtaion_price_count_tv)
    private TextView obtainPriceCountView;//获拍总出价次数
    @InjectView(R.id.transaction_info_ll)
    private LinearLayout transactionInfoLayout;//成交信息面板
    @InjectView(R.id.transaction_person_tv)
    private TextView transactionPersonView;//成交人名字
    @InjectView(R.id.transaction_name)
    private TextView transactionNameView;//成交所有人、分配人
    @InjectView(R.id.auction_foot)
    private LinearLayout auctionFootLayout;//竞拍底部（经纪人、状态）

    /**
     * The id sent with every request. When a tid is passed, onCreate copies it in here, so from
     * then on this field holds the tid.
     */
    private String auctionWtid;//委托id
    /**
     * A non-empty tid changes where the screen goes on the way out: back, the back key and some
     * success paths open PassengerSourceFoyerActivity with type 1 before finishing.
     */
    private String auctionTid;//交易id
    /**
     * Null until the first status reply. startCountDown only creates it while null, so later polls
     * never restart it. It is cleared on finish, on back and in onDestroy.
     */
    private CountDownHelper countDownTimer;
    /**
     * The user's latest own bid, taken from the details reply and then from each poll.
     * showDarkHaveDialog displays it.
     */
    private String myBid;//我得出价
    /**
     * darkTime and darkBidTime are only shown inside the darkbid confirmation text. Both are
     * refreshed by the details reply and by each poll.
     */
    private String darkTime; //暗拍时间
    private String darkBidTime;//暗拍次数
    /**
     * When 1, ordinary bids open a darkbid dialog instead of being sent directly, and the lead or
     * behind label is hidden.
     */
    private int darkBidFlag;//是否需要暗拍
    /**
     * "1" sends submitBid to showDarkHaveDialog. Any other value sends it to the confirmation
     * dialog.
     */
    private String haveDarkBid;//是否出价了
    private String auctionStatus;//竞拍状态
    /**
     * Null until the first successful details reply. Click and long-click handlers return early
     * while it is null, so the screen stays inert if loading fails.
     */
    private AuctionDetailsResult detailsResult;
    private static final int MSG_REFRESH = 1;
    /**
     * Milliseconds between two status polls.
     */
    private static final int REFRESH_DELAY = 3000;
    private RefreshHandler refreshHandler;
    /**
     * Both are replaced on every long press. The touch listeners interrupt the thread on release,
     * and onDestroy drops the handler's queued messages.
     */
    Handler repeatHandler = null;
    Thread repeatThread = null;
    /**
     * Cleared when a repeat starts. Set on release, cancel or destroy. Both repeat loops check it
     * on every pass and leave when it is set.
     */
    private boolean stopRepeat = false;
    /**
     * While true, status poll replies are ignored entirely. A poll therefore cannot close or
     * repaint the screen while a fixed-price purchase is in flight. Any submit reply or error
     * clears it.
     */
    private boolean seckillPending = false;//一口价提交中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_details);
        Intent intent = getIntent();
        auctionWtid = intent.getStringExtra("wtid");
        auctionTid = intent.getStringExtra("tid");
        // A tid takes priority over wtid. With neither id present, the method returns before
        // listeners or requests, so the views keep no click handlers.
        if (!TextUtils.isEmpty(auctionTid)) {
            auctionWtid = auctionTid;
        } else if (TextUtils.isEmpty(auctionWtid)) {
            return;
        }
        // Listeners are bound before the details request. A tap during loading therefore reaches
        // handlers that simply return while detailsResult is null.
        bindClickListeners();
        requestAuctionDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can time this page's session.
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
        // Volley does not deliver responses for cancelled requests, so no reply callback runs
        // against this finished activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ends a running plus or minus loop at its next check. Removing the repeat handler's
        // messages drops any prices it has already queued.
        stopRepeat = true;
        if (repeatHandler != null) {
            repeatHandler.removeCallbacksAndMessages(null);
            repeatHandler = null;
        }
        if (refreshHandler != null) {
            // Drops the pending MSG_REFRESH message, which ends the 3-second polling chain.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    /**
     * 定义点击监听
     */
    private void bindClickListeners() {
        //对快捷按钮监听
        quickPrice1.setOnClickListener(new DebouncedClickListener(this));
        // All these views share the activity's onClick through a debounce wrapper. The plus and
        // minus icons get their own listeners below.
        quickPrice2.setOnClickListener(new DebouncedClickListener(this));
        quickPrice3.setOnClickListener(new DebouncedClickListener(this));
        auctionButton.setOnClickListener(new DebouncedClickListener(this));
        backButtonView.setOnClickListener(new DebouncedClickListener(this));
        readInformationView.setOnClickListener(new DebouncedClickListener(this));
        callHimView.setOnClickListener(new DebouncedClickListener(this));
        sourceLayout.setOnClickListener(new DebouncedClickListener(this));
        auctionYkjLayout.setOnClickListener(new DebouncedClickListener(this));
        // A single tap lowers the box by one step only while the bid stays more than one step
        // above the current price. Example with current 100 and step 10: 130 becomes 120, then
        // 110; at 110 the gap is 10, which is not greater than 10, so the value stays and the icon
        // turns gray.
        priceSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsResult == null) {
                    return;
                }
                int currentBid = NumberParser.parseInt(priceEdit.getText().toString());
                int currentPrice = NumberParser.parseInt(currentPriceView.getText().toString());
                if (currentBid - currentPrice > NumberParser.parseInt(detailsResult.pricestep)) {
                    priceSubtract.setImageResource(R.mipmap.subtract_yellow);
                    // 减法
                    int result = currentBid - NumberParser.parseInt(detailsResult.pricestep);
                    priceEdit.setText(result + "");

                } else {
                    priceSubtract.setImageResource(R.mipmap.subtract_gray);
                }
            }
        });
        // Adds one step, then colors the minus icon from the new value. Example with box 100,
        // current 100 and step 10: the box becomes 110, the gap is 10, not more than 10, so the
        // icon is gray.
        pricePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsResult == null) {
                    return;
                }
                int currentPrice = NumberParser.parseInt(currentPriceView.getText().toString());
                int currentBid = NumberParser.parseInt(priceEdit.getText().toString()) + NumberParser.parseInt(detailsResult.pricestep);
                priceEdit.setText(currentBid + "");
                if (currentBid - currentPrice > NumberParser.parseInt(detailsResult.pricestep)) {
                    priceSubtract.setImageResource(R.mipmap.subtract_yellow);
                } else {
                    priceSubtract.setImageResource(R.mipmap.subtract_gray);
                }


            }
        });
        // Returning false leaves the long press unhandled. The view then still fires a normal
        // click when the finger lifts, which adds one more step after the repeat stops.
        pricePlus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (detailsResult != null) {
                    startPlusRepeat();
                }
                return false;
            }
        });
        priceSubtract.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (detailsResult != null) {
                    startMinusRepeat();
                }
                return false;
            }
        });
        // Releasing or cancelling the touch interrupts the repeat thread and sets stopRepeat. This
        // does nothing if no long press has started a thread yet. Returning false lets the view
        // keep its own press, click and long-click handling.
        pricePlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MessageUtils.logError("test:plus key status: " + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (repeatThread != null) {
                        MessageUtils.logError("test:plus interrupt ");
                        repeatThread.interrupt();
                        stopRepeat = true;
                    }
                }
                return false;
            }
        });
        priceSubtract.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (repeatThread != null) {
                        MessageUtils.logError("test:sub interrupt ");
                        repeatThread.interrupt();
                        stopRepeat = true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 绑定竞拍详情
     */
    private void bindDetails() {
        // The layout is chosen by auctionstatus plus auctionResults. Status "1" with result "0"
        // shows the full bidding layout. Status "2" with result "0" shows the waiting layout. The
        // auctionResults block below runs afterwards and can hide panels again.
        if ("1".equals(detailsResult.auctionstatus) && "0".equals(detailsResult.body.auctionResults)) {//竞拍中
            auctionYkjLayout.setVisibility(View.VISIBLE);
            // When ifxs parses to 1, a one-button notice dialog opens on top of the bidding
            // layout. Touching outside it does not close it.
            if (NumberParser.parseInt(detailsResult.ifxs) == 1) {
                final Dialog dialog = new Dialog(context, R.style.MyDialog);
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_auction_layout, null);
                Button dialog_zk = (Button) inflate.findViewById(R.id.dialog_rzkj_btn);
                dialog_zk.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }));
                dialog.setContentView(inflate);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The size is set after show(): 85% of the screen width, so a 1080 px wide screen
                // gives 918 px, with wrap-content height.
                int width = ViewUtil.getScreenMetrics(context).widthPixels;
                dialog.getWindow().setLayout((int) (width * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            auctionInfoBox.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
            currentPriceTitle.setText("当前价：");
            auctionPriceLayout.setVisibility(View.VISIBLE);//已拍
            myAuctionInfoLayout.setVisibility(View.VISIBLE);//我的竞拍信息
            auctionTitleView.setText("距离结束");
            auctionInfoTimeLayout.setVisibility(View.VISIBLE);
            auctionInfoLayout.setVisibility(View.VISIBLE);
            auctionRuleLayout.setVisibility(View.VISIBLE);
            auctionFootLayout.setVisibility(View.VISIBLE);
            obtainInfoLayout.setVisibility(View.GONE);
            transactionInfoLayout.setVisibility(View.GONE);
            // Keeps the price box from holding focus when the bidding layout appears.
            priceEdit.clearFocus();
        } else if ("2".equals(detailsResult.auctionstatus) && "0".equals(detailsResult.body.auctionResults)) {//结果计算中

            auctionYkjLayout.setVisibility(View.GONE);
            auctionInfoBox.setVisibility(View.GONE);
            currentPriceTitle.setText("起拍价：");
            // In this state the current-price row shows the starting price under a changed title,
            // and the bid box is hidden.
            currentPriceView.setText(detailsResult.firstprice);//显示起拍价
            unloginLayout.setVisibility(View.VISIBLE);
            auctionPriceLayout.setVisibility(View.GONE);
            myAuctionInfoLayout.setVisibility(View.GONE);
            auctionInfoLayout.setVisibility(View.VISIBLE);
            auctionRuleLayout.setVisibility(View.VISIBLE);
            auctionFootLayout.setVisibility(View.VISIBLE);
            obtainInfoLayout.setVisibility(View.GONE);
            transactionInfoLayout.setVisibility(View.GONE);
            auctionTitleView.setText("竞拍结果计算中...");
            auctionInfoTimeLayout.setVisibility(View.GONE);
        }
        // These branches run after the status branches above, so a claimed listing ("1") or an
        // assigned one ("2") overrides whichever panels those branches made visible.
        if ("1".equals(detailsResult.body.auctionResults)) {
            transactionNameView.setText("成交人:");
            //改成交页面
            auctionInfoLayout.setVisibility(View.GONE);
            auctionRuleLayout.setVisibility(View.GONE);
            auctionFootLayout.setVisibility(View.GONE);

            obtainInfoLayout.setVisibility(View.VISIBLE);
            transactionInfoLayout.setVisibility(View.VISIBLE);
            // On a won listing, the obtained panel reuses body.mybid as the winning price and
            // body.bidcount as the count.
            obtainCurrentPriceView.setText(detailsResult.body.mybid);//获拍价
            obtainPriceCountView.setText(detailsResult.body.bidcount);//多少人拍
            transactionPersonView.setText(detailsResult.brokerInfo.truename);//成交所有人
        } else if ("2".equals(detailsResult.body.auctionResults)) {

            transactionNameView.setText("分配人:");
            auctionInfoLayout.setVisibility(View.GONE); //竞拍详情
            auctionRuleLayout.setVisibility(View.GONE); //竞拍规则
            auctionFootLayout.setVisibility(View.GONE);//竞拍底部（经纪人信息）
            obtainInfoLayout.setVisibility(View.GONE);//竞拍成功后中间底栏布局
            transactionInfoLayout.setVisibility(View.VISIBLE);//竞拍成功后中间分配人布局
            transactionPersonView.setText(detailsResult.brokerInfo.truename);//分配人
        }

        // From here each optional row is hidden only when its value is exactly the empty string. A
        // null value takes the visible branch.
        auctionStatus = detailsResult.auctionstatus;
        dateView.setText(detailsResult.body.addtime);//发布时间
        if ("".equals(detailsResult.body.title)) {
            formatInfoTitleView.setVisibility(View.GONE);
        } else {
            formatInfoTitleView.setVisibility(View.VISIBLE);
            formatInfoTitleView.setText(detailsResult.body.title);//标题
        }
        sourceView.setText(detailsResult.body.customersource);//客户来源
        // A level of "0" hides the star icon. Any other value is turned into an icon by
        // ListingFormatter.
        if ("0".equals(detailsResult.body.customerlevel)) {
            nameRankView.setVisibility(View.GONE);
        } else {
            nameRankView.setVisibility(View.VISIBLE);
            nameRankView.setImageResource(ListingFormatter.getStarRatingIcon(detailsResult.body.customerlevel));//客户等级
        }
        if ("".equals(detailsResult.body.commissionrate)) {
            formatInfoCommisionLayout.setVisibility(View.GONE); //佣金
        } else {
            formatInfoCommisionLayout.setVisibility(View.VISIBLE); //佣金
            formatCommisionView.setText(detailsResult.body.commissionrate);//佣金
        }
        if ("".equals(detailsResult.body.yxareaName)) {
            delegationAreaLayout.setVisibility(View.GONE);//意向区域
        } else {
            delegationAreaLayout.setVisibility(View.VISIBLE);//意向区域
            delegationAreaView.setText(detailsResult.body.yxareaName);//意向区域
        }
        if ("".equals(detailsResult.body.maxprice)) {
            priceUpperLayout.setVisibility(View.GONE);//客户价格上限
        } else {
            priceUpperLayout.setVisibility(View.VISIBLE);//客户价格上限
            priceUpperView.setText(detailsResult.body.maxprice);//客户价格上限
        }
        if ("".equals(detailsResult.body.enterpriseTypeName)) {
            companyBusinessLayout.setVisibility(View.GONE);//所属行业
        } else {
            companyBusinessLayout.setVisibility(View.VISIBLE);//所属行业
            companyBusinessView.setText(detailsResult.body.enterpriseTypeName);///所属行业
        }
        //对加价快捷按钮操作
        quickPrice1.setText("+" + detailsResult.quickprice1);
        quickPrice2.setText("+" + detailsResult.quickprice2);
        quickPrice3.setText("+" + detailsResult.quickprice3);
        // yjrz "0" hides the row, and codes 1 to 4 map to fixed labels. Any other value shows the
        // row with whatever text it already held.
        if ("0".equals(detailsResult.body.yjrz)) {
            enterTimeLayout.setVisibility(View.GONE); //入驻时间
        } else {
            enterTimeLayout.setVisibility(View.VISIBLE); //入驻时间
            if ("1".equals(detailsResult.body.yjrz)) {
                enterTimeView.setText("1个月内");//入驻时间
            } else if ("2".equals(detailsResult.body.yjrz)) {
                enterTimeView.setText("3个月内");
            } else if ("3".equals(detailsResult.body.yjrz)) {
                enterTimeView.setText("半年内");
            } else if ("4".equals(detailsResult.body.yjrz)) {
                enterTimeView.setText("立即入驻");
            }
        }
        if ("".equals(detailsResult.body.requirements)) {
            requirementDespLayout.setVisibility(View.GONE); //具体需求
        } else {
            requirementDespLayout.setVisibility(View.VISIBLE); //具体需求
            requirementDespView.setText(detailsResult.body.requirements);//具体需求
        }

        auctionRuleView.setText(detailsResult.body.rule); //竞拍规则
    }

    /** The time the status reply gives, in seconds. Example: h=1, m=2, s=5 gives 3600 + 120 + 5 = 3725 s. */
    private static int secondsLeft(AuctionDetailsCurrentResult result) {
        return NumberParser.parseInt(result.hcount) * 60 * 60 + NumberParser.parseInt(result.mcount) * 60
                + NumberParser.parseInt(result.scount);
    }

    /**
     * 刷新竞拍消息
     */
    private void updateCurrentStatus(AuctionDetailsCurrentResult result) {
        // Status "1" shows the bidding layout. The current-price row is hidden when maxprice is
        // the empty string.
        if ("1".equals(result.auctionstatus)) {//竞拍中
            auctionInfoBox.setVisibility(View.VISIBLE);//竞拍详情框
            unloginLayout.setVisibility(View.GONE);//需要登陆才能看
            currentPriceTitle.setText("当前价：");
            if ("".equals(result.maxprice)) {
                currentPriceLayout.setVisibility(View.GONE);//当前价
            } else {
                currentPriceLayout.setVisibility(View.VISIBLE);//当前价
                currentPriceView.setText(result.maxprice);//当前价内容
            }
            auctionPriceLayout.setVisibility(View.VISIBLE);//已拍
            myAuctionInfoLayout.setVisibility(View.VISIBLE);//我的竞拍信息
            auctionTitleView.setText("距离结束");//标题
            auctionInfoTimeLayout.setVisibility(View.VISIBLE);//竞拍信息时间面板
            // startCountDown only acts the first time. Later polls pass fresh seconds that are
            // ignored, so the running timer is not resynced with the server.
            startCountDown(secondsLeft(result));
        } else if ("2".equals(result.auctionstatus)) {//结果计算中
            auctionInfoBox.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);//需要登陆才能看
            currentPriceTitle.setText("起拍价：");
            currentPriceLayout.setVisibility(View.VISIBLE);
            currentPriceView.setText(result.maxprice);//当前价内容
            auctionPriceLayout.setVisibility(View.GONE);//已拍
            myAuctionInfoLayout.setVisibility(View.GONE);//我的竞拍信息
            auctionTitleView.setText("竞拍结果计算中...");
            auctionInfoTimeLayout.setVisibility(View.GONE);
            startCountDown(secondsLeft(result));
        }
        auctionStatus = result.auctionstatus;
        int current = NumberParser.parseInt(priceEdit.getText().toString());
        int currentPrice = NumberParser.parseInt(currentPriceView.getText().toString());

        // Bid count and own bid are written on every poll whatever the status.
        auctionPriceView.setText(result.bidcount);
        myAuctionPriceView.setText(result.mybid);
        // Ranking "1" and "2" set the label and colors. Any other value leaves the previous label
        // and colors in place.
        if ("1".equals(result.ranking)) {//领先
            auctionCurrentStatus.setText("领先");
            auctionCurrentStatus.setBackgroundResource(R.drawable.btn_shape_yellow);
            myAuctionPriceView.setTextColor(ContextCompat.getColor(this, R.color.yellow_btn));
        } else if ("2".equals(result.ranking)) {//落后
            auctionCurrentStatus.setText("落后");
            auctionCurrentStatus.setBackgroundResource(R.drawable.shape_progress_bar_gray_whole);
            myAuctionPriceView.setTextColor(ContextCompat.getColor(context, R.color.list_text));
        }

    }

    /**
     * Each long press on plus starts a fresh handler and thread. The handler is created here on
     * the UI thread, so its messages are handled on the main looper.
     */
    private void startPlusRepeat() {
        stopRepeat = false;
        repeatHandler = null;
        repeatThread = null;
        repeatHandler = new InputRepeatHandler(priceEdit);
        // The thread keeps this local copy, so it posts to the handler made for this press even
        // after repeatHandler is replaced or set to null.
        final Handler handler = repeatHandler;
        repeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int num = 0;
                // Unlike minus, this loop has no upper bound. It ends only when stopRepeat is set
                // by ACTION_UP, ACTION_CANCEL or onDestroy. The interrupt only cuts the 60 ms sleep
                // short, because the catch swallows it and the loop goes on.
                while (true) {
                    // The box is re-read on each pass, so each step normally builds on the value
                    // the handler just wrote. Example with step 10: 100, then 110, then 120, about
                    // every 60 ms.
                    num = NumberParser.parseInt(priceEdit.getText().toString());
                    MessageUtils.logError("test:num: " + num);

                    if (stopRepeat) {
                        MessageUtils.logError("test:break: " + num);
                        break;
                    }
                    int result = num + NumberParser.parseInt(detailsResult.pricestep);

                    MessageUtils.logError("test:plus: " + result);

                    Message message = Message.obtain();
                    message.obj = "" + result;
                    // Code 2 selects the plus case in InputRepeatHandler.
                    message.what = 2;
                    handler.sendMessage(message);

                    try {
                        // Spaces the steps about 60 ms apart, roughly 16 a second while the button
                        // is held.
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        repeatThread.start();
    }

    /**
     * Uses the same lower bound as a single minus tap. Unlike plus, the running value is kept
     * locally rather than read back from the box.
     */
    private void startMinusRepeat() {
        stopRepeat = false;
        repeatHandler = null;
        repeatThread = null;
        repeatHandler = new InputRepeatHandler(priceEdit);
        final Handler handler = repeatHandler;
        repeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int num = NumberParser.parseInt(priceEdit.getText().toString());
                int currentPrice = NumberParser.parseInt(currentPriceView.getText().toString());
                // Example with current 100, step 10 and box 150: it sends 140, 130, 120 and 110,
                // then stops because 110 − 100 = 10 is not greater than 10.
                while (num - currentPrice > NumberParser.parseInt(detailsResult.pricestep)) {
                    if (stopRepeat) {
                        MessageUtils.logError("test:break: " + num);
                        break;
                    }
                    num = num - NumberParser.parseInt(detailsResult.pricestep);

                    MessageUtils.logError("test:sub: " + num);
                    Message message = Message.obtain();
                    message.obj = "" + num;
                    // Code 1 selects the minus case in InputRepeatHandler.
                    message.what = 1;
                    handler.sendMessage(message);

                    try {
                        // An interrupt only cuts this sleep short. The loop ends through
                        // stopRepeat or through the bound.
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The current price is re-read after each step, so a poll that raises the
                    // price during a hold makes the loop stop sooner.
                    currentPrice = NumberParser.parseInt(currentPriceView.getText().toString());
                }
            }
        });
        repeatThread.start();
    }



    /**
     * 请求竞拍详情
     */
    private void requestAuctionDetails() {
        AuctionDetailsParam param = new AuctionDetailsParam();
        param.wtid = auctionWtid;
        // Shows the loading indicator. Both the reply and the error callbacks dismiss it.
        showLoading(false);
        ApiRequest<AuctionDetailsResult> apiRequest = new ApiRequest<>(ApiUrls.auctionDetailUrl, param, AuctionDetailsResult.class,
                null, new Response.Listener<AuctionDetailsResult>() {
            @Override
            public void onResponse(AuctionDetailsResult result) {
                dismissLoading();
                // A ret of 1 stores the reply and the darkbid settings before any view binding,
                // because bindDetails and the handlers read them.
                if (result.getRet() == 1) {
                    detailsResult = result;
                    darkTime = result.config_darktime;
                    darkBidTime = result.config_darkbidtime;
                    darkBidFlag = result.darkbid;
                    haveDarkBid = result.ifhavedarkbid;//是否出价
                    if (1 == result.darkbid) {//需要暗拍
                        auctionCurrentStatus.setVisibility(View.GONE);
                    } else {
                        auctionCurrentStatus.setVisibility(View.VISIBLE);
                    }
                    // With a null body, detailsResult is still set, but nothing is bound and
                    // polling never starts.
                    if (result.body != null) {
                        // Result "0" fetches the live status at once, then starts the 3-second
                        // polling chain.
                        if ("0".equals(result.body.auctionResults)) {//未领取
                            requestCurrentStatus();
                            //定时刷新
                            scheduleRefresh(AuctionDetailsActivity.this);
                        } else if ("2".equals(result.body.auctionResults)) {
                            Intent intent = new Intent();
                            intent.putExtra("wtid", auctionWtid);
                            intent.setClass(AuctionDetailsActivity.this, ClaimDetailsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        myBid = result.body.mybid;
                        // Must follow the assignment of detailsResult, since bindDetails reads
                        // every field from it.
                        bindDetails();
                    }
                } else {
                    Toast.makeText(AuctionDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Errors are only logged. detailsResult stays null, so the bid controls do
                // nothing.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });

        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 请求当前竞拍状态的数据
     */
    private void requestCurrentStatus() {
        AuctionDetailsParam param = new AuctionDetailsParam();
        param.wtid = auctionWtid;
        // No loading indicator is shown here, because this request repeats in the background every
        // 3 seconds.
        ApiRequest<AuctionDetailsCurrentResult> apiRequest = new ApiRequest<>(ApiUrls.auctionLiveShowUrl, param,
                AuctionDetailsCurrentResult.class, null, new Response.Listener<AuctionDetailsCurrentResult>() {
            @Override
            public void onResponse(AuctionDetailsCurrentResult result) {
                // Replies that arrive while a fixed-price submit is in flight are dropped without
                // any handling.
                if (!seckillPending) {
                    if (result.getRet() == 1) {
                        // When haveseckill is 1, the server's message is shown, RESULT_OK is set
                        // and the screen closes.
                        if (NumberParser.parseInt(result.haveseckill) == 1) {
                            Toast.makeText(AuctionDetailsActivity.this, result.toststr, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            if (1 == result.darkbid) {//需要暗拍

                                auctionCurrentStatus.setVisibility(View.GONE);
                            } else {
                                auctionCurrentStatus.setVisibility(View.VISIBLE);
                            }
                            // The darkbid state and own bid are refreshed on every poll, so the
                            // next submitBid decides with current values.
                            darkTime = result.config_darktime;
                            darkBidTime = result.config_darkbidtime;
                            darkBidFlag = result.darkbid;
                            haveDarkBid = result.ifhavedarkbid;
                            myBid = result.mybid;
                            updateCurrentStatus(result);
                        }
                    } else {
                        // A failing reply shows a toast each time, so with polling it can repeat
                        // every 3 seconds.
                        Toast.makeText(AuctionDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });

        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 请求竞拍结束的数据
     */
    private void requestAuctionEnd() {
        AuctionDetailsParam param = new AuctionDetailsParam();
        param.wtid = auctionWtid;
        showLoading(false);
        // Called once the countdown finishes. Every path through the reply or error ends by
        // finishing this screen.
        ApiRequest<AuctionDetailsEndResult> apiRequest = new ApiRequest<>(ApiUrls.auctionResultUrl, param,
                AuctionDetailsEndResult.class, null, new Response.Listener<AuctionDetailsEndResult>() {
            @Override
            public void onResponse(AuctionDetailsEndResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // win "1" opens AuctionSuccessActivity with the listing id. Otherwise only the
                    // server's message is shown.
                    if ("1".equals(result.win)) { //恭喜获拍
                        Intent aIntent = new Intent(AuctionDetailsActivity.this, AuctionSuccessActivity.class);
                        if (!TextUtils.isEmpty(auctionWtid)) {
                            aIntent.putExtra("wtid", auctionWtid);
                        } else if (!TextUtils.isEmpty(auctionTid)) {
                            aIntent.putExtra("wtid", auctionTid);
                        }
                        startActivity(aIntent);
                    } else {
                        Toast.makeText(AuctionDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    Toast.makeText(AuctionDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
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

    /**
     * 竞拍出价操作
     *
     * @param bid 竞拍价格
     */
    private void submitBid(final int bid, final boolean seckill) {
        // A bid of 0 is refused with a prompt to enter a price.
        if (bid == 0) {
            Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
        } else if (bid >= NumberParser.parseInt(detailsResult.seckillprice) && !seckill) {
            Toast.makeText(this, "您的出价已高于一口价，建议您直接点击页面【一口价" + detailsResult.seckillprice + "】即可立刻看到客源信息", Toast.LENGTH_SHORT).show();
        } else {
            AuctionSubmitParam param = new AuctionSubmitParam();
            param.wtid = auctionWtid;
            param.bid = bid;
            // The fixed-price path sets the pending flag before sending and skips the darkbid
            // branch even when darkBidFlag is 1.
            if (seckill) {
                param.seckill = 1;
                seckillPending = true;
            } else if (1 == darkBidFlag) {//暗拍
                if ("1".equals(haveDarkBid)) { //出过价了
                    showDarkHaveDialog();
                    return;
                } else {//没出过价
                    showDarkBidDialog(bid);
                    return;
                }
            }
            showLoading(false);
            ApiRequest<AuctionSubmitResult> apiRequest = new ApiRequest<>(ApiUrls.auctionSubmitUrl, param,
                    AuctionSubmitResult.class, null, new Response.Listener<AuctionSubmitResult>() {
                @Override
                public void onResponse(AuctionSubmitResult result) {
                    dismissLoading();
                    // Cleared on any reply so that polling replies are handled again.
                    seckillPending = false;
                    if (result.getRet() == 1) {
                        setResult(RESULT_OK);
                        // A non-empty seckillprice in the reply is treated as a completed
                        // fixed-price purchase, and that price is passed on to the success screen.
                        if (!TextUtils.isEmpty(result.seckillprice)) { //一口价
                            Intent aIntent = new Intent(AuctionDetailsActivity.this, AuctionSuccessActivity.class);
                            if (!TextUtils.isEmpty(auctionWtid)) {
                                aIntent.putExtra("wtid", auctionWtid);
                            } else if (!TextUtils.isEmpty(auctionTid)) {
                                aIntent.putExtra("wtid", auctionTid);
                            }
                            aIntent.putExtra("seckillprice", result.seckillprice);
                            startActivity(aIntent);
                            finish();
                        } else { //普通竞拍
                            // An ordinary bid that succeeds empties the box. The new price and
                            // ranking only appear with the next poll.
                            priceEdit.setText("");
                            Toast.makeText(AuctionDetailsActivity.this, "出价成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // nocoin of 1 opens the recharge dialog instead of showing the server
                        // message.
                        if (1 == result.nocoin) {
                            showRechargeDialog();
                        } else { //操作失败
                            Toast.makeText(AuctionDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Clears the pending flag on network failure too, so polls are not ignored for
                    // good.
                    seckillPending = false;
                    dismissLoading();
                    MessageUtils.logErrorWithTag(TAG, error.getMessage());
                }
            });

            apiRequest.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(apiRequest);
        }
    }

    private void showDarkBidDialog(final int bid) {
        View layout = getLayoutInflater().inflate(R.layout.dark_show_dialog, null);
        TextView okView = (TextView) layout.findViewById(R.id.dark_ok);
        TextView cancelView = (TextView) layout.findViewById(R.id.dark_cancel);
        TextView infoView = (TextView) layout.findViewById(R.id.dark_info);

        // The text embeds darkTime, darkBidTime and the bid in red through HTML that Html.fromHtml
        // renders. Example: darkTime "5", darkBidTime "1" and bid 300 show "last 5 minutes, 1 bid"
        // with 300 as the price.
        String info = "竞拍最后 " + darkTime + " 分钟只能出价 " + "<font color=\"#ff6464\">" + darkBidTime + "</font> 次，您的<br/>竞拍价为 <font " +
                "color=\"#ff6464\"> " + bid + "</font> ，" +
                " 确认提交么？";
        infoView.setText(Html.fromHtml(info));

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the same submit request as an ordinary bid, without seckill.
                // The dialog stays open until the reply arrives.
                AuctionSubmitParam param = new AuctionSubmitParam();
                param.wtid = auctionWtid;
                param.bid = bid;
                showLoading(false);
                ApiRequest<AuctionSubmitResult> apiRequest = new ApiRequest<>(ApiUrls.auctionSubmitUrl, param, AuctionSubmitResult.class,
                        null, new Response.Listener<AuctionSubmitResult>() {
                    @Override
                    public void onResponse(AuctionSubmitResult result) {
                        dismissLoading();
                        if (result.getRet() == 1) {
                            Toast.makeText(AuctionDetailsActivity.this, "出价成功，请等待竞拍结束去私客管理查看竞拍到的客源", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            // With a tid, a successful darkbid opens the foyer list with type 1
                            // before this screen closes.
                            if (!TextUtils.isEmpty(auctionTid)) {
                                Intent intent = new Intent(AuctionDetailsActivity.this, PassengerSourceFoyerActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                            finish();

                        } else {
                            if (1 == result.nocoin) {
                                showRechargeDialog();
                            } else { //操作失败
                                Toast.makeText(AuctionDetailsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The dialog closes after any reply, success or failure.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        dialog.dismiss();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
                apiRequest.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(apiRequest);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // Width is 85% of the display width and height is fixed at 179 dp converted to pixels.
        dialog.getWindow().setLayout((int) (d.getWidth() * 0.85), ViewUtil.dpToPxTruncated(this, 179));    //宽度为屏幕的0.85
    }

    /**
     * 出价后暗拍
     */
    private void showDarkHaveDialog() {

        View layout = getLayoutInflater().inflate(R.layout.dark_have_dialog, null);
        TextView okView = (TextView) layout.findViewById(R.id.dark_ok);
        TextView priceView = (TextView) layout.findViewById(R.id.dark_price);

        // Shows the stored own bid. The dialog's only button leaves this screen.
        priceView.setText(myBid);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-empty wtid the button just closes the screen. Otherwise, with a tid,
                // it first opens the foyer list with type 1.
                if (!TextUtils.isEmpty(auctionWtid)) {
                    finish();
                } else if (!TextUtils.isEmpty(auctionTid)) {
                    Intent intent = new Intent(AuctionDetailsActivity.this, PassengerSourceFoyerActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);

                }
                finish();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        dialog.getWindow().setLayout((int) (d.getWidth() * 0.85), ViewUtil.dpToPxTruncated(this, 179));    //宽度为屏幕的0.85
    }

    /**
     * 开始计时
     */
    private void startCountDown(int countDownTime) {
        // When a timer already exists, this only logs. The first call creates the helper with the
        // time in milliseconds, for example 3725 s gives 3,725,000 ms.
        if (countDownTimer != null) {
            MessageUtils.logInfoWithTag("xxx", "返回");
        } else {
            countDownTimer = new CountDownHelper(this, countDownTime * 1000, countDownListener);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button works before details load. Every other view does nothing while
        // detailsResult is null.
        if (detailsResult == null && v != backButtonView) {
            return;
        }
        // Quick bids start from the displayed current price, not from the user's box. Example:
        // current 200 with quickprice1 "10" submits 210.
        int currentBid = NumberParser.parseInt(currentPriceView.getText().toString());
        if (v == quickPrice1) {
            int price = currentBid + NumberParser.parseInt(detailsResult.quickprice1);
            MessageUtils.logError("auction quick_price_1: " + price);
            submitBid(price, false);

        } else if (v == quickPrice2) {
            int price = currentBid + NumberParser.parseInt(detailsResult.quickprice2);
            MessageUtils.logError("auction quick_price_2: " + price);
            submitBid(price, false);

        } else if (v == quickPrice3) {
            int price = currentBid + NumberParser.parseInt(detailsResult.quickprice3);
            MessageUtils.logError("auction quick_price_3: " + price);
            submitBid(price, false);
        } else if (v == auctionButton) {
            // The bid button submits whatever is in the box, through the same checks in submitBid.
            int price = NumberParser.parseInt(priceEdit.getText().toString());
            MessageUtils.logError("auction current price: " + currentBid);
            submitBid(price, false);
        } else if (v == readInformationView) {//查看详情
            MobclickAgent.onEvent(context, "253");
            Intent bIntent = new Intent(AuctionDetailsActivity.this, BrokerDetailActivity.class);
            // The broker's bid field is passed as a string agent id.
            bIntent.putExtra("agentId", "" + detailsResult.brokerInfo.bid);
            startActivity(bIntent);
        } else if (v == backButtonView) { //返回
            // The timer is cancelled here at once; other ways out are covered by onDestroy.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            KeyboardUtils.hideKeyboard(this);
            if (!TextUtils.isEmpty(auctionTid)) {
                Intent intent = new Intent(this, PassengerSourceFoyerActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            } else {
                finish();
            }

        } else if (v == sourceLayout) {

            // Opening the customer page is skipped when customerid is "0".
            if (!"0".equals(detailsResult.body.customerid)) {
                Intent bIntent = new Intent(AuctionDetailsActivity.this, BrokerDetailActivity.class);
                bIntent.putExtra("agentId", detailsResult.body.customerid);
                startActivity(bIntent);
            }
        } else if (v == callHimView) { //立即给Ta打电话
            // Dials the broker's phone through a tel: URI handed to callPhone.
            callPhone("tel:" + detailsResult.brokerInfo.phone);
        } else if (v == auctionYkjLayout) { //一口价
            // Opens a confirm dialog for the fixed price. Confirming submits seckillprice with
            // seckill set and closes the dialog without waiting for the reply.
            View inflate = getLayoutInflater().inflate(R.layout.dialog_auction_ykj, null);
            TextView tv = (TextView) inflate.findViewById(R.id.dialog_tv);
            TextView dialog_dismiss = (TextView) inflate.findViewById(R.id.dialog_dismiss);
            TextView dialog_ok = (TextView) inflate.findViewById(R.id.dialog_ok);
            tv.setText("出价" + detailsResult.seckillprice + "空间币，即可立刻结束竞拍并看到客源信息"); //设置内容
            final Dialog dialog = new Dialog(this, R.style.MyDialog);
            dialog_dismiss.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }));
            dialog_ok.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitBid(NumberParser.parseInt(detailsResult.seckillprice), true);
                    dialog.dismiss();
                }
            }));
            dialog.setContentView(inflate);
            dialog.show();
            int width = ViewUtil.getScreenMetrics(AuctionDetailsActivity.this).widthPixels;
            dialog.getWindow().setLayout((int) (width * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 竞拍倒计时监听
     */
    private CountDownHelper.CountDownListener countDownListener = new CountDownHelper.CountDownListener() {
        @Override
        public void onTick(String hour, String minute, String second) {
            // Each part is padded to two digits and split into tens and ones. Example: minute "7"
            // becomes "07", giving "0" and "7". A value of three or more digits shows only its
            // first two characters.
            String stringHour = String.format("%02d", NumberParser.parseInt(hour));
            countDownHour1.setText(String.valueOf(stringHour.charAt(0)));
            countDownHour2.setText(String.valueOf(stringHour.charAt(1)));

            String stringMinute = String.format("%02d", NumberParser.parseInt(minute));
            countDownMinute1.setText(String.valueOf(stringMinute.charAt(0)));
            countDownMinute2.setText(String.valueOf(stringMinute.charAt(1)));

            String stringSecond = String.format("%02d", NumberParser.parseInt(second));
            countDownSecond1.setText(String.valueOf(stringSecond.charAt(0)));
            countDownSecond2.setText(String.valueOf(stringSecond.charAt(1)));
        }

        @Override
        public void onFinish() {
            // Clearing the field lets a later startCountDown create a new timer.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            countDownSecond2.setText("0");
            // The final digit is forced to 0 before asking the server for the auction result.
            requestAuctionEnd();
        }
    };

    /**
     * 定时请求信息 状态：领先、落后、当前竞拍价、多少人拍
     */
    private static void scheduleRefresh(AuctionDetailsActivity activity) {
        // Static and passed the activity so RefreshHandler can call it without holding a strong
        // reference. It creates the handler once and posts one delayed refresh each call.
        if (activity.refreshHandler == null) {
            activity.refreshHandler = new RefreshHandler(activity);
        }
        activity.refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY);
    }

    /**
     * Holds only a weak reference to the activity. Each MSG_REFRESH sends one status request and
     * queues the next, giving a chain every 3 seconds. The chain ends when onDestroy removes the
     * messages or the activity is gone.
     */
    static class RefreshHandler extends Handler {
        WeakReference<AuctionDetailsActivity> activityRef;

        RefreshHandler(AuctionDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AuctionDetailsActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_REFRESH:
                        activity.requestCurrentStatus();
                        scheduleRefresh(activity);
                        break;
                }
            }

        }
    }

    /**
     * 返回键监听，tid不为空时返回到竞拍私客首页，否则直接关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so default back handling is bypassed and this
        // method does the navigation itself. It returns false in that case.
        boolean isConsume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(auctionTid)) {
                Intent intent = new Intent(this, PassengerSourceFoyerActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    /**
     * An inner class, so it also reads the activity's current-price view and detailsResult. Only
     * the edit box is held weakly.
     */
    class InputRepeatHandler extends Handler {
        WeakReference<EditText> textRef;

        InputRepeatHandler(EditText et) {
            textRef = new WeakReference<>(et);
        }

        @Override
        public void handleMessage(Message msg) {
            EditText et = textRef.get();
            if (et == null || msg == null) {
                return;
            }
            // The current price is read when each message is handled, so the icon color follows
            // the latest polled price.
            int currentPrice = NumberParser.parseInt(currentPriceView.getText().toString());
            switch (msg.what) {
                // Both codes do the same thing: write the posted value into the box and color the
                // minus icon by the same more-than-one-step rule as a single tap.
                case 1:
                    MessageUtils.logError("test:thread: " + msg.obj);
                    et.setText((String) msg.obj);

                    // Integer.parseInt cannot fail here, because the repeat threads always build
                    // msg.obj from an int.
                    if (Integer.parseInt((String) msg.obj) - currentPrice > NumberParser.parseInt(detailsResult.pricestep)) {
                        priceSubtract.setImageResource(R.mipmap.subtract_yellow);
                    } else {
                        priceSubtract.setImageResource(R.mipmap.subtract_gray);
                    }
                    break;
                case 2:
                    MessageUtils.logError("test:thread: " + msg.obj);
                    et.setText((String) msg.obj);

                    if (Integer.parseInt((String) msg.obj) - currentPrice > NumberParser.parseInt(detailsResult.pricestep)) {
                        priceSubtract.setImageResource(R.mipmap.subtract_yellow);
                    } else {
                        priceSubtract.setImageResource(R.mipmap.subtract_gray);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
