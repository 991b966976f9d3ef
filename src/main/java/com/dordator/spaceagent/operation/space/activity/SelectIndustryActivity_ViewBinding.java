/*
 * Binds the search box, cancel button and result list of SelectIndustryActivity by id in the
 * constructor, and sets those three fields back to null in unbind, which throws if the bindings
 * were already cleared.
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

public class SelectIndustryActivity_ViewBinding<T extends SelectIndustryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectIndustryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife throws here when no view has this id or the view is not a MyClearEditText.
        target.spaceSearchEt = Utils.findRequiredViewAsType(source, R.id.space_search_et, "field 'spaceSearchEt'", MyClearEditText.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelBtn'", TextView.class);
        target.rvIndustry = Utils.findRequiredViewAsType(source, R.id.rv_industry, "field 'rvIndustry'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spaceSearchEt = null;
        target.cancelBtn = null;
        target.rvIndustry = null;

        this.target = null;
    }
}
