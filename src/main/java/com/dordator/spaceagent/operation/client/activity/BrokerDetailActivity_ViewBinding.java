/*
 * Connects the broker detail screen's views to fields of the target activity, and sends taps on
 * the call-phone view to target.onClick. The constructor looks up each view in source by id.
 * Utils.findRequiredViewAsType fails with an error if the view is missing or has the wrong type,
 * and the quoted field name in each call goes into that error message. unbind undoes all of this
 * in reverse: it nulls every field, detaches the click listener and forgets the target. The
 * expected sequence is one construction followed by at most one unbind.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrokerDetailActivity_ViewBinding<T extends BrokerDetailActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, and the guard in unbind
   * checks for that.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener later; the target has no field for this
   * view.
   */
  private View callPhoneView;

  @UiThread
  public BrokerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerBrokerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_broker_detail, "field 'recyclerBrokerDetail'", RecyclerView.class);
    target.brokerDetailHeadImg = Utils.findRequiredViewAsType(source, R.id.broker_detail_head_img, "field 'brokerDetailHeadImg'", CircleImageView.class);
    target.brokerDetailIsofficialImg = Utils.findRequiredViewAsType(source, R.id.broker_detail_isofficial_img, "field 'brokerDetailIsofficialImg'", ImageView.class);
    target.brokerDetailNameTv = Utils.findRequiredViewAsType(source, R.id.broker_detail_name_tv, "field 'brokerDetailNameTv'", TextView.class);
    target.brokerDetailCompanyTv = Utils.findRequiredViewAsType(source, R.id.broker_detail_company_tv, "field 'brokerDetailCompanyTv'", TextView.class);
    target.brokerDetailUnderarea1 = Utils.findRequiredViewAsType(source, R.id.broker_detail_underarea_1, "field 'brokerDetailUnderarea1'", TextView.class);
    target.brokerDetailUnderarea2 = Utils.findRequiredViewAsType(source, R.id.broker_detail_underarea_2, "field 'brokerDetailUnderarea2'", TextView.class);
    target.brokerDetailUnderarea3 = Utils.findRequiredViewAsType(source, R.id.broker_detail_underarea_3, "field 'brokerDetailUnderarea3'", TextView.class);
    target.rgTypeSelect = Utils.findRequiredViewAsType(source, R.id.rg_type_select, "field 'rgTypeSelect'", RadioGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rbOfficeBuilding = Utils.findRequiredViewAsType(source, R.id.rb_office_building, "field 'rbOfficeBuilding'", RadioButton.class);
    target.rbUnitedOffice = Utils.findRequiredViewAsType(source, R.id.rb_united_office, "field 'rbUnitedOffice'", RadioButton.class);
    target.rbStore = Utils.findRequiredViewAsType(source, R.id.rb_store, "field 'rbStore'", RadioButton.class);
    target.rbIndusty = Utils.findRequiredViewAsType(source, R.id.rb_industy, "field 'rbIndusty'", RadioButton.class);
    target.brokerDetailSratImg = Utils.findRequiredViewAsType(source, R.id.broker_detail_srat_img, "field 'brokerDetailSratImg'", ImageView.class);
    target.llTaReleaseHousing = Utils.findRequiredViewAsType(source, R.id.ll_ta_release_housing, "field 'llTaReleaseHousing'", LinearLayout.class);
    // Uses findRequiredView without a type cast because only a click listener is attached, and
    // View already has setOnClickListener.
    callPhoneView = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to doClick, so a
    // double tap does not call onClick twice in a row.
    callPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    // Works on a local copy so the field can be cleared at the end while the nulling steps still
    // reach the activity.
    T target = this.target;
    // A second unbind lands here, because the last step of a successful unbind sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field stops the activity from keeping references to views it no longer
    // displays.
    target.toolbar = null;
    target.recyclerBrokerDetail = null;
    target.brokerDetailHeadImg = null;
    target.brokerDetailIsofficialImg = null;
    target.brokerDetailNameTv = null;
    target.brokerDetailCompanyTv = null;
    target.brokerDetailUnderarea1 = null;
    target.brokerDetailUnderarea2 = null;
    target.brokerDetailUnderarea3 = null;
    target.rgTypeSelect = null;
    target.refreshLayout = null;
    target.rbOfficeBuilding = null;
    target.rbUnitedOffice = null;
    target.rbStore = null;
    target.rbIndusty = null;
    target.brokerDetailSratImg = null;
    target.llTaReleaseHousing = null;

    // The listener's anonymous class captures target, so it has to be detached before the view
    // reference is dropped.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    this.target = null;
  }
}
