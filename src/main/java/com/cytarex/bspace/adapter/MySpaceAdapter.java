/*
 * Renders the user's published listings in a ListView, one row per listing, with the row kind
 * picked from the listing's typeid. getView asks getItemViewType for the kind. When the list
 * supplies no recycled view, getView inflates the matching layout, builds a holder over its child
 * views and stores that holder as the view's tag. Otherwise it reuses the holder found in the tag.
 * In both paths the matching bind method then fills the holder from items at that position. The
 * bind methods repeat the same steps for title, area, price, project link, Glide picture (with
 * list_default_pic when the load fails), marker icon and shelf tag; they differ in how the price
 * unit is chosen and in which of these views their holder has.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MyPublishSpace;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;

/**
 * Description:我的发布中的AbsListView的适配器
 */
public class MySpaceAdapter extends BaseAdapter {

    /**
     * item 类型：写字楼
     */
    private static final int VIEW_TYPE_OFFICE = 0;
    /**
     * item 类型：工业
     */
    private static final int VIEW_TYPE_INDUSTRY = 1;
    /**
     * item 类型：普通
     */
    private static final int VIEW_TYPE_PLAIN = 2;
    /**
     * item 类型：商铺
     */
    private static final int VIEW_TYPE_STORE = 3;
    /**
     * item 类型：项目
     */
    private static final int VIEW_TYPE_EXTRA = 4;
    /**
     * item 类型：其他
     */
    private static final int VIEW_TYPE_RESERVED = 5;

    /**
     * 自定义item 类型：其他
     */
    private static final int VIEW_TYPE_OTHER = 100;

    /**
     * Listings backing the rows, kept by reference as passed to the constructor and never copied;
     * getView reads it on every call, and a null list is treated by getCount as having no rows.
     */
    private ArrayList<MyPublishSpace.mPublishSpace> items;
    /**
     * Used to inflate row layouts, read string resources, start Glide loads and open the detail
     * screen from a project click.
     */
    private Context context;

    public MySpaceAdapter(Context context, ArrayList<MyPublishSpace.mPublishSpace> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks for any position and the methods
        // below that index items directly are not reached.
        return items != null ? items.size() : 0;
    }

    /**
     * Chooses the row layout from the listing's typeid string. "11" maps to office, "12" to
     * industry, "15" to store, and every other value, including null, maps to VIEW_TYPE_PLAIN.
     * Comparing the literal first means a null typeid does not throw. VIEW_TYPE_EXTRA and
     * VIEW_TYPE_RESERVED are never returned.
     */
    @Override
    public int getItemViewType(int position) {
        return "11".equals(items.get(position).typeid) ?
                VIEW_TYPE_OFFICE : "12".equals(items.get(position).typeid) ?
                VIEW_TYPE_INDUSTRY :
                "15".equals(items.get(position).typeid) ?
                VIEW_TYPE_STORE : VIEW_TYPE_PLAIN;
    }

    /**
     * Log tag for the two diagnostics getView writes each time it rebinds a recycled row.
     */
    private static final String TAG = "MySpaceAdapter";

