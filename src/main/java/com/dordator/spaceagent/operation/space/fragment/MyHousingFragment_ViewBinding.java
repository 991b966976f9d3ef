/*
 * Binds the fragment's views: the constructor finds five required views in the inflated root by
 * id, casts each to its field type and stores it in the fragment. unbind nulls those fields and
 * drops the target, so it works only once per binding.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.housing.common.widgets.expandTab.ExpandTabView;
import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的房源 \ViewBinding
 */
public class MyHousingFragment_ViewBinding<T extends MyHousingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyHousingFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // Fails with an error naming the field if the id is missing from the layout or the view
        // has another type.
        target.expandtabView = Utils.findRequiredViewAsType(source, R.id.expandtab_view, "field 'expandtabView'", ExpandTabView.class);
        target.recyclerHousingForms = Utils.findRequiredViewAsType(source, R.id.recycler_housing_forms, "field 'recyclerHousingForms'", RecyclerView.class);
        target.recyclerMyHousing = Utils.findRequiredViewAsType(source, R.id.recycler_my_housing, "field 'recyclerMyHousing'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlExpandtabMask = Utils.findRequiredViewAsType(source, R.id.rl_expandtab_mask, "field 'rlExpandtabMask'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target is cleared, throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.expandtabView = null;
        target.recyclerHousingForms = null;
        target.recyclerMyHousing = null;
        target.refreshLayout = null;
        target.rlExpandtabMask = null;

        // Clearing the target releases the fragment and marks the binding as used.
        this.target = null;
    }
}
