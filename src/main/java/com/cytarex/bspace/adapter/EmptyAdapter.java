/*
 * Stands in as the RecyclerView adapter when a list has nothing to show. It always has exactly one
 * row, a centered grey TextView built in code, and no layout resource. setMessage swaps the text
 * and notifies, so the single row rebinds with the new message.
 */
package com.cytarex.bspace.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表无数据时换上的适配器：只显示一行提示文字（如"暂无客源"）。
 * Written from its callers (list screens swap it in when a page answers count 0, setMessage changes the text).
 */
public class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.EmptyHolder> {
    private String message;

    public EmptyAdapter(String message) {
        this.message = message;
    }

    /**
     * Without notifyDataSetChanged the row would keep showing the old message until something else
     * rebinds it.
     */
    public void setMessage(String message) {
        this.message = message;
        notifyDataSetChanged();
    }

    @Override
    public EmptyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // The row takes the list's current height so the text sits in the middle of the empty
        // area. If the parent has not been measured yet (height 0), the row wraps its content
        // instead.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // Converts 40dp to pixels. At density 2.0 this gives 80px of padding above and below.
        int padding = (int) (40 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(0xff999999);
        textView.setTextSize(15);
        return new EmptyHolder(textView);
    }

    @Override
    public void onBindViewHolder(EmptyHolder holder, int position) {
        holder.messageView.setText(message);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the message, so the hint is shown even when the message is
        // null.
        return 1;
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        final TextView messageView;

        EmptyHolder(TextView itemView) {
            super(itemView);
            messageView = itemView;
        }
    }
}
