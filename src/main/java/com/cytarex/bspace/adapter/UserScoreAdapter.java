/*
 * Shows each user's name, score, avatar and a bar in a chart-details list. Each bar is scaled
 * against the first user's score, which serves as the maximum. Avatars are fetched through the
 * shared Volley queue only on wifi, and the requests are tagged with ChartDetailsActivity's class
 * name. Row clicks reach the OnUserClickListener through clickView.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ChartDetailsActivity;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ChartDetailsResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.CustomBarView;

import java.util.List;

/**
 * 图表详情中用户得分条形图的适配器
 */
public class UserScoreAdapter extends RecyclerView.Adapter<UserScoreAdapter.UserViewHolder> {

    private Context context;
    private List<ChartDetailsResult.UserdetailEntity> userList;
    private int dataType;
    private boolean showBars;
    /**
     * Refreshed from the first item at every bind; kept as text and parsed when needed.
     */
    private String maxScore = "";
    /**
     * The tag is the activity's class name, so cancelling requests by that activity's tag also
     * drops avatar loads started here.
     */
    private static final String chartDetailsClassName = ChartDetailsActivity.class.getName();
    OnUserClickListener itemClickListener;// 设置监听接口

    public UserScoreAdapter(Context context, List<ChartDetailsResult.UserdetailEntity> userList,
                            int dataType, boolean showBars) {
        this.context = context;
        this.userList = userList;
        this.dataType = dataType;
        this.showBars = showBars;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_data_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, final int position) {
        // 第一项的得分作为最大值
        maxScore =  userList.get(0).getUserscore();
        holder.nameView.setText(userList.get(position).getUsername());
        holder.scoreView.setText(userList.get(position).getUserscore());
        // With showBars the bar receives the whole entry; otherwise it receives only the parsed
        // score. The width is the static ChartDetailsActivity.chartWidth, read at bind time.
        if (showBars) {
            holder.barView.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(maxScore), dataType, userList.get(position));
        } else {
            holder.barView.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(maxScore), dataType, Integer.parseInt(userList.get(position).getUserscore()));
        }

        final String faceUrl = userList.get(position).getUserface();
        holder.avatarView.setTag(faceUrl);
        // Setting the default first keeps a recycled row from showing the previous user's picture
        // while the new request is running.
        holder.avatarView.setImageResource(R.mipmap.login_avatar);
        boolean iswifi = KeyboardUtils.isWifi(context);
        // Avatars are only fetched on wifi; otherwise the image view shows the default avatar.
        if (iswifi) {
            ImageRequest imageRequest = new ImageRequest(KeyboardUtils.getImageUrl(faceUrl),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            // The tag check discards a response once the view has been rebound to
                            // another user's face URL.
                            if (faceUrl.equals(holder.avatarView.getTag())) {
                                holder.avatarView.setImageBitmap(response);
                            }
                        }
                    },
                    0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            holder.avatarView.setImageResource(R.mipmap.login_avatar);
                        }
                    }
            );
            imageRequest.setTag((Object) chartDetailsClassName);
            RequestManager.getInstance().getRequestQueue()
                    .add(imageRequest);
        }

        // Attached only when a listener is set before the bind; the position is captured at bind
        // time.
        if (itemClickListener != null) {
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        private CustomBarView barView;
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView scoreView;
        private LinearLayout clickView;

        public UserViewHolder(View itemView) {
            super(itemView);
            barView = (CustomBarView) itemView.findViewById(R.id.tab_data_bar);
            avatarView = (CircleImageView) itemView.findViewById(R.id.tab_data_img);
            nameView = (TextView) itemView.findViewById(R.id.tab_data_name);
            scoreView = (TextView) itemView.findViewById(R.id.tab_data_max);
            clickView = (LinearLayout) itemView.findViewById(R.id.tabdata_click);
        }
    }

    /**
     * 定义接口回调
     */
    public interface OnUserClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * 点击事件回调
     */
    public void setOnItemClickListener(OnUserClickListener itemClickListener) {
        // Takes effect for rows bound after this call.
        this.itemClickListener = itemClickListener;
    }
}
