/*
 * Shows a pull-to-refresh list of MyJob entries fetched page by page from the job list endpoint.
 * onActivityCreated builds the list, its spacing and the swipe listener, then requests page 1. A
 * top swipe clears the list and reloads from page 1. A bottom swipe requests the following page.
 * Tapping a row opens CheckMissionActivity for that job, and onDestroy cancels queued requests
 * tagged with this class name.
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

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CheckMissionActivity;
import com.cytarex.bspace.adapter.ConMissionAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.TrackParam;
import com.cytarex.bspace.http.result.MyJobResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 下属的工作
 */
public class UnderlingWorkFragment extends BaseFragment implements ConMissionAdapter.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    @InjectView(R.id.crm_underlingwork_swipy_layout)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.crm_underlingwork_recyclerview)
    private RecyclerView recyclerView;
    /**
     * Keeps the inflated layout returned by onCreateView.
     */
    private View rootView;
    ConMissionAdapter adapter;
    ArrayList<MyJobResult.MyJob> jobs = new ArrayList<>();
    /**
     * Page number put into each TrackParam; only onRefresh changes it.
     */
    int page = 1;

    static final String requestTag = UnderlingWorkFragment.class.getName();

    public static Fragment newInstance() {
        return new UnderlingWorkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.crm_underlingwork_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews creates the adapter before requestJobs runs, and onRefresh relies on that
        // adapter.
        initViews();
        requestJobs();
    }

    private void initViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConMissionAdapter(jobs, getActivity());
        recyclerView.setAdapter(adapter);
        // Adds spacing between rows sized by the home_recycle_divider dimension; each call of
        // initViews adds one more decoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(),R.dimen.home_recycle_divider));
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,  android.R.color.holo_orange_light,android.R.color.holo_green_light);

    }

    /**
     * Sends only the current page in a TrackParam, tagged with requestTag so onDestroy can cancel
     * it; the listeners built with this fragment receive the outcome.
     */
    public void requestJobs() {
        TrackParam param = new TrackParam();
        param.setPage(page);
        showLoading(true);
        ApiRequest<MyJobResult> request = new ApiRequest<>(ApiUrls.getJobListUrl, param, MyJobResult.class,
                null, new JobLoadSuccessListener(UnderlingWorkFragment.this), new JobLoadErrorListener(this));
        request.setTag(requestTag);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    @Override
    public void onItemClick(View v, String position) {
        Intent intent = new Intent(getActivity(), CheckMissionActivity.class);
        // The adapter reports the position as a String, so it is parsed back to an int; a
        // non-numeric value throws NumberFormatException, and an out-of-range one makes get throw.
        intent.putExtra("rwdeid", jobs.get(Integer.parseInt(position)).getRwdeid());
        startActivity(intent);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Stops the swipe spinner straight away; loading is shown through showLoading(true) in
        // requestJobs.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Clears the jobs and calls adapter.refresh before resetting page, so the reload
                // begins at page 1 with an empty list.
                jobs.clear();
                adapter.refresh();
                page = 1;
                requestJobs();
                break;
            case BOTTOM:
                // Unlike the top case, no end check is made: for example, page 3 becomes 4 and
                // that page is requested on every bottom swipe.
                page++;
                requestJobs();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this class name once the fragment is
        // destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(requestTag);
    }
}
