/*
 * Binds call-record entries into item_phone_history rows of a RecyclerView. Broker name, dialled
 * number and call time are shown as given, followed by a connected or not-connected state line.
 * The list is held by reference; the caller changes it and notifies the adapter. Rows have no
 * click handling.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.PhoneHistoryListResult;

import java.util.List;

/**
 * 通话记录列表：经纪人、被叫号码、拨打时间、是否接通（isconnect 为 "1" 表示已接通）。
 * Written from its caller (PhoneHistoryActivity), which refills the list it handed in and notifies.
 */
public class PhoneHistoryAdapter extends RecyclerView.Adapter<PhoneHistoryAdapter.PhoneHolder> {
    private Context context;
    private List<PhoneHistoryListResult.PhoneList> calls;

    public PhoneHistoryAdapter(Context context, List<PhoneHistoryListResult.PhoneList> calls) {
        this.context = context;
        this.calls = calls;
    }

    @Override
    public PhoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_history, parent, false));
    }

    @Override
    public void onBindViewHolder(PhoneHolder holder, int position) {
        PhoneHistoryListResult.PhoneList call = calls.get(position);
        holder.nameText.setText(call.getBrokername());
        holder.numberText.setText(call.getCallnumber());
        holder.timeText.setText(call.getMaketime());
        // Only isconnect "1" counts as connected; null or any other value takes the not-connected
        // branch. Text and colour (opaque ARGB ints) are set together in both branches, so a
        // reused holder never keeps the other state's colour.
        if ("1".equals(call.getIsconnect())) {
            holder.stateText.setText("已接通");
            holder.stateText.setTextColor(0xff2b8ce6);
        } else {
            holder.stateText.setText("未接通");
            holder.stateText.setTextColor(0xffff4444);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return calls == null ? 0 : calls.size();
    }

    static class PhoneHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView numberText;
        TextView timeText;
        TextView stateText;

        PhoneHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_phone_history_name);
            numberText = (TextView) itemView.findViewById(R.id.item_phone_history_number);
            timeText = (TextView) itemView.findViewById(R.id.item_phone_history_time);
            stateText = (TextView) itemView.findViewById(R.id.item_phone_history_state);
        }
    }
}
