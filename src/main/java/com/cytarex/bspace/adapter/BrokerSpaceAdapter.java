/*
 * Lists spaces on a broker page: each row loads a picture and shows a type badge, title, price
 * with a unit label, area with a unit label, an optional project line and a verified icon. Unit
 * labels come from ListingFormatter using the type id, intention and price unit. Clicks on the row
 * and on the project text are forwarded with the position, but only if the matching listener was
 * set before binding.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.BrokerDetailResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.ArrayList;

public class BrokerSpaceAdapter extends RecyclerView.Adapter<BrokerSpaceAdapter.SpaceViewHolder> {

    private Context context;
    private ArrayList<BrokerDetailResult.BodyBean.KjsListBean> spaces;
    /**
     * Package-private and read at bind time, so a listener set later reaches only rows bound after
     * that.
     */
    OnSpaceItemClickListener itemClickListener;
    OnSpaceProjectClickListener projectClickListener;

    public BrokerSpaceAdapter(ArrayList<BrokerDetailResult.BodyBean.KjsListBean> spaces, Context context) {
        this.spaces = spaces;
        this.context = context;
    }


    @Override
    public SpaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the row root are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.broker_space_detail_item, null);

        return new SpaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpaceViewHolder holder, final int position) {
        Uri uri = KeyboardUtils.getImageUri(spaces.get(position).getPic());
        if (KeyboardUtils.canLoadImage(context)) {
            Glide.with(context).load(uri).centerCrop()
                    .error(R.mipmap.list_default_pic)
                    .crossFade()
                    .into(holder.picView);
        }
        // typeid is parsed as an int, and each of 11, 12 and 15 picks its own icon; for other ids
        // this block does not touch stateView. A non-numeric typeid throws NumberFormatException.
        if (11 == Integer.parseInt(spaces.get(position).getTypeid())) {
            holder.stateView.setVisibility(View.VISIBLE);
            //类型-写字楼
            holder.stateView.setImageResource(R.mipmap.office_building);
        } else if (12 == Integer.parseInt(spaces.get(position).getTypeid())) {
            holder.stateView.setVisibility(View.VISIBLE);
            //类型-厂房
            holder.stateView.setImageResource(R.mipmap.industrial);
        } else if (15 == Integer.parseInt(spaces.get(position).getTypeid())) {
            holder.stateView.setVisibility(View.VISIBLE);
            //类型-商铺
            holder.stateView.setImageResource(R.mipmap.shop_finish_list);
        }
        holder.titleView.setText(spaces.get(position).getTitle());
        // Appending "" turns the price into text whatever its type.
        holder.priceView.setText(spaces.get(position).getPrice() + "");
        // The price unit label depends on the type id, intention and raw unit together, so the
        // same unit can read differently per building type.
        holder.priceUnitView.setText(ListingFormatter
                .getPriceLabelByBuilding(spaces.get(position).getTypeid(), spaces.get(position).getYixiang(), spaces.get(position).getPriceunit()));
        holder.areaView.setText(spaces.get(position).getArea());
        // The area unit is chosen from the numeric type id alone.
        holder.areaUnitView.setText(ListingFormatter
                .getAreaUnitLabel(Integer.parseInt(spaces.get(position).getTypeid())));
        // A missing project title hides the row. An item with a project shows it again.
        if (!TextUtils.isEmpty(spaces.get(position).getPjtitle())) {
            holder.projectLayout.setVisibility(View.VISIBLE);
            holder.projectView.setText(spaces.get(position).getPjtitle());
        } else {
            holder.projectLayout.setVisibility(View.GONE);
        }
        //点击事件
        if (itemClickListener != null) {
            // Set only when a listener exists; the handler reports the position captured at this
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
        if (projectClickListener != null) {
            holder.projectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectClickListener.onProjectClick(v, position);
                }
            });
        }
        // showv must equal the string "1" to show the icon; null or any other value hides it.
        if ("1".equals(spaces.get(position).showv)) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return spaces.size();
    }

    /**
     * Caches each row's views once so binding does not repeat findViewById.
     */
    class SpaceViewHolder extends RecyclerView.ViewHolder {

        ImageView picView, stateView;
        TextView titleView;
        TextView priceView;
        TextView priceUnitView;
        TextView areaView;
        TextView areaUnitView;
        TextView projectView;
        LinearLayout projectLayout;
        ImageView verifiedIcon;

        public SpaceViewHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.broker_space_pic);
            stateView = (ImageView) view.findViewById(R.id.broker_space_state);
            titleView = (TextView) view.findViewById(R.id.broker_space_title);
            priceView = (TextView) view.findViewById(R.id.broker_space_price);
            priceUnitView = (TextView) view.findViewById(R.id.broker_space_price_unit);
            areaView = (TextView) view.findViewById(R.id.broker_space_area);
            areaUnitView = (TextView) view.findViewById(R.id.broker_space_area_unit);
            projectView = (TextView) view.findViewById(R.id.broker_space_project);
            projectLayout = (LinearLayout) view.findViewById(R.id.project_ll);
            verifiedIcon = (ImageView) view.findViewById(R.id.img_v);
        }
    }

    public interface OnSpaceItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnSpaceProjectClickListener {
        void onProjectClick(View v, int position);
    }

    /**
     * Call before rows are bound, since onBindViewHolder checks the listener at bind time.
     */
    public void setOnItemClickListener(OnSpaceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnProjectClickListener(OnSpaceProjectClickListener listener) {
        this.projectClickListener = listener;
    }
}
