/*
 * RecyclerView adapter base that keeps a mutable list of models and hands each one to its typed
 * holder's bind method. When a list is passed in, the adapter holds and edits that same list. The
 * add, replace and clear methods change it in place and never call notify, so callers must send
 * the matching notify themselves.
 */
package com.dordator.core.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordator.core.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<M, H extends BaseViewHolder<M>> extends RecyclerView.Adapter {

    protected List<M> items;
    protected ItemClickListener<H> itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: the subclass's onCreateViewHolder must return an H, or a
        // ClassCastException surfaces here.
        bindItem((H) holder, position);
    }

    public void setItemClickListener(ItemClickListener<H> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseListAdapter(@Nullable List<M> items, @Nullable ItemClickListener<H> itemClickListener) {
        this.items = items;
        // A null list becomes an empty ArrayList, so getItemCount and the mutators never see null.
        if (this.items == null ) {
            this.items = new ArrayList<M>();
        }
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(final  H holder, final int position) {
        holder.bind(items.get(position), position);
        // The click handler is attached only if a listener is set at bind time; a listener set
        // later applies from the next bind.
        if (itemClickListener != null)
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, because items may have
                // moved; NO_POSITION during a pending removal or change means the click is
                // ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) return;
                itemClickListener.onItemClick(holder, currentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<M> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void replaceItems(List<M> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void addItems(List<M> items) {
        this.items.addAll(items);
    }

    public void updateItem(H holder, M item) {
        items.set(holder.getLayoutPosition(), item);
    }

    public M getItem(H holder) {
        return this.items.get(holder.getLayoutPosition());
    }
    public M getItem(int position) {
        return this.items.get(position);
    }

    public void addItem(M item) {
        this.items.add(item);
    }

    public void appendItems(List<M> items) {
        this.items.addAll(items);
    }

    public void addFirst(M item) {
        this.items.add(0, item);
    }

    public void prependItems(List<M> items) {
        this.items.addAll(0, items);
    }
}
