/*
 * Shows the points of a recorded trajectory as a list: the TrajectoryResult stored under the
 * "data" argument by newInstance is read back in onActivityCreated, and its body is handed to
 * TrackAdapter in a linear RecyclerView with spacing between rows.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.TrackAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.result.TrajectoryResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.SpacingItemDecoration;

import java.util.ArrayList;

/**
 *   轨迹详情 列表
 */
public class TrajectorylistFragment extends BaseFragment {
    private TrajectoryResult trajectoryResult;
    @InjectView(R.id.trajectorylist_recyclerView)
    private RecyclerView recyclerView;
    private TrackAdapter adapter;

    public static TrajectorylistFragment newInstance(TrajectoryResult result) {
        TrajectorylistFragment fragment = new TrajectorylistFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        View fragmentView=inflater.inflate(R.layout.crm_activity_trajectorylist,null);
        return fragmentView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from arguments, so the data is still there after the fragment is recreated.
        trajectoryResult= (TrajectoryResult) getArguments().getSerializable("data");
        loadTrajectoryList();


    }

    /**
     * 加载轨迹列表
     */
    private void loadTrajectoryList() {
        // The body list is passed as it is; TrackAdapter receives whatever the result holds.
        showTrajectoryList(trajectoryResult.getBody());
    }

    /**
     * show轨迹列表
     */
    private void showTrajectoryList(ArrayList<TrajectoryResult.Trajectoryresult> results){
        // Builds a new adapter for the given points and attaches it with a vertical linear layout.
        adapter=new TrackAdapter(results,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds row spacing taken from the home_recycle_divider dimension; each call adds one more
        // decoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(),
                R.dimen.home_recycle_divider));
    }

}
