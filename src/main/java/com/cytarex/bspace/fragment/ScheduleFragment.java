/*
 * Loads the progress steps of one contract and lists them vertically, switching to an empty-state
 * text when there are none. onActivityCreated reads the id, binds ProcessAdapter to the processes
 * list and starts loadProcess. The Volley callbacks later refill that same list in place and
 * notify the adapter, so the list object is state shared between the request and the view. Every
 * request carries TAG, which onDestroy uses to cancel anything still queued.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ProcessAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ShowProcessResult;
import com.cytarex.bspace.inject.InjectView;

import java.util.ArrayList;

/**
 * 查看进度（ContractDetailActivity 的最后一页）：按合同 id（参数 "agreement_id"）请求合同进度
 * （showProcessUrl，ContractDetailParam），用 ProcessAdapter 列出各步骤与是否已完成；没有进度时显示“暂无进度”。
 * Written from its caller and the adapter/result that only this page uses.
 */
public class ScheduleFragment extends BaseFragment {

    /**
     * loadProcess tags its request with this value and onDestroy cancels by it, so the two must
     * stay the same string.
     */
    private static final String TAG = "ScheduleFragment";

    @InjectView(value = R.id.schedule_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.schedule_empty_text)
    private TextView emptyText;

    /**
     * Given to the adapter once, then only cleared and refilled, never replaced, so the adapter
     * always reads the current items.
     */
    private final ArrayList<ShowProcessResult.BodyBean.DataBean> processes = new ArrayList<>();
    private ProcessAdapter adapter;
    private String agreementId;

    public static ScheduleFragment newInstance(Bundle args) {
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A bundle without this key leaves agreementId null, and nothing here checks it before the
        // request is built.
        agreementId = getArguments().getString("agreement_id");
        // The adapter has to exist before loadProcess runs, because the response callback calls
        // notifyDataSetChanged on it.
        adapter = new ProcessAdapter(getActivity(), processes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadProcess();
    }

    private void loadProcess() {
        ContractDetailParam param = new ContractDetailParam();
        param.setAgreement_id(agreementId);
        // Both the success listener and the error listener call dismissLoading, so the indicator
        // closes whatever the outcome.
        showLoading(true);
        ApiRequest<ShowProcessResult> request = new ApiRequest<>(ApiUrls.showProcessUrl, param,
                ShowProcessResult.class, null, new Response.Listener<ShowProcessResult>() {
            @Override
            public void onResponse(ShowProcessResult result) {
                dismissLoading();
                // Only ret 1 touches the list; any other value leaves the earlier items on screen
                // and toasts the server's msg.
                if (result.getRet() == 1) {
                    processes.clear();
                    // A null body or null data counts as zero steps: the cleared list stays empty
                    // and the empty text is shown.
                    if (result.getBody() != null && result.getBody().getData() != null) {
                        processes.addAll(result.getBody().getData());
                    }
                    adapter.notifyDataSetChanged();
                    // Example: a response with three steps hides the text, while one with zero
                    // steps shows it.
                    emptyText.setVisibility(processes.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Volley does not deliver responses for cancelled requests, so no callback reaches
        // emptyText or getActivity() after the fragment is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
