/*
 * Shows consumption records as a paged list with pull-to-refresh at both ends. initViews binds the
 * adapter, spacing and listener before the first requestList call. A single WyRechargeListParam is
 * reused, and only its page changes between requests. Successful pages are appended to records. A
 * response with no rows switches to the empty-state adapter, and a later non-empty response
 * switches back. Server or network failures show a toast and step page back by one.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.adapter.WyConsumeAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.WyRechargeListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.WyConsumeListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class ConsumptionFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag set on each request so pending ones can be cancelled as a group by tag.
     */
    private static final String TAG = "ConsumptionFragment";
    @InjectView(R.id.fragment_payment_rec)
    private RecyclerView recyclerView;
    @InjectView(R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;

    private EmptyAdapter emptyAdapter;
    private WyConsumeAdapter adapter;
    /**
     * Reused for every request; requestList writes the current page into it before each call.
     */
    private WyRechargeListParam param = new WyRechargeListParam();

    /**
     * Backing list for WyConsumeAdapter; responses append to it and a top refresh clears it.
     */
    private List<WyConsumeListResult.ConsumelistEntity> records = new ArrayList<>();
    private int page = 1;
    /**
     * Row total from the last successful response; 0 until the first one arrives, which makes an
     * early bottom pull show the no-more-data toast.
     */
    private int totalCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consumption, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first so adapter and emptyAdapter exist when the response arrives.
        initViews();
        loadData();
    }

    private void loadData() {
        requestList();
    }

    private void requestList() {
        showLoading(false);
        // The shared param is updated here, so a top refresh (page 1) and a bottom pull (page + 1)
        // both go through this one path.
        param.setPage(page);
        ApiRequest request = new ApiRequest<>(ApiUrls.wyConsumeListUrl, param, WyConsumeListResult.class, null, new Response.Listener<WyConsumeListResult>() {
            @Override
            public void onResponse(WyConsumeListResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // The server sends count as a string, and NumberParser turns it into the int
                    // used by the bottom-pull check.
                    totalCount = NumberParser.parseInt(result.getCount());
                    if (result.getConsumelist() != null && result.getConsumelist().size() > 0) {
                        records.addAll(result.getConsumelist());
                        // Rebinds the real adapter only when an earlier empty response left the
                        // empty adapter in place.
                        if (recyclerView.getAdapter() == emptyAdapter) {
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any successful response with no rows binds the empty-state adapter,
                        // whatever the page.
                        recyclerView.setAdapter(emptyAdapter);
                    }
                } else {
                    // Server rejection: steps page back and shows the server's own message.
                    // Example: page 4 rejected means page 3, so the next bottom pull asks for 4
                    // again.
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
                // The network error is logged under TAG before the user sees the generic message.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        emptyAdapter = new EmptyAdapter("尚未有消费记录");
        adapter = new WyConsumeAdapter(getActivity(), records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds spacing sized from the common_item_divider dimension between rows.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getActivity(), R.dimen.common_item_divider);
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Stops the swipe spinner at once; showLoading covers the wait for the request.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                records.clear();
                adapter.notifyDataSetChanged();
                requestList();
                break;
            case BOTTOM:
                // Example: a total of 12 with 12 rows held shows the toast; 12 with 10 held loads
                // the next page.
                if (totalCount <= records.size()) {//已加载所有
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                page++;
                requestList();
                break;
        }
    }
}
