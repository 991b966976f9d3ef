/*
 * Lists spaces as striped rows with a picture, area, price and status tags, and reports row taps
 * to an optional listener. The adapter itself is the click listener for every row. createHolder
 * registers it once, bindItem stores the row position as a String tag, and onClick parses that tag
 * back into an int before calling OnItemClickListener. bindItem chooses a closed-deal look or a
 * listing-tag look from clinch, handing the latter to bindTag. It then shows either a credit text
 * or a V icon.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.List;

public class SpaceListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<PyInfoXzlResult.KjslistBean> items;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener = null;

    public SpaceListAdapter(List<PyInfoXzlResult.KjslistBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public SpaceListViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_detail_space_list_item, null);
        // Registered once per created view. The position a tap reports comes from the tag
        // refreshed in each bindItem.
        view.setOnClickListener(this);
        SpaceListViewHolder holder = new SpaceListViewHolder(view);
        return holder;
    }

    public void bindItem(SpaceListViewHolder holder, int position) {
        // Stored as a String because onClick casts the tag to String and parses it; for example,
        // position 7 is stored as "7".
        holder.itemView.setTag("" + position);
        // Rows alternate backgrounds: even positions are white and odd ones gray. For example,
        // position 3 gives 3 % 2 = 1, so that row is gray.
        if (position % 2 == 0) {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.gray_child));
        }

        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position).getPic()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                .error(R.mipmap.details_default_pic)
                .into(holder.picView);

        holder.areaText.setText(items.get(position).getArea());
        TextPaint tp = holder.areaText.getPaint();
        // The paint belongs to each TextView, so area and price are both set to fake bold
        // separately.
        tp.setFakeBoldText(true);
        holder.priceText.setText(items.get(position).getPrice());
        tp = holder.priceText.getPaint();
        tp.setFakeBoldText(true);

        // A clinch of "1" or "2" shows the deal label and hides the rent/sale tag. The price unit
        // then comes from getPriceLabelByType, using the type id and yixiang turned into a String,
        // and the area unit is fixed.
        if ("1".equals(items.get(position).getClinch()) || "2".equals(items.get(position).getClinch())) {
            holder.dealText.setVisibility(View.VISIBLE);
            holder.tagIcon.setVisibility(View.GONE);
            holder.priceUnitText.setText(ListingFormatter.getPriceLabelByType(items.get(position).getTypeid(), "" + items.get(position).getYixiang()));
            holder.areaUnitText.setText(R.string.unit_mi);
        } else {
            holder.dealText.setVisibility(View.GONE);
            holder.tagIcon.setVisibility(View.VISIBLE);
            // Any other clinch value, including null, leaves the unit texts and tag icon to
            // bindTag.
            bindTag(holder, items.get(position));
        }
        // Credit text is shown only when is_credit is "1" and its text is non-empty; in that case
        // the V icon is hidden.
        if ("1".equals(items.get(position).getIs_credit())&&!TextUtils.isEmpty(items.get(position).getIs_credit_string())) {
            holder.tagsText.setVisibility(View.VISIBLE);
            holder.tagsText.setText(items.get(position).getIs_credit_string());
            holder.vIcon.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the space this view takes in the layout, unlike GONE.
            holder.tagsText.setVisibility(View.INVISIBLE);
            // A showv of "1" shows the V icon; any other value hides it but keeps its space.
            if ("1".equals(items.get(position).getShowv())) {
                holder.vIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * typeid must parse as a decimal int, or Integer.parseInt throws NumberFormatException. Only
     * type ids 11 and 12 get units and a tag. For them the price label comes from
     * getPriceLabelByBuilding with yixiang and priceunit. A yixiang of "1" then shows the rent
     * tag, "2" the sale tag, and anything else leaves the tag hidden.
     */
    private void bindTag(SpaceListViewHolder holder, PyInfoXzlResult.KjslistBean item) {
        int typeid = Integer.parseInt(item.getTypeid());
        // Hidden first so that other type ids, and yixiang values other than "1" and "2", end with
        // no tag icon.
        holder.tagIcon.setVisibility(View.GONE);
        if (11 == typeid || 12 == typeid) {//租售
            holder.areaUnitText.setText(R.string.unit_mi);
            holder.priceUnitText.setText(ListingFormatter.getPriceLabelByBuilding("" + typeid, item.getYixiang(), item.getPriceunit()));
            if ("1".equals(item.getYixiang())) {//出租
                holder.tagIcon.setVisibility(View.VISIBLE);
                holder.tagIcon.setImageResource(R.mipmap.list_tag_rent);
            } else if ("2".equals(item.getYixiang())) {
                holder.tagIcon.setVisibility(View.VISIBLE);
                holder.tagIcon.setImageResource(R.mipmap.list_tag_sale);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SpaceListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag was set in bindItem; for example, a tag of "4" reports position 4 to the
            // listener.
            int pos = Integer.parseInt((String) v.getTag());
            listener.onItemClick(v, pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class SpaceListViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView areaText;
        TextView priceText;
        TextView priceUnitText;
        RelativeLayout background;
        TextView dealText;
        TextView areaUnitText;
        ImageView tagIcon;
        TextView tagsText;
        ImageView vIcon;

        public SpaceListViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.space_list_pic);
            areaText = (TextView) itemView.findViewById(R.id.space_list_area);
            priceText = (TextView) itemView.findViewById(R.id.space_list_price);
            priceUnitText = (TextView) itemView.findViewById(R.id.space_list_price_unit);
            background = (RelativeLayout) itemView.findViewById(R.id.space_list_background);
            dealText = (TextView) itemView.findViewById(R.id.space_list_deal);
            areaUnitText = (TextView) itemView.findViewById(R.id.area_unit_tv);
            tagIcon = (ImageView) itemView.findViewById(R.id.zs_tag_iv);
            tagsText = (TextView) itemView.findViewById(R.id.space_list_tags);
            vIcon = (ImageView) itemView.findViewById(R.id.space_list_v);
        }
    }

    /**
     * Callback for row taps. It receives the tapped row view and the position last bound to that
     * row.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
