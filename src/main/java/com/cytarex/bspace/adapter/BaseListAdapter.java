/*
 * Base for ListView adapters that hold a context and the caller's list. The count is the list
 * size, or 0 for a null list; getItem indexes the list, and each item's id is its position.
 * Subclasses supply only getView.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * listview适配器基类：持有context和数据列表，子类只写getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here: ListView asks only for positions below getCount, which is 0
        // for a null list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they move when items are inserted or removed and do not
        // identify an item.
        return position;
    }
}
