/*
 * Fills a single-layout RecyclerView of followed users from AttentionResult.BodyEntity entries.
 * onCreateViewHolder delegates to createHolder, which inflates item_attention_rec.
 * onBindViewHolder casts to AttentionViewHolder and delegates to bindHolder, which sets name,
 * avatar, badge, areas, counts and the follow icon for one entry. Follow-icon clicks and whole-row
 * clicks go to optional listeners that are read at bind time, so they must be set before binding
 * to reach rows already shown.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AttentionResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.CircleImageView;

import java.util.List;

/**
 * 关注页面适配器
 */
public class AttentionAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<AttentionResult.BodyEntity> data;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory here, and it always
        // returns AttentionViewHolder.
        bindHolder((AttentionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 关注页面适配器构造方法
     */
    public AttentionAdapter(List<AttentionResult.BodyEntity> data, Context context) {
        // Keeps the caller's list by reference; note the argument order is data first, then
        // context.
        this.context = context;
        this.data = data;
    }

    /**
     * 创建viewHolder
     */
    public AttentionViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses item_attention_rec.
        AttentionViewHolder holder = new AttentionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_rec, parent, false));
        return holder;
    }

    /**
     * viewHolder中填充数据
     */
    public void bindHolder(final AttentionViewHolder holder, final int position) {

        //姓名
        holder.nameText.setText(data.get(position).getTruename());
        //头像
        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
        // login_avatar serves as both default and error image, and the URL from
        // KeyboardUtils.getImageUrl(getFace()) is loaded through the shared ImageLoader from
        // RequestManager.
        holder.headerImage.setDefaultImageResId(R.mipmap.login_avatar);
        holder.headerImage.setErrorImageResId(R.mipmap.login_avatar);
        String url = KeyboardUtils.getImageUrl(data.get(position).getFace());
        holder.headerImage.setImageUrl(url, imageLoader);

        //isofficial 1官方经纪人 0普通用户
        if (NumberParser.parseInt(data.get(position).getIsofficial()) == 1) {
            holder.gfText.setText("官方经纪人");
            holder.gfText.setBackgroundResource(R.drawable.radiobtn_red);
        } else if (NumberParser.parseInt(data.get(position).getIsofficial()) == 0) {
            holder.gfText.setText("星桥用户");
            holder.gfText.setBackgroundResource(R.drawable.radiobtn_yellow);
        }
        //areas 熟悉的商圈
        if (TextUtils.isEmpty(data.get(position).getAreas())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText("熟悉的商圈：" + data.get(position).getAreas());
        }
        //空间数
        holder.spaceCountText.setText(data.get(position).getKjsCount());
        //evealCount 评价数
        if (TextUtils.isEmpty(data.get(position).getEvealCount())) {
            // An empty or null evaluation count hides the whole evaluate layout instead of showing
            // a blank number.
            holder.evaluateLayout.setVisibility(View.GONE);
        } else {
            holder.evaluateLayout.setVisibility(View.VISIBLE);
            holder.evaluateText.setText(data.get(position).getEvealCount());
        }
        //status 关注状态
        if (NumberParser.parseInt(data.get(position).getStatus()) == 1) {
            // Status 1 shows delete_icon and status 2 shows follow_60; other values leave the icon
            // unchanged.
            holder.onOffImage.setImageResource(R.mipmap.delete_icon);
        } else if (NumberParser.parseInt(data.get(position).getStatus()) == 2) {
            holder.onOffImage.setImageResource(R.mipmap.follow_60);
        }
        // The listener field is read now, so rows bound before setOnFollowClickListener get no
        // follow handler until they are rebound.
        if (onFollowClickListener != null) {
            holder.onOffImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFollowClickListener.onFollowClick(v, position);
                }
            });
        }

        if (onItemClickListener != null) {
            // itemView is the inflated row root, so taps on the row report onItemClick with the
            // bound position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * 获取数据源数量
     */
    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return data.size();
    }

    class AttentionViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout evaluateLayout;
        private TextView nameText;
        private TextView gfText;
        private TextView contentText;
        private TextView spaceCountText;
        private TextView evaluateText;
        private ImageView onOffImage;
        private CircleImageView headerImage;

        /**
         * Looks up all eight views once from item_attention_rec ids, so bindHolder only sets
         * values.
         */
        public AttentionViewHolder(View itemView) {
            super(itemView);
            evaluateLayout = (LinearLayout) itemView.findViewById(R.id.attention_evaluate_layout);
            nameText = (TextView) itemView.findViewById(R.id.attention_name);
            gfText = (TextView) itemView.findViewById(R.id.attention_gf);
            contentText = (TextView) itemView.findViewById(R.id.attention_content);
            spaceCountText = (TextView) itemView.findViewById(R.id.attention_spacecount);
            evaluateText = (TextView) itemView.findViewById(R.id.attention_evaluate);
            onOffImage = (ImageView) itemView.findViewById(R.id.attention_on_off);
            headerImage = (CircleImageView) itemView.findViewById(R.id.attention_img_header);
        }
    }

    //item点击事件
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * postion is the adapter position captured when the row was bound.
         */
        void onItemClick(View view, int postion);
    }

    //关注，取关事件
    OnFollowClickListener onFollowClickListener;

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }


    public interface OnFollowClickListener {
        /**
         * view is the follow icon that was tapped, and postion is the bound adapter position.
         */
        void onFollowClick(View view, int postion);
    }
}
