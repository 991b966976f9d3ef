/*
 * Shows the user's feedback entries from the feedback list endpoint, twenty per page.
 * onActivityCreated sets up the list, its adapter and an empty-state adapter, then loads page 1.
 * Each successful reply appends its rows and records the server's total, which gates pull-up
 * paging and switches to the empty adapter when it is zero. A pull-down clears the rows and
 * reloads page 1, and a failed or rejected request rolls page back so it can be retried.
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
import com.cytarex.bspace.adapter.DownFeedbackAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DownFeedBackParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DownFeedBackResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 描述：我是下家-我的反馈
 */
public class DownFeedbackFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag for this fragment's requests; onDestroy cancels every request still queued under it.
     */
    private static final String TAG = "DownFeedbackFragment";
    private int page = 1;
    private DownFeedbackAdapter adapter;
    private ArrayList<DownFeedBackResult.DownFeedBack> items;
    /**
     * Server-reported entry count from the last successful reply; compared with items.size() to
     * decide whether more pages exist.
     */
    private int total;
    /**
     * Replaces the list adapter when the server reports zero entries.
     */
    private EmptyAdapter emptyAdapter;
    @InjectView(R.id.feedback_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_down_feedback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first, since the response callback appends to the items list and
        // adapter it creates.
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    private void initViews() {
        items = new ArrayList<>();
        adapter = new DownFeedbackAdapter(getActivity(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        emptyAdapter = new EmptyAdapter("暂无反馈");
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        refreshLayout.setOnRefreshListener(this);
    }

    private void loadData() {
        DownFeedBackParam param = new DownFeedBackParam();
        param.page = this.page;
        // With pages of 20 and a total of 45, pages 1 to 3 bring 20, 20 and 5 rows, if the server
        // fills each page; after the third, items.size() equals total and a pull-up shows the
        // no-more toast.
        param.pagesize = 20;
        showLoading(true);
        ApiRequest<DownFeedBackResult> request = new ApiRequest<DownFeedBackResult>(ApiUrls.feedListUrl, param, DownFeedBackResult.class, null,
                new Response.Listener<DownFeedBackResult>() {
                    @Override
                    public void onResponse(DownFeedBackResult result) {
                        dismissLoading();
                        if (result.getRet() == 1) {
                            if (result.body != null && result.body.size() > 0) {
                                items.addAll(result.body);
                                // Reattached so the list returns if the empty adapter had been
                                // shown.
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            total = result.count;
                            // A zero count shows the empty notice instead of the list.
                            if (total == 0) {
                                recyclerView.setAdapter(emptyAdapter);
                            }
                        } else if (page > 1) {
                            page -= 1;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                // A network error also rolls the page back; page 1 stays at 1.
                if (page > 1) {
                    page -= 1;
                }
                MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        refreshLayout.setRefreshing(false);
        switch (direction) {
            // Starts over: clears the rows and reloads page 1.
            case TOP:
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadData();
                break;
            case BOTTOM:
                // Another page is requested only while the server's total exceeds the rows already
                // loaded.
                if (total > items.size()) {
                    page += 1;
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
