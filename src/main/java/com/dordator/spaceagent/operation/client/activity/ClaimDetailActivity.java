/*
 * Shows one client lead, picked by the wtid string in the launching intent, and lets the agent
 * claim it or buy a monthly package with space coins. loadDetail fetches the lead and fills the
 * optional rows. From haveprivilege it sets the claimed flag and the two prices that onViewClicked
 * later quotes in its confirm dialogs. A confirmed claim runs onLocationFailed, which either
 * offers a top-up or hands off to the main screen and finishes. A confirmed purchase runs
 * buyMonthlyPackage, which reloads the detail on success. A failed load puts the load-state helper
 * in its default state, and the helper calls back through onReload.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.client.pojo.ClaimDetailInfo;
import com.dordator.modelb.api.client.pojo.auctionSubmitInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements OnReloadListener because the activity passes itself to SaLoadStateHelper.create in
 * initData, so reload requests from the helper come back here.
 */
public class ClaimDetailActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    /**
     * Each of these row layouts wraps one optional field. loadDetail makes a row visible only when
     * its server value is non-empty, and nothing in this class hides a row again, so a reload
     * keeps rows shown by an earlier load.
     */
    @BindView(R.id.auction_detail_yxarea_layout)
    LinearLayout auctionDetailYxareaLayout;
    @BindView(R.id.auction_detail_area_layout)
    LinearLayout auctionDetailAreaLayout;
    @BindView(R.id.auction_detail_maxprice_layout)
    LinearLayout auctionDetailMaxpriceLayout;
    @BindView(R.id.auction_detail_trade_layout)
    LinearLayout auctionDetailTradeLayout;
    @BindView(R.id.auction_detail_entertime_layout)
    LinearLayout auctionDetailEntertimeLayout;
    @BindView(R.id.auction_detail_content_layout)
    LinearLayout auctionDetailContentLayout;
    @BindView(R.id.auction_detail_title)
    TextView auctionDetailTitle;
    @BindView(R.id.auction_detail_time)
    TextView auctionDetailTime;
    @BindView(R.id.auction_detail_yxarea)
    TextView auctionDetailYxarea;
    @BindView(R.id.auction_detail_area)
    TextView auctionDetailArea;
    @BindView(R.id.auction_detail_maxprice)
    TextView auctionDetailMaxprice;
    @BindView(R.id.auction_detail_trade)
    TextView auctionDetailTrade;
    @BindView(R.id.auction_detail_entertime)
    TextView auctionDetailEntertime;
    @BindView(R.id.auction_detail_content)
    TextView auctionDetailContent;
    /**
     * claimDetail1 is the claim button and claimDetail2 the monthly-package button; loadDetail
     * sets their text and visibility from the privilege flag.
     */
    @BindView(R.id.claim_detail_1)
    TextView claimDetail1;
    @BindView(R.id.claim_detail_2)
    TextView claimDetail2;

    /**
     * True when the last loaded detail had haveprivilege above 0; it picks which confirm prompt
     * the claim button shows. It stays false until a load succeeds.
     */
    private boolean claimed = false;
    /**
     * The lead id from the intent extra. It is sent with the detail and claim requests and passed
     * on as a parsed int after a successful claim.
     */
    private String claimWtid;
    /**
     * claimCost and monthlyCost are set only on the no-privilege path of loadDetail; until then
     * they are null, and the confirm prompts concatenate them as they are.
     */
    private String claimCost;
    private String monthlyCost;

    /**
     * Intent key callers must use to pass the lead id.
     */
    public static final String EXTRA_WTID = "wtid";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.sa_activity_claim_detail );
        // Binding must follow setContentView because ButterKnife looks up the annotated views in
        // the inflated content.
        ButterKnife.bind( this );
    }

    @Override
    protected void initView() {
        setToolbar( toolbar );
        setTitle( "淘客", true );
    }

    @Override
    protected void initData() {
        // getStringExtra yields null when the launcher omitted the extra, and that null is what
        // the requests then receive.
        claimWtid = getIntent().getStringExtra( EXTRA_WTID );
        // The helper must exist before loadDetail runs, because the request callbacks call
        // hideContent and showDefaultState on it.
        loadingDialog = SaLoadStateHelper
                .create( this, this, R.id.claim_list_flContainer, true );
        loadDetail();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Single handler for both buttons and the question image, dispatched on the clicked view's id.
     */
    @OnClick({R.id.claim_detail_1, R.id.claim_detail_2, R.id.auction_question_img})
    public void onViewClicked( View view ) {
        int id = view.getId();
        if ( id == R.id.claim_detail_1 ) {
            // With the privilege the prompt quotes no price. Both branches run the same claim
            // request when the positive button is pressed.
            if ( claimed ) {
                DialogUtils.createTextAlertDialog( this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        if ( which == DialogInterface.BUTTON_POSITIVE ) {
                            onLocationFailed();
                        }
                    }
                }, "确定认领该客户？", "认领", "取消" );
            } else {
                // Records an analytics event, on the priced path only, before showing the prompt
                // that quotes claimCost.
                MobclickAgent.onEvent( ClaimDetailActivity.this.context, "515" );
                DialogUtils.createTextAlertDialog( this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        if ( which == DialogInterface.BUTTON_POSITIVE ) {
                            onLocationFailed();
                        }
                    }
                }, "认领该客源将消耗您 " + claimCost + " 空间币", "认领", "取消" );
            }
        } else if ( id == R.id.claim_detail_2 ) {
            MobclickAgent.onEvent( ClaimDetailActivity.this.context, "516" );
            DialogUtils.createTextAlertDialog( this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    if ( which == DialogInterface.BUTTON_POSITIVE ) {
                        buyMonthlyPackage();
                    }
                }
            }, "花费 " + monthlyCost + " 空间币购买包月服务", "购买", "取消" );
        } else if ( id == R.id.auction_question_img ) {
            // Opens a web view at the URL stored under the preference key "taoke", falling back to
            // an empty string when nothing is stored.
            ActivityLauncher.openWebView( this, PreferenceHelper.getString( this, "taoke", "" ) );
        }
    }

    /**
     * Sends the claim request for claimWtid and reacts to the server's answer. Only a confirmed
     * dialog reaches this method.
     */
    private void onLocationFailed() {
        AuctionRequests.requestClaimStates( getUniqueId(), claimWtid, new ApiSubscriber<BaseData<auctionSubmitInfo>>() {
            @Override
            public void postStickyData( BaseData<auctionSubmitInfo> data ) {
                super.postStickyData( data );
                if ( data.isSuccess() ) {
                    // A success that carries a payload acts only when nocoin is 1, by offering a
                    // top-up; any other payload leaves the screen as it is. A success with no
                    // payload is handled as a completed claim.
                    if ( data.getData() != null ) {
                        // status 1: not enough space coins
                        if ( data.getData().getNocoin() == 1 ) {
                            DialogUtils.createTextAlertDialog( ClaimDetailActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialog, int which ) {
                                    if ( which == DialogInterface.BUTTON_POSITIVE ) {
                                        ActivityLauncher.openSpaceMoney( (Context) ClaimDetailActivity.this );
                                    }
                                }
                            }, "空间币不足，请充值后再淘客", "去充值", "取消" );
                        }
                    } else {
                        // The id is round-tripped through parseIntSafe before being passed as a
                        // string; for example, claimWtid "42" is passed on as "42".
                        ActivityLauncher.openMainAfterSticky( ClaimDetailActivity.this, String.valueOf( NumberUtils.parseIntSafe( claimWtid ) ) );
                        // Posts sticky event code 200 on OkBus, then finishes the activity so it
                        // leaves the back stack.
                        OkBus.getInstance().onStickyEvent( 200 );
                        finish();
                    }
                } else {
                    // Only failure code -1 surfaces the server message; any other failure code is
                    // silent.
                    if ( data.getCode() == -1 ) {
                        DialogUtils.showToast( ClaimDetailActivity.this, data.getMessage() );
                    }
                }
            }

            @Override
            public void onFailure( Throwable e ) {
                super.onFailure( e );
                // A transport failure only shows a toast. Unlike loadDetail, it does not switch
                // the load-state helper, so the page stays as loaded.
                DialogUtils.showToastFromRes( ClaimDetailActivity.this, R.string.sa_net_error );
            }
        } );
    }

    /**
     * Requests the monthly privilege for the current user id. A success with no payload reloads
     * the detail, so the buttons are redrawn from the new haveprivilege value.
     */
    private void buyMonthlyPackage() {
        String userId = UserInfoUtils.getUserId();
        AuctionRequests.requestCoinPrivilege( getUniqueId(), userId, new ApiSubscriber<BaseData<auctionSubmitInfo>>() {
            @Override
            public void postStickyData( BaseData<auctionSubmitInfo> data ) {
                super.postStickyData( data );
                if ( data.isSuccess() ) {
                    if ( data.getData() != null ) {
                        // status 1: not enough space coins
                        if ( data.getData().getNocoin() == 1 ) {
                            DialogUtils.createTextAlertDialog( ClaimDetailActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialog, int which ) {
                                    if ( which == DialogInterface.BUTTON_POSITIVE ) {
                                        ActivityLauncher.openSpaceMoney( (Context) ClaimDetailActivity.this );
                                    }
                                }
                            }, "空间币不足，请充值后再购买", "去充值", "取消" );
                        }
                    } else {
                        loadDetail();
                    }
                } else {
                    if ( data.getCode() == -1 ) {
                        DialogUtils.showToast( ClaimDetailActivity.this, data.getMessage() );
                    }
                }
            }

            @Override
            public void onFailure( Throwable e ) {
                super.onFailure( e );
                DialogUtils.showToastFromRes( ClaimDetailActivity.this, R.string.sa_net_error );
            }
        } );

    }

    /**
     * Fetches the lead and fills the screen. hideContent runs for every server response, success
     * or not, before any field is read.
     */
    private void loadDetail() {
        AuctionRequests.requestClaimDetail( getUniqueId(), claimWtid, new ApiSubscriber<BaseData<ClaimDetailInfo>>() {
            @Override
            public void postStickyData( BaseData<ClaimDetailInfo> data ) {
                super.postStickyData( data );
                loadingDialog.hideContent();
                if ( data.isSuccess() ) {
                    if ( data.getData() != null ) {
                        auctionDetailTitle.setText( data.getData().getTitle() );
                        // The age label is computed from the server's current time and the add
                        // time, both taken from the same response.
                        auctionDetailTime.setText( SpaceOptions.formatTimeAgo( data.getData().getNowlinuxtime(), data.getData().getAddtime() ) );
                        if ( !TextUtils.isEmpty( data.getData().getYxarea() ) ) {
                            auctionDetailYxareaLayout.setVisibility( View.VISIBLE );
                            auctionDetailYxarea.setText( data.getData().getYxareaName() );
                        }
                        if ( !TextUtils.isEmpty( data.getData().getArea() ) ) {
                            auctionDetailAreaLayout.setVisibility( View.VISIBLE );
                            auctionDetailArea.setText( data.getData().getArea() );
                        }
                        if ( !TextUtils.isEmpty( data.getData().getMaxprice() ) ) {
                            auctionDetailMaxpriceLayout.setVisibility( View.VISIBLE );
                            // The price is followed by a unit label looked up from the numeric
                            // unit turned into a string.
                            auctionDetailMaxprice.setText( data.getData().getMaxprice() + SpaceOptions.priceUnitLabel( String.valueOf( data.getData().getMaxpriceUnit() ) ) );
                        }
                        if ( !TextUtils.isEmpty( data.getData().getEnterpriseTypeName() ) ) {
                            auctionDetailTradeLayout.setVisibility( View.VISIBLE );
                            auctionDetailTrade.setText( data.getData().getEnterpriseTypeName() );
                        }
                        if ( !TextUtils.isEmpty( data.getData().getYjrz() ) ) {
                            // The row shows only when yjrz parses above 0; for example, "12" shows
                            // leaseTermLabel(12), while "0" leaves the row hidden.
                            if ( NumberUtils.parseIntSafe( data.getData().getYjrz() ) > 0 ) {
                                auctionDetailEntertimeLayout.setVisibility( View.VISIBLE );
                                auctionDetailEntertime.setText( SpaceOptions.leaseTermLabel( NumberUtils.parseIntSafe( data.getData().getYjrz() ) ) );
                            }
                        }
                        if ( !TextUtils.isEmpty( data.getData().getRequirements() ) ) {
                            auctionDetailContentLayout.setVisibility( View.VISIBLE );
                            auctionDetailContent.setText( data.getData().getRequirements() );
                        }
                        // Example: haveprivilege "1" sets claimed to true, showing only the claim
                        // button with plain text. "0" shows both buttons, so a claimprice of "10"
                        // gives the label "10空间币认领" and stores "10" in claimCost.
                        claimed = NumberUtils.parseIntSafe( data.getData().getHaveprivilege() ) > 0;
                        if ( claimed ) {
                            claimDetail1.setVisibility( View.VISIBLE );
                            claimDetail2.setVisibility( View.GONE );
                            claimDetail1.setText( "认领" );
                        } else {
                            claimDetail1.setVisibility( View.VISIBLE );
                            claimDetail2.setVisibility( View.VISIBLE );
                            claimDetail1.setText( data.getData().getClaimprice() + "空间币认领" );
                            claimCost = data.getData().getClaimprice();
                            claimDetail2.setText( data.getData().getPrivilegeCoin() + "空间币包月" );
                            monthlyCost = data.getData().getPrivilegeCoin();
                        }
                    }
                } else {
                    if ( data.getCode() == -1 ) {
                        DialogUtils.showToast( ClaimDetailActivity.this, data.getMessage() );
                    }
                }
            }

            @Override
            public void onFailure( Throwable e ) {
                super.onFailure( e );
                // On a transport failure the helper shows its default state, and a reload from
                // there comes back through onReload.
                loadingDialog.showDefaultState();
            }
        } );
    }

    @Override
    public void onReload() {
        loadDetail();
    }
}
