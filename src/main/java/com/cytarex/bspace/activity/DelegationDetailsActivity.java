/*
 * Shows one request, identified by the "wtid" intent extra or else "tid", and loads its detail and
 * a paged follow-up list through requests queued in RequestManager. Every one of those requests
 * carries TAG, so onDestroy can cancel them together. fillDetail draws the detail body and
 * rebuilds menuOptions, the action list behind the right button, from the request state, the
 * permission code, the broker flag and several server flags. A chosen action either opens another
 * screen, most of them for a result that onActivityResult answers by reloading or finishing, or
 * sends a request from here. reloadFromStart decides whether a follow-up load empties the list and
 * fetches the first three rows, or appends rows after the last loaded fid. A commission dialog
 * keeps the rate between MIN_RATE and MAX_RATE; long presses on its buttons step the value from a
 * background thread that hands each value to an EditTextHandler on the main thread.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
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
import com.cytarex.bspace.adapter.DelegationContactAdapter;
import com.cytarex.bspace.adapter.DelegationDetailsAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DelegationDetailsListParam;
import com.cytarex.bspace.http.param.DelegationDetailsParam;
import com.cytarex.bspace.http.param.PutFeedBackParam;
import com.cytarex.bspace.http.param.ReleaseCooperationParam;
import com.cytarex.bspace.http.param.UnusedDelegationParam;
import com.cytarex.bspace.http.param.WtnewCooperationParam;
import com.cytarex.bspace.http.param.WtyxSetStateParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DelegationDetailsListResult;
import com.cytarex.bspace.http.result.DelegationDetailsResult;
import com.cytarex.bspace.http.result.ReleaseOperationResult;
import com.cytarex.bspace.http.result.WtyxSetStateResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.DebouncedItemClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CommonShowToUp;
import com.cytarex.bspace.view.MeasureListView;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpPermissonMenu;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click target for every header view and for the image views of the intent stub, and
 * as the item listener of the follow-up list. onClick tells views apart by id, so each view wired
 * to this needs a matching case there.
 */
