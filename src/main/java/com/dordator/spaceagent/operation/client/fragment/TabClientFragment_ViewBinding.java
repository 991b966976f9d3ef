/*
 * Wires TabClientFragment's four view fields and sends clicks on four views to onViewClicked
 * through debounced listeners. The constructor does all binding at once, and the views that got
 * listeners are kept so unbind can detach them. unbind clears the fields, listeners and target,
 * and may run only once.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.AutoSwipeViewPager;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;

public class TabClientFragment_ViewBinding<T extends TabClientFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View clientCityTvView;
    private View clientCurAuctionView;
    private View clientCurClaimView;
    private View tvMyClientView;

    @UiThread
    public TabClientFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookup fails at once if the id is missing or the view has another type.
        target.tabHostClient = Utils.findRequiredViewAsType(source, R.id.tab_refactor_client, "field 'tabHostClient'", DFragmentTabHost.class);
        target.clientCurLayout = Utils.findRequiredViewAsType(source, R.id.client_cur_layout, "field 'clientCurLayout'", LinearLayout.class);
        target.observerViewPager = Utils.findRequiredViewAsType(source, R.id.observer_vp, "field 'observerViewPager'", AutoSwipeViewPager.class);
        // client_city_tv is both a field and a click source, so one lookup feeds both castView and
        // the listener.
        view = Utils.findRequiredView(source, R.id.client_city_tv, "field 'clientCityTv' and method 'onViewClicked'");
        target.clientCityTv = Utils.castView(view, R.id.client_city_tv, "field 'clientCityTv'", TextView.class);
        clientCityTvView = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The next three views are click-only and get no field on the fragment.
        view = Utils.findRequiredView(source, R.id.client_cur_auction, "method 'onViewClicked'");
        clientCurAuctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.client_cur_claim, "method 'onViewClicked'");
        clientCurClaimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_client, "method 'onViewClicked'");
        tvMyClientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing on the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tabHostClient = null;
        target.clientCurLayout = null;
        target.observerViewPager = null;
        target.clientCityTv = null;
        // Detaching the listeners stops the views from calling into a fragment whose bindings are
        // gone.
        clientCityTvView.setOnClickListener(null);
        clientCityTvView = null;
        clientCurAuctionView.setOnClickListener(null);
        clientCurAuctionView = null;
        clientCurClaimView.setOnClickListener(null);
        clientCurClaimView = null;
        tvMyClientView.setOnClickListener(null);
        tvMyClientView = null;
        // Cleared last so any later unbind hits the check above.
        this.target = null;
    }
}
