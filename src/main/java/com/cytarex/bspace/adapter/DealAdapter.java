/*
 * Lists account transactions in a RecyclerView, one row per DealResult.Deal, showing a prefixed
 * id, the amount and the creation time. createDealHolder builds the rows and bindDeal fills them;
 * the RecyclerView callbacks delegate to both.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.DealResult;

import java.util.ArrayList;

public class DealAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<DealResult.Deal> deals;

    public DealAdapter(Context context, ArrayList<DealResult.Deal> deals) {
        this.context = context;
        this.deals = deals;
    }

    public DealViewHolder createDealHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the RecyclerView attach the
        // row itself while the layout's params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_deal, parent, false);
        DealViewHolder holder = new DealViewHolder(view);
        return holder;
    }

    /**
     * The label prefix depends on the type id. Exactly "1" uses tip_deal_no1, and every other
     * value, null included, uses tip_deal_no2. For example, type "1" with id "42" yields the first
     * prefix followed by 42.
     */
    public void bindDeal(DealViewHolder holder, int position) {
        DealResult.Deal deal = deals.get(position);
        String numberString;
        if ("1".equals(deal.getTypeid()))
            numberString = context.getString(R.string.tip_deal_no1)+deal.getId();
        else
            numberString = context.getString(R.string.tip_deal_no2)+deal.getId();
        holder.dealNumberText.setText(numberString);
        holder.dealMoneyText.setText(deal.getAmount());
        holder.dealTimeText.setText(deal.getCreate_time());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return deals == null ? 0 : deals.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDealHolder(parent, viewType);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDealHolder is the only holder factory.
        bindDeal((DealViewHolder) holder, position);
    }

    class DealViewHolder extends RecyclerView.ViewHolder {
        private TextView dealNumberText;
        private TextView dealMoneyText;
        private TextView dealTimeText;

        public DealViewHolder(View itemView) {
            super(itemView);
            dealNumberText = (TextView) itemView.findViewById(R.id.deal_num_tv);
            dealMoneyText = (TextView) itemView.findViewById(R.id.deal_money_tv);
            dealTimeText = (TextView) itemView.findViewById(R.id.deal_time_tv);
        }
    }
}
