/*
 * Presenter base that keeps the attached view and calls onAttached right after attaching. On
 * detach it asks SubscriptionPool to unsubscribe the requests tagged with getRequestTag(), which
 * is its hashCode.
 */
package com.dordator.housing.common.base.c;

import com.dordator.core.async.SubscriptionPool;

/**
 * Mvp模式中的协调器类
 */

public abstract class BasePresenter<V> {

    protected V view;

    /**
     * 请求队列编号
     *
     * @return int 请求队列编号
     */
    public int getRequestTag() {
        return hashCode();
    }

    /**
     * 绑定view层
     *
     * @param view 对应view
     */
    public void attachView(V view) {
        this.view = view;
        onAttached();
    }

    /**
     * view绑定后调用
     */
    public abstract void onAttached();

    /**
     * 资源的关闭
     */
    public void detachView() {
        //自动关闭api请求
        SubscriptionPool.getInstance().unsubscribe(getRequestTag());
    }


}
