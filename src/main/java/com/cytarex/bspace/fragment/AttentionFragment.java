/*
 * Lists the entries returned by the attention endpoint in a RecyclerView, with a top pull that
 * reloads from page 1, a bottom pull that fetches the next page, and a follow toggle on each row.
 * loadAttentionList sends the current page and, on success, shows the server's count and appends
 * the returned rows to attentionList, which the adapter displays. onFollowClick sends the opposite
 * of a row's status and applies whatever status the server returns to that row and its icon. A
 * received ExitEvent resets the list the way a top pull does, and onDestroy cancels tagged
 * requests and unregisters.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.adapter.AttentionAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AttentionParam;
import com.cytarex.bspace.http.param.FoucsAddParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AttentionResult;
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

public class AttentionFragment extends BaseFragment implements View.OnClickListener, AttentionAdapter.OnItemClickListener, AttentionAdapter.OnFollowClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Used as the request tag cancelled in onDestroy, the analytics page name and the log tag.
     */
    private static final String TAG = "AttentionFragment";
    @InjectView(value = R.id.attention_people)
    private TextView peopleCountText;
    @InjectView(value = R.id.attention_list_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.attention_RecyclerView)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.attention_no_date)
    private RelativeLayout emptyView;
    private AttentionAdapter adapter;
    /**
     * Created at field initialisation so it exists before initViews hands it to AttentionAdapter;
     * each add or clear is followed by notifyDataSetChanged.
     */
    private List<AttentionResult.BodyEntity> attentionList = new ArrayList<>();
    /**
     * One-based page sent by buildParam; a bottom pull raises it, a top pull or ExitEvent resets
     * it to 1, and a network error steps it back.
     */
    private int page = 1;
    /**
     * Total taken from the server's count field, not the number of loaded rows; the bottom pull
     * compares the two to decide whether to load more.
     */
    private int followCount = 0;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<AttentionResult> listRequest;

    public static Fragment newInstance(Bundle bundle) {
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attention, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration for ExitEvent is paired with the unregister in onDestroy using the same
        // class.
        EventBus.getDefault().register(this, Events.ExitEvent.class, new Class[0]);
        initViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);//手动统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both list and follow requests tagged TAG, then unregisters from ExitEvent.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, new Class[]{Events.ExitEvent.class});
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AttentionAdapter(attentionList, getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setOnFollowClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        loadAttentionList();
    }

    /**
     * 加载关注列表
     */
    private void loadAttentionList() {
        // Only a load that starts over at page 1 cancels the previous list request; a load-more
        // leaves any earlier one running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        showLoading(false);
        ApiRequest<AttentionResult> request = new ApiRequest<>(
                ApiUrls.myAttentionUrl,
                buildParam(),
                AttentionResult.class,
                null,
                new Response.Listener<AttentionResult>() {
                    @Override
                    public void onResponse(AttentionResult attentionResult) {
                        dismissLoading();
                        if (attentionResult.getRet() == 1) {
                            // The header uses the server count, so it can read 25 while only the
                            // first page of rows is loaded.
                            followCount = NumberParser.parseInt(attentionResult.getCount());
                            peopleCountText.setText("已关注" + followCount + "人");
                            // A null or empty body hides the list and shows the empty view;
                            // otherwise rows are appended after those from earlier pages.
                            if (attentionResult.getBody() != null && attentionResult.getBody().size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                attentionList.addAll(attentionResult.getBody());
                                adapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-success result shows the server's msg and leaves the list as
                            // it was.
                            Toast.makeText(getActivity(), attentionResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        // Steps back the page advanced by the bottom pull so the next pull asks
                        // for it again; page 1 is not lowered.
                        if (page > 1) {
                            page--;
                        }
                        MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                        Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag((Object) TAG);
        // Kept so a later page-1 load can cancel this request.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the page number is set on the param.
     */
    public AttentionParam buildParam() {
        AttentionParam param = new AttentionParam();
        param.setPage(page);
        return param;
    }

    /**
     * 跳转到详情页
     */
    @Override
    public void onItemClick(View v, int position) {
        MobclickAgent.onEvent(getActivity(), "207");//统计事件
        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        intent.putExtra("agentId", attentionList.get(position).getBid());
        startActivity(intent);
    }

    /**
     * 关注/取消关注
     */
    @Override
    public void onFollowClick(final View v, final int position) {
        // The icon is looked up in the clicked row's view and captured, together with position,
        // for the response callback.
        final ImageView onOffView = (ImageView) v.findViewById(R.id.attention_on_off);
        FoucsAddParam param = new FoucsAddParam();
        param.setFoucsbkid(attentionList.get(position).getBid());
        // Status 1 sends fstatus "2" and status 2 sends "1"; any other status leaves fstatus unset
        // on the param.
        if (NumberParser.parseInt(attentionList.get(position).getStatus()) == 1) {
            param.setFstatus("2");
        } else if (NumberParser.parseInt(attentionList.get(position).getStatus()) == 2) {
            param.setFstatus("1");
        }
        showLoading(true);
        ApiRequest<FoucsAddResult> request = new ApiRequest<>(
                ApiUrls.focusAddUrl,
                param,
                FoucsAddResult.class,
                null,
                new Response.Listener<FoucsAddResult>() {
                    @Override
                    public void onResponse(FoucsAddResult foucsAddResult) {
                        dismissLoading();
                        if (foucsAddResult.getRet() == 1) {
                            // The row's new status and icon come from the fstatus in the response,
                            // not from the value sent; storing the status lets the next click send
                            // the opposite. A ret other than 1 changes nothing and shows no
                            // message.
                            if (NumberParser.parseInt(foucsAddResult.getFstatus()) == 1) {//已关注
                                attentionList.get(position).setStatus("1");
                                onOffView.setImageResource(R.mipmap.delete_icon);
                            } else if(NumberParser.parseInt(foucsAddResult.getFstatus()) == 2){//未关注
                                attentionList.get(position).setStatus("2");
                                onOffView.setImageResource(R.mipmap.follow_60);
                                // On unfollow the row stays in this list with its icon switched,
                                // and an AreaEvent is posted for other listeners.
                                Events.AreaEvent event = new Events.AreaEvent();
                                EventBus.getDefault().post(event);//取消关注
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                        Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The spinner stops immediately, before the load it triggers finishes.
        refreshLayout.setRefreshing(false);
        switch (direction){
            case TOP:
                // Clearing before the page-1 load, which also cancels any in-flight list request,
                // keeps new rows from being appended to old ones.
                attentionList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadAttentionList();
                break;
            case BOTTOM:
                // A bottom pull loads only while fewer rows are held than the server count: with
                // count 25, 20 loaded rows lead to the next page and 25 to the no-more-data toast.
                if (followCount == attentionList.size()){
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    page = page + 1;
                    loadAttentionList();
                }
                break;
        }

    }

    /**
     * 接收事件后重新加载列表
     */
    public void onEvent(Events.ExitEvent event) {
        // Same reset as a top pull: empty the list, go back to page 1 and reload, which cancels
        // any list request still running.
        attentionList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadAttentionList();
    }
}
