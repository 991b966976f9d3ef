package com.dordator.spaceagent.operation.function.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

/**
 * View binding for FloorBookActivity, as ButterKnife 8.4.0 generates it from the @BindView and @OnClick
 * annotations of the class.
 */
public class FloorBookActivity_ViewBinding<T extends FloorBookActivity> implements Unbinder {
  protected T target;

  private View viewTvSave;

  private View viewTvSubmittedAndPreview;

  @UiThread
  public FloorBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.saToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'saToolbar'", Toolbar.class);
    target.recyclerFloorBook = Utils.findRequiredViewAsType(source, R.id.recycler_floor_book, "field 'recyclerFloorBook'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submitted_and_preview, "method 'onClick'");
    viewTvSubmittedAndPreview = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saToolbar = null;
    target.recyclerFloorBook = null;

    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvSubmittedAndPreview.setOnClickListener(null);
    viewTvSubmittedAndPreview = null;

    this.target = null;
  }
}
