/*
 * Connects RegardActivity to its inflated layout. The constructor looks up the toolbar and version
 * label, stores them in the activity's fields, and routes taps on the phone row to the activity's
 * onClick through a debouncing listener. unbind reverses all of this and may run only once per
 * binding.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class RegardActivity_ViewBinding<T extends RegardActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener, since the activity has no field for this row.
     */
    private View phoneLayoutView;

    @UiThread
    public RegardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.regardVersionTv = Utils.findRequiredViewAsType(source, R.id.regard_version_tv, "field 'regardVersionTv'", TextView.class);
        // findRequiredView throws with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.regard_phone_layout, "method 'onClick'");
        phoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.regardVersionTv = null;

        phoneLayoutView.setOnClickListener(null);
        phoneLayoutView = null;

        this.target = null;
    }
}
