/*
 * Renders one auction row per AuctionListInfo, choosing the row's look and its clickable controls
 * from the auction's result code. The base adapter calls convert for each row, and convert hands
 * the row to bindAuction. bindAuction also reads the shared auctions list to compare a row with
 * the row before it. The time format and claim status come from setters and are read on every
 * later bind, so set them before the list is shown or refresh the list afterwards.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.client.pojo.AuctionListInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.SpaceOptions;

import java.util.List;

public class AuctionListAdapter extends BaseRecyclerAdapter<AuctionListInfo> {

    /**
     * Format pattern passed to SpaceOptions.formatTimeAgo together with each auction's audit time.
     */
    private String timeFormat;
    /**
     * Read only for result "3" rows that are not yet claimed, where the value "1" shows the claim
     * action instead of the claim price.
     */
    private String claimStatus;
    private Context context;
    private int itemPadding;
    /**
     * The same list object given to the base adapter, kept so bindAuction can read the previous
     * item by index.
     */
    List<AuctionListInfo> auctions;
    @Override
    public void convert(BaseViewHolder holder, AuctionListInfo auction, int position) {
        bindAuction(holder, auction, position);
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }
    public  String getClaimStatus() {
        return this.claimStatus;
    }

    /**
     * Resolves the x16 dimension once, so result "1" rows can pad themselves without looking it up
     * on each bind.
     */
    public AuctionListAdapter(List<AuctionListInfo> datas,Context context) {
        super(datas);
        this.context=context;
        this.auctions=datas;
        this.itemPadding=context.getResources().getDimensionPixelOffset(R.dimen.x16);
    }

    public void bindAuction(BaseViewHolder holder, AuctionListInfo auction , int position){
        LinearLayout actionLayout = (LinearLayout) holder.findView(R.id.item_refactore_action_layout);
        TextView actionTitle = (TextView) holder.findView(R.id.acution_title);
        TextView actionTime = (TextView) holder.findView(R.id.acution_time);
        TextView actionYxArea = (TextView) holder.findView(R.id.auction_yxarea);
        TextView actionArea = (TextView) holder.findView(R.id.auction_area);
        TextView actionMaxPrice = (TextView) holder.findView(R.id.auction_maxprice);
        TextView actionPresentPrice = (TextView) holder.findView(R.id.action_present_price);
        TextView actionPresentNumber = (TextView) holder.findView(R.id.action_present_number);
        TextView actionPresentExam = (TextView) holder.findView(R.id.action_present_examine);
        View actionRight = holder.findView(R.id.item_refactore_acution_right);
        View actionClaimRight = holder.findView(R.id.sa_item_refactore_claim_right);
        TextView actionPresentOperation = (TextView) holder.findView(R.id.action_present_operation);
        LinearLayout recordLayout = (LinearLayout) holder.findView(R.id.sa_item_record_layout);
        View division = holder.findView(R.id.item_refactore_action_division);
        TextView acutionMylable = (TextView) holder.findView(R.id.acution_mylabel);
        // The record header and the divider are reset first because holders are recycled and the
        // branches below only switch them one way.
        recordLayout.setVisibility(View.GONE);
        division.setVisibility(View.VISIBLE);
        // The record header marks where finished auctions begin. It shows on the first row with
        // result "1" that directly follows a "0" row, or on row 0 when that row is "1". For
        // results ["0","0","1","1"] only index 2 shows it, and row 0 never shows a divider.
        if(position==0){
            division.setVisibility(View.GONE);
            if("1".equals(auction.getAuctionResults())){
                recordLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if("1".equals(auction.getAuctionResults())&&"0".equals(auctions.get(position-1).getAuctionResults())){
                recordLayout.setVisibility(View.VISIBLE);
            }
        }
        actionTitle.setText(auction.getTitle());
        actionTime.setText(SpaceOptions.formatTimeAgo(timeFormat, auction.getAudittime()));
        actionYxArea.setText("意向区域："+auction.getYxarea());
        actionArea.setText("所需面积："+auction.getArea()+"㎡");
        // An empty max price, or one that parses to 0, shows "暂无" instead of a price with its
        // unit.
        if(TextUtils.isEmpty(auction.getMaxprice()) || NumberUtils.parseIntSafe(auction.getMaxprice()) == 0){
            actionMaxPrice.setText("价格上限："+"暂无");
        }else{
            actionMaxPrice.setText("价格上限："+auction.getMaxprice()+SpaceOptions.priceUnitLabel(auction.getMaxpriceUnit()));
        }
        actionPresentPrice.setText(auction.getNowprice());
        actionPresentNumber.setText(auction.getBidcount());
        // The "my bid" label shows only when the bid parses above zero.
        if (NumberUtils.parseIntSafe(auction.getMybid()) > 0) {
            acutionMylable.setVisibility(View.VISIBLE);
        } else {
            acutionMylable.setVisibility(View.GONE);
        }
        // Padding, background, both side panels and the operation click handler go back to their
        // defaults before the switch. This way a holder that last showed a "1" or "3" row carries
        // none of that into this row.
        actionLayout.setPadding(0, 0, 0, 0);
        actionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.sa_Kffffff));
        actionRight.setVisibility(View.GONE);
        actionClaimRight.setVisibility(View.GONE);
        actionPresentOperation.setOnClickListener(null);
        actionPresentOperation.setClickable(false);
        // Code "0" shows the join-bidding button, "1" shows a padded grey row naming the winner,
        // and "3" shows the claim panel. "2" and any other code keep the defaults set above.
        switch (auction.getAuctionResults()){
            case "0":
                actionRight.setVisibility(View.VISIBLE);
                actionPresentOperation.setText("参与竞拍");
                actionPresentOperation.setBackgroundResource(R.drawable.sa_shape_fill_02c0de_angle_4);
                actionPresentOperation.setTextColor(ContextCompat.getColor(context, R.color.sa_Kffffff));
                break;
            case "1":
            	division.setVisibility(View.GONE);
                actionLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                actionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.sa_Kf1f1f1));
                actionRight.setVisibility(View.VISIBLE);
                actionPresentOperation.setText( "成交人：" + auction.getTruename());
                actionPresentOperation.setBackgroundResource(R.drawable.sa_shape_rim_02c0de_angle_4);
                actionPresentOperation.setTextColor(ContextCompat.getColor(context, R.color.sa_K02c0de));
                // Taps on the winner button go through the base adapter's child click wrapper with
                // this row's position.
                actionPresentOperation.setOnClickListener(new BaseRecyclerAdapter.ChildClickWrapper(position));
                break;
            case "2":
                break;
            case "3":
                actionClaimRight.setVisibility(View.VISIBLE);
                actionPresentExam.setOnClickListener(new BaseRecyclerAdapter.ChildClickWrapper(position));
                // A claimed auction (isclaim above zero) shows "查看". Otherwise claimStatus "1"
                // shows "认领", and anything else shows the claim price followed by "空间币".
                if (NumberUtils.parseIntSafe(auction.getIsclaim()) > 0) {
                    actionPresentExam.setText("查看");
                }else {
                    if(!TextUtils.isEmpty(claimStatus)&&"1".equals(claimStatus)){
                        actionPresentExam.setText("认领");
                    }else{
                        actionPresentExam.setText(auction.getClaimprice()+"空间币");
                    }
                }
                break;
            default:
                break;
        }


    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_refactore_auction;
    }

}
