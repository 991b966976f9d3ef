/*
 * Office panel with a longer area scale: steps of 500, so the extra "unlimited" top stop lands at
 * 12000 + 500 = 12500.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;

/**
 * 厂房展开：同写字楼，面积刻度 0–12000 ㎡，每档 500（同 ViewAreaIndustry）
 */
public class ViewPriceAreaListIndustry extends ViewPriceAreaListOffice {

    public ViewPriceAreaListIndustry(Context context) {
        super(context, 500, 12000);
    }
}
