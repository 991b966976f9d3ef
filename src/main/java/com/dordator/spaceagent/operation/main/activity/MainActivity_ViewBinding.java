/*
 * Wires MainActivity's tab host and five tab TextViews from a root view, gives every tab the same
 * onViewClicked handler, and undoes all of it in unbind. The constructor looks up each required
 * view by id, casts it into the target's field and keeps a private reference so unbind can detach
 * the listener later. unbind works once; a second call throws because target has been cleared.
 */
package com.dordator.spaceagent.operation.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;
    /**
     * Private copies of the tab views, kept only so unbind can still reach them after the target's
     * fields are nulled.
     */
    private View clientTabView;
    private View spaceTabView;
    private View newsTabView;
    private View functionTabView;
    private View meTabView;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when an id is absent from source,
        // so the layout must contain all six ids.
        target.tabHostsMain = Utils.findRequiredViewAsType(source, R.id.tab_refactor_hosts_main, "field 'tabHostsMain'", DFragmentTabHost.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_main_tab_client, "field 'tvMainTabClient' and method 'onViewClicked'");
        // The cast runs before the view is saved or given a listener, so a view of the wrong type
        // fails before anything is attached.
        target.tvMainTabClient = Utils.castView(view, R.id.tv_main_tab_client, "field 'tvMainTabClient'", TextView.class);
        clientTabView = view;
        // All five listeners forward the clicked view to the same target.onViewClicked, so that
        // method has to tell the tabs apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedClient) {
                target.onViewClicked(clickedClient);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_tab_space, "field 'tvMainTabSpace' and method 'onViewClicked'");
        target.tvMainTabSpace = Utils.castView(view, R.id.tv_main_tab_space, "field 'tvMainTabSpace'", TextView.class);
        spaceTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedSpace) {
                target.onViewClicked(clickedSpace);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_tab_news, "field 'tvMainTabNews' and method 'onViewClicked'");
        target.tvMainTabNews = Utils.castView(view, R.id.tv_main_tab_news, "field 'tvMainTabNews'", TextView.class);
        newsTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedNews) {
                target.onViewClicked(clickedNews);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_tab_function, "field 'tvMainTabFunction' and method 'onViewClicked'");
        target.tvMainTabFunction = Utils.castView(view, R.id.tv_main_tab_function, "field 'tvMainTabFunction'", TextView.class);
        functionTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedFunction) {
                target.onViewClicked(clickedFunction);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_tab_me, "field 'tvMainTabMe' and method 'onViewClicked'");
        target.tvMainTabMe = Utils.castView(view, R.id.tv_main_tab_me, "field 'tvMainTabMe'", TextView.class);
        meTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedMe) {
                target.onViewClicked(clickedMe);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabHostsMain = null;
        target.tvMainTabClient = null;
        target.tvMainTabSpace = null;
        target.tvMainTabNews = null;
        target.tvMainTabFunction = null;
        target.tvMainTabMe = null;

        // Listeners are removed through the saved views because the target's fields were just set
        // to null.
        clientTabView.setOnClickListener(null);
        clientTabView = null;
        spaceTabView.setOnClickListener(null);
        spaceTabView = null;
        newsTabView.setOnClickListener(null);
        newsTabView = null;
        functionTabView.setOnClickListener(null);
        functionTabView = null;
        meTabView.setOnClickListener(null);
        meTabView = null;

        this.target = null;
    }
}
