/*
 * Looks up InviteAcivity's toolbar and image by id in a layout root and assigns them to the
 * activity's fields. unbind sets those fields back to null, and a second call throws because
 * target is already cleared.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class InviteAcivity_ViewBinding<T extends InviteAcivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteAcivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    // The image gets no listener here, because InviteAcivity attaches its own in initListener.
    target.inviteImg = Utils.findRequiredViewAsType(source, R.id.invite_img, "field 'inviteImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.inviteImg = null;

    this.target = null;
  }
}
