/*
 * Binds NewsRefactoreListFragment's RecyclerView and SmartRefreshLayout from the fragment's root
 * view and clears them on unbind. The constructor writes both fields directly on the target, and
 * unbind() sets them to null and allows a single call.
 */
package com.dordator.spaceagent.operation.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsRefactoreListFragment_ViewBinding<T extends NewsRefactoreListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewsRefactoreListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException if the view is missing or has the wrong type, so initView
        // can use both fields without null checks.
        target.newsListRec = Utils.findRequiredViewAsType(source, R.id.news_list_rec, "field 'newsListRec'", RecyclerView.class);
        target.newsListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_list_refreshLayout, "field 'newsListRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsListRec = null;
        target.newsListRefreshLayout = null;
    }
}
