/*
 * Binds the views of a SelectHousingActivity layout into the activity's fields and routes clicks
 * on three of them to the activity's single onClick; unbind undoes both. The constructor runs on
 * the UI thread with the inflated root as source. unbind nulls every bound field, removes the
 * three listeners, and can succeed only once.
 */
package com.dordator.spaceagent.operation.function.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectHousingActivity_ViewBinding<T extends SelectHousingActivity> implements Unbinder {
  /**
   * Held until unbind; it is set back to null there, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener; the same view object is also stored in
   * target.llCheckAll.
   */
  private View viewLlCheckAll;

  private View viewTvCancel;

  private View viewTvRemoveInvalidProperties;

  @UiThread
  public SelectHousingActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.saToolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'saToolbar'", Toolbar.class);
    target.recyclerSelectHousing = Utils.findRequiredViewAsType(source, R.id.recycler_select_housing, "field 'recyclerSelectHousing'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws if the id is absent from the layout, and the message names both the
    // field and the onClick method that depend on it, so keep it in step with the activity.
    view = Utils.findRequiredView(source, R.id.ll_check_all, "field 'llCheckAll' and method 'onClick'");
    target.llCheckAll = Utils.castView(view, R.id.ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    viewLlCheckAll = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onClick once; all three views share onClick, which has to tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_invalid_properties, "field 'tvRemoveInvalidProperties' and method 'onClick'");
    target.tvRemoveInvalidProperties = Utils.castView(view, R.id.tv_remove_invalid_properties, "field 'tvRemoveInvalidProperties'", TextView.class);
    viewTvRemoveInvalidProperties = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saToolbar = null;
    target.recyclerSelectHousing = null;
    target.refreshLayout = null;
    target.llCheckAll = null;
    target.ivCheck = null;
    target.tvCancel = null;
    target.tvRemoveInvalidProperties = null;
    target.tvCheck = null;

    // Listeners are removed through the kept view references rather than the target fields,
    // because those fields were just set to null above.
    viewLlCheckAll.setOnClickListener(null);
    viewLlCheckAll = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvRemoveInvalidProperties.setOnClickListener(null);
    viewTvRemoveInvalidProperties = null;

    this.target = null;
  }
}
