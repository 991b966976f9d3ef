/*
 * Shows a paged list of records for the id passed in the launching Intent under "wtid", fetched
 * through the Volley request queue and shown in a RecyclerView. The list that responses append to
 * is the same list handed to the adapter, and each change is followed by notifyDataSetChanged.
 * onCreate builds the views before the first request because the response listener needs the
 * adapter. Pull-down clears the list and restarts at page 1. Pull-up moves to the next page unless
 * the loaded row count already equals the server's total. Both failure paths step page back past
 * the first page, so page stays the last page that loaded.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.LookRecordAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.LookRecordParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.LookRecordResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class UserLookRecordActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    public static final String TAG = UserLookRecordActivity.class.getName();
    /**
     * Read once from the "wtid" extra; null if the extra is absent, and sent as is in every
     * request.
     */
    private String wtyxId;
    /**
     * Replaced on every request by buildRecordParam, so it only ever holds the latest request's
     * parameters.
     */
    private LookRecordParam param;
    /**
     * The adapter is built over this list in initViews; responses append to it and pull-down
     * clears it.
     */
    private List<LookRecordResult.BodyEntity> records = new ArrayList<>();
    private LookRecordAdapter adapter;
    /**
     * One-based number of the page most recently asked for; raised before a pull-up request and
     * lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Total reported by the last successful response; it stays 0 until one arrives.
     */
    private int totalCount = 0;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.lookRecord_list_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.lookRecord_RecyclerView)
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlookrecord);
        wtyxId = getIntent().getStringExtra("wtid");
        // initViews must come before initData, because the response listener calls
        // adapter.notifyDataSetChanged.
        initViews();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        refreshLayout.setOnRefreshListener(this);
    }


    private void initData() {
        requestRecords();
    }

    //查看看房记录
    private void requestRecords() {
        showLoading(true);
        // buildRecordParam() runs now, so the request carries the page value current at this moment.
        ApiRequest<LookRecordResult> request = new ApiRequest<>(ApiUrls.myEntrustListUrl, buildRecordParam(), LookRecordResult.class, null,
                new Response.Listener<LookRecordResult>() {
                    @Override
                    public void onResponse(LookRecordResult response) {
                        dismissLoading();
                        // Only ret == 1 counts as success; any other value shows the server's msg
                        // as a toast.
                        if (response.getRet() == 1) {
                            // The total is taken even when the body is null, so paging can stop
                            // with no rows added.
                            totalCount = response.getCount();
                            if (response.getBody() != null) {
                                // Rows are appended, so a page 2 response extends the page 1 rows
                                // rather than replacing them.
                                records.addAll(response.getBody());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Page 1 is never stepped back, so page never drops below 1.
                            if (page > 1) {
                                page = page - 1;
                            }
                            Toast.makeText(UserLookRecordActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                if (page > 1) {
                    page = page - 1;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // The TAG lets the queue cancel this activity's requests as a group through
        // cancelAll(TAG).
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        //设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LookRecordAdapter(records, this);
        recyclerView.setAdapter(adapter);
    }

    //下拉刷新
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is hidden at once; progress is shown by showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Rows are cleared and the adapter notified before the request, so old rows vanish
                // while page 1 loads.
                records.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                requestRecords();
                break;
            case BOTTOM:
                // Only exact equality stops paging. With a total of 25 and 25 rows loaded, the
                // toast shows; with 20 rows loaded, the next page is fetched. Before any success
                // both values are 0, so a pull-up only shows the toast.
                if (totalCount == records.size()) {
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(UserLookRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // A failed page request steps page back, so the next pull-up asks for it
                    // again.
                    page = page + 1;
                    requestRecords();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, through DebouncedClickListener.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            default:
                break;
        }
    }

    //查看看房记录
    public LookRecordParam buildRecordParam() {
        // A fresh object is built on every call, taking page at call time; it is also kept in the
        // param field.
        param = new LookRecordParam();
        param.setWtyxid(wtyxId);
        param.setPage(page);
        return param;
    }
}
