/*
 * Fragment base that inflates getLayoutId() and binds it with data binding in onCreateView,
 * exposing the binding and a ViewCallback that forwards clicks to onViewClick.
 */
package com.dordator.housing.common.base.c;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.housing.common.utils.ViewCallback;

public abstract class BaseDataBindingFragment<B extends ViewDataBinding> extends BaseCFragment {

    public B binding;

    public ViewCallback viewClickHandler = (view)->
    onViewClick(view);

    protected abstract void onViewClick(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate layout
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // The view is inflated without attaching it to the container, because the framework
        // attaches the returned root; binding stays null until onCreateView runs.
        binding = DataBindingUtil.bind(rootView);//绑定视图
        return rootView;
    }

    protected abstract int getLayoutId();

}