    @Override
    public int getViewTypeCount() {
        // The list uses the row type as an index into its pools of recycled views, so this count
        // must exceed every type returned; getItemViewType returns only 0 to 3, which 5 covers.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // Returns the listing itself; a position outside the list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so a row's id changes when listings are inserted
        // or removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and drives both switches, so for a given typeid the inflated
        // layout, the holder class and the bind method always agree.
        int type = getItemViewType(position);
        // With no recycled view, the layout is inflated and the holder built and bound before it
        // is stored as the tag; that tag is what the reuse branch below casts back to the same
        // holder class.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_OFFICE:
                    convertView = View.inflate(context,
                            R.layout.my_publishspace_lv_office_item, null);
                    OfficeItemHolder holderO = new OfficeItemHolder(convertView);
                    bindOfficeItem(position, holderO);
                    convertView.setTag(holderO);
                    break;
                case VIEW_TYPE_INDUSTRY:
                    convertView = View.inflate(context,
                            R.layout.my_publishspace_lv_industry_item, null);
                    IndustryItemHolder holderI = new IndustryItemHolder(convertView);
                    bindIndustryItem(position, holderI);
                    convertView.setTag(holderI);
                    break;
                case VIEW_TYPE_STORE:
                    convertView = View.inflate(context,
                            R.layout.my_publishspace_lv_store_item, null);
                    StoreItemHolder holderS = new StoreItemHolder(convertView);
                    bindStoreItem(position, holderS);
                    convertView.setTag(holderS);
                    break;
                // Other rows reuse the office layout, whose child ids cover the plain holder.
                case VIEW_TYPE_PLAIN:
                    convertView = View.inflate(context,
                            R.layout.my_publishspace_lv_office_item, null);
                    // PlainItemHolder looks up no price_unit view, so on plain rows that view in
                    // the office layout keeps whatever the layout sets at inflation and is never
                    // rebound.
                    PlainItemHolder holderP = new PlainItemHolder(convertView);
                    bindPlainItem(position, holderP);
                    convertView.setTag(holderP);
                    break;
                default:
                    break;
            }
        } else {
            // The list only hands back a view created for the same type as this position, so each
            // cast of the tag in the switch below matches the holder built for that type.
            MessageUtils.logInfoWithTag(TAG, type);
            MessageUtils.logInfoWithTag(TAG, convertView.getTag());
            switch (type) {
                case VIEW_TYPE_OFFICE:
                    bindOfficeItem(position, (OfficeItemHolder) convertView.getTag());
                    break;
                case VIEW_TYPE_INDUSTRY:
                    bindIndustryItem(position, (IndustryItemHolder) convertView.getTag());
                    break;
                case VIEW_TYPE_STORE:
                    bindStoreItem(position, (StoreItemHolder) convertView.getTag());
                    break;
                case VIEW_TYPE_PLAIN:
                    bindPlainItem(position, (PlainItemHolder) convertView.getTag());
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * 绑定写字楼的view
     *
     * @param position position
     * @param holder   holder
     */
    private void bindOfficeItem(final int position, OfficeItemHolder holder) {
        // Every field is rewritten on each bind, and each check sets visibility in both branches,
        // because a recycled row would otherwise keep showing the previous listing's values.
        holder.titleView.setText(items.get(position).title);//标题
        holder.areaView.setText(items.get(position).area);//面积
        holder.areaUnitView.setText(context.getString(R.string.unit_mi));

        // Rentals (yixiang 1) get a unit from ListingFormatter based on priceunit; every other
        // yixiang value shows the wan_yuan string. Example: yixiang 2 shows wan_yuan whatever
        // priceunit holds.
        String priceUnit = "";
        if (1 == items.get(position).yixiang) {//租赁(区分带不带单位)
            // Appending an empty string turns priceunit into the String argument the formatter
            // takes.
            priceUnit = ListingFormatter.getRentPriceUnit(items.get(position).priceunit + "");
        } else {
            priceUnit = context.getString(R.string.wan_yuan);
        }

        holder.priceView.setText(items.get(position).price);//价格
        holder.priceUnitView.setText(priceUnit);//单位

        //已成交
        if (!TextUtils.isEmpty(items.get(position).clinch) && (Integer.parseInt(items.get(position).clinch) == 1 || Integer.parseInt(items.get(position).clinch) == 2)) {
            // Runs when clinch parses to 1 or 2 and replaces the unit chosen above with the rent
            // unit, even for a non-rental. Example: yixiang 2 with clinch "1" ends with the rent
            // unit, not wan_yuan. An empty or null clinch skips this step, and a non-empty,
            // non-numeric clinch makes Integer.parseInt throw NumberFormatException.
            holder.priceUnitView.setText(ListingFormatter.getRentPriceUnit(items.get(position).priceunit + ""));
        }

        // Any projectid other than "0" shows the project link; a null projectid is also not equal
        // to "0" and shows it.
        if (!"0".equals(items.get(position).projectid)) {//显示项目
            holder.projectView.setVisibility(View.VISIBLE);
            holder.projectView.setText(items.get(position).pjtitle);//项目
            // The project id is stored on the view itself and read back from the tag when clicked;
            // the listener is set again on every bind, replacing the one left by the row's earlier
            // listing.
            holder.projectView.setTag(items.get(position).projectid);
            holder.projectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Office rows pass "1" as the second argument. The pytype is read from items
                    // when the click happens, so it comes from whatever listing is at that
                    // position then.
                    AppUtils2.openHouseDetail(context, (String) v.getTag(), "1", items.get(position).getPytype());
                }
            });
        } else {
            holder.projectView.setVisibility(View.GONE);
        }

        //图片显示
        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position).pic)).error(R.mipmap.list_default_pic).into(holder.image);

        // A showv of "1" shows the marker icon; any other value, null included, hides it.
        if ("1".equals(items.get(position).showv)) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        //未上架
        if ("0".equals(items.get(position).shelf)) {
            // Only a shelf of exactly "0" shows the tag view; null or any other value hides it.
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定工业的view
     *
     * @param position position
     * @param holder   holder
     */
    private void bindIndustryItem(final int position, IndustryItemHolder holder) {
        // Follows the same steps and price unit rule as bindOfficeItem. The only difference is
        // that the project click passes "2" as the second argument instead of "1".
        holder.titleView.setText(items.get(position).title);//标题
        holder.areaView.setText(items.get(position).area);//面积
        holder.areaUnitView.setText(context.getString(R.string.unit_mi));

        String priceUnit = "";
        if (1 == items.get(position).yixiang) {//租赁(区分带不带单位)
            priceUnit = ListingFormatter.getRentPriceUnit(items.get(position).priceunit + "");
        } else {
            priceUnit = context.getString(R.string.wan_yuan);
        }
        holder.priceView.setText(items.get(position).price);//价格

        holder.priceUnitView.setText(priceUnit);//单位

        //已成交
        if (!TextUtils.isEmpty(items.get(position).clinch) && (Integer.parseInt(items.get(position).clinch) == 1 || Integer.parseInt(items.get(position).clinch) == 2)) {
            // Same override as in the office rows: a clinch of 1 or 2 switches the unit to the
            // rent unit, whatever yixiang chose above.
            holder.priceUnitView.setText(ListingFormatter.getRentPriceUnit(items.get(position).priceunit + ""));
        }

        if (!"0".equals(items.get(position).projectid)) {
            holder.projectView.setVisibility(View.VISIBLE);
            holder.projectView.setText(items.get(position).pjtitle);//项目
            holder.projectView.setTag(items.get(position).projectid);
            holder.projectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.openHouseDetail(context, (String) v.getTag(), "2", items.get(position).getPytype());
                }
            });
        } else {
            holder.projectView.setVisibility(View.GONE);
        }

        //图片显示
        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position).pic)).error(R.mipmap.list_default_pic).into(holder.image);

        if ("1".equals(items.get(position).showv)) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        //未上架
        if ("0".equals(items.get(position).shelf)) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定其他的view
     *
     * @param position position
     * @param holder   holder
     */
    private void bindPlainItem(final int position, PlainItemHolder holder) {
        // Plain rows set no price unit, since their holder has no priceUnitView, and they skip the
        // yixiang and clinch checks altogether; their project click passes "3".
        holder.titleView.setText(items.get(position).title);//标题
        holder.areaView.setText(items.get(position).area);//面积
        holder.areaUnitView.setText(context.getString(R.string.unit_mi));
        holder.priceView.setText(items.get(position).price);//价格

        if (!"0".equals(items.get(position).projectid)) {
            holder.projectView.setVisibility(View.VISIBLE);
            holder.projectView.setText(items.get(position).pjtitle);//项目
            holder.projectView.setTag(items.get(position).projectid);
            holder.projectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.openHouseDetail(context, (String) v.getTag(), "3", items.get(position).getPytype());
                }
            });
        } else {
            holder.projectView.setVisibility(View.GONE);
        }

        //图片显示
        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position).pic)).error(R.mipmap.list_default_pic).into(holder.image);

        // Icon and tag visibility follow the same showv and shelf rules as the office rows.
        if ("1".equals(items.get(position).showv)) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        //未上架
        if ("0".equals(items.get(position).shelf)) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定商铺的view
     *
     * @param position position
     * @param holder   holder
     */
    private void bindStoreItem(final int position, StoreItemHolder holder) {
        // The store holder has no project view, so projectid and pjtitle are not read for store
        // rows.
        holder.titleView.setText(items.get(position).title);//标题
        holder.areaView.setText(items.get(position).area);//面积
        holder.areaUnitView.setText(context.getString(R.string.unit_mi));
        // Here only yixiang 2 shows wan_yuan; 1 and every other value take the formatter's rent
        // unit. Example: yixiang 0 falls to the inner else and gets the same unit as yixiang 1.
        String priceUnit = "";
        if (1 == items.get(position).yixiang) {//租赁(区分带不带单位)
            priceUnit = ListingFormatter.getRentPriceUnit(items.get(position).priceunit + "");
        } else {
            if (2 == items.get(position).yixiang) {//转让
                priceUnit = context.getString(R.string.wan_yuan);
            } else {
                priceUnit = ListingFormatter.getRentPriceUnit(items.get(position).priceunit + "");
            }
        }
        holder.priceView.setText(items.get(position).price);//价格

        holder.priceUnitView.setText(priceUnit);//单位

        //已成交
        if (!TextUtils.isEmpty(items.get(position).clinch) && (Integer.parseInt(items.get(position).clinch) == 1 || Integer.parseInt(items.get(position).clinch) == 2)) {
            // A clinch of 1 or 2 again forces the rent unit; since every yixiang except 2 already
            // has it, this only changes the text when yixiang is 2.
            holder.priceUnitView.setText(ListingFormatter.getRentPriceUnit(items.get(position).priceunit + ""));
        }

        //图片显示
        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position).pic)).error(R.mipmap.list_default_pic).into(holder.image);

        if ("1".equals(items.get(position).showv)) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        //未上架
        if ("0".equals(items.get(position).shelf)) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定项目的view
     *
     * @param position position
     * @param holder   holder
     */
    private void bindProjectItem(final int position, ProjectItemHolder holder) {
        // Fills a ProjectItemHolder with the same steps and the same unit rule as bindOfficeItem;
        // its project click passes "2".
        holder.titleView.setText(items.get(position).title);//标题
        holder.areaView.setText(items.get(position).area);//面积
        holder.areaUnitView.setText(context.getString(R.string.unit_mi));

        String priceUnit = "";
        if (1 == items.get(position).yixiang) {//租赁(区分带不带单位)
            priceUnit = ListingFormatter.getRentPriceUnit(items.get(position).priceunit + "");
        } else {
            priceUnit = context.getString(R.string.wan_yuan);
        }

        holder.priceView.setText(items.get(position).price);//价格
        holder.priceUnitView.setText(priceUnit);//单位

        //已成交
        if (!TextUtils.isEmpty(items.get(position).clinch) && (Integer.parseInt(items.get(position).clinch) == 1 || Integer.parseInt(items.get(position).clinch) == 2)) {
            holder.priceUnitView.setText(ListingFormatter.getRentPriceUnit(items.get(position).priceunit + ""));
        }

        if (!"0".equals(items.get(position).projectid)) {
            holder.projectView.setVisibility(View.VISIBLE);
            holder.projectView.setText(items.get(position).pjtitle);//项目
            holder.projectView.setTag(items.get(position).projectid);
            holder.projectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.openHouseDetail(context, (String) v.getTag(), "2", items.get(position).getPytype());
                }
            });
        } else {
            holder.projectView.setVisibility(View.GONE);
        }

        //图片显示
        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position).pic)).error(R.mipmap.list_default_pic).into(holder.image);

        if ("1".equals(items.get(position).showv)) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        //未上架
        if ("0".equals(items.get(position).shelf)) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

    }

    /**
     * 项目 的viewholder
     */
    class ProjectItemHolder {

        /**
         * Each holder looks up its child views once, when its row is inflated, so later binds set
         * fields directly instead of searching the view tree.
         */
        ImageView image, iconView;
        TextView tagView, titleView, areaView, areaUnitView, priceView, priceUnitView, projectView;

        ProjectItemHolder(View v) {
            image = (ImageView) v.findViewById(R.id.lv_item_img);
            tagView = (TextView) v.findViewById(R.id.lv_item_tv1);
            titleView = (TextView) v.findViewById(R.id.lv_item_title);
            areaView = (TextView) v.findViewById(R.id.lv_item_area);
            areaUnitView = (TextView) v.findViewById(R.id.lv_item_area_unit);
            priceView = (TextView) v.findViewById(R.id.lv_item_price);
            priceUnitView = (TextView) v.findViewById(R.id.price_unit);
            projectView = (TextView) v.findViewById(R.id.mySpace_gotoPJ_tv);
            iconView = (ImageView) v.findViewById(R.id.lv_item_vicon);
        }
    }

    /**
     * 商铺 的viewholder
     */
    class StoreItemHolder {
        /**
         * This holder has no projectView, which is why bindStoreItem never touches a project link.
         */
        ImageView image, iconView;
        TextView tagView, titleView, areaView, areaUnitView, priceView, priceUnitView;

        StoreItemHolder(View v) {
            image = (ImageView) v.findViewById(R.id.lv_item_img);
            tagView = (TextView) v.findViewById(R.id.lv_item_tv1);
            titleView = (TextView) v.findViewById(R.id.lv_item_title);
            areaView = (TextView) v.findViewById(R.id.lv_item_area);
            areaUnitView = (TextView) v.findViewById(R.id.lv_item_area_unit);
            priceView = (TextView) v.findViewById(R.id.lv_item_price);
            priceUnitView = (TextView) v.findViewById(R.id.price_unit);
            iconView = (ImageView) v.findViewById(R.id.lv_item_vicon);
        }
    }

    /**
     * 其他 的viewholder
     */
    class PlainItemHolder {
        /**
         * This holder is built over the office layout but omits priceUnitView, so that view in
         * plain rows is never written.
         */
        ImageView image, iconView;
        TextView tagView, titleView, areaView, areaUnitView, priceView, projectView;

        PlainItemHolder(View v) {
            image = (ImageView) v.findViewById(R.id.lv_item_img);
            tagView = (TextView) v.findViewById(R.id.lv_item_tv1);
            titleView = (TextView) v.findViewById(R.id.lv_item_title);
            areaView = (TextView) v.findViewById(R.id.lv_item_area);
            areaUnitView = (TextView) v.findViewById(R.id.lv_item_area_unit);
            priceView = (TextView) v.findViewById(R.id.lv_item_price);
            projectView = (TextView) v.findViewById(R.id.mySpace_gotoPJ_tv);
            iconView = (ImageView) v.findViewById(R.id.lv_item_vicon);
        }
    }

    /**
     * 工业 的viewholder
     */
    class IndustryItemHolder {
        ImageView image, iconView;
        TextView tagView, titleView, areaView, areaUnitView, priceView, priceUnitView, projectView;

        IndustryItemHolder(View v) {
            image = (ImageView) v.findViewById(R.id.lv_item_img);
            tagView = (TextView) v.findViewById(R.id.lv_item_tv1);
            titleView = (TextView) v.findViewById(R.id.lv_item_title);
            areaView = (TextView) v.findViewById(R.id.lv_item_area);
            areaUnitView = (TextView) v.findViewById(R.id.lv_item_area_unit);
            priceView = (TextView) v.findViewById(R.id.lv_item_price);
            priceUnitView = (TextView) v.findViewById(R.id.price_unit);
            projectView = (TextView) v.findViewById(R.id.mySpace_gotoPJ_tv);
            iconView = (ImageView) v.findViewById(R.id.lv_item_vicon);
        }
    }

    /**
     * 写字楼 的viewholder
     */
    class OfficeItemHolder {
        ImageView image, iconView;
        TextView tagView, titleView, areaView, areaUnitView, priceView, priceUnitView, projectView;

        /**
         * Plain rows also use the office layout, and PlainItemHolder reads a subset of the same
         * ids.
         */
        OfficeItemHolder(View v) {
            image = (ImageView) v.findViewById(R.id.lv_item_img);
            tagView = (TextView) v.findViewById(R.id.lv_item_tv1);
            titleView = (TextView) v.findViewById(R.id.lv_item_title);
            areaView = (TextView) v.findViewById(R.id.lv_item_area);
            areaUnitView = (TextView) v.findViewById(R.id.lv_item_area_unit);
            priceView = (TextView) v.findViewById(R.id.lv_item_price);
            priceUnitView = (TextView) v.findViewById(R.id.price_unit);
            projectView = (TextView) v.findViewById(R.id.mySpace_gotoPJ_tv);
            iconView = (ImageView) v.findViewById(R.id.lv_item_vicon);
        }
    }

}
