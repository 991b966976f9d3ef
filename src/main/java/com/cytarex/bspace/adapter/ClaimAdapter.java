/*
 * Binds commission rows showing the id and the coin cost, and reports taps and long presses with
 * the row position. Each listener is optional. A long press is consumed only when a long-press
 * listener is set.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ClaimResult;

import java.util.ArrayList;

/**
 * 待认领的委托列表：委托编号与认领所需空间币；点击看详情，长按认领。
 * Written from ClaimFormatFragment, which indexes its own list with the clicked position.
 */
public class ClaimAdapter extends RecyclerView.Adapter<ClaimAdapter.ClaimHolder> {

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    private Context context;
    private ArrayList<ClaimResult.BodyEntity> items;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public ClaimAdapter(Context context, ArrayList<ClaimResult.BodyEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public ClaimHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClaimHolder(LayoutInflater.from(context).inflate(R.layout.item_claim_format, parent, false));
    }

    @Override
    public void onBindViewHolder(ClaimHolder holder, final int position) {
        ClaimResult.BodyEntity item = items.get(position);
        // With id 1024 and a cost of 50, the rows read "委托编号：1024" and "认领所需空间币：50".
        holder.idText.setText("委托编号：" + item.getId());
        holder.coinText.setText("认领所需空间币：" + item.getNeedSpaceCoin());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // Returning false when no listener is set leaves the long press unconsumed, so the click
        // listener also fires when the finger lifts; returning true after the callback stops that
        // click.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener == null) {
                    return false;
                }
                itemLongClickListener.onItemLongClick(v, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class ClaimHolder extends RecyclerView.ViewHolder {
        TextView idText;
        TextView coinText;

        ClaimHolder(View itemView) {
            super(itemView);
            idText = (TextView) itemView.findViewById(R.id.claim_format_id);
            coinText = (TextView) itemView.findViewById(R.id.claim_format_coin);
        }
    }
}
