/*
 * Turns on auto-measure in its one constructor, so the RecyclerView measures itself from its
 * children instead of filling its parent; the orientation stays the default vertical.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直的 LinearLayoutManager，按全部条目的高度量出 RecyclerView 的高度，
 * 放在 ScrollView 里的列表因此整段显示
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
