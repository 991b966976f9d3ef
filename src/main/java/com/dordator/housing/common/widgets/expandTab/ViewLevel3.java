/*
 * Shows a three-column cascading picker over a nested map. The outer keys fill the left list, the
 * inner keys of the chosen left entry fill the middle list, and that middle entry's list fills the
 * right one. setData stores the map, and rebuildAll selects the first entry at each level. A click
 * in the left or middle column reloads the columns to its right and resets them to position 0.
 * Only a click in the right column reports a result, passing the left id parsed to an int, the
 * remembered middle entry and the clicked right entry to the listener.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.expandTab.adapter.CommonMenuAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 三级联动-板块搜索
 */
public class ViewLevel3 extends BaseExpandView {
    RecyclerView leftRecycler;
    RecyclerView middleRecycler;
    RecyclerView rightRecycler;
    CommonMenuAdapter leftAdapter;
    CommonMenuAdapter middleAdapter;
    CommonMenuAdapter rightAdapter;

    /**
     * 源数据
     */
    private LinkedHashMap<ExpandTabLevelInfo, LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>>> data = new LinkedHashMap<>();
    /**
     * 当前左级项下组装好的二、三级项数据
     */
    LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> middleMap = new LinkedHashMap<>();

    /**
     * The loaders clear and refill these three list objects instead of replacing them, because the
     * adapters were constructed over these same instances.
     */
    private ArrayList<ExpandTabLevelInfo> leftItems = new ArrayList();
    private ArrayList<ExpandTabLevelInfo> middleItems = new ArrayList();
    private ArrayList<ExpandTabLevelInfo> rightItems = new ArrayList();

    /**
     * 左级选中项的区域编号
     */
    private int selectedLeftCode;
    /**
     * 记录中级选中的信息
     */
    ExpandTabLevelInfo selectedMiddleInfo;

    public ViewLevel3(Context context) {
        super(context);
        initViews(context);
    }

    public ViewLevel3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.c_expand_tab_3list_regionfilter, this, true);
        leftRecycler = (RecyclerView) findViewById(R.id.rv_Left);
        middleRecycler = (RecyclerView) findViewById(R.id.rv_Middle);
        rightRecycler = (RecyclerView) findViewById(R.id.rv_Right);

        leftRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new CommonMenuAdapter(leftItems, R.color.k_gray_tab_release, R.color.k_white, false);
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                leftAdapter.setSelectedPosition(position);
                ExpandTabLevelInfo left_item = leftItems.get(position);

                // loadMiddleItems must run before loadRightItems: it points middleMap at the
                // clicked entry's submap, which loadRightItems reads. It also resets
                // selectedMiddleInfo to the first middle entry.
                loadMiddleItems(left_item);
                selectedLeftCode = NumberUtils.parseIntSafe(left_item.getId());

                if (middleItems.size() > 0) {
                    ExpandTabLevelInfo middle_item = middleItems.get(0);
                    loadRightItems(middle_item);
                }

                // Both columns to the right highlight row 0, matching the first entries loaded
                // above.
                middleAdapter.setSelectedPosition(0);
                rightAdapter.setSelectedPosition(0);

            }
        });

        middleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        middleAdapter = new CommonMenuAdapter(middleItems, R.color.k_house_detail_gray_line, R.color.k_gray_tab_release, true);
        middleRecycler.setAdapter(middleAdapter);
        middleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                middleAdapter.setSelectedPosition(position);
                ExpandTabLevelInfo middle_item = middleItems.get(position);

                // middleMap still belongs to the selected left entry, so this lookup finds the
                // clicked middle entry's list.
                loadRightItems(middle_item);
                rightAdapter.setSelectedPosition(0);
                // This is remembered so that a later right-column click can report the middle
                // entry along with it.
                selectedMiddleInfo = middle_item;
            }
        });

        rightRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        rightAdapter = new CommonMenuAdapter(rightItems, R.color.k_house_detail_gray_line, R.color.k_house_detail_gray_line, true);
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                rightAdapter.setSelectedPosition(position);
                ExpandTabLevelInfo right_item = rightItems.get(position);

                // Clicks are dropped until a listener is assigned. For example, with data {A: {X:
                // [s1, s2]}}, picking s2 under X reports A's parsed id, X and s2.
                if (listener != null) {
                    listener.onLevel3Selected(tabIndex,selectedLeftCode, selectedMiddleInfo, right_item);
                }
            }
        });
    }

    /**
     * 设置数据，构造折叠控件
     *
     * @param index 父Tab索引编号
     * @param data  以区县为父级数据而构建
     */
    public void setData(int index, LinkedHashMap<ExpandTabLevelInfo, LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>>> data) {

        // Null or empty data returns early, so the previous map, tabIndex and columns stay in
        // place.
        if (data == null || data.size() == 0)
            return;

        this.tabIndex = index;
        this.data = data;

        rebuildAll();
    }

    // ----------------UI & Data----------------

    private void rebuildAll() {
        // rebuild all list
        loadLeftItems();
        if (leftItems.size() > 0) {
            ExpandTabLevelInfo leftItem = leftItems.get(0);
            loadMiddleItems(leftItem);
            selectedLeftCode = NumberUtils.parseIntSafe(leftItem.getId());
        }
        if (middleItems.size() > 0) {
            ExpandTabLevelInfo middleItem = middleItems.get(0);
            loadRightItems(middleItem);
        }

        leftAdapter.setSelectedPosition(0);
        middleAdapter.setSelectedPosition(0);
        rightAdapter.setSelectedPosition(0);
    }

    /**
     * Keys come out in the LinkedHashMap's insertion order, so the left column keeps the order in
     * which the caller built the map.
     */
    private ArrayList<ExpandTabLevelInfo> loadLeftItems() {
        leftItems.clear();
        Set<ExpandTabLevelInfo> keys = data.keySet();

        for (ExpandTabLevelInfo key : keys) {
            leftItems.add(key);
        }

        return leftItems;
    }

    private void loadMiddleItems(ExpandTabLevelInfo leftItem) {
        middleItems.clear();
        // This replaces middleMap with the chosen left entry's submap. Every later loadRightItems
        // call depends on this value until another left entry is loaded.
        middleMap = data.get(leftItem);

        Set<ExpandTabLevelInfo> keys = middleMap.keySet();

        for (ExpandTabLevelInfo key : keys) {
            middleItems.add(key);
        }

        // The first middle entry becomes the default, so a right click made without touching the
        // middle column still reports a middle entry.
        if (middleItems.size() > 0)
            selectedMiddleInfo = middleItems.get(0);

    }

    private void loadRightItems(ExpandTabLevelInfo middleItem) {
        rightItems.clear();


        ArrayList<ExpandTabLevelInfo> rightList = middleMap.get(middleItem);

        // The entries are copied into rightItems, so the adapter's list object stays the same one.
        rightItems.addAll(rightList);
    }

    @Override
    public void refresh() {
        // Any picks the user made are discarded, and the picker returns to the first entry at
        // every level of the current data.
        rebuildAll();
    }
}
