/*
 * Feeds a RecyclerView with auction rows built from MyAuctionResult.BodyEntity items, inflating
 * item_myauction_rec_adapter for each holder. onBindViewHolder reads each item's type to pick the
 * tag icon and decide whether the winner and price block and the examine link appear. It then
 * fills title, area, source, a relative publish time and a star icon. Each holder records its
 * bound position so its own click handler can dial the winner or open DelegationDetailsActivity
 * for that item. A click on the whole row goes instead to the optional AuctionItemClickListener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.result.MyAuctionResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;

public class AuctionAdapter extends RecyclerView.Adapter<AuctionAdapter.AuctionViewHolder> {

    /**
     * Read only inside onBindViewHolder, so a listener set after rows are bound reaches those rows
     * only when they are bound again; while it is null, binding attaches no row click handler.
     */
    AuctionItemClickListener itemClickListener;
    private Context context;
    /**
     * Held by reference: getItemCount reports its size and every bind indexes into it, so the
     * caller must notify the adapter after changing the list.
     */
    private ArrayList<MyAuctionResult.BodyEntity> items;

    public interface AuctionItemClickListener {
        void onItemClick(View view, int position);
    }

    public AuctionAdapter(Context context, ArrayList<MyAuctionResult.BodyEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AuctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        return new AuctionViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_myauction_rec_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(AuctionViewHolder holder, final int position) {
        // Must run on every bind because holders are recycled; the holder's own onClick uses this
        // stored index to find the winner's mobile or the wtid.
        holder.setPosition(position);

        // Type 1 (auction won) and type 3 (took part) both show the winner block, but only type 1
        // shows the examine link. Type 2 keeps the block INVISIBLE, so its space stays reserved. A
        // type outside 1 to 3 matches no case, so these views keep whatever state the recycled
        // holder last had.
        switch (NumberParser.parseInt(items.get(position).getType())) {

            case 1:/*拍卖成功*/
                holder.endLayout.setVisibility(View.VISIBLE);
                holder.winnerNameText.setText(items.get(position).getWinnername());
                holder.clinchPriceText.setText(items.get(position).getClinchprice());
                holder.labelIcon.setImageResource(R.mipmap.list_tag_auctioned);
                holder.examineText.setVisibility(View.VISIBLE);
                break;

            // Winner name and price are not written here, because the block holding them is
            // hidden.
            case 2:
                holder.endLayout.setVisibility(View.INVISIBLE);
                holder.labelIcon.setImageResource(R.mipmap.list_tag_viewed);
                holder.examineText.setVisibility(View.VISIBLE);
                break;

            case 3:/*参与竞拍*/
                holder.endLayout.setVisibility(View.VISIBLE);
                holder.winnerNameText.setText(items.get(position).getWinnername());
                holder.clinchPriceText.setText(items.get(position).getClinchprice());
                holder.labelIcon.setImageResource(R.mipmap.liat_tag_participate);
                holder.examineText.setVisibility(View.GONE);
                break;
        }

        // These three fields are set for every type, after the switch.
        holder.titleText.setText(items.get(position).getTitle());
        holder.areaText.setText(items.get(position).getYxareanames());
        holder.sourceText.setText(items.get(position).getCustomersource());

        // Logs the position and both timestamps as formatted dates only when
        // AppConstants.debugMode is on, so the times fed to timeAgo below can be checked.
        if (AppConstants.debugMode) {
            MessageUtils.logErrorWithTag("position", position);
            MessageUtils.logErrorWithTag("nowlinuxtime-->", AppUtils2.formatDateTime(items.get
                    (position).getNowlinuxtime()));
            MessageUtils.logErrorWithTag("audittime-->", AppUtils2.formatDateTime(items.get
                    (position).getAudit_time()));
            MessageUtils.logError("-------------------------------------");
        }

        /*发布时间*/
        holder.timeText.setText(AppUtils2.timeAgo(items.get(position).getNowlinuxtime(),
                items.get(position).getAudit_time()));

        /*设置星级*/
        if ("0".equals(items.get(position).
                getCustomerlevel())) {
            // A level of "0" hides the star icon; any other value, including one that is not a
            // number, is handed to ListingFormatter.getStarRatingIcon to choose the drawable.
            holder.levelIcon.setVisibility(View.GONE);
        } else {
            holder.levelIcon.setVisibility(View.VISIBLE);
            holder.levelIcon.setImageResource(
                    ListingFormatter.getStarRatingIcon(
                            items.get(position).getCustomerlevel()));
        }


        // The anonymous listener captures the position as it was at bind time and reports that
        // index together with the clicked view.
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
     * Call this before the list is first bound, because binding is the only place the row listener
     * gets attached.
     */
    public void setOnItemClickListener(AuctionItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A non-static inner class, so it reads the adapter's context and items directly; it handles
     * clicks on the winner name and the examine link itself.
     */
    class AuctionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set from onBindViewHolder before any click can reach onClick.
         */
        private int position;
        private TextView titleText, areaText, sourceText, timeText, winnerNameText, clinchPriceText, examineText;
        private ImageView levelIcon, labelIcon;
        private LinearLayout endLayout;

        private void setPosition(int position) {
            this.position = position;
        }

        public AuctionViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_auction_title);
            areaText = (TextView) view.findViewById(R.id.item_auction_area);
            levelIcon = (ImageView) view.findViewById(R.id.item_auction_name_rank);
            sourceText = (TextView) view.findViewById(R.id.item_auction_source_tv);
            timeText = (TextView) view.findViewById(R.id.item_auction_time_tv);
            endLayout = (LinearLayout) view.findViewById(R.id.item_auction_end_layout);
            winnerNameText = (TextView) view.findViewById(R.id.item_auction_clinchprice_name);
            clinchPriceText = (TextView) view.findViewById(R.id.item_auction_clinchprice);
            labelIcon = (ImageView) view.findViewById(R.id.item_auction_label);
            examineText = (TextView) view.findViewById(R.id.item_auction_examine);


            // Both child views send their clicks through a DebouncedClickListener to this holder's
            // onClick, which tells them apart by view id.
            winnerNameText.setOnClickListener(new DebouncedClickListener(this));
            examineText.setOnClickListener(new DebouncedClickListener(this));
        }

        @Override
        public void onClick(View v) {


            switch (v.getId()) {


                case R.id.item_auction_clinchprice_name:
                    // Dialing needs BaseActivity.callPhone, so if the context is any other kind
                    // the tap does nothing; the number is sent as a "tel:" URI built from
                    // getWinnermobile().
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).callPhone("tel:" + items.get(position)
                                .getWinnermobile());
                    }
                    break;

                case R.id.item_auction_examine:
                    // Opens the delegation details screen, passing the item's wtid under the extra
                    // key "wtid".
                    context.startActivity(new Intent(context, DelegationDetailsActivity.class)
                            .putExtra("wtid", items.get(position).getWtid()));
                    break;

            }
        }
    }
}
