/*
 * Shows house listings as rows of house_list_item1, reusing rows through a holder stored in each
 * view's tag. getView reads the item at the position from the inherited dataList and first fills
 * area, floor text, rank, price unit and intention icon according to the item's typeid and
 * yixiang. It then sets the vacancy text, verified icon, title, price, label image and a thumbnail
 * whose pixel size the constructor computes once. setItems swaps the backing list.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseListAdapter<HouseListResult.HouseListItem> {
    private int imageWidth;
    private int imageHeight;

    public HouseListAdapter(Context context, List<HouseListResult.HouseListItem> list) {
        super(context, list);
        // The thumbnail size of 115 by 86 dp is converted to pixels once here, so getView does no
        // conversion per row.
        imageWidth = DisplayUtils.dpToPx(context, 115.0F);
        imageHeight = DisplayUtils.dpToPx(context, 86.0F);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check, and a position outside the list throws
        // IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HouseListHolder holder;
        // A null view is inflated and its children are cached in a new holder; a recycled view
        // reuses the holder from its tag. Either way it may carry the previous item's state.
        if (view == null) {
            view = View.inflate(context, R.layout.house_list_item1, null);
            holder = new HouseListHolder();
            holder.title = (TextView) view.findViewById(R.id.itemHouI_title_TV);
            holder.area = (TextView) view.findViewById(R.id.itemHouI_area_TV);
            holder.layer = (TextView) view.findViewById(R.id.itemHouI_layer_TV);
            holder.rank = (TextView) view.findViewById(R.id.itemHouI_rank_TV);
            holder.vacancy = (TextView) view.findViewById(R.id.itemHouI_isKZ_TV);
            holder.price = (TextView) view.findViewById(R.id.itemHouI_price_TV);
            holder.priceUnit = (TextView) view.findViewById(R.id.itemHouI_unit_TV);
            holder.picture = (ImageView) view.findViewById(R.id.itemHouI_pic_imgV);
            holder.labelImage = (ImageView) view.findViewById(R.id.itemHouI_isOff_imgV);
            holder.intentionImage = (ImageView) view.findViewById(R.id.itemHouI_yixiang_ImgV);
            holder.verifiedIcon = (ImageView) view.findViewById(R.id.img_v);
            view.setTag(holder);
        } else {
            holder = (HouseListHolder) view.getTag();
        }
        // 按房源类型 typeid 显示面积、楼层和价格单位
        if (11 == Integer.parseInt(dataList.get(position).getTypeid())) {
            // typeid is parsed with Integer.parseInt, so a null or non-numeric typeid throws. Only
            // types 11 and 12 set area, floor, rank and unit, and the area always gets the m²
            // suffix, e.g. "120" shows "120m²".
            holder.area.setText(dataList.get(position).getArea() + "m²");
            // When the isShowLayers preference is false, only the item's floor is shown. When it
            // is true, floor and total floors are joined, e.g. layer 3 and layers 10 give "3/10层".
            if (!PreferUserUtils.getInstance(context).isShowLayers()) {
                holder.layer.setText(dataList.get(position).getLayer() + "层");
            } else {
                holder.layer.setText(dataList.get(position).getLayer() + "/" + dataList.get(position).getLayers() + "层");
            }
            // rank is made visible here, since a recycled type 12 row may have hidden it.
            holder.rank.setVisibility(View.VISIBLE);
            holder.rank.setText(dataList.get(position).getPyrank());
            if (dataList.get(position).getYixiang() == 1) {
                // For yixiang 1 the unit comes from ListingFormatter.getRentPriceUnit, with the
                // numeric priceunit turned into a string, and the rent icon is used. Yixiang 2
                // uses a fixed unit and the sale icon.
                holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(dataList.get(position).getPriceunit() + ""));
                holder.intentionImage.setImageResource(R.mipmap.rent);
            } else if (dataList.get(position).getYixiang() == 2) {
                holder.priceUnit.setText("万元");
                holder.intentionImage.setImageResource(R.mipmap.sale);
            }
        } else if (12 == Integer.parseInt(dataList.get(position).getTypeid())) {
            // Type 12 hides the rank and shows only the total floor count as the floor text.
            holder.rank.setVisibility(View.GONE);
            holder.area.setText(dataList.get(position).getArea() + "m²");
            holder.layer.setText(dataList.get(position).getLayers() + "层");
            if (dataList.get(position).getYixiang() == 1) {
                holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(dataList.get(position).getPriceunit() + ""));
                holder.intentionImage.setImageResource(R.mipmap.rent);
            } else if (dataList.get(position).getYixiang() == 2) {
                holder.priceUnit.setText("万元");
                holder.intentionImage.setImageResource(R.mipmap.sale);
            }
        }
        // iskongzhi 0 picks one vacancy wording; every other value picks the other.
        if (dataList.get(position).getIskongzhi() == 0) {
            holder.vacancy.setText("即将空置");
        } else {
            holder.vacancy.setText("空置");
        }
        // The verified icon shows only when showv is exactly "1"; null or any other value hides
        // it.
        if ("1".equals(dataList.get(position).getShowv())) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }
        holder.title.setText(dataList.get(position).getTitle());
        holder.price.setText(dataList.get(position).getPrice());
        // The label code selects the image: "ez" and "gf" each show their own image, and "pt"
        // hides it with INVISIBLE so the row keeps its space.
        if ("ez".equals(dataList.get(position).getLable())) {
            holder.labelImage.setVisibility(View.VISIBLE);
            holder.labelImage.setImageResource(R.mipmap.certification);
        } else if ("gf".equals(dataList.get(position).getLable())) {
            holder.labelImage.setVisibility(View.VISIBLE);
            holder.labelImage.setImageResource(R.mipmap.official_top);
        } else if ("pt".equals(dataList.get(position).getLable())) {
            holder.labelImage.setVisibility(View.INVISIBLE);
        }
        // 显示图片
        String url = KeyboardUtils.getImageUrl(dataList.get(position).getPic());
        // Loaded at the size computed in the constructor, with list_default_pic as the
        // placeholder.
        ImageLoader.getInstance(context).display(holder.picture, url, imageWidth, imageHeight,
                R.mipmap.list_default_pic);
        return view;
    }

    public void setItems(ArrayList<HouseListResult.HouseListItem> items) {
        // Replaces the list reference only; nothing here redraws the list, so the caller has to
        // trigger a refresh afterwards.
        this.dataList = items;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class HouseListHolder {
        public TextView title;
        public TextView area;
        public TextView layer;
        public TextView rank;
        public TextView vacancy;
        public TextView price;
        public TextView priceUnit;
        public ImageView picture;
        public ImageView labelImage;
        public ImageView intentionImage;
        public ImageView verifiedIcon;
    }
}
