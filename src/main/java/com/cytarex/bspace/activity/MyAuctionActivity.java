/*
 * Lists the user's bids, with pull-to-refresh at the top and paging at the bottom. requestAuctions
 * sends the current page using a shared param object; a successful response records the total
 * count and appends the page body to auctions, or swaps in an empty-state adapter when the body is
 * empty. onRefresh resets to page 1 from the top, or advances the page from the bottom while fewer
 * items are held than totalCount. Tapping an item opens a detail screen chosen by the item's type.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AuctionAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyAuctionParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyAuctionResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞价
 */
public class MyAuctionActivity extends BaseActivity implements View.OnClickListener, AuctionAdapter.AuctionItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag set on every request so onDestroy can cancel those still pending.
     */
    private static final String TAG = "MyAuctionActivity";

    // 返回
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    // recyclerViewadapter
    private AuctionAdapter auctionAdapter;

    // 下拉刷新
    @InjectView(value = R.id.auction_list_swip)
    private SwipyRefreshLayout refreshLayout;

    // 我的竞价列表
    @InjectView(value = R.id.auction_rec)
    private RecyclerView auctionRecycler;

    // 数据
    private List<MyAuctionResult.BodyEntity> auctions = new ArrayList<>();

    // 当前页
    private int page = 1;

    // 总条数
    private int totalCount;

    // 空布局
    private EmptyAdapter emptyAdapter;

    // 请求参数
    private MyAuctionParam param = new MyAuctionParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auction);

        setupList();
        loadData();
    }

    // 初始化控件
    private void setupList() {
        // This activity receives refresh callbacks for both the top and bottom directions.
        refreshLayout.setOnRefreshListener(this);
        // 颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The adapter shares the auctions list, so the clear and addAll calls here show after
        // notifyDataSetChanged.
        auctionAdapter = new AuctionAdapter(MyAuctionActivity.this, (ArrayList<MyAuctionResult.BodyEntity>) auctions);

        // Shown in place of the list when a successful response carries no records.
        emptyAdapter = new EmptyAdapter("暂无客源");
        //绑定监听
        auctionAdapter.setOnItemClickListener(this);
        //设置adapter
        auctionRecycler.setLayoutManager(new LinearLayoutManager(MyAuctionActivity.this));
        auctionRecycler.setAdapter(auctionAdapter);

        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Only delegates to requestAuctions with the current page.
     */
    private void loadData() {
        requestAuctions();
    }

    private void requestAuctions() {
        // The param object is reused across requests; only its page is updated before each one.
        param.setPage(page);
        // 显示进度条
        showLoading(false);
        ApiRequest<MyAuctionResult> request = new ApiRequest<>(ApiUrls.auctionOfMyUrl, param, MyAuctionResult.class, null, new Response.Listener<MyAuctionResult>() {
            @Override
            public void onResponse(MyAuctionResult response) {
                // 隐藏进度条
                dismissLoading();
                if (response.getRet() == 1) {
                    // totalCount is compared with auctions.size() on a bottom pull to decide
                    // whether another page exists.
                    totalCount = response.getCount();

                    if (response.getBody() != null && response.getBody().size() > 0) {
                        // Restores the list adapter if an earlier empty response had swapped in
                        // emptyAdapter.
                        if (auctionRecycler.getAdapter() != auctionAdapter) {
                            auctionRecycler.setAdapter(auctionAdapter);
                        }
                        // Appends; the list is only cleared by a top refresh, so later pages add
                        // after earlier ones.
                        auctions.addAll(response.getBody());
                        // 通知adapter 数据改变
                        auctionAdapter.notifyDataSetChanged();
                    } else {
                        auctionRecycler.setAdapter(emptyAdapter);
                        emptyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Steps back a page that failed so the next bottom pull asks for it again;
                    // page 1 stays at 1.
                    if (page > 1) page--;
                    Toast.makeText(MyAuctionActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 隐藏进度条
                dismissLoading();
                if (page > 1) page--;
                Toast.makeText(MyAuctionActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                // Logs the network error message under this activity's tag.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner stops at once; the loading dialog from showLoading covers the request
        // instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // 刷新或显示头部的时候加载
                auctions.clear();
                auctionAdapter.notifyDataSetChanged();
                page = 1;
                requestAuctions();
                break;
            case BOTTOM:
                // 显示尾部的时候自动加载
                if (totalCount > auctions.size()) {
                    page++;
                    requestAuctions();
                } else {
                    Toast.makeText(MyAuctionActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent correctIntent = new Intent();
        correctIntent.putExtra("wtid", auctions.get(position).getWtid());
        // Type 2 opens the claim detail screen and any other value the auction detail screen; both
        // receive the item's wtid.
        if (NumberParser.parseInt(auctions.get(position).getType()) == 2) {
            correctIntent.setClass(MyAuctionActivity.this, ClaimDetailsActivity.class);
        } else {
            correctIntent.setClass(MyAuctionActivity.this, AuctionDetailsActivity.class);
        }
        startActivity(correctIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued under TAG.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button only finishes this screen.
            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }
}
