/*
 * Base for ListView adapters that holds the item list, context and a LayoutInflater, leaving
 * getView to subclasses.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * listview适配器基类
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;
    public LayoutInflater inflater;

    public ListBaseAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero rows.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }
}
