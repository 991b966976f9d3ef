/*
 * A title bar container. Its back button and title come from the layout placed inside it, and
 * setMLeftIsHidden shows or hides that button.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;

/**
 * 页面标题栏：布局里放在其中的返回按钮（common_back_btn_iv）和标题；setMLeftIsHidden 隐藏或显示左侧的返回按钮。
 */
public class CustomActionBar extends RelativeLayout {

    public CustomActionBar(Context context) {
        super(context);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param hidden true 隐藏返回按钮（例如必须完善资料时不能返回）
     */
    public void setMLeftIsHidden(boolean hidden) {
        // Searches this bar's child views, so it only works after the layout's children have been
        // added. Before that it finds nothing and the call does nothing.
        View back = findViewById(R.id.common_back_btn_iv);
        if (back != null) {
            // GONE rather than INVISIBLE, so the hidden button also gives up its space in the bar.
            back.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
