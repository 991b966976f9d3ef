/*
 * Shows a paged list of view records for one space, identified by the "kjid" extra, with a count
 * line built from the "quantity" extra. The records list is shared with the adapter and grows as
 * pages arrive. A pull down clears it and reloads page 1, and a pull up asks for the next page
 * while the server's total exceeds the loaded count. A failed request steps the page back.
 * Requests are tagged with TAG and cancelled in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CheckRecordAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.CheckRecordParam;
import com.cytarex.bspace.http.result.CheckRecorResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.NumberUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class CheckRecordActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * One tag for every request this screen queues, so onDestroy can cancel them together.
     */
    public static final String TAG = CheckRecordActivity.class.getName();
    @InjectView(R.id.checkrecord_list_swip)
    SwipyRefreshLayout swipeLayout;
    @InjectView(R.id.checkrecord_RecyclerView)
    private RecyclerView recyclerView;
    @InjectView(R.id.checkrecord_quantity)
    private TextView quantityText;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    CheckRecordAdapter adapter;
    private String kid;//空间id
    private CheckRecordParam requestParam;
    /**
     * Total record count reported by the server; pull-up loading is allowed only while it exceeds
     * records.size().
     */
    int totalCount;
    private String quantity;//查看数量
    /**
     * Same list instance the adapter was built with, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    ArrayList<CheckRecorResult.CheckRecorItem> records = new ArrayList<>();
    /**
     * 1-based page number read by buildParam each time a request is built.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        // initViews runs first so the adapter and refresh listener exist before any request is
        // sent.
        initViews();
        loadIntentExtras();//获取上个界面传来的值
    }

    /**
     * 获取上个界面传来的值
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        kid = intent.getStringExtra("kjid");
        // Without a space id nothing is loaded and the list stays empty; the count line is set
        // only when quantity is also non-empty.
        if (!TextUtils.isEmpty(kid)) {
            quantity = intent.getStringExtra("quantity");
            if (!TextUtils.isEmpty(quantity)) {
                DisplayUtils.setPartialColorText(context,quantityText,"\u4e1a\u4e3b\u7535\u8bdd\u88ab\u67e5\u770b\u8fc7    ",quantity,"    \u6b21",R.dimen.small_text_size,R.color.tab_checked);
            }
            loadRecords();//加载查看记录
        }
    }

    /**
     * 加载查看记录
     */
    private void loadRecords() {
        showLoading(true);
        ApiRequest req = new ApiRequest<>(ApiUrls.updateRecordListUrl, buildParam(), CheckRecorResult.class,
                null, new Response.Listener<CheckRecorResult>() {
            @Override
            public void onResponse(CheckRecorResult response) {
                dismissLoading();
                // Only ret 1 with a non-null body changes the list; any other code just closes the
                // loading indicator.
                if (response.getRet() == 1) {
                    if(response.getBody()!=null) {
                        if (response.getCount() > 0) {
                            // A zero total keeps the previous value, which starts at 0 and
                            // disables further paging.
                            totalCount = response.getCount();
                        }
                        if (response.getBody() != null) {
                            // Appends rather than replaces, so page 2 follows page 1 in the list;
                            // a pull from the top clears the list first.
                            records.addAll(response.getBody());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Undoes the increment from a pull up, so the same page is requested next time;
                // page never drops below 1.
                if (page > 1) {
                    page = page - 1;
                }
            }
        });
        req.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(req);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        swipeLayout.setOnRefreshListener(this);//上下拉刷新
        backButton.setOnClickListener(this);//返回
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The pull spinner stops at once; progress is shown by showLoading in loadRecords instead.
        swipeLayout.setRefreshing(false);
        switch (direction) {
            case TOP://下拉刷新
                records.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadRecords();
                break;
            case BOTTOM://上拉加载
                // Example: with totalCount 25 and 20 loaded, page 2 is requested; with 25 loaded,
                // a toast is shown. If no nonzero count was ever received, totalCount is 0 and a
                // pull up never loads.
                if (totalCount > records.size()) {
                    page = page + 1;
                    loadRecords();
                } else {
                    Toast.makeText(this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a new parameter on each call from the current kid and page, and keeps it in
     * requestParam.
     */
    public CheckRecordParam buildParam() {
        requestParam = new CheckRecordParam();
        requestParam.setKid(kid);
        requestParam.setPage(page);
        return requestParam;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged TAG, so no response callback runs against this
        // screen after it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
