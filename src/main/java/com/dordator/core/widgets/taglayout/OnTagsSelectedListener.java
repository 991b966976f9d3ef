/*
 * Defines the callback that receives the list of selected tag positions.
 */
package com.dordator.core.widgets.taglayout;

import java.util.List;

/**
 * 标签选中事件.
 */
public interface OnTagsSelectedListener {
    void onTagsSelected(FlowTagLayout parent, List<Integer> selectList);
}
