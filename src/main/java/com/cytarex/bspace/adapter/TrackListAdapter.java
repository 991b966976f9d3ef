/*
 * Lists people with recorded trajectories, showing each person's name and avatar. Each bind queues
 * a Volley image request for the avatar on the shared RequestManager queue, tagged with this class
 * name. Row clicks go through the adapter's own onClick, which passes the row view and its
 * position string to the OnTrackClickListener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.RouteFirstResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;

import java.util.ArrayList;

/**
 * @details  轨迹人员列表的Adapter
 */
public class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.TrackListViewHolder> implements View.OnClickListener {
    /**
     * Tag for every avatar request; RequestQueue.cancelAll with this tag drops all pending avatar
     * loads from this adapter.
     */
    public static final String className = TrackListAdapter.class.getName();

    private Context context;
    private ArrayList<RouteFirstResult.RoutefirstResult> dataList;
    private OnTrackClickListener itemClickListener = null;

    public TrackListAdapter(ArrayList<RouteFirstResult.RoutefirstResult> list, Context context){
        this.context=context;
        this.dataList=list;
    }

    @Override
    public TrackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crm_track_list,parent,false);
        // The listener is attached once per created view, and the position is read from the tag at
        // click time, so it reflects the latest bind.
        view.setOnClickListener(this);
        return new TrackListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TrackListViewHolder holder, int position) {
        final RouteFirstResult.RoutefirstResult item=dataList.get(position);
        // Refreshed on every bind, so onClick reports the current position as a string, for
        // example "2".
        holder.itemView.setTag(position+"");
        holder.nameView.setText(item.getTruename());
        // 设置头像
        holder.avatarView.setTag(item.getFace());
        // Width and height of 0 make Volley decode at full size, and RGB_565 uses 2 bytes per
        // pixel.
        ImageRequest imageRequest = new ImageRequest(
                KeyboardUtils.getImageUrl(item.getFace()),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (item.getFace().equals(holder.avatarView.getTag())) {
                            holder.avatarView.setImageBitmap(bitmap);
                        }
                    }
                }, 0, 0,  ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the default avatar image is shown.
                holder.avatarView.setImageResource(R.mipmap.login_avatar);
            }
        });
        imageRequest.setTag(className);
        RequestManager.getInstance().getRequestQueue().add(imageRequest);
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the position string set in onBindViewHolder.
            itemClickListener.onItemClick(v, (String) v.getTag());
        }
    }
    class TrackListViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView  nameView;

        public TrackListViewHolder(View itemView) {
            super(itemView);
            avatarView=(CircleImageView)itemView.findViewById(R.id.track_list_face);
            nameView=(TextView)itemView.findViewById(R.id.track_list_name);
        }
    }

    /**
     * 定义接口回调
     */
    public interface OnTrackClickListener{
         void onItemClick(View view, String data);
    }

    /**
     * 点击事件回调
     */
    public void setOnItemClickListener(OnTrackClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
