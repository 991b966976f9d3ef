/*
 * Turns a list of intention items into cards whose text is assembled from several optional fields.
 * Three kinds of taps (card, phone button, recommend button) go by position to three listeners
 * that are set independently. onBindViewHolder loads the avatar through Glide and builds each
 * label with the join and range helpers or with inline null checks. It installs fresh click
 * listeners on every bind, and the position handed to a listener is the one captured at that bind.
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

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.YixianglvResult;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.List;

/**
 * 意向（合作）列表：发布人、标题与编号、业务类型、面积、预算、区域、佣金比例；
 * 点击看详情，电话按钮拨打发布人，“推荐好房”按钮去投标。
 * Written from IntentListActivity, which indexes its own list with the positions handed back.
 */
public class CooperationAdapter extends RecyclerView.Adapter<CooperationAdapter.CooperationHolder> {

    /**
     * The three listener types are separate so the screen can set any subset of them; a tap whose
     * listener is unset does nothing.
     */
    public interface OnDetailsClickListener {
        void onDetailsClick(View view, int position);
    }

    public interface OnGoodHouseClickListener {
        void onGoodHouseClick(View view, int position);
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(View view, int position);
    }

    private Context context;
    private List<YixianglvResult.YixiangItem> items;
    private OnDetailsClickListener detailsListener;
    private OnGoodHouseClickListener goodHouseListener;
    private OnPhoneClickListener phoneListener;

    public CooperationAdapter(Context context, List<YixianglvResult.YixiangItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setDetailsListener(OnDetailsClickListener listener) {
        this.detailsListener = listener;
    }

    public void setGoodHouseListener(OnGoodHouseClickListener listener) {
        this.goodHouseListener = listener;
    }

    public void setPhoneListener(OnPhoneClickListener listener) {
        this.phoneListener = listener;
    }

    @Override
    public CooperationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CooperationHolder(LayoutInflater.from(context).inflate(R.layout.item_cooperation, parent, false));
    }

    @Override
    public void onBindViewHolder(CooperationHolder holder, final int position) {
        YixianglvResult.YixiangItem item = items.get(position);
        // The face value goes through KeyboardUtils.getImageUrl before loading; if Glide fails,
        // login_avatar is shown instead.
        Glide.with(context).load(KeyboardUtils.getImageUrl(item.face)).error(R.mipmap.login_avatar).into(holder.faceImage);
        holder.nameText.setText(item.truename);
        holder.titleText.setText(item.title);
        // Null fields become empty text, so a label never shows null after its prefix.
        holder.numText.setText("编号：" + (item.bsnum == null ? "" : item.bsnum));
        holder.businessText.setText(join(item.zslx, item.business));
        holder.areaText.setText("面积：" + range(item.minarea, item.maxarea) + "㎡");
        // An empty or null maxprice shows 面议. Otherwise the price is followed by its unit when one
        // is present, so maxprice 500 with unit 万 gives 预算：500万.
        holder.priceText.setText("预算：" + (TextUtils.isEmpty(item.maxprice) ? "面议"
                : item.maxprice + (item.maxpriceUnit == null ? "" : item.maxpriceUnit)));
        holder.regionText.setText("区域：" + (item.yxareaname == null ? "" : item.yxareaname));
        holder.rateText.setText("佣金比例：" + (item.commissionrate == null ? "" : item.commissionrate));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsListener != null) {
                    detailsListener.onDetailsClick(v, position);
                }
            }
        });
        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneListener != null) {
                    phoneListener.onPhoneClick(v, position);
                }
            }
        });
        holder.goodHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodHouseListener != null) {
                    goodHouseListener.onGoodHouseClick(v, position);
                }
            }
        });
    }

    /**
     * Joins two optional labels with a middle dot and drops whichever is empty; TextUtils.isEmpty
     * treats null as empty. For example, (A, B) gives A · B, (null, B) gives B, (A, "") gives A,
     * and (null, null) gives an empty string.
     */
    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " · " + second;
    }

    /**
     * Formats a min–max span the same way, but with a hyphen. For example, (100, 200) gives
     * 100-200, ("", 200) gives 200 and (100, null) gives 100. The area line then reads
     * 面积：100-200㎡, or 面积：㎡ when both values are missing.
     */
    private static String range(String min, String max) {
        if (TextUtils.isEmpty(min)) {
            return max == null ? "" : max;
        }
        return TextUtils.isEmpty(max) ? min : min + "-" + max;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return items == null ? 0 : items.size();
    }

    static class CooperationHolder extends RecyclerView.ViewHolder {
        ImageView faceImage;
        TextView nameText;
        TextView titleText;
        TextView numText;
        TextView businessText;
        TextView areaText;
        TextView priceText;
        TextView regionText;
        TextView rateText;
        /**
         * Held as plain views, so any view type in the layout can serve as the phone and recommend
         * buttons.
         */
        View phoneButton;
        View goodHouseButton;

        CooperationHolder(View itemView) {
            super(itemView);
            faceImage = (ImageView) itemView.findViewById(R.id.cooperation_face);
            nameText = (TextView) itemView.findViewById(R.id.cooperation_name);
            titleText = (TextView) itemView.findViewById(R.id.cooperation_title);
            numText = (TextView) itemView.findViewById(R.id.cooperation_num);
            businessText = (TextView) itemView.findViewById(R.id.cooperation_business);
            areaText = (TextView) itemView.findViewById(R.id.cooperation_area);
            priceText = (TextView) itemView.findViewById(R.id.cooperation_price);
            regionText = (TextView) itemView.findViewById(R.id.cooperation_region);
            rateText = (TextView) itemView.findViewById(R.id.cooperation_rate);
            phoneButton = itemView.findViewById(R.id.cooperation_phone);
            goodHouseButton = itemView.findViewById(R.id.cooperation_good_house);
        }
    }
}
