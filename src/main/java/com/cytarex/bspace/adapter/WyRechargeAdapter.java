/*
 * Shows recharge records as rows of "充值" plus the payment type, the time and the amount, over the
 * caller's list, which the caller grows page by page and then notifies. It uses the same
 * item_wy_record layout and holder shape as the consumption list, but with a plus sign and a
 * different amount colour.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.WyRechargeListResult;

import java.util.List;

/**
 * 充值记录：支付方式、时间、金额（以 "+¥" 显示）。
 * Written from its caller (PaymentFragment), which appends pages to the list it handed in and notifies.
 */
public class WyRechargeAdapter extends RecyclerView.Adapter<WyRechargeAdapter.RecordHolder> {
    private Context context;
    private List<WyRechargeListResult.RechargelistEntity> records;

    public WyRechargeAdapter(Context context, List<WyRechargeListResult.RechargelistEntity> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_wy_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        WyRechargeListResult.RechargelistEntity record = records.get(position);
        // A null paytype becomes an empty string, so the title reads "充值 " instead of ending in
        // "null".
        holder.titleText.setText("充值 " + (record.getPaytype() == null ? "" : record.getPaytype()));
        holder.timeText.setText(record.getAddtime());
        // The sign and currency mark are added here; for example, money "100" shows "+¥100".
        holder.moneyText.setText("+¥" + record.getMoney());
        holder.moneyText.setTextColor(0xffff6600);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return records == null ? 0 : records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView moneyText;

        RecordHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_wy_record_title);
            timeText = (TextView) itemView.findViewById(R.id.item_wy_record_time);
            moneyText = (TextView) itemView.findViewById(R.id.item_wy_record_money);
        }
    }
}
