/*
 * Wires OfficeSpaceDetailInfomationFragment to its inflated layout. The constructor looks up each
 * bound view by id, checks its type and stores it on the target's fields. It also routes clicks on
 * ssxm_layout to the target's onClick through a debouncing listener. unbind reverses this by
 * nulling every field and detaching the listener; it works once per instance, and a second call
 * throws IllegalStateException.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class OfficeSpaceDetailInfomationFragment_ViewBinding<T extends OfficeSpaceDetailInfomationFragment> implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind fail.
   */
  protected T target;

  /**
   * Kept apart from target.ssxmLayout so that unbind can still reach the view to detach its
   * listener after the target's fields are cleared.
   */
  private View ssxmLayoutView;

  @UiThread
  public OfficeSpaceDetailInfomationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view has another type, so the layout and the field declarations must stay in step.
    target.ll_house_info = Utils.findRequiredViewAsType(source, R.id.ll_house_info, "field 'll_house_info'", LinearLayout.class);
    target.tvLayer = Utils.findRequiredViewAsType(source, R.id.tv_layer, "field 'tvLayer'", TextView.class);
    target.recyclerSpaceCost = Utils.findRequiredViewAsType(source, R.id.recycler_space_cost, "field 'recyclerSpaceCost'", RecyclerView.class);
    target.tvDecState = Utils.findRequiredViewAsType(source, R.id.tv_dec_state, "field 'tvDecState'", TextView.class);
    target.tvStationRange = Utils.findRequiredViewAsType(source, R.id.tv_station_range, "field 'tvStationRange'", TextView.class);
    target.tvGround = Utils.findRequiredViewAsType(source, R.id.tv_ground, "field 'tvGround'", TextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tvPaymentMethod'", TextView.class);
    target.tvOccupancStatus = Utils.findRequiredViewAsType(source, R.id.tv_occupanc_status, "field 'tvOccupancStatus'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvIszhuce = Utils.findRequiredViewAsType(source, R.id.tv_iszhuce, "field 'tvIszhuce'", TextView.class);
    target.tvKjpet = Utils.findRequiredViewAsType(source, R.id.tv_kjpet, "field 'tvKjpet'", TextView.class);
    target.tvSsxm = Utils.findRequiredViewAsType(source, R.id.tv_ssxm, "field 'tvSsxm'", TextView.class);
    // This one view serves both the ssxmLayout field and the click method, so it is looked up once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.ssxm_layout, "field 'ssxmLayout' and method 'onClick'");
    target.ssxmLayout = Utils.castView(view, R.id.ssxm_layout, "field 'ssxmLayout'", RelativeLayout.class);
    ssxmLayoutView = view;
    // The debouncing base class ignores repeat taps that arrive while an earlier tap is still
    // being dispatched, so a burst of taps does not open the project page several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_house_info = null;
    target.tvLayer = null;
    target.recyclerSpaceCost = null;
    target.tvDecState = null;
    target.tvStationRange = null;
    target.tvGround = null;
    target.tvPaymentMethod = null;
    target.tvOccupancStatus = null;
    target.tvId = null;
    target.tvIszhuce = null;
    target.tvKjpet = null;
    target.tvSsxm = null;
    target.ssxmLayout = null;

    // The listener closes over target, so detaching it drops the view's reference to the fragment.
    ssxmLayoutView.setOnClickListener(null);
    ssxmLayoutView = null;

    this.target = null;
  }
}
