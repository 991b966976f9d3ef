/*
 * Handles a tap in ViewPeople's first list by writing into that view's shared fields: it records
 * the chosen name and id, then either reports at once or refills the second-level lists. The entry
 * of firstSubNames at the position decides which: null means there is no second level. Otherwise,
 * the two fixed entries followed by that item's members fill secondNames and secondIds in
 * parallel.
 */
package com.cytarex.bspace.view;

import android.view.View;

import com.cytarex.bspace.adapter.ChooseAdapter2;

import java.util.LinkedList;

/**
 * ViewPeople 一级列表的点击。前两项（全部成员、自己）没有二级，直接回报；
 * 其余职务在二级列表列出“全部成员”（2222）、“服务经理本人”（3333）和该职务下的成员。
 */
class PeopleFirstSelectListener implements ChooseAdapter2.OnItemClickListener {
    private final ViewPeople view;

    PeopleFirstSelectListener(ViewPeople view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v, int position) {
        view.selectedName = view.firstNames.get(position);
        view.selectedValue = view.firstIds.get(position);
        // Cleared on both paths, so a choice without a second level leaves no stale entries
        // behind.
        view.secondNames.clear();
        view.secondIds.clear();
        LinkedList<String> subNames = view.firstSubNames.get(position);
        if (subNames == null) {
            view.secondAdapter.notifyDataSetChanged();
            if (view.listener != null) {
                view.listener.onSelect(view.selectedName, view.selectedValue, ViewPeople.DEFAULT_ID);
            }
            return;
        }
        view.secondNames.add(ViewPeople.ALL_MEMBERS_ALT);
        view.secondIds.add(ViewPeople.CODE_TWO);
        view.secondNames.add(ViewPeople.SERVICE_MANAGER_SELF);
        view.secondIds.add(ViewPeople.CODE_THREE);
        view.secondNames.addAll(subNames);
        // secondIds stays index-aligned with secondNames: the two fixed ids first, then the
        // members' ids in the same order.
        view.secondIds.addAll(view.firstSubIds.get(position));
        // After a refill, no second-level row starts selected.
        view.secondAdapter.setSelectedPosition(-1);
    }
}
