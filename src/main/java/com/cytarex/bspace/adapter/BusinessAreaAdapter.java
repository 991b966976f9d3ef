/*
 * Shows enterprise parameter options as chips inflated from item_business_area. Each chip's
 * background and text color come from its item's isChecked flag. Taps are reported with the
 * adapter position to a listener of type EnterpriseParamAdapter.ItemClickListener. Nothing in this
 * adapter changes an item's checked flag, so the code that owns the listener must update the item
 * and have the row bound again before the chip's look changes.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.EnterpriseParamResult;

import java.util.ArrayList;

public class BusinessAreaAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty list with the caller's list, which is held by reference,
     * not copied.
     */
    private ArrayList<EnterpriseParamResult.BodyBean.ParamBean> items = new ArrayList<>();
    private Context context;

    /**
     * The listener type comes from EnterpriseParamAdapter (what EditEnterpriseActivity passes), not from the interface declared in this
     * class, which nothing here uses.
     */
    private EnterpriseParamAdapter.ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder being the only source of holders, and it always returns
        // a BusinessAreaViewHolder.
        bindHolder((BusinessAreaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BusinessAreaAdapter(Context context, ArrayList<EnterpriseParamResult.BodyBean.ParamBean> items) {
        this.context = context;
        this.items = items;
    }

    public BusinessAreaViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BusinessAreaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_business_area, parent, false));
    }

    public void bindHolder(final BusinessAreaViewHolder holder, final int position) {

        holder.followView.setText(items.get(position).getTitle());
        // Background and text color are set in both branches, so a recycled chip always takes on
        // the current item's checked look.
        if (items.get(position).isChecked()) {
            holder.followView.setBackgroundResource(R.drawable.enterprise_follow_seccess_check);
            holder.followView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.followView.setBackgroundResource(R.drawable.enterprise_follow_seccess_uncheck);
            holder.followView.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_gray));
        }

        // position is final and captured at bind time; the handler is replaced on each bind, so it
        // reports the row's latest position.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the chip TextView, found once when the row is inflated.
     */
    class BusinessAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView followView;

        public BusinessAreaViewHolder(View itemView) {
            super(itemView);
            followView = (TextView) itemView.findViewById(R.id.follow_tv);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Takes EnterpriseParamAdapter's listener type, not the OnItemClickListener declared in this
     * class.
     */
    public void setItemClickListener(EnterpriseParamAdapter.ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
