/*
 * Connects the MobileLoginFragment layout to the fragment's fields and click handler. The
 * constructor looks up each required view in the inflated source, casts it into the target's
 * fields, and attaches debouncing click listeners that all forward to target.onClick. The views
 * that carry listeners are also kept here so that unbind can detach them. unbind may run only
 * once: it clears the target's view fields and listeners and then drops the target reference.
 */
package com.dordator.spaceagent.operation.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class MobileLoginFragment_ViewBinding<T extends MobileLoginFragment> implements Unbinder {
  protected T target;

  private View viewLoginVerification;

  private View viewLoginSignIn;

  private View viewLoginHistoryUser;

  @UiThread
  public MobileLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etLoginUser = Utils.findRequiredViewAsType(source, R.id.et_login_user, "field 'etLoginUser'", EditText.class);
    target.etLoginVerification = Utils.findRequiredViewAsType(source, R.id.et_login_verification, "field 'etLoginVerification'", EditText.class);
    // The same view is stored for unbinding and also cast into the target field; the description
    // string is what findRequiredView reports if the id is missing.
    viewLoginVerification = view = Utils.findRequiredView(source, R.id.tv_login_verification, "field 'tvLoginVerification' and method 'onClick'");
    target.tvLoginVerification = Utils.castView(view, R.id.tv_login_verification, "field 'tvLoginVerification'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewLoginSignIn = view = Utils.findRequiredView(source, R.id.tv_login_sign_in, "field 'tvLoginSignIn' and method 'onClick'");
    target.tvLoginSignIn = Utils.castView(view, R.id.tv_login_sign_in, "field 'tvLoginSignIn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the target, only the click listener, so viewLoginHistoryUser is
    // its only reference.
    viewLoginHistoryUser = view = Utils.findRequiredView(source, R.id.tv_login_history_user, "method 'onClick'");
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
    // A second call finds target null and throws, because the first call clears it at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginUser = null;
    target.etLoginVerification = null;
    target.tvLoginVerification = null;
    target.tvLoginSignIn = null;

    viewLoginVerification.setOnClickListener(null);
    viewLoginVerification = null;
    viewLoginSignIn.setOnClickListener(null);
    viewLoginSignIn = null;
    viewLoginHistoryUser.setOnClickListener(null);
    viewLoginHistoryUser = null;

    this.target = null;
  }
}
