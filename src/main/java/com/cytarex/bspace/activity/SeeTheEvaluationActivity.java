/*
 * Shows a paged list of evaluations for the broker whose id arrives in the "bid" extra, filtered
 * by a four-button radio group. requestEvaluations sends the broker id, evalType and page. It then
 * appends the returned rows to evalList, which the adapter shares, and relabels the four buttons
 * with the counts in evalInfo. Changing the filter or swiping down clears the list and reloads
 * page 1. Swiping up asks for the next page until the list size matches the server count. Requests
 * are tagged, so onDestroy can cancel the pending ones, and onResume and onPause report to
 * MobclickAgent.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.BrokerRatingAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.BrokerParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.BrokerDetailResult;
import com.cytarex.bspace.http.result.BrokerResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 经济人评价列表
 */
public class SeeTheEvaluationActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SwipyRefreshLayout.OnRefreshListener {
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton; // 经济人评价页面返回
    @InjectView(value = R.id.evaluation_radiogroup)
    private RadioGroup evalRadioGroup; // 经济人评价的RadioGroup
    @InjectView(value = R.id.evaluation_list_swip)
    private SwipyRefreshLayout refreshLayout;//用于下滚加载
    @InjectView(value = R.id.evaluation_RecyclerView)
    private RecyclerView recyclerView; // 经济人评价的RecyclerView

    @InjectView(value = R.id.manage_rbtn1)
    private RadioButton allRadio;//全部
    @InjectView(value = R.id.manage_rbtn2)
    private RadioButton goodRadio;//好评
    @InjectView(value = R.id.manage_rbtn3)
    private RadioButton midRadio;//中评
    @InjectView(value = R.id.manage_rbtn4)
    private RadioButton badRadio;//差评

    private BrokerRatingAdapter adapter; // 自定义适配器
    private String brokerId; // 从经济人详情页面传来的经济人id
    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<BrokerDetailResult.BodyBean.EvListBean> evalList = new ArrayList<>(); // 经济人评价的集合

    private static final String TAG = "SeeTheEvaluationActivity";
    private int evalType = 0;//0-全部 1-好评 2-中评 3-差评
    private int page = 1;//页码
    /**
     * Set from each successful response's count; a bottom swipe stops paging once evalList.size()
     * equals it.
     */
    private int totalCount = 0;//记录评价数目
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<BrokerResult> listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seetheevaluation);
        // getStringExtra gives null when the extra is missing; the id is sent as is.
        brokerId = getIntent().getStringExtra("bid"); // 得到前一个页面传过来的经济人id
        initViews(); // 初始化各个控件
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, so no pending callback updates the views after the
        // screen closes.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);//关闭该界面后，取消所有未结束的请求
    }

    private void loadData() {
        // 从服务器获取评价列表
        requestEvaluations();
    }

    private void requestEvaluations() {
        // Only a page-1 load cancels; a later-page load leaves the earlier request running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        // 设置经济人ID和评价的类型，然后处理获取到的数据加载到评价列表中
        BrokerParam param = new BrokerParam();
        param.setBid(brokerId);
        param.setEvaltype(evalType);
        param.setPage(page);
        // Captured so the error callback lowers page only if no newer load has changed it since.
        final int requestedPage = page;
        showLoading(false);
        ApiRequest<BrokerResult> request = new ApiRequest<BrokerResult>(ApiUrls.evaluateUrl, param, BrokerResult.class, null, new Response.Listener<BrokerResult>() {
            @Override
            public void onResponse(BrokerResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    // The labels are rewritten on every successful response, whichever filter or
                    // page it answers.
                    totalCount = response.getCount();
                    allRadio.setText("全部(" + response.getEvalInfo().getGoodCount() + ")");
                    goodRadio.setText("好评(" + response.getEvalInfo().getGoodEvCount() + ")");
                    midRadio.setText("中评(" + response.getEvalInfo().getMidEvCount() + ")");
                    badRadio.setText("差评(" + response.getEvalInfo().getEvBadCount() + ")");
                    if (response.getBody() != null) {
                        // Rows are appended, so earlier pages stay in place; a null body adds
                        // nothing but still updates the count and the labels.
                        evalList.addAll(response.getBody());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(SeeTheEvaluationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                // Example: a bottom swipe moves page to 3; if that request fails while page is
                // still 3, it drops back to 2, so the next swipe asks for page 3 again.
                if (page == requestedPage && requestedPage > 1) {
                    page--;
                }
            }
        });
        request.setTag(TAG);
        // Kept so the next page-1 load can cancel it.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        // 为和Activity相关的控件添加监听事件
        backButton.setOnClickListener(new DebouncedClickListener(this)); // 添加监听器
        evalRadioGroup.setOnCheckedChangeListener(this); // 为RadioGroup中的不同设置监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this)); // 为RecyclerView设置LayoutManager
        adapter = new BrokerRatingAdapter(evalList, this, true);
        recyclerView.setAdapter(adapter); // 为RecyclerView填数据
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button's position among the group's children to evalType, so the third
        // child gives 2; an id that is not found leaves evalType unchanged, but the list still
        // reloads.
        for (int index = 0; index < evalRadioGroup.getChildCount(); index++) {
            if (evalRadioGroup.getChildAt(index).getId() == checkedId) {
                // 判断选中哪个按钮，并向服务器发送能够表示评价级别的数值，具体如下
                switch (index) {
                    case 0:
                        evalType = 0;
                        break;
                    case 1:
                        evalType = 1;
                        break;
                    case 2:
                        evalType = 2;
                        break;
                    case 3:
                        evalType = 3;
                        break;
                }
                break;
            }
        }
        // Switching the filter always restarts from page 1 on an empty list.
        page = 1;
        evalList.clear();
        adapter.notifyDataSetChanged();
        requestEvaluations();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The library's spinner is stopped at once; showLoading covers the wait.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                evalList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                requestEvaluations();
                break;
            case BOTTOM:
                // Example: with totalCount 23 and 20 rows loaded, page goes to 2 and one more
                // request is sent; once 23 rows are held, the toast shows instead.
                if (totalCount == evalList.size()) {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    page++;
                    requestEvaluations();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { // 点击相关控件，触发相应的方法，进行相关的操作
            case R.id.common_back_btn_iv: // 返回相关的
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so MobclickAgent can track the screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
