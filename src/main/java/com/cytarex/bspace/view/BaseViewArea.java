/*
 * Base for filter panels built on RelativeLayout: a subclass keeps its current criteria in
 * filterMap, implements reset, setHistory and setSeekBarLength, and reports a finished filter
 * through the listener registered here.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.util.MessageUtils;

public abstract class BaseViewArea extends RelativeLayout {

    protected FilterMap filterMap;
    protected OnFinishFilterListener listener;

    public FilterMap getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(FilterMap filterMap) {
        this.filterMap = filterMap;
    }

    public BaseViewArea(Context context) {
        this(context, null);
    }

    public BaseViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重置面板
     */
    public abstract void reset();

    /**
     * 设置筛选的值
     *
     * @param map
     */
    public abstract void setHistory(FilterMap map);

    /**
     * 设置seekbar的长度
     */
    public abstract void setSeekBarLength(int area);

    /**
     * Holds a single listener, replacing any earlier one, and logs it with MessageUtils; null is
     * stored as given.
     */
    public void setOnFinishFilterListener(OnFinishFilterListener listener) {
        this.listener = listener;
        MessageUtils.logInfoWithTag("onFinishFilterListener", listener);
    }

    public interface OnFinishFilterListener {
        /**
         * 完成了筛选
         */
        void onFinishFilter(FilterMap filterMap);
    }
}
