/*
 * Registers itself as the group's check listener, then shows the tab for the checked button, or
 * the first one if none is checked. Each later check change maps the button's position among the
 * group's children to a fragment index and hands it to showTab. showTab records the visible index
 * in currentIndex.
 */
package com.cytarex.bspace.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * RadioGroup 的第 i 个按钮对应 fragments 的第 i 个，在 containerId 中切换显示；构造时显示当前选中的那个
 */
public class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private final int containerId;
    private final RadioGroup radioGroup;
    /**
     * -1 means nothing is shown yet, so the first showTab call always runs.
     */
    private int currentIndex = -1;

    public FragmentTabSwitcher(FragmentManager fragmentManager, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(this);
        int checked = indexOf(radioGroup.getCheckedRadioButtonId());
        showTab(checked < 0 ? 0 : checked);
    }

    /**
     * The position counts every child of the group, so the children must line up one to one with
     * the fragments list.
     */
    private int indexOf(int checkedId) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = indexOf(checkedId);
        if (index >= 0) {
            showTab(index);
        }
    }

    private void showTab(int index) {
        // Out-of-range indexes and the tab already shown are ignored, so having more buttons than
        // fragments does no harm.
        if (index >= fragments.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    ft.add(containerId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // Allows the commit even after the activity's state was saved, at the cost of losing this
        // change if that state is later restored.
        ft.commitAllowingStateLoss();
        currentIndex = index;
    }
}
