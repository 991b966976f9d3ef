/*
 * Binds house listing items into RecyclerView rows inflated from item_brokerage_rec, filling text,
 * badges and a Glide-loaded picture for each one. Two adapter-level flags, set through chainable
 * setters, show or hide the commission and selection panels on every row. Two optional listeners
 * report taps on the whole row and on the brokerage area, each with the position captured when the
 * row was bound. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder. The flags and listeners are read only during binding, so changing them reaches rows
 * already on screen only after those rows are bound again, for example after notifyDataSetChanged.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.NumberParser;

import java.util.List;

public class BrokerageRecAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. getItemCount treats null as zero rows, but bindHolder indexes
     * the list directly and so needs it non-null whenever there are rows to bind.
     */
    private List<HouseListResult.HouseListItem> items;
    private Context context;

    /**
     * Both flags start false, so the commission and selection panels stay hidden until a setter
     * turns them on.
     */
    private boolean commissionVisible = false;
    private boolean selectVisible = false;

    /**
     * Package-private, and null until a setter is called; bindHolder attaches click handlers only
     * for listeners that are set.
     */
    OnItemClickListener itemClickListener;
    OnCommissionClickListener commissionClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createHolder, which always returns a
        // BrokerageViewHolder.
        bindHolder((BrokerageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BrokerageRecAdapter(Context context, List<HouseListResult.HouseListItem> items) {
        this.context = context;
        this.items = items;
    }

    public BrokerageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView, while leaving the attaching to the RecyclerView.
        return new BrokerageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_brokerage_rec, parent, false));
    }

    public void bindHolder(final BrokerageViewHolder holder, final int position) {

        // Each visibility is set in both branches because holders are recycled; setting only one
        // branch would let a reused row keep the previous item's state.
        if (selectVisible) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }

        if (commissionVisible) {
            holder.commissionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commissionLayout.setVisibility(View.GONE);
        }

        // getShowv is compared with the string "1", so any other value, including null, hides this
        // badge. It uses INVISIBLE, which keeps its space, whereas the credit badge below uses
        // GONE.
        if ("1".equals(items.get(position).getShowv())) {
            holder.projectRzView.setVisibility(View.VISIBLE);
        } else {
            holder.projectRzView.setVisibility(View.INVISIBLE);
        }

        // is_credit is run through NumberParser.parseInt, and only a parsed value of exactly 1
        // shows the credit badge.
        if (NumberParser.parseInt(items.get(position).getIs_credit()) == 1) {
            holder.projectSxView.setVisibility(View.VISIBLE);
        } else {
            holder.projectSxView.setVisibility(View.GONE);
        }

        holder.titleView.setText(items.get(position).getTitle());
        holder.priceView.setText(items.get(position).getPrice());
        holder.projectView.setText(items.get(position).getPjtitle());
        holder.areaView.setText(items.get(position).getArea());
        // The stored pic value is turned into a full URL by KeyboardUtils.getImageUrl. Glide shows
        // list_default_pic if the load fails and cross-fades the loaded image in.
        String url = KeyboardUtils.getImageUrl(items.get(position).getPic());
        Glide.with(context).load(url).error(R.mipmap.list_default_pic).crossFade().into(holder.picture);// 设置图片路径
        // Concatenating with "" turns priceunit into a String, whatever its type, before
        // getRentPriceUnit maps it to a unit label.
        holder.priceUnitView.setText(ListingFormatter.getRentPriceUnit("" + items.get(position).getPriceunit()));
        holder.numView.setText(items.get(position).getId());
        holder.nameView.setText(items.get(position).getBrokername());
        // isCheck is read as a field and drives only the tick icon; whether the whole select panel
        // shows is decided separately by selectVisible.
        if (items.get(position).isCheck) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        // The handler captures this bind's position and is replaced on every bind, so a click
        // reports the position from the row's latest bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        // Taps on brokerageLayout go to the commission listener, separate from the whole-row tap
        // handled above.
        if (commissionClickListener != null) {
            holder.brokerageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commissionClickListener.onCommissionClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Finds each child view once, when the row is inflated, so that binding does not repeat the
     * findViewById lookups.
     */
    class BrokerageViewHolder extends RecyclerView.ViewHolder {

        ImageView picture;// 主图片
        ImageView pictureTop;// 置顶图片
        TextView titleView;// 标题
        TextView areaView;// 面积
        TextView areaUnitView;// 面积单位
        TextView priceView;// 价格
        TextView priceUnitView;// 价格单位
        LinearLayout projectLayout;// 项目名称
        TextView projectView;
        TextView numView;
        TextView nameView;
        ImageView vIcon;
        TextView handView;
        TextView projectRzView;
        TextView projectSxView;
        LinearLayout commissionLayout;
        RelativeLayout selectLayout;
        ImageView selectIcon;
        LinearLayout brokerageLayout;

        public BrokerageViewHolder(View itemView) {
            super(itemView);

            picture = (ImageView) itemView.findViewById(R.id.space_item_img);
            pictureTop = (ImageView) itemView.findViewById(R.id.space_item_img_top);
            titleView = (TextView) itemView.findViewById(R.id.space_item_title);
            areaView = (TextView) itemView.findViewById(R.id.space_item_area);
            areaUnitView = (TextView) itemView.findViewById(R.id.space_item_areaunit);
            priceView = (TextView) itemView.findViewById(R.id.space_item_price);
            priceUnitView = (TextView) itemView.findViewById(R.id.space_item_unit);
            projectLayout = (LinearLayout) itemView.findViewById(R.id.space_item_project_ll);
            projectView = (TextView) itemView.findViewById(R.id.space_item_project);
            numView = (TextView) itemView.findViewById(R.id.space_num);
            nameView = (TextView) itemView.findViewById(R.id.space_name);
            vIcon = (ImageView) itemView.findViewById(R.id.img_v);
            handView = (TextView) itemView.findViewById(R.id.item_hand_tv);
            projectRzView = (TextView) itemView.findViewById(R.id.space_item_project_rz);
            projectSxView = (TextView) itemView.findViewById(R.id.space_item_project_sx);
            commissionLayout = (LinearLayout) itemView.findViewById(R.id.item_brokerage_commission_layout);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.item_brokerage_select_layout);
            selectIcon = (ImageView) itemView.findViewById(R.id.item_brokerage_select);
            brokerageLayout = (LinearLayout) itemView.findViewById(R.id.item_brokerage_layout);
        }
    }


    /**
     * Returns this so calls can be chained, e.g. new BrokerageRecAdapter(ctx,
     * list).setCommissionVisible(true).setSelectVisible(true).
     */
    public BrokerageRecAdapter setCommissionVisible(boolean commissionVisible) {
        this.commissionVisible = commissionVisible;
        return this;
    }

    public BrokerageRecAdapter setSelectVisible(boolean selectVisible) {
        this.selectVisible = selectVisible;
        return this;
    }

    /**
     * Receives the tapped row view and the adapter position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Fired only by taps on a row's brokerage area, not by taps on the whole row.
     */
    public interface OnCommissionClickListener {
        void onCommissionClick(View v, int position);
    }

    public void setCommissionClickListener(OnCommissionClickListener commissionClickListener) {
        this.commissionClickListener = commissionClickListener;
    }

}
