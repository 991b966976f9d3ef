/*
 * Extends the shared release binding with debounced click listeners on the save-draft, submit and
 * change-state layouts. Each listener forwards the clicked view to the activity's
 * onViewClicked(View). The base constructor runs first and already stores these same views in the
 * activity's fields. Here they are looked up again by the same ids, only to attach listeners.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class ReleaseIndustryActivity_ViewBinding<T extends ReleaseIndustryActivity> extends ReleaseBaseActivity_ViewBinding<T> {
  private View viewSaveDraft;

  private View viewSubmit;

  private View viewChangeState;

  @UiThread
  public ReleaseIndustryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.ll_save_draft, "method 'onViewClicked'");
    viewSaveDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves all three views, so onViewClicked must tell them apart from the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_channge_state, "method 'onViewClicked'");
    viewChangeState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // super.unbind() goes first. On a repeated call it throws IllegalStateException before the
    // already-null private fields below can cause a NullPointerException.
    super.unbind();

    viewSaveDraft.setOnClickListener(null);
    viewSaveDraft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewChangeState.setOnClickListener(null);
    viewChangeState = null;
  }
}
