/*
 * Lists backup contacts (备用联系人) as editable rows in a RecyclerView. Each row has a numbered title,
 * a name field, a phone field and a delete icon. onBindViewHolder copies each LinkmanResult's name
 * and phone into the fields and hides the delete icon on the first row only. Taps on the delete
 * icon go to the LinkmanClickListener with the row's position.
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

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.LinkmanResult;
import com.cytarex.bspace.util.EditTextEmotionFilter;

import java.util.List;

/**
 * 备用联系人适配器
 */
public class LinkmanAdapter extends RecyclerView.Adapter<LinkmanAdapter.LinkmanViewHolder> {
    private Context context;
    private List<LinkmanResult> linkmen;
    LinkmanClickListener listener;

    //定义一个监听接口
    public interface LinkmanClickListener {
        void onItemClick(View v, int p);
    }

    //给适配器设置监听
    public void setListener(LinkmanClickListener one) {
        listener = one;
    }

    /**
     * The list comes before the context here, the reverse of the other adapters.
     */
    public LinkmanAdapter(List<LinkmanResult> linkmen, Context context) {
        this.context = context;
        this.linkmen = linkmen;

    }

    @Override
    public LinkmanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinkmanViewHolder holder = new LinkmanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_linkman_rec, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(LinkmanViewHolder holder, final int position) {
        // Row 0 never shows the delete icon; every later row shows it.
        if (position == 0) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // Titles count from 1, so position 0 reads 备用联系人1.
        holder.titleView.setText("备用联系人" + (position + 1));
        // TextUtils.isEmpty is true for both null and "", so either case clears the field and a
        // reused row does not show an earlier contact.
        if (!TextUtils.isEmpty(linkmen.get(position).getName())) {
            holder.nameView.setText(linkmen.get(position).getName());
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(linkmen.get(position).getPhone())) {
            holder.phoneView.setText(linkmen.get(position).getPhone());
        } else {
            holder.phoneView.setText("");
        }
        // The delete handler exists only if the listener was set before binding. It passes the
        // position captured at bind time.
        if (listener != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return linkmen.size();
    }

    class LinkmanViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        EditTextEmotionFilter nameView;
        EditTextEmotionFilter phoneView;
        ImageView deleteView;

        public LinkmanViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.linkman_title);
            nameView = (EditTextEmotionFilter) itemView.findViewById(R.id.linkman_name);
            phoneView = (EditTextEmotionFilter) itemView.findViewById(R.id.linkman_phone);
            deleteView = (ImageView) itemView.findViewById(R.id.linkman_del);
        }
    }

}
