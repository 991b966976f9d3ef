/*
 * Binds SpaceListActivity's views by id and routes taps on the two search buttons to its onClick,
 * and unbind undoes all of it. Each required lookup throws if the view is missing or has the wrong
 * type, and the message names the field. Both listeners are ButterKnife debouncing listeners, so a
 * quick repeat tap is dropped before it reaches onClick. The two clickable views are kept so that
 * unbind can detach their listeners, and unbind can run only once.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.housing.common.widgets.expandTab.ExpandTabView;
import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpaceListActivity_ViewBinding<T extends SpaceListActivity> implements Unbinder {
    protected T target;

    private View viewSpaceSearchRent;
    private View viewSpaceSearchSort;

    @UiThread
    public SpaceListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.spaceListRec = Utils.findRequiredViewAsType(source, R.id.space_list_rec, "field 'spaceListRec'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.expandTabView = Utils.findRequiredViewAsType(source, R.id.expandtab_view, "field 'expandTabView'", ExpandTabView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlExpandtabMask = Utils.findRequiredViewAsType(source, R.id.rl_expandtab_mask, "field 'rlExpandtabMask'", RelativeLayout.class);
        View view;
        // The rent toggle is both a field and a click target, so it is found once and then cast
        // separately.
        view = Utils.findRequiredView(source, R.id.tv_space_search_rent, "field 'tvSpaceSearchRent' and method 'onClick'");
        target.tvSpaceSearchRent = Utils.castView(view, R.id.tv_space_search_rent, "field 'tvSpaceSearchRent'", TextView.class);
        viewSpaceSearchRent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The sort button only takes clicks and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_space_search_sort, "method 'onClick'");
        viewSpaceSearchSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spaceListRec = null;
        target.toolbar = null;
        target.expandTabView = null;
        target.refreshLayout = null;
        target.rlExpandtabMask = null;
        target.tvSpaceSearchRent = null;

        // The listeners are removed so that the views no longer call back into the activity.
        viewSpaceSearchRent.setOnClickListener(null);
        viewSpaceSearchRent = null;
        viewSpaceSearchSort.setOnClickListener(null);
        viewSpaceSearchSort = null;

        this.target = null;
    }
}
