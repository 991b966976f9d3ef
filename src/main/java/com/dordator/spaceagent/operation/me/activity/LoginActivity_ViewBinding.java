/*
 * Connects LoginActivity's four view fields to the views in a source hierarchy, and routes clicks
 * on the continue and WeChat views to target.onClick through debounced listeners. The constructor
 * does all the binding. unbind undoes it once by clearing the fields and listeners, and throws if
 * called a second time.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.flyco.tablayout.CommonTabLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View viewContinue;

    private View viewWeixinLogin;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws if the id is missing from source, so every view
        // bound here must exist in the layout.
        target.ivLoginHead = Utils.findRequiredViewAsType(source, R.id.iv_login_head, "field 'ivLoginHead'", ImageView.class);
        target.viewpagerLogin = Utils.findRequiredViewAsType(source, R.id.viewpager_login, "field 'viewpagerLogin'", ViewPager.class);
        target.tabLogin = Utils.findRequiredViewAsType(source, R.id.sa_tab_login, "field 'tabLogin'", CommonTabLayout.class);
        target.scrollLogin = Utils.findRequiredViewAsType(source, R.id.scroll_login, "field 'scrollLogin'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_continue_view, "method 'onClick'");
        viewContinue = view;
        // The debouncing listener drops rapid repeat clicks, so one tap triggers onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weixin_login, "method 'onClick'");
        viewWeixinLogin = view;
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
        // A second unbind fails at this point, because the first unbind nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivLoginHead = null;
        target.viewpagerLogin = null;
        target.tabLogin = null;
        target.scrollLogin = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewWeixinLogin.setOnClickListener(null);
        viewWeixinLogin = null;

        this.target = null;
    }
}
