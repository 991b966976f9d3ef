/*
 * Lists the house rows of the brochure form, each holding a nested list of reason rows whose add
 * button appends another entry. Reason lists are kept in reasonLists by row position and created
 * on first bind with one entry, so rebinding a position reuses its list and keeps added entries.
 * Each bind builds a new ReasonAdapter over that list and a ReasonAddClickListener holding both. A
 * click therefore grows and refreshes only its own row.
 */
package com.dordator.spaceagent.operation.function.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.TextView;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.spaceagent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼书表单-加入楼源适配器
 */
public class FloorBookHouseAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Only the most recently bound row's adapter is kept here; each row's add listener keeps its
     * own.
     */
    ReasonAdapter reasonAdapter;
    /**
     * Lists are keyed by adapter position, not by data. If rows are removed or moved, a row is
     * given the list of whatever position it now holds.
     */
    private final SparseArray<List<String>> reasonLists = new SparseArray<>();

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindView(holder, (String) data, position);
    }

    public FloorBookHouseAdapter(List<String> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public int getMItemLayoutId(int position) {
        return R.layout.sa_item_floor_book_house;
    }

    public void bindView(BaseViewHolder holder, String obj, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.floor_book_rec);
        TextView tv_add_more_reason = (TextView) holder.findView(R.id.tv_add_more_reason);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<String> list = reasonLists.get(position);
        if (list == null) {
            list = new ArrayList<>();
            // Seeds one entry so every new row shows one reason row.
            list.add("1");
            reasonLists.put(position, list);
        }
        reasonAdapter = new ReasonAdapter(list);
        recyclerView.setAdapter(reasonAdapter);
        tv_add_more_reason.setOnClickListener(new ReasonAddClickListener(this, list, reasonAdapter));
    }

    public class ReasonAdapter extends BaseRecyclerAdapter {
        public ReasonAdapter(List<String> list) {
            super(list);
        }

        @Override
        public int getMItemLayoutId(int position) {
            return R.layout.sa_item_project_reason;
        }

        @Override
        public void convert(BaseViewHolder holder, Object data, int position) {
            bindView(holder, (String) data, position);
        }

        /**
         * Binds nothing, so reason rows show only their layout and the entry strings are never
         * displayed.
         */
        public void bindView(BaseViewHolder holder, String obj, int position) {

        }
    }
}
