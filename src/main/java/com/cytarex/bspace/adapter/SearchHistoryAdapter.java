/*
 * Shows saved search history entries as name-only rows and reports a click with the entry's
 * position, name and typeid. Each bind writes the position as the row's tag and registers the
 * adapter itself as the click listener. onClick parses that tag and reads the entry back from the
 * list, so the list must still hold an item at that index when the click arrives.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.SearchHistoryInfo;

import java.util.List;

/**
 * @description: 搜索历史列表适配器
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private List<SearchHistoryInfo> items;
    /**
     * The last clicked position, written by onClick just before the listener is called.
     */
    private int selectedPosition;
    private Context context;

    public SearchHistoryAdapter(List<SearchHistoryInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }
    /**
     * Checked on each click rather than at bind, so it can be set before or after rows are bound.
     */
    private ItemClickListener itemClickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchHistoryHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SearchHistoryHolder createHistoryHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_search_old, parent, false);
        SearchHistoryHolder historyHolder = new SearchHistoryHolder(view);
        return historyHolder;
    }

    public void bindHolder(SearchHistoryHolder holder, int position) {
        // The position is stored as a string tag, for example "3", and parsed back in onClick; it
        // reflects this holder's last bind.
        holder.itemView.setTag("" + position);
        holder.itemView.setOnClickListener(this);
        holder.nameView.setText(items.get(position).getName());
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            selectedPosition = Integer.parseInt((String) v.getTag());
            // The name and typeid are read from the list at click time, not copied at bind time.
            itemClickListener.onItemClick(v,selectedPosition,items.get(selectedPosition).getName(),items.get(selectedPosition).getTypeid());
        }
    }

    /**
     * Holds the single name view of a history row.
     */
    class SearchHistoryHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public SearchHistoryHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.history_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, String name, String typeid);
    }
}
