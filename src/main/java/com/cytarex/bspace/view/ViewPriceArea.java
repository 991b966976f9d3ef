/*
 * Shared base for the filter panels: it keeps the current FilterMap, the listener and the cooper
 * flag. setFilterMap sends a map to the subclass's setHistory and null to its resetFilter, so
 * after every call the panel either echoes a filter or shows its defaults; results go out through
 * OnFilterListener.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cytarex.bspace.entity.FilterMap;

/**
 * 价格/面积筛选面板的基类（仓库、园区）：确定、清空、点空白处取消时通过 listener 回报。
 */
public abstract class ViewPriceArea extends RelativeLayout {

    protected FilterMap filterMap;
    /**
     * Null until setOnFilterListener is called, so each report needs a null check.
     */
    protected OnFilterListener listener;
    /**
     * 合作人模式，子类在下一次 resetFilter 时换标签
     */
    protected boolean cooperMode;

    public ViewPriceArea(Context context) {
        this(context, null);
    }

    public ViewPriceArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the field as it is: null, or whatever setFilterMap or a subclass last stored.
     */
    public FilterMap getFilterMap() {
        return filterMap;
    }

    /**
     * 设置当前筛选：有值时回显，为空时面板恢复默认
     */
    public void setFilterMap(FilterMap filterMap) {
        this.filterMap = filterMap;
        if (filterMap != null) {
            setHistory(filterMap);
        } else {
            resetFilter();
        }
    }

    public void setCooper() {
        cooperMode = true;
    }

    public void setOnFilterListener(OnFilterListener listener) {
        this.listener = listener;
    }

    /**
     * 重置全部
     */
    public abstract void resetFilter();

    /**
     * 回显筛选的值
     */
    public abstract void setHistory(FilterMap history);

    public interface OnFilterListener {
        void onConfirm(FilterMap filterMap);

        void onClear();

        /**
         * 点了面板下方的空白处
         */
        void onCancel();
    }
}
