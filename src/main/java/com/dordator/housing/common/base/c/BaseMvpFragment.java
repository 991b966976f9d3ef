/*
 * Fragment base that passes itself to its presenter when it implements PresenterHost and its
 * direct superclass has type arguments. It detaches that presenter in onDestroy, which in
 * BasePresenter cancels its pooled requests.
 */
package com.dordator.housing.common.base.c;

import android.databinding.ViewDataBinding;

import java.lang.reflect.ParameterizedType;

public abstract class BaseMvpFragment<P extends BasePresenter, B extends ViewDataBinding> extends BaseDataBindingFragment<B> {

    public P presenter;

    @Override
    protected void initPresenter() {
        if (this instanceof PresenterHost) {
            if (getClass().getGenericSuperclass() instanceof ParameterizedType &&
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments().length > 0) {
                Class<P> presenterClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                // 将已有的Presenter和View绑定
                if (presenter != null) {
                    // initPresenter does not create a presenter, so the field must be set before
                    // it runs, or nothing is attached.
                    presenter.attachView(this);
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }
}
