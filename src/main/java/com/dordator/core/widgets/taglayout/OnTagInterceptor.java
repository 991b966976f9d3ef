package com.dordator.core.widgets.taglayout;

/**
 * 标签点击拦截器
 */
public interface OnTagInterceptor {

    /**
     * 点击拦截.
     */
    boolean intercept(int position);
}
