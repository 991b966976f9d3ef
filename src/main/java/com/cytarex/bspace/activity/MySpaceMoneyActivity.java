/*
 * Shows the user's balance and a paged list of balance records, filtered by a group of three radio
 * buttons. onCreate builds the list and its inflated header, wires the listeners, then fetches
 * page 1. loadRecords is the only fetch path. It reads the shared page, states and totalPages
 * fields, which the radio group, pull-to-refresh and BackEvent handler reset or step before
 * calling it. A successful response replaces the records list on page 1 or appends to it on later
 * pages, and the adapter renders that list. A failed later page rolls page back, so the next pull
 * retries the same page.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SpaceMoneyRecordAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SpaceMoneyParam;
import com.cytarex.bspace.http.result.SpaceMoneyResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the click listener for the back arrow and the buy label, and as the refresh listener of
 * the swipe layout.
 */
public class MySpaceMoneyActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Tag on every request this screen queues, so onDestroy can cancel them as a group; it is also
     * the log tag.
     */
    private static final String TAG = "MySpaceMoneyActivity";
    @InjectView(R.id.back_iv)
    private ImageView backIv;//返回箭头
    @InjectView(R.id.money_rgroup)
    private RadioGroup moneyRgroup;
    /**
     * The header views are not injected, because they live in the header layout inflated by
     * initHeader; they stay null until setupList runs it.
     */
    private RelativeLayout coinBackground;//全部的背景图
    private TextView contentTv;//余额
    private TextView amountTv;//总数
    private TextView buyCoinTv;//购买余额
    @InjectView(R.id.swipe_refresh)
    private SwipyRefreshLayout swipeRefresh; //刷新控件
    @InjectView(R.id.record_rv)
    private RecyclerView recordRv;//余额记录
    @InjectView(R.id.money_no_data)
    private TextView moneyNoData;


    /**
     * tipLabels and tipBackgrounds are indexed by the position of the checked radio button, so
     * both must keep three entries in the same order as the radio group's children.
     */
    private String[] tipLabels;//余额记录title
    private int[] tipBackgrounds;
    private SpaceMoneyRecordAdapter adapter;
    /**
     * Holds the selected tab index as a string; "0" means no filter and is never sent to the
     * server.
     */
    private String states = "0";
    /**
     * Shared by reference with the adapter and changed in place before notifyDataSetChanged, so it
     * must not be reassigned.
     */
    private ArrayList<SpaceMoneyResult.SpaceRecord> records = new ArrayList<>();
    /**
     * page is 1-based; totalPages stays 0 until a successful response arrives, and while it is 0 a
     * bottom pull does nothing.
     */
    private int page = 1, pageSize = 20, totalPages = 0;//totalPages返回页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_space_money);
        // Paired with the unregister in onDestroy; while registered, a BackEvent reloads the first
        // page.
        EventBus.getDefault().register(this, Events.BackEvent.class, new Class[0]);
        // setupList must run first because it assigns the header views and the adapter that the
        // listeners and the response callbacks use.
        setupList();
        initListeners();
        loadRecords();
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
        // Cancelling by TAG drops pending requests so their callbacks do not run against a
        // destroyed screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, new Class[]{Events.BackEvent.class});
    }

    private void setupList() {
        tipLabels = new String[]{getString(R.string.money_tip_all), getString(R.string.money_tip_get),
                getString(R.string.money_tip_expend)};
        tipBackgrounds = new int[]{R.mipmap.my_space_coins_all_bg, R.mipmap.my_space_coins_acquisition_bg,
                R.mipmap.my_space_coins_consume_bg};
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);//设置进度条颜色
        swipeRefresh.setOnRefreshListener(this);

        // The adapter must exist before initHeader hands it the header view, and the header is set
        // before the adapter is attached to the list.
        recordRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpaceMoneyRecordAdapter(this, records);
        initHeader();
        recordRv.setAdapter(adapter);
        // contentTv is only assigned inside initHeader, so the first label can be set only after
        // that call.
        contentTv.setText(tipLabels[0]);
    }

    private void initListeners() {
        backIv.setOnClickListener(new DebouncedClickListener(this));
        moneyRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the filter restarts at page 1, so the response clears the old filter's
                // records instead of appending to them.
                page = 1;
                View radioButton = group.findViewById(checkedId);
                // indexOfChild counts every child of the group, so a child that is not a radio
                // button would shift the index away from the label and background arrays.
                int index = group.indexOfChild(radioButton);
                contentTv.setText(tipLabels[index]);
                coinBackground.setBackgroundResource(tipBackgrounds[index]);
                // Example: checking the third button gives index 2 and states "2", which
                // loadRecords sends as the filter.
                states = String.valueOf(index);
                recordRv.scrollToPosition(0);
                loadRecords();
                // Each tab sends its own analytics event after the reload is queued.
                if (index == 0) {
                    MobclickAgent.onEvent(context, "272");
                } else if (index == 1) {
                    MobclickAgent.onEvent(context, "273");
                } else if (index == 2) {
                    MobclickAgent.onEvent(context, "274");
                }
            }
        });
    }

    private void loadRecords() {
        showLoading(true);
        SpaceMoneyParam param = new SpaceMoneyParam();
        param.page = String.valueOf(page);
        param.pagesize = String.valueOf(pageSize);
        // The all-records tab leaves the states parameter out rather than sending "0".
        if (!states.equals("0")) {
            param.states = states;
        }
        ApiRequest<SpaceMoneyResult> request = new ApiRequest<SpaceMoneyResult>(ApiUrls.mySpaceCoinListUrl, param,
                SpaceMoneyResult.class, null, new Response.Listener<SpaceMoneyResult>() {
            @Override
            public void onResponse(SpaceMoneyResult response) {
                swipeRefresh.setRefreshing(false);
                // The no-data view is hidden on every response and shown again below only for an
                // empty first page.
                moneyNoData.setVisibility(View.GONE);
                dismissLoading();
                // Only ret 1 counts as success; the balance total and the page count are refreshed
                // from every successful page, not just the first.
                if (response.getRet() == 1) {
                    amountTv.setText(response.spaceCoinCount);
                    totalPages = response.pages;
                    // Page 1 replaces the list and later pages append; for example, page 2 with 20
                    // rows grows a 20-row list to 40.
                    if (page == 1) {
                        records.clear();
                    }
                    if (response.body != null) {
                        records.addAll(response.body);
                        if (page == 1 && response.body.size() == 0) {
                            moneyNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(MySpaceMoneyActivity.this, "数据获取失败，请重试~", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A rejected later page rolls page back, so if page 3 fails the next bottom
                    // pull asks for page 3 again; page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(MySpaceMoneyActivity.this, "数据获取失败，请重试~", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                moneyNoData.setVisibility(View.GONE);
                dismissLoading();
                // Same rollback as a rejected response, so a network failure on page 2 leaves page
                // at 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(MySpaceMoneyActivity.this, R.string.network_failed, Toast.LENGTH_LONG).show();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initHeader() {
        // Inflated against recordRv with attachToRoot false, so the list supplies the layout
        // params without the view being added to it; the adapter places it as the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_space_money_header, recordRv, false);
        coinBackground = (RelativeLayout) headerView.findViewById(R.id.coin_background);
        contentTv = (TextView) headerView.findViewById(R.id.content_tv);
        amountTv = (TextView) headerView.findViewById(R.id.amount_tv);
        buyCoinTv = (TextView) headerView.findViewById(R.id.buy_coin_tv);

        buyCoinTv.setOnClickListener(this);
        adapter.setHeaderView(headerView);
    }

    @Override
    public void onClick(View view) {
        // back_iv reaches this method through the DebouncedClickListener set in initListeners.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.buy_coin_tv:
                MobclickAgent.onEvent(context, "275");
                startActivity(new Intent(this, PaymentSubmitActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is hidden at once; loadRecords shows its own loading indicator
        // instead.
        swipeRefresh.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                loadRecords();
                break;
            case BOTTOM:
                if (totalPages != 0) {
                    // Example: with totalPages 3, a pull at page 3 shows the no-more-data toast,
                    // while a pull at page 2 moves page to 3 and fetches it.
                    if (page == totalPages) {
                        Toast.makeText(this, R.string.dont_more_data, Toast.LENGTH_LONG).show();
                    } else {
                        page++;
                        loadRecords();
                    }
                }

                break;
        }
    }

    /**
     * Resets to the first page so that the balance and the list are fetched fresh whenever a
     * BackEvent is delivered.
     */
    public void onEvent(Events.BackEvent event) {
        page = 1;
        loadRecords();
    }
}
