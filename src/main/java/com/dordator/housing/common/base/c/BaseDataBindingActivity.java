package com.dordator.housing.common.base.c;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.dordator.housing.common.utils.ViewCallback;

/**
 * Inflates the layout through data binding in onCreate, then runs initWindow, initData, initView
 * and initListener in that order.
 */
public abstract class BaseDataBindingActivity<B extends ViewDataBinding> extends BaseCActivity {

    public B binding;

    public ViewCallback viewClickHandler = (view)->
            onViewClick(view);

    protected abstract void onViewClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before the init hooks run, so they can use binding; it is null before
        // this point.
        binding = DataBindingUtil.setContentView(this, getLayoutId());

        initWindow();
        initData();
        initView();
        initListener();
    }

    protected abstract int getLayoutId();
}
