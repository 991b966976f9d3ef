/*
 * Connects IndustySpaceDetailProjectInfomationFragment's view fields to the inflated layout by
 * resource ID and routes clicks on the look-all row to the fragment's onClick. The constructor
 * fills every field from the source view and attaches the click listener. unbind reverses this by
 * clearing all fields, detaching the listener and dropping the target, so a second unbind throws.
 * The fragment's fields must stay non-private and keep these names and types for these assignments
 * to work.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class IndustySpaceDetailProjectInfomationFragment_ViewBinding<T extends IndustySpaceDetailProjectInfomationFragment> implements Unbinder {
  /**
   * Null after unbind, and the null check in unbind relies on this.
   */
  protected T target;

  /**
   * Kept separately so unbind can detach the click listener after target.llLookAll has been
   * cleared.
   */
  private View lookAllView;

  @UiThread
  public IndustySpaceDetailProjectInfomationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the ID is absent from source or the view has
    // another type, so a layout missing any of these views cannot be bound.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvYetai = Utils.findRequiredViewAsType(source, R.id.tv_yetai, "field 'tvYetai'", TextView.class);
    target.tvLeixing = Utils.findRequiredViewAsType(source, R.id.tv_leixing, "field 'tvLeixing'", TextView.class);
    target.tvTzqd = Utils.findRequiredViewAsType(source, R.id.tv_tzqd, "field 'tvTzqd'", TextView.class);
    target.tvSsyq = Utils.findRequiredViewAsType(source, R.id.tv_ssyq, "field 'tvSsyq'", TextView.class);
    target.tvCzyq = Utils.findRequiredViewAsType(source, R.id.tv_czyq, "field 'tvCzyq'", TextView.class);
    target.tvCydw = Utils.findRequiredViewAsType(source, R.id.tv_cydw, "field 'tvCydw'", TextView.class);
    target.llIndustyProjectInfo = Utils.findRequiredViewAsType(source, R.id.ll_industy_project_info, "field 'llIndustyProjectInfo'", LinearLayout.class);
    target.tvRzqy = Utils.findRequiredViewAsType(source, R.id.tv_rzqy, "field 'tvRzqy'", TextView.class);
    target.llLocatedEnterprises = Utils.findRequiredViewAsType(source, R.id.ll_located_enterprises, "field 'llLocatedEnterprises'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llBuildingIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_building_introduction, "field 'llBuildingIntroduction'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
    target.iv_look_all = Utils.findRequiredViewAsType(source, R.id.iv_look_all, "field 'iv_look_all'", ImageView.class);
    // Looked up untyped first because the same view serves both the llLookAll field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_look_all, "field 'llLookAll' and method 'onClick'");
    target.llLookAll = Utils.castView(view, R.id.ll_look_all, "field 'llLookAll'", LinearLayout.class);
    lookAllView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's reset has been posted, so a fast double tap cannot expand and collapse in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlBuildingName = Utils.findRequiredViewAsType(source, R.id.rl_building_name, "field 'rlBuildingName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvYetai = null;
    target.tvLeixing = null;
    target.tvTzqd = null;
    target.tvSsyq = null;
    target.tvCzyq = null;
    target.tvCydw = null;
    target.llIndustyProjectInfo = null;
    target.tvRzqy = null;
    target.llLocatedEnterprises = null;
    target.tvContent = null;
    target.llBuildingIntroduction = null;
    target.tvArea = null;
    target.tv_look_all = null;
    target.iv_look_all = null;
    target.llLookAll = null;
    target.rlBuildingName = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // holds the fragment.
    lookAllView.setOnClickListener(null);
    lookAllView = null;
    this.target = null;
  }
}
