/*
 * Shows one intent, identified by the "tid" extra, together with the agent who published it, and
 * lets the user follow that agent, offer a listing or close the intent. Control runs as a chain of
 * requests: onCreate calls loadDetail, whose response goes to fillDetail; fillDetail renders the
 * views and then calls loadTbStatus; that response may start loadBidList and then sets the bottom
 * bar through updateBidVisibility. fillDetail must run before updateBidVisibility, because it sets
 * agentBid and the bid status that updateBidVisibility reads. Fields such as page, houseItems and
 * totalCount hold the paging state, and attentionStatus and isIntentClosed hold what the clicks
 * act on. Returning RESULT_OK from ChoiceBidActivity, or a SubmitEvent, reloads the whole chain,
 * and every request is tagged with TAG so onDestroy can cancel it.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseListAdapter3;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.BidsListParam;
import com.cytarex.bspace.http.param.CloseIntentParam;
import com.cytarex.bspace.http.param.FoucsAddParam;
import com.cytarex.bspace.http.param.IntentDetailParam;
import com.cytarex.bspace.http.param.TbStatusParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FoucsAddResult;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.IntentDetailResult;
import com.cytarex.bspace.http.result.MytbstatusResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.NoScrollListview;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 意向详情
 */
public class IntentDetailsActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "IntentDetailsActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.hezuo_detail_bianhao)
    private TextView numberText;
    @InjectView(value = R.id.hezuo_detail_time)
    private TextView timeText;
    @InjectView(value = R.id.hezuo_detail_header)
    private CircleImageView headerImage;
    @InjectView(value = R.id.hezuo_detail_name)
    private TextView nameText;
    @InjectView(value = R.id.hezuo_detail_phone)
    private TextView phoneText;
    @InjectView(value = R.id.hezuo_detail_guanzhu)
    private TextView attentionText;
    @InjectView(value = R.id.hezuo_detail_fencheng)
    private TextView commissionText;
    @InjectView(value = R.id.hezuo_detail_typeid)
    private TextView typeText;
    @InjectView(value = R.id.hezuo_detail_area)
    private TextView areaText;
    @InjectView(value = R.id.hezuo_detail_area_unit)
    private TextView areaUnitText;
    @InjectView(value = R.id.hezuo_no_more)
    private TextView noMoreText;
    @InjectView(value = R.id.hezuo_detail_price)
    private TextView priceText;
    @InjectView(value = R.id.hezuo_detail_priceunit)
    private TextView priceUnitText;
    @InjectView(value = R.id.hezuo_detail_company)
    private TextView companyText;
    @InjectView(value = R.id.hezuo_detail_ruzhu_time)
    private TextView ruzhuTimeText;
    @InjectView(value = R.id.hezuo_detail_yxarea)
    private TextView yxAreaText;
    @InjectView(value = R.id.hezuo_detail_qita)
    private TextView otherText;
    @InjectView(value = R.id.hezuo_detail_weituo)
    private LinearLayout entrustLayout;
    @InjectView(value = R.id.hezuo_detail_mytender)
    private LinearLayout myTenderLayout;
    @InjectView(value = R.id.hezuo_detail_mytender_list)
    private NoScrollListview myTenderList;
    @InjectView(value = R.id.acitivity_ntentdetails_bottomBtn_ll)
    private LinearLayout bottomBtnLayout;
    @InjectView(value = R.id.acitivity_ntentdetails_bsnum_tv)
    private TextView bidNumText;
    @InjectView(value = R.id.acitivity_ntentdetails_toBid_tv)
    private TextView toBidText;
    @InjectView(value = R.id.load_more_tv)
    private TextView loadMoreText;
    @InjectView(value = R.id.load_more_layout)
    private LinearLayout loadMoreLayout;

    /**
     * Set only by a successful detail response, and read later by onClick to find the agent id for
     * the header and name clicks.
     */
    private IntentDetailResult.IntentItemAll intentItemAll;
    private HouseListResult houseListResult;
    /**
     * Bid status set by loadTbStatus just before updateBidVisibility reads its total bid count.
     */
    private MytbstatusResult.Mytbstatus mytbstatus;
    /**
     * uid is empty when no user is logged in; tid comes from the launch extra; typeId is copied
     * from the detail and passed on to ChoiceBidActivity.
     */
    private String uid = "", tid = "", typeId = "";
    /**
     * toggleAttention sends the opposite of this value, and both the detail response and the
     * follow response overwrite it.
     */
    private String attentionStatus = "2";    // 关注状态 "2" 未关注    "1" 已关注
    /**
     * One-based page of the bid list; loadDetail resets it to 1, load-more adds one, and a failed
     * page request takes one back.
     */
    private int page = 1;
    /**
     * Same list object the adapter shows, so items added here appear after notifyDataSetChanged;
     * pages are appended in order.
     */
    private ArrayList<HouseListResult.HouseListItem> houseItems = new ArrayList<>();
    /**
     * Replaced by a new adapter whenever page 1 of the bid list arrives.
     */
    private HouseListAdapter3 adapter = new HouseListAdapter3(IntentDetailsActivity.this, houseItems);
    /**
     * Total item count reported by the server; updateLoadMoreVisibility compares it with
     * houseItems.size().
     */
    private int totalCount = 0;
    /**
     * Decides whether the bottom button calls closeIntent or opens ChoiceBidActivity.
     */
    private boolean isIntentClosed = false;// 意向是否关闭
    /**
     * Agent id from the detail, empty until an agent is received; compared with uid to hide the
     * bottom bar on the agent's own intent.
     */
    private String agentBid = "";
    /**
     * onActivityResult reloads the detail only when this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CHOICE_BID = 1;// 选择投标页面的请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intentdetails);

        // Pairs with the unregister in onDestroy; while registered, each SubmitEvent reaches
        // onEvent and reloads the detail.
        EventBus.getDefault().register(this, Events.SubmitEvent.class);

        // 设置标题
        String title = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // An empty uid means no one is logged in; loadBidList and the bottom button both check for
        // this.
        uid = PreferUserUtils.getInstance(this).getUid();  // 获取当前登录用户 id

        tid = getIntent().getStringExtra("tid");  // 意向 id

        // With no tid the screen only shows a toast: no listeners are bound and no request is
        // sent. tid must be a decimal integer string, because every request runs Integer.parseInt
        // on it.
        if (TextUtils.isEmpty(tid)) {
            Toast.makeText(IntentDetailsActivity.this, "该id为空,无法获取当前合作详情", Toast.LENGTH_SHORT).show();
        } else {
            bindClickListeners();
            loadDetail(tid);    // 加载意向详情数据
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs so the analytics library can
        // measure the time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindClickListeners() {
        // Each DebouncedClickListener is built with this activity, so these clicks are dispatched
        // by view id in onClick below.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        loadMoreText.setOnClickListener(new DebouncedClickListener(this));
        toBidText.setOnClickListener(new DebouncedClickListener(this));

        // Starts with the field adapter; loadBidList swaps in a new adapter when page 1 arrives.
        myTenderList.setAdapter(adapter);
        myTenderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes houseItems, the list the adapter displays.
                HouseListResult.HouseListItem item = houseItems.get(i);
                Intent intent;
                // Listings with typeid "11" open OfficeBSpaceDetailActivity and all others open
                // SpaceDetailsActivity; both get the listing id and isruwei as strings.
                if ("11".equals(item.getTypeid())) {
                    intent = new Intent(IntentDetailsActivity.this, OfficeBSpaceDetailActivity.class);
                } else {
                    intent = new Intent(IntentDetailsActivity.this, SpaceDetailsActivity.class);
                }
                intent.putExtra("kjid", item.getId());
                intent.putExtra("isruwei", "" + item.getIsruwei());
                startActivity(intent);
            }
        });
        headerImage.setOnClickListener(new DebouncedClickListener(this));
        nameText.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 填充信息
     */
    private void fillDetail(IntentDetailResult.IntentItemAll intentItemAll) {
        // Called only with a non-null body. When yxinfo is null, nothing is rendered and only
        // loadTbStatus runs.
        final IntentDetailResult.IntentItem intentItem = intentItemAll.getYxinfo();// 意向详情
        final IntentDetailResult.AgentItem agent = intentItemAll.getBkinfo();       // 经纪人信息
        if (intentItem != null) {
            // 当前意向是否已经关闭 (2 关闭)
            if (intentItem.getStatus() == 2) {
                isIntentClosed = true;
                toBidText.setText("关闭此意向");
                toBidText.setBackgroundColor(ContextCompat.getColor(context, R.color.close_intent));
            } else {
                isIntentClosed = false;
                toBidText.setText("我有合适的房源");
                toBidText.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_color));
            }

            // 获取 typeId
            typeId = intentItem.getTypeid();

            // 委托编号
            numberText.setText("委托编号:" + intentItem.getWtid());

            // 时间
            Date curDate = new Date(Long.parseLong(intentItem.getSenddate()) * 1000);// 秒转换为毫秒
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String createDate = format.format(curDate);
            timeText.setText("发布于" + createDate);

            // 物业类型
            if (TextUtils.isEmpty(intentItem.getTypename())) {
                typeText.setText(getString(R.string.empty_data));
            } else {
                typeText.setText(intentItem.getTypename());
            }

            // 单位
            String priceUnit = "", areaUnit = "";// 价格 面积 单位
            // All three typeid branches compute the same units: zslx 1 gives a rent unit looked up
            // from maxpriceUnit, anything else gives the wanyuan_m string. Any other typeid leaves
            // both units as empty strings.
            if ("11".equals(intentItem.getTypeid())) {
                priceUnit = (1 == intentItem.getZslx()) ? ListingFormatter.getRentPriceUnit(intentItem.getMaxpriceUnit() + "") : getString(R.string.wanyuan_m);
                areaUnit = getString(R.string.unit_mi);
            } else if ("12".equals(intentItem.getTypeid())) {
                priceUnit = (1 == intentItem.getZslx()) ? ListingFormatter.getRentPriceUnit(intentItem.getMaxpriceUnit() + "") : getString(R.string.wanyuan_m);
                areaUnit = getString(R.string.unit_mi);
            } else if ("15".equals(intentItem.getTypeid())) {
                priceUnit = (1 == intentItem.getZslx()) ? ListingFormatter.getRentPriceUnit(intentItem.getMaxpriceUnit() + "") : getString(R.string.wanyuan_m);
                areaUnit = getString(R.string.unit_mi);
            }

            // 租金预算
            if (!TextUtils.isEmpty(intentItem.getMaxprice()) &&
                    !"0".equals(intentItem.getMaxprice()) &&
                    !"暂无".equals(priceUnit)) {
                // 预算不是暂无
                noMoreText.setVisibility(View.VISIBLE);
                priceText.setText(intentItem.getMaxprice());
                priceUnitText.setText(priceUnit);
            } else {
                // 预算为暂无情况
                priceUnitText.setText("暂无");
                // Hiding the number and its suffix leaves only "暂无" in the unit view.
                noMoreText.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
            }

            // 行业类型
            if (TextUtils.isEmpty(intentItem.getIndustryname())) {
                companyText.setText(getString(R.string.empty_data));
            } else {
                companyText.setText(intentItem.getIndustryname());
            }

            // 当前意向面积
            String mark = "-", area1Str, area2Str;
            // 只有一个面积 或 相等
            if ("0".equals(intentItem.getMaxarea()) || "0".equals(intentItem.getMinarea()) ||
                    intentItem.getMinarea().equals(intentItem.getMaxarea())) {
                mark = "";
            }
            // 最大面积为 0 或与最小面积相同
            if ("0".equals(intentItem.getMaxarea()) || intentItem.getMinarea().equals(intentItem.getMaxarea())) {
                area2Str = "";
            } else {
                area2Str = intentItem.getMaxarea();
            }
            // 最小面积为 0
            if ("0".equals(intentItem.getMinarea())) {
                area1Str = "";
            } else {
                area1Str = intentItem.getMinarea();
            }
            // 最大最小都为 0
            if ("0".equals(intentItem.getMaxarea()) && "0".equals(intentItem.getMinarea())) {
                area1Str = "0";
            }
            areaText.setText(area1Str + mark + area2Str);
            areaUnitText.setText(areaUnit);

            // 入住时间
            String leasePeriod = ListingFormatter.getMoveInTermName(intentItem.getYjrz());
            ruzhuTimeText.setText(leasePeriod);

            // 意向区域
            yxAreaText.setText(intentItem.getYxareaname());

            // 其他要求
            if (TextUtils.isEmpty(intentItem.getRequirements())) {
                otherText.setText(getString(R.string.no_data_now));
            } else {
                otherText.setText(intentItem.getRequirements());
            }

            //    佣金比例
            if (TextUtils.isEmpty(intentItem.getCommissionrate())) {
                // A missing commission rate is shown as "0".
                commissionText.setText("0");
            } else {
                commissionText.setText(intentItem.getCommissionrate());
            }

            //    是否委托
            if (Integer.parseInt(intentItem.getIfagreement()) == 1) {
                entrustLayout.setVisibility(View.VISIBLE);
            } else {
                entrustLayout.setVisibility(View.GONE);
            }

            // 经纪人信息
            if (agent != null) {
                agentBid = agent.getBid();

                // The avatar URL is built by KeyboardUtils.getImageUrl, cached on disk in all
                // forms, and replaced by the putong mipmap if loading fails.
                Glide.with(context)// 加载头像
                        .load(KeyboardUtils.getImageUrl(agent.getFace()))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.putong)
                        .into(headerImage);
                nameText.setText(agent.getTruename());
                // The listener captures this agent, so a tap dials the number from the latest
                // detail that set it.
                phoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        MobclickAgent.onEvent(context, "259");
                        callPhone("tel:" + agent.getMobile());
                    }
                });

                // NumberParser reads fstatus; only 1 counts as followed, and any other value is
                // shown as not followed.
                if (1 == NumberParser.parseInt(agent.getFstatus())) {
                    attentionStatus = "1";
                    attentionText.setText(getString(R.string.space_detail_attention_finish));
                    attentionText.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                    attentionText.setBackgroundResource(R.drawable.activity_spacedetails_tv_gray);
                } else {
                    attentionStatus = "2";
                    attentionText.setText(getString(R.string.space_detail_attention_me));
                    attentionText.setTextColor(ContextCompat.getColor(context, R.color.yellow_btn));
                    attentionText.setBackgroundResource(R.drawable.activity_shape_circle_yellow);
                }

                // 关注经纪人
                attentionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(context, "260");
                        toggleAttention(agent.getBid());
                    }
                });
            }
        }
        // Runs whether or not yxinfo was present. By now agentBid is set, which
        // updateBidVisibility needs when this request answers.
        loadTbStatus(tid);      // 加载投标状态
    }

    /**
     * 请求投标列表数据(我作为经纪人)
     */
    private void loadBidList() {
        // A logged-out user is sent to the login screen through the router, and no request is
        // made.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(this, R.string.please_register, Toast.LENGTH_SHORT).show();
            KjjBRouter.openLogin(context, "1");
        } else {
            // Asks for page `page` with 20 items, re-reading the uid from preferences.
            BidsListParam bidsListParam = new BidsListParam();
            bidsListParam.setUid(PreferUserUtils.getInstance(getApplicationContext()).getUid());
            bidsListParam.setPage(page);
            bidsListParam.setPagesize(20);
            bidsListParam.setTid(Integer.parseInt(tid));

            ApiRequest request = new ApiRequest<>(ApiUrls.myTbKjListUrl, bidsListParam,
                    HouseListResult.class, null,
                    new Response.Listener<HouseListResult>() {
                        @Override
                        public void onResponse(HouseListResult hlr) {
                            if (hlr != null && hlr.getRet() == 1) {
                                houseListResult = hlr;
                                // Zero pages shows only a toast and leaves the current list
                                // unchanged; an empty body also leaves the list and the load-more
                                // bar unchanged.
                                if (houseListResult.getPages() == 0) {
                                    Toast.makeText(IntentDetailsActivity.this, R.string.empty_data, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (houseListResult.getBody() != null && houseListResult.getBody().size() > 0) {
                                        // Page 1 replaces the list and later pages append to it.
                                        // For example, with count 45, page 1 leaves 20 < 45 so
                                        // load-more shows, and page 3 brings the size to 45 and
                                        // hides it.
                                        if (page == 1) {
                                            houseItems.clear();
                                        }
                                        totalCount = hlr.getCount();
                                        houseItems.addAll(houseListResult.getBody());
                                        if (page == 1) {
                                            adapter = new HouseListAdapter3(IntentDetailsActivity.this, houseItems);
                                            myTenderList.setAdapter(adapter);
                                        }
                                        adapter.notifyDataSetChanged();
                                        updateLoadMoreVisibility();
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Taking the page back lets the next load-more tap request the same failed
                    // page again; page 1 is never taken below 1.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(IntentDetailsActivity.this, "网络不给力哦~请重试~", Toast.LENGTH_SHORT).show();
                }
            });

            // The tag lets onDestroy cancel this request with the others.
            request.setTag(TAG);

            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * 投标状态
     */
    private void loadTbStatus(String tid) {
        TbStatusParam tbStatusParam = new TbStatusParam();
        tbStatusParam.setTid(Integer.parseInt(tid));
        ApiRequest request = new ApiRequest<>(ApiUrls.myTbStatusUrl, tbStatusParam,
                MytbstatusResult.class, null,
                new Response.Listener<MytbstatusResult>() {
                    @Override
                    public void onResponse(MytbstatusResult mytbstatusResult) {
                        if (mytbstatusResult != null && mytbstatusResult.getRet() == 1) {
                            if (mytbstatusResult.getBody() != null) {
                                // 是否显示投标列表  1 显示
                                mytbstatus = mytbstatusResult.getBody();
                                // iftb 1 shows the bid section and loads the list from the current
                                // page, which loadDetail has already reset to 1.
                                if (1 == mytbstatus.getIftb()) {
                                    myTenderLayout.setVisibility(View.VISIBLE);
                                    loadBidList();
                                } else {
                                    myTenderLayout.setVisibility(View.GONE);
                                }
                                // Must come after mytbstatus is assigned above, because
                                // updateBidVisibility reads its bid count.
                                updateBidVisibility();
                            } else {
                                // With no body, neither the bid section nor the bottom bar
                                // changes.
                                MessageUtils.logInfoWithTag(TAG, "跳转到意向详情页面 无 数据 ");
                            }
                        } else {
                            Toast.makeText(IntentDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(IntentDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 加载经纪人（意向）详情接口
     */
    public void loadDetail(String tid) {
        // Resetting the page here makes the bid list that follows reload from page 1 and clear the
        // old items. Called from onCreate, onActivityResult and onEvent.
        page = 1;
        // Both listeners call dismissLoading, so the loading indicator is closed on success and on
        // failure.
        showLoading(true);

        IntentDetailParam intentDetailParam = new IntentDetailParam();
        intentDetailParam.setTid(Integer.parseInt(tid));
        intentDetailParam.setShowbroker(1);

        ApiRequest request = new ApiRequest<>(ApiUrls.yxDetailUrl, intentDetailParam,
                IntentDetailResult.class, null,
                new Response.Listener<IntentDetailResult>() {
                    @Override
                    public void onResponse(IntentDetailResult idr) {
                        dismissLoading();
                        // A ret other than 1 shows the server message and hides the bottom bar,
                        // the same as an empty body or a network error.
                        if (idr.getRet() == 1) {
                            // 显示数据
                            if (idr.getBody() != null) {
                                intentItemAll = idr.getBody();
                                if (intentItemAll != null) {
                                    fillDetail(intentItemAll);
                                } else {
                                    MessageUtils.logInfoWithTag(TAG, "跳转到意向详情页面 无 数据 ");
                                    bottomBtnLayout.setVisibility(View.GONE);
                                }
                            } else {
                                MessageUtils.logInfoWithTag(TAG, "跳转到意向详情页面 无 数据 ");
                                bottomBtnLayout.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(IntentDetailsActivity.this, idr.getMsg(), Toast.LENGTH_SHORT).show();
                            bottomBtnLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // The snackbar is anchored to the back button.
                MessageUtils.showErrorSnackbar(backButton, getResources().getString(R.string.network_failed));
                bottomBtnLayout.setVisibility(View.GONE);
            }
        });

        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 关注经纪人
     */
    private void toggleAttention(String bid) {
        FoucsAddParam foucsAddParam = new FoucsAddParam();
        foucsAddParam.setFoucsbkid(bid);
        // Sends the opposite of the current state ("1" becomes "2" and "2" becomes "1"); any other
        // value leaves fstatus unset in the request.
        if (attentionStatus.equals("1")) {
            foucsAddParam.setFstatus("2");
        } else if (attentionStatus.equals("2")) {
            foucsAddParam.setFstatus("1");
        }
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.focusAddUrl, foucsAddParam,
                FoucsAddResult.class, null,
                new Response.Listener<FoucsAddResult>() {
                    @Override
                    public void onResponse(FoucsAddResult far) {
                        dismissLoading();
                        // The views follow the fstatus the server returns, not the value that was
                        // sent. A ret other than 1 changes nothing and shows no message.
                        if (far.getRet() == 1) {
                            if (1 == NumberParser.parseInt(far.getFstatus())) {
                                // 是否关注     1 已关注    2  未关注
                                attentionStatus = "1";
                                attentionText.setText(R.string.space_detail_attention_finish);
                                attentionText.setTextColor(ContextCompat.getColor(IntentDetailsActivity.this, R.color.black_light));
                                attentionText.setBackgroundResource(R.drawable.activity_spacedetails_tv_gray);
                            }
                            // 关注状态修改为 2
                            else if (NumberParser.parseInt(far.getFstatus()) == 2) {
                                attentionStatus = "2";
                                attentionText.setText(getString(R.string.space_detail_attention_me));
                                // The unfollowed style set here (white text, orange background)
                                // differs from the unfollowed style fillDetail uses.
                                attentionText.setTextColor(ContextCompat.getColor(context, R.color.white));
                                attentionText.setBackgroundResource(R.drawable.activity_shape_btn_orange);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(IntentDetailsActivity.this, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);

    }

    private void updateBidVisibility() {
        // The bottom bar is hidden when the logged-in user is the agent. Otherwise it shows the
        // total bid count, so alltbnum 3 gives "3人已投标".
        if (uid.equals(agentBid)) { //  自己发布自己投标隐藏
            bottomBtnLayout.setVisibility(View.GONE);
        } else {
            bottomBtnLayout.setVisibility(View.VISIBLE);
            bidNumText.setText(mytbstatus.getAlltbnum() + "人已投标");
        }
    }

    private void closeIntent() {
        CloseIntentParam param = new CloseIntentParam();
        // Sends the intent id and the broker id, both read at call time.
        param.setTzyxid(Integer.parseInt(tid));
        param.setBrokerid(PreferUserUtils.getInstance(getApplicationContext()).getUid());

        ApiRequest request = new ApiRequest<>(
                ApiUrls.closeMyTbYxUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (baseResult != null && baseResult.getRet() == 1) {
                            // RESULT_OK tells the calling screen that the intent was closed, and
                            // finish then leaves this screen.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A null result shows nothing; any other failure shows the server
                            // message.
                            if (baseResult != null)
                                Toast.makeText(IntentDetailsActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(IntentDetailsActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 更新加载更多的显示
     */
    private void updateLoadMoreVisibility() {
        // Load-more is hidden once the loaded item count reaches the server total, and also when
        // the total is 0.
        if (houseItems.size() >= totalCount) {
            loadMoreLayout.setVisibility(View.GONE);
        } else {
            loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.common_back_btn_iv:  // 返回
                finish();
                break;
            case R.id.load_more_tv: // 加载更多
                // The page goes up before the request is sent; the error listener in loadBidList
                // takes it back if the request fails.
                page++;
                loadBidList();
                break;
            case R.id.hezuo_detail_header: // 经纪人头像,名称
            case R.id.hezuo_detail_name:
                MobclickAgent.onEvent(context, "258");
                intent = new Intent(IntentDetailsActivity.this, BrokerDetailActivity.class);
                // Uses the agent from the last loaded detail, not the value cached in agentBid.
                intent.putExtra("agentId", intentItemAll.getBkinfo().getBid());
                startActivity(intent);
                break;
            case R.id.acitivity_ntentdetails_toBid_tv:// 我有合适的房源(关闭此意向)
                MobclickAgent.onEvent(context, "261");
                // The uid is read again because the user may have logged in through the router
                // prompt since onCreate.
                uid = PreferUserUtils.getInstance(this).getUid();
                if (TextUtils.isEmpty(uid)) {  // 判断是否已经登录
                    Toast.makeText(IntentDetailsActivity.this, R.string.please_register, Toast.LENGTH_SHORT).show();
                    KjjBRouter.openLogin(context, "1");
                } else {
                    // A closed intent is closed for the user directly. Otherwise ChoiceBidActivity
                    // is opened for a result with tid and typeId, and onActivityResult reloads the
                    // detail on RESULT_OK.
                    if (isIntentClosed) {
                        closeIntent();
                    } else {
                        intent = new Intent(IntentDetailsActivity.this, ChoiceBidActivity.class);
                        intent.putExtra("tid", tid);
                        intent.putExtra("typeid", typeId);
                        startActivityForResult(intent, REQUEST_CHOICE_BID);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled result leave the screen as it is.
        if (requestCode == REQUEST_CHOICE_BID && resultCode == RESULT_OK) {
            loadDetail(tid);
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so that SubmitEvents stop reaching this activity.
        EventBus.getDefault().unregister(this, Events.SubmitEvent.class);
        // All requests from this screen are tagged with TAG and cancelled here, so none can call
        // back after this activity is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);

        // super.onDestroy is called only after the event and request cleanup above.
        super.onDestroy();
    }

    /**
     * Delivered by EventBus for each SubmitEvent while registered; it reloads the detail, which
     * resets paging and refreshes the bid status.
     */
    public void onEvent(Events.SubmitEvent submitEvent) {
        loadDetail(tid);
    }
}
