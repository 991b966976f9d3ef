/*
 * Fills WelcomeActivity's three bound view fields by id from a source view and clears them again
 * on unbind. findRequiredViewAsType fails when a view is missing or of the wrong type, naming the
 * field in its message. unbind may succeed only once per binding.
 */
package com.cytarex.bspace.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytarex.bspace.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.space_viewpager, "field 'viewPager'", ViewPager.class);
        target.welcomeCarouselImg = Utils.findRequiredViewAsType(source, R.id.welcome_carousel_img, "field 'welcomeCarouselImg'", ImageView.class);
        target.welcomeCarouselTv = Utils.findRequiredViewAsType(source, R.id.welcome_carousel_tv, "field 'welcomeCarouselTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.welcomeCarouselImg = null;
        target.welcomeCarouselTv = null;

        // Dropping the target marks the bindings as cleared and releases the activity reference.
        this.target = null;
    }
}
