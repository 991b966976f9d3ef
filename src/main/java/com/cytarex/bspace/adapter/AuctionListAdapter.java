/*
 * Renders auction entries as RecyclerView rows whose layout depends on each entry's parsed auction
 * result code. Code 0 shows the live bidding panel, 1 the clinched price and winner, 2 the
 * allotted agent, and 3 the claim panel. bindItem does all per-row work, reading the shared list
 * by position. The flags set through the setters (divider, hidden auction, free claim) and the
 * current time change how rows are drawn, and they take effect on rows bound after they are set.
 * Row and claim clicks go out through the three listener interfaces, while clicks on names, the
 * source area and the claimed tag are handled inside the holder by starting activities or placing
 * a call.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.result.AuctionListResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;

/**
 * 拍卖列表adapter
 */
public class AuctionListAdapter extends RecyclerView.Adapter<AuctionListAdapter.AuctionViewHolder> {
    /**
     * Used to inflate rows, resolve colours and start activities from the holder's click handler.
     */
    private Context context;
    /**
     * Kept by reference, not copied. bindItem and getItemCount read it directly, so changes to the
     * list show only after the adapter is notified.
     */
    private ArrayList<AuctionListResult.BodyEntity> auctionList;
    private OnItemClickListener itemClickListener;
    /**
     * When true, bindItem shows the section label on each row where the result codes turn from 0
     * or 3 to 1 or 2.
     */
    private boolean showDivider = true;
    /**
     * Switches the price title to the hidden-auction wording and shows the darkness banner, on row
     * 0 only.
     */
    private boolean isHiddenAuction = false;
    /**
     * Only affects result 3 rows that are not yet claimed: the free claim view is shown instead of
     * the priced claim button.
     */
    private boolean showFreeClaim = false;

    /**
     * Reference time that is passed with each entry's audittime to AppUtils2.timeAgo to build the
     * relative time text.
     */
    private String currentTime;
    private OnClaimListener claimListener;
    private OnFreeClaimListener freeClaimListener;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public AuctionListAdapter(Context context, ArrayList<AuctionListResult.BodyEntity> auctionList) {
        this.context = context;
        this.auctionList = auctionList;
    }

