/*
 * Shows a list of jobs from ApiUrls.myselfJobListUrl and lets the user open a job or delete it.
 * Jobs arrive in pages of 20. The next page is keyed by the rwdeid of the last loaded job rather
 * than by a page number, so myJobs holds both the rows on screen and the paging cursor. A top
 * pull, or a RefreshEvent3 whose isRefresh is true, empties myJobs and reloads from the start. A
 * bottom pull appends the page after the last row. A long press stores the row index in
 * clickedPosition, and a confirmed delete that succeeds removes that row.
 */
package com.cytarex.bspace.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CheckMissionActivity;
import com.cytarex.bspace.adapter.ConMissionAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.CrmPageParam;
import com.cytarex.bspace.http.param.DeleteJobParam;
import com.cytarex.bspace.http.result.MyJobResult;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.RefreshEvent3;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * Acts as the listener for its own adapter's taps and long presses and for pulls on the swipe
 * layout in both directions.
 */
public class MyWorkFragment extends BaseFragment implements ConMissionAdapter.OnItemClickListener, ConMissionAdapter.OnItemLongClickListener, SwipyRefreshLayout.OnRefreshListener {
    @InjectView(R.id.mywork_recyclerview)
    RecyclerView recyclerView;

    @InjectView(R.id.mywork_swipy_layout)
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Built over myJobs. The refresh paths clear myJobs and then notify this adapter, so both are
     * handled as one list.
     */
    ConMissionAdapter adapter;
    /**
     * The last element's rwdeid is the cursor for the next page. onItemClick and the delete dialog
     * index into this list by adapter position.
     */
    ArrayList<MyJobResult.MyJob> myJobs = new ArrayList<MyJobResult.MyJob>();
    /**
     * Reset to empty on a full reload. loadMyJobs only sends it when myJobs is non-empty, so the
     * first page carries no nowendid.
     */
    private String lastRwdeid = "";
    private static final String TAG = "MyWorkFragment";
    /**
     * Row index of the most recent long press. The confirm button reads it to pick the rwdeid, and
     * a successful delete response reads it again to remove the row.
     */
    int clickedPosition;
    private View rootView;

    public static Fragment newInstance() {
        return new MyWorkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.crm_mywork_slv, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers before the first load so that a refresh posted elsewhere reaches onEvent.
        // onDestroy removes the registration.
        EventBus.getDefault().register(this, RefreshEvent3.class);
        // setupViews must run before loadMyJobs, because the response appends through adapter,
        // which setupViews creates.
        setupViews();
        loadMyJobs();
    }

    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConMissionAdapter(myJobs, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(),
                R.dimen.home_recycle_divider));
        adapter.setOnItemClickListener((ConMissionAdapter.OnItemClickListener) this);
        adapter.setOnItemLongClickListener((ConMissionAdapter.OnItemLongClickListener) this);

        // Both pull directions arrive in onRefresh, which decides between a full reload and the
        // next page.
        swipyRefreshLayout.setOnRefreshListener(this);
        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    /**
     * 加载任务列表，分页从最后一条的 rwdeid 之后继续
     */
    private void loadMyJobs() {
        CrmPageParam crmPageParam = new CrmPageParam();
        // An empty list sends no cursor and so asks for the first page. Otherwise the last row's
        // rwdeid is sent. Example: with 20 rows loaded, the rwdeid of myJobs.get(19) becomes
        // nowendid and the server is asked for the jobs after it.
        if (myJobs.size() > 0) {
            lastRwdeid = myJobs.get(myJobs.size() - 1).getRwdeid();
            crmPageParam.setNowendid(lastRwdeid);

        }
        crmPageParam.setPagesize(20);
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.myselfJobListUrl,
                crmPageParam, MyJobResult.class, null, new com.android.volley.Response.Listener<MyJobResult>() {
            @Override
            public void onResponse(MyJobResult response) {
                showLoading(false);
                // Only ret 1 counts as success; anything else shows the server message and
                // leaves the list unchanged.
                if (1 == response.getRet()) {
                    // Appends each returned job through the adapter in the order the server sent
                    // them.
                    for (MyJobResult.MyJob tmt : response.getBody().getResult())
                        adapter.addItem(tmt);
                    } else
                    showResultShort(response.getMsg());
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoading(false);
                // On a network or parse error nothing in myJobs changes, so the cursor stays the
                // same and the next bottom pull repeats the same request.
                showResultShort(false, error);
            }
        });
        // The tag lets the shared RequestManager queue find this fragment's requests by TAG.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 删除任务
     */
    private void deleteJob(String rwdeid) {
        // Only the rwdeid goes to the server. The row removed on success is taken from
        // clickedPosition, not looked up by this id.
        DeleteJobParam deleteJobParam = new DeleteJobParam();
        deleteJobParam.setRwdeid(rwdeid);
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.delJobUrl,
                deleteJobParam, BaseResult.class, null, new com.android.volley.Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                showLoading(false);
                if (1 == response.getRet()) {
                    adapter.removeItem(clickedPosition);
                }
                // The server message is shown whether or not the delete succeeded.
                showResultShort(response.getMsg());
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoading(false);
                showResultShort(false, error);
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 事件处理
     */
    public void onEvent(RefreshEvent3 event) {
        // Events whose isRefresh is false are ignored. Otherwise the list is cleared, the cursor
        // reset and the adapter notified before the reload, so stale rows are not shown while the
        // first page loads.
        if (event.isRefresh()) {
            myJobs.clear();
            lastRwdeid = "";
            adapter.notifyDataSetChanged();
            loadMyJobs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, RefreshEvent3.class);
    }

    @Override
    public void onItemClick(View view, String position) {
        Intent intent = new Intent(getActivity(), CheckMissionActivity.class);
        // The position arrives as a String and is parsed. A non-numeric value throws
        // NumberFormatException. The tapped job's rwdeid goes to CheckMissionActivity as the
        // "rwdeid" extra.
        intent.putExtra("rwdeid", myJobs.get(Integer.parseInt(position)).getRwdeid());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, String position) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Stored before the dialog is built, because the confirm button's click runs later and
        // reads the field rather than the local position.
        clickedPosition = Integer.parseInt(position);
        View dialog_layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.order_cancel_dialog, null);
        dialog.setView(dialog_layout, 0, 0, 0, 0);
        Button btn_ok, btn_cancel;
        btn_cancel = (Button) dialog_layout.findViewById(R.id.order_think);
        btn_ok = (Button) dialog_layout.findViewById(R.id.order_ok);
        btn_cancel.setText("取消");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rwdeid is read when confirm is pressed. The dialog closes at once, and the
                // row is removed only if the server replies with ret 1.
                deleteJob(myJobs.get(clickedPosition).getRwdeid());
                dialog.dismiss();
            }
        });
        TextView textView = (TextView) dialog_layout.findViewById(R.id.order_content);
        textView.setText("确定要删除吗？");
        ImageView image = (ImageView) dialog_layout.findViewById(R.id.order_icon);
        image.setImageResource(R.mipmap.doubt);
        dialog.show();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The swipe spinner is stopped immediately; loading progress is shown through showLoading
        // instead.
        swipyRefreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {
            // A top pull empties the list, notifies the adapter and resets the cursor, so
            // loadMyJobs sends no nowendid.
            case TOP:
                myJobs.clear();
                adapter.notifyDataSetChanged();
                lastRwdeid = "";
                loadMyJobs();
                break;
            // A bottom pull keeps the list, and loadMyJobs derives the cursor from the current
            // last row.
            case BOTTOM:
                loadMyJobs();
                break;
        }
    }
}
