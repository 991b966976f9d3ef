/*
 * Shows the user's bids as a server-paged list of 20 per page, with a filter button that switches
 * the onlyruwei request value between 0 and 1. A load from page 1 with a cleared list happens on
 * create, on a SelectEvent from the event bus, on each filter tap, on a pull from the top, and on
 * a RESULT_OK return from the detail screen. A pull from the bottom appends the next page unless
 * the loaded rows already reach the server's total. loadTenders and its response handlers share
 * pageNumber, totalCount, requestParam and the tenders list, and a failed later page steps
 * pageNumber back.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.TenderAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.BidsListParam;
import com.cytarex.bspace.http.result.MyBidsResult;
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
 * 我的投标列表页面
 */

public class MyNewTenderListActivity extends BaseActivity implements View.OnClickListener, TenderAdapter.TenderClickListener, TenderAdapter.TenderPhoneListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Also used as the Volley request tag, so onDestroy can cancel every list request this screen
     * queued.
     */
    public static final String TAG = "MyNewTenderListActivity";
    @InjectView(R.id.swipe_refresh)
    private SwipyRefreshLayout swipeRefresh;
    @InjectView(R.id.rv_tender)
    private RecyclerView tenderList;
    private TenderAdapter adapter;
    private ArrayList<MyBidsResult.BidResult> tenders;
    @InjectView(R.id.rl_nobid)
    private RelativeLayout noBidView;
    @InjectView(R.id.tender_back)
    private ImageView backButton;
    @InjectView(R.id.iv_fliter)
    private ImageView filterButton;
    /**
     * True while the filter is off, with the plain icon and filterType 0; a filter tap flips these
     * three together.
     */
    private boolean filterOn = true;
    /**
     * Sent as the onlyruwei request value; the filter button switches it between 0 and 1.
     */
    private int filterType = 0;
    /**
     * One parameter object reused by every load; loadTenders overwrites page, page size and filter
     * before each request.
     */
    private BidsListParam requestParam = new BidsListParam();
    /**
     * 1-based page; each reload path resets it to 1 and only a bottom pull raises it.
     */
    private int pageNumber = 1;
    /**
     * Server's total count from the last successful response. It starts at 0, so a bottom pull
     * before any data arrives finds 0 <= 0 and only shows the no-more toast.
     */
    private int totalCount = 0;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<MyBidsResult> listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onEvent to SelectEvent; onDestroy unregisters the same class.
        EventBus.getDefault().register(this, Events.SelectEvent.class, new Class[0]);
        setContentViewInjected(R.layout.activity_new_mybids, true);
        // setupList must run before loadTenders because it creates the tenders list and adapter that
        // the response handler fills.
        setupList();
        loadTenders();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can time the visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, new Class[]{Events.SelectEvent.class});
        // Cancels queued or running list requests by tag, so their listeners are not delivered
        // after the screen is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);

    }

    /**
     * Starts the list over with the current filter when a SelectEvent arrives.
     */
    public void onEvent(Events.SelectEvent event) {
        // Clearing before the load matters: the response appends, so old rows would otherwise stay
        // above page 1.
        tenders.clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        loadTenders();
    }

    private void setupList() {
        backButton.setOnClickListener(this);
        // Back clicks go straight to onClick, while filter clicks pass through
        // DebouncedClickListener first.
        filterButton.setOnClickListener(new DebouncedClickListener(this));
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light
                , android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // This list is handed to the adapter and is only cleared or appended in place afterwards,
        // so notifyDataSetChanged after each change keeps the RecyclerView in step.
        tenders = new ArrayList<MyBidsResult.BidResult>();
        adapter = new TenderAdapter(this, tenders);
        adapter.setClickListener(this);
        adapter.setPhoneListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        tenderList.setLayoutManager(manager);
        tenderList.setAdapter(adapter);
    }

    /**
     * Sends one list request for the current pageNumber and filterType.
     */
    private void loadTenders() {
        // A page-1 load starts over, so any earlier request still in flight is dropped before the
        // new one is sent.
        if (pageNumber == 1 && listRequest != null) {
            listRequest.cancel();
        }
        requestParam.setPage(pageNumber);
        // Captured as a final copy so the listeners can later tell whether pageNumber has moved
        // since this request was sent.
        final int requestedPage = pageNumber;
        requestParam.setPagesize(20);
        requestParam.setOnlyruwei(filterType);
        ApiRequest<MyBidsResult> tenderRequest = new ApiRequest<MyBidsResult>(ApiUrls.myTbYxListUrl, requestParam, MyBidsResult.class, null, new Response.Listener<MyBidsResult>() {
            @Override
            public void onResponse(MyBidsResult response) {
                dismissLoading();
                // Only ret 1 counts as success; the total is stored even when the returned page is
                // empty.
                if (response.getRet() == 1) {
                    totalCount = response.count;
                    // A non-empty page is appended and hides the no-bid view; a null or empty body
                    // shows that view.
                    if (response.body != null && response.body.size() > 0) {
                        tenders.addAll(response.body);
                        adapter.notifyDataSetChanged();
                        noBidView.setVisibility(View.GONE);
                    } else {
                        noBidView.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(MyNewTenderListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    // Undoes a bottom pull's increment only if no other load moved pageNumber
                    // since. Example: a pull moves 2 to 3, page 3 fails, pageNumber returns to 2
                    // so the next pull asks for 3 again; if a reset to 1 happened meanwhile, 1 !=
                    // 3 and it stays 1.
                    if (pageNumber == requestedPage && requestedPage > 1) pageNumber--;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.showErrorSnackbar(swipeRefresh, getResources().getString(R.string.error_response));
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                // Same rollback rule as a server-side failure, applied to network or parse errors.
                if (pageNumber == requestedPage && requestedPage > 1) pageNumber--;

            }
        });
        tenderRequest.setTag(TAG);
        // Kept so the next page-1 load can cancel this request if it is still pending.
        listRequest = tenderRequest;
        RequestManager.getInstance().addToRequestQueue(tenderRequest);
    }

    /**
     * 频繁点击处理事件
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tender_back:
                finish();
                break;
            case R.id.iv_fliter:
                // Analytics event for a filter tap.
                MobclickAgent.onEvent(context, "363");
                // Turning the filter on sets type 1 and the pressed icon, turning it off restores
                // type 0 and the plain icon; both branches then reload from page 1.
                if (filterOn) {
                    filterOn = false;
                    filterButton.setImageResource(R.mipmap.biding_document_button_pitch_on);
                    filterType = 1;
                    pageNumber = 1;
                    tenders.clear();
                    adapter.notifyDataSetChanged();
                    loadTenders();
                } else {
                    filterOn = true;
                    filterButton.setImageResource(R.mipmap.biding_document_button);
                    filterType = 0;
                    pageNumber = 1;
                    tenders.clear();
                    adapter.notifyDataSetChanged();
                    loadTenders();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 40 is the request code onItemClick uses for the detail screen; only a RESULT_OK return
        // from it reloads the list.
        if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
            tenders.clear();
            adapter.notifyDataSetChanged();
            pageNumber = 1;
            loadTenders();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The pull spinner is stopped at once instead of waiting for the response.
        swipeRefresh.setRefreshing(false);
        switch (direction) {
            case TOP:
                tenders.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                loadTenders();
                break;
            case BOTTOM:
                // Example: with totalCount 45 and 40 rows loaded, 45 > 40 so page 3 is requested;
                // with all 45 loaded the "no more data" toast shows and no request is sent.
                if (totalCount <= tenders.size()) {
                    Toast.makeText(this,"没有更多数据了", Toast.LENGTH_SHORT).show();
                    break;
                }
                pageNumber++;
                loadTenders();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Analytics event for opening a bid.
        MobclickAgent.onEvent(context, "362");
        Intent intent = new Intent(this, IntentDetailsActivity.class);
        intent.putExtra("tid", tenders.get(pos).tid);
        intent.putExtra("from", "合作详情");
        // Opened for a result with code 40 so a RESULT_OK return triggers a reload in
        // onActivityResult.
        startActivityForResult(intent, 40);
    }

    @Override
    public void onPhoneClick(View v, int pos) {
        // Dials the tapped row's mobile number as a tel: URI.
        callPhone("tel:" + tenders.get(pos).mobile);

    }
}
