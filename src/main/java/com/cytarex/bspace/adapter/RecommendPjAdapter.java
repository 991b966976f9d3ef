/*
 * Shows recommended projects as image cards with a bold title. Tapping a card opens the matching
 * house detail screen. bindItem loads the picture with Glide, sets the title, and installs a
 * debounced click listener on each bind. That listener records an analytics event and calls
 * AppUtils2.openHouseDetail with the item's id, type id and pytype.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendPjAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PyInfoXzlResult.RecommendpjBean> recommends;

    public RecommendPjAdapter(Context context, List<PyInfoXzlResult.RecommendpjBean> recommends) {
        this.context = context;
        this.recommends = recommends;
    }

    public RecommendPjViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_ip_project_item, null);
        RecommendPjViewHolder holder = new RecommendPjViewHolder(view);
        return holder;
    }

    /**
     * position is final because the click listener created below captures it. A new listener is
     * installed on each bind, so a recycled row opens the item it currently shows.
     */
    public void bindItem(RecommendPjViewHolder holder, final int position) {
        // Loads the picture via KeyboardUtils.getImageUrl with Glide, caching at every disk level
        // and cross-fading in over the previous image.
        Glide.with(context).load(KeyboardUtils.getImageUrl(recommends.get(position).getTjwylitpic())).diskCacheStrategy(DiskCacheStrategy.ALL ).crossFade().into(holder.background);
        holder.nameText.setText(recommends.get(position).getTjwytitle());
        TextPaint tp = holder.nameText.getPaint();
        // setFakeBoldText changes the view's own paint, so the title is drawn bold from this bind
        // onward.
        tp.setFakeBoldText(true);
        holder.itemView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fixed analytics event id is logged to MobclickAgent before navigation.
                MobclickAgent.onEvent(context, "092");
                // Opens the detail screen using this item's tjwyid, typeid and pytype.
                AppUtils2.openHouseDetail(context, recommends.get(position).getTjwyid(),recommends.get(position).getTypeid(),recommends.get(position).getPytype());
            }
        }));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendPjViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; there is no null check.
        return recommends.size();
    }

    class RecommendPjViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView nameText;

        public RecommendPjViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.recommendpj_background);
            nameText = (TextView) itemView.findViewById(R.id.recommendpj_name);
        }
    }
}
