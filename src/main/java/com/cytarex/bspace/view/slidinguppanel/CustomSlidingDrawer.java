/*
 * Platform SlidingDrawer with nothing of its own; only the attribute-taking constructors exist, so
 * it is built from layout XML, which must supply the handle and content ids.
 */
package com.cytarex.bspace.view.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * 底部标签列表的抽屉：点把手（布局的 android:handle）拉出/收起内容（android:content），
 * 打开、关闭时回调 OnDrawerOpenListener / OnDrawerCloseListener，toggle() 切换。
 */
@SuppressWarnings("deprecation")
public class CustomSlidingDrawer extends SlidingDrawer {

    public CustomSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
