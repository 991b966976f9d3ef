/*
 * Connects six views of the city selection screen to CitySelectActivity fields, and routes clicks
 * on three of them to onViewClicked. tv_location_state and tv_location_tag are both fields and
 * click targets, so each is found once with findRequiredView and then type-checked with castView.
 * ll_location only gets a listener, and gets no field. unbind nulls the fields, removes the three
 * listeners and forgets the target. A second call throws IllegalStateException.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class CitySelectActivity_ViewBinding<T extends CitySelectActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept so unbind can remove their click listeners; the target does not
   * keep ll_location at all.
   */
  private View locationStateView;

  private View locationTagView;

  private View locationView;

  @UiThread
  public CitySelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pbLocation = Utils.findRequiredViewAsType(source, R.id.pb_location, "field 'pbLocation'", ProgressBar.class);
    // One local variable is reused for each view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_location_state, "field 'tvLocationState' and method 'onViewClicked'");
    // castView checks that the view found above is a TextView, and names the field in its error
    // message if it is not.
    target.tvLocationState = Utils.castView(view, R.id.tv_location_state, "field 'tvLocationState'", TextView.class);
    locationStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_tag, "field 'tvLocationTag' and method 'onViewClicked'");
    target.tvLocationTag = Utils.castView(view, R.id.tv_location_tag, "field 'tvLocationTag'", TextView.class);
    locationTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewCity = Utils.findRequiredViewAsType(source, R.id.recyclerview_city, "field 'recyclerviewCity'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.llLocationRoot = Utils.findRequiredViewAsType(source, R.id.ll_location_root, "field 'llLocationRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbLocation = null;
    target.tvLocationState = null;
    target.tvLocationTag = null;
    target.recyclerviewCity = null;
    target.toolbar = null;
    target.llLocationRoot = null;

    // Each anonymous listener captures target, so removing the listeners releases the activity
    // from these views.
    locationStateView.setOnClickListener(null);
    locationStateView = null;
    locationTagView.setOnClickListener(null);
    locationTagView = null;
    locationView.setOnClickListener(null);
    locationView = null;

    // Clearing target is done last; the guard above then rejects any further unbind.
    this.target = null;
  }
}
