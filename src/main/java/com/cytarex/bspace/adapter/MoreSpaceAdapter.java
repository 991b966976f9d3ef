/*
 * Shows space listings as RecyclerView rows with a picture, an area, a price with its unit, a
 * credit tag or V badge, and a rent, sale or transfer tag. The constructor converts the fixed
 * picture size from dp to pixels once. onBindViewHolder picks each label from the listing's
 * yixiang, typeid, is_credit and showv fields. As in AgreementAdapter, each row's position is
 * stored as a string tag, and the adapter's own onClick parses it and forwards the index to the
 * MoreSpaceClickListener.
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
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.List;

public class MoreSpaceAdapter extends RecyclerView.Adapter<MoreSpaceAdapter.MoreSpaceViewHolder> implements View.OnClickListener {
    private static final String TAG = "MoreSpaceListAdapter";
    // 定义一个监听接口
    public interface MoreSpaceClickListener {
        void onItemClick(View v, int p);
    }

    // 给适配器设置监听
    public void setListener(MoreSpaceClickListener one) {
        listener = one;
    }

    private MoreSpaceClickListener listener = null;
    private Context context;

    /**
     * The target picture size is 90×68 dp, converted to pixels in the constructor and passed to
     * every display call.
     */
    private int imageWidth;
    private int imageHeight;
    private List<HouseListResult.HouseListItem> houses;
    /**
     * Holds the last clicked index; only onClick writes it.
     */
    private int clickedPosition;
    public MoreSpaceAdapter(Context context, List<HouseListResult.HouseListItem> houses) {
        this.context = context;
        this.houses = houses;
        imageWidth = DisplayUtils.dpToPx(context, 90.0f);
        imageHeight = DisplayUtils.dpToPx(context, 68.0f);
    }

    @Override
    public MoreSpaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MoreSpaceViewHolder holder = new MoreSpaceViewHolder(
                LayoutInflater.from(context).inflate(R.layout.more_space_item, parent, false));
        return holder;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored. Otherwise the tag string written at bind time,
        // for example "2", is parsed back to 2.
        if (listener != null) {
            String clickedPositionStr = (String) v.getTag();
            clickedPosition = Integer.parseInt(clickedPositionStr);
            listener.onItemClick(v, clickedPosition);
        }
    }

    @Override
    public void onBindViewHolder(MoreSpaceViewHolder holder, int position) {
        // The tag is rewritten on each bind, so a reused row reports its current position.
        holder.itemView.setTag(""+position);
        holder.itemView.setOnClickListener(this);

        String imgUrl = KeyboardUtils.getImageUrl(houses.get(position).getPic());
        // The image goes through the project's own ImageLoader, not Volley's, at the precomputed
        // size, with list_default_pic as the fallback resource.
        ImageLoader.getInstance(context).display(holder.imageView, imgUrl, imageWidth, imageHeight, R.mipmap.list_default_pic);
        holder.areaView.setText(houses.get(position).getArea());
        // The area unit is always the unit_mi string, whatever the listing type.
        holder.areaUnitView.setText(R.string.unit_mi);

        // The price text is the same in both branches; only the unit differs. yixiang 1 gets a
        // rent unit mapped from priceunit, and any other value gets the wan_yuan string.
        if (1 == houses.get(position).getYixiang()) {
            holder.priceView.setText(houses.get(position).getPrice());
            //租金显示租金单位
            holder.priceUnitView.setText(ListingFormatter.getRentPriceUnit("" + houses.get(position).getPriceunit()));
        }  else {
            holder.priceView.setText(houses.get(position).getPrice());
            //售价显示万元
            holder.priceUnitView.setText(R.string.wan_yuan);
        }

        // The credit tag takes precedence over the V badge. When is_credit is "1" and its text is
        // not empty, the tag shows and the V badge is hidden. Otherwise the tag becomes INVISIBLE,
        // which keeps its space, and the V badge shows only when showv is "1".
        if ("1".equals(houses.get(position).getIs_credit()) && !TextUtils.isEmpty(houses.get(position).getIs_credit_string())) {
            holder.tagsView.setVisibility(View.VISIBLE);
            holder.tagsView.setText(houses.get(position).getIs_credit_string());
            holder.vipView.setVisibility(View.GONE);
        } else {
            holder.tagsView.setVisibility(View.INVISIBLE);
            if ("1".equals(houses.get(position).getShowv())) {
                holder.vipView.setVisibility(View.VISIBLE);
            } else {
                holder.vipView.setVisibility(View.INVISIBLE);
            }
        }


        //设置销售标签
        switch (Integer.parseInt(houses.get(position).getTypeid())) {
            case 11:
            case 12:
                //出租
                if (houses.get(position).getYixiang() == 1) {
                    holder.topImageView.setVisibility(View.VISIBLE);
                    holder.topImageView.setImageResource(R.mipmap.list_tag_rent);
                }
                //出售
                else if (houses.get(position).getYixiang() == 2) {
                    holder.topImageView.setVisibility(View.VISIBLE);
                    holder.topImageView.setImageResource(R.mipmap.list_tag_sale);
                } else {
                    holder.topImageView.setVisibility(View.GONE);
                }
                break;
            case 15:
                if (houses.get(position).getYixiang() == 1) {
                    holder.topImageView.setVisibility(View.VISIBLE);
                    holder.topImageView.setImageResource(R.mipmap.list_tag_rent);
                }
                //出售
                else if (houses.get(position).getYixiang() == 2) {
                    holder.topImageView.setVisibility(View.VISIBLE);
                    holder.topImageView.setImageResource(R.mipmap.list_tag_sale);
                } else if (houses.get(position).getYixiang() == 3) {
                    holder.topImageView.setVisibility(View.VISIBLE);
                    holder.topImageView.setImageResource(R.mipmap.transfer2);
                } else {
                    holder.topImageView.setVisibility(View.GONE);
                }
                break;
            // Any other building type shows no top tag.
            default:
                holder.topImageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    class MoreSpaceViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView areaView;
        TextView areaUnitView;
        TextView priceView;
        TextView priceUnitView;
        TextView tagsView;
        ImageView vipView;
        ImageView topImageView;

        public MoreSpaceViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.more_space_img);
            vipView = (ImageView) itemView.findViewById(R.id.img_v);
            areaView = (TextView) itemView.findViewById(R.id.more_space_area);
            areaUnitView = (TextView) itemView.findViewById(R.id.more_space_areaunit);
            priceView = (TextView) itemView.findViewById(R.id.more_space_price);
            priceUnitView = (TextView) itemView.findViewById(R.id.more_space_priceunit);
            tagsView = (TextView) itemView.findViewById(R.id.more_space_tags);
            topImageView = (ImageView) itemView.findViewById(R.id.space_item_img_top);
        }

    }
}
