/*
 * Base for dialog fragments that use data binding. onCreateView inflates getLayoutId() without
 * attaching it and binds the result. onActivityCreated then calls initViews, initData and
 * initListeners in that order, so all three run after onCreateView has assigned binding. Async
 * subscriptions pooled under the fragment's hashCode are cancelled on destroy.
 */
package com.dordator.housing.common.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.base.Identifiable;
import com.dordator.core.base.KDialogFragment;
import com.dordator.housing.common.utils.ViewCallback;

/**
 * 使用DataBinding的DialogFragment基类
 */
public abstract class BaseDialogFragment<B extends ViewDataBinding> extends KDialogFragment implements Identifiable {
    /**
     * Null until onCreateView runs.
     */
    public B binding;
    /**
     * Hands view clicks to onClick; subclasses attach it to their views.
     */
    public ViewCallback clickListener =  v -> { onClick(v); };


    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // The container is passed only for layout parameters; the dialog attaches the returned
        // view itself.
        view = inflater.inflate(getLayoutId(), container, false /*attachToRoot false*/);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
        initListeners();
    }


    @Override
    public int getUniqueId() {
        // Subscriptions must be added to SubscriptionPool with this same value for onDestroy to
        // find them.
        return hashCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionPool.getInstance().unsubscribe(getUniqueId());
    }

    protected abstract void onClick(View view);
}
