/*
 * Connects an AddClientActivity to its views. The constructor looks up the toolbar, the title text
 * and the recycler by id in the source view and stores them in the target's fields. It also routes
 * clicks on the save view to target.onClick. unbind reverses all of this, and a binding can be
 * unbound only once.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class AddClientActivity_ViewBinding<T extends AddClientActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the save view.
   */
  private View tvSave;

  @UiThread
  public AddClientActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These lookups fail when a view with the id is absent or has another type; the quoted text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDefaultToolbar = Utils.findRequiredViewAsType(source, R.id.tv_default_toolbar, "field 'tvDefaultToolbar'", TextView.class);
    target.recyclerAddClient = Utils.findRequiredViewAsType(source, R.id.recycler_add_client, "field 'recyclerAddClient'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    this.tvSave = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so onClick is not run
    // twice for a quick double tap.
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvDefaultToolbar = null;
    target.recyclerAddClient = null;

    this.tvSave.setOnClickListener(null);
    this.tvSave = null;

    this.target = null;
  }
}
