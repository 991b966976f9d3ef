/*
 * Turns house list items into RecyclerView rows showing a picture, a title, the area with a unit
 * picked by the item's type id, and the price with its rent unit. A state label appears only when
 * the adapter was built with both mine and showState. The adapter keeps the caller's list itself,
 * so the caller may change it and notify, or use addItem, which appends and announces just the new
 * last row. A row's background and state visibility are set again on every bind, because
 * RecyclerView reuses holders. Taps go to both click listeners when they are set; a long press is
 * consumed only when a long-click listener exists.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.NumberParser;

import java.util.List;

/**
 * 空间列表（我发布的空间 / 项目下的空间）：图片、标题、面积、价格，发布者自己的列表另显示状态。
 * Written from its callers (MyPublishSpace*Fragment, SpacesListFragment): click and long-click report the
 * row position; mode 1 = list browsing, 2 = map browsing (the screen hides the list); highlight mode is
 * on for agents not yet certified.
 */
public class SpaceListAdapter2 extends RecyclerView.Adapter<SpaceListAdapter2.SpaceHolder> {

    /**
     * Gets the row's view and the position captured at bind time; it is called before
     * OnSpaceItemClickListener when both are set.
     */
    public interface SpaceItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface SpaceItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Has the same call shape as SpaceItemClickListener, and a tap notifies both, so a caller
     * normally sets only one.
     */
    public interface OnSpaceItemClickListener {
        void onItemClick(View view, int position);
    }

    /** 1 列表浏览, 2 地图浏览 */
    public int mode = 1;

    private Context context;
    private List<HouseListResult.HouseListItem> items;
    /**
     * The state label shows only when this and showState are both true; either one alone keeps the
     * label hidden.
     */
    private boolean mine;
    private boolean showState;
    /**
     * Picks the background of every row; change it through setHighlightMode so that the rows get
     * rebound.
     */
    private boolean highlightMode;
    private SpaceItemClickListener itemClickListener;
    private SpaceItemLongClickListener itemLongClickListener;
    private OnSpaceItemClickListener onItemClickListener;

    /**
     * Leaves showState false, so rows built this way never show the state label, whatever mine is.
     */
    public SpaceListAdapter2(Context context, List<HouseListResult.HouseListItem> items, boolean mine) {
        this(context, items, mine, false);
    }

    public SpaceListAdapter2(Context context, List<HouseListResult.HouseListItem> items, boolean mine, boolean showState) {
        this.context = context;
        // This is the same list object the caller passed. A null list makes getItemCount report
        // zero rows, but addItem needs a non-null list that accepts add.
        this.items = items;
        this.mine = mine;
        this.showState = showState;
    }

    public void setItemClickListener(SpaceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(SpaceItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnItemClickListener(OnSpaceItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setHighlightMode(boolean highlightMode) {
        this.highlightMode = highlightMode;
        // Backgrounds are applied only in onBindViewHolder, so every visible row must be rebound
        // for the new mode to show.
        notifyDataSetChanged();
    }

    public void addItem(HouseListResult.HouseListItem item) {
        items.add(item);
        // After the add, the new item sits at size minus one. For example, a list of 3 becomes 4
        // and row 3 is announced as inserted.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public SpaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpaceHolder(LayoutInflater.from(context).inflate(R.layout.item_space_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(SpaceHolder holder, final int position) {
        HouseListResult.HouseListItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // The type id string is parsed to a number to choose the area unit, which is appended
        // directly after the area text.
        holder.areaText.setText(item.getArea() + ListingFormatter.getAreaUnitLabel(NumberParser.parseInt(item.getTypeid())));
        // Appending an empty string passes getRentPriceUnit the price unit in string form,
        // whatever its declared type.
        holder.priceText.setText(item.getPrice() + ListingFormatter.getRentPriceUnit(item.getPriceunit() + ""));
        if (mine && showState) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(item.getState());
        } else {
            // Must reset to GONE: a recycled holder that last showed an owner's row would
            // otherwise keep its visible state label.
            holder.stateText.setVisibility(View.GONE);
        }
        // Set on every bind, in both modes, so a recycled row never keeps the other mode's
        // background.
        holder.itemView.setBackgroundColor(highlightMode ? 0xfffff7e0 : 0xffffffff);
        // KeyboardUtils turns the pic value into a loadable address; when loading fails, the
        // default project picture is shown.
        Glide.with(context).load(KeyboardUtils.getImageUrl(item.getPic())).error(R.mipmap.project_default_pic).into(holder.picView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // position is the value captured when this row was bound; it is not read again
                    // at click time.
                    itemClickListener.onItemClick(v, position);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener == null) {
                    // Returning false leaves the long press unhandled, so the view's default
                    // handling goes on; returning true below marks it consumed.
                    return false;
                }
                itemLongClickListener.onItemLongClick(v, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the row's five child views once per inflated layout, so binding does not search the
     * view tree each time.
     */
    static class SpaceHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleText;
        TextView areaText;
        TextView priceText;
        TextView stateText;

        SpaceHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.space_list2_pic);
            titleText = (TextView) itemView.findViewById(R.id.space_list2_title);
            areaText = (TextView) itemView.findViewById(R.id.space_list2_area);
            priceText = (TextView) itemView.findViewById(R.id.space_list2_price);
            stateText = (TextView) itemView.findViewById(R.id.space_list2_state);
        }
    }
}
