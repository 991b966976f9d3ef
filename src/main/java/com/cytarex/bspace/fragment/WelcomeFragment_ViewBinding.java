/*
 * Points WelcomeFragment's three view fields at views in an inflated layout, and clears them again
 * on unbind. The constructor must run on the UI thread, and unbind may be called only once.
 */
package com.cytarex.bspace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytarex.bspace.R;

public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // message names the field.
    target.welcomeNextLayout = Utils.findRequiredViewAsType(source, R.id.welcome_next_layout, "field 'welcomeNextLayout'", LinearLayout.class);
    target.welcomeImg = Utils.findRequiredViewAsType(source, R.id.welcome_img, "field 'welcomeImg'", ImageView.class);
    target.welcomeTv = Utils.findRequiredViewAsType(source, R.id.welcome_tv, "field 'welcomeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeNextLayout = null;
    target.welcomeImg = null;
    target.welcomeTv = null;

    this.target = null;
  }
}
