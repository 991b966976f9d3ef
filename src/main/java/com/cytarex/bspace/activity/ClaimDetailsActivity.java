/*
 * Displays one delegation that can be claimed, loaded by the id in the "wtid" extra, and offers
 * the ways to claim it. showClaimDetails hides each optional row whose field is empty and picks
 * one of three action areas: already claimed (view now), privileged user (free view) or ordinary
 * user (pay space coins). The paid, privileged and monthly-privilege paths each post a request
 * and, on success, set RESULT_OK and then either reload the details or show a dialog leading to
 * DelegationDetailsActivity. An ActivityEvent from the EventBus also reloads the details.
 * Registration in onCreate is paired with unregistering, and with cancelling every TAG-tagged
 * request, in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ClaimDetailsParam;
import com.cytarex.bspace.http.param.ClaimStatesParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ClaimDetailsResult;
import com.cytarex.bspace.http.result.ClaimStatesResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

/**
 * 委托认领详情
 */
public class ClaimDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the tag on every request posted here, which lets onDestroy
     * cancel them all in one call.
     */
    private static final String TAG = "ClaimDetailsActivity";
    /**
     * entryType comes from the "type" extra (0 when absent). typeId is parsed from the reply's
     * typeid in showClaimDetails.
     */
    private int entryType, typeId;
    /**
     * delegationId is the "wtid" extra and is sent with the detail and claim requests.
     * spaceCoinCost is cached from needSpaceCoin and stays null until a reply with a non-empty
     * value arrives; the paid-claim dialog displays it.
     */
    private String delegationId, spaceCoinCost;
    //返回按钮
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    //发布时间
    @InjectView(value = R.id.date_tv)
    private TextView dateView;
    //标题
    @InjectView(value = R.id.format_info_title)
    private TextView titleView;
    //委托面积
    @InjectView(value = R.id.delegation_area_ll)
    private LinearLayout delegationAreaLayout;
    @InjectView(value = R.id.delegation_area_tv)
    private TextView delegationAreaView;
    //价格上限
    @InjectView(value = R.id.price_upper_ll)
    private LinearLayout priceUpperLayout;
    @InjectView(value = R.id.price_upper_tv)
    private TextView priceUpperView;
    //企业业务
    @InjectView(value = R.id.company_business_ll)
    private LinearLayout companyBusinessLayout;
    @InjectView(value = R.id.company_business_tv)
    private TextView companyBusinessView;
    //预计入驻时间
    @InjectView(value = R.id.enter_time_ll)
    private LinearLayout enterTimeLayout;
    @InjectView(value = R.id.enter_time_tv)
    private TextView enterTimeView;
    //提交
    @InjectView(value = R.id.submit_btn)
    private LinearLayout submitLayout;
    /**
     * Its label is rewritten to "<coins>空间币查看" once a reply carries needSpaceCoin.
     */
    @InjectView(value = R.id.claim_needspacecoin)
    private Button claimSpaceCoinButton;
    //客户来源
    @InjectView(value = R.id.source_tv)
    private TextView sourceView;
    //星级
    @InjectView(value = R.id.name_rank)
    private ImageView nameRankView;
    //委托描述
    @InjectView(value = R.id.enter_describe_ll)
    private LinearLayout enterDescribeLayout;
    @InjectView(value = R.id.enter_describe_tv)
    private TextView enterDescribeView;
    //已认领
    @InjectView(value = R.id.look_btn)
    private LinearLayout lookLayout;
    /**
     * Visible only when isclaim is "1". Clicking it opens DelegationDetailsActivity directly, with
     * no request.
     */
    @InjectView(value = R.id.claim_look)
    private TextView claimLookView;
    @InjectView(value = R.id.look_free_btn)
    private LinearLayout lookFreeLayout;
    /**
     * Visible only on an unclaimed delegation whose haveprivilege parses to 1. Clicking it claims
     * with the privilege flag set.
     */
    @InjectView(value = R.id.claim_free_look)
    private TextView claimFreeLookView;
    @InjectView(value = R.id.claim_rule)
    private TextView claimRuleView;
    /**
     * Opens the monthly-privilege dialog, whose price is a fixed 300 on the client.
     */
    @InjectView(value = R.id.claim_needspacecoin_monthly)
    private Button claimMonthlyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_details);
        //注册事件接受器
        EventBus.getDefault().register(this, Events.ActivityEvent.class);
        Intent intent = getIntent();
        // When "wtid" is missing or empty, nothing below runs: no listeners are bound, not even on
        // the back icon, and no request is made. The page then stays unfilled.
        delegationId = intent.getStringExtra("wtid");
        entryType = intent.getIntExtra("type", 0);
        if (!TextUtils.isEmpty(delegationId)) {
            //按钮操作
            bindClickListeners();
            //加载认领委托详情
            loadClaimDetails();
        }
    }


    /**
     * Each button gets its own DebouncedClickListener wrapping this activity. Every click
     * therefore ends in onClick, which tells the buttons apart by comparing the view with these
     * fields.
     */
    private void bindClickListeners() {
        //返回
        backButton.setOnClickListener(new DebouncedClickListener(this));
        //认领委托
        claimSpaceCoinButton.setOnClickListener(new DebouncedClickListener(this));
        //立即查看，已认领型委托
        claimLookView.setOnClickListener(new DebouncedClickListener(this));
        //免费查看，钥匙特权会员
        claimFreeLookView.setOnClickListener(new DebouncedClickListener(this));
        //月认领
        claimMonthlyButton.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Fills the page from a successful reply. It runs again on every reload, so each branch sets
     * visibility both ways instead of relying on the layout's initial state. An optional row is
     * hidden only when its field is exactly "", so a null field leaves the row visible.
     */
    private void showClaimDetails(ClaimDetailsResult claimDetailsResult) {
        typeId = NumberParser.parseInt(claimDetailsResult.body.typeid);
        //委托添加时间
        dateView.setText(claimDetailsResult.body.addtime);
        //标题
        if ("".equals(claimDetailsResult.body.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(claimDetailsResult.body.title);
        }

        //委托面积
        if ("".equals(claimDetailsResult.body.yxareaName)) {
            delegationAreaLayout.setVisibility(View.GONE);
        } else {
            delegationAreaLayout.setVisibility(View.VISIBLE);
            delegationAreaView.setText(claimDetailsResult.body.yxareaName);
        }

        //价格上限
        if ("".equals(claimDetailsResult.body.maxprice)) {
            priceUpperLayout.setVisibility(View.GONE);
        } else {
            priceUpperLayout.setVisibility(View.VISIBLE);
            priceUpperView.setText(claimDetailsResult.body.maxprice);
        }

        //企业业务
        if ("".equals(claimDetailsResult.body.enterpriseTypeName)) {
            companyBusinessLayout.setVisibility(View.GONE);
        } else {
            companyBusinessLayout.setVisibility(View.VISIBLE);
            companyBusinessView.setText(claimDetailsResult.body.enterpriseTypeName);
        }

        //预计入驻时间
        if ("0".equals(claimDetailsResult.body.yjrz)) {
            enterTimeLayout.setVisibility(View.GONE);
        } else {
            enterTimeLayout.setVisibility(View.VISIBLE);
            // yjrz is a code: "0" hides the row (above), and "1" to "4" map to the four phrases
            // below; for example, "2" shows 3个月内. Any other code shows the row but keeps whatever
            // text the view already had.
            if ("1".equals(claimDetailsResult.body.yjrz))
                enterTimeView.setText("1个月内");
            else if ("2".equals(claimDetailsResult.body.yjrz))
                enterTimeView.setText("3个月内");
            else if ("3".equals(claimDetailsResult.body.yjrz))
                enterTimeView.setText("半年内");
            else if ("4".equals(claimDetailsResult.body.yjrz))
                enterTimeView.setText("立即入驻");
        }

        //立即查看，免费查看，确认提交的显示
        if ("1".equals(claimDetailsResult.body.isclaim)) {
            //已认领型
            lookLayout.setVisibility(View.VISIBLE);
            // For a claimed delegation only the view-now area remains, and both claiming areas are
            // hidden.
            submitLayout.setVisibility(View.GONE);
            lookFreeLayout.setVisibility(View.GONE);
        } else {
            //非已认领型
            //是否钥匙用户
            if (NumberParser.parseInt(claimDetailsResult.body.haveprivilege) == 1) {
                //钥匙用户
                submitLayout.setVisibility(View.GONE);
                // Example: isclaim "0" with haveprivilege "1" leaves only the free-view area
                // visible. With haveprivilege "0", the paid area shows instead.
                lookFreeLayout.setVisibility(View.VISIBLE);
            } else {
                //非钥匙用户
                submitLayout.setVisibility(View.VISIBLE);
                lookFreeLayout.setVisibility(View.GONE);
            }
            // The view-now area is hidden for any unclaimed delegation, whichever claim area was
            // chosen above.
            lookLayout.setVisibility(View.GONE);
        }
        //认领委托
        if (!TextUtils.isEmpty(claimDetailsResult.body.needSpaceCoin)) {
            // Example: needSpaceCoin "5" gives "5空间币查看". When the field is empty or null, neither
            // the label nor spaceCoinCost changes, so a reload keeps the earlier values.
            claimSpaceCoinButton.setText(claimDetailsResult.body.needSpaceCoin + "空间币查看");
            spaceCoinCost = claimDetailsResult.body.needSpaceCoin;
        }
        //客户来源
        sourceView.setText(claimDetailsResult.body.customersource);
        //星级
        nameRankView.setImageResource(ListingFormatter.getStarRatingIcon(claimDetailsResult.body.customerlevel));
        //委托描述
        if ("".equals(claimDetailsResult.body.requirements)) {
            enterDescribeLayout.setVisibility(View.GONE);
        } else {
            enterDescribeLayout.setVisibility(View.VISIBLE);
            enterDescribeView.setText(claimDetailsResult.body.requirements);
        }
        //规则
        claimRuleView.setText(claimDetailsResult.body.rule);
    }

    /**
     * Posts the detail request for delegationId and passes a usable reply to showClaimDetails. It
     * is the single refresh path: onCreate, the monthly-privilege success, the free-view success
     * and onEvent all call it, and each call queues a fresh request. A reply with ret other than 1
     * toasts the server message. ret 1 with a null body only removes the loader. A network error
     * is logged without a toast.
     */
    private void loadClaimDetails() {
        //认领委托详情
        ClaimDetailsParam detailsParam = new ClaimDetailsParam();
        detailsParam.id = delegationId;
        showLoading(false);
        //加载数据
        ApiRequest<ClaimDetailsResult> detailsResultApiRequest = new ApiRequest<ClaimDetailsResult>(
                ApiUrls.claimDetailUrl,
                detailsParam,
                ClaimDetailsResult.class,
                null,
                new Response.Listener<ClaimDetailsResult>() {
                    @Override
                    public void onResponse(ClaimDetailsResult claimDetailsResult) {
                        //消除加载框
                        dismissLoading();
                        if (claimDetailsResult.getRet() == 1) {
                            if (claimDetailsResult.body != null) {
                                //显示委托详情信息
                                showClaimDetails(claimDetailsResult);
                            }
                        } else {
                            Toast.makeText(ClaimDetailsActivity.this, claimDetailsResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                    }
                });
        // Tagged with TAG so that cancelAll in onDestroy drops it if the screen closes first;
        // Volley then delivers no callback for it.
        detailsResultApiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(detailsResultApiRequest);
    }

    /**
     * 空间币消耗（点击认领委托，显示dialog，点击确认认领后调用认领接口）
     */
    private void showMoneyEffectDialog() {

        // Builds the paid-claim confirmation as a full-screen dialog. The root view fills the
        // window, so a tap on the root outside the inner window dismisses it, and so does the
        // dismiss view. The confirm view posts the claim for delegationId. On success this dialog
        // is replaced by a second one whose closing finishes the activity. A reply with nocoin ==
        // 1 opens the recharge dialog instead of a toast.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_claim_money_effect,
                null);
        final TextView dialog_dismiss = (TextView) layout.findViewById(R.id.dialog_dismiss);
        final TextView dialog_sucess = (TextView) layout.findViewById(R.id.dialog_sucess);
        TextView needSpaceCoinView = (TextView) layout.findViewById(R.id.dialog_needspacecoin);
        LinearLayout claim_message_window = (LinearLayout) layout.findViewById(R.id.dialog_claim_windows);
        final Dialog dialog = new Dialog(ClaimDetailsActivity.this, R.style.MyDialog);
        // Shows the cost cached by showClaimDetails, so it reflects the latest reply that carried
        // needSpaceCoin.
        needSpaceCoinView.setText(spaceCoinCost);
        //拦截内容区域的点击，避免关闭对话框
        claim_message_window.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }));

        // The root spans the whole window (see setLayout below), so this listener is what closes
        // the dialog when the area around the content is tapped.
        layout.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog_dismiss.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog_sucess.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认认领
                ClaimStatesParam statesParam = new ClaimStatesParam();
                // No privilege flag is set here, unlike the free-view claim in onClick, so this is
                // the paid claim.
                statesParam.setWtyxid(delegationId);
                showLoading(true);
                ApiRequest<ClaimStatesResult> claimStatesResultApiRequest = new ApiRequest<ClaimStatesResult>(
                        ApiUrls.setClaimWtyxStatesUrl,
                        statesParam,
                        ClaimStatesResult.class,
                        null,
                        new Response.Listener<ClaimStatesResult>() {
                            @Override
                            public void onResponse(ClaimStatesResult claimStatesResult) {
                                dismissLoading();
                                // On success the confirm dialog closes and RESULT_OK is set. The
                                // details are not reloaded here, because the activity finishes as
                                // soon as the follow-up dialog is dismissed.
                                if (claimStatesResult.getRet() == 1) {
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    //查看委托详情dialog
                                    LayoutInflater inflater = getLayoutInflater();
                                    View skipLayout = inflater.inflate(R.layout.dialog_claim_skip, null);
                                    final TextView dialog_dismiss = (TextView) skipLayout.findViewById(R.id.dialog_dismiss);
                                    final TextView dialog_sucess = (TextView) skipLayout.findViewById(R.id.dialog_sucess);
                                    final Dialog dialog1 = new Dialog(ClaimDetailsActivity.this, R.style.MyDialog);
                                    // The view with id dialog_dismiss opens
                                    // DelegationDetailsActivity for the same delegation.
                                    // Dismissing first still triggers the finish below, so this
                                    // screen closes behind the new one.
                                    dialog_dismiss.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                            Intent intent = new Intent(ClaimDetailsActivity.this, DelegationDetailsActivity.class);
                                            intent.putExtra("wtid", delegationId);
                                            startActivity(intent);
                                        }
                                    }));
                                    // This view only closes the dialog, which also finishes this
                                    // activity through the dismiss listener below.
                                    dialog_sucess.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            dialog1.dismiss();
                                        }
                                    }));
                                    // Any way this dialog closes, including the back key, ends the
                                    // activity.
                                    dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            //关闭当前页
                                            finish();
                                        }
                                    });
                                    dialog1.setContentView(skipLayout);
                                    dialog1.show();
                                    DisplayMetrics dm = new DisplayMetrics();
                                    ClaimDetailsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                    int mScreenWidth = dm.widthPixels;
                                    int mScreenHeight = dm.heightPixels;
                                    // Sizes the follow-up dialog to 85% of the screen width and
                                    // 150 dp high. For example, a 1080 px wide screen gives (int)
                                    // (1080 * 0.85) = 918 px.
                                    dialog1.getWindow().setLayout((int) (mScreenWidth * 0.85), ViewUtil.dpToPx(ClaimDetailsActivity.this, 150));
                                } else {
                                    // nocoin == 1 marks a failure for lack of coins and opens the
                                    // recharge dialog. Any other failure toasts the server message
                                    // and leaves the confirm dialog open.
                                    if (1 == claimStatesResult.nocoin) {
                                        showRechargeDialog();
                                    } else {
                                        Toast.makeText(ClaimDetailsActivity.this, claimStatesResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                dismissLoading();
                                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                                Toast.makeText(ClaimDetailsActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();

                            }
                        });
                claimStatesResultApiRequest.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(claimStatesResultApiRequest);

            }
        }));
        dialog.setContentView(layout);
        dialog.show();
        // MATCH_PARENT on both axes makes the root cover the screen, which the tap-to-dismiss on
        // the root depends on.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 月认领特权
     */
    private void showMonthPrivilegeDialog() {
        // Offers the monthly claim privilege in the same full-screen dialog pattern as the paid
        // claim. Confirming posts an empty BaseParam to the privilege endpoint. Success reloads
        // the details, closes the dialog and sets RESULT_OK, so the activity stays open and its
        // action area is recomputed from the refreshed reply. Failures follow the same nocoin rule
        // as the paid claim.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_claim_money_month,
                null);
        final TextView dialog_dismiss = (TextView) layout.findViewById(R.id.dialog_dismiss);
        final TextView dialog_sucess = (TextView) layout.findViewById(R.id.dialog_sucess);
        LinearLayout claim_message_window = (LinearLayout) layout.findViewById(R.id.dialog_claim_windows);
        TextView needSpaceCoinView = (TextView) layout.findViewById(R.id.dialog_needspacecoin);
        final Dialog monthdialog = new Dialog(ClaimDetailsActivity.this, R.style.MyDialog);
        // The price shown is a client-side constant, not a value from the detail reply.
        needSpaceCoinView.setText("300");
        //拦截内容区域的点击，避免关闭对话框
        claim_message_window.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }));

        layout.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthdialog.dismiss();
            }
        }));
        dialog_dismiss.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthdialog.dismiss();
            }
        }));
        dialog_sucess.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(false);
                // Unlike the claim requests, no delegation id is set on this parameter object.
                BaseParam baseParam = new BaseParam();
                ApiRequest<ClaimStatesResult> claimStatesResultApiRequest = new ApiRequest<ClaimStatesResult>(
                        ApiUrls.scoinPrivilegeUrl,
                        baseParam,
                        ClaimStatesResult.class,
                        null,
                        new Response.Listener<ClaimStatesResult>() {
                            @Override
                            public void onResponse(ClaimStatesResult claimStatesResult) {
                                dismissLoading();
                                if (claimStatesResult.getRet() == 1) {
                                    //刷新界面
                                    loadClaimDetails();
                                    // The reload is queued before the dialog closes. Its reply
                                    // rewrites the page, including which claim area is visible.
                                    monthdialog.dismiss();
                                    //更新委托列表
                                    setResult(RESULT_OK);

                                } else {
                                    // Same rule as the paid claim: nocoin == 1 opens the recharge
                                    // dialog, and anything else toasts the message with the dialog
                                    // left open.
                                    if (1 == claimStatesResult.nocoin) {
                                        showRechargeDialog();
                                    } else {
                                        Toast.makeText(ClaimDetailsActivity.this, claimStatesResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                dismissLoading();
                                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                                Toast.makeText(ClaimDetailsActivity.this, getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
                            }
                        });
                claimStatesResultApiRequest.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(claimStatesResultApiRequest);
            }
        }));
        monthdialog.setContentView(layout);
        monthdialog.show();
        monthdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Called for the ActivityEvent type registered in onCreate. Each such event refetches this
     * delegation and sets RESULT_OK.
     */
    public void onEvent(Events.ActivityEvent
                                event) {
        //刷新数据
        loadClaimDetails();
        //更新委托列表
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除事件绑定
        EventBus.getDefault().unregister(this, Events.ActivityEvent.class);
        // Cancels every pending request tagged TAG, so no detail or claim reply is delivered to
        // this destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reached through each button's DebouncedClickListener. Buttons are matched by identity, and a
     * view matching none of them is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == claimSpaceCoinButton) {
            //认领委托
            showMoneyEffectDialog();
        } else if (v == backButton) {
            finish();
        } else if (v == claimLookView) {
            //立即查看
            //查看委托详情
            Intent intent = new Intent(this, DelegationDetailsActivity.class);
            // Uses the same "wtid" key this screen reads, so the same delegation id is carried
            // onward.
            intent.putExtra("wtid", delegationId);
            startActivity(intent);

        } else if (v == claimFreeLookView) {
            //免费查看
            //使用特权认领该委托
            ClaimStatesParam statesParam = new ClaimStatesParam();
            // The chained setters build one parameter object. Privilege "1" marks this as the
            // privilege claim, which is offered only when haveprivilege is 1.
            statesParam.setWtyxid(delegationId).setPrivilege("1");
            showLoading(true);
            ApiRequest<ClaimStatesResult> claimStatesResultApiRequest = new ApiRequest<ClaimStatesResult>(
                    ApiUrls.setClaimWtyxStatesUrl,
                    statesParam,
                    ClaimStatesResult.class,
                    null,
                    new Response.Listener<ClaimStatesResult>() {

                        @Override
                        public void onResponse(ClaimStatesResult claimStatesResult) {
                            dismissLoading();
                            // On success RESULT_OK is set and the details reload, so the page
                            // follows the server's next reply, and then the follow-up dialog is
                            // shown.
                            if (claimStatesResult.getRet() == 1) {
                                setResult(RESULT_OK);
                                loadClaimDetails();
                                //查看委托详情dialog
                                LayoutInflater inflater = getLayoutInflater();
                                View skipLayout = inflater.inflate(R.layout.dialog_claim_skip, null);
                                final TextView dialog_dismiss = (TextView) skipLayout.findViewById(R.id.dialog_dismiss);
                                final TextView dialog_sucess = (TextView) skipLayout.findViewById(R.id.dialog_sucess);
                                // This dialog gets no dismiss listener, unlike the one in the paid
                                // path, so closing it keeps this activity open.
                                final Dialog dialog1 = new Dialog(ClaimDetailsActivity.this, R.style.MyDialog);
                                dialog_dismiss.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                        Intent intent = new Intent(ClaimDetailsActivity.this, DelegationDetailsActivity.class);
                                        intent.putExtra("wtid", delegationId);
                                        startActivity(intent);
                                    }
                                }));
                                dialog_sucess.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                    }
                                }));
                                dialog1.setContentView(skipLayout);
                                dialog1.show();
                                DisplayMetrics dm = new DisplayMetrics();
                                ClaimDetailsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                int mScreenWidth = dm.widthPixels;
                                int mScreenHeight = dm.heightPixels;
                                // Same sizing as the paid path's follow-up dialog: 85% of the
                                // screen width by 150 dp.
                                dialog1.getWindow().setLayout((int) (mScreenWidth * 0.85), ViewUtil.dpToPx(ClaimDetailsActivity.this, 150));
                            } else {
                                // There is no nocoin branch here; every failed reply toasts the
                                // server message.
                                Toast.makeText(ClaimDetailsActivity.this, claimStatesResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dismissLoading();
                            MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                            Toast.makeText(ClaimDetailsActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                        }
                    });
            claimStatesResultApiRequest.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(claimStatesResultApiRequest);

        } else if (v == claimMonthlyButton) {
            //月认领
            showMonthPrivilegeDialog();
        }

    }
}
