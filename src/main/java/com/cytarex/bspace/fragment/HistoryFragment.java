/*
 * Shows a paged list of follow-up agreement records fetched from the server, with pull-down to
 * reload and pull-up to load the next page. After the activity is created it registers for login
 * events, builds the adapters and requests page 1; each successful response appends rows to the
 * shared items list. page, totalCount and listRequest carry the paging state between requests: a
 * reload resets page to 1 and clears items, and a failed page load rolls page back. A server count
 * of zero swaps in an empty-state adapter, and tapping a row opens its detail screen.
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
import com.cytarex.bspace.activity.LookProtocolDetailsActivity;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.adapter.FollowUpListAdapter;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FollowUpListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FollowUpListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class HistoryFragment extends PreloadBaseFragment implements FollowUpListAdapter.FollowUpClickListener,SwipyRefreshLayout.OnRefreshListener {
    @InjectView(value = R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.put_agreement_recyclerview)
    private RecyclerView recyclerView;
    private FollowUpListAdapter adapter;
    private EmptyAdapter emptyAdapter;//空数据的适配器
    private ArrayList<FollowUpListResult.BodyBean> items;
    private static final String TAG = "HistoryFragment";
    private String status = "0";
    /**
     * One-based page number: pull-up increments it, and pull-down or a login event resets it to 1.
     */
    private int page = 1;//分页加载的页数
    /**
     * Server's total row count from the last successful response; it stays 0 until one arrives, so
     * a pull-up before then reports no more data.
     */
    private int totalCount;//总条数
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<FollowUpListResult> listRequest;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agreement_put, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getInstance().register(this, Events.LoginEvent.class);
        // Must run before the request, because the response handler appends to items and notifies
        // the adapter created here.
        loadIfNeeded();
        requestFollowUpList();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this, Events.LoginEvent.class);
        // Cancelling every request tagged with TAG stops Volley from delivering responses to a
        // fragment that is being destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    /**
     * 收到事件后刷新列表
     */
    public void onEvent(Events.LoginEvent data) {
        // Resets paging and empties the list before reloading page 1, so rows from before the
        // login are dropped.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        requestFollowUpList();
    }

    @Override
    public void loadData() {

    }

    private void loadIfNeeded() {
        items = new ArrayList<>();
        adapter = new FollowUpListAdapter(getActivity(), items);
        adapter.setItemClickListener(this);
        emptyAdapter = new EmptyAdapter("您还没有发起的带看协议!");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//垂直加载
        recyclerView.setAdapter(adapter);
        //设置下拉刷新控件颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 获取带看协议的列表
     * */
    private void requestFollowUpList(){
        // Only a page-1 load cancels the previous request; a pull-up page load leaves any earlier
        // request running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        FollowUpListParam param = new FollowUpListParam();
        param.setPage(page);
        // Captured so the error handler knows which page failed even if page has changed since.
        final int requestedPage = page;
        param.setStatus(1);
        showLoading(true);
        ApiRequest<FollowUpListResult> req = new ApiRequest<>(ApiUrls.myDkxyListUrl,
                param,
                FollowUpListResult.class, null, new Response.Listener<FollowUpListResult>() {
            @Override
            public void onResponse(FollowUpListResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    if (response.body != null && response.body.size() > 0) {
                        items.addAll(response.body);
                        // Setting the list adapter again switches back from the empty-state
                        // adapter once rows arrive.
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    // totalCount is updated whenever ret is 1, and a count of 0 shows the
                    // empty-state message instead of the list.
                    if ((totalCount = response.count) == 0) {//暂无数据
                        recyclerView.setAdapter(emptyAdapter);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Undoes the pull-up increment only if no reset happened meanwhile: a failed page
                // 3 sets page back to 2, so the next pull-up asks for 3 again.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
            }
        });
        req.setTag(TAG);
        listRequest = req;
        RequestManager.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner stops at once; progress is shown through showLoading inside
        // requestFollowUpList.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP://下拉刷新
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                requestFollowUpList();
                break;

            case BOTTOM://上拉加载更多
                // With count 25 and 25 rows loaded, a pull-up only shows the toast and sends no
                // request.
                if(totalCount <= items.size()){
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    page++;
                    requestFollowUpList();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent i = new Intent();
        i.setClass(getActivity(), LookProtocolDetailsActivity.class);
        // pos indexes items directly, the same list the adapter displays.
        i.putExtra("look_id", items.get(pos).getId());
        startActivity(i);
    }
}
