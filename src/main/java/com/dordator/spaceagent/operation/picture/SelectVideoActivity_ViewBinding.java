/*
 * Binds SelectVideoActivity's view fields and wires the empty-state text view's clicks to
 * onViewClicked, undoing both on unbind.
 */
package com.dordator.spaceagent.operation.picture;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class SelectVideoActivity_ViewBinding<T extends SelectVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's field so unbind can still detach its click listener after
   * the target's fields are nulled.
   */
  private View notVideoTvView;

  @UiThread
  public SelectVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.selectVideoRec = Utils.findRequiredViewAsType(source, R.id.select_video_rec, "field 'selectVideoRec'", RecyclerView.class);
    target.notVideoLayout = Utils.findRequiredViewAsType(source, R.id.not_video_layout, "field 'notVideoLayout'", LinearLayout.class);
    View view;
    // Looked up once as a plain View, then cast for the field, so the same view serves both the
    // field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.not_video_tv, "field 'notVideoTv' and method 'onViewClicked'");
    target.notVideoTv = Utils.castView(view, R.id.not_video_tv, "field 'notVideoTv'", TextView.class);
    notVideoTvView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so the recorder is not opened twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.selectVideoRec = null;
    target.notVideoLayout = null;
    target.notVideoTv = null;

    // Removing the listener drops its reference to the target activity.
    notVideoTvView.setOnClickListener(null);
    notVideoTvView = null;

    this.target = null;
  }
}
