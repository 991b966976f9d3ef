/*
 * Binds WebViewActivity's toolbar, WebView and progress bar fields from the layout by id, and
 * nulls them again in unbind.
 */
package com.dordator.spaceagent.operation.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, so binding stops
        // at the first failure.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.loadingbar = Utils.findRequiredViewAsType(source, R.id.loadingbar, "field 'loadingbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.mWebView = null;
        target.loadingbar = null;

        this.target = null;
    }
}
