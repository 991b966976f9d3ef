/*
 * Adds three click bindings on top of the base binding. After the parent binds its views, the
 * ll_save_draft, ll_submit and ll_channge_state views are each looked up as required views. Each
 * one gets a debouncing listener that passes the clicked view to target.onViewClicked. The three
 * views are kept in fields so unbind can detach them later.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.UiThread;
import android.view.View;

import com.dordator.spaceagent.R;

/**
 * 商铺发布页
 */
public class ReleaseStoreActivity_ViewBinding<T extends ReleaseStoreActivity> extends ReleaseBaseActivity_ViewBinding<T> {
  private View save;
  private View submit;
  private View channge_state;

  @UiThread
  public ReleaseStoreActivity_ViewBinding(final T target, View source) {
    super(target, source);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_save_draft, "method 'onViewClicked'");
    save = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_submit, "method 'onViewClicked'");
    submit = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_channge_state, "method 'onViewClicked'");
    channge_state = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The parent's bindings are cleared first. Then each listener is removed and its reference
    // dropped, so the views no longer hold the activity.
    super.unbind();

    save.setOnClickListener(null);
    save = null;
    submit.setOnClickListener(null);
    submit = null;
    channge_state.setOnClickListener(null);
    channge_state = null;
  }
}
