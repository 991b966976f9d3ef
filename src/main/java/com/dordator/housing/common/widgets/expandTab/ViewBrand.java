/*
 * Brand filter panel: shows the brands from setData in a three-column vertical grid. On a tap it
 * reports the tapped brand, with this panel's tabIndex, through onMenuItemSelected. The same
 * brands list is handed to the adapter and indexed by the tap handler, so setData refills that
 * list.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.expandTab.adapter.BrandFilterAdapter;

import java.util.ArrayList;

/**
 * 品牌选择
 */
public class ViewBrand extends BaseExpandView {

    private ArrayList<ConditionKeyValue> brands = new ArrayList<>();
    private RecyclerView recyclerView;
    private BrandFilterAdapter brandAdapter;

    public ViewBrand(Context context) {
        super(context);
        initViews(context);
    }

    public ViewBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewBrand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.c_expand_tab_brand, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_brand);
        // Three columns, filled row by row from the top.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        brandAdapter = new BrandFilterAdapter(brands);
        recyclerView.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // With no listener set, taps are ignored. position indexes brands, the list the
                // adapter was built on.
                if (listener != null) {
                    listener.onMenuItemSelected(tabIndex, position, brands.get(position));
                }
            }
        });
    }

    /**
     * Replaces the brand list in place and notifies the adapter.
     */
    public void setData(int tabIndex, ArrayList<ConditionKeyValue> items) {
        // Stored so that later taps report the tab this panel belongs to.
        this.tabIndex = tabIndex;
        brands.clear();
        brands.addAll(items);
        brandAdapter.notifyDataSetChanged();
    }
}
