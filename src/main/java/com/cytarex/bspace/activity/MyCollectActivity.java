/*
 * Shows the user's collected spaces as a paged list whose rows live in orderList, which is handed
 * to the adapter. loadData requests the current page and appends the results. A top pull clears
 * the list and restarts at page 1, a bottom pull asks for the next page until the list holds
 * totalCount rows, and a failed request rolls the page back. Tapping a row opens a detail screen
 * with request code 35, and a returned isMark of 2 removes that row. The cancel button confirms in
 * a dialog, sends act 2 and reloads from page 1, and every request carries TAG so onDestroy can
 * cancel them.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SpaceListDoubleBtnAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyCollectParam;
import com.cytarex.bspace.http.param.OrderListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.OrderListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的空间—我的收藏
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener, SpaceListDoubleBtnAdapter.OnCancelClickListener, SpaceListDoubleBtnAdapter.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Tag set on every request this screen queues; onDestroy cancels by it.
     */
    private static final String TAG = MyCollectActivity.class.getName();
    private SpaceListDoubleBtnAdapter adapter;
    /**
     * Rows shown by the adapter, handed to it in initView; each add, remove or clear here is
     * followed by notifyDataSetChanged so the list view matches.
     */
    private ArrayList<OrderListResult.OrderList> orderList = new ArrayList<>();
    /**
     * 1-based page sent with each list request: a bottom pull adds 1, a top pull or a successful
     * cancel resets it to 1, and a failed request above page 1 subtracts 1.
     */
    private int page = 1;
    /**
     * Total reported by the last successful response; a bottom pull stops asking for pages once
     * orderList.size() equals it.
     */
    private int totalCount = 0;
    @InjectView(value = R.id.collection_list_recyclerView)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtnIv;
    @InjectView(value = R.id.mycollect_no_item_tv)
    private RelativeLayout noItemLayout;
    @InjectView(value = R.id.collection_list_swipyRefreshlayout)
    private SwipyRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        // initView must run first because it creates the adapter that loadData's response handler
        // notifies.
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session start, matched by the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Only the page number is set on the request; results are appended, so callers wanting a
        // fresh list clear orderList before calling.
        OrderListParam param = new OrderListParam();
        param.setPage(page);
        // The loading indicator is dismissed in both the success and the error listener.
        showLoading(true);
        ApiRequest<OrderListResult> request = new ApiRequest<OrderListResult>(ApiUrls.myCoKjListUrl, param, OrderListResult.class, null, new Response.Listener<OrderListResult>() {
            @Override
            public void onResponse(OrderListResult response) {
                dismissLoading();
                // Any ret other than 1 only dismisses the loader, leaving the list and views
                // unchanged with no message.
                if (response.getRet() == 1) {
                    if (response.getBody() != null) {
                        // An empty body adds nothing here; whether the empty layout then shows
                        // depends on the count check below.
                        if (response.getBody().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            noItemLayout.setVisibility(View.GONE);
                            orderList.addAll(response.getBody());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null body hides the list and shows the empty layout, even when this
                        // was a later page.
                        recyclerView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        noItemLayout.setVisibility(View.VISIBLE);
                    }
                    totalCount = response.getCount();
                    // Count 0 shows the empty layout and a snackbar whatever the body held,
                    // overriding the visibility set above.
                    if (response.getCount() == 0) {
                        MessageUtils.showShortSnackbar(recyclerView, getResources().getString(R.string.collect_no_data));
                        recyclerView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        noItemLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag("mytest", "------------" + error.getMessage());
                refreshLayout.setRefreshing(false);
                // Undo the increment from a bottom pull so the next pull asks for the same page
                // again; e.g. a failed page 3 sets page to 2, and the retry requests 3. Page 1 is
                // never lowered.
                if (page > 1) {
                    page -= 1;
                }
                MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 初始化布局
     */
    private void initView() {

        // orderList is handed to the adapter here; the rest of the class mutates that list and
        // then calls notifyDataSetChanged.
        adapter = new SpaceListDoubleBtnAdapter(this, orderList, 1011);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Back-icon clicks reach onClick through this wrapper, which finishes the activity.
        backBtnIv.setOnClickListener(new DebouncedClickListener(this));

        adapter.setItemClickListener(this);
        // Row taps reach onItemClick and cancel buttons reach onCancelClick, both with the row's
        // position in orderList.
        adapter.setCancelListener(this);

        // Pulls from either edge arrive in onRefresh with their direction.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    /**
     * 点击事件处理
     */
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged TAG, so pending list or cancel responses are not
        // delivered to this destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the detail screens opened by onItemClick with request code 35. An
        // isMark of 2 removes the first row whose id equals the returned kjid and posts the change
        // event; with no match nothing is removed or posted, and an absent isMark defaults to 0,
        // which changes nothing.
        if (resultCode == RESULT_OK && requestCode == 35) {
            int isMark = data.getIntExtra("isMark", 0);
            String kjid = data.getStringExtra("kjid");
            if (isMark == 2) {
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderList.get(i).getId().equals(kjid)) {
                        orderList.remove(i);
                        postCollectChangedEvent();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if(resultCode==RESULT_OK&&requestCode==35){
            int isMark = data.getIntExtra("isMark", 0);
            String kjid = data.getStringExtra("kjid");
            if (isMark == 2) {
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderList.get(i).getId().equals(kjid)) {
                        orderList.remove(i);
                        postCollectChangedEvent();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    //发送收藏改变事件
    private void postCollectChangedEvent(){
        // Posts SubmitEvent(true) on the default bus so subscribers learn the collection changed;
        // sent after a row is dropped on return from a detail screen or after a successful cancel.
        Events.SubmitEvent submitEvent=new Events.SubmitEvent(true);
        EventBus.getDefault().post(submitEvent);
    }

    //item点击事件
    @Override
    public void onItemClick(View view, int position) {
        // Records analytics event "368" before opening the detail screen.
        MobclickAgent.onEvent(context, "368");
        // Rows with typeid "11" open OfficeBSpaceDetailActivity, all others SpaceDetailsActivity;
        // both get the row id as kjid, isMark 1 and request code 35, so onActivityResult can drop
        // the row afterwards.
        if("11".equals(orderList.get(position).getTypeid())){
            Intent intent = new Intent(context, OfficeBSpaceDetailActivity.class);
            intent.putExtra("kjid", orderList.get(position).getId());
            intent.putExtra("isMark",1);
            startActivityForResult(intent,35);
        }else{
            Intent intent = new Intent(context, SpaceDetailsActivity.class);
            intent.putExtra("kjid", orderList.get(position).getId());
            intent.putExtra("isMark",1);
            startActivityForResult(intent,35);
        }
    }

    @Override
    public void onCancelClick(View v, int position) {
        MobclickAgent.onEvent(context, "370");
        // Rows without an id are ignored; the id must be decimal digits, since parseInt throws
        // NumberFormatException otherwise.
        if (orderList.get(position).getId() != null) {
            showCancelDialog(Integer.parseInt(orderList.get(position).getId()));
        }

    }

    public void showCancelDialog(final int kjId) {
        // A null or empty uid from PreferUserUtils skips the dialog and shows a login prompt toast
        // instead.
        final String uId = PreferUserUtils.getInstance(this).getUid();
        if (uId != null && !"".equals(uId)) {
            // No dialog is shown while the activity is finishing.
            if (this != null && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = this.getLayoutInflater().inflate(R.layout.collect_cancel_dialog, null);
                Button ok_bt = (Button) view.findViewById(R.id.order_ok);
                Button think_bt = (Button) view.findViewById(R.id.order_think);
                final AlertDialog dialog = builder.create();
                // Zero view spacing so the inflated layout fills the dialog.
                dialog.setView(view, 0, 0, 0, 0);
                dialog.show();
                ok_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyCollectParam param = new MyCollectParam();
                        // Act 2 together with the space id makes this a cancel-collect request to
                        // kjCollectUrl.
                        param.setAct(2);
                        param.setKjid(kjId);
                        MessageUtils.logInfoWithTag(TAG, "取消预约的id:" + kjId);
                        showLoading(true);
                        ApiRequest<BaseResult> request = new ApiRequest<BaseResult>(ApiUrls.kjCollectUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
                            @Override
                            public void onResponse(BaseResult response) {
                                dismissLoading();
                                // On success the whole list is cleared and reloaded from
                                // page 1. It does not try to remove the single row.
                                if (response.getRet() == 1) {
                                    orderList.clear();
                                    adapter.notifyDataSetChanged();
                                    page = 1;
                                    loadData();
                                    // The event goes out right after the page-1 reload is queued,
                                    // not after that reload returns.
                                    postCollectChangedEvent();//发送收藏改变事件
                                } else {
                                    // Any other ret keeps the list as it is.
                                    Toast.makeText(MyCollectActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissLoading();
                                // A network error only dismisses the loader and toasts the error
                                // message; the list is untouched.
                                Toast.makeText(MyCollectActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        request.setTag(TAG);
                        RequestManager.getInstance().addToRequestQueue(request);
                        // The dialog closes as soon as the request is queued, not when the reply
                        // arrives.
                        dialog.dismiss();
                    }
                });
                think_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second button only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                });
            }
        } else {
            Toast.makeText(MyCollectActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The pull spinner stops at once; progress is shown by loadData's loading indicator
        // instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Clearing before loadData matters because loadData appends; without it page 1
                // would be added after the old rows.
                orderList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
                break;
            case BOTTOM:
                // All rows are loaded, e.g. totalCount 25 with 25 rows shows the no-more message
                // and keeps page; otherwise page moves on, say from 2 to 3, and is rolled back if
                // that request fails.
                if (orderList.size() == totalCount) {
                    MessageUtils.showShortSnackbar(recyclerView, "没有更多数据了");
                    return;
                } else {
                    page += 1;
                    loadData();
                    break;
                }
        }
    }
}
