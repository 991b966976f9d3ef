/*
 * Callback contract the expand-tab panels use to report a choice, each call carrying the tabIndex
 * of the panel that raised it: a typed price range, a single-list item, or a two- or three-level
 * pick.
 */
package com.dordator.housing.common.widgets.expandTab;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;

/**
 * ExpandTap监听接口
 */
public interface ConditionSelectListener {
    void onPriceRangeSelected(int tabIndex,int minPrice, int maxPrice, String displayText);

    /**
     * 折叠面板选择项回调方法
     */
    void onMenuItemSelected(int tabIndex, int position, ConditionKeyValue item);

    void onLevel3Selected(int tabIndex,int areaCode, ExpandTabLevelInfo bankuai_code, ExpandTabLevelInfo xuequ_code);

    void onLevel2Selected(int tabIndex, ExpandTabLevelInfo first_level, ExpandTabLevelInfo second_level);
}
