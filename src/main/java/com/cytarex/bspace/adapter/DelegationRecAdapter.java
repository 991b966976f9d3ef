/*
 * Binds a list of delegations to cards and opens the delegation's detail screen when a card is
 * tapped; there is no listener for the caller to set. onBindViewHolder formats each label from
 * fields that may be missing and maps the state code through stateName. It shows the appointee
 * line only when the three-argument constructor enabled it and a name is present. The list is held
 * by reference, and the click handler captures the bound item itself rather than its position.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.http.result.DelegationListResult;

import java.util.ArrayList;

/**
 * 委托列表：委托编号、状态、委托人与电话、带看数、时间；点击打开委托详情（extra wtid）。
 * Written from DelegationListActivity and CRMConsultantFragment (which passes showAppoint true:
 * a CRM manager's list also names the consultant the delegation is appointed to).
 */
public class DelegationRecAdapter extends RecyclerView.Adapter<DelegationRecAdapter.DelegationHolder> {

    private ArrayList<DelegationListResult.DelegationListresult> items;
    private Context context;
    private boolean showAppoint;

    /**
     * The two-argument form keeps the appointee line hidden.
     */
    public DelegationRecAdapter(ArrayList<DelegationListResult.DelegationListresult> items, Context context) {
        this(items, context, false);
    }

    public DelegationRecAdapter(ArrayList<DelegationListResult.DelegationListresult> items, Context context, boolean showAppoint) {
        this.items = items;
        this.context = context;
        this.showAppoint = showAppoint;
    }

    @Override
    public DelegationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DelegationHolder(LayoutInflater.from(context).inflate(R.layout.item_delegation_rec, parent, false));
    }

    @Override
    public void onBindViewHolder(DelegationHolder holder, int position) {
        final DelegationListResult.DelegationListresult item = items.get(position);
        holder.numText.setText("委托编号：" + (item.getWtnum() == null ? "" : item.getWtnum()));
        holder.stateText.setText(stateName(item.getWtState()));
        // The new marker shows only when ifnew is exactly "1"; null or any other value hides it.
        holder.newText.setVisibility("1".equals(item.getIfnew()) ? View.VISIBLE : View.GONE);
        // A missing name or phone becomes empty text, so a row with only a phone reads 委托人：
        // followed by two spaces and the number.
        holder.userText.setText("委托人：" + (item.getWtusername() == null ? "" : item.getWtusername())
                + "  " + (item.getWtusertel() == null ? "" : item.getWtusertel()));
        // An empty or null count reads as zero, as in 带看：0次.
        holder.lookText.setText("带看：" + (TextUtils.isEmpty(item.getDknum()) ? "0" : item.getDknum()) + "次");
        holder.timeText.setText(item.getAddtime());
        // Both branches set the visibility, because a recycled holder would otherwise keep the
        // appointee line of the row it showed before.
        if (showAppoint && !TextUtils.isEmpty(item.getAppointName())) {
            holder.appointText.setVisibility(View.VISIBLE);
            holder.appointText.setText("委托管家：" + item.getAppointName());
        } else {
            holder.appointText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wtid is the only extra the detail screen receives.
                Intent intent = new Intent(context, DelegationDetailsActivity.class);
                intent.putExtra("wtid", item.getWtid());
                context.startActivity(intent);
            }
        });
    }

    /** The words for a delegation's state code (wtState, as the detail page tells the states apart). */
    private static String stateName(String wtState) {
        // Only codes 2, 4 and 5 have words. Any other code, including null, is returned unchanged,
        // so an unknown code shows its raw value and null leaves the text empty.
        if ("2".equals(wtState)) {
            return "跟进中";
        } else if ("4".equals(wtState)) {
            return "无效";
        } else if ("5".equals(wtState)) {
            return "已成交";
        }
        return wtState;
    }

    @Override
    public int getItemCount() {
        // A null list yields no cards.
        return items == null ? 0 : items.size();
    }

    static class DelegationHolder extends RecyclerView.ViewHolder {
        TextView numText;
        TextView stateText;
        TextView newText;
        TextView userText;
        TextView lookText;
        TextView timeText;
        TextView appointText;

        DelegationHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.delegation_rec_num);
            stateText = (TextView) itemView.findViewById(R.id.delegation_rec_state);
            newText = (TextView) itemView.findViewById(R.id.delegation_rec_new);
            userText = (TextView) itemView.findViewById(R.id.delegation_rec_user);
            lookText = (TextView) itemView.findViewById(R.id.delegation_rec_look);
            timeText = (TextView) itemView.findViewById(R.id.delegation_rec_time);
            appointText = (TextView) itemView.findViewById(R.id.delegation_rec_appoint);
        }
    }
}
