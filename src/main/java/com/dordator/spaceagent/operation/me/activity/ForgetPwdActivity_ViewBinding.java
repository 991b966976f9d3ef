/*
 * Connects a ForgetPwdActivity to its layout. Each required view is found by id, cast and stored
 * on the activity. The code button, the repeat-password clear icon and the submit view get click
 * listeners that forward to onClick. The phone and first-password clear icons are bound as fields
 * only, so they get no click handling from here. unbind nulls every activity view field and
 * detaches the three listeners.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * Holds the activity until unbind, and is null afterwards.
   */
  protected T target;

  private View tvForgetPwdVerificationView;

  private View ivForgetPwdSecondCleanView;

  /**
   * The submit view has no field on the activity, so this is the only reference kept for it.
   * unbind uses it to detach the submit listener.
   */
  private View tvForgetPwdSubmitView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.etForgetPwdUser = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_user, "field 'etForgetPwdUser'", EditText.class);
    target.etForgetPwdVerification = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_verification, "field 'etForgetPwdVerification'", EditText.class);
    // Found as a plain View so the same reference can be cast into the activity field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd_verification, "field 'tvForgetPwdVerification' and method 'onClick'");
    target.tvForgetPwdVerification = Utils.castView(view, R.id.tv_forget_pwd_verification, "field 'tvForgetPwdVerification'", TextView.class);
    tvForgetPwdVerificationView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another. It
    // then calls the activity's onClick with the tapped view, whose switch picks the branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etForgetPwdFirst = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_first, "field 'etForgetPwdFirst'", EditText.class);
    target.etForgetPwdSecond = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_second, "field 'etForgetPwdSecond'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_forget_pwd_second_clean, "field 'ivForgetPwdSecondClean' and method 'onClick'");
    target.ivForgetPwdSecondClean = Utils.castView(view, R.id.iv_forget_pwd_second_clean, "field 'ivForgetPwdSecondClean'", ImageView.class);
    ivForgetPwdSecondCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two are bound without a listener. The activity only toggles their visibility from its
    // text watchers.
    target.ivForgetPwdUserClean = Utils.findRequiredViewAsType(source, R.id.iv_forget_pwd_user_clean, "field 'ivForgetPwdUserClean'", ImageView.class);
    target.ivForgetPwdFirstClean = Utils.findRequiredViewAsType(source, R.id.iv_forget_pwd_first_clean, "field 'ivForgetPwdFirstClean'", ImageView.class);
    // Only the click is bound here, matching the id listed in the activity's @OnClick.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd_submit, "method 'onClick'");
    tvForgetPwdSubmitView = view;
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
    // Stops a second unbind from running on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etForgetPwdUser = null;
    target.etForgetPwdVerification = null;
    target.tvForgetPwdVerification = null;
    target.etForgetPwdFirst = null;
    target.etForgetPwdSecond = null;
    target.ivForgetPwdSecondClean = null;
    target.ivForgetPwdUserClean = null;
    target.ivForgetPwdFirstClean = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    tvForgetPwdVerificationView.setOnClickListener(null);
    tvForgetPwdVerificationView = null;
    ivForgetPwdSecondCleanView.setOnClickListener(null);
    ivForgetPwdSecondCleanView = null;
    tvForgetPwdSubmitView.setOnClickListener(null);
    tvForgetPwdSubmitView = null;

    this.target = null;
  }
}
