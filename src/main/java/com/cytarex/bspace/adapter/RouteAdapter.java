/*
 * Lists route entries by date and reports row clicks to one optional listener. The adapter itself
 * is the click listener for every inflated row. bindItem stores the row's position as a String in
 * the row's tag, and onClick passes that string on, so the callback receives a position such as
 * "3", not a route object. The routes list is held by reference from the constructor.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.RouteResult;

import java.util.ArrayList;

public class RouteAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, so its size is read afresh on every getItemCount call.
     */
    private ArrayList<RouteResult.Routeresult.routeinforesult> routes;
    /**
     * Stays null until setOnRouteClickListener is called. Until then, clicks do nothing.
     */
    private OnRouteClickListener listener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RouteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public RouteAdapter(ArrayList<RouteResult.Routeresult.routeinforesult> routes, Context context) {
        this.context = context;
        this.routes = routes;
    }

    public RouteViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.crm_route_list, parent, false);
        // A single listener instance (this adapter) serves every row. Each row is told apart only
        // by its tag.
        item.setOnClickListener(this);
        RouteViewHolder holder = new RouteViewHolder(item);
        return holder;
    }

    public void bindItem(RouteViewHolder holder1, int position) {
        RouteViewHolder holder = holder1;
        // 位置以字符串形式存入tag，点击时回传
        holder.itemView.setTag(position + "");
        // Only the date is shown. Other route fields are not displayed in the row.
        holder.dateText.setText(routes.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public void onClick(View view) {
        // Casts the tag to String, which matches what bindItem stores.
        if (listener != null) {
            listener.onItemClick(view, (String) view.getTag());
        }
    }

    class RouteViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public RouteViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.route_list_time);
        }
    }

    public void setOnRouteClickListener(OnRouteClickListener listener) {
        this.listener = listener;
    }

    public interface OnRouteClickListener {
        /**
         * Receives the position as a decimal string, for example "0" for the first row. The caller
         * must parse it to index the routes list.
         */
        void onItemClick(View view, String position);
    }
}
