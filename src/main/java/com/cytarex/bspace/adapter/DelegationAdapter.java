/*
 * Lists delegation entries from a server result, showing each one's real name, a number label and
 * phone, and forwards row taps with the row view and position. RecyclerView's create and bind
 * calls forward to createDelegationHolder and bindDelegation, which read the list given to the
 * constructor by position. The listener is checked while binding, so it has to be set before rows
 * are bound. Rows bound while it is null get no click handler from this adapter until they are
 * bound again.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MyWtCustomerResult;

import java.util.List;

/**
 * 托管人列表
 */
public class DelegationAdapter extends RecyclerView.Adapter {


    private List<MyWtCustomerResult.BodyEntity> delegations;
    private Context context;
    //条目点击事件
    OnDelegationClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns DelegationHolder.
        bindDelegation((DelegationHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDelegationHolder(parent, viewType);
    }

    public DelegationAdapter(Context context, List<MyWtCustomerResult.BodyEntity> delegations) {
        this.context = context;
        this.delegations = delegations;
    }

    public DelegationHolder createDelegationHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the row root's layout params
        // from XML.
        return new DelegationHolder(LayoutInflater.from(context).inflate(R.layout.item_select_delegation, null));
    }

    public void bindDelegation(DelegationHolder holder, final int position) {
        holder.delegationName.setText(delegations.get(position).getTruename());
        // The id is appended after the fixed prefix, e.g. id 12 shows as 编号12.
        holder.delegationNumber.setText("编号" + delegations.get(position).getId());
        holder.delegationPhone.setText(delegations.get(position).getPhone());
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0.
        return delegations != null && delegations.size() > 0 ? delegations.size() : 0;
    }

    public void setOnItemClickListener(OnDelegationClickListener listener) {
        this.listener = listener;
    }

    public interface OnDelegationClickListener {
        void onItemClick(View view, int position);
    }

    class DelegationHolder extends RecyclerView.ViewHolder {

        private TextView delegationName;
        private TextView delegationNumber;
        private TextView delegationPhone;

        public DelegationHolder(View view) {
            super(view);
            delegationName = (TextView) view.findViewById(R.id.item_select_delegation_name);
            delegationNumber = (TextView) view.findViewById(R.id.item_select_delegation_number);
            delegationPhone = (TextView) view.findViewById(R.id.item_select_delegation_phone);
        }
    }
}
