/*
 * Binds broker rows labelled by bid and reports taps with the row position. addItem appends to the
 * list shared with the caller and notifies one insertion at the end. refresh redraws every row
 * after the caller has changed the list directly.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MyUnderBorkerResult;

import java.util.List;

/**
 * 下属经纪人列表（已认证 / 待绑定）：每行一个经纪人，点击看详情。
 * Written from its callers (UnderRzFragment, UnderBingFragment, RenZhengBorkerActivity), which index their
 * own list with the clicked position.
 */
public class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.BrokerHolder> {

    public interface OnBrokerItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<MyUnderBorkerResult.MyUnderBorker> brokers;
    private OnBrokerItemClickListener onItemClickListener;

    public BrokerAdapter(Context context, List<MyUnderBorkerResult.MyUnderBorker> brokers) {
        this.context = context;
        this.brokers = brokers;
    }

    public void setOnItemClickListener(OnBrokerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Appending to the shared list means the caller's list gains the item as well; with 4 brokers
     * the new one is at index 4, and only that row is bound, since no earlier position shifts.
     */
    public void addItem(MyUnderBorkerResult.MyUnderBorker broker) {
        brokers.add(broker);
        notifyItemInserted(brokers.size() - 1);
    }

    /**
     * Use after changing the list directly, for example after clearing and refilling it, so every
     * row is rebound.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public BrokerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrokerHolder(LayoutInflater.from(context).inflate(R.layout.item_under_broker, parent, false));
    }

    @Override
    public void onBindViewHolder(BrokerHolder holder, final int position) {
        // A broker whose bid is 17 is shown as "经纪人 17".
        holder.nameText.setText("经纪人 " + brokers.get(position).getBid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is fixed at bind time; appending never shifts it, but other changes
                    // need refresh.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return brokers == null ? 0 : brokers.size();
    }

    static class BrokerHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        BrokerHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.under_broker_name);
        }
    }
}
