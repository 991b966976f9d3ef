/*
 * Shows a paged list of agreements from contractListUrl with crtype 2 and the current states
 * filter, refreshed by pulling. onActivityCreated builds the adapter and list, then requests page
 * 1, and each reply appends its rows to items. A pull from the bottom asks for the next page while
 * the server count exceeds the rows held. A pull from the top or a call to setStates clears the
 * list and starts again from page 1. Tapping a row opens its linkUrl in BrowserActivity.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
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
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.adapter.AgreementAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyAgreementParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyAgreementResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 描述：我是上家的 看房协议（与 DownAgreementFragment 同一列表接口，crtype 2；written from MyAgreementActivity, which shows it as the second tab and passes the state filter through setStates）
 */
public class PutAgreementFragment extends PreloadBaseFragment implements AgreementAdapter.AgreementClickListener,
        SwipyRefreshLayout.OnRefreshListener {

    /**
     * Used to cancel this fragment's requests in onDestroy, so late replies do not reach a
     * destroyed view.
     */
    private static final String TAG = "PutAgreementFragment";
    @InjectView(R.id.put_agreement_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;
    /**
     * The 1-based page to request next. A failed load steps it back, so the next bottom pull
     * retries the same page.
     */
    private int page = 1;
    private AgreementAdapter adapter;
    private ArrayList<MyAgreementResult.MyAgreement> items;
    /**
     * The server-reported count of all matching agreements, compared with items.size() to decide
     * whether more pages exist.
     */
    private int total;
    private EmptyAdapter emptyAdapter;
    /**
     * Status filter sent with every request. setStates replaces it and reloads from page 1.
     */
    private String states = "0";
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<MyAgreementResult> listRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agreement_put, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfNeeded();
        // The real load, run here once the views exist. The loadData override is deliberately
        // empty.
        requestPage();
    }

    @Override
    public void onDestroy() {
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    /**
     * Runs unconditionally, creating items, adapter and emptyAdapter and wiring the refresh
     * listener. requestPage, onRefresh and setStates all use these objects, so they must run after
     * it.
     */
    private void loadIfNeeded() {
        items = new ArrayList<>();
        adapter = new AgreementAdapter(getActivity(), items);
        adapter.setListener(this);
        emptyAdapter = new EmptyAdapter("您还没有发出的带看协议!");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        refreshLayout.setOnRefreshListener(this);
    }

    private void requestPage() {
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        MyAgreementParam param = new MyAgreementParam();
        param.page = page;
        // Fixed to 2 for this list of agreements where the user is the upper party.
        param.crtype = "2";
        param.states = states;
        // Every request shows the loading indicator, and both reply paths dismiss it.
        showLoading(true);
        ApiRequest<MyAgreementResult> request = new ApiRequest<MyAgreementResult>(ApiUrls.contractListUrl,
                param, MyAgreementResult.class, null, new Response.Listener<MyAgreementResult>() {
            @Override
            public void onResponse(MyAgreementResult result) {
                dismissLoading();
                // A ret other than 1 is ignored silently: no message appears and the list stays as
                // it was.
                if (result.getRet() == 1) {
                    if (result.body != null && result.body.size() > 0) {
                        // Rows are only ever appended, so a fresh load depends on the caller
                        // clearing items beforehand.
                        items.addAll(result.body);
                        // The adapter is set again because a previous zero count may have swapped
                        // in emptyAdapter.
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    total = result.count;
                    // Only a reported count of 0 shows the empty message. A page with no body but
                    // a nonzero count keeps the current adapter.
                    if (total == 0) {
                        recyclerView.setAdapter(emptyAdapter);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                // For example, a bottom pull moves page from 1 to 2, and if page 2 fails it goes
                // back to 1, so the next pull asks for page 2 again. A failed page 1 stays at 1.
                if (page > 1) {
                    page -= 1;
                }
                MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
            }
        });

        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void loadData() {
        // 数据在 onActivityCreated 中加载
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The pull spinner stops at once, and the loading indicator from requestPage shows
        // progress instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Items are cleared and the adapter notified before the request, so the old rows
                // disappear right away even if the reload fails.
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                requestPage();
                break;
            case BOTTOM:
                // Pages only while the server total exceeds rows held. For example, total 25 with
                // 20 rows loaded fetches page 2, and 25 rows stops.
                if (total > items.size()) {
                    page += 1;
                    requestPage();
                } else {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        // The same key is written twice with the same value, so the second write changes nothing.
        intent.putExtra("true", "false");
        intent.putExtra("true", "false");
        intent.putExtra("title", "");
        // position indexes items directly, which matches the adapter because the adapter was built
        // on the same list.
        intent.putExtra("linkurl", items.get(position).linkUrl);
        startActivity(intent);
    }

    /**
     * Must be called after onActivityCreated, since items and adapter are created there.
     */
    public void setStates(String states) {
        // For example, switching the filter to "1" drops all rows, resets page to 1 and fetches
        // the first page for that state.
        this.states = states;
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        requestPage();
    }
}
