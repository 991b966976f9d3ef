/*
 * Base class for the drop-down filter panels that ExpandTabView hosts. It holds the listener, tab
 * index and activity that subclasses read when they report a choice. ExpandTabView.setValue sets
 * the listener and activity, and each subclass's setData sets tabIndex.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 展开筛选VIEW的基类
 */

public class BaseExpandView extends LinearLayout {
    /**
     * Null until setOnExpandTabListener runs; the panels check it before reporting a choice.
     */
    protected ConditionSelectListener listener;
    protected int tabIndex;
    /**
     * The panels pass this to SystemUtils.hideSoftInputView; ExpandTabView.setValue supplies it.
     */
    protected Activity activity;

    public BaseExpandView(Context context) {
        super(context);
    }

    public BaseExpandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExpandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void setOnExpandTabListener(ConditionSelectListener listener){
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 重置选择状态；子类按自己的列表实现
     */
    public void refresh() {
    }


}
