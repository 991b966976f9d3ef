/*
 * Wires SpaceInfoOccupyFragment to its layout. The constructor stores the company image and four
 * text views on the target by id. It binds ll_root both to llRoot and to a debouncing listener
 * that calls onViewClicked. unbind clears those fields, detaches the listener and can run only
 * once; a second call throws IllegalStateException.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class SpaceInfoOccupyFragment_ViewBinding<T extends SpaceInfoOccupyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the root view after target.llRoot is
   * nulled.
   */
  private View llRootView;

  @UiThread
  public SpaceInfoOccupyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with the field named in the message, so
    // the layout must keep every one of these ids.
    target.imageCompany = Utils.findRequiredViewAsType(source, R.id.image_company, "field 'imageCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvLinkPerson = Utils.findRequiredViewAsType(source, R.id.tv_link_person, "field 'tvLinkPerson'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvCompanyIntro = Utils.findRequiredViewAsType(source, R.id.tv_company_intro, "field 'tvCompanyIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onViewClicked'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    // Debouncing ignores taps that arrive while an earlier tap is still being dispatched, so a
    // burst of taps opens EnterpriseInfoActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imageCompany = null;
    target.tvCompanyName = null;
    target.tvLinkPerson = null;
    target.tvIndustry = null;
    target.tvCompanyIntro = null;
    target.llRoot = null;

    // The listener closes over target, so removing it drops the view's reference to the fragment.
    llRootView.setOnClickListener(null);
    llRootView = null;

    this.target = null;
  }
}
