/*
 * Renders contracts in a RecyclerView, where each row shows the contract's own fields and, when
 * expanded, its first two sub-agreements. bindContract fills the rows. The row's view holder
 * handles the expand and collapse toggles and the sub-agreement taps itself. It writes the open
 * flag back into the contract objects and asks for a full rebind. Taps on a contract's own block
 * are forwarded to an optional ContractItemClickListener set from outside.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.SubAgreementActivity;
import com.cytarex.bspace.http.result.ContractListResult;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.List;

public class ContractAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference from the caller; each entry's open flag is the expansion state, so it
     * survives scrolling and view recycling.
     */
    private List<ContractListResult.BodyBean> contracts;
    /**
     * Read at bind time, so it must be set before rows are bound for their contract blocks to
     * respond to taps.
     */
    ContractItemClickListener itemClickListener;


    public ContractAdapter(Context context, List<ContractListResult.BodyBean> contracts) {
        this.context = context;
        this.contracts = contracts;
    }

    public ContractViewHolder createContractHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contract_rec, parent, false);
        return new ContractViewHolder(view);
    }

    public void bindContract(ContractViewHolder holder, final int position) {

        final ContractListResult.BodyBean contract = contracts.get(position);
        // Stored on the holder because its click listeners are attached once in the constructor
        // and need to know which contract the recycled holder currently shows.
        holder.position = position;
        holder.firstNumberText.setText("合同编号：" + contract.getNumber());
        holder.firstTitleText.setText(contract.getContract_name());
        holder.firstStatusText.setText(contract.getStatusa());
        holder.firstCreateTimeText.setText(contract.getCreate_time());
        // With no sub-agreements, both toggles and both sub rows are hidden. Open shows the
        // collapse toggle and the sub rows; closed shows only the expand toggle. Each branch sets
        // all four layouts, since a recycled holder may carry another contract's state.
        if (contract.getSubagreement().size() == 0) {
            holder.upLayout.setVisibility(View.GONE);
            holder.downLayout.setVisibility(View.GONE);
            holder.secondLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.GONE);
        } else {
            if (contract.isOpen()) {
                holder.downLayout.setVisibility(View.GONE);
                holder.upLayout.setVisibility(View.VISIBLE);
                // Only the first two sub-agreements have rows; with exactly one, the third row
                // stays hidden. For example, three open sub-agreements show indexes 0 and 1 only.
                if (contract.getSubagreement().size() == 1) {
                    holder.secondLayout.setVisibility(View.VISIBLE);
                    holder.thirdLayout.setVisibility(View.GONE);
                } else {
                    holder.secondLayout.setVisibility(View.VISIBLE);
                    holder.thirdLayout.setVisibility(View.VISIBLE);
                }
                holder.itemLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the divider line's space in the layout while
                // the row is collapsed.
                holder.itemLine.setVisibility(View.INVISIBLE);
                holder.downLayout.setVisibility(View.VISIBLE);
                holder.upLayout.setVisibility(View.GONE);
                holder.secondLayout.setVisibility(View.GONE);
                holder.thirdLayout.setVisibility(View.GONE);
            }
        }

        // Sub-row texts are filled whenever the entries exist, whatever the open flag, so they are
        // ready once the row is expanded; rows for missing entries were hidden above.
        if (contract.getSubagreement().size() >= 1) {
            holder.secondNumberText.setText("合同编号：" + contract.getSubagreement().get(0).getNumber());
            holder.secondTitleText.setText(contract.getSubagreement().get(0).getName());
            holder.secondStatusText.setText(contract.getSubagreement().get(0).getStatusa());
            holder.secondCreateTimeText.setText(contract.getSubagreement().get(0).getAddtime());
        }
        if (contract.getSubagreement().size() >= 2) {
            holder.thirdNumberText.setText("合同编号：" + contract.getSubagreement().get(1).getNumber());
            holder.thirdTitleText.setText(contract.getSubagreement().get(1).getName());
            holder.thirdStatusText.setText(contract.getSubagreement().get(1).getStatusa());
            holder.thirdCreateTimeText.setText(contract.getSubagreement().get(1).getAddtime());
        }

        // The listener captures the bound position, and every bind of this holder replaces the
        // previous one.
        if (itemClickListener != null) {
            holder.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contracts != null ? contracts.size() : 0;
    }

    public void setItemClickListener(ContractItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callback for taps on a contract's own block; position is the adapter index at bind time.
     */
    public interface ContractItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds one row's views: the contract block, two sub-agreement rows, the expand and collapse
     * toggles and a divider line. It is also the click handler for the toggles and the sub rows.
     */
    class ContractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout firstLayout, secondLayout, thirdLayout, downLayout, upLayout;
        private TextView firstNumberText, firstTitleText, firstStatusText, firstCreateTimeText, secondNumberText,
                secondTitleText, secondStatusText, secondCreateTimeText, thirdNumberText, thirdTitleText,
                thirdStatusText, thirdCreateTimeText;
        private View itemLine;
        private int position;


        public ContractViewHolder(View itemView) {
            super(itemView);

            firstLayout = (LinearLayout) itemView.findViewById(R.id.first_contract_ll);
            firstNumberText = (TextView) itemView.findViewById(R.id.first_item_number_tv);
            firstTitleText = (TextView) itemView.findViewById(R.id.first_title_tv);
            firstStatusText = (TextView) itemView.findViewById(R.id.first_item_status_tv);
            firstCreateTimeText = (TextView) itemView.findViewById(R.id.first_item_createtime_tv);

            secondLayout = (LinearLayout) itemView.findViewById(R.id.second_contract_ll);
            secondNumberText = (TextView) itemView.findViewById(R.id.second_item_number_tv);
            secondTitleText = (TextView) itemView.findViewById(R.id.second_title_tv);
            secondStatusText = (TextView) itemView.findViewById(R.id.second_item_status_tv);
            secondCreateTimeText = (TextView) itemView.findViewById(R.id.second_item_createtime_tv);

            thirdLayout = (LinearLayout) itemView.findViewById(R.id.third_contract_ll);
            thirdNumberText = (TextView) itemView.findViewById(R.id.third_item_number_tv);
            thirdTitleText = (TextView) itemView.findViewById(R.id.third_title_tv);
            thirdStatusText = (TextView) itemView.findViewById(R.id.third_item_status_tv);
            thirdCreateTimeText = (TextView) itemView.findViewById(R.id.third_item_createtime_tv);

            downLayout = (LinearLayout) itemView.findViewById(R.id.down_ll);
            upLayout = (LinearLayout) itemView.findViewById(R.id.up_ll);

            itemLine = itemView.findViewById(R.id.item_line);

            // Toggle and sub-row clicks go through a DebouncedClickListener wrapping this holder.
            // They are set once here rather than per bind, which is why onClick reads the position
            // field.
            downLayout.setOnClickListener(new DebouncedClickListener(this));
            upLayout.setOnClickListener(new DebouncedClickListener(this));

            secondLayout.setOnClickListener(new DebouncedClickListener(this));
            thirdLayout.setOnClickListener(new DebouncedClickListener(this));
        }

        @Override
        public void onClick(View v) {
            // Toggles flip the contract's open flag and call notifyDataSetChanged, so
            // bindContract's visibility branch reapplies the new state to the row.
            switch (v.getId()) {
                case R.id.down_ll:
                    contracts.get(position).setOpen(true);
                    notifyDataSetChanged();
                    break;
                case R.id.up_ll:
                    contracts.get(position).setOpen(false);
                    notifyDataSetChanged();
                    break;
                // A sub-agreement opens SubAgreementActivity with its id as the subid extra only
                // when its showdetail flag is set; otherwise a no-permission toast is shown. The
                // third row reads index 1 and is visible only when at least two sub-agreements
                // exist.
                case R.id.second_contract_ll:
                    if (contracts.get(position).getSubagreement().get(0).isShowdetail()) {
                        context.startActivity(new Intent(context, SubAgreementActivity.class)
                                .putExtra("subid", contracts.get(position).getSubagreement().get(0).getId()));
                    } else {
                        Toast.makeText(context, "你无权查看此合同!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.third_contract_ll:
                    if (contracts.get(position).getSubagreement().get(1).isShowdetail()) {
                        context.startActivity(new Intent(context, SubAgreementActivity.class)
                                .putExtra("subid", contracts.get(position).getSubagreement().get(1).getId()));
                    } else {
                        Toast.makeText(context, "你无权查看此合同!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ContractViewHolder; viewType is
        // not used.
        bindContract((ContractViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContractHolder(parent, viewType);
    }
}
