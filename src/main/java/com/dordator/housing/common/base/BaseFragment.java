package com.dordator.housing.common.base;

import com.dordator.core.base.CoreFragment;

/**
 * Fragment基类
 * <p>
 * CoreFragment runs its hooks in onActivityCreated; here they come under the names the screens
 * implement: initPresenter first, then initView, initData and initListener.
 */
public abstract class BaseFragment extends CoreFragment {

    @Override
    protected void onBeforeInit() {
        initPresenter();
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
        initListener();
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }
}
