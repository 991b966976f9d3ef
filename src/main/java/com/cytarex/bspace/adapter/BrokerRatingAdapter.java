/*
 * Shows broker ratings: each row loads the rater's face image with Glide and fills in name, date,
 * star count, comma-separated tags and the comment text. Tags become small orange TextViews added
 * to a FlowLayout, which is cleared on each bind because holders are reused. Unless the adapter
 * was built with expanded set to true, the comment text is set to two lines.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.BrokerDetailResult;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.FlowLayout;

import java.util.List;

public class BrokerRatingAdapter extends RecyclerView.Adapter<BrokerRatingAdapter.RatingViewHolder> {
    private List<BrokerDetailResult.BodyBean.EvListBean> ratings;
    private Context context;
    /**
     * False with the two-argument constructor, so those rows get the two-line comment.
     */
    private boolean expanded;

    public BrokerRatingAdapter(List<BrokerDetailResult.BodyBean.EvListBean> ratings, Context context) {
        this.ratings = ratings;
        this.context = context;
    }

    public BrokerRatingAdapter(List<BrokerDetailResult.BodyBean.EvListBean> ratings, Context context, boolean expanded) {
        this.ratings = ratings;
        this.context = context;
        this.expanded = expanded;
    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout params from
        // its XML.
        View view = LayoutInflater.from(context).inflate(R.layout.broker_rating_item, parent, false);

        return new RatingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RatingViewHolder holder, int position) {
        //获取用户头像
        Uri uri = KeyboardUtils.getImageUri(ratings.get(position).getFace());
        // The image request runs only when canLoadImage allows; otherwise this bind does not touch
        // faceView.
        if (KeyboardUtils.canLoadImage(context)) {
            Glide.with(context).load(uri).centerCrop()
                    .error(R.mipmap.moren_little)
                    .crossFade()
                    .into(holder.faceView);
        }
        //评价者姓名
        holder.nameView.setText(ratings.get(position).getTruename());

        //评价日期
        holder.timeView.setText(ratings.get(position).getAddtime());

        // getStartnum is parsed as an int; a non-numeric value throws NumberFormatException during
        // binding.
        holder.ratingBar.setRating(Integer.parseInt(ratings.get(position).getStartnum()));

        holder.tagsLayout.removeAllViews();
        // trim is called directly on getTags, so the tags string must be non-null here. Example:
        // "a,b" yields two tags at indices 0 and 1.
        String tags = ratings.get(position).getTags().trim();
        if (!TextUtils.isEmpty(tags) && !"".equals(tags)) {
            MessageUtils.logErrorWithTag("mytest", "position  " + position + "      tag" + tags);
            // The untrimmed string is split, so surrounding spaces stay on the first and last tag.
            String[] tagList = ratings.get(position).getTags().split(",");
            for (int i = 0; i < tagList.length; i++) {
                addTagView(tagList[i], i, holder.tagsLayout);
            }
        } else {
            MessageUtils.logErrorWithTag("mytest", "position  !!!!  " + position);
        }
        holder.contentView.setText(ratings.get(position).getContent());
        if (!expanded) {
            holder.contentView.setLines(2);
        }
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    class RatingViewHolder extends RecyclerView.ViewHolder {

        CircleImageView faceView;
        TextView nameView;
        TextView timeView;
        RatingBar ratingBar;
        FlowLayout tagsLayout;
        TextView contentView;

        public RatingViewHolder(View view) {
            super(view);
            faceView = (CircleImageView) view.findViewById(R.id.broker_rating_face);
            nameView = (TextView) view.findViewById(R.id.broker_rating_name);
            timeView = (TextView) view.findViewById(R.id.broker_rating_time);
            ratingBar = (RatingBar) view.findViewById(R.id.broker_rating_rating);
            tagsLayout = (FlowLayout) view.findViewById(R.id.broker_rating_tags);
            contentView = (TextView) view.findViewById(R.id.broker_rating_content);
        }
    }

    /**
     * Builds one tag chip: 10sp centered text on the orange shape, with a 12dp top and 5dp right
     * margin, inserted at position. Since the layout is cleared first and tags are added in order,
     * position always equals the current child count.
     */
    public void addTagView(String tagName, int position, FlowLayout flowLayout) {
        TextView tagView = new TextView(context);
        tagView.setText(tagName);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(10);
        tagView.setBackgroundResource(R.drawable.shape_orange);
        tagView.setTextColor(Color.parseColor("#ffad2d"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPx(context, 12), DisplayUtils.dpToPx(context, 5), 0);

        flowLayout.addView(tagView, position, params);
    }
}
