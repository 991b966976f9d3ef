/*
 * Shows a paged list of route entries for the broker id passed in the "meuid" extra, and opens a
 * trajectory screen for a tapped entry. requestRoutes fetches the page held in pageNumber and
 * appends its rows to routeList, which the adapter displays. Pulling down clears the list and
 * starts again at page 1; pulling up asks for the next page. On a successful reply the title shows
 * the name from the reply body, and the whole reply is kept for later item clicks. Without a
 * "meuid" extra no request is made and the list stays empty.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.RouteAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.RouteParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.RouteResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 路线列表
 */

public class RouteListActivity extends BaseActivity implements View.OnClickListener, RouteAdapter.OnRouteClickListener, SwipyRefreshLayout.OnRefreshListener {
    public static final String TAG = RouteListActivity.class.getName();
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;         // 0. 返回键
    @InjectView(value = R.id.common_text_tv)
    private TextView titleView;           // 1. 标题

    /**
     * The last successful reply. Rows are added only from successful replies, so it is already set
     * by the time any row can be tapped; onItemClick reads the uid from its body.
     */
    private RouteResult routeResult;
    // 2. RecyclerView控件，并绑定adapter
    private RouteAdapter adapter;
    @InjectView(value = R.id.route_recyclerView)
    private RecyclerView recyclerView;

    @InjectView(value = R.id.route_swipyRefresh)
    private SwipyRefreshLayout refreshLayout;  // 刷新

    /**
     * Page to request next. It starts at 1, onRefresh moves it, and a failed load of a later page
     * sets it back.
     */
    private int pageNumber = 1;
    // 声明使用到的数据源
    private ArrayList<RouteResult.Routeresult.routeinforesult> routeList = new ArrayList<RouteResult.Routeresult.routeinforesult>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list);
        initViews(); // Activity中初始化
        requestRoutes();
    }

    //数据请求
    private void requestRoutes() {
        // With no "meuid" extra the method does nothing, not even showing the loading view.
        String meuid = getIntent().getStringExtra("meuid");
        if (meuid != null) {
            RouteParam routeParam = new RouteParam();
            routeParam.setBrokerid(meuid);
            routeParam.setPage(pageNumber);
            // Remembers which page this request was for, so a failure rolls pageNumber back only
            // if nothing has changed it since. For example, a pull-up moves the page to 3 and the
            // load fails, so it returns to 2; if a pull-down had reset it to 1 in the meantime,
            // the failure leaves it at 1.
            final int requestedPage = pageNumber;
            showLoading(true);
            ApiRequest<RouteResult> result = new ApiRequest<RouteResult>(ApiUrls.guijiListUrl,
                    routeParam, RouteResult.class, null, new Response.Listener<RouteResult>() {
                @Override
                public void onResponse(RouteResult r) {
                    dismissLoading();
                    if (r.getRet() == 1) { //获取数据成功
                        routeResult = r;
                        // A success with a null body still replaces routeResult, but nothing is
                        // appended and the title is left unchanged.
                        if (r.getBody() != null) {
                            titleView.setText(r.getBody().getTruename());
                            routeList.addAll(r.getBody().getInfo());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Page 1 is never rolled back, so pageNumber never drops below 1 here.
                        if (requestedPage > 1 && pageNumber == requestedPage) {
                            pageNumber--;
                        }
                        Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoading();
                    if (requestedPage > 1 && pageNumber == requestedPage) {
                        pageNumber--;
                    }
                    MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                }
            });
            result.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(result);
        }
    }

    private void initViews() {
        // 3.1 创建adapter(数据源，itemClick)
        adapter = new RouteAdapter(routeList, this);
        recyclerView.setAdapter(adapter);
        // 4. 设置LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));

        adapter.setOnRouteClickListener(this);
        // 下拉刷新，上拉加载接口回调
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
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
    public void onItemClick(View itemView, String position) {
        // The adapter reports the position as a string; it is parsed to index routeList, so it
        // must be a decimal index inside the list.
        int pi = Integer.parseInt(position);
        Intent intent = new Intent(getApplicationContext(), TrajectoryActivity.class);
        // The uid comes from the latest reply's body, and the date comes from the tapped row.
        intent.putExtra("uid", routeResult.getBody().getUid());
        intent.putExtra("date", routeList.get(pi).getDate());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) { //刷新、加载
        // The spinner is stopped at once; the loading dialog from requestRoutes shows progress instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Clears the list and redraws first, so the old rows disappear before page 1
                // arrives and new rows are not appended after stale ones.
                routeList.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                requestRoutes();
                break;
            case BOTTOM:
                // The page number moves ahead before the request, and it is set back if that
                // request fails.
                pageNumber++;
                requestRoutes();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any route request still pending under TAG.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
