/*
 * Binds a list of agents into rows and reports two kinds of tap back to the screen. Each bind
 * loads the avatar with a fallback image, picks the identity label from isofficial, hides an empty
 * area line, and styles the follow button from isConcern. The two listener slots are set after
 * construction and may stay null, in which case taps do nothing. Both callbacks receive the row's
 * bind-time position as a decimal String. The adapter keeps the caller's list itself, so any
 * change the caller makes shows only after a notify call.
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
import com.cytarex.bspace.http.result.AddConcernResult;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * 添加关注：可关注的经纪人列表（头像、姓名、身份、熟悉的商圈、关注按钮）。
 * Written from AddConcernActivity: both callbacks hand the position as a string, which the
 * screen parses to index its own list; a followed row shows "已关注" and no longer calls back.
 */
public class AgentConcernAdapter extends RecyclerView.Adapter<AgentConcernAdapter.ConcernHolder> {

    /**
     * Fires only from the button of a row that is not followed yet.
     */
    public interface AgentConcernClickListener {
        void onConcernClick(View v, String pos);
    }

    /**
     * Fires for a tap anywhere on the row, whether the agent is followed or not.
     */
    public interface AgentItemClickListener {
        void onItemClick(View v, String pos);
    }

    private Context context;
    /**
     * The caller's own list is held, not a copy, so flipping isConcern on an item and notifying is
     * enough to restyle its row.
     */
    private ArrayList<AddConcernResult.BodyBean> items;
    private AgentItemClickListener itemClickListener;
    private AgentConcernClickListener concernClickListener;

    public AgentConcernAdapter(Context context, ArrayList<AddConcernResult.BodyBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(AgentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnConcernClickListener(AgentConcernClickListener listener) {
        this.concernClickListener = listener;
    }

    @Override
    public ConcernHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConcernHolder(LayoutInflater.from(context).inflate(R.layout.item_agent_concern, parent, false));
    }

    @Override
    public void onBindViewHolder(ConcernHolder holder, final int position) {
        AddConcernResult.BodyBean item = items.get(position);
        holder.nameText.setText(item.getTruename());
        // The face path is turned into a URL by KeyboardUtils.getImageUrl, and login_avatar is
        // shown if the load fails.
        Glide.with(context).load(KeyboardUtils.getImageUrl(item.getFace())).error(R.mipmap.login_avatar).into(holder.faceImage);
        //isofficial 1官方经纪人 0普通用户
        holder.officialText.setText("1".equals(item.getIsofficial()) ? "官方经纪人" : "星桥用户");
        // Null or empty areas hide the line with GONE so the row closes up; the else branch must
        // set VISIBLE again because holders are recycled.
        if (TextUtils.isEmpty(item.getAreas())) {
            holder.areaText.setVisibility(View.GONE);
        } else {
            holder.areaText.setVisibility(View.VISIBLE);
            holder.areaText.setText("熟悉的商圈：" + item.getAreas());
        }
        // Both branches set the text, enabled state, background, colour and listener, because a
        // recycled holder still carries the previous row's button state.
        if (item.isConcern()) {
            holder.concernText.setText("已关注");
            holder.concernText.setEnabled(false);
            holder.concernText.setBackgroundResource(R.color.bspace_divider);
            holder.concernText.setTextColor(context.getResources().getColor(R.color.bspace_text_second));
            // Clearing the listener together with disabling the button means a followed row never
            // sends a follow callback.
            holder.concernText.setOnClickListener(null);
        } else {
            holder.concernText.setText("+关注");
            holder.concernText.setEnabled(true);
            holder.concernText.setBackgroundResource(R.color.bspace_button);
            holder.concernText.setTextColor(context.getResources().getColor(R.color.bspace_title_text));
            holder.concernText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (concernClickListener != null) {
                        // position is captured when the row is bound, so position 4 is sent as "4"
                        // and the screen parses it back.
                        concernClickListener.onConcernClick(v, "" + position);
                    }
                }
            });
        }
        // The row listener is replaced on every bind, so a recycled holder reports its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, "" + position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the five child views once per inflated row so that binding does not search the view
     * tree again.
     */
    static class ConcernHolder extends RecyclerView.ViewHolder {
        ImageView faceImage;
        TextView nameText;
        TextView officialText;
        TextView areaText;
        TextView concernText;

        ConcernHolder(View itemView) {
            super(itemView);
            faceImage = (ImageView) itemView.findViewById(R.id.agent_concern_face);
            nameText = (TextView) itemView.findViewById(R.id.agent_concern_name);
            officialText = (TextView) itemView.findViewById(R.id.agent_concern_official);
            areaText = (TextView) itemView.findViewById(R.id.agent_concern_area);
            concernText = (TextView) itemView.findViewById(R.id.agent_concern_btn);
        }
    }
}
