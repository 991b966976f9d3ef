/*
 * Fills the view fields of FindHousingFragment from its inflated layout and routes the rent and
 * sort taps to the fragment's onClick. unbind nulls every field and removes both listeners, so the
 * fragment must not touch these views after it. A second unbind throws.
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

import com.dordator.housing.common.widgets.expandTab.ExpandTabView;
import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindHousingFragment_ViewBinding<T extends FindHousingFragment> implements Unbinder {
  protected T target;

  private View view2131493691;

  private View view2131493692;

  @UiThread
  public FindHousingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvSpaceSearch = Utils.findRequiredViewAsType(source, R.id.recycler_space_search, "field 'rvSpaceSearch'", RecyclerView.class);
    View view;
    // The rent view is both a field and a click source. It is found once, cast to TextView for the
    // field, and kept in view2131493692 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_space_search_rent, "field 'tvSpaceSearchRent' and method 'onClick'");
    target.tvSpaceSearchRent = Utils.castView(view, R.id.tv_space_search_rent, "field 'tvSpaceSearchRent'", TextView.class);
    view2131493692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewDivider is bound as a plain View, with no cast.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.expandTabView = Utils.findRequiredViewAsType(source, R.id.expandtab_view, "field 'expandTabView'", ExpandTabView.class);
    target.rlExpandtabMask = Utils.findRequiredViewAsType(source, R.id.rl_expandtab_mask, "field 'rlExpandtabMask'", RelativeLayout.class);
    target.llBottomCardBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_card_bar, "field 'llBottomCardBar'", LinearLayout.class);
    // The sort view has no field and is held only for unbind. Like the rent view, it uses a
    // debounced listener that passes the clicked view to onClick, where the fragment can tell the
    // two apart by id.
    view = Utils.findRequiredView(source, R.id.tv_space_search_sort, "method 'onClick'");
    view2131493691 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rvSpaceSearch = null;
    target.tvSpaceSearchRent = null;
    target.viewDivider = null;
    target.expandTabView = null;
    target.rlExpandtabMask = null;
    target.llBottomCardBar = null;

    // Removing the listeners drops their references to the fragment through target.
    view2131493692.setOnClickListener(null);
    view2131493692 = null;
    view2131493691.setOnClickListener(null);
    view2131493691 = null;

    this.target = null;
  }
}
