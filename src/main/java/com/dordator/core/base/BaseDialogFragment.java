/*
 * Base dialog fragment that runs a fixed setup sequence for subclasses and ties their
 * SubscriptionPool entries to its lifetime. Once the host activity is created it calls initViews,
 * initData and bindListeners in that order, and on destroy it asks SubscriptionPool to unsubscribe
 * the id from getUniqueId().
 */
package com.dordator.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.core.async.SubscriptionPool;

public abstract class BaseDialogFragment extends KDialogFragment implements Identifiable {

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up first, so initData and bindListeners can rely on them existing.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    public int getUniqueId() {
        return hashCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionPool.getInstance().unsubscribe(getUniqueId());
    }
}
