/*
 * Lists the viewing agreements waiting for confirmation: requestPage fetches status-0 agreements
 * page by page into dataList, which backs FollowUpListAdapter. When the server reports a count of
 * zero, the RecyclerView switches to an EmptyAdapter holding a placeholder message. A top pull or
 * a LoginEvent resets to page 1 and refetches, and a bottom pull loads the next page until
 * totalCount rows are shown. Tapping a row opens either the confirm screen or the read-only detail
 * screen, depending on the user type, the seal flag and whether the agreement is addressed to the
 * current user.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.LookConfirmPropertyActivity;
import com.cytarex.bspace.activity.LookProtocolDetailsActivity;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.adapter.FollowUpListAdapter;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FollowUpListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FollowUpListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 带看协议--待确认列表
 */
public class ToBeDeterminedFragment extends PreloadBaseFragment implements FollowUpListAdapter.FollowUpClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag on every list request, so onDestroy can cancel all pending ones at once.
     */
    private static final String TAG = "ToBeDeterminedFragment";

    @InjectView(R.id.down_agreement_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;

    /**
     * Adapter for loaded rows; it is set on the RecyclerView again whenever a page brings rows,
     * since a zero-count response may have swapped it out.
     */
    private FollowUpListAdapter adapter;
    /**
     * Shown instead of adapter when the server's count is 0.
     */
    private EmptyAdapter emptyAdapter;
    /**
     * Created in loadIfNeeded; it stays null until onActivityCreated has run that method.
     */
    private ArrayList<FollowUpListResult.BodyBean> dataList;
    /**
     * Server's total agreement count from the last successful response, used by the bottom pull to
     * decide whether more pages exist.
     */
    private int totalCount;
    /**
     * 1-based page to request; reset to 1 on top pull or LoginEvent, raised on bottom pull,
     * lowered after a failed request above page 1.
     */
    private int page = 1;
    /**
     * Unused; requestPage always requests status 0.
     */
    private String status = "0";
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<FollowUpListResult> listRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agreement_down, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After this, a LoginEvent on the bus calls onEvent, which reloads the list for the newly
        // signed-in user.
        EventBus.getDefault().register(this, Events.LoginEvent.class, new Class[0]);
        // Builds dataList and the adapters; it must run before requestPage, whose callback writes
        // into them.
        loadIfNeeded();
        requestPage();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event can start a new request after cancelAll has cleared the
        // queue.
        EventBus.getDefault().unregister(this, new Class[]{Events.LoginEvent.class});
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    /**
     * Same reset as a top pull: back to page 1, clear the rows and redraw before requesting again.
     */
    public void onEvent(Events.LoginEvent event) {
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        requestPage();
    }

    /**
     * Left empty; this fragment loads from onActivityCreated through requestPage instead.
     */
    @Override
    public void loadData() {

    }

    private void loadIfNeeded() {
        dataList = new ArrayList<>();
        adapter = new FollowUpListAdapter(getActivity(), dataList);
        adapter.setItemClickListener(this);
        //空布局
        emptyAdapter = new EmptyAdapter("您还没有收到的带看协议!");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 发起请求（带看协议列表，状态为0的）
     */
    private void requestPage() {
        // Only a page-1 load cancels the previous request; bottom-pull requests for later pages
        // leave an earlier one running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }

        FollowUpListParam followUpListParam = new FollowUpListParam();
        followUpListParam.setPage(page);
        followUpListParam.setStatus(0);
        showLoading(true);
        ApiRequest<FollowUpListResult> request = new ApiRequest<>(ApiUrls.myDkxyListUrl,
                followUpListParam,
                FollowUpListResult.class, null, new Response.Listener<FollowUpListResult>() {
            @Override
            public void onResponse(FollowUpListResult followUpListResult) {
                dismissLoading();
                if (followUpListResult.getRet() == 1) {
                    if (followUpListResult.body != null && followUpListResult.body.size() > 0) {
                        dataList.addAll(followUpListResult.body);
                        // Puts the list adapter back in case an earlier zero-count response had
                        // swapped in the empty adapter.
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    totalCount = followUpListResult.count;
                    // A count of 0 replaces the list with the empty placeholder; a ret other than
                    // 1 leaves everything unchanged and shows no message.
                    if (totalCount == 0) { //如果无数据显示空布局
                        recyclerView.setAdapter(emptyAdapter);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                // Undoes the bottom pull's increment so the next pull retries the same page; page
                // 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
            }
        });
        request.setTag(TAG);
        // Remembered so a later page-1 load can cancel it.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                requestPage();
                break;
            case BOTTOM:
                // Example: totalCount 12 with 10 rows loaded fetches the next page; with 12 loaded
                // it only shows the no-more-data toast.
                if (totalCount <= dataList.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                page++;
                requestPage();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // For user type "1": a seal flag wyqz of "0" only shows a toast asking the user to create
        // a seal; otherwise, if the agreement's qr_bid equals the current user's bid the confirm
        // screen opens, and if not, the detail screen. Any other user type always gets the detail
        // screen. Every screen receives the row's id as look_id.
        if ("1".equals(PreferUserUtils.getInstance(getActivity()).getUserType())) {
            //点击时无签章弹出提示,从“我的”-》“签章管理”中创建一个签章
            if ("0".equals(dataList.get(position).wyqz)) {
                Toast.makeText(getActivity(), "请先在【我的-签章管理】中创建一个签章", Toast.LENGTH_SHORT).show();
            } else {
                //如果是我的才能进入签字页面
                if (dataList.get(position).qr_bid.equals(PreferUserUtils.getInstance(getActivity()).getBid())) {
                    intent.setClass(getActivity(), LookConfirmPropertyActivity.class);
                    intent.putExtra("look_id", dataList.get(position).getId());
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LookProtocolDetailsActivity.class);
                    intent.putExtra("look_id", dataList.get(position).getId());
                    startActivity(intent);
                }
            }
        } else {
            intent.setClass(getActivity(), LookProtocolDetailsActivity.class);
            intent.putExtra("look_id", dataList.get(position).getId());
            startActivity(intent);
        }
    }
}
