/*
 * Connects MySpaceMoneyActivity's five view fields to views found in a source hierarchy, and sends
 * clicks on the recharge view to target.onViewClicked through a debounced listener. unbind clears
 * the fields and the listener, and may run only once.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySpaceMoneyActivity_ViewBinding<T extends MySpaceMoneyActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the recharge click listener.
     */
    private View viewMoneyRecharge;

    @UiThread
    public MySpaceMoneyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source, so the layout must contain
        // all five views and the recharge view.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.moneyListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.money_list_refreshLayout, "field 'moneyListRefreshLayout'", SmartRefreshLayout.class);
        target.myMoneyRec = Utils.findRequiredViewAsType(source, R.id.my_money_rec, "field 'myMoneyRec'", RecyclerView.class);
        target.moneyRgroup = Utils.findRequiredViewAsType(source, R.id.money_rgroup, "field 'moneyRgroup'", RadioGroup.class);
        target.myMoneyTv = Utils.findRequiredViewAsType(source, R.id.my_money_tv, "field 'myMoneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.money_recharge, "method 'onViewClicked'");
        viewMoneyRecharge = view;
        // The debouncing listener drops rapid repeat taps, so recharge opens once per burst of
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at this point, because the first unbind nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.toolbar = null;
        target.moneyListRefreshLayout = null;
        target.myMoneyRec = null;
        target.moneyRgroup = null;
        target.myMoneyTv = null;

        // Detaching the listener stops the view from keeping the activity reachable.
        viewMoneyRecharge.setOnClickListener(null);
        viewMoneyRecharge = null;

        this.target = null;
    }
}
