/*
 * Shows a paged list of cooperation records for one range type, fetched from the cooperation list
 * endpoint and appended to the items list that a CooperativeAdapter renders. onActivityCreated
 * reads the range type from the arguments, wires the views and requests page 1. A pull-down, or a
 * RefreshEvent from the bus, clears the list and requests page 1 again, while a pull-up raises
 * page and appends the next page. The loading flag is set by those clears and reset by either
 * response callback, and while it is true the recycler consumes touches. Tapping a row opens a
 * detail screen with the row's tid and wtid, and onItemClick asks the host activity to dial the
 * row's mobile number.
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
import com.cytarex.bspace.activity.MyCooperativeActivity;
import com.cytarex.bspace.adapter.CooperativeAdapter;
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

public class CooperativePayFragment extends BaseFragment implements
        CooperativeAdapter.CallClickListener, CooperativeAdapter.AgentClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    /**
     * The fully qualified class name, used both as the log tag and as the request tag that
     * onDestroy cancels by.
     */
    public static final String TAG = CooperativePayFragment.class.getName();
    @InjectView(R.id.submit_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.submit_swipy_refresh)
    private SwipyRefreshLayout refreshLayout;
    /**
     * Hidden, and the refresh layout shown, once a reply brings at least one row; nothing in this
     * class makes it visible again.
     */
    @InjectView(R.id.submit_default)
    private LinearLayout emptyView;

    /**
     * 1-based page sent with each request; a pull-up raises it before loading, and a network error
     * lowers it again but never below 1.
     */
    private int page = 1;
    /**
     * Read from the fragment arguments, so each instance keeps the range type it was created with.
     */
    private int rangeType;
    private CooperativeAdapter adapter;
    /**
     * The list handed to the adapter: replies append to it and resets clear it, each followed by
     * notifyDataSetChanged. Click positions index into it.
     */
    private ArrayList<CooperativeResult.BodyBean> items;
    /**
     * True from a reset until a reply or an error arrives; the recycler's touch listener returns
     * it.
     */
    private boolean loading = false;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<CooperativeResult> listRequest;

    /**
     * Keeps the bundle as the fragment arguments. A missing rangetype gives 0.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CooperativePayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cooperative_pay, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this, EventTypes.RefreshEvent.class);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // bundle, as newInstance does.
        rangeType = getArguments().getInt("rangetype");
        // initViews must run before loadData, because the response callback writes into the items
        // list and adapter that initViews creates.
        initViews();
        MessageUtils.logErrorWithTag("mytest", "CooperativePayFragment");
        loadData();
    }

    /**
     * Builds a request for the current page and range type and queues it. The callbacks only
     * append rows, so callers that start over clear items first.
     */
    private void loadData() {
        // Starting over at page 1 drops the pending request, so a late reply from the earlier
        // sequence cannot append onto the fresh list.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        CooperativeParam params = new CooperativeParam();
        params.setRangetype(rangeType);
        params.setPage(page);
        showLoading(false);

        // The tag is set below so requests can be found in the queue by TAG. This class cancels the
        // previous list request when loadData starts over at page 1, and every one in onDestroy.
        final ApiRequest<CooperativeResult> myRequest = new ApiRequest<>(ApiUrls.myCooperationListUrl, params, CooperativeResult.class, null,
                new Response.Listener<CooperativeResult>() {
                    @Override
                    public void onResponse(CooperativeResult result) {
                        dismissLoading();
                        // A ret of 1 marks success; any other value shows the server message and
                        // leaves the list and page as they are.
                        if (result.getRet() == 1) {
                            // An empty body appends nothing and leaves the empty view's visibility
                            // unchanged.
                            if (result.getBody().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                items.addAll(result.getBody());
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // Cleared on the success and failure paths alike, so touches resume once
                        // the server has answered.
                        loading = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        // Undoes the pull-up increment so the same page is asked for again next
                        // time. Example: page 3 fails, page becomes 2, and the next pull-up
                        // requests 3 again.
                        if (page > 1) {
                            page -= 1;
                        }
                        loading = false;
                        Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });

        // 添加到请求队列
        myRequest.setTag(TAG);
        // Remembered so that the next restart at page 1 can cancel it.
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
        // Returning true consumes the event, so scrolling and taps are blocked while loading is
        // set.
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
        // Stops the swipe spinner right away instead of waiting for the reply.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // resetItems runs before the reload so loading blocks touches while page 1 is
                // fetched.
                resetItems();
                page = 1;
                loadData();
                break;
            case BOTTOM:
                // Requests the next page, whose rows are appended after the current ones.
                page += 1;
                loadData();
                break;
        }
    }

    /**
     * Clears the list and sets loading to block touches until the reply comes.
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
        // position indexes items, so it must match the rows the adapter is showing.
        intent.putExtra("tid", items.get(position).getTid());
        intent.putExtra("wtid", items.get(position).getWtid());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged with TAG, so no list callback runs against this
        // fragment after it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        // Unregisters the same event type that onActivityCreated registered.
        EventBus.getDefault().unregister(this, EventTypes.RefreshEvent.class);
    }

    /**
     * Bus refresh: clears the list and reloads from page 1 for this fragment's range type.
     */
    public void onEvent(EventTypes.RefreshEvent event) {
        resetItems();
        page = 1;
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Dials only when hosted by MyCooperativeActivity; under any other activity the tap does
        // nothing. The number is prefixed with tel: to form a dial URI.
        if (getActivity() instanceof MyCooperativeActivity) {
            ((MyCooperativeActivity) getActivity()).callPhone(
                    "tel:" + (items.get(position).getMobile()));
        }
    }
}
