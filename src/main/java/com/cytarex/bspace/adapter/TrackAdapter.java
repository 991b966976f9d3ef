/*
 * Shows a trajectory list in a RecyclerView; each crm_track_adapter_item row displays one record's
 * position text and time. Each row's tag is set to its position as a string. The adapter handles
 * no clicks itself.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.TrajectoryResult;

import java.util.ArrayList;

/**
 * @details 行动轨迹的列表Adapter
 */
public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackItemViewHolder> {

    private Context context;
    /**
     * Held by reference, and its size is read on every getItemCount call.
     */
    private ArrayList<TrajectoryResult.Trajectoryresult> dataList;

    public TrackAdapter(ArrayList<TrajectoryResult.Trajectoryresult> list, Context context){
        this.dataList=list;
        this.context=context;
    }

    @Override
    public TrackAdapter.TrackItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crm_track_adapter_item,parent,false);
        return  new TrackAdapter.TrackItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackAdapter.TrackItemViewHolder holder, int position) {
        TrajectoryResult.Trajectoryresult  trajectoryresult=dataList.get(position);
        // The position is stored as a String, for example "3", and is refreshed on every bind.
        holder.itemView.setTag(position+"");
        holder.posView.setText(trajectoryresult.getPos());
        holder.timeView.setText(trajectoryresult.getTime());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class TrackItemViewHolder  extends RecyclerView.ViewHolder {
        public TextView posView;
        public TextView timeView;

        public TrackItemViewHolder(View itemView) {
            super(itemView);
            posView=(TextView)itemView.findViewById(R.id.crm_track_adapter_name_tv);
            timeView=(TextView)itemView.findViewById(R.id.crm_track_adapter_time_tv);
        }
    }
}
