/*
 * Wires UserLoginFragment's three input views and its four clickable links, sending every click to
 * the fragment's onClick. It keeps each clickable view so that unbind can detach its listener.
 * unbind works once; a second call throws IllegalStateException.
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

public class UserLoginFragment_ViewBinding<T extends UserLoginFragment> implements Unbinder {
  protected T target;

  /**
   * The four private view fields include views with no fragment field, so unbind still has a
   * handle on them after the fragment's fields are nulled.
   */
  private View signInView;

  private View loginHistoryUserView;

  private View forgetPwdView;

  private View registerNowView;

  @UiThread
  public UserLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etLoginUserMobile = Utils.findRequiredViewAsType(source, R.id.et_login_user_mobile, "field 'etLoginUserMobile'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    View view;
    // The sign-in view is both a typed field and a click source; the cast fails here if the
    // layout's view at this id is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_login_sign_in, "field 'tvLoginSignIn' and method 'onClick'");
    target.tvLoginSignIn = Utils.castView(view, R.id.tv_login_sign_in, "field 'tvLoginSignIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The history-user, forgot-password and register views are bound only for clicks. onClick
    // tells them apart by view id, and the debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_login_history_user, "method 'onClick'");
    loginHistoryUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_register_now, "method 'onClick'");
    registerNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind fails here, before the nulled view fields below are dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginUserMobile = null;
    target.etLoginPwd = null;
    target.tvLoginSignIn = null;

    signInView.setOnClickListener(null);
    signInView = null;
    loginHistoryUserView.setOnClickListener(null);
    loginHistoryUserView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerNowView.setOnClickListener(null);
    registerNowView = null;

    this.target = null;
  }
}
