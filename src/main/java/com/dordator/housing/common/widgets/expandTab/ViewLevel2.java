/*
 * Two linked lists for a two-level choice. The left list shows the keys of the map given to
 * setData, in the map's insertion order; the right list shows the child list of the chosen key.
 * Tapping a left item reloads the right list and restores the child last marked selected there, or
 * the first child if none is marked. Tapping a right item marks only that child as selected and
 * reports both levels through onLevel2Selected. The adapters are built on level1Items and
 * level2Items, which are refilled in place. The selected flag lives on the child objects
 * themselves, so it survives switching between left items.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.expandTab.adapter.CommonMenuAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 二级联动区域选择
 */
public class ViewLevel2 extends BaseExpandView {

    RecyclerView leftList;
    RecyclerView rightList;
    CommonMenuAdapter leftAdapter;
    CommonMenuAdapter rightAdapter;

    /**
     * Stored by reference in setData. Its child lists hold the same objects that loadLevel2Items
     * copies into level2Items, so flags set through it also show on the right.
     */
    private LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> levelMap = new LinkedHashMap<>();
    private ArrayList<ExpandTabLevelInfo> level1Items = new ArrayList<>();
    private ArrayList<ExpandTabLevelInfo> level2Items = new ArrayList<>();
    /**
     * The left item whose children are on the right; setData sets it to the first key, and each
     * left tap changes it.
     */
    private ExpandTabLevelInfo selectedLevel1;

    public ViewLevel2(Context context) {
        super(context);
        initViews(context);
    }

    public ViewLevel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.c_expand_tab_2list_regionfilter, this, true);
        leftList = (RecyclerView) findViewById(R.id.rv_Left);
        rightList = (RecyclerView) findViewById(R.id.rv_Right);

        //处理分类1
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new CommonMenuAdapter(level1Items, R.color.k_gray_tab_release, R.color.k_white, false);
        leftList.setAdapter(leftAdapter);

        //处理分类2
        leftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                leftAdapter.setSelectedPosition(position);
                selectedLevel1 = level1Items.get(position);
                loadLevel2Items(selectedLevel1);
                // Runs after the reload so it scans the new children.
                syncRightSelection();
            }
        });

        rightList.setLayoutManager(new LinearLayoutManager(getContext()));
        rightAdapter = new CommonMenuAdapter(level2Items, R.color.k_house_detail_gray_line, R.color.k_gray_tab_release, true);
        rightList.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                rightAdapter.setSelectedPosition(position);
                ExpandTabLevelInfo level2 = level2Items.get(position);
                markSelectedLevel2(level2);

                if (listener != null) {
                    listener.onLevel2Selected(tabIndex, selectedLevel1, level2);
                }
            }
        });
    }

    private void syncRightSelection() {
        // Defaults to 0 when no child is marked or the list is empty. For example, children A, B
        // and C with B marked give 1.
        int selectedIndex = 0;
        if (level2Items != null && level2Items.size() > 0) {
            for (int i = 0; i < level2Items.size(); i++) {
                if (level2Items.get(i).isSelected()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        rightAdapter.setSelectedPosition(selectedIndex);
    }

    private void markSelectedLevel2(ExpandTabLevelInfo level2Info) {
        // Changes the flags in the current left item's list in the map, so the right rows and a
        // later syncRightSelection see the change.
        ArrayList<ExpandTabLevelInfo> level2ListOfLevel1 = levelMap.get(selectedLevel1);
        if (level2ListOfLevel1 != null && level2ListOfLevel1.size() > 0) {
            for (ExpandTabLevelInfo item : level2ListOfLevel1) {
                // Children are matched by id, so each needs a non-null id. Every child with a
                // different id is cleared, so only children with the tapped id stay marked.
                if (item.getId().equals(level2Info.getId())) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
    }

    public void setData(int tabIndex, LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> levelMap) {
        // A null or empty map leaves the current data and tabIndex untouched.
        if (levelMap == null || levelMap.size() == 0) {
            return;
        }

        this.tabIndex = tabIndex;
        this.levelMap = levelMap;
        loadLevel1Items();
        if (level1Items.size() > 0) {
            loadLevel2Items(level1Items.get(0));
        }
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
        // Both lists start at their first row; unlike a left tap, this ignores any child already
        // marked selected.
        leftAdapter.setSelectedPosition(0);
        rightAdapter.setSelectedPosition(0);
    }

    private ArrayList<ExpandTabLevelInfo> loadLevel1Items() {
        level1Items.clear();
        Set<ExpandTabLevelInfo> level1InfoSet = levelMap.keySet();
        for (ExpandTabLevelInfo info : level1InfoSet) {
            level1Items.add(info);
        }
        if (level1Items.size() > 0) {
            // setData relies on this to make the first key the current left item.
            selectedLevel1 = level1Items.get(0);
        }
        return level1Items;
    }

    private void loadLevel2Items(ExpandTabLevelInfo level1Info) {
        level2Items.clear();
        ArrayList<ExpandTabLevelInfo> level2List = levelMap.get(level1Info);
        // Each key needs a non-null child list: a missing one makes addAll throw a
        // NullPointerException.
        level2Items.addAll(level2List);
    }
}
