/*
 * Lists brokers fetched page by page for the stored user id, in a RecyclerView inside a refresh
 * layout that reports pulls from the top and the bottom. loadBrokers requests the current page and
 * appends the returned brokers to the brokers list, which the adapter reads directly. A top pull
 * clears the list and reloads page 1; a bottom pull asks for the next page until the list holds
 * totalCount entries. Tapping a row opens broker detail for that broker, and page views are
 * reported to the analytics library in onResume and onPause.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.UnderBorkerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyUnderBorkerParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyUnderBorkerResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 所在城市经纪人列表
 */
public class CityBorkerActivity extends BaseActivity implements View.OnClickListener, UnderBorkerAdapter.UnderBorkerClickListener, SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = CityBorkerActivity.class.getName();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.city_borker_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.cityborker_recycler)
    private RecyclerView recyclerView;

    /**
     * Number of the last requested page, starting at 1; raised before a bottom-pull load and
     * lowered again if that load fails.
     */
    private int page = 1;
    /**
     * Total broker count reported by the server; stays 0 until the first successful response.
     */
    private int totalCount;
    /**
     * Backing list shared with the adapter; responses append to it and a top pull clears it.
     */
    private ArrayList<MyUnderBorkerResult.MyUnderBorker> brokers = new ArrayList<>();
    private UnderBorkerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_borker);
        setupList();
        loadBrokers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟界面统计
        MobclickAgent.onResume(CityBorkerActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟界面统计
        MobclickAgent.onPause(CityBorkerActivity.this);

    }

    private void setupList() {
        //上拉加载更多
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnderBorkerAdapter(this, brokers);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 加载数据
     */
    private void loadBrokers() {
        showLoading(true);

        MyUnderBorkerParam param = new MyUnderBorkerParam();
        param.setUid(PreferUserUtils.getInstance(CityBorkerActivity.this).getUid());
        param.setPage(page);

        ApiRequest<MyUnderBorkerResult> request = new ApiRequest<MyUnderBorkerResult>(ApiUrls.myUnderBrokerUrl, param, MyUnderBorkerResult.class,
                null, new Response.Listener<MyUnderBorkerResult>() {
            @Override
            public void onResponse(MyUnderBorkerResult response) {
                dismissLoading();

                refreshLayout.setRefreshing(false);
                // On ret 1 the page's brokers are appended; on any other code the page number is
                // rolled back and the server message is shown.
                if (response.getRet() == 1) {
                    // Updated on every success, so the bottom-pull end check uses the latest
                    // count.
                    totalCount = response.getCount();
                    if (response.getBody() != null) {
                        brokers.addAll(response.getBody());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Page 1 is never lowered, so a failed first load or refresh leaves page at 1
                    // for the next try.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(CityBorkerActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                if (page > 1) {
                    page--;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }

    /**
     * 刷新与加载更多
     *
     * @param direction 拖动方向
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // The pull indicator is hidden at once; progress during the load is shown by showLoading
        // in loadBrokers instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            //下拉刷新
            case TOP:
                // Clearing and notifying before the request removes the old rows immediately, and
                // the reload starts from an empty list at page 1.
                brokers.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadBrokers();
                break;
            //上拉加载
            case BOTTOM:
                // Stops only on an exact match, e.g. with 20 loaded and totalCount 25 the next
                // page is loaded, at 25 the prompt shows; before any success totalCount is 0, so a
                // bottom pull on an empty list also shows the prompt.
                if (brokers.size() == totalCount) {
                    Toast.makeText(CityBorkerActivity.this, "暂无更多数据！", Toast.LENGTH_SHORT).show();
                } else {
                    // page is raised before the request, and a failed request lowers it
                    // again, so that page is retried on the next pull.
                    page++;
                    loadBrokers();
                }

                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        //友盟事件统计
        MobclickAgent.onEvent(this, "316");
        Intent intent = new Intent(CityBorkerActivity.this, BrokerDetailActivity.class);
        // Positions match brokers indices because the adapter was built on this same list.
        intent.putExtra("agentId", brokers.get(position).getBid());
        startActivity(intent);
    }
}
