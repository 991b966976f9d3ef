/*
 * Reports a tap in ViewPeople's second list using the selection that PeopleFirstSelectListener
 * left in the view's fields, so a first-level tap must fill secondNames and secondIds beforehand.
 */
package com.cytarex.bspace.view;

import android.view.View;

import com.cytarex.bspace.adapter.ChooseAdapter2;

/**
 * ViewPeople 二级列表的点击：回报显示名、所选职务的id和二级的id（2222、3333或成员id）
 */
class PeopleSecondSelectListener implements ChooseAdapter2.OnItemClickListener {
    private final ViewPeople view;

    PeopleSecondSelectListener(ViewPeople view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v, int position) {
        // “全部成员”显示为所选职务的名称
        String name = position == 0 ? view.selectedName : view.secondNames.get(position);
        if (view.listener != null) {
            // secondIds is index-aligned with secondNames, so the position picks the matching id.
            view.listener.onSelect(name, view.selectedValue, view.secondIds.get(position));
        }
    }
}
