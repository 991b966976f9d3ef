/*
 * Base for the expand-tab filter panels: it holds the current FilterMap, the finish listener and
 * the cooper flag, and turns setFilterMap into either a setHistory echo or a resetDefaults. In
 * ViewPriceAreaListOffice a submit also replaces filterMap, so getFilterMap returns the last
 * submitted map or the last one set from outside.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cytarex.bspace.entity.FilterMap;

/**
 * 价格/面积筛选面板的基类（商铺、仓库、园区等各类空间的展开面板）。
 * 子类在提交、清空、点空白处时通过 finishFilterListener 回报。
 */
public abstract class ViewPriceArea extends RelativeLayout {

    protected FilterMap filterMap;
    /**
     * Null until set; ViewPriceAreaListOffice checks it before each report, so without a listener
     * submit, clear and blank taps report nothing.
     */
    protected OnFinishFilterListener finishFilterListener;
    /**
     * 合作人模式（标签改为投资/求购），子类在下一次 resetDefaults 时生效
     */
    protected boolean cooperMode;

    public ViewPriceArea(Context context) {
        this(context, null);
    }

    public ViewPriceArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterMap getFilterMap() {
        return filterMap;
    }

    /**
     * 设置当前筛选：有值时回显到面板，为空时面板恢复默认
     */
    public void setFilterMap(FilterMap filterMap) {
        this.filterMap = filterMap;
        if (filterMap != null) {
            setHistory(filterMap);
        } else {
            resetDefaults();
        }
    }

    public void setCooper() {
        cooperMode = true;
    }

    public void setOnFinishFilterListener(OnFinishFilterListener listener) {
        this.finishFilterListener = listener;
    }

    /**
     * 重置全部
     */
    public abstract void resetDefaults();

    /**
     * 回显筛选的值
     */
    public abstract void setHistory(FilterMap filterMap);

    public interface OnFinishFilterListener {
        /**
         * 提交了筛选
         */
        void onFilterSubmit(FilterMap filterMap);

        /**
         * 清空了筛选
         */
        void onFilterClear();

        /**
         * 点了面板下方的空白处
         */
        void onBlankClick();

        void onDismiss();
    }
}
