/*
 * Shows a paged list of brokers under the signed-in user, fetched from myUnderBrokerUrl by uid and
 * page. onCreate wires the views and loads page 1. After that the swipe layout drives paging:
 * pulling down resets and reloads, and pulling up fetches the next page. The response and error
 * listeners share the activity's currentPage, totalCount and brokers list with onRefresh;
 * responses append rows and record the server total, and errors roll the page back.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.BrokerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.MyUnderBorkerParam;
import com.cytarex.bspace.http.result.MyUnderBorkerResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RenZhengBorkerActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    static final String TAG = RenZhengBorkerActivity.class.getName();
    @InjectView(R.id.renzheng_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.renzheng_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    BrokerAdapter adapter;
    /**
     * 1-based page number sent with each request; it is advanced before a pull-up load and stepped
     * back on failure.
     */
    private int currentPage = 1;

    /**
     * Server-reported total, compared with the loaded row count to stop paging; it stays 0 until
     * the first successful response, so a pull-up before then shows the no-more-data toast.
     */
    int totalCount;
    ArrayList<MyUnderBorkerResult.MyUnderBorker> brokers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng_borker);

        initViews();

        loadBrokers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the Umeng analytics SDK can track this page's
        // sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrokerAdapter(this, brokers);
        recyclerView.setAdapter(adapter);
        // Back clicks reach onClick through DebouncedClickListener.
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    private void loadBrokers() {
        showLoading(true);
        MyUnderBorkerParam param = new MyUnderBorkerParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        param.setPage(currentPage);
        ApiRequest jsonRequest = new ApiRequest<>(ApiUrls.myUnderBrokerUrl, param,
                MyUnderBorkerResult.class, null, new RenZhengBorkerResponseListener(this),
                new RenZhengBorkerErrorListener(this));
        // Tagged with TAG, the key Volley uses to cancel requests as a group.
        jsonRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(jsonRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_back_btn_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner stops at once; progress is shown by showLoading inside loadBrokers
        // instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Rows are cleared before the reload, so if page 1 fails the list stays empty.
                brokers.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                loadBrokers();
                break;
            //上拉加载更多
            case BOTTOM:
                // Example: with totalCount 25 and all 25 rows loaded, pulling up only shows the
                // toast.
                if (brokers.size() == totalCount) {
                    Toast.makeText(RenZhengBorkerActivity.this, "暂无更多数据！", Toast.LENGTH_SHORT).show();
                } else {
                    // The page is advanced before the request; the error listener steps it back
                    // if that page fails to load.
                    currentPage++;
                    loadBrokers();
                }
                break;
            default:
                break;
        }
    }

    /** 名下经纪人一页返回：记下总数，追加到列表。 */
    static class RenZhengBorkerResponseListener implements Response.Listener<MyUnderBorkerResult> {
        private final RenZhengBorkerActivity activity;

        RenZhengBorkerResponseListener(RenZhengBorkerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(MyUnderBorkerResult result) {
            activity.dismissLoading();
            if (result != null && result.getRet() == 1) {
                // Rows are appended, never replaced; the TOP refresh is what clears them. A ret
                // other than 1 shows the server's message, and a null result shows the generic
                // network error.
                activity.totalCount = result.getCount();
                if (result.getBody() != null) {
                    activity.brokers.addAll(result.getBody());
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class RenZhengBorkerErrorListener implements Response.ErrorListener {
        private final RenZhengBorkerActivity activity;

        RenZhengBorkerErrorListener(RenZhengBorkerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            // Page 1 is never decremented. For example, a failed page 3 drops currentPage to 2, so
            // the next pull-up asks for page 3 again.
            if (activity.currentPage > 1) {
                activity.currentPage--;
            }
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
