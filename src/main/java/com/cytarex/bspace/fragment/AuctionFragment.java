/*
 * Shows a paged list of auction entries for the session's city, runs a countdown panel from
 * server-supplied hours, minutes and seconds, and lets the user claim an entry either for a shown
 * price or for free. Every load goes through loadAuctionList, whose success handler appends rows
 * to the list shared with the adapter and restarts the countdown. Most triggers (top pull, refresh
 * text, countdown end, the dark-auction minute, a successful claim, returning from details,
 * becoming visible again) first clear the list and set page to 1. A bottom pull advances page, and
 * a failed load steps it back. Requests carry TAG so onDestroy can cancel any still queued,
 * together with the timer.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AuctionDetailsActivity;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.activity.PassengerSourceFoyerActivity;
import com.cytarex.bspace.adapter.AuctionListAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AuctionListParam;
import com.cytarex.bspace.http.param.ClaimStatesParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AuctionListResult;
import com.cytarex.bspace.http.result.ClaimStatesResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.CountDownHelper;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍
 */
public class AuctionFragment extends BaseFragment implements View.OnClickListener, AuctionListAdapter.OnItemClickListener, AuctionListAdapter.OnFreeClaimListener, AuctionListAdapter.OnClaimListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Serves as the Volley request tag, the log tag and the analytics page name; onDestroy cancels
     * every queued request carrying it.
     */
    private static final String TAG = "AuctionFragment";
    @InjectView(value = R.id.auction_rec)
    private RecyclerView auctionRecycler;
    @InjectView(value = R.id.action_ing_title)
    private TextView actionIngTitle;
    @InjectView(value = R.id.auction_ing_hour_1)
    private TextView ingHour1;
    @InjectView(value = R.id.auction_ing_hour_2)
    private TextView ingHour2;
    @InjectView(value = R.id.auction_ing_minute_1)
    private TextView ingMinute1;
    @InjectView(value = R.id.auction_ing_minute_2)
    private TextView ingMinute2;
    @InjectView(value = R.id.auction_ing_second_1)
    private TextView ingSecond1;
    @InjectView(value = R.id.auction_ing_second_2)
    private TextView ingSecond2;
    @InjectView(value = R.id.auction_refresh_layout)
    private LinearLayout refreshLayout;
    @InjectView(value = R.id.auction_refresh_text_1)
    private TextView refreshText;
    @InjectView(value = R.id.action_ing_time_layout)
    private LinearLayout actionIngTimeLayout;
    @InjectView(value = R.id.auction_list_swip)
    private SwipyRefreshLayout swipeRefreshLayout;
    /**
     * Built once in initView and handed to each new CountDownHelper, so every restarted countdown
     * reports to the same callbacks.
     */
    private CountDownHelper.CountDownListener countDownListener;
    /**
     * The current helper, replaced by startCountDown on each successful response with non-zero
     * remaining time and cancelled on hide and destroy.
     */
    private CountDownHelper countDownTimer;
    private int cityId;
    /**
     * One-based page sent with the list request: reset to 1 before a full reload, raised on a
     * bottom pull, lowered again when a later page fails.
     */
    private int page = 1;
    /**
     * The same instance is handed to the adapter, so clearing or appending here and then calling
     * notifyDataSetChanged is how the shown rows change.
     */
    private List<AuctionListResult.BodyEntity> list = new ArrayList<>();
    private AuctionListAdapter adapter;
    private AuctionListParam param = new AuctionListParam();
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;

    /**
     * Row count from the latest successful response; a bottom pull compares it with list.size() to
     * decide whether another page exists.
     */
    private int totalCount;
    /**
     * Minute mark from the server config at which onTick reloads the list; stays 0 until the first
     * successful response.
     */
    private int darkTime = 0;
    /**
     * A value of 1 puts the adapter into hidden-auction mode, set only while the status is 1.
     */
    private int darkBid;
    private int range;
    /**
     * Remaining hours, minutes and seconds from the last response, combined into seconds for
     * startCountDown.
     */
    private int hCount, mCount, sCount;
    /**
     * Swapped into the recycler when a response has no rows; the next response with rows swaps the
     * main adapter back.
     */
    private EmptyAdapter emptyAdapter;
    /**
     * True only after a response reports status 1 and false after status 2; gates opening the
     * details screen in onItemClick.
     */
    private boolean auctionRunning;

    public static AuctionFragment newInstance(Bundle bundle) {
        AuctionFragment fragment = new AuctionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned view.
        return inflater.inflate(R.layout.fragment_auction, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read only here, so the city sent with every later request is the one in the session when
        // the activity was created.
        cityId = NumberParser.parseInt(SessionPositionInfo.getInstance().getCityid());
        // initView must run before initData because the response handler uses adapter,
        // emptyAdapter and countDownListener, all created there.
        initView();
        initData();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The cast holds because list is created as an ArrayList.
        adapter = new AuctionListAdapter(getActivity(), (ArrayList<AuctionListResult.BodyEntity>) list);
        emptyAdapter = new EmptyAdapter("暂无客源");
        adapter.setItemClickListener(this);
        adapter.setClaimListener(this);
        adapter.setFreeClaimListener(this);
        auctionRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        auctionRecycler.setAdapter(adapter);
        // Wraps this fragment so repeated quick taps on the refresh text reach onClick through the
        // debouncer.
        refreshText.setOnClickListener(new DebouncedClickListener(this));
        countDownListener = new CountDownHelper.CountDownListener() {
            @Override
            public void onFinish() {
                list.clear();
                adapter.notifyDataSetChanged(); // 更新数据
                page = 1;
                loadAuctionList(); // 查询新数据
            }

            @Override
            public void onTick(String hours, String minutes, String seconds) {
                // Each unit is split across two text views, one digit per view.
                setCountDownText(hours, ingHour1, ingHour2);
                setCountDownText(minutes, ingMinute1, ingMinute2);
                setCountDownText(seconds, ingSecond1, ingSecond2);

                // 剩余时间到达暗拍分钟数时重新加载列表
                if (NumberParser.parseInt(hours) == 0 && NumberParser.parseInt(seconds) == 0 && NumberParser.parseInt(minutes) == darkTime) {
                    list.clear();
                    adapter.notifyDataSetChanged(); // 更新数据
                    page = 1;
                    loadAuctionList(); // 查询新数据
                }
            }
        };
    }

    private void initData() {
        loadAuctionList();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void loadAuctionList() {
        // Only a restart from page 1 cancels the pending request, so rows of the old sequence are
        // not appended to the cleared list; a bottom pull leaves an earlier request running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        // Each call reuses the one param object, overwriting city, range and page; newrange is
        // always sent as 0.
        param.setCityid(cityId).setRange(range).setPage(page).setNewrange(0);
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.auctionListUrl, param, AuctionListResult.class, null, new Response.Listener<AuctionListResult>() {
            @Override
            public void onResponse(final AuctionListResult result) {
                // Dismissed first so both the success and the ret-failure paths hide the loading
                // state.
                dismissLoading();

                if (result.getRet() == 1) {

                    // The instanceof check lets the fragment live in other activities, where the
                    // help page is simply not set.
                    if (getActivity() instanceof PassengerSourceFoyerActivity) {
                        // 设置帮助网页
                        ((PassengerSourceFoyerActivity) getActivity()).setHelpUrl(result.getQuestionhtml());
                    }

                    adapter.setCurrentTime(result.getNowlinuxtime());

                    // A haveprivilege value of 1 makes the adapter offer the free-claim action.
                    adapter.setShowFreeClaim(NumberParser.parseInt(result.getHaveprivilege()) == 1);
                    // 请求成功
                    totalCount = result.getCount();
                    darkTime = NumberParser.parseInt(result.getConfig_darktime());
                    hCount = NumberParser.parseInt(result.getHcount());
                    mCount = NumberParser.parseInt(result.getMcount());
                    sCount = NumberParser.parseInt(result.getScount());
                    // Example: hcount "1", mcount "2", scount "3" give 3600 + 120 + 3 = 3723
                    // seconds; all zero makes startCountDown return early.
                    startCountDown(hCount * 60 * 60 + mCount * 60 + sCount);

                    // Only statuses 1 and 2 are handled; any other value leaves the title, the
                    // time layout and auctionRunning as they were.
                    switch (NumberParser.parseInt(result.getAuctionstatus())) {
                        case 1:    // 竞拍中
                            auctionRunning = true;
                            actionIngTitle.setText("距离结束");
                            actionIngTimeLayout.setVisibility(View.VISIBLE);
                            darkBid = result.getDarkbid();
                            if (darkBid == 1) {
                                adapter.setHiddenAuction(true);

                            } else {
                                adapter.setHiddenAuction(false);
                            }
                            break;

                        case 2:    // 竞拍结果计算中
                            auctionRunning = false;
                            actionIngTitle.setText("竞拍结果计算中...");
                            actionIngTimeLayout.setVisibility(View.GONE);
                            break;
                    }
                    // A null or empty body shows the empty message, also when it is a later page
                    // and the list already holds rows from earlier pages.
                    if (result.getBody() != null && result.getBody().size() > 0) {
                        // Restores the main adapter if the previous load had swapped in the empty
                        // one.
                        if (auctionRecycler.getAdapter() != adapter) {
                            auctionRecycler.setAdapter(adapter);
                        }
                        // 有数据
                        list.addAll(result.getBody()); // 获取数据
                        adapter.notifyDataSetChanged(); // 更新数据
                    } else {
                        auctionRecycler.setAdapter(emptyAdapter);
                        emptyAdapter.setMessage("暂无客源");
                        emptyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed result steps the page back; the list and timer stay as they were.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Network errors roll the page back the same way; page 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        // Remembered so the next page-1 load can cancel it.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 开始竞拍倒计时
     */
    private void startCountDown(int count) {
        // Returning before the cancel means an existing helper keeps running when the server
        // reports no remaining time.
        if (count == 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Seconds become milliseconds: 3723 seconds gives 3723000.
        countDownTimer = new CountDownHelper(getActivity(), count * 1000, countDownListener);
    }

    /**
     * 设置倒计时时间
     *
     * @param time 倒计时时间
     * @param txt1 前倒计时面板
     * @param txt2 后倒计时面板
     */
    private void setCountDownText(String time, TextView txt1, TextView txt2) {
        // Example: "7" shows "0" and "7", "12" shows "1" and "2", "123" shows "1" and "23"; an
        // empty string shows "0" and nothing.
        if (time.length() < 2) {
            txt1.setText("0");
            txt2.setText(time);
        } else {
            txt1.setText(time.substring(0, 1));
            txt2.setText(time.substring(1));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only logs; the timer keeps running until the fragment is hidden or destroyed.
        MessageUtils.logInfoWithTag(TAG, "取消倒计时--onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MessageUtils.logInfoWithTag(TAG, "取消倒计时--onHiddenChanged");
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            MessageUtils.logInfoWithTag(TAG, "计时开始--onHiddenChanged");
            // Reloads only if a timer was ever created; the reload's response starts a fresh one,
            // while with no timer yet nothing reloads.
            if (countDownTimer != null) {
                countDownTimer.cancel();

                list.clear();
                adapter.notifyDataSetChanged(); // 更新数据
                page = 1;
                loadAuctionList(); // 查询新数据
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // position indexes the shared list, so it must match the rows the adapter currently shows.
        intent.putExtra("wtid", list.get(position).getWtid());
        MobclickAgent.onEvent(getActivity(), "252");
        // Request code 50 ties this launch to the reload in onActivityResult.
        if(auctionRunning) {
            intent.setClass(getActivity(), AuctionDetailsActivity.class);
            startActivityForResult(intent, 50);
        }else {
            Toast.makeText(getActivity(), "正在计算结果中...请等待竞拍开始后查看", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and the tagged requests keeps their callbacks from touching this
        // fragment after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 刷新
            case R.id.auction_refresh_text_1:
                list.clear();
                adapter.notifyDataSetChanged(); // 更新数据
                page = 1;
                loadAuctionList();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The swipe spinner is stopped at once; loading state is shown by showLoading instead.
        swipeRefreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                list.clear();
                adapter.notifyDataSetChanged(); // 更新数据
                page = 1;
                loadAuctionList(); // 查询新数据
                break;
            case BOTTOM:
                // Example: totalCount 25 with 25 rows loaded shows the no-more toast; with 20 rows
                // page goes up and the next page is requested.
                if (totalCount <= list.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // The page is advanced before the request. A failed request rolls it back,
                    // so the next pull asks for the same page again.
                    page++;
                    loadAuctionList(); // 查询新数据
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details screen opened with code 50 triggers a full reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 50) {
            list.clear();
            adapter.notifyDataSetChanged(); // 更新数据
            page = 1;
            loadAuctionList(); // 查询新数据
        }
    }

    @Override
    public void onClaimClick(View view, final int position) {

        // 自定义弹出框
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view1 = inflater.inflate(R.layout.dialog_claim_money, null);

        TextView dismissView = (TextView) view1.findViewById(R.id.dialog_dismiss);
        TextView sucessView = (TextView) view1.findViewById(R.id.dialog_sucess);
        TextView needSpaceCoinView = (TextView) view1.findViewById(R.id.dialog_needspacecoin);

        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        // 列表随后会被刷新，先记下所抢条目
        final AuctionListResult.BodyEntity claimedItem = list.get(position);
        needSpaceCoinView.setText(claimedItem.getClaimprice());

        dismissView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        // The confirm dialog stays open while the request runs; it closes on success or on ret
        // failure, and stays open on a network error.
        sucessView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 先抢单
                ClaimStatesParam claimStatesParam = new ClaimStatesParam();
                // The item's wtid is sent as the wtyxid of the claim.
                claimStatesParam.setWtyxid(claimedItem.getWtid());
                showLoading(true);
                ApiRequest request = new ApiRequest<>(ApiUrls.setClaimWtyxStatesUrl, claimStatesParam, ClaimStatesResult.class, null, new Response.Listener<ClaimStatesResult>() {
                    @Override
                    public void onResponse(ClaimStatesResult result) {
                        dismissLoading();
                        if (result.getRet() == 1) {
                            // Success closes the confirm dialog, reloads from page 1, and then
                            // opens a second dialog about the claimed item.
                            dialog.dismiss();
                            list.clear();
                            adapter.notifyDataSetChanged(); // 更新数据
                            page = 1;
                            loadAuctionList(); // 查询新数据
                            // 自定义弹出框
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View view = inflater.inflate(R.layout.dialog_claim_skip, null);

                            TextView dismissView = (TextView) view.findViewById(R.id.dialog_dismiss);
                            TextView sucessView = (TextView) view.findViewById(R.id.dialog_sucess);

                            // This local dialog shadows the outer confirm dialog, so the listeners
                            // below act on the second dialog only.
                            final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);

                            // The dialog_dismiss view of the second dialog opens
                            // DelegationDetailsActivity for the claimed item, while dialog_sucess
                            // just closes it.
                            dismissView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), DelegationDetailsActivity.class);
                                    intent.putExtra("wtid", claimedItem.getWtid());
                                    startActivity(intent);
                                }
                            }));
                            sucessView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }));


                            dialog.setContentView(view);
                            dialog.show();

                            // Screen metrics are read after show; the window is then sized from
                            // them.
                            DisplayMetrics dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                            int displayWidth = dm.widthPixels;
                            int displayHeight = dm.heightPixels;
                            // 宽度设置为屏幕的0.85
                            dialog.getWindow().setLayout((int) (displayWidth * 0.85), ViewUtil.dpToPx(getActivity(), 150));


                        } else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
                request.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        }));


        dialog.setContentView(view1);
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        // 宽度设置为屏幕的0.85
        dialog.getWindow().setLayout((int) (displayWidth * 0.85), ViewUtil.dpToPx(getActivity(), 175));

    }

    @Override
    public void onFreeClaimClick(View view, final int position) {
        // 列表随后会被刷新，先记下所抢条目
        final AuctionListResult.BodyEntity claimedItem = list.get(position);
        ClaimStatesParam claimStatesParam = new ClaimStatesParam();
        // Same request as the paid claim, marked with privilege "1".
        claimStatesParam.setWtyxid(list.get(position).getWtid()).setPrivilege("1");
        showLoading(true);

        ApiRequest request = new ApiRequest<>(ApiUrls.setClaimWtyxStatesUrl, claimStatesParam, ClaimStatesResult.class, null, new Response.Listener<ClaimStatesResult>() {
            @Override
            public void onResponse(ClaimStatesResult result) {
                dismissLoading();
                // Success reloads from page 1 and shows the same follow-up dialog as the paid
                // claim.
                if (result.getRet() == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged(); // 更新数据
                    page = 1;
                    loadAuctionList(); // 查询新数据
                    // 自定义弹出框
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View view1 = inflater.inflate(R.layout.dialog_claim_skip, null);

                    TextView dismissView = (TextView) view1.findViewById(R.id.dialog_dismiss);
                    TextView sucessView = (TextView) view1.findViewById(R.id.dialog_sucess);

                    final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);

                    dismissView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), DelegationDetailsActivity.class);
                            intent.putExtra("wtid", claimedItem.getWtid());
                            startActivity(intent);
                        }
                    }));
                    sucessView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }));


                    dialog.setContentView(view1);
                    dialog.show();

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    int displayWidth = dm.widthPixels;
                    int displayHeight = dm.heightPixels;
                    // 宽度设置为屏幕的0.85
                    dialog.getWindow().setLayout((int) (displayWidth * 0.85), ViewUtil.dpToPx(getActivity(), 150));


                } else {
                    // A ret failure only shows the server message; the list is left unchanged.
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        // Tagged like the other requests so onDestroy cancels it if it is still queued.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
