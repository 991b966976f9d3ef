/*
 * Shows one intent's header details and a paged list of the tenders received for it; tid arrives
 * as a string extra. loadIntentDetail fills the header once. requestTenders loads the page held in
 * page into tenderItems, the list the adapter shares. Pull-down resets to page 1, pull-up advances
 * while pages remain, and a ToggleEvent from the EventBus triggers a full reload. enterTender
 * posts a tender's finalist status and bumps the local tenderCount shown on finalistButton, while
 * batch mode hides the header and action buttons until finishButton or back restores the normal
 * layout.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.TenderListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.IntentDetailParam;
import com.cytarex.bspace.http.param.ReceiveTenderParam;
import com.cytarex.bspace.http.param.TenderSatusParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.IntentDetailResult;
import com.cytarex.bspace.http.result.TenderListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class ReceiveTenderActivity extends BaseActivity implements View.OnClickListener, TenderListAdapter.OnTenderClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "ReceiveTenderActivity";
    @InjectView(R.id.receive_intent_header)
    private LinearLayout intentHeader;
    @InjectView(R.id.receive_intent_title)
    private TextView intentTitle;
    @InjectView(R.id.receive_intent_content)
    private TextView intentContent;
    @InjectView(R.id.activity_intent_detail_tv)
    private TextView intentDetailText;
    @InjectView(R.id.finalist_button)
    private Button finalistButton;
    @InjectView(R.id.batch_operation_button)
    private Button batchOperationButton;
    @InjectView(R.id.finish_button)
    private Button finishButton;
    @InjectView(R.id.tender_swipe_refresh)
    private SwipyRefreshLayout swipeRefresh;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.common_right_iv)
    private ImageView rightImage;
    @InjectView(R.id.receiver_tender_listview)
    RecyclerView tenderListView;
    /**
     * Kept as the raw extra string and parsed on every request; it is also forwarded unchanged to
     * the detail and finalist screens.
     */
    private String tid;
    private IntentDetailResult.IntentItemAll intentDetail;
    /**
     * Last successful list response; onRefresh reads its page count to decide whether a further
     * page exists.
     */
    TenderListResult tenderListResult;
    /**
     * Reset from the server's rwbsnum on each list load and raised locally when enterTender marks
     * a tender as shortlisted.
     */
    private int tenderCount;
    /**
     * Copy of the last status passed to enterTender, read later by its response listener to decide
     * whether the count changes.
     */
    private int isRuwei;
    private TenderListAdapter tenderAdapter;
    /**
     * Read by the list's touch listener; while it is true the list swallows touches.
     */
    private boolean loading;
    /**
     * 1-based page of the most recent list request; onRefresh moves it forward and the error
     * listener moves it back.
     */
    private int page = 1;
    /**
     * This same instance is handed to the adapter, so clearing or adding here changes what the
     * adapter shows once it is notified.
     */
    private ArrayList<TenderListResult.TenderListItem> tenderItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_tender);
        // Subscribes only to ToggleEvent; onDestroy unregisters the same class, so the two calls
        // must stay in step.
        EventBus.getDefault().register(this, Events.ToggleEvent.class, new Class[0]);
        // tid must hold an integer string; requestTenders and loadIntentDetail parse it and throw on null
        // or non-numeric input.
        tid = getIntent().getStringExtra("tid");
        initViews();
    }

    /**
     * Called through the EventBus subscription; an event whose flag is false is ignored.
     */
    public void onEvent(Events.ToggleEvent event) {
        // The list is cleared first and page is reset, so a refresh after paging reloads from
        // page 1.
        if (event.isFlag()) {
            page = 1;
            tenderItems.clear();
            tenderAdapter.notifyDataSetChanged();
            requestTenders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, new Class[]{Events.ToggleEvent.class});
    }

    private void initViews() {
        // Placeholder count until the first list response replaces it.
        finalistButton.setText("已入围0个空间");
        titleText.setText("我收到的标书");
        backButton.setOnClickListener(this);
        finalistButton.setOnClickListener(this);
        // Both requests are only queued here; their listeners use tenderAdapter and list views
        // that are set up in the lines below.
        loadIntentDetail();
        requestTenders();
        tenderListView.setLayoutManager(new LinearLayoutManager(this));
        tenderListView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.common_item_divider));
        tenderAdapter = new TenderListAdapter(this, tenderItems);
        tenderAdapter.setOnTenderClickListener(this);
        tenderListView.setAdapter(tenderAdapter);
        // Returning loading consumes touch events while it is true, which blocks scrolling during
        // a load.
        tenderListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return loading;
            }
        });
        tenderAdapter.clearExpandedStates();
        batchOperationButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // The wrapper is given this activity as its listener, so header clicks end up in onClick's
        // intentHeader branch.
        intentHeader.setOnClickListener(new DebouncedClickListener(this));
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    /**
     * 刷新列表list
     */
    public void requestTenders() {
        ReceiveTenderParam param = new ReceiveTenderParam();
        MessageUtils.logInfoWithTag(TAG, "根据意向id获取空间详情  请求 -> " + tid);
        // parseInt runs before the login check, so a non-numeric tid throws even when no user is
        // logged in.
        param.setTid(Integer.parseInt(tid));
        param.setPage(page);
        // With no stored uid the request is skipped and only a login prompt is shown.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(ReceiveTenderActivity.this)
                .getUid())) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            ApiRequest request = new ApiRequest<>(
                    ApiUrls.myBsListUrl, param, TenderListResult.class,
                    null, new Response.Listener<TenderListResult>() {

                @Override
                public void onResponse(TenderListResult result) {
                    swipeRefresh.setRefreshing(false);
                    if (result != null && result.getRet() == 1) {
                        tenderListResult = result;
                        // The server's finalist count overwrites any local increments made by
                        // enterTender.
                        finalistButton.setText("已入围" + tenderListResult.getRwbsnum()+ "个空间");
                        tenderCount = tenderListResult.getRwbsnum();
                        if(tenderListResult !=null)
                        {
                            if(tenderListResult.getBody()!= null){
                                // Page 1 replaces the list and later pages append, so page 2's
                                // items follow those of page 1.
                                if (page == 1) {
                                    tenderItems.clear();
                                    loading = true;
                                }
                                // loading ends up false in every branch that has a body.
                                loading = false;
                                tenderItems.addAll(tenderListResult.getBody());
                                tenderListView.setVisibility(View.VISIBLE);
                                tenderAdapter.setItems(tenderItems);
                                tenderAdapter.notifyDataSetChanged();
                            }else{
                                // A null body hides the list but leaves tenderItems as they were.
                                tenderListView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefresh.setRefreshing(false);
                    // This undoes the increment made by a pull-up, so the next pull-up asks for
                    // the same page again. For example, a failed page 3 drops page back to 2 and
                    // the retry requests 3; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(ReceiveTenderActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
            // Tagged by URL rather than by TAG, so it can be looked up by endpoint.
            request.setTag(ApiUrls.myBsListUrl);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    // 加载意向详情
    public void loadIntentDetail() {
        IntentDetailParam param = new IntentDetailParam();
        param.setTid(Integer.parseInt(tid));
        param.setShowbroker(1);
        // Both listeners call dismissLoading, pairing with this call.
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.yxDetailUrl,
                param, IntentDetailResult.class, null,
                new Response.Listener<IntentDetailResult>() {

                    @Override
                    public void onResponse(IntentDetailResult result) {
                        dismissLoading();
                        // A failing ret and a missing body or yxinfo both end in a toast with the
                        // server message; only a complete result fills the header.
                        if (result.getRet() == 1) {
                            if (result.getBody() != null
                                    && result.getBody().getYxinfo() != null) {
                                intentDetail = result.getBody();
                                showIntentInfo();
                            } else {
                                Toast.makeText(ReceiveTenderActivity.this, result.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReceiveTenderActivity.this, result.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        request.setTag(ApiUrls.yxDetailUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    // 设置头部意向信息
    private void showIntentInfo() {
        // Relies on loadIntentDetail having stored an intentDetail whose yxinfo is non-null.
        IntentDetailResult.IntentItem item = intentDetail.getYxinfo();

        intentTitle.setText(item.getTitle());
        intentContent.setText(item.getYxareaname());
    }

    // 设置标书入围状态
    public void enterTender(final int bsid, int isRuwei) {
        TenderSatusParam param = new TenderSatusParam();
        param.setBsid(bsid);
        String uid = PreferUserUtils.getInstance(ReceiveTenderActivity.this).getUid();
        if (!TextUtils.isEmpty(uid)) {
            param.setUid(uid);
        }
        param.setIsruwei(isRuwei);
        // Stored in a field because the response listener reads it later; a second call before the
        // first response changes what the first listener sees.
        this.isRuwei = isRuwei;
        MessageUtils.logInfoWithTag(TAG, "入围  请求 -> 标书id" + bsid);
        showLoading(false);
        ApiRequest request = new ApiRequest<>(
                ApiUrls.sendMsTenderUrl, param, BaseResult.class,
                null, new Response.Listener<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                if (result!=null&&result.getRet() == 1) {
                    // The adapter is redrawn here without any change to tenderItems.
                    tenderAdapter.notifyDataSetChanged();
                    // Only a status of 1 raises the count, e.g. 2 becomes 3; any other value
                    // leaves the count and the button text unchanged.
                    if (ReceiveTenderActivity.this.isRuwei == 1) {
                        tenderCount = tenderCount + 1;
                        finalistButton
                                .setText("已入围" + tenderCount + "个空间");
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(ReceiveTenderActivity.this, error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(ApiUrls.sendMsTenderUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    public void openIntentDetails() {
        Intent intent = new Intent(this, IntentDetailsActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys get the default handling, while back is handled entirely by handleBack and
        // its result is returned.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return handleBack();
    }

    public boolean handleBack() {
        // finishButton is visible only between showBatchMode and showNormalMode, so this condition
        // detects batch mode.
        if (titleText.getText() == "我收到的标书"
                && finishButton.getVisibility() == View.VISIBLE) {
            // In batch mode back returns to the normal layout instead of closing the screen, and
            // false is returned.
            showNormalMode();
            return false;
        }
        finish();
        return true;
    }

    public void openFinalists() {
        Intent intent = new Intent(this, FinalistsTenderActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    /**
     * 点击批量操作后刷新界面
     */
    public void showBatchMode() {
        intentHeader.setVisibility(View.GONE);
        finalistButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        intentTitle.setVisibility(View.GONE);
        intentContent.setVisibility(View.GONE);
        intentDetailText.setVisibility(View.GONE);
        intentDetailText.setVisibility(View.GONE);
        batchOperationButton.setVisibility(View.GONE);
        finalistButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
        // Hides per-item actions while in batch mode; showNormalMode turns them back on and clears
        // the expanded states.
        tenderAdapter.setShowActions(false);
    }

    public void showNormalMode() {
        intentHeader.setVisibility(View.VISIBLE);
        finalistButton.setVisibility(View.VISIBLE);
        intentTitle.setVisibility(View.VISIBLE);
        intentContent.setVisibility(View.VISIBLE);
        intentDetailText.setVisibility(View.VISIBLE);
        intentDetailText.setVisibility(View.VISIBLE);
        batchOperationButton.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        tenderAdapter.setShowActions(true);
        tenderAdapter.clearExpandedStates();
    }

    @Override
    public void onClick(View v) {

        if (v == backButton) {
            handleBack();
        } else if (v == intentHeader) {
            openIntentDetails();
        } else if (v == finalistButton) {
            openFinalists();
        } else if (v == batchOperationButton) {
            showBatchMode();
        } else if (v == finishButton) {
            showNormalMode();
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                // Pull-down only resets page; the old items stay until the page-1 response clears
                // them.
                page = 1;
                requestTenders();
                break;
            case BOTTOM:
                // With pages equal to 3, pull-ups from page 1 load pages 2 and 3, and at page 3
                // the no-more-data toast shows instead. Before the first successful load
                // tenderListResult is null, so pull-up never sends a request.
                if(tenderListResult != null &&page < tenderListResult.getPages()){
                    page++;
                    requestTenders();
                    // The break sits inside the if, so the lines below run only when no request
                    // was made.
                    break;
                }
                swipeRefresh.setRefreshing(false);
                Toast.makeText(ReceiveTenderActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                tenderAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent;
        // Only the exact typeid "11" picks OfficeBSpaceDetailActivity; every other item opens
        // SpaceDetailsActivity, and both receive the same three extras.
        if ( tenderItems.get(position).getTypeid().equals("11")) {
            intent = new Intent(ReceiveTenderActivity.this, OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(ReceiveTenderActivity.this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", tenderItems.get(position).getId());
        intent.putExtra("bsid", tenderItems.get(position).getBsid());
        // isruwei is sent as a string, built by concatenating it with "".
        intent.putExtra("isruwei", tenderItems.get(position).getIsruwei()+"");
        startActivity(intent);
    }
}
