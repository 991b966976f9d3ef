/*
 * Binds message entries into item_news_list rows of a RecyclerView and forwards taps and long
 * presses to two separately set listeners. The list is held by reference, so the caller changes it
 * and then calls refreshData or updateItem, both of which rebind every row. Each bind replaces the
 * row's click and long-click handlers, so they report the position the row was last bound with.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.NewsListResult;

import java.util.ArrayList;

/**
 * 消息列表：标题、内容、时间，未读消息显示红点（is_read 为 "2" 表示已读）。
 * Written from its callers (NewsListActivity, TabNewsFragment): both hand in the list they fill in place and
 * take back the tapped or long-pressed row position; the fragment's listener types are the same callbacks.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsHolder> {
    private Context context;
    private ArrayList<NewsListResult.DataEntity> newsList;
    /**
     * Both listeners may be null; they are read when the gesture happens, not when the row is
     * bound.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public NewsListAdapter(Context context, ArrayList<NewsListResult.DataEntity> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /** 列表整体变化后刷新 */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /** 某一行已读或已删除后刷新；删除会移动其后的行，所以整表重绑 */
    public void updateItem(int position) {
        notifyDataSetChanged();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, final int position) {
        NewsListResult.DataEntity news = newsList.get(position);
        holder.titleText.setText(news.getTitle());
        holder.contentText.setText(news.getContent());
        holder.timeText.setText(news.getCreate_time());
        // Only is_read "2" hides the dot; null or any other value shows it. INVISIBLE keeps the
        // dot's space, so the row's layout is the same for read and unread messages.
        holder.unreadView.setVisibility("2".equals(news.getIs_read()) ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-press listener, returning false leaves the event unconsumed; with
                // one, returning true marks the long press as handled.
                if (itemLongClickListener == null) {
                    return false;
                }
                itemLongClickListener.onItemLongClick(v, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return newsList == null ? 0 : newsList.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
        View unreadView;

        NewsHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_news_title);
            contentText = (TextView) itemView.findViewById(R.id.item_news_content);
            timeText = (TextView) itemView.findViewById(R.id.item_news_time);
            unreadView = itemView.findViewById(R.id.item_news_unread);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int position);
    }

    /** The message tab's name for the row tap callback. */
    public interface NewsItemClickListener extends OnItemClickListener {
    }

    /** The message tab's name for the row long-press callback. */
    public interface NewsItemLongClickListener extends OnItemLongClickListener {
    }
}
