/*
 * Shows recharge records in a paged list, with the total amount in a text view above it.
 * onActivityCreated wires the refresh layout and both adapters, then requests page 1. Each
 * response updates totalCount and the total text. It then appends its rows, or switches the list
 * to emptyAdapter when the page has none. Pulling down clears rechargeList and starts over at page
 * 1. Pulling up asks for the next page until rechargeList holds totalCount rows.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.adapter.WyRechargeAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.WyRechargeListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.WyRechargeListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class PaymentFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "PaymentFragment";

    @InjectView(value = R.id.fragment_payment_rec)
    private RecyclerView recyclerView = null;

    @InjectView(value = R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout = null;//刷新

    @InjectView(value = R.id.fragment_payment_allmoney)
    private TextView allMoneyView = null;

    private EmptyAdapter emptyAdapter;
    
    private WyRechargeAdapter rechargeAdapter;
    /**
     * One parameter object is reused for every request. Only its page is updated before each call.
     */
    private WyRechargeListParam requestParam = new WyRechargeListParam();
    private List<WyRechargeListResult.RechargelistEntity> rechargeList = new ArrayList<>();
    private int page = 1;   //页数
    /**
     * Starts at 0, so a pull-up before the first successful response only shows the "no more data"
     * toast.
     */
    private int totalCount = 0;// 数据总条数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupViews must run first, because the response callback uses both adapters and
        // allMoneyView.
        setupViews();
        loadData();
    }

    private void loadData() {
        requestRechargeList();
    }

    /**
     * 请求充值记录
     */
    private void requestRechargeList() {
        showLoading(false);
        requestParam.setPage(page);
        ApiRequest<WyRechargeListResult> request = new ApiRequest<>(ApiUrls.wyRechargeListUrl, requestParam,
                WyRechargeListResult.class, null, new Response.Listener<WyRechargeListResult>() {
            @Override
            public void onResponse(WyRechargeListResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // count arrives as a string and is parsed here. It drives the stop test in
                    // onRefresh.
                    totalCount = NumberParser.parseInt(result.getCount());

                    // A null or empty total is shown as ¥0 rather than a bare currency sign.
                    if (TextUtils.isEmpty(result.getAllmoney())) {
                        allMoneyView.setText("¥0");
                    } else {
                        allMoneyView.setText("¥" + result.getAllmoney());
                    }
                    
                    // A page with rows is appended, and rechargeAdapter is put back if
                    // emptyAdapter was showing. A page with no rows puts emptyAdapter in view.
                    // rechargeList keeps the rows it already holds.
                    if (result.getRechargelist() != null && result.getRechargelist().size() > 0) {
                        rechargeList.addAll(result.getRechargelist());
                        if (recyclerView.getAdapter() == emptyAdapter) {
                            recyclerView.setAdapter(rechargeAdapter);
                        }
                        rechargeAdapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setAdapter(emptyAdapter);
                    }
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();// 移除加载状态
                // Only a failed network call undoes a BOTTOM increment. A reply with ret other
                // than 1 shows its message and leaves page as it is.
                if (page > 1) {
                    page--;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(getActivity(), getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    private void setupViews() {
        //设置刷新
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);//设置刷新样式等
        refreshLayout.setOnRefreshListener(this);//设置刷新监听


        emptyAdapter = new EmptyAdapter("尚未有充值记录");
        rechargeAdapter = new WyRechargeAdapter(getActivity(), rechargeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // rechargeAdapter is installed from the start, so the first non-empty page is shown
        // without any adapter swap.
        recyclerView.setAdapter(rechargeAdapter);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {//当下拉刷新时
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                rechargeList.clear();
                rechargeAdapter.notifyDataSetChanged();
                requestRechargeList();
                break;
            case BOTTOM:
                // Example: totalCount 15 with 10 records loaded raises page from 1 to 2.
                // totalCount 10 with 10 records shows the toast and makes no request.
                if (totalCount <= rechargeList.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 更多数据
                page++;
                requestRechargeList();
                break;
            default:
                break;
        }
    }

}
