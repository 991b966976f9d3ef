/*
 * Connects an EditPassWordActivity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the activity. It also gives the three clear
 * icons and the submit text a click listener that forwards to onViewClicked. unbind later reverses
 * this, nulling the activity's view fields and removing the listeners so the views no longer reach
 * the activity. With ButterKnife's Utils, a missing id or a wrong view type makes binding throw.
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

public class EditPassWordActivity_ViewBinding<T extends EditPassWordActivity> implements Unbinder {
  /**
   * Kept so unbind clears the same activity. Null after unbind marks the binding as used up.
   */
  protected T target;

  /**
   * The clickable views are kept here separately, so unbind can still remove their listeners after
   * the activity's fields are nulled.
   */
  private View editOldPwdIvView;

  private View editNewPwdIvView;

  private View editTonewPwdIvView;

  private View editSubmitTvView;

  @UiThread
  public EditPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that need no listener are found and cast in one step with findRequiredViewAsType.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.editOldPwdEt = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd_et, "field 'editOldPwdEt'", EditText.class);
    // Clickable views are first found as a plain View and then cast. This lets the same reference
    // receive the listener and be stored in editOldPwdIvView.
    view = Utils.findRequiredView(source, R.id.edit_old_pwd_iv, "field 'editOldPwdIv' and method 'onViewClicked'");
    target.editOldPwdIv = Utils.castView(view, R.id.edit_old_pwd_iv, "field 'editOldPwdIv'", ImageView.class);
    editOldPwdIvView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another,
    // then passes the tapped view to onViewClicked, whose switch picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editNewPwdEt = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd_et, "field 'editNewPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_new_pwd_iv, "field 'editNewPwdIv' and method 'onViewClicked'");
    target.editNewPwdIv = Utils.castView(view, R.id.edit_new_pwd_iv, "field 'editNewPwdIv'", ImageView.class);
    editNewPwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editTonewPwdEt = Utils.findRequiredViewAsType(source, R.id.edit_tonew_pwd_et, "field 'editTonewPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_tonew_pwd_iv, "field 'editTonewPwdIv' and method 'onViewClicked'");
    target.editTonewPwdIv = Utils.castView(view, R.id.edit_tonew_pwd_iv, "field 'editTonewPwdIv'", ImageView.class);
    editTonewPwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_submit_tv, "field 'editSubmitTv' and method 'onViewClicked'");
    target.editSubmitTv = Utils.castView(view, R.id.edit_submit_tv, "field 'editSubmitTv'", TextView.class);
    editSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once with this exception instead of running on nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.editOldPwdEt = null;
    target.editOldPwdIv = null;
    target.editNewPwdEt = null;
    target.editNewPwdIv = null;
    target.editTonewPwdEt = null;
    target.editTonewPwdIv = null;
    target.editSubmitTv = null;

    // Each listener is detached before its reference is dropped, so the views keep no path back to
    // the activity.
    editOldPwdIvView.setOnClickListener(null);
    editOldPwdIvView = null;
    editNewPwdIvView.setOnClickListener(null);
    editNewPwdIvView = null;
    editTonewPwdIvView.setOnClickListener(null);
    editTonewPwdIvView = null;
    editSubmitTvView.setOnClickListener(null);
    editSubmitTvView = null;

    this.target = null;
  }
}
