/*
 * Connects WritePersonalDataActivity's annotated fields and its click handler to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id, assigns it
 * to the target's field, and routes clicks on the clear icon and the submit text to onViewClicked.
 * unbind nulls those fields and detaches the listeners; it may be called only once.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.EditTextEmotionFilter;

public class WritePersonalDataActivity_ViewBinding<T extends WritePersonalDataActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners; the numeric suffix is
   * simply the view id used as a name.
   */
  private View view2131493719;

  private View view2131493722;

  @UiThread
  public WritePersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.personalDataEd = Utils.findRequiredViewAsType(source, R.id.personal_data_ed, "field 'personalDataEd'", EditTextEmotionFilter.class);
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.personal_data_close_img, "field 'personalDataCloseImg' and method 'onViewClicked'");
    target.personalDataCloseImg = Utils.castView(view, R.id.personal_data_close_img, "field 'personalDataCloseImg'", ImageView.class);
    view2131493719 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
    // onViewClicked, so a double tap does not submit twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalDataHintTv = Utils.findRequiredViewAsType(source, R.id.personal_data_hint_tv, "field 'personalDataHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_data_sub_tv, "field 'personalDataSubTv' and method 'onViewClicked'");
    target.personalDataSubTv = Utils.castView(view, R.id.personal_data_sub_tv, "field 'personalDataSubTv'", TextView.class);
    view2131493722 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already released, so a second unbind throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.personalDataEd = null;
    target.personalDataCloseImg = null;
    target.personalDataHintTv = null;
    target.personalDataSubTv = null;

    // Listeners are detached so the views no longer call back into the activity after unbind.
    view2131493719.setOnClickListener(null);
    view2131493719 = null;
    view2131493722.setOnClickListener(null);
    view2131493722 = null;

    this.target = null;
  }
}
