/*
 * Lists expense commission records (paytype 2) page by page and opens the matching detail screen
 * when a row is tapped. onActivityCreated builds the adapters and the refresh listener in
 * loadIfNeeded, then requests page 1. Each successful response appends its rows to records, the
 * list the adapter draws from. A top pull clears the list and starts again from page 1. A bottom
 * pull moves to the next page only while the held rows are fewer than the server's total. On any
 * failure past page 1, page is stepped back by one.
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
import com.cytarex.bspace.activity.CommissionPayDetailActivity;
import com.cytarex.bspace.adapter.CommissionPayRecordAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CommissionRecordParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CommissionRecordResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * @desc 佣金支出记录
 */
public class CommissionPayRecordFragment extends PreloadBaseFragment implements CommissionPayRecordAdapter.ItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag set on every request so onDestroy can drop pending ones from the shared queue.
     */
    private static final String TAG = "CommissionPayRecordFragment";
    @InjectView(value = R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.pay_recyclerview)
    private RecyclerView recyclerView;
    private CommissionPayRecordAdapter adapter;
    /**
     * Page number for the next request; starts at 1 and is moved by the refresh handler and the
     * failure paths.
     */
    private int page = 1;//页码
    /**
     * Server-reported total rows; the bottom pull uses it as the stop condition.
     */
    private int totalCount;//总条数
    /**
     * Shared with the adapter, so appending here followed by notifyDataSetChanged is enough to
     * update the screen.
     */
    private ArrayList<CommissionRecordResult.CommissionRecord> records;
    private EmptyAdapter emptyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_commission_pay_record, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter and records list must exist before the first response can
        // arrive.
        loadIfNeeded();
        loadRecords();
    }

    /**
     * Empty; loading is driven from onActivityCreated and onRefresh.
     */
    @Override
    public void loadData() {

    }

    private void loadIfNeeded() {
        records = new ArrayList<>();
        adapter = new CommissionPayRecordAdapter(getActivity(), records);
        adapter.setOnItemClickListener(this);
        emptyAdapter = new EmptyAdapter("您还没有支出记录!");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(getActivity(), CommissionPayDetailActivity.class);
        // The agreement id travels under the extra key "contractId" to the detail screen.
        intent.putExtra("contractId", records.get(position).agreement_id);
        startActivity(intent);
    }

    private void loadRecords() {
        CommissionRecordParam param = new CommissionRecordParam();
        param.page = page;
        // paytype 2 selects expense records from the same list endpoint used for income with
        // paytype 1.
        param.paytype = 2;//支出

        showLoading(true);

        ApiRequest request = new ApiRequest<>(ApiUrls.myCommissionListUrl, param, CommissionRecordResult.class, null, new Response.Listener<CommissionRecordResult>() {
            @Override
            public void onResponse(CommissionRecordResult result) {
                dismissLoading();//取消加载框
                if (result.getRet() == 1) {
                    if (result.body != null && result.body.size() > 0) {
                        records.addAll(result.body);
                        recyclerView.setAdapter(adapter);//异步时可能空适配器已经绑定
                        adapter.notifyDataSetChanged();
                    }
                    // Stored on every successful response, including ones with no rows.
                    totalCount = result.count;

                    // Only a zero total binds the empty-state adapter; rows added earlier stay in
                    // records.
                    if (totalCount == 0) {
                        recyclerView.setAdapter(emptyAdapter);
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();//取消加载框
                refreshLayout.setRefreshing(false);//取消刷新
                // Any failure past page 1 lowers page by one, so the next bottom pull asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
                MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The spinner is stopped immediately; showLoading in loadRecords covers the wait.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                // Clearing before the reload stops stale rows from staying above the fresh page 1.
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords();
                break;
            case BOTTOM:
                // Example: 30 total with 30 held shows the toast; 30 total with 10 held moves to
                // page 2.
                if (totalCount <= records.size()) {//已加载所有
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                page++;
                loadRecords();
                break;
        }
    }
}
