/*
 * Binds the user's bid items into rows with the intent title, area name, area range, budget,
 * publisher name and a shortlisted badge. Rows read each BidResult's public fields directly from
 * the caller's own ArrayList, and a null list counts as empty. Two separate listeners receive the
 * bind-time position: one for a tap on the row and one for the phone icon. This lets the caller
 * open the detail or dial from the same index.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MyBidsResult;

import java.util.ArrayList;

/**
 * 我的投标列表：意向标题、区域、面积、预算、发布人，已入围的显示"已入围"；电话按钮拨打发布人。
 * Written from its caller (MyNewTenderListActivity): a tap on the row or on the phone button reports the
 * row position, which the screen uses to open the intent's detail or to call its mobile.
 */
public class TenderAdapter extends RecyclerView.Adapter<TenderAdapter.TenderHolder> {
    private Context context;
    private ArrayList<MyBidsResult.BidResult> tenders;
    private TenderClickListener clickListener;
    private TenderPhoneListener phoneListener;

    public TenderAdapter(Context context, ArrayList<MyBidsResult.BidResult> tenders) {
        this.context = context;
        this.tenders = tenders;
    }

    public void setClickListener(TenderClickListener listener) {
        this.clickListener = listener;
    }

    public void setPhoneListener(TenderPhoneListener listener) {
        this.phoneListener = listener;
    }

    @Override
    public TenderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TenderHolder(LayoutInflater.from(context).inflate(R.layout.item_tender, parent, false));
    }

    @Override
    public void onBindViewHolder(TenderHolder holder, final int position) {
        MyBidsResult.BidResult tender = tenders.get(position);
        holder.titleText.setText(tender.title);
        holder.areaNameText.setText(tender.yxareaname);
        // The range and its unit are built here; for example, minarea 50 and maxarea 120 show
        // "50-120m²".
        holder.areaText.setText(tender.minarea + "-" + tender.maxarea + "m²");
        // The unit is appended only when it is non-empty. TextUtils.isEmpty treats null like "",
        // so a missing unit adds nothing.
        holder.priceText.setText(tender.maxprice + (TextUtils.isEmpty(tender.maxpriceUnit) ? "" : tender.maxpriceUnit));
        holder.nameText.setText(tender.truename);
        // Only isruwei "1" shows the badge; every other value, null included, hides it. Setting it
        // on every bind also clears the badge from recycled rows.
        holder.ruweiText.setVisibility("1".equals(tender.isruwei) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
        // The phone icon gets its own listener, separate from the row's, so the two report to
        // different callbacks with the same position.
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneListener != null) {
                    phoneListener.onPhoneClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return tenders == null ? 0 : tenders.size();
    }

    /**
     * Caches the row's child views, including the phone icon that takes its own clicks.
     */
    static class TenderHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView ruweiText;
        TextView areaNameText;
        TextView areaText;
        TextView priceText;
        TextView nameText;
        ImageView phoneView;

        TenderHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_tender_title);
            ruweiText = (TextView) itemView.findViewById(R.id.item_tender_ruwei);
            areaNameText = (TextView) itemView.findViewById(R.id.item_tender_areaname);
            areaText = (TextView) itemView.findViewById(R.id.item_tender_area);
            priceText = (TextView) itemView.findViewById(R.id.item_tender_price);
            nameText = (TextView) itemView.findViewById(R.id.item_tender_name);
            phoneView = (ImageView) itemView.findViewById(R.id.item_tender_phone);
        }
    }

    public interface TenderClickListener {
        void onItemClick(View v, int pos);
    }

    public interface TenderPhoneListener {
        void onPhoneClick(View v, int pos);
    }
}
