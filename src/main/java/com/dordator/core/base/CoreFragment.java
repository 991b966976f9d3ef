/*
 * Base support fragment that keeps its arguments across recreation, caches the host activity and,
 * once the activity is created, runs onBeforeInit, initViews, initData and bindListeners in order.
 * On destroy it asks SubscriptionPool to unsubscribe its getUniqueId().
 */
package com.dordator.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.core.async.SubscriptionPool;

public abstract class CoreFragment extends Fragment implements Identifiable {

    protected Bundle arguments;

    protected Activity hostActivity;

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    protected void onBeforeInit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved Bundle replaces getArguments(); onSaveInstanceState copied
        // the arguments into it, so the values carry over.
        arguments = (savedInstanceState == null) ? getArguments() : savedInstanceState;
        if (arguments == null) {
            arguments = new Bundle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty hook that subclasses can override to run before views are set up.
        onBeforeInit();
        initViews();
        initData();
        bindListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (arguments != null) {
            outState.putAll(arguments);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionPool.getInstance().unsubscribe(getUniqueId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context given to onAttach is an Activity; any other context throws
        // ClassCastException.
        this.hostActivity = (Activity) context;
    }
    @Override
    public int getUniqueId() {
        return hashCode();
    }
}
