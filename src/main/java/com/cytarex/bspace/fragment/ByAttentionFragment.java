/*
 * Shows a paged list of the users who follow the current user, loaded through Volley requests on
 * the shared RequestManager queue. requestAttentionList sends the current page from buildParam and
 * appends the returned rows to attentionList, which the adapter reads directly. It also refreshes
 * the follower-count header. Pull-down and an AreaEvent from EventBus both clear the list and go
 * back to page 1, while pull-up moves to the next page until the list size reaches the server
 * count. Row callbacks open a detail screen, dial through the hosting AttentionActivity, or send a
 * follow-back request. Every request is tagged with TAG, so onDestroy cancels them together.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AttentionActivity;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.adapter.ByAttentionAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AttentionParam;
import com.cytarex.bspace.http.param.FoucsAddParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ByAttentionResult;
import com.cytarex.bspace.http.result.FoucsAddResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ByAttentionFragment extends BaseFragment implements ByAttentionAdapter.OnItemClickListener, ByAttentionAdapter.OnPhoneClickListener, ByAttentionAdapter.OnFollowClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Used as the Volley request tag for bulk cancellation and as the page name for MobclickAgent
     * page tracking.
     */
    private static final String TAG = "ByAttentionFragment";
    @InjectView(value = R.id.byattention_list_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.byattention_RecyclerView)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.byattention_people)
    private TextView peopleText;
    @InjectView(value = R.id.attention_no_date)
    private RelativeLayout noDataLayout;

    private ByAttentionAdapter adapter;
    /**
     * The adapter holds this same list, so every change must be followed by notifyDataSetChanged.
     */
    private List<ByAttentionResult.BodyEntity> attentionList = new ArrayList<>();
    /**
     * One-based page number, read by buildParam when each request is built.
     */
    private int page = 1;
    /**
     * Server-reported total. Pull-up compares it with attentionList.size() to decide whether more
     * pages exist.
     */
    private int totalCount = 0;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<ByAttentionResult> listRequest;


    public static Fragment newInstance(Bundle args) {
        ByAttentionFragment fragment = new ByAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_byattention, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers only for AreaEvent; onDestroy unregisters the same class, and onEvent receives
        // it.
        EventBus.getDefault().register(this, Events.AreaEvent.class, new Class[0]);
        // Views and adapter must exist before loadData, because the response callback writes to
        // peopleText and the adapter.
        setupViews();
        loadData();

    }

    private void setupViews() {

        refreshLayout.setOnRefreshListener(this);//设置加载监听
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);//设置颜色

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ByAttentionAdapter(attentionList, getActivity());
        adapter.setPhoneClickListener(this);
        adapter.setFollowClickListener(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    private void loadData() {
        requestAttentionList();
    }

    private void requestAttentionList() {
        // Only a first-page load cancels the previous request, so stale rows are not appended
        // after the list was cleared. Later pages leave the earlier request running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }

        showLoading(false);

        ApiRequest<ByAttentionResult> request = new ApiRequest<>(ApiUrls.attentionForMyUrl, buildParam(),
                ByAttentionResult.class, null,
                new Response.Listener<ByAttentionResult>() {
                    @Override
                    public void onResponse(ByAttentionResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            // The count arrives as a string and is parsed before it is stored.
                            totalCount = NumberParser.parseInt(response.getCount());
                            // The header is updated even when the body is empty.
                            peopleText.setText("已被" + totalCount + "人关注");
                            // An empty body hides the refresh layout and shows the no-data layout
                            // in its place.
                            if (response.getBody() != null && response.getBody().size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // Rows are appended rather than replacing the list; the reset
                                // paths clear it before requesting page 1.
                                attentionList.addAll(response.getBody());
                                adapter.notifyDataSetChanged();
                            } else {
                                // 当没有数据的时候，增加提醒

                                refreshLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);

                            }
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Rolls the page back so the next pull-up asks for the same page again. For
                // example, a failed page 3 leaves page at 2, and the next pull-up requests 3
                // again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });

        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);

    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Stops the swipe spinner right away; progress is shown through showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // The list is cleared before the request because the response appends to it.
                attentionList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                requestAttentionList();
                break;
            case BOTTOM:
                // Exact equality decides the end. For example, with count 12 and 12 rows loaded it
                // toasts; with 10 loaded it requests the next page.
                if (totalCount == attentionList.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // page is incremented before the request and rolled back if it fails.
                    page++;
                    requestAttentionList();
                }
                break;
        }
    }

    /**
     * Builds a fresh parameter object on each call, carrying the current value of page.
     */
    public AttentionParam buildParam() {
        AttentionParam param = new AttentionParam();
        param.setPage(page);
        return param;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, including pending follow requests, then drops the
        // AreaEvent subscription.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, new Class[]{Events.AreaEvent.class});
    }

    @Override
    public void onItemClick(View view, int position) {
        MobclickAgent.onEvent(getActivity(), "209");
        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        // The position indexes attentionList, the same list the adapter renders.
        intent.putExtra("agentId", attentionList.get(position).getBid());
        startActivity(intent);
    }

    @Override
    public void onPhoneClick(View view, int position) {
        // Dials only when the host is an AttentionActivity; any other host ignores the tap.
        if (getActivity() instanceof AttentionActivity) {
            ((AttentionActivity) getActivity()).callPhone("tel:" + attentionList.get(position).getMobile());
        }
    }

    @Override
    public void onFollowClick(View view, final int position) {
        MobclickAgent.onEvent(getActivity(), "210");

        // The status label is taken from the clicked row so the response can update it without
        // rebinding the adapter.
        final TextView statusText = (TextView) view.findViewById(R.id.byattention_on_off);

        // A follow request is sent only when the row's status parses to 2. Any other status, for
        // example "1", makes the tap do nothing beyond the analytics event.
        if (NumberParser.parseInt(attentionList.get(position).getStatus()) == 2) {

            FoucsAddParam param = new FoucsAddParam();
            param.setFoucsbkid(attentionList.get(position).getBid());
            showLoading(true);
            ApiRequest<FoucsAddResult> request = new ApiRequest<>(ApiUrls.focusAddUrl, param, FoucsAddResult.class,
                    null,
                    new Response.Listener<FoucsAddResult>() {
                        @Override
                        public void onResponse(FoucsAddResult response) {
                            dismissLoading();
                            if (response.getRet() == 1) {
                                // On success the model status is set to "1", so a second tap on
                                // this row no longer sends a request.
                                if (NumberParser.parseInt(response.getFstatus()) == 1) {
                                    attentionList.get(position).setStatus("1");
                                    statusText.setText("已关注");
                                    Drawable drawable = ContextCompat.getDrawable(getActivity(),R.mipmap.follow_other);
                                    // setCompoundDrawables uses the drawable's bounds, so they are
                                    // set to its intrinsic minimum size first.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    statusText.setCompoundDrawables(null, drawable, null, null);
                                    Events.ExitEvent event = new Events.ExitEvent();
                                    // Posts an ExitEvent so other EventBus subscribers can react
                                    // to the new follow.
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoading();
                            MessageUtils.logErrorWithTag(TAG, error.getMessage());
                            Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * EventBus callback for AreaEvent. It performs the same reset as pull-down: clear, notify,
     * page 1, reload.
     */
    public void onEvent(Events.AreaEvent event) {
        attentionList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        requestAttentionList();
    }
}
