/*
 * Lists users from a ByAttentionResult body as rows that show a name, an avatar, a duty label, a
 * phone button and a follow button. Avatars load through the shared Volley ImageLoader from
 * RequestManager into a CircleImageView, with login_avatar shown while loading and on failure.
 * Three optional listeners report taps on the follow button, the phone button and the whole row,
 * each with the position captured at bind time. The adapter only displays the follow status;
 * changing it is left to whoever handles the follow tap.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ByAttentionResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.CircleImageView;

import java.util.List;

public class ByAttentionAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference. getItemCount reads its size without a null check, so the list must be
     * non-null.
     */
    private List<ByAttentionResult.BodyEntity> items;
    private Context context;

    /**
     * Each listener is null until its setter is called; bindHolder attaches a click handler only
     * for listeners that are set.
     */
    OnPhoneClickListener phoneClickListener;
    OnFollowClickListener followClickListener;
    OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ByAttentionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Unlike the other adapters here, this constructor takes the list first and the context
     * second.
     */
    public ByAttentionAdapter(List<ByAttentionResult.BodyEntity> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public ByAttentionViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ByAttentionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_byattention_rec, parent, false));
    }

    public void bindHolder(final ByAttentionViewHolder holder, final int position) {

        holder.nameView.setText(items.get(position).getTruename());

        // The ImageLoader comes from the RequestManager singleton, so every row shares the same
        // loader.
        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();// Volley加载网络图片
        holder.avatarView.setDefaultImageResId(R.mipmap.login_avatar);// 设置加载过程中的图片
        holder.avatarView.setErrorImageResId(R.mipmap.login_avatar);// 设置加载失败的图片
        // The face value is turned into a full URL by KeyboardUtils.getImageUrl before it is
        // handed to the image view.
        String url = KeyboardUtils.getImageUrl(items.get(position).getFace());
        holder.avatarView.setImageUrl(url, imageLoader);// 设置图片路径

        // dutyid 1 and 2 each select a fixed label; any other value leaves dutyView's text as it
        // already was.
        if (items.get(position).getDutyid() == 1) {
            holder.dutyView.setText("官方经纪人");
        } else if (items.get(position).getDutyid() == 2) {
            holder.dutyView.setText("空间顾问");
        }

        // Status is parsed with NumberParser. 1 shows the followed text in black_light with the
        // follow_other icon; 2 shows the follow prompt in btn_red with the follow icon. Any other
        // value changes nothing.
        if (NumberParser.parseInt(items.get(position).getStatus()) == 1) {
            holder.followView.setText("已关注");
            holder.followView.setTextColor(ContextCompat.getColor(context,R.color.black_light));

            // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
            // minimum width and height before it is placed above the text.
            Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.follow_other);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.followView.setCompoundDrawables(null, drawable, null, null);
        } else if (NumberParser.parseInt(items.get(position).getStatus()) == 2) {
            holder.followView.setText("关注");
            holder.followView.setTextColor(ContextCompat.getColor(context,R.color.btn_red));

            Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.follow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.followView.setCompoundDrawables(null, drawable, null, null);

        }

        // Each of the three handlers captures this bind's position and is attached only when its
        // listener is set.
        if (followClickListener != null) {
            holder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followClickListener.onFollowClick(v, position);
                }
            });
        }

        if (phoneClickListener != null) {
            holder.phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneClickListener.onPhoneClick(v, position);
                }
            });
        }

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the five child views, found once when the row is inflated.
     */
    class ByAttentionViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView dutyView;
        private TextView phoneView;
        private TextView followView;
        private CircleImageView avatarView;

        public ByAttentionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.byattention_name);
            dutyView = (TextView) itemView.findViewById(R.id.byattention_gf);
            phoneView = (TextView) itemView.findViewById(R.id.byattention_phone);
            followView = (TextView) itemView.findViewById(R.id.byattention_on_off);
            avatarView = (CircleImageView) itemView.findViewById(R.id.byattention_img_header);
        }
    }

    /**
     * Reports the tapped phone view and the row's position; placing the call is left to the
     * implementer.
     */
    public interface OnPhoneClickListener {
        void onPhoneClick(View v, int position);
    }

    public void setPhoneClickListener(OnPhoneClickListener phoneClickListener) {
        this.phoneClickListener = phoneClickListener;
    }

    /**
     * Reports the tapped follow view and the row's position.
     */
    public interface OnFollowClickListener {
        void onFollowClick(View v, int position);
    }

    public void setFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    /**
     * Reports a tap anywhere on the row with its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
