/*
 * Binds announcement rows: the title, plus an unread dot and a title colour, both taken from
 * ifread. Taps forward the position to one optional listener. The list is the caller's own, so to
 * mark a row read the caller changes ifread on the item and notifies, which rebinds that row.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.AnnounceResult;

import java.util.ArrayList;

/**
 * 通告列表：标题，未读的通告带红点。
 * Written from AnnounceActivity, which marks the tapped row read (ifread 1) and redraws it.
 */
public class AnnounceAdapter extends RecyclerView.Adapter<AnnounceAdapter.AnnounceHolder> {

    public interface AnnounceItemListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private ArrayList<AnnounceResult.AnnounceListResult> items;
    private AnnounceItemListener listener;

    public AnnounceAdapter(Context context, ArrayList<AnnounceResult.AnnounceListResult> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(AnnounceItemListener listener) {
        this.listener = listener;
    }

    @Override
    public AnnounceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnounceHolder(LayoutInflater.from(context).inflate(R.layout.item_announce, parent, false));
    }

    @Override
    public void onBindViewHolder(AnnounceHolder holder, final int position) {
        AnnounceResult.AnnounceListResult item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // ifread 0 未读 1 已读
        boolean unread = item.getIfread() == 0;
        // INVISIBLE rather than GONE keeps the dot's space reserved, so a row's layout is the same
        // whether it is read or unread.
        holder.unreadDot.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        // Both colours are set on every bind because holders are recycled between read and unread
        // rows.
        holder.titleText.setTextColor(context.getResources().getColor(unread ? R.color.bspace_text_main : R.color.bspace_text_hint));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the one captured at bind time, so the list must be notified
                    // after changes for this to stay correct.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class AnnounceHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View unreadDot;

        AnnounceHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_announce_title);
            unreadDot = itemView.findViewById(R.id.item_announce_unread);
        }
    }
}
