/*
 * Binds follow-up records to rows that show the record id, a status badge, and customer and
 * project avatars with names and numbers. Avatars load through the shared Volley ImageLoader,
 * taken once from RequestManager in the constructor. The adapter itself is the click listener for
 * every row. Binding stores the position as a string tag on the row, and onClick parses that tag
 * back and forwards it to the FollowUpClickListener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FollowUpListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;

import java.util.List;

/**
 * @desc 跟进列表
 */

public class FollowUpListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<FollowUpListResult.BodyBean> items;
    private com.android.volley.toolbox.ImageLoader imageLoader;
    private FollowUpClickListener itemClickListener = null;

    /**
     * Position of the last tapped row, updated only while a listener is set.
     */
    private int clickedPosition;

    public FollowUpListAdapter(Context context, List<FollowUpListResult.BodyBean> items) {
        this.context = context;
        this.items = items;
        imageLoader = RequestManager.getInstance().getImageLoader();
    }

    public void setItemClickListener(FollowUpClickListener listener) {
        itemClickListener = listener;
    }

    public FollowUpViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.followup_list_item, parent, false);
        return new FollowUpViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        if (null != itemClickListener) {
            // The tag is the string written in bindViewHolder, e.g. row 7 carries "7" and reports
            // 7. With no listener the tap is ignored and clickedPosition stays as it was.
            clickedPosition = Integer.parseInt((String) view.getTag());
            itemClickListener.onItemClick(view, clickedPosition);
        }
    }

    public void bindViewHolder(final FollowUpViewHolder holder, int position) {
        // ViewHolder与position关联
        holder.itemView.setTag("" + position);
        // 为itemView添加点击监听
        holder.itemView.setOnClickListener(this);
        
        FollowUpListResult.BodyBean item = items.get(position);
        holder.idView.setText(item.dk_id);

        
        // Status "0" gets the orange state0 badge and "1" the state1 badge. Any other value,
        // including null, gets the grey state2 badge. The badge text comes from status_str
        // regardless of status.
        if ("0".equals(item.status)) {
            holder.statusView.setBackgroundResource(R.drawable.shape_circle_shape_state0);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.orange_4));
        } else if ("1".equals(item.status)) {
            holder.statusView.setBackgroundResource(R.drawable.shape_circle_shape_state1);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.btn_color));
        } else {
            holder.statusView.setBackgroundResource(R.drawable.shape_circle_shape_state2);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.grey6));
        }
        holder.statusView.setText(item.status_str);
        String cUrl = KeyboardUtils.getImageUrl(item.c_img);
        // Customer avatars use default1 and project avatars use default2 as both default and error
        // images, set before the URL is handed to the loader.
        holder.customerAvatarView.setDefaultImageResId(R.mipmap.default1);
        holder.customerAvatarView.setErrorImageResId(R.mipmap.default1);
        holder.customerAvatarView.setImageUrl(cUrl, imageLoader);
        holder.customerNameView.setText(item.c_name);
        holder.customerNumView.setText("编号：" + item.c_id);

        String pUrl = KeyboardUtils.getImageUrl(item.p_img);
        holder.projectAvatarView.setDefaultImageResId(R.mipmap.default2);
        holder.projectAvatarView.setErrorImageResId(R.mipmap.default2);
        holder.projectAvatarView.setImageUrl(pUrl, imageLoader);
        holder.projectNameView.setText(item.title);
        holder.projectNumView.setText("编号：" + item.project_id);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FollowUpViewHolder extends RecyclerView.ViewHolder {
        TextView idView;
        TextView statusView;
        CircleImageView customerAvatarView;
        TextView customerNameView;
        TextView customerNumView;
        CircleImageView projectAvatarView;
        TextView projectNameView;
        TextView projectNumView;

        public FollowUpViewHolder(View view) {
            super(view);
            idView = (TextView) view.findViewById(R.id.item_follow_wtid);
            statusView = (TextView) view.findViewById(R.id.item_follow_status);
            customerAvatarView = (CircleImageView) view.findViewById(R.id.item_agreement_customer);
            customerNameView = (TextView) view.findViewById(R.id.item_agreement_customer_name);
            customerNumView = (TextView) view.findViewById(R.id.item_agreement_customer_num);
            projectAvatarView = (CircleImageView) view.findViewById(R.id.item_agreement_project);
            projectNameView = (TextView) view.findViewById(R.id.item_agreement_project_name);
            projectNumView = (TextView) view.findViewById(R.id.item_agreement_project_num);
        }
    }

	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((FollowUpViewHolder)holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public interface FollowUpClickListener {
        void onItemClick(View view, int position);
    }
}
