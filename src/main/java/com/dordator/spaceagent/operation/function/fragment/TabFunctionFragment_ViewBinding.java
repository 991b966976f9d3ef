/*
 * Fills TabFunctionFragment's toolbar, title and entry-layout fields from its inflated view and
 * sends taps on the entry layout to onViewClicked; unbind clears the fields and removes the
 * listener. unbind works once per binding, and a second call throws.
 */
package com.dordator.spaceagent.operation.function.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class TabFunctionFragment_ViewBinding<T extends TabFunctionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still reach the view to clear its listener after the target
   * field has been nulled.
   */
  private View viewFunctionSpaceBookLayout;

  @UiThread
  public TabFunctionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_default_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_default_toolbar, "field 'tv_default_toolbar'", TextView.class);
    // Required lookup: a layout without this id throws here instead of leaving the field null, and
    // the message names the dependent field and method.
    view = Utils.findRequiredView(source, R.id.function_space_book_layout, "field 'functionSpaceBookLayout' and method 'onViewClicked'");
    target.functionSpaceBookLayout = Utils.castView(view, R.id.function_space_book_layout, "field 'functionSpaceBookLayout'", LinearLayout.class);
    viewFunctionSpaceBookLayout = view;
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
    target.tv_default_toolbar = null;
    target.functionSpaceBookLayout = null;

    // The listener is removed through the saved reference because target.functionSpaceBookLayout
    // was just set to null.
    viewFunctionSpaceBookLayout.setOnClickListener(null);
    viewFunctionSpaceBookLayout = null;

    this.target = null;
  }
}
