/*
 * Adds debounced click listeners to the shared release binding's save-draft, submit and
 * change-state layouts, and all three forward to the activity's onViewClicked(View). super(target,
 * source) has already found and stored these views. They are found again here by the same ids so
 * each one can get a listener and be kept for unbind().
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class ReleaseSpaceActivity_ViewBinding<T extends ReleaseSpaceActivity> extends ReleaseBaseActivity_ViewBinding<T> {
  private View viewSaveDraft;

  private View viewSubmit;

  private View viewChangeState;

  @UiThread
  public ReleaseSpaceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.ll_save_draft, "method 'onViewClicked'");
    viewSaveDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler receives all three clicks and must tell them apart from the view
        // argument.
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
    // The base unbind() must run first. Its already-cleared check throws on a repeated call before
    // the null fields below are dereferenced.
    super.unbind();

    viewSaveDraft.setOnClickListener(null);
    viewSaveDraft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewChangeState.setOnClickListener(null);
    viewChangeState = null;
  }
}
