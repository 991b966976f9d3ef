/*
 * Shows a paged list of records fetched from the server for an id passed in the launching intent,
 * with pull-down reload and pull-up paging. onCreate sets up the views and the adapter over the
 * shared records list, then reads the intent and starts the first load. loadRecords builds its
 * parameters through buildRecordParam from the spaceId and page fields, which onRefresh changes
 * before each load. The reply replaces or extends records. Requests still queued under TAG are
 * cancelled when the activity is destroyed.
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
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CheckRecordParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CheckRecorResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class StatusRecordActivity extends BaseActivity implements
        View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    public static final String TAG = StatusRecordActivity.class.getName();


    @InjectView(value = R.id.checkrecord_list_swip)
    private SwipyRefreshLayout swipeRefreshLayout;
    @InjectView(value = R.id.checkrecord_RecyclerView)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.checkrecord_quantity)
    private TextView quantityText;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;

    private CheckRecordAdapter adapter;
    private String spaceId;
    private CheckRecordParam requestParam;

    /**
     * Total reported by the last successful reply; it stays 0 until one arrives, so a bottom pull
     * before then shows the no-more-data toast.
     */
    private int totalCount;
    private String quantity;
    /**
     * Only ever cleared or added to in place, never reassigned, so the instance handed to the
     * adapter in initViews stays the one being changed.
     */
    private ArrayList<CheckRecorResult.CheckRecorItem> records = new ArrayList<>();
    /**
     * One-based number of the page the next request asks for.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        // initViews runs first so the adapter that the reply handler notifies already exists when
        // the first load starts.
        initViews();
        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        spaceId = intent.getStringExtra("kjid");
        // With a missing or empty "kjid" extra nothing is requested and the list stays empty.
        if (!TextUtils.isEmpty(spaceId)) {
            quantity = intent.getStringExtra("quantity");
            if (!TextUtils.isEmpty(quantity)) {
                ViewUtil.setHighlightText(this, quantityText,
                        "空间状态被修改过    ", quantity, "    次", R.dimen.small_text_size,
                        R.color.tab_checked);
            }
            loadRecords();
        }
    }

    /**
     * @category 获取审核记录列表
     */
    private void loadRecords() {
        // Remembers which page this request was for. If page 2 fails while page is still 2, page
        // falls back to 1. If a top pull has reset page to 1 in the meantime, nothing is rolled
        // back.
        final int requestedPage = page;
        this.showLoading(true);
        ApiRequest<CheckRecorResult> apiRequest = new ApiRequest<>(
                ApiUrls.updateRecordListUrl, buildRecordParam(), CheckRecorResult.class,
                null, new Response.Listener<CheckRecorResult>() {

            @Override
            public void onResponse(CheckRecorResult result) {
                dismissLoading();
                // A ret of 1 counts as success; any other value only shows the server's message
                // and leaves the list as it was.
                if (result.getRet() == 1) {
                    totalCount = result.getCount();
                    if (result.getBody() != null) {
                        // Reads page when the reply arrives, not when it was sent: page 1 replaces
                        // the list and later pages append to it.
                        if (page == 1) {
                            records.clear();
                        }
                        records.addAll(result.getBody());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(StatusRecordActivity.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // The page > 1 check keeps page from ever dropping below 1.
                if (page == requestedPage && page > 1) {
                    page--;
                }
                MessageUtils.showErrorSnackbar(swipeRefreshLayout, "网络错误,请检查网络");
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // The tag lets onDestroy cancel every request this screen still has queued.
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    private void initViews() {
        titleText.setText("状态修改记录");
        swipeRefreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        swipeRefreshLayout.setRefreshing(false);// 隐藏加载圈
        switch (direction) {
            case TOP:// 顶部刷新
                // Clearing before the reply arrives empties the shown list, so the adapter is
                // notified at once.
                records.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadRecords();
                break;
            case BOTTOM:// 底部刷新
                // With totalCount 25 and 20 records shown, the next page is requested; once 25 are
                // shown, the toast appears instead.
                if (totalCount > records.size()) {
                    // The page number is advanced before the request and is rolled back when it
                    // fails, so the next bottom pull asks for the same page again.
                    page++;// 下页为加载页
                    loadRecords();
                } else {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a new parameter object on each call and reads page at call time, so it must run after
     * onRefresh has set page.
     */
    public CheckRecordParam buildRecordParam() {
        requestParam = new CheckRecordParam();
        requestParam.setKid(spaceId);
        requestParam.setPage(page);
        return requestParam;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG keeps replies that arrive after destruction from being delivered to
        // this finished activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