public class DelegationDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set on every request this activity queues, so the single cancelAll(TAG) in onDestroy drops
     * all of them; it is also the tag used when logging errors.
     */
    public static final String TAG = DelegationDetailsActivity.class.getName();

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;

    @InjectView(R.id.common_right_iv)
    private ImageView rightBtn;

    @InjectView(R.id.delegation_detail_intent)
    private TextView detailIntent;

    @InjectView(R.id.delegation_detail_area)
    private TextView detailArea;

    @InjectView(R.id.delegation_detail_price)
    private TextView detailPrice;

    @InjectView(R.id.delegation_detail_refuse_layout)
    private LinearLayout refuseLayout;

    @InjectView(R.id.delegation_detail_refuse)
    private TextView refuseText;

    @InjectView(R.id.delegation_detail_refuse_detail)
    private TextView refuseDetailText;

    @InjectView(R.id.delegation_detail_slide)
    private TextView slideText;

    @InjectView(R.id.delegation_detail_opened_time)
    private TextView openedTimeText;

    @InjectView(R.id.delegation_detail_time_layout)
    private LinearLayout timeLayout;


    @InjectView(R.id.delegation_detail_company)
    private TextView companyText;

    @InjectView(R.id.delegation_detail_company_format)
    private TextView companyFormatText;

    @InjectView(R.id.delegation_detail_describe)
    private TextView describeText;

    @InjectView(R.id.delegation_look_number)
    private TextView lookNumberText;

    @InjectView(R.id.delegation_report)
    private TextView reportText;

    @InjectView(R.id.delegation_tender_rl)
    private RelativeLayout tenderLayout;

    @InjectView(R.id.delegation_tender_number)
    private TextView tenderNumberText;

    @InjectView(R.id.delegation_detail_cooperation_layout)
    private LinearLayout cooperationLayout;

    @InjectView(R.id.delegation_detail_cooperation_text)
    private TextView cooperationText;


    @InjectView(R.id.delegation_details_my_list)
    private MeasureListView myFollowList;

    @InjectView(R.id.delegation_details_list)
    private MeasureListView followList;

    @InjectView(R.id.delegation_details_tv)
    private TextView showMoreText;

    @InjectView(R.id.delegation_details_wts)
    private LinearLayout wtsLayout;

    @InjectView(R.id.delegation_details_wts_img)
    private ImageView wtsImage;

    /**
     * Not injected, because these views live inside the intent_information stub. They stay null
     * until inflateIntentInfo inflates the stub and looks them up. fillDetail does that only for a
     * body whose isSubmitInfo is 1, just before loadPictures uses them.
     */
    private ImageView qqImageOne;
    private ImageView qqImageTwo;
    private ImageView qqImageThree;

    private ImageView weixinImageOne;
    private ImageView weixinImageTwo;
    private ImageView weixinImageThree;

    private ImageView messageImage;

    private DelegationDetailsResult details;

    /**
     * Id of the request on show, read once in onCreate. It goes into the detail, follow-up,
     * feedback and state requests and into each screen opened from here.
     */
    private String wtid;
    /**
     * Both adapters are built once in initAdapters over linkMen and followList_data. Those lists
     * are then refilled in place, so the adapters keep seeing the same list objects.
     */
    private DelegationContactAdapter linkManAdapter;
    private DelegationDetailsAdapter followAdapter;

    /**
     * Replaced by a fresh object on each buildFollowParam call, so paging values never carry over
     * from the previous load.
     */
    private DelegationDetailsListParam followListParam;

    /**
     * When true, the next loadFollowList cancels the request in flight, empties the list and asks
     * for page 1 with three rows. It turns false as soon as a non-empty page has been appended;
     * after that, loads ask for rows after the last loaded fid. Every full reload sets it back to
     * true first.
     */
    private boolean reloadFromStart = true;
    /** The follow-up list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest followRequest;
    /**
     * Last rate accepted by the commission dialog. It is kept in a field because the cooperation
     * banner is written later, in the follow-up response, not in the submit callback.
     */
    private int commissionRate;

    @InjectView(R.id.delegation_isnew)
    private ImageView newBadge;

    /**
     * Filled from the state config response in the server's order. suspendListener maps the picked
     * position straight back into it, so the picker and this array must come from the same load.
     */
    private String[] suspendReasons;

    /**
     * One slot longer than the report config list. The extra last slot is the free-text option,
     * and feedbackMenuListener treats that index differently from all others.
     */
    private String[] feedbackItems;


    /**
     * Request codes for screens started for a result. onActivityResult reloads for REQ_REFRESH,
     * REQ_EDIT, REQ_APPROVAL and REQ_FOLLOW, and finishes for REQ_TRANSFER. For REQ_DELETE it
     * posts a JumpEvent and then finishes. Only RESULT_OK triggers any of it.
     */
    public final int REQ_TRANSFER = 0x101;
    public final int REQ_REFRESH = 0x102;
    public final int REQ_EDIT = 0x103;
    public final int REQ_APPROVAL = 0x104;
    public final int REQ_FOLLOW = 0x105;
    public final int REQ_DELETE = 0x106;


    /**
     * True until the intent stub has been inflated. Inflating replaces the ViewStub in the
     * hierarchy, so a second findViewById for it would find nothing. inflateIntentInfo flips this
     * to false after the first pass, so later detail loads skip inflation and reuse the views.
     */
    private boolean headerInflated = true;

    /**
     * Reused for every detail load; buildDetailParam only sets the wtyxid on it.
     */
    private DelegationDetailsParam detailParam = new DelegationDetailsParam();

    /**
     * Starts empty and is replaced by each successful detail response. fillDetail and the
     * operation menu read every field from it, so menu actions use the data of the most recent
     * load.
     */
    private DelegationDetailsResult.BodyEntity detailBody = new DelegationDetailsResult.BodyEntity();

    /**
     * Owned by linkManAdapter once initAdapters runs. loadDetail clears and refills it rather than
     * assigning a new list, which would leave the adapter on the old one.
     */
    private List<DelegationDetailsResult.BodyEntity.LinkManListEntity> linkMen = new ArrayList<>();

    /**
     * Rows behind followAdapter, appended page by page. The last element's fid is the cursor for
     * the next page, and onItemClick reads rows by list position.
     */
    private ArrayList<DelegationDetailsListResult.BodyEntity> followList_data = new ArrayList<>();

    /**
     * Holds exactly one url while openImage builds the browse intent; the list is cleared before
     * each use.
     */
    private final List<String> imageUrls = new ArrayList<>();

    /**
     * Score text from the last successful cooperation start. An empty value means no score event
     * is posted.
     */
    private String scoreInfo = "";


    /**
     * Set after a cooperation is started, so the next follow-up response with rows shows the
     * cooperation banner with commissionRate; the flag is then cleared. If that response carries
     * no rows, the flag stays set until one that does.
     */
    private boolean cooperationPending;


    @InjectView(R.id.delegation_details_clinch)
    private ImageView clinchImage;


    @InjectView(R.id.delegation_detail_data)
    private TextView dataText;
    @InjectView(R.id.delegation_detail_type)
    private TextView typeText;
    @InjectView(R.id.delegation_detail_client)
    private TextView clientText;
    @InjectView(R.id.delegation_record)
    private RelativeLayout recordLayout;

    @InjectView(R.id.delegation_detail_format)
    private TextView formatText;

    /**
     * Registers for both events before loading, so an event posted while this screen lives
     * triggers reload. The request id comes from the "wtid" extra, else "tid". If both are empty,
     * adapters, listeners and loads are all skipped and the screen stays unfilled, while onDestroy
     * still unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delegationdetails);

        EventBus.getInstance().register(this, Events.HouseEvent.class);
        EventBus.getInstance().register(this, Events.PageEvent.class);

        Intent intent = getIntent();
        wtid = intent.getStringExtra("wtid");
        if (TextUtils.isEmpty(wtid)) {
            wtid = intent.getStringExtra("tid");
        }
        if (!TextUtils.isEmpty(wtid)) {
            // initAdapters must run before reload. buildFollowParam, called by the first follow-up
            // load, notifies followAdapter, which would still be null otherwise.
            initAdapters();

            bindClicks();

            reload();
        }

    }

    /**
     * Pairs with the analytics call in onPause, so each visible period is reported as one session.
     */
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

    /**
     * Every listener here is this activity wrapped in a debouncing listener, so rapid repeat taps
     * are filtered before onClick sees the view id. The image views of the intent stub are wired
     * separately in inflateIntentInfo, once they exist.
     */
    private void bindClicks() {
        backBtn.setOnClickListener(new DebouncedClickListener(this));
        rightBtn.setOnClickListener(new DebouncedClickListener(this));
        recordLayout.setOnClickListener(new DebouncedClickListener(this));
        showMoreText.setOnClickListener(new DebouncedClickListener(this));
        followList.setOnItemClickListener(new DebouncedItemClickListener(this));
        wtsImage.setOnClickListener(new DebouncedClickListener(this));
        tenderLayout.setOnClickListener(new DebouncedClickListener(this));
        reportText.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Starts the detail load and the follow-up load together. Their responses can arrive in either
     * order, since each updates its own views. Callers set reloadFromStart to true first, so the
     * follow-up list restarts from the first page.
     */
    private void reload() {
        loadDetail();
        loadFollowList();

    }

    /**
     * Shows the loading indicator and posts the detail request. A response with ret 1 and a body
     * replaces detailBody, refills the contact list and redraws through fillDetail. Ret 1 without
     * a body only hides the indicator, any other ret shows the server message, and a network error
     * is only logged.
     */
    private void loadDetail() {
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.entrustContentUrl, buildDetailParam(), DelegationDetailsResult.class, null,
                new Response.Listener<DelegationDetailsResult>() {
                    @Override
                    public void onResponse(DelegationDetailsResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            if (response.getBody() != null) {
                                detailBody = response.getBody();
                                linkMen.clear();
                                linkMen.addAll(detailBody.getLinkManList());
                                linkManAdapter.notifyDataSetChanged();

                                fillDetail();

                            }
                        } else {
                            Toast.makeText(DelegationDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * Cancels the request in flight only when starting over, because its rows would land in the
     * list this load is about to empty. A load of further rows leaves earlier requests running.
     */
    private void loadFollowList() {
        if (reloadFromStart && followRequest != null) {
            followRequest.cancel();
        }
        // buildFollowParam runs here, before sending. When starting over it empties the list right
        // away, so the old rows disappear even if the response later fails or comes back empty.
        ApiRequest request = new ApiRequest<>(ApiUrls.wtyxFollowUpListUrl, buildFollowParam(), DelegationDetailsListResult.class, null,
                new Response.Listener<DelegationDetailsListResult>() {
                    @Override
                    public void onResponse(DelegationDetailsListResult response) {

                        if (response.getRet() == 1) {
                            // An empty or missing body changes nothing, so reloadFromStart stays
                            // true and the next load starts over again.
                            if (response.getBody() != null && response.getBody().size() > 0) {

                                reloadFromStart = false;

                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    MessageUtils.logErrorWithTag(TAG, "列表Cannot instantiate outside UI thread.");
                                }

                                followList_data.addAll(response.getBody());
                                followAdapter.notifyDataSetChanged();

                                // The show-more link appears only while the server total exceeds
                                // three and more rows remain. Example: a total of 5 with 3 rows
                                // loaded shows it. Once 5 rows are loaded, or when the total is 3
                                // or fewer, it is hidden.
                                if (response.getCount() > 3 && response.getCount() != followList_data.size()) {
                                    showMoreText.setVisibility(View.VISIBLE);
                                } else {
                                    showMoreText.setVisibility(View.GONE);
                                }

                                // Consumes the flag set by a successful cooperation start and
                                // writes the banner with the rate the user submitted.
                                if (cooperationPending) {
                                    cooperationPending = false;
                                    cooperationLayout.setVisibility(View.VISIBLE);
                                    cooperationText.setText("已发起合作," + "给房源方"+commissionRate + "%佣金" );

                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        // Kept so the next load that starts over can cancel it.
        followRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Redraws every field from detailBody and rebuilds menuOptions from the request state, the
     * permission code in wtopauth, the broker flag and several server flags. Numeric flags arrive
     * as text and are read through NumberParser.
     */
    private void fillDetail() {
        // Inflation must come first, because loadPictures draws into views that exist only after
        // the stub is inflated.
        if (detailBody.getIsSubmitInfo() == 1) {
            inflateIntentInfo();
            loadPictures();
        }

        // The report link is shown only when wt_type is 1. Its text also drives onClick: only the
        // "举报>" text opens the report options, so the already-reported text drawn for is_feed 1
        // makes the link inert.
        if (NumberParser.parseInt(detailBody.getWt_type()) == 1) {
            reportText.setVisibility(View.VISIBLE);
            if (NumberParser.parseInt(detailBody.getIs_feed()) == 1) {
                reportText.setText("已举报");
                reportText.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_gray));
            } else {
                reportText.setText("举报>");
                reportText.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
            }
        } else {
            reportText.setVisibility(View.GONE);
        }

        // Appending "" turns whatever getIsNewest returns into text, so the badge shows only when
        // that value prints as "2".
        if ("2".equals(detailBody.getIsNewest() + "")) {
            newBadge.setVisibility(View.VISIBLE);
        } else {
            newBadge.setVisibility(View.GONE);
        }


        // An auditsby of 2 shows the refusal block, with the reason and the explanation each
        // behind its string resource prefix; any other value hides the block.
        if (NumberParser.parseInt(detailBody.getAuditsby()) == 2) {
            refuseLayout.setVisibility(View.VISIBLE);

            refuseText.setText(getString(R.string.refuse_tip) + detailBody.getAuditreason());
            refuseDetailText.setText(getString(R.string.delegation_refuse_detail) + detailBody.getAuditexplain());
        } else {
            refuseLayout.setVisibility(View.GONE);
        }


        dataText.setText(detailBody.getAddtime());
        // An empty source hides the client line instead of leaving it blank.
        if (!TextUtils.isEmpty(detailBody.getSource())) {
            clientText.setText(detailBody.getSource());

        } else {
            clientText.setVisibility(View.GONE);
        }
        formatText.setText(ListingFormatter.getBuildingTypeName(NumberParser.parseInt(detailBody.getTypeid())));
        detailIntent.setText(ListingFormatter.getTransactionTypeLabel(NumberParser.parseInt(detailBody.getYxtype())));
        detailArea.setText(detailBody.getArea());
        // A price of "0" is shown as empty text. Otherwise the unit comes from one of two lookups.
        // Typeid 15 uses the lookup that takes parsed yxtype and priceUnit, and every other typeid
        // passes the raw strings, typeid included.
        if (!"0".equals(detailBody.getPrice())) {
            if (15 == NumberParser.parseInt(detailBody.getTypeid())) {
                detailPrice.setText(detailBody.getPrice() + ListingFormatter.getPriceUnitByBuildingType(NumberParser.parseInt(detailBody.getYxtype()), NumberParser.parseInt(detailBody.getPriceUnit())));
            } else {
                detailPrice.setText(detailBody.getPrice() + ListingFormatter.getPriceUnitByFlags(detailBody.getYxtype(), detailBody.getPriceUnit(), detailBody.getTypeid()));
            }
        } else {
            detailPrice.setText("");
        }
        slideText.setText(detailBody.getYxareaName());
        openedTimeText.setText(ListingFormatter.getMoveInTermName(NumberParser.parseInt(detailBody.getYjrz())));
        companyText.setText(detailBody.getEnterpriseName());
        companyFormatText.setText(detailBody.getEnterpriseTypeName());
        describeText.setText(detailBody.getContent());
        lookNumberText.setText(detailBody.getDkCounts() + "");


        // The tender counter shows only when a uid is stored, iscommission is 1 and the appointed
        // id equals that uid. myId is checked first, so an empty uid never reaches the comparison.
        String myId = PreferUserUtils.getInstance(this).getUid();

        if (!TextUtils.isEmpty(myId) && detailBody.getIscommission()== 1 && detailBody.getAppointId().equals(myId)) {
            tenderLayout.setVisibility(View.VISIBLE);
            tenderNumberText.setText(detailBody.getTenCounts() + "");
        }

        // With no permission code the screen only warns. menuOptions is neither cleared nor
        // rebuilt, the right button keeps its current visibility, and the project state label is
        // left as it was.
        final String wtopauth = detailBody.getWtopauth();
        if (TextUtils.isEmpty(wtopauth)) {
            Toast.makeText(this, "委托管理权限出错~!", Toast.LENGTH_SHORT).show();
        } else {
            // This banner uses the server's rate. A cooperation started from this screen instead
            // writes the banner from commissionRate, in the follow-up response.
            if (!TextUtils.isEmpty(detailBody.getCommissionrate()) && detailBody.getIscommission() == 1) {

                cooperationLayout.setVisibility(View.VISIBLE);
                cooperationText.setText("已发起合作,给房源方" + detailBody.getCommissionrate() + "%佣金");

            }

            // The button is shown and the menu emptied up front. Each branch below then adds its
            // entries or hides the button, so the menu is rebuilt from each new detail body.
            rightBtn.setVisibility(View.VISIBLE);
            menuOptions.clear();
            // State "2" builds the menu from the permission code. States "3" and "4" offer only
            // entering a follow-up, whatever the permission. State "5" shows clinchImage and hides
            // the button, and any other state hides the button.
            switch (detailBody.getWtState()) {
                case "2":
                    if (AppConstants.authManage.equals(wtopauth)) {
                        // Worked example for a broker with manage permission: projectstate "0",
                        // two viewings, iscommission 0, isAgree 0, isdefer 0 and isComplete 1.
                        // That gives nine entries in this order: edit, apply for approval, add
                        // viewing, enter follow-up, start cooperation, make brochure, transfer,
                        // suspend and delete.
                        if (PreferUserUtils.getInstance(this).isBroker()) {
                            menuOptions.add("编辑私客");
                            // Applying for approval is added only for projectstate "0" with at
                            // least one viewing (dkCounts above 0); states "1" and "2" add
                            // nothing.
                            switch (detailBody.getProjectstate()) {
                                case "0":
                                    if (detailBody.getDkCounts() > 0) {
                                        menuOptions.add("申请立项");
                                    }
                                    break;
                                case "1":
                                    break;
                                case "2":
                                    break;
                            }
                            menuOptions.add("添加带看");
                            menuOptions.add("录入跟进");

                            // Starting a cooperation is offered only while iscommission is 0. The
                            // submit callback also removes the entry at once, so it cannot be
                            // chosen twice before the next reload.
                            if (detailBody.getIscommission() == 0) {
                                menuOptions.add("发起合作");
                            }

                            menuOptions.add("制作楼书");
                            menuOptions.add("转给他人");
                            if (NumberParser.parseInt(detailBody.getIsAgree()) == 0) {
                                menuOptions.add("需求暂缓");

                            }

                            menuOptions.add("删除");

                            // a deferred request only offers editing, follow-up and cancelling the deferral
                            if (NumberParser.parseInt(detailBody.getIsdefer()) == 1) {
                                menuOptions.clear();

                                menuOptions.add("编辑私客");
                                menuOptions.add("录入跟进");
                                menuOptions.add("取消暂缓");

                            }

                        } else {
                            // Non-brokers with manage permission get the same list, without
                            // applying for approval and without transfer.
                            menuOptions.add("编辑私客");
                            menuOptions.add("添加带看");
                            menuOptions.add("录入跟进");

                            if (detailBody.getIscommission() == 0) {
                                menuOptions.add("发起合作");
                            }

                            menuOptions.add("制作楼书");
                            if (NumberParser.parseInt(detailBody.getIsAgree()) == 0) {
                                menuOptions.add("需求暂缓");
                            }


                            menuOptions.add("删除");
                            // Same deferral reset as the broker branch, here tested through
                            // parseDouble against 1.0.
                            if (NumberParser.parseDouble(detailBody.getIsdefer()) == 1.0) {

                                menuOptions.clear();
                                menuOptions.add("编辑私客");
                                menuOptions.add("录入跟进");
                                menuOptions.add("取消暂缓");
                            }
                        }

                        // Checked last, so an isComplete of 0 overrides every list above, the
                        // deferral list included, and leaves only editing and adding a viewing.
                        if (NumberParser.parseInt(detailBody.getIsComplete()) == 0) {
                            menuOptions.clear();
                            menuOptions.add("编辑私客");
                            menuOptions.add("添加带看");
                        }

                    } else if (AppConstants.authFollow.equals(wtopauth)) {
                        // Follow permission offers adding a follow-up, plus transfer for brokers.
                        // An isComplete of 0 then hides the button, so none of it is offered.
                        if (PreferUserUtils.getInstance(this).isBroker()) {
                            menuOptions.add("添加跟进");
                            menuOptions.add("转给他人");

                        } else {
                            menuOptions.add("添加跟进");
                        }
                        if (NumberParser.parseInt(detailBody.getIsComplete()) == 0) {
                            rightBtn.setVisibility(View.GONE);
                        }

                    } else if (AppConstants.authReadOnly.equals(wtopauth)) {

                        rightBtn.setVisibility(View.GONE);

                    } else {
                        rightBtn.setVisibility(View.GONE);
                    }

                    break;
                case "3":
                case "4":
                    menuOptions.add("录入跟进");

                    break;
                case "5":
                    clinchImage.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.GONE);
                    break;
                default:
                    rightBtn.setVisibility(View.GONE);
                    break;
            }
            // Brokers see a label for projectstate "0", "1" or "2", and any other value hides it.
            // Non-brokers see neither the label nor the client line.
            if (PreferUserUtils.getInstance(this).isBroker()) {
                switch (detailBody.getProjectstate()) {
                    case "0":
                        typeText.setText("未立项");
                        break;
                    case "1":
                        typeText.setText("立项中");

                        break;
                    case "2":
                        typeText.setText("已立项");
                        break;
                    default:
                        typeText.setVisibility(View.GONE);
                        break;
                }
            } else {
                typeText.setVisibility(View.GONE);
                clientText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Draws the pictures of detailBody into the eight image views of the header and the stub. Each
     * picture's url is stored as the view's tag, which onClick later opens. An empty or missing
     * picture list skips everything and leaves whatever was drawn before.
     */
    private void loadPictures() {
        if (detailBody.getPicList() != null && detailBody.getPicList().size() != 0) {
            int width = DisplayUtils.dpToPx(context, 50.0F);
            int height = DisplayUtils.dpToPx(context, 50.0F);
            // Every slot is blanked first, so a slot missing from this list does not keep the
            // picture drawn by an earlier load.
            wtsImage.setImageResource(0);
            qqImageOne.setImageResource(0);
            qqImageTwo.setImageResource(0);
            qqImageThree.setImageResource(0);
            weixinImageOne.setImageResource(0);
            weixinImageTwo.setImageResource(0);
            weixinImageThree.setImageResource(0);
            messageImage.setImageResource(0);
            // Pictures with an empty url are skipped. A status outside 1 to 4, or a pzstatus
            // outside 1 to 3 within groups 2 and 3, draws nothing. A later picture aimed at the
            // same slot replaces an earlier one.
            for (final DelegationDetailsResult.BodyEntity.PicListEntity pic : detailBody.getPicList()) {

                if (!TextUtils.isEmpty(pic.getImgurl())) {

                    // status picks the image group, pzstatus the slot within it
                    switch (NumberParser.parseInt(pic.getStatus())) {
                        case 1:
                            ImageLoader.getInstance(context).display(wtsImage, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                    width, height, R.mipmap.list_default_pic);
                            // The tag holds the same converted url that was drawn, so a tap opens
                            // exactly that picture in the browse screen.
                            wtsImage.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));

                            break;
                        case 2:

                            switch (NumberParser.parseInt(pic.getPzstatus())) {
                                case 1:
                                    ImageLoader.getInstance(context).display(qqImageOne, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                            width, height, R.mipmap.list_default_pic);
                                    qqImageOne.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));


                                    break;
                                case 2:
                                    ImageLoader.getInstance(context).display(qqImageTwo, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                            width, height, R.mipmap.list_default_pic);
                                    qqImageTwo.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));


                                    break;
                                case 3:
                                    ImageLoader.getInstance(context).display(qqImageThree, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                            width, height, R.mipmap.list_default_pic);
                                    qqImageThree.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));


                                    break;
                            }
                            break;
                        case 3:
                            switch (NumberParser.parseInt(pic.getPzstatus())) {
                                case 1:
                                    ImageLoader.getInstance(context).display(weixinImageOne, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                            width, height, R.mipmap.list_default_pic);
                                    weixinImageOne.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));


                                    break;
                                case 2:
                                    ImageLoader.getInstance(context).display(weixinImageTwo, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                            width, height, R.mipmap.list_default_pic);
                                    weixinImageTwo.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));


                                    break;
                                case 3:
                                    ImageLoader.getInstance(context).display(weixinImageThree, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                            width, height, R.mipmap.list_default_pic);
                                    weixinImageThree.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));


                                    break;
                            }
                            break;
                        case 4:
                            ImageLoader.getInstance(context).display(messageImage, KeyboardUtils.getImageUrl(pic.getImgurl()),
                                    width, height, R.mipmap.list_default_pic);
                            messageImage.setTag(KeyboardUtils.getImageUrl(pic.getImgurl()));

                            break;

                    }

                }
            }
        }

    }


    /**
     * Runs its body only on the first call. It makes the header picture block visible and inflates
     * the stub. It then looks up the seven stub image views and wires each to this activity's
     * onClick through a debouncing listener.
     */
    private void inflateIntentInfo() {
        if (headerInflated) {
            wtsLayout.setVisibility(View.VISIBLE);
            ViewStub intentStub = (ViewStub) findViewById(R.id.intent_information);
            intentStub.inflate();

            qqImageOne = (ImageView) findViewById(R.id.rlintent_qq_addImg_one);
            qqImageTwo = (ImageView) findViewById(R.id.rlintent_qq_addImg_two);
            qqImageThree = (ImageView) findViewById(R.id.rlintent_qq_addImg_three);

            weixinImageOne = (ImageView) findViewById(R.id.rlintent_wexin_addImg_one);
            weixinImageTwo = (ImageView) findViewById(R.id.rlintent_wexin_addImg_two);
            weixinImageThree = (ImageView) findViewById(R.id.rlintent_wexin_addImg_three);

            messageImage = (ImageView) findViewById(R.id.rlintent_message_addImg);


            qqImageOne.setOnClickListener(new DebouncedClickListener(this));
            qqImageTwo.setOnClickListener(new DebouncedClickListener(this));
            qqImageThree.setOnClickListener(new DebouncedClickListener(this));

            weixinImageOne.setOnClickListener(new DebouncedClickListener(this));
            weixinImageTwo.setOnClickListener(new DebouncedClickListener(this));
            weixinImageThree.setOnClickListener(new DebouncedClickListener(this));

            messageImage.setOnClickListener(new DebouncedClickListener(this));

            headerInflated = false;
        }
    }

    /**
     * Creates both adapters over the field lists that the load callbacks refill; the contact
     * adapter also receives wtid through setBrokerId.
     */
    private void initAdapters() {
        linkManAdapter = new DelegationContactAdapter(linkMen, this);
        linkManAdapter.setBrokerId(wtid);
        myFollowList.setAdapter(linkManAdapter);

        followAdapter = new DelegationDetailsAdapter(this, followList_data);
        followList.setAdapter(followAdapter);
    }

    /**
     * Dispatches by view id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:

                finish();

                break;
            case R.id.common_right_iv:
                // An empty menu means no detail has been drawn yet or the current state offers no
                // actions. In that case a toast asks the user to retry instead of opening an empty
                // menu. The list is copied to an array because the menu builder takes one.
                if (menuOptions != null && menuOptions.size() > 0) {


                    String[] permissonOptions = new String[menuOptions.size()];

                    permissonOptions = menuOptions.toArray(permissonOptions);
                    ShowToUpPermissonMenu.createBuilder(this, getSupportFragmentManager())
                            .setTitle("选择你要进行的操作")
                            .setMenuItems(permissonOptions)
                            .setMenuListener(operationMenuListener)
                            .show();

                } else {
                    Toast.makeText(this, "权限分配中,请稍后重试", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.delegation_details_wts_img:
                // A null tag means no picture was assigned to this slot, so the tap is ignored;
                // the same check guards every image case below.
                if (wtsImage.getTag() != null) {
                    openImage(wtsImage.getTag().toString());
                }
                break;
            // Opening the viewing records hides the new badge right away. The badge comes back
            // only if a later detail load reports isNewest 2 again.
            case R.id.delegation_record:

                MobclickAgent.onEvent(this, "295");
                newBadge.setVisibility(View.GONE);

                Intent intent2 = new Intent(this, UserLookRecordActivity.class);
                intent2.putExtra("wtid", wtid);
                startActivity(intent2);

                break;
            case R.id.delegation_tender_rl:
                Intent intent3 = new Intent(this, ReceiveTenderActivity.class);
                intent3.putExtra("tid", wtid);
                startActivity(intent3);
                break;
            case R.id.delegation_report:
                // The displayed text acts as the switch. fillDetail writes "举报>" only while
                // is_feed is not 1, so an already reported request opens nothing.
                if (reportText.getText().toString().equals("举报>")) {
                    loadReportOptions();
                }
                break;

            // Show more reuses loadFollowList without touching reloadFromStart. That flag is false
            // after the first page, so the load appends rows after the last loaded fid.
            case R.id.delegation_details_tv:
                loadFollowList();
                break;

            case R.id.rlintent_qq_addImg_one:
                if (qqImageOne.getTag() != null) {
                    openImage(qqImageOne.getTag().toString());
                }


                break;
            case R.id.rlintent_qq_addImg_two:
                if (qqImageTwo.getTag() != null) {
                    openImage(qqImageTwo.getTag().toString());

                }
                break;
            case R.id.rlintent_qq_addImg_three:
                if (qqImageThree.getTag() != null) {
                    openImage(qqImageThree.getTag().toString());

                }
                break;

            case R.id.rlintent_wexin_addImg_one:
                if (weixinImageOne.getTag() != null) {
                    openImage(weixinImageOne.getTag().toString());

                }
                break;
            case R.id.rlintent_wexin_addImg_two:
                if (weixinImageTwo.getTag() != null) {
                    openImage(weixinImageTwo.getTag().toString());

                }
                break;
            case R.id.rlintent_wexin_addImg_three:
                if (weixinImageThree.getTag() != null) {
                    openImage(weixinImageThree.getTag().toString());

                }
                break;
            case R.id.rlintent_message_addImg:
                if (messageImage.getTag() != null) {
                    openImage(messageImage.getTag().toString());

                }
                break;
        }
    }

    /**
     * Fetches the report options and shows them as a menu with the free-text option appended.
     * Example: three tips give a four-entry array with "其他情况" at index 3. A failed request, a
     * non-1 ret or an empty list only hides the loading indicator and shows no menu.
     */
    private void loadReportOptions() {
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.feedConfigUrl, new BaseParam(), WtyxSetStateResult.class, null,
                new Response.Listener<WtyxSetStateResult>() {
                    @Override
                    public void onResponse(WtyxSetStateResult response) {
                        dismissLoading();
                        if (response.getRet() == 1 && response.getBody() != null && response.getBody().size() > 0) {
                            feedbackItems = new String[response.getBody().size() + 1];
                            for (int i = 0; i < response.getBody().size(); i++) {
                                feedbackItems[i] = response.getBody().get(i).getTips();
                            }
                            // the last entry opens the free-text feedback screen
                            feedbackItems[feedbackItems.length - 1] = "其他情况";

                            ShowToUpPermissonMenu.createBuilder(DelegationDetailsActivity.this, getSupportFragmentManager())
                                    .setTitle("选择你要进行的操作")
                                    .setMenuItems(feedbackItems)
                                    .setMenuListener(feedbackMenuListener)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Opens the browse screen on a one-url list at index 0. The cast holds because imageUrls is
     * created as an ArrayList.
     */
    private void openImage(String imgUrl) {
        imageUrls.clear();
        imageUrls.add(imgUrl);
        Intent intent = new Intent(getApplicationContext(), ImagesBrowseActivity.class);
        intent.putExtra("index", 0);
        intent.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
        startActivity(intent);
    }

    /**
     * Returns the shared detailParam with the current wtid set; no new object is built per load.
     */
    public DelegationDetailsParam buildDetailParam() {
        detailParam.setWtyxid(wtid);
        return detailParam;
    }

    /**
     * Builds the follow-up page request and, as a side effect, empties the list when starting
     * over. Starting over asks for page 1 with three rows. Otherwise page and size are 0, and the
     * fid of the last loaded row marks where to continue.
     */
    public DelegationDetailsListParam buildFollowParam() {
        followListParam = new DelegationDetailsListParam();
        followListParam.setWtyxid(wtid);

        if (reloadFromStart) {
            followList_data.clear();
            followAdapter.notifyDataSetChanged();

            followListParam.setPage(1);
            followListParam.setPagesize(3);

        } else {
            followListParam.setPage(0);
            followListParam.setPagesize(0);
            // Relies on the list holding rows whenever reloadFromStart is false. That holds
            // because the flag turns false only right after a non-empty page is appended, and the
            // list is emptied only while the flag is true.
            followListParam.setFid(followList_data.get(followList_data.size() - 1).getFid());
        }

        return followListParam;
    }

    /**
     * Request code 1, used by onItemClick, matches none of these branches, so returning from a
     * follow-up detail changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_REFRESH && resultCode == RESULT_OK) {
            reloadFromStart = true;
            reload();
        } else if (requestCode == REQ_TRANSFER && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            reloadFromStart = true;
            reload();
        } else if (requestCode == REQ_APPROVAL && resultCode == RESULT_OK) {
            reloadFromStart = true;
            reload();
        } else if (requestCode == REQ_FOLLOW && resultCode == RESULT_OK) {
            reloadFromStart = true;
            reload();
        } else if (requestCode == REQ_DELETE && resultCode == RESULT_OK) {
            // Deleting posts a JumpEvent before finishing, as the suspend, cancel-suspend,
            // cooperation and delete requests sent from this screen do on success.
            EventBus.getInstance().post(new Events.JumpEvent());
            finish();
        }

    }

    /**
     * Opens the tapped follow-up row by its fid, with source "2". The position indexes
     * followList_data, the list behind followAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(this, "296");
        Intent intent = new Intent(this, FollowDetailsActivity.class);
        intent.putExtra("source", "2");
        intent.putExtra("fid", followList_data.get(position).getFid());
        startActivityForResult(intent, 1);

    }

    /**
     * Fetches the suspend reasons using suspendParam, whose state the caller has just set to "1".
     * It then shows them in a picker whose choice goes to suspendListener. A failure, a non-1 ret
     * or an empty list only hides the loading indicator.
     */
    private void loadSuspendReasons() {
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.wtyxStateConfigUrl, suspendParam, WtyxSetStateResult.class, null,
                new Response.Listener<WtyxSetStateResult>() {
                    @Override
                    public void onResponse(WtyxSetStateResult response) {

                        dismissLoading();
                        if (response.getRet() == 1 && response.getBody() != null && response.getBody().size() > 0) {
                            suspendReasons = new String[response.getBody().size()];
                            for (int i = 0; i < response.getBody().size(); i++) {
                                suspendReasons[i] = response.getBody().get(i).getTips();
                            }

                            CommonShowToUp.createBuilder(DelegationDetailsActivity.this, getSupportFragmentManager())
                                    .setTitle("请选择暂缓原因")
                                    .setItems(suspendReasons, "请选择暂缓原因")
                                    .setCallback(suspendListener)
                                    .show();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Stop flag for the long-press repeat threads. Each loop checks it before every step, the
     * release handlers set it, and each start clears it.
     */
    private boolean repeatStopped = false;
    /**
     * A field rather than a local, so the repeat threads and their handler can reach the edit
     * text. Each opening of the dialog replaces it with the new dialog's view.
     */
    EditText commissionEdit;
    /**
     * Builds a full-screen dialog for entering the commission rate, with tap and long-press
     * stepping buttons and range checks on submit. A tap on the surrounding layout, or on cancel,
     * dismisses it. Submit sends the cooperation request only for a rate from MIN_RATE to
     * MAX_RATE.
     */
    private void showCommissionDialog() {
        View view = getLayoutInflater().inflate(R.layout.delegation_comm_dialog, null);
        final ImageView subtractView = (ImageView) view.findViewById(R.id.delegation_comm_subtract);
        final ImageView plusView = (ImageView) view.findViewById(R.id.delegation_comm_plus);
        commissionEdit = (EditText) view.findViewById(R.id.delegation_comm_edit);
        commissionEdit.clearFocus();

        TextView submitView = (TextView) view.findViewById(R.id.delegation_comm_submit);
        TextView cancelView = (TextView) view.findViewById(R.id.delegation_comm_cancel);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.delegation_comm_layout);
        LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.delegation_comm_linear);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        // Consuming every touch on the content panel keeps taps inside it from counting as taps on
        // the surrounding layout, whose click dismisses the dialog.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(DelegationDetailsActivity.this);
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(DelegationDetailsActivity.this);

                WtnewCooperationParam param = new WtnewCooperationParam();
                // Out-of-range input is corrected in the field and nothing is sent; the user must
                // submit again. Example: 90 becomes "85" and 5 becomes "10", each with the range
                // toast.
                commissionRate = NumberParser.parseInt(commissionEdit.getText().toString());

                if (commissionRate < MIN_RATE) {
                    commissionEdit.setText(MIN_RATE_TEXT);
                    Toast.makeText(DelegationDetailsActivity.this, "范围：10%-85%", Toast.LENGTH_SHORT).show();

                } else if (commissionRate > MAX_RATE) {
                    commissionEdit.setText(MAX_RATE_TEXT);
                    Toast.makeText(DelegationDetailsActivity.this, "范围：10%-85%", Toast.LENGTH_SHORT).show();

                } else {
                    param.setCommissionrate(commissionRate + "");

                    param.setWtid(wtid);
                    showLoading(false);
                    ApiRequest request = new ApiRequest<>(ApiUrls.wtNewCooperationUrl, param, ReleaseOperationResult.class, null,
                            new Response.Listener<ReleaseOperationResult>() {
                                @Override
                                public void onResponse(ReleaseOperationResult response) {
                                    dismissLoading();
                                    // On success the score event is posted only when score text
                                    // came back. The menu also loses the start-cooperation entry,
                                    // so it cannot be picked twice before the next detail load.
                                    if (response.getRet() == 1) {
                                        scoreInfo = response.getGetscoreinfo();
                                        if (!TextUtils.isEmpty(scoreInfo)) {
                                            postScoreEvent();
                                        }
                                        menuOptions.remove("发起合作");
                                        // cooperationPending plus a restarted follow-up load puts
                                        // the banner on screen once that load returns rows, using
                                        // the rate submitted here.
                                        cooperationPending = true;
                                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                            MessageUtils.logErrorWithTag(TAG, "Cannot instantiate outside UI thread.");
                                        }
                                        reloadFromStart = true;
                                        loadFollowList();
                                        dialog.dismiss();
                                        // The score dialog is shown whether or not score text came
                                        // back. A non-1 ret keeps the commission dialog open with
                                        // the server message, while a network error closes it.
                                        ScoreDialog.create(DelegationDetailsActivity.this, scoreInfo, response.getMsg()).show();
                                    } else {
                                        Toast.makeText(DelegationDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoading();
                            dialog.dismiss();
                            MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        }
                    });
                    request.setTag(TAG);
                    RequestManager.getInstance().addToRequestQueue(request);

                }

            }
        }));

        // Keeps the cursor at the end and greys the button that has reached its bound. Example: 10
        // greys minus, 85 greys plus, and 50 leaves both active. Values the handler writes during
        // a long press pass through here too, so the icons follow the repeat. Empty text changes
        // nothing.
        commissionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    commissionEdit.setSelection(s.length());

                    int number = NumberParser.parseInt(s.toString());

                    if (number <= MIN_RATE) {
                        subtractView.setImageResource(R.mipmap.subtract_gray);
                        plusView.setImageResource(R.mipmap.add_yellow);
                    } else if (number >= MAX_RATE) {
                        subtractView.setImageResource(R.mipmap.subtract_yellow);
                        plusView.setImageResource(R.mipmap.add_gray);

                    } else {
                        subtractView.setImageResource(R.mipmap.subtract_yellow);
                        plusView.setImageResource(R.mipmap.add_yellow);
                    }


                }

            }
        });

        // A tap lowers the value by one only while it is above MIN_RATE, so tapping never takes it
        // below 10. Plus, below, mirrors this at MAX_RATE.
        subtractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = NumberParser.parseInt(commissionEdit.getText().toString());
                if (number > MIN_RATE) {
                    number -= 1;

                    commissionEdit.setText(number + "");


                }


            }
        });
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int number = NumberParser.parseInt(commissionEdit.getText().toString());
                if (number < MAX_RATE) {
                    number += 1;

                    commissionEdit.setText(number + "");

                }
            }
        });

        // A long press starts a repeat thread that keeps stepping until it reaches the bound or
        // the release handler below stops it.
        plusView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startIncrement();
                return false;
            }
        });
        subtractView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startDecrement();
                return false;
            }
        });

        // releasing the button stops the repeat thread started by the long click
        plusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MessageUtils.logError("test:plus key status: " + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {


                    if (repeatThread != null) {
                        MessageUtils.logError("test:plus interrupt ");
                        // Interrupting wakes the thread from its sleep, but the loop catches that
                        // and carries on. The repeatStopped flag set next is what ends the loop at
                        // its next check.
                        repeatThread.interrupt();
                        repeatStopped = true;
                    }
                }
                // Returning false passes the event on to the view's own handling, which the tap
                // and long-click listeners above depend on.
                return false;
            }
        });
        subtractView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    if (repeatThread != null) {
                        MessageUtils.logError("test:sub interrupt ");
                        repeatThread.interrupt();
                        repeatStopped = true;
                    }
                }
                return false;
            }
        });


        // Outside taps are not left to the dialog itself; the surrounding layout's click listener
        // does the dismissing. The window is stretched to the display's full pixel width and
        // height, so that layout fills the screen.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight=dm.heightPixels;
        dialog.getWindow().setLayout(screenWidth, screenHeight);
    }

    /**
     * Posts a ScoreEvent flagged true to registered receivers. It is called only when the
     * cooperation response carried score text.
     */
    private void postScoreEvent() {
        Events.ScoreEvent mapEvent = new Events.ScoreEvent(true);
        EventBus.getInstance().post(mapEvent);
    }

    /**
     * Bounds for the commission rate in percent. The text versions are written into the field when
     * input is out of range, so they must match these numbers, as must the range text in the
     * submit toast.
     */
    private final int MAX_RATE = 85;
    private final int MIN_RATE = 10;

    private final String MAX_RATE_TEXT = "85";
    private final String MIN_RATE_TEXT = "10";
    /**
     * Replaced by startIncrement and startDecrement, which run from the long-click listeners, on
     * the main thread. A Handler created there delivers to the main looper, which is the thread
     * allowed to change the edit text.
     */
    Handler textHandler = null;
    Thread repeatThread = null;

    /**
     * Holds the edit text weakly, so a message still queued after the dialog is gone does not keep
     * its view alive. Message what 1 carries the new text as a String.
     */
    class EditTextHandler extends Handler {
        WeakReference<EditText> editRef;
        EditTextHandler(EditText view) {
            editRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            EditText edit = editRef.get();
            if (edit != null && msg != null) {

                switch (msg.what) {
                    case 1:
                        MessageUtils.logError("test:thread: "+msg.obj);
                        edit.setText((String) msg.obj);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts a background thread that raises the value by one every 60 ms and hands each new value
     * to textHandler, which writes it on the main thread. Example: starting at 80 it sends 81 to
     * 85, five messages over about 300 ms, then stops at MAX_RATE. A release stops it earlier
     * through repeatStopped.
     */
    private void startIncrement() {
        repeatStopped = false;
        textHandler = null;
        repeatThread = null;
        textHandler = new EditTextHandler(commissionEdit);
        repeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                    // The start value is read once; later steps count from the local number, not
                    // from the field.
                    int number = NumberParser.parseInt(commissionEdit.getText().toString());
                    MessageUtils.logError("test:num: "+number);
                    while (number < MAX_RATE) {
                        if (repeatStopped) {
                            MessageUtils.logError("test:break: "+number);
                            break;
                        }
                        number++;
                        MessageUtils.logError("test:plus: "+number);

                        Message msg = Message.obtain();
                        msg.obj = number + "";
                        msg.what = 1;
                        textHandler.sendMessage(msg);

                        try {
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
     * Mirror of startIncrement, stepping down to MIN_RATE. Example: from 12 it sends 11 and 10,
     * then stops.
     */
    private void startDecrement() {
        repeatStopped = false;
        textHandler = null;
        repeatThread = null;
        textHandler = new EditTextHandler(commissionEdit);
        repeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                    int number = NumberParser.parseInt(commissionEdit.getText().toString());
                    MessageUtils.logError("test:num: "+number);
                    while (number > MIN_RATE) {
                        if (repeatStopped) {
                            break;
                        }
                        number--;
                        MessageUtils.logError("test:sub: "+number);
                        Message msg = Message.obtain();
                        msg.obj = number + "";
                        msg.what = 1;
                        textHandler.sendMessage(msg);

                        try {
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
     * Unregisters both events and cancels every request tagged with TAG, so their callbacks are
     * not delivered to the destroyed screen. It also drops messages still queued for the
     * commission field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this, Events.HouseEvent.class);
        EventBus.getInstance().unregister(this, Events.PageEvent.class);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        if (textHandler != null) {
            textHandler.removeCallbacksAndMessages(null);
            textHandler = null;
        }
    }


    /**
     * Either event restarts the detail and follow-up loads from the first page.
     */
    public void onEvent(Events.HouseEvent event) {
        reloadFromStart = true;
        reload();
    }
    public void onEvent(Events.PageEvent event) {
        reloadFromStart = true;
        reload();
    }


    /**
     * Asks for confirmation, then sends the cooperation setting request for wtid. On ret 1 it
     * toasts, posts a JumpEvent and finishes. Any other ret shows the server message, and a
     * network error is only logged.
     */
    public void showCooperationDialog() {
        View view = getLayoutInflater().inflate(R.layout.cooperation_dialog_layout, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        cancel.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        ok.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //发布合作接口
                ReleaseCooperationParam param = new ReleaseCooperationParam();
                param.setWtyxid(wtid);
                showLoading(true);
                ApiRequest request = new ApiRequest<>(ApiUrls.cooperationSettingUrl,
                        param, BaseResult.class, null,
                        new Response.Listener<BaseResult>() {
                            @Override
                            public void onResponse(BaseResult response) {
                                dismissLoading();
                                if (response.getRet() == 1) {
                                    Toast.makeText(DelegationDetailsActivity.this, "发布合作成功", Toast.LENGTH_SHORT)
                                            .show();

                                    EventBus.getInstance().post(new Events.JumpEvent());

                                    finish();
                                } else {
                                    Toast.makeText(DelegationDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
                request.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        }));

        dialog.setContentView(view);
        dialog.show();

        int screenWidth = ViewUtil.getScreenMetrics(this).widthPixels;
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is 85% of the screen width and wraps its height; para only supplies the
        // WRAP_CONTENT value. Example: a 1080-pixel screen gives (int)(1080 * 0.85) = 918 pixels.
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), para.height);
    }

    /**
     * Asks for confirmation, then sends the invalidation request with the stored uid and wtid. On
     * ret 1 it toasts, posts a JumpEvent and finishes; other rets show the server message.
     */
    public void showDeleteDialog() {
        View view = getLayoutInflater().inflate(R.layout.delete_dialog_layout, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        cancel.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        ok.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                final UnusedDelegationParam param = new UnusedDelegationParam();
                param.setUid(PreferUserUtils.getInstance(DelegationDetailsActivity.this).getUid());
                param.setWtyxid(wtid);
                showLoading(true);
                ApiRequest request = new ApiRequest<>(ApiUrls.wtyxSetInvalidUrl,
                        param, BaseResult.class, null,
                        new Response.Listener<BaseResult>() {
                            @Override
                            public void onResponse(BaseResult response) {
                                dismissLoading();
                                if (response.getRet() == 1) {

                                    Toast.makeText(DelegationDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT)
                                            .show();

                                    EventBus.getInstance().post(new Events.JumpEvent());

                                    finish();
                                } else {
                                    Toast.makeText(DelegationDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                    }
                });
                request.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        }));

        dialog.setContentView(view);
        dialog.show();

        int screenWidth = ViewUtil.getScreenMetrics(this).widthPixels;
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sized like the cooperation dialog: 85% of the screen width, with the height wrapped.
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), para.height);
    }

    /**
     * Labels offered by the right button, in display order. operationMenuListener dispatches on
     * the label text, so a label does something only when a case there carries the same text.
     */
    private ArrayList<String> menuOptions = new ArrayList<>();

    /**
     * Handles a choice from the report menu. The last position opens the free-text feedback screen
     * with report_type 1 and the request id. Any other position submits that tip's text with city,
     * device and version details. Success shows a notice dialog and restarts the loads, so
     * fillDetail redraws the report link from the new is_feed value.
     */
    ShowToUpPermissonMenu.MenuListener feedbackMenuListener = new ShowToUpPermissonMenu.MenuListener() {
        @Override
        public void onToggle(ShowToUpPermissonMenu permissionMenu, boolean isShowing) {
        }

        @Override
        public void onItemSelected(ShowToUpPermissonMenu permissionMenu, int position, String title) {

            // Compared against the array from the latest loadReportOptions call, the same array
            // the menu was built from.
            if (position == feedbackItems.length - 1) {
                Intent intent = new Intent(DelegationDetailsActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("report_type", 1);
                intent.putExtra("cid", wtid);
                DelegationDetailsActivity.this.startActivity(intent);
            } else {
                PutFeedBackParam param = new PutFeedBackParam();
                param.cityid = SessionPositionInfo.getInstance().getCityid();
                param.fdtype = "2";
                param.cid = wtid;
                param.coneten = feedbackItems[position];
                param.devicetype = KeyboardUtils.getDeviceType();
                param.version = KeyboardUtils.getSystemVersion();
                param.appversion = KeyboardUtils.getVersionName(DelegationDetailsActivity.this);

                showLoading(true);
                ApiRequest request = new ApiRequest<>(ApiUrls.feedContentSetAltUrl,
                        param, BaseResult.class, null,
                        new Response.Listener<BaseResult>() {
                            @Override
                            public void onResponse(BaseResult response) {
                                dismissLoading();
                                if (response.getRet() == 1) {

                                    final Dialog dialog = new Dialog(context, R.style.MyDialog);
                                    View cancleOrderView = LayoutInflater.from(context).inflate(R.layout.dialog_report_layout, null);
                                    Button iKnow = (Button) cancleOrderView.findViewById(R.id.dialog_sxkj_btn);
                                    iKnow.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }));

                                    dialog.setContentView(cancleOrderView);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    DisplayMetrics d = ViewUtil.getScreenMetrics(context);
                                    int screenWidth = d.widthPixels;
                                    dialog.getWindow().setLayout((int) (screenWidth * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);

                                    reloadFromStart = true;
                                    reload();

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                    }
                });
                request.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        }
    };

    /**
     * Dispatches on the label rather than the position, because the entries and their order change
     * with the request state.
     */
    ShowToUpPermissonMenu.MenuListener operationMenuListener = new ShowToUpPermissonMenu.MenuListener() {
        @Override
        public void onToggle(ShowToUpPermissonMenu permissionMenu, boolean isShowing) {
        }

        @Override
        public void onItemSelected(ShowToUpPermissonMenu permissionMenu, int position, String title) {
            switch (title) {
                case "转给他人":
                    Intent intent = new Intent(DelegationDetailsActivity.this, ToOthersActivity.class);
                    intent.putExtra("wtid", wtid);
                    // 0x101 is the value of REQ_TRANSFER, so a successful transfer finishes this
                    // screen in onActivityResult.
                    startActivityForResult(intent, 0x101);
                    break;
                case "编辑私客":
                    MobclickAgent.onEvent(DelegationDetailsActivity.this, "297");

                    Intent intent3 = new Intent(DelegationDetailsActivity.this, EditDelegationActivity.class);
                    intent3.putExtra("wtid", wtid);

                    // REQ_EDIT and, below, REQ_APPROVAL both reload on return. Approval opens the
                    // same edit screen with is_project_approval set.
                    startActivityForResult(intent3, REQ_EDIT);
                    break;
                case "删除":
                    Intent intent6 = new Intent(DelegationDetailsActivity.this, UnusedDelegationActivity.class);
                    intent6.putExtra("wtid", wtid);
                    startActivityForResult(intent6, REQ_DELETE);

                    break;
                case "申请立项":
                    MobclickAgent.onEvent(DelegationDetailsActivity.this, "298");

                    Intent intent4 = new Intent(DelegationDetailsActivity.this, EditDelegationActivity.class);
                    intent4.putExtra("is_project_approval", true);
                    intent4.putExtra("wtid", wtid);

                    startActivityForResult(intent4, REQ_APPROVAL);
                    break;
                case "录入跟进":

                    MobclickAgent.onEvent(DelegationDetailsActivity.this, "300");

                    Intent intent5 = new Intent(DelegationDetailsActivity.this, EnteringFollowActivity.class);
                    // Entering a follow-up and adding a viewing share REQ_FOLLOW, so returning OK
                    // from either reloads the screen.
                    intent5.putExtra("iswt", 0);
                    intent5.putExtra("object", "3");
                    intent5.putExtra("objectid", wtid);
                    startActivityForResult(intent5, REQ_FOLLOW);
                    break;
                case "添加带看":

                    MobclickAgent.onEvent(DelegationDetailsActivity.this, "299");

                    Intent intent2 = new Intent(DelegationDetailsActivity.this, EnteringSpaceActivity.class);
                    intent2.putExtra("iswt", 0);
                    intent2.putExtra("object", "3");
                    intent2.putExtra("objectid", wtid);
                    intent2.putExtra("yxtype", NumberParser.parseInt(detailBody.getYxtype()));
                    intent2.putExtra("typeid", NumberParser.parseInt(detailBody.getTypeid()));
                    // The first contact's name is passed when the contact list has an entry.
                    if (!detailBody.getLinkManList().isEmpty()) {
                        intent2.putExtra("truename", detailBody.getLinkManList().get(0).getTruename());
                    }
                    intent2.putExtra("isDelegationListenr", false);
                    intent2.putExtra("enteringType", 2);

                    startActivityForResult(intent2, REQ_FOLLOW);
                    break;
                case "发布合作":
                    showCooperationDialog();
                    break;
                case "制作楼书":
                    MobclickAgent.onEvent(DelegationDetailsActivity.this, "302");

                    Intent intent7 = new Intent(DelegationDetailsActivity.this, ReleaseBrochureActivity.class);
                    intent7.putExtra("wtid", wtid);
                    startActivity(intent7);
                    break;
                case "发起合作":
                    MobclickAgent.onEvent(DelegationDetailsActivity.this, "301");
                    showCommissionDialog();
                    break;

                case "需求暂缓":
                    // Only the state is set now. The wtyxid and the chosen reason are added in
                    // suspendListener after the user picks one.
                    suspendParam.setState("1");
                    loadSuspendReasons();
                    break;
                case "取消暂缓":
                    // Sends the shared suspendParam after setting its wtyxid.
                    suspendParam.setWtyxid(wtid);
                    showLoading(true);
                    ApiRequest request = new ApiRequest<>(ApiUrls.setCancelPauseUrl, suspendParam, BaseResult.class,
                            null, new Response.Listener<BaseResult>() {
                        @Override
                        public void onResponse(BaseResult response) {
                            dismissLoading();
                            // On ret 1 the screen restarts its loads, posts a JumpEvent and
                            // toasts; any other ret only hides the loading indicator.
                            if (response.getRet() == 1) {
                                reloadFromStart = true;
                                reload();
                                EventBus.getInstance().post(new Events.JumpEvent());
                                Toast.makeText(DelegationDetailsActivity.this, "已取消需求暂缓", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoading();
                        }
                    });
                    request.setTag(TAG);
                    RequestManager.getInstance().addToRequestQueue(request);
                    break;
            }
        }
    };

    /**
     * Shared by the reason lookup, the suspend request and the cancel request. The menu and the
     * picker set its fields step by step before each send.
     */
    private WtyxSetStateParam suspendParam = new WtyxSetStateParam();

    /**
     * Receives the picked suspend reason. It fills wtyxid and the reason text from
     * suspendReasons[position], then sends the state change. On ret 1 it restarts the loads, posts
     * a JumpEvent and toasts.
     */
    private CommonShowToUp.Callback2 suspendListener = new CommonShowToUp.Callback2() {

        @Override
        public void onToggle(CommonShowToUp commonShowToUp, boolean isShowing) {
        }

        @Override
        public void onItemSelected(int position) {
            showLoading(true);
            suspendParam.setWtyxid(wtid).setReason(suspendReasons[position]);
            ApiRequest request = new ApiRequest<>(ApiUrls.wtyxSetStateUrl, suspendParam, BaseResult.class,
                    null, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(BaseResult response) {
                    dismissLoading();
                    if (response.getRet() == 1) {
                        reloadFromStart = true;
                        reload();
                        EventBus.getInstance().post(new Events.JumpEvent());
                        Toast.makeText(DelegationDetailsActivity.this, "需求已暂缓", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                }
            });
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    };
}
