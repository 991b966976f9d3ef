/*
 * Binds the seven views that SearchFilterActivity marks with BindView. The constructor looks each
 * one up by id in the given root view and assigns it to the matching field, failing through Butter
 * Knife's required-view lookup when a view is missing or of another type. unbind clears the same
 * fields.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class SearchFilterActivity_ViewBinding<T extends SearchFilterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchFilterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field text in each lookup is what Butter Knife puts into its error message when the
        // view is absent or has the wrong class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvAreaLeft = Utils.findRequiredViewAsType(source, R.id.rv_areaLeft, "field 'rvAreaLeft'", RecyclerView.class);
        target.rvAreaRight = Utils.findRequiredViewAsType(source, R.id.rv_areaRight, "field 'rvAreaRight'", RecyclerView.class);
        target.tvBusinessCount = Utils.findRequiredViewAsType(source, R.id.tv_business_count, "field 'tvBusinessCount'", TextView.class);
        target.llMaxSelect = Utils.findRequiredViewAsType(source, R.id.ll_max_select, "field 'llMaxSelect'", LinearLayout.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        target.recyclerSelectBusiness = Utils.findRequiredViewAsType(source, R.id.recycler_select_business, "field 'recyclerSelectBusiness'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.rvAreaLeft = null;
        target.rvAreaRight = null;
        target.tvBusinessCount = null;
        target.llMaxSelect = null;
        target.tvFilter = null;
        target.recyclerSelectBusiness = null;

        this.target = null;
    }
}
