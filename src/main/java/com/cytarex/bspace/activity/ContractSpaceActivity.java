/*
 * Lets the user pick a space for a contract from a paged list fetched for the "legalid" extra,
 * returning the chosen item as a "data" extra with RESULT_OK. Pulling down at the top clears the
 * list and reloads page 1. Pulling up at the bottom loads the next page while fewer items are
 * loaded than the server's reported count. pageNo, totalCount and spaceItems are shared between
 * the request callbacks and the refresh handler. Item clicks are filtered by clinch and, when the
 * stored preference requires it, by showv.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.adapter.FollowAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.LegalKjlistParam;
import com.cytarex.bspace.http.result.ContractSpaceResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.NumberParser;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 选择签约空间
 */

public class ContractSpaceActivity extends BaseActivity implements View.OnClickListener, FollowAdapter.FollowItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * The full class name, used both as the log tag and as the request tag cancelled in onDestroy.
     */
    public static final String TAG = ContractSpaceActivity.class.getName();
    /**
     * Stays null when the intent has no "legalid" extra, and is passed to the parameter object as
     * is.
     */
    private String legalId;
    @InjectView(value = R.id.follow_look_listspace)
    private RecyclerView spaceList;
    @InjectView(value = R.id.follow_look_refresh)
    private SwipyRefreshLayout refreshLayout;
    /**
     * One parameter object is reused, and each request overwrites its legalid and page.
     */
    private LegalKjlistParam legalParam = new LegalKjlistParam();
    /**
     * Shared with spaceAdapter, so pages are appended to this same list in place.
     */
    private ArrayList<ContractSpaceResult.HouseListItem> spaceItems = new ArrayList<>();
    private FollowAdapter spaceAdapter;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    /**
     * 1-based page number. It is incremented on a bottom pull and rolled back when that request
     * fails.
     */
    private int pageNo = 1;
    /**
     * The server's total count, compared with spaceItems.size() to decide whether another page
     * exists.
     */
    private int totalCount;
    /**
     * Swapped in for spaceAdapter whenever a response brings no items.
     */
    private EmptyAdapter emptyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_space);
        if (getIntent().hasExtra("legalid")) {
            legalId = getIntent().getStringExtra("legalid");
        }
        setupList();
        requestSpaceList();
    }

    private void setupList() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // The adapter holds spaceItems itself, so addAll plus notifyDataSetChanged are enough to
        // refresh the rows.
        spaceAdapter = new FollowAdapter(this, spaceItems);
        emptyAdapter = new EmptyAdapter("暂无空间");
        spaceList.setLayoutManager(new LinearLayoutManager(this));
        spaceList.setAdapter(spaceAdapter);
        spaceAdapter.setItemClickListener(this);
        backButton.setOnClickListener(new DebouncedClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
        }

    }

    /**
     * 加载数据
     */
    private void requestSpaceList() {
        showLoading(true);
        // The setters return the parameter object, so the current legalId and pageNo are written
        // in one chained call.
        legalParam.setLegalid(legalId).setPage(pageNo);
        ApiRequest<ContractSpaceResult> request = new ApiRequest<>(ApiUrls.legalKjListUrl, legalParam,
                ContractSpaceResult.class, null, new Response.Listener<ContractSpaceResult>() {
            @Override
            public void onResponse(ContractSpaceResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // Updated on every successful response, so the bottom-pull check uses the
                    // latest count.
                    totalCount = result.getCount();
                    if (result.getBody() != null && result.getBody().size() > 0) {
                        // Restores the real adapter if an earlier empty response had replaced it.
                        if (spaceList.getAdapter() == emptyAdapter) {
                            spaceList.setAdapter(spaceAdapter);
                        }
                        // Appends rather than replaces. A top pull clears spaceItems first, so
                        // page 1 then rebuilds the list from scratch.
                        spaceItems.addAll(result.getBody());
                        spaceAdapter.notifyDataSetChanged();
                    } else {
                        // A null or empty body switches to the empty adapter whatever the page
                        // number, while spaceItems keeps what it already holds.
                        spaceList.setAdapter(emptyAdapter);
                    }
                } else {
                    Toast.makeText(ContractSpaceActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Log.e(TAG, error.getMessage(), error);
                // Rolls back the page so the next bottom pull asks for the same page again. For
                // example, a failed page 3 sets pageNo back to 2, and the next pull requests 3
                // again. Page 1 is never decremented.
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(ContractSpaceActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner stops at once, and loading is shown through showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // The old rows are cleared and the adapter notified before page 1 is requested, so
                // stale items are not shown alongside new ones.
                spaceItems.clear();
                spaceAdapter.notifyDataSetChanged();
                pageNo = 1;
                requestSpaceList();
                break;
            case BOTTOM:
                // For example, with totalCount 25 and 20 items loaded, page 2 is requested. Once
                // 25 are loaded, only the toast appears.
                if (spaceItems.size() < totalCount) {
                    pageNo++;
                    requestSpaceList();
                } else {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending list requests tagged with TAG so no callback touches this destroyed
        // activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onItemClick(View view, int position) {
        // clinch 5 blocks selection, 1 or 2 reports the space as already closed, and any other
        // value continues to the checks below.
        if (spaceItems.get(position).getClinch() == 5) {
            Toast.makeText(this, "该空间无法进行选择，如有疑问请联系物业人员", Toast.LENGTH_SHORT).show();
        } else if (spaceItems.get(position).getClinch() == 1 || spaceItems.get(position).getClinch() == 2) {
            Toast.makeText(this, "改空间已成交", Toast.LENGTH_SHORT).show();
        } else {
            // When the stored preference requires certified spaces, only an item whose showv
            // parses to 1 can be returned.
            if (PreferUserUtils.getInstance(this).requiresCertifiedSpace()) {
                //判断showv  1-- 通过验证
                if (NumberParser.parseInt(spaceItems.get(position).getShowv()) == 1) {
                    Intent in = new Intent();
                    // putExtra accepts the item only because HouseListItem is Serializable or
                    // Parcelable; the caller reads it back under "data".
                    in.putExtra("data", spaceItems.get(position));
                    setResult(RESULT_OK, in);
                    finish();
                } else {
                    Toast.makeText(this, "该空间不是认证空间，请选择其他空间", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Without the certification requirement, any item that passed the clinch checks is
                // returned.
                Intent in = new Intent();
                in.putExtra("data", spaceItems.get(position));
                setResult(RESULT_OK, in);
                finish();
            }
        }

    }
}
