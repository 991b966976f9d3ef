/*
 * Shows a paged list of cooperation records for one range type, loaded from the cooperation list
 * endpoint into an items list rendered by a CooperativeAdapter. onActivityCreated registers for
 * RefreshEvent, reads the range type, builds the views and fetches page 1. A pull-down or a bus
 * refresh clears the rows and starts again at page 1, and a pull-up fetches the following page and
 * appends it. A loading flag, raised by those clears and lowered by either callback, makes the
 * recycler swallow touches meanwhile. Row taps open the detail screen, and the call callback dials
 * through any BaseActivity host.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.MyCooperDetailActivity;
import com.cytarex.bspace.adapter.CooperativeAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CooperativeParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CooperativeResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.EventTypes;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class CooperativeSubmitFragment extends BaseFragment implements
        CooperativeAdapter.CallClickListener, CooperativeAdapter.AgentClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    /**
     * Fixed string used as the log tag and as the request tag that onDestroy cancels by.
     */
    public static final String TAG = "CooperativeSubmitFragment";
    @InjectView(R.id.submit_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.submit_swipy_refresh)
    private SwipyRefreshLayout refreshLayout;
    /**
     * Hidden, and the refresh layout made visible, once a reply carries rows; this class never
     * shows it again.
     */
    @InjectView(R.id.submit_default)
    private LinearLayout emptyView;
    /**
     * 1-based page number; a pull-up increments it first, and a failed or rejected request steps
     * it back but never below 1.
     */
    private int page = 1;
    /**
     * Read from the fragment arguments, so each instance keeps the range type it was created with.
     */
    private int rangeType;
    private CooperativeAdapter adapter;
    /**
     * Backing list given to the adapter; replies append, resets clear, and click positions index
     * into it.
     */
    private ArrayList<CooperativeResult.BodyBean> items;
    /**
     * Set by resetItems and cleared when a reply or error arrives; the touch listener returns it
     * to block input.
     */
    private boolean loading = false;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<CooperativeResult> listRequest;

    /**
     * Keeps the bundle as the fragment arguments. A missing rangetype gives 0.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CooperativeSubmitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cooperative_submit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this, EventTypes.RefreshEvent.class);
        // The arguments bundle must exist, since getInt is called on it without a check;
        // newInstance supplies one.
        rangeType = getArguments().getInt("rangetype");
        // Views and the items list must exist before the first request, because its callback fills
        // them.
        initViews();
        MessageUtils.logErrorWithTag("mytest", "CooperativeSubmitFragment");
        loadData();
    }

    /**
     * Queues a request for the current page and range type. Its callbacks append, so any caller
     * that restarts clears items before calling.
     */
    private void loadData() {
        // A restart at page 1 cancels the older pending request so its rows cannot land on the
        // cleared list.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        CooperativeParam params = new CooperativeParam();
        params.setRangetype(rangeType);
        params.setPage(page);
        showLoading(false);

        final ApiRequest<CooperativeResult> myRequest = new ApiRequest<>(ApiUrls.myCooperationListUrl, params, CooperativeResult.class, null,
                new Response.Listener<CooperativeResult>() {
                    @Override
                    public void onResponse(CooperativeResult result) {
                        dismissLoading();
                        // Only ret 1 counts as success; an empty body then appends nothing.
                        if (result.getRet() == 1) {
                            if (result.getBody().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                items.addAll(result.getBody());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A rejected request rolls page back like a network error does.
                            // Example: pull-up to page 4 rejected, page returns to 3.
                            if (page > 1) {
                                page -= 1;
                            }
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Reset after either outcome so the list accepts touches again.
                        loading = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        // Rolls back the pull-up increment so the failed page is asked for again
                        // on the next pull-up.
                        if (page > 1) {
                            page -= 1;
                        }
                        loading = false;
                        Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });

        // 添加到请求队列
        myRequest.setTag(TAG);
        // Kept so a later restart at page 1 can cancel it.
        listRequest = myRequest;
        RequestManager.getInstance().addToRequestQueue(myRequest);
    }


    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        items = new ArrayList<>();

        adapter = new CooperativeAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FullyLinearRecyclerViewManager(getActivity()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.recycle_welcome_divider));
        // A true return consumes the touch, so the list cannot be scrolled or tapped while loading
        // is set.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return loading;
            }
        });
        adapter.setAgentClickListener(this);
        adapter.setCallClickListener(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is stopped immediately instead of staying up until the reply.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Clearing first sets loading, so the list stays locked until page 1 arrives.
                resetItems();
                page = 1;
                loadData();
                break;
            case BOTTOM:
                // Moves to the next page; its rows go after those already shown.
                page += 1;
                loadData();
                break;
        }
    }

    /**
     * Empties the list, redraws it and blocks touches until the reply.
     */
    private void resetItems() {
        items.clear();
        adapter.notifyDataSetChanged();
        loading = true;
    }


    @Override
    public void onAgentClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyCooperDetailActivity.class);
        // Both extras are read from the row at this position in items.
        intent.putExtra("tid", items.get(position).getTid());
        intent.putExtra("wtid", items.get(position).getWtid());
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any BaseActivity host can dial; other hosts ignore the tap. tel: turns the mobile number
        // into a dial URI.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).callPhone(
                    "tel:" + (items.get(position).getMobile()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still queued under TAG so no callback runs against this fragment
        // after it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        // Matches the registration in onActivityCreated.
        EventBus.getDefault().unregister(this, EventTypes.RefreshEvent.class);
    }

    /**
     * Bus refresh: empties the list, blocks touches and reloads from page 1 with this instance's
     * range type.
     */
    public void onEvent(EventTypes.RefreshEvent event) {
        resetItems();
        page = 1;
        loadData();
    }
}
