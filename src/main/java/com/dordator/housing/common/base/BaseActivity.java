/*
 * Base for screens. It routes CoreActivity's initViews and bindListeners hooks to initView and
 * initListener. It reports resume and pause to MobclickAgent and hides the soft keyboard on
 * finish. On destroy, it cancels the subscriptions held in SubscriptionPool under this screen's
 * unique id.
 */
package com.dordator.housing.common.base;

import android.os.Bundle;

import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.base.CoreActivity;
import com.dordator.core.base.Identifiable;
import com.dordator.core.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivity extends CoreActivity implements Identifiable{
    // CoreActivity's hooks under the names the screens implement; initWindow runs first, once the
    // layout is set
    protected void initWindow() {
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

    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void finish() {
        SystemUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only subscriptions added to the pool under this same getUniqueId value are released
        // here.
        SubscriptionPool.getInstance().unsubscribe(getUniqueId());
    }
}
