/*
 * Connects the three clickable views of the add-client dialog layout to the fragment's onClick and
 * undoes that link in unbind. The constructor needs the inflated view. unbind may run only once,
 * because a second call throws.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class AddClientNextDialogFragtment_ViewBinding<T extends AddClientNextDialogFragtment> implements Unbinder {
  protected T target;

  private View view2131494097;

  private View view2131494068;

  private View view2131493469;

  @UiThread
  public AddClientNextDialogFragtment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. Each listener is a
    // DebouncingOnClickListener, which drops repeat clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_improve_customer_information, "method 'onClick'");
    view2131494097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_add_customer, "method 'onClick'");
    view2131494068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131493469 = view;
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
    // Clearing the listeners and dropping the view references stops the views from holding the
    // fragment after unbinding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131494097.setOnClickListener(null);
    view2131494097 = null;
    view2131494068.setOnClickListener(null);
    view2131494068 = null;
    view2131493469.setOnClickListener(null);
    view2131493469 = null;

    this.target = null;
  }
}
