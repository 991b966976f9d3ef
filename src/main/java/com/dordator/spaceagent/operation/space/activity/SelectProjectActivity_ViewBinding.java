/*
 * Connects the activity's four view fields to views looked up by id in the given root view, and
 * clears them again on unbind. The constructor throws if any of the views is missing or has the
 * wrong type. Unbind sets each field and then the target to null, so a second call throws.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.MyClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 通用选择
 * 项目选择
 */

public class SelectProjectActivity_ViewBinding<T extends SelectProjectActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectProjectActivity_ViewBinding(T target, View source) {
        // Kept so that unbind can reach the same activity later; the bound fields are
        // package-private, which is why this class shares the activity's package.
        this.target = target;

        target.spaceSearchEt = Utils.findRequiredViewAsType(source, R.id.space_search_et, "field 'spaceSearchEt'", MyClearEditText.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelBtn'", TextView.class);
        target.rvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spaceSearchEt = null;
        target.cancelBtn = null;
        target.rvProject = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
