/*
 * Lists the brokers returned by myUnderBrokerUrl for the uid stored by PreferUserUtils, shown
 * through BrokerAdapter. Tapping a row opens BrokerDetailActivity. The page field drives paging: a
 * top pull clears the list and resets page to 1. A bottom pull increments page unless the loaded
 * row count already equals totalCount, and a failed request rolls page back. Requests are tagged
 * with TAG, and onDestroy cancels every queued request with that tag.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrokerActivity;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.adapter.BrokerAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.MyUnderBorkerParam;
import com.cytarex.bspace.http.result.MyUnderBorkerResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 下属经纪人列表
 */
public class UnderBingFragment extends BaseFragment implements View.OnClickListener,
        BrokerAdapter.OnBrokerItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Holds BrokerActivity's class name rather than this class's. The cancelAll in onDestroy
     * therefore matches any request tagged with that same string.
     */
    static final String TAG = BrokerActivity.class.getName();
    @InjectView(R.id.under_bing_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.under_bing_refresh)
    private SwipyRefreshLayout refreshLayout;
    BrokerAdapter adapter;

    public static Fragment newInstance() {
        return new UnderBingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.under_bing_fragment, container, false);
    }

    /**
     * Set from count in each successful response. It stays 0 until the first one arrives.
     */
    int totalCount;
    /**
     * Handed to the adapter in setupViews. The top pull clears it and notifies the adapter, and
     * onItemClick indexes into it by position.
     */
    ArrayList<MyUnderBorkerResult.MyUnderBorker> brokers = new ArrayList<>();
    private int page = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadBrokers();
    }

    private void loadBrokers() {
        showLoading(true);
        MyUnderBorkerParam param = new MyUnderBorkerParam();
        param.setUid(PreferUserUtils.getInstance(getActivity()).getUid());
        // One-based page. Together with the uid, it selects which slice of brokers the server
        // returns.
        param.setPage(page);
        ApiRequest request =
                new ApiRequest<>(ApiUrls.myUnderBrokerUrl, param, MyUnderBorkerResult.class,
                        null, new Response.Listener<MyUnderBorkerResult>() {
                    @Override
                    public void onResponse(MyUnderBorkerResult response) {
                        showLoading(false);
                        if (1 == response.getRet()) {
                            // Appends each returned broker after the rows already shown.
                            for (MyUnderBorkerResult.MyUnderBorker broker : response.getBody())
                                adapter.addItem(broker);
                            // count is the total number of brokers.
                            totalCount = response.getCount();
                        } else {
                            showResultShort(response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoading(false);
                // Example: a bottom pull moves page from 1 to 2. If that request fails, page goes
                // back to 1, so the next bottom pull asks for 2 again.
                if (page > 1) {
                    page--;
                }
                showResultShort(false, error);
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void setupViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BrokerAdapter(getActivity(), brokers);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Records an analytics event through MobclickAgent before opening the detail screen.
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "316");
        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        // The row's bid is passed as the "agentId" extra.
        intent.putExtra("agentId", brokers.get(position).getBid());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The swipe spinner stops at once; progress is shown through showLoading.
        refreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                brokers.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadBrokers();
                break;
            case BOTTOM:
                // Example: with totalCount 45 and 45 rows loaded, only the toast is shown. With 40
                // rows, the next page is requested. Before the first response arrives, both values
                // are 0, so a bottom pull shows the toast.
                if (brokers.size() == totalCount) {
                    Toast.makeText(getActivity(), "暂无更多数据！", Toast.LENGTH_SHORT).show();
                } else {
                    // Page advances before the request and is rolled back if the request
                    // fails.
                    page++;
                    loadBrokers();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any broker request still queued under TAG so that it does not deliver into a
        // destroyed fragment.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
