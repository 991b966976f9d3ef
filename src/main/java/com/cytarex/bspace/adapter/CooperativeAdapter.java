/*
 * Shows the user's cooperation entries from CooperativeResult in a RecyclerView using
 * my_cooperative_item rows. Each bind fills the entry's ids, time, title, area and name, and loads
 * the avatar with Glide into a CircleImageView. It marks the review state with an icon and shows
 * the agent badge only for entrusted entries. Two optional listeners split the taps: one for the
 * call area and one for the whole row. Each of them records an analytics event through
 * MobclickAgent before passing the bound position on.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.CooperativeResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CooperativeAdapter extends RecyclerView.Adapter<CooperativeAdapter.CooperativeViewHolder> {
    private Context context;
    private ArrayList<CooperativeResult.BodyBean> items;

    /**
     * Both listeners are checked only during binding, so they must be set before the rows are
     * bound for the handlers to be attached.
     */
    CallClickListener callListener;
    AgentClickListener agentListener;

    /**
     * The list is kept by reference, and every bind and getItemCount read it directly.
     */
    public CooperativeAdapter(Context context, ArrayList<CooperativeResult.BodyBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CooperativeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_cooperative_item, parent,
                false);
        CooperativeViewHolder holder = new CooperativeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CooperativeViewHolder holder, final int position) {
        // getWtid() fills idText, the row's first line, while getAddtime() fills the time next to
        // it.
        holder.idText.setText(items.get(position).getWtid());
        holder.addTimeText.setText(items.get(position).getAddtime());
        holder.titleText.setText(items.get(position).getTitle());
        holder.areaText.setText(items.get(position).getYxareaname());

        // KeyboardUtils.getImageUri turns the face path into a Uri. Glide shows moren_little if
        // loading fails and cross-fades the image in when it succeeds.
        Uri uri = KeyboardUtils.getImageUri(items.get(position).getFace());
        Glide.with(context).load(uri).error(R.mipmap.moren_little).crossFade().into(holder.faceImage);

        holder.nameText.setText(items.get(position).getTruename());
        // Records analytics event "199" against the context before handing the view and bound
        // position to CallClickListener.
        if (callListener != null) {
            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "199");
                    callListener.onItemClick(v, position);
                }
            });
        }

        //审核状态  0：待审核，2：审核拒绝
        if ("0".equals(items.get(position).getKfcheckstatus())) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.mipmap.check_pending);
        } else if ("2".equals(items.get(position).getKfcheckstatus())) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.mipmap.refusal);
        } else {
            holder.stateIcon.setVisibility(View.GONE);
        }

        // Taps on the whole row go to AgentClickListener after analytics event "201" is recorded;
        // taps inside callLayout go to its own handler.
        if (agentListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "201");
                    agentListener.onAgentClick(v, position);
                }
            });
        }

        //0  不是邦代理委托。  1 是邦代理委托
        if ("1".equals(items.get(position).getBrokerbelong())) {
            holder.agentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.agentLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only holds references to the row's views; the adapter does all filling and click wiring in
     * onBindViewHolder.
     */
    class CooperativeViewHolder extends RecyclerView.ViewHolder{

        TextView idText,addTimeText,titleText,areaText,nameText;
        CircleImageView faceImage;
        RelativeLayout callLayout;
        ImageView stateIcon;
        RelativeLayout agentLayout;
        public CooperativeViewHolder(View view) {
            super(view);
            idText= (TextView) view.findViewById(R.id.mycooper_weituo_id);
            addTimeText= (TextView) view.findViewById(R.id.mycooper_addtime);
            titleText= (TextView) view.findViewById(R.id.mycooper_title);
            areaText= (TextView) view.findViewById(R.id.mycooper_yxareaname);
            faceImage= (CircleImageView) view.findViewById(R.id.mycooper_face);
            nameText= (TextView) view.findViewById(R.id.mycooper_name);
            callLayout= (RelativeLayout) view.findViewById(R.id.mycooper_call);
            stateIcon = (ImageView) view.findViewById(R.id.state_icon);
            agentLayout = (RelativeLayout) view.findViewById(R.id.mycooper_agent_layout);
        }
    }

    public interface AgentClickListener{
        public void onAgentClick(View view,int postion);
    }

    public void setAgentClickListener(AgentClickListener listener){
        agentListener=listener;
    }

    public interface CallClickListener{
        public void onItemClick(View view,int position);
    }
    public void setCallClickListener(CallClickListener listener){
        this.callListener=listener;
    }
}
