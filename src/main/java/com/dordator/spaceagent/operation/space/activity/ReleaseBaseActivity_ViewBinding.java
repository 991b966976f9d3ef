/*
 * Binds the toolbar, recycler view and three bottom layouts shared by the release screens into
 * fields of the target activity, with no click handling of its own. Subclass bindings run this
 * constructor first. Their unbind() calls this one first, so a repeated unbind fails here before
 * they touch their own fields.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class ReleaseBaseActivity_ViewBinding<T extends ReleaseBaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReleaseBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This toolbar is found under the id sa_toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.rvReleaseSpace = Utils.findRequiredViewAsType(source, R.id.rv_releaseSpace, "field 'rvReleaseSpace'", RecyclerView.class);
    target.llSaveDraft = Utils.findRequiredViewAsType(source, R.id.ll_save_draft, "field 'llSaveDraft'", LinearLayout.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    target.llChanngeState = Utils.findRequiredViewAsType(source, R.id.ll_channge_state, "field 'llChanngeState'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Thrown on a second call. Subclass bindings rely on this check running before they clear
    // their own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rvReleaseSpace = null;
    target.llSaveDraft = null;
    target.llSubmit = null;
    target.llChanngeState = null;

    this.target = null;
  }
}
