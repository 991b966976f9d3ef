/*
 * Binds SelectTypeIdFragment's four view fields from an inflated layout by ID and clears them
 * again on unbind. Each lookup requires the view to exist with the stated type and otherwise
 * throws, naming the field in the message.
 */
package com.dordator.spaceagent.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class SelectTypeIdFragment_ViewBinding<T extends SelectTypeIdFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SelectTypeIdFragment_ViewBinding(T t, View source) {
        this.target = t;
        t.release_space_ll = Utils.findRequiredViewAsType(source, R.id.release_space_ll, "field 'release_space_ll'", LinearLayout.class);
        t.release_industry_ll = Utils.findRequiredViewAsType(source, R.id.release_industry_ll, "field 'release_industry_ll'", LinearLayout.class);
        t.release_store_ll = Utils.findRequiredViewAsType(source, R.id.release_store_ll, "field 'release_store_ll'", LinearLayout.class);
        t.iv_publish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.release_space_ll = null;
            t.release_industry_ll = null;
            t.release_store_ll = null;
            t.iv_publish = null;
            this.target = null;
        }
    }
}
