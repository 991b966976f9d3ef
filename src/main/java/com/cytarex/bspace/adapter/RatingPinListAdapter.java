/*
 * Lists ratings in rows inflated from rating_list_pin_item, with an optional header view shown
 * first. setHeaderView switches the adapter into header mode: position 0 becomes TYPE_HEADER and
 * the row count grows by one. createRatingViewHolder wraps the header view for that position only,
 * and getDataPosition subtracts one from every other row's layout position to reach the ratings
 * list. Binding fills the name, date, text and star bars and queues an avatar request on the
 * shared Volley queue. The avatar tag stops a late image from landing on a row that has been
 * reused.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.RatingListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RatingPinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Attached to each avatar request so the Volley queue can find this adapter's requests by tag,
     * for example to cancel them as a group.
     */
    public static final String TAG = RatingPinListAdapter.class.getName();
    public static final int TYPE_NORMAL = 1;
    /**
     * Produced only for position 0, and only once a header view exists.
     */
    public static final int TYPE_HEADER = 0;

    private Context context;
    /**
     * Stored by reference, so the caller's list and this adapter share the same entries.
     */
    private List<RatingListResult.RatingListItem> ratings;
    private View headerView;
    private boolean showHeader = false;

    public RatingPinListAdapter(ArrayList<RatingListResult.RatingListItem> ratings, Context context, boolean showHeader) {
        this.context = context;
        this.ratings = ratings;
        this.showHeader = showHeader;
    }

    public RatingPinListAdapter(ArrayList<RatingListResult.RatingListItem> ratings, Context context) {
        this.context = context;
        this.ratings = ratings;
    }

    public void setHeaderView(View headerView){
        this.headerView = headerView;
        // A header adds one row at the top, so position 0 is reported as inserted and each rating
        // moves down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView(){
        return headerView;
    }

    class RatingPinViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView userName;
        public TextView dateText;
        public TextView content;
        public RatingBar environmentRating;
        public RatingBar perimeterRating;
        public RatingBar propertyRating;

        public RatingPinViewHolder(View v) {
            super(v);
            userName = (TextView) v.findViewById(R.id.user_name_rating);
            dateText = (TextView) v.findViewById(R.id.data_rating);
            content = (TextView) v.findViewById(R.id.rating_content);
            environmentRating = (RatingBar) v.findViewById(R.id.environment_ratingBar);
            perimeterRating = (RatingBar) v.findViewById(R.id.primeter_ratingBar);
            propertyRating = (RatingBar) v.findViewById(R.id.property_ratingBar);
            avatar = (CircleImageView) v.findViewById(R.id.rating_circle_img);
        }
    }

    public RatingPinViewHolder createRatingViewHolder(ViewGroup parent,int viewType) {
        // The header view is wrapped as is. Its lookups find whichever of those ids the header
        // contains, and bindRating leaves them alone for TYPE_HEADER.
        if ((headerView != null) && viewType == TYPE_HEADER) {
            return new RatingPinViewHolder(headerView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_list_pin_item, parent,false);
        return new RatingPinViewHolder(v);
    }

    public void bindRating(final RatingPinViewHolder holder, int pos) {
        // Converts the row to a ratings index: with a header, layout position 5 gives index 4;
        // without one, the two match.
        final int projectPos = getDataPosition(holder);
        int type = getItemViewType(pos);
        if(type != TYPE_HEADER) {
            // Keeps the ratings index as a string on the row view.
            holder.itemView.setTag(""+projectPos);

            final String face = ratings.get(projectPos).getFace();
            // Records the expected image before loading. The placeholder replaces whatever a
            // reused row last showed until the response arrives.
            holder.avatar.setTag(face);
            holder.avatar.setImageResource(R.mipmap.login_avatar);
            if (KeyboardUtils.canLoadImage(context)) {
                // Zero width and height mean Volley keeps the decoded size, and RGB_565 stores two
                // bytes per pixel.
                final ImageRequest imageRequest = new ImageRequest(KeyboardUtils.getImageUrl(ratings.get(projectPos).getFace()), new Response.Listener<Bitmap>() {

                    @Override
                    public void onResponse(Bitmap response) {
                        // Applies the bitmap only if the holder still waits for this face.
                        if (face.equals(holder.avatar.getTag())) {
                            holder.avatar.setImageBitmap(response);
                        }
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (face != null && face.equals(holder.avatar.getTag())) {
                            holder.avatar.setImageResource(R.mipmap.login_avatar);
                        }
                    }
                });
                imageRequest.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(imageRequest);
            }
            holder.userName.setText(ratings.get(projectPos).getMobile());
            Date d;
                // ctime holds seconds, so 1500000000 becomes 1500000000000 ms. A null value falls
                // back to the current time, and non-numeric text throws from Long.parseLong.
                if(ratings.get(projectPos).getCtime()==null){
                    d = new Date();
                }else {
                    long temp = Long.parseLong(ratings.get(projectPos).getCtime())*1000L;
                    d = new Date(temp);
                }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            holder.dateText.setText(format.format(d));
            holder.content.setText(ratings.get(projectPos).getContent());
            // The three scores must parse as integers, or Integer.parseInt throws. Each parsed
            // value sets the filled star count.
            holder.environmentRating.setRating(Integer.parseInt(ratings.get(projectPos).getBghj()));
            holder.perimeterRating.setRating(Integer.parseInt(ratings.get(projectPos).getZbpt()));
            holder.propertyRating.setRating(Integer.parseInt(ratings.get(projectPos).getWyfw()));


        }
    }

    @Override
    public int getItemCount() {
        return headerView == null ? ratings.size() : ratings.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createRatingViewHolder(parent,type);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRating((RatingPinViewHolder)holder, position);
    }


    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int pos = holder.getLayoutPosition();
        // With a header, position 0 maps to -1, which bindRating never reads because that row is
        // TYPE_HEADER.
        return headerView == null ? pos : pos-1;
    }
    @Override
    public int getItemViewType(int position) {
        if(headerView == null) {
            return TYPE_NORMAL;
        }
        if(position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


}
