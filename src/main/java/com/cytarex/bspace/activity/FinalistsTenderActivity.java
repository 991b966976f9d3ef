/*
 * Loads a paged list of shortlisted entries for one tender id and shows them in a RecyclerView
 * under a two-way swipe refresh. Pulling down resets to page 1; pulling up asks for the next page
 * only while the current page is below the page count from the last response. requestTenders, the
 * refresh callback and the item click share page, items and tenderListResult. A page-1 response
 * replaces the list and later pages append to it; a failed request steps page back. Tapping an
 * entry opens one of two detail screens, chosen by its type id.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FinalistsTenderAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FinalistsTenderParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FinalistsTenderListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class FinalistsTenderActivity extends BaseActivity implements View.OnClickListener, FinalistsTenderAdapter.TenderItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String FINALISTS_TAG = "FinalistsTenderActivity";
    /**
     * The last successful response; onRefresh reads its page count to bound load-more.
     */
    FinalistsTenderListResult tenderListResult;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.finialists_tender_listview)
    private RecyclerView listView;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    private FinalistsTenderAdapter adapter;
    @InjectView(value = R.id.finalists_swipe_refresh)
    private SwipyRefreshLayout refreshLayout;

    //刷新加载相关参数
    private int page = 1;
    private String tenderId;
    private boolean isLoading;//是否是刷新状态
    /**
     * Handed to the adapter and refilled in place by each successful response.
     */
    private List<FinalistsTenderListResult.FinalistsTenderListItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalists_tender);
        // "tid" must hold an integer string: requestTenders parses it with Integer.parseInt, which throws
        // on null or non-numeric input.
        tenderId = getIntent().getStringExtra("tid");
        initView();
    }

    private void initView() {
        // Sent before the adapter exists; Volley delivers responses on the main thread after this
        // method returns, so adapter is set by the time the listener uses it.
        requestTenders();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.common_item_divider));
        adapter = new FinalistsTenderAdapter(this, items);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        backButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 刷新状态时拦截触摸事件
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches while isLoading is set keeps the list from scrolling.
                if (isLoading) {
                    return true;
                }
                return false;
            }
        });
    }

    public void requestTenders() {
        FinalistsTenderParam param = new FinalistsTenderParam();
        MessageUtils.logInfoWithTag(FINALISTS_TAG, "根据意向id获取空间详情  请求 -> " + tenderId);
        // "tid" must parse as an int, or this throws before any request is built.
        param.setTid(Integer.parseInt(tenderId));
        param.setPage(page);
        // Without a stored token no request is sent, and only a login prompt is shown.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getToken())) {
            Toast.makeText(FinalistsTenderActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            showLoading(true);
            ApiRequest tenderRequest = new ApiRequest<>(ApiUrls.myBsListRwUrl, param,
                    FinalistsTenderListResult.class, null, new Response.Listener<FinalistsTenderListResult>() {
                @Override
                public void onResponse(FinalistsTenderListResult result) {
                    // Both listeners stop the swipe indicator and the loading view, whichever way
                    // the request ends.
                    refreshLayout.setRefreshing(false);
                    dismissLoading();
                    if (null != result && result.getRet() == 1) {
                        tenderListResult = result;
                        listView.setVisibility(View.VISIBLE);
                        if (tenderListResult.getBody() != null) {
                            // Page 1 clears the list first, so a pull-down replaces content. For
                            // example, after pages 1 to 3 are loaded, a refresh sets page to 1,
                            // clears everything and refills with page 1 only.
                            if (page == 1) {
                                items.clear();
                                isLoading = true;
                            }
                            isLoading = false;
                            items.addAll(tenderListResult.getBody());
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null or non-success result hides the list but leaves items as they
                        // were.
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(FinalistsTenderActivity.this, "您还没有入围信息！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    refreshLayout.setRefreshing(false);
                    dismissLoading();
                    // Undoes the increment made in onRefresh, so the next pull-up retries the same
                    // page. For example, page goes from 2 to 3, the request fails, and page
                    // returns to 2.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(FinalistsTenderActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
            tenderRequest.setTag((Object) ApiUrls.myBsListRwUrl);
            RequestManager.getInstance().addToRequestQueue(tenderRequest);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                //刷新事件
                page = 1;
                requestTenders();
                break;
            case BOTTOM:
                //加载更多
                try {
                    // Example: with pages = 3 and page = 2, page becomes 3 and loads; at page 3,
                    // or before any response arrives, the else branch stops the indicator instead.
                    if (null != tenderListResult && page < tenderListResult.getPages()) {
                        page++;
                        requestTenders();
                    } else {
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(FinalistsTenderActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                break;
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent detailIntent;
        // getTypeid must be non-null. "11" opens OfficeBSpaceDetailActivity and any other value
        // opens SpaceDetailsActivity; both receive the same three extras.
        if (items.get(position).getTypeid().equals("11")) {
            detailIntent = new Intent(FinalistsTenderActivity.this, OfficeBSpaceDetailActivity.class);
        } else {
            detailIntent = new Intent(FinalistsTenderActivity.this, SpaceDetailsActivity.class);
        }
        detailIntent.putExtra("kjid", items.get(position).getId());
        detailIntent.putExtra("bsid", items.get(position).getBsid());
        // Sent as a String built by concatenation, not as its original type.
        detailIntent.putExtra("isruwei", "" + items.get(position).getIsruwei());
        startActivity(detailIntent);
    }
}
