/*
 * Defines the callback that receives a tag click with its position.
 */
package com.dordator.core.widgets.taglayout;

import android.view.View;

/**
 * 标签点击事件.
 */
public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
