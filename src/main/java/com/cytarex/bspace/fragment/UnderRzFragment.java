/*
 * Shows a pull-to-refresh list of MyUnderBorker entries for the current user, loaded page by page
 * from the server. onActivityCreated sets up the list and swipe layout, then requests the first
 * page. A swipe from the top clears the list and reloads page 1. A swipe from the bottom asks for
 * the next page unless the list already holds totalCount entries. Tapping a row opens
 * BrokerDetailActivity for that entry, and onDestroy cancels queued requests that carry this
 * fragment's tag.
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
 * 下级认证经纪人
 */
public class UnderRzFragment extends BaseFragment implements View.OnClickListener, BrokerAdapter.OnBrokerItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    @InjectView(R.id.under_renzheng_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.under_renzheng_recycler)
    private RecyclerView recyclerView;
    BrokerAdapter adapter;
    /**
     * Page number sent with every request: starts at 1, is reset to 1 by a top swipe and raised by
     * one by each bottom swipe that fetches more.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter; row positions from onItemClick index straight into it.
     */
    ArrayList<MyUnderBorkerResult.MyUnderBorker> brokers = new ArrayList<>();
    /**
     * Target size for the list: a bottom swipe only fetches another page while brokers.size()
     * differs from this value.
     */
    int totalCount;
    /**
     * Every request is tagged with the BrokerActivity class name, and onDestroy cancels by that
     * same string.
     */
    static final String requestTag = BrokerActivity.class.getName();

    public static Fragment newInstance() {
        return new UnderRzFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.under_renzheng_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before the first request because it creates the adapter and attaches
        // the refresh listener that onRefresh depends on.
        initViews();
        requestBrokers();
    }


    /**
     * Builds the parameter from the stored user uid and the current page, then queues a tagged
     * ApiRequest whose success and error listeners are built with this fragment.
     */
    private void requestBrokers() {
        showLoading(true);
        MyUnderBorkerParam param = new MyUnderBorkerParam();
        param.setUid(PreferUserUtils.getInstance(getActivity()).getUid());
        param.setPage(page);
        ApiRequest<MyUnderBorkerResult> request = new ApiRequest<>(
                ApiUrls.myUnderBrokerUrl, param, MyUnderBorkerResult.class,
                null,
                new BrokerLoadSuccessListener(this),
                new BrokerLoadErrorListener(this));
        request.setTag(requestTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        //设置下刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BrokerAdapter(getActivity(), brokers);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        // position must lie within brokers, otherwise get throws; the entry's getBid value travels
        // as the "agentId" extra.
        intent.putExtra("agentId", brokers.get(position).getBid());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Hides the swipe spinner at once; progress is shown through showLoading(true) inside
        // requestBrokers instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            // A top swipe empties the list and calls adapter.refresh before resetting page, so the
            // reload starts from page 1 with no old rows.
            case TOP:
                brokers.clear();
                adapter.refresh();
                page = 1;
                requestBrokers();
                break;
            // Example: with totalCount 30 and 30 entries loaded, a bottom swipe only shows the
            // toast; with 20 loaded, page goes from 2 to 3 and the next page is requested.
            case BOTTOM:
                //已加载全部数据
                if (brokers.size() == totalCount) {
                    Toast.makeText(getActivity(), "暂无更多数据！", Toast.LENGTH_SHORT).show();
                } else {
                    page++;
                    requestBrokers();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every queued request with this tag, so no response arrives for a fragment that
        // has been destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(requestTag);
    }
}
