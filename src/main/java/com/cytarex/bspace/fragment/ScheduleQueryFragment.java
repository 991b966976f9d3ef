/*
 * Fetches the progress entries of one cooperation and lists them, showing an empty-state text when
 * there are none. It follows the same sequence as ScheduleFragment. onActivityCreated reads the
 * int id, binds ScheduleAdapter to the shared items list and calls loadSchedule, whose callbacks
 * refill that list in place. TAG ties each request to the cancellation in onDestroy.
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
import com.cytarex.bspace.adapter.ScheduleAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ScheduleParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ScheduleResult;
import com.cytarex.bspace.inject.InjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度查询（MyCooperDetailActivity 的第二页）：按委托 id（参数 "wtid"，int）请求合作进度
 * （myCooperationProgressUrl，ScheduleParam），用 ScheduleAdapter 列出日期与内容；没有进度时显示“暂无进度”。
 * Written from its caller and the adapter/param/result that only this page uses.
 */
public class ScheduleQueryFragment extends BaseFragment {

    private static final String TAG = "ScheduleQueryFragment";

    @InjectView(value = R.id.schedule_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.schedule_empty_text)
    private TextView emptyText;

    private final List<ScheduleResult.BodyEntity> items = new ArrayList<>();
    private ScheduleAdapter adapter;
    /**
     * Bundle.getInt yields 0 when "wtid" is missing, and that 0 is then set on the param
     * unchanged.
     */
    private int wtid;

    public static ScheduleQueryFragment newInstance(Bundle args) {
        ScheduleQueryFragment fragment = new ScheduleQueryFragment();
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
        wtid = getArguments().getInt("wtid");
        // ScheduleAdapter takes the list first and the context second, the reverse order of
        // ProcessAdapter.
        adapter = new ScheduleAdapter(items, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadSchedule();
    }

    private void loadSchedule() {
        ScheduleParam param = new ScheduleParam();
        param.setWtid(wtid);
        showLoading(true);
        ApiRequest<ScheduleResult> request = new ApiRequest<>(ApiUrls.myCooperationProgressUrl, param,
                ScheduleResult.class, null, new Response.Listener<ScheduleResult>() {
            @Override
            public void onResponse(ScheduleResult result) {
                dismissLoading();
                // ret 1 is the only success value; otherwise the old items stay on screen and the
                // server's msg is toasted.
                if (result.getRet() == 1) {
                    items.clear();
                    // Here the body itself is the list, so only a null body needs the guard; it
                    // yields an empty list and the empty text.
                    if (result.getBody() != null) {
                        items.addAll(result.getBody());
                    }
                    adapter.notifyDataSetChanged();
                    emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Any Volley error leaves the list as it was and shows the generic network error
                // string.
                Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        // Without this tag, the cancel in onDestroy would not match the request.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled requests deliver no callbacks, so the toast and view updates never run on a
        // destroyed fragment.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