    public void setShowFreeClaim(boolean showFreeClaim) {
        this.showFreeClaim = showFreeClaim;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setHiddenAuction(boolean hiddenAuction) {
        isHiddenAuction = hiddenAuction;
    }

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches the row itself.
     */
    public AuctionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new AuctionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_auction_rec_adapter, parent, false));
    }

    /**
     * Visibilities are set in every result branch because holders are recycled and would otherwise
     * keep an earlier row's state. A code outside 0 to 3 enters no branch, so the status layouts
     * stay as this holder last had them.
     */
    public void bindItem(final AuctionViewHolder holder, final int position) {
        // Stores the position so the holder's own onClick can look up the entry that is currently
        // bound.
        holder.setPosition(position);
        int result = NumberParser.parseInt(auctionList.get(position).getAuctionResults());
        switch (result) {
            case 0:
                holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                holder.ingLayout.setVisibility(View.VISIBLE);
                holder.endLayout.setVisibility(View.GONE);
                holder.allotLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.GONE);

                holder.labelImage.setVisibility(View.GONE);
                holder.nowPriceView.setText(auctionList.get(position).getNowprice());
                holder.bidCountView.setText(auctionList.get(position).getBidcount());

                // The my-bid panel appears only when the parsed bid is above zero. If it equals
                // the current price, the text turns orange: mybid "500" with nowprice "500" is
                // orange, while "400" against "500" uses title_black.
                if (NumberParser.parseInt(auctionList.get(position).getMybid()) > 0) {
                    holder.myBidLayout.setVisibility(View.VISIBLE);
                    holder.myBidView.setText(auctionList.get(position).getMybid());
                    if (NumberParser.parseInt(auctionList.get(position).getMybid()) == NumberParser.parseInt(auctionList.get(position).getNowprice())) {
                        holder.myBidView.setTextColor(ContextCompat.getColor(context, R.color.orange_1));
                    } else {
                        holder.myBidView.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                    }
                } else {
                    holder.myBidLayout.setVisibility(View.GONE);
                }

                // The background image is chosen by type id 11, 12, 13 or 15. Any other id sets
                // nothing, so bgLayout keeps whatever background this holder had from its last
                // bind.
                switch (NumberParser.parseInt(auctionList.get(position).getTypeid())) {
                    case 11:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_office_building);
                        break;
                    case 12:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_workshop);
                        break;
                    case 13:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_office_land);
                        break;
                    case 15:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_shop);
                        break;
                }
                break;
            case 1:
                holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_shallow_1));
                holder.ingLayout.setVisibility(View.GONE);
                holder.endLayout.setVisibility(View.VISIBLE);
                holder.allotLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.labelImage.setVisibility(View.VISIBLE);
                holder.labelImage.setImageResource(R.mipmap.already_auction);
                holder.clinchPriceView.setText(auctionList.get(position).getClinchprice());
                holder.clinchPriceNameView.setText(auctionList.get(position).getTruename());
                // Finished rows reset the background to no_color, clearing a type image left by a
                // 0 or 3 row on a recycled holder.
                holder.bgLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.no_color));
                break;
            case 2:
                holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_shallow_1));
                holder.ingLayout.setVisibility(View.GONE);
                holder.endLayout.setVisibility(View.GONE);
                holder.allotLayout.setVisibility(View.VISIBLE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.labelImage.setVisibility(View.VISIBLE);
                holder.labelImage.setImageResource(R.mipmap.assigned);
                holder.allotNameView.setText(auctionList.get(position).getTruename());
                holder.bgLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.no_color));
                break;
            case 3:
                holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.ingLayout.setVisibility(View.GONE);
                holder.endLayout.setVisibility(View.GONE);
                holder.allotLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.VISIBLE);
                holder.labelImage.setVisibility(View.GONE);
                // The handlers capture the position bound here and are attached only if a listener
                // was set before this bind.
                if (claimListener != null) {
                    holder.claimButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimListener.onClaimClick(v, position);
                        }
                    });
                }
                if (freeClaimListener != null) {
                    holder.freeClaimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            freeClaimListener.onFreeClaimClick(v, position);
                        }
                    });
                }
                // An isclaim of 1 shows only the claimed tag, which opens delegation details
                // through the holder's onClick. Otherwise showFreeClaim chooses between the free
                // claim view and the priced claim button.
                if (NumberParser.parseInt(auctionList.get(position).getIsclaim()) == 1) {
                    holder.claimButton.setVisibility(View.GONE);
                    holder.freeClaimView.setVisibility(View.GONE);
                    holder.claimedView.setVisibility(View.VISIBLE);
                } else {
                    if (showFreeClaim) {
                        holder.claimButton.setVisibility(View.GONE);
                        holder.freeClaimView.setVisibility(View.VISIBLE);

                    } else {
                        holder.claimButton.setVisibility(View.VISIBLE);
                        holder.freeClaimView.setVisibility(View.GONE);
                        // The claim price text is written only on the priced path, since the free
                        // path hides the button that holds it.
                        holder.claimPriceView.setText(auctionList.get(position).getClaimprice());
                    }
                    holder.claimedView.setVisibility(View.GONE);
                }
                switch (NumberParser.parseInt(auctionList.get(position).getTypeid())) {
                    case 11:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_office_building);
                        break;
                    case 12:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_workshop);
                        break;
                    case 13:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_office_land);
                        break;
                    case 15:
                        holder.bgLayout.setBackgroundResource(R.mipmap.auction_page_bg_shop);
                        break;
                }
                break;
        }

        //common
        holder.titleView.setText(auctionList.get(position).getTitle());
        holder.areaView.setText(auctionList.get(position).getYxareanames());
        holder.sourceView.setText(auctionList.get(position).getCustomersource());

        // Extra logging of the position and both times, only in debug mode.
        if (AppConstants.debugMode) {
            MessageUtils.logErrorWithTag("position", position);
            MessageUtils.logErrorWithTag("nowlinuxtime-->", AppUtils2.formatDateTime(currentTime));
            MessageUtils.logErrorWithTag("audittime-->", AppUtils2.formatDateTime(auctionList.get(position).getAudittime()));
            MessageUtils.logError("-------------------------------------");
        }
        // Relative time of the entry's audit, measured against currentTime.
        holder.timeView.setText(AppUtils2.timeAgo(currentTime, auctionList.get(position).getAudittime()));
        // Only the exact string "0" hides the star icon. Any other level, including an empty one,
        // is passed to ListingFormatter for an icon.
        if ("0".equals(auctionList.get(position).getCustomerlevel())) {
            holder.nameRankImage.setVisibility(View.GONE);
        } else {
            holder.nameRankImage.setVisibility(View.VISIBLE);
            holder.nameRankImage.setImageResource(ListingFormatter.getStarRatingIcon(auctionList.get(position).getCustomerlevel()));
        }

        // Label state 1 shows the hot tag, 2 the new tag and 0 hides it. Other values leave
        // newImage as the recycled holder had it.
        switch (NumberParser.parseInt(auctionList.get(position).getLabelstate())) {
            case 0:
                holder.newImage.setVisibility(View.GONE);
                break;
            case 1:
                holder.newImage.setVisibility(View.VISIBLE);
                holder.newImage.setImageResource(R.mipmap.hot_tag);
                break;
            case 2:
                holder.newImage.setVisibility(View.VISIBLE);
                holder.newImage.setImageResource(R.mipmap.new_tag);
                break;
        }

        if (isHiddenAuction) {
            holder.nowPriceTitleView.setText("暗拍起拍价：");
            // The darkness banner belongs to the top row only, so later rows always hide it.
            if (position == 0) {
                holder.darknessLayout.setVisibility(View.VISIBLE);
            } else {
                holder.darknessLayout.setVisibility(View.GONE);
            }
        } else {
            holder.nowPriceTitleView.setText("当前价：");
            holder.darknessLayout.setVisibility(View.GONE);
        }

        // The label marks where finished entries begin after active ones. With results
        // [0,3,1,2,0,1], it shows at index 2 (3 then 1) and index 5 (0 then 1), but not at index 3
        // (1 then 2). Row 0 shows it when its own result is 1 or 2.
        if (showDivider) {
            if (position == 0) {
                if (NumberParser.parseInt(auctionList.get(position).getAuctionResults()) == 1 || NumberParser.parseInt(auctionList.get(position).getAuctionResults()) == 2) {
                    holder.labelLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.labelLayout.setVisibility(View.GONE);
                }
            } else {
                if (NumberParser.parseInt(auctionList.get(position - 1).getAuctionResults()) == 0 ||
                        NumberParser.parseInt(auctionList.get(position - 1).getAuctionResults()) == 3) {
                    if (NumberParser.parseInt(auctionList.get(position).getAuctionResults()) == 1 || NumberParser.parseInt(auctionList.get(position).getAuctionResults()) == 2) {
                        holder.labelLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.labelLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.labelLayout.setVisibility(View.GONE);
                }

            }

        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }


        // The click passes the position captured at bind time. The handler is attached only when a
        // listener was already set.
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
    public AuctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All inflation goes through inflateViewHolder.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AuctionViewHolder holder, int position) {

        // All binding goes through bindItem.
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly.
        return auctionList.size();
    }

    /**
     * Holds the row's views. Five of them share this holder's onClick through
     * DebouncedClickListener, which looks up the entry by the stored position.
     */
    class AuctionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView areaView;
        private TextView nowPriceView;
        private TextView bidCountView;
        private TextView myBidView;
        private TextView clinchPriceView;
        private LinearLayout ingLayout;
        private LinearLayout endLayout;
        private LinearLayout myBidLayout;
        private LinearLayout allotLayout;
        private TextView allotNameView;
        private TextView clinchPriceNameView;
        private ImageView labelImage;
        private LinearLayout itemLayout;
        private ImageView nameRankImage;
        private TextView sourceView;
        private ImageView newImage;
        private TextView timeView;
        private LinearLayout labelLayout;
        private TextView nowPriceTitleView;
        private LinearLayout darknessLayout;
        private LinearLayout bgLayout, sourceLayout;
        private LinearLayout claimLayout;
        private LinearLayout claimButton;
        private TextView claimedView;
        private TextView claimPriceView;
        private TextView freeClaimView;

        /**
         * Overwritten by bindItem on every bind, so clicks act on the row the holder currently
         * shows.
         */
        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        public AuctionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_auction_title);
            areaView = (TextView) itemView.findViewById(R.id.item_auction_area);
            nowPriceView = (TextView) itemView.findViewById(R.id.item_auction_nowprice);
            bidCountView = (TextView) itemView.findViewById(R.id.item_auction_bidcount);
            myBidView = (TextView) itemView.findViewById(R.id.item_auction_mybid);
            clinchPriceView = (TextView) itemView.findViewById(R.id.item_auction_clinchprice);
            ingLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_ing_layout);
            endLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_end_layout);
            myBidLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_mybid_layout);
            allotLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_allot_layout);
            allotNameView = (TextView) itemView.findViewById(R.id.item_auction_allot_name);
            clinchPriceNameView = (TextView) itemView.findViewById(R.id.item_auction_clinchprice_name);
            labelImage = (ImageView) itemView.findViewById(R.id.item_auction_label);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_layout);
            nameRankImage = (ImageView) itemView.findViewById(R.id.item_auction_name_rank);
            sourceView = (TextView) itemView.findViewById(R.id.item_auction_source_tv);
            newImage = (ImageView) itemView.findViewById(R.id.item_auction_new_img);
            timeView = (TextView) itemView.findViewById(R.id.item_auction_time_tv);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_label_layout);
            nowPriceTitleView = (TextView) itemView.findViewById(R.id.item_album_nowprice_tv);
            darknessLayout = (LinearLayout) itemView.findViewById(R.id.item_darkness_layout);
            bgLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_bg_layout);
            sourceLayout = (LinearLayout) itemView.findViewById(R.id.source_ll);
            claimLayout = (LinearLayout) itemView.findViewById(R.id.item_auction_claim_layout);
            claimButton = (LinearLayout) itemView.findViewById(R.id.item_auction_claim);
            claimedView = (TextView) itemView.findViewById(R.id.item_auction_claimed);
            claimPriceView = (TextView) itemView.findViewById(R.id.item_auction_claim_tv);
            freeClaimView = (TextView) itemView.findViewById(R.id.item_auction_claim_free);


            // These listeners are attached once at construction. They stay valid across recycling
            // because onClick reads the position field at click time.
            sourceLayout.setOnClickListener(new DebouncedClickListener(this));
            clinchPriceNameView.setOnClickListener(new DebouncedClickListener(this));
            allotNameView.setOnClickListener(new DebouncedClickListener(this));
            claimedView.setOnClickListener(new DebouncedClickListener(this));
            darknessLayout.setOnClickListener(new DebouncedClickListener(this));
        }

        @Override
        public void onClick(View v) {
            // Routes the click by the id of the view that was tapped.
            switch (v.getId()) {
                case R.id.source_ll:
                    // A customerid of "0" opens nothing. Any other id opens the broker detail page
                    // with it as agentId.
                    if (!"0".equals(auctionList.get(position).customerid)) {
                        Intent intent = new Intent(context, BrokerDetailActivity.class);
                        intent.putExtra("agentId", auctionList.get(position).customerid);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.item_auction_allot_name:
                case R.id.item_auction_clinchprice_name:
                    // The call is placed only when the context is a BaseActivity, using the
                    // entry's phone with a "tel:" prefix.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).callPhone("tel:" + auctionList.get(position).getPhone());
                    }
                    break;
                case R.id.item_auction_claimed: {
                    // Opens delegation details for the entry, passing its wtid.
                    Intent intent = new Intent(context, DelegationDetailsActivity.class);
                    intent.putExtra("wtid", auctionList.get(position).getWtid());
                    context.startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Receives taps on the whole row along with the bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Must be set before rows bind, because bindItem attaches the handler only if this listener
     * exists at that time.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives taps on the priced claim button of result 3 rows.
     */
    public interface OnClaimListener {
        void onClaimClick(View v, int position);
    }

    /**
     * Like the item listener, this affects only rows bound after it is set.
     */
    public void setClaimListener(OnClaimListener claimListener) {
        this.claimListener = claimListener;
    }

    /**
     * Receives taps on the free claim view of result 3 rows.
     */
    public interface OnFreeClaimListener {
        void onFreeClaimClick(View v, int position);
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setFreeClaimListener(OnFreeClaimListener freeClaimListener) {
        this.freeClaimListener = freeClaimListener;
    }
}
