/*
 * Shows a paged list of cooperation records for the "rangetype" argument and keeps it in sync with
 * pull gestures and RefreshEvent. loadData queues a request for the current page, and on success
 * the rows are appended to items, the same list that CooperativeAdapter draws. A pull from the top
 * or a RefreshEvent clears the list and restarts at page 1; a pull from the bottom moves to the
 * next page, and a failure steps page back. While loading is true, touches on the list are
 * swallowed. Each time the fragment becomes visible to the user, it checks whether a bank card is
 * bound and shows a prompt if not.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BankCardActivity;
import com.cytarex.bspace.activity.MyCooperDetailActivity;
import com.cytarex.bspace.activity.MyCooperativeActivity;
import com.cytarex.bspace.adapter.CooperativeAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CooperativeParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CooperativeResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.EventTypes;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的撮合（我的联盟）
 */
public class CooperativeDealFragment extends BaseFragment implements View.OnClickListener, CooperativeAdapter.CallClickListener
        , CooperativeAdapter.AgentClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Read from the fragment arguments, so each instance keeps the range type it was created with.
     */
    private int rangeType;
    /**
     * Tags every list request so onDestroy can cancel them; it also labels error logs.
     */
    public static final String TAG = CooperativeDealFragment.class.getName();

    @InjectView(R.id.submit_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.submit_swipy_refresh)
    private SwipyRefreshLayout refreshLayout;

    @InjectView(R.id.submit_default)
    private LinearLayout defaultLayout;

    private CooperativeAdapter adapter;
    /**
     * The same instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<CooperativeResult.BodyBean> items;//列表数据
    /**
     * One-based page number, raised before a bottom load and lowered again when that load fails.
     */
    private int page = 1;

    /**
     * Set to true only by clearItems and reset to false by every response and error, so only a
     * restart blocks touches.
     */
    private boolean loading = false;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<CooperativeResult> listRequest;

    @InjectView(R.id.not_bind)
    private RelativeLayout notBindLayout;
    @InjectView(R.id.go_bind)
    private TextView goBindButton;

    /**
     * 获取我的撮合（我的联盟）
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new CooperativeDealFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cooperative_deal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //注册订阅者
        EventBus.getDefault().register(this, EventTypes.RefreshEvent.class);
        // Read before loadData, which sends it as the range type.
        rangeType = getArguments().getInt("rangetype");
        // Must run before loadData because the response handler uses items and adapter, which are
        // created here.
        initViews();
        MessageUtils.logErrorWithTag("mytest", "CooperativeDealFragment");
        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        CooperativeParam param = new CooperativeParam();
        param.setRangetype(rangeType);
        param.setPage(page);
        showLoading(false);
        ApiRequest<CooperativeResult> request = new ApiRequest<>(ApiUrls.myCooperationListUrl, param, CooperativeResult.class, null, new Response.Listener<CooperativeResult>() {
            @Override
            public void onResponse(CooperativeResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // An empty page appends nothing and leaves the empty-state layout and the list
                    // visibility as they were.
                    if (result.getBody().size() > 0) {
                        defaultLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        items.addAll(result.getBody());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Page 1 is never lowered: a failed page 2 goes back to 1, so the next bottom
                    // pull asks for page 2 again.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                loading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                if (page > 1) {
                    page--;
                }
                loading = false;
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        // Stored so that a later page-1 load can cancel this request.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 初始化
     */
    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        items = new ArrayList<>();
        adapter = new CooperativeAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FullyLinearRecyclerViewManager(getActivity()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.recycle_welcome_divider));
        // 加载中屏蔽列表触摸
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return loading;
            }
        });
        // 设置列表点击监听
        adapter.setAgentClickListener(this);
        adapter.setCallClickListener(this);
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is stopped at once, and progress is shown through showLoading in
        // loadData instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // The list is cleared before page is reset and the load starts, so the rows of
                // page 1 are not appended after the old ones.
                clearItems();
                page = 1;
                loadData();
                break;
            case BOTTOM:
                page++;
                loadData();
                break;
        }
    }

    /**
     * 清空数据
     */
    private void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
        loading = true;
    }

    private void checkBindStatus() {
        // Exemption hides the prompt whatever isBind holds; otherwise only isBind 1 hides it, and
        // any other value shows it with an underlined link.
        int isBind = PreferUserUtils.getInstance(getActivity()).getBindCardStatus();
        MessageUtils.logErrorWithTag("mytest", "isBind     " + isBind);
        if (PreferUserUtils.getInstance(getActivity()).isBindExempt()) {
            notBindLayout.setVisibility(View.GONE);
        } else {
            if (isBind == 1) {
                notBindLayout.setVisibility(View.GONE);
            } else {
                notBindLayout.setVisibility(View.VISIBLE);
                // Paint.setFlags replaces all existing paint flags with the underline flag only.
                goBindButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                goBindButton.setOnClickListener(new DebouncedClickListener(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_bind:
                MobclickAgent.onEvent(getActivity(), "202");
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The bind status is rechecked each time the fragment becomes visible to the user, so the
        // prompt reflects a card bound in another screen.
        if (isVisibleToUser) {
            checkBindStatus();
        }
    }

    /**
     * 列表的点击事件
     */
    @Override
    public void onAgentClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyCooperDetailActivity.class);
        // position indexes items directly, so it must match the adapter's current rows; both tid
        // and wtid are passed to the detail screen.
        intent.putExtra("tid", items.get(position).getTid());
        intent.putExtra("wtid", items.get(position).getWtid());
        startActivity(intent);
    }

    /**
     * 拨打电话
     */
    @Override
    public void onItemClick(View view, int position) {
        // Calls only when the host is a MyCooperativeActivity; otherwise the tap does nothing.
        if (getActivity() instanceof MyCooperativeActivity) {
            ((MyCooperativeActivity) getActivity()).callPhone("tel:" + items.get(position).getMobile());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A list request still on its way is cancelled, so its answer no longer reaches this
        // fragment.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        //反注册
        EventBus.getDefault().unregister(this, EventTypes.RefreshEvent.class);
    }

    /**
     * Resets the list the same way a top pull does: clear, go back to page 1, then load.
     */
    public void onEvent(EventTypes.RefreshEvent event) {
        clearItems();
        page = 1;
        loadData();
    }
}
