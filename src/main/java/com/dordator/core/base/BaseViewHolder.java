/*
 * View holder base that inflates its own item layout, offers helpers for child views and the
 * context, and leaves filling the views to bind.
 */
package com.dordator.core.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@LayoutRes int layoutRes, ViewGroup parent, boolean attachToRoot) {
        // With attachToRoot true, inflate returns parent instead of the new layout, so
        // RecyclerView callers pass false.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attachToRoot));
    }

    protected <T extends View> T findView(@IdRes int id) {
        return this.itemView.findViewById(id);
    }

    protected Context getContext() {
        return this.itemView.getContext();
    }

    public abstract void bind(M m, int position);
}
