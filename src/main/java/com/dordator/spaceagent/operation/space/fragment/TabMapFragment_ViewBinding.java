/*
 * Finds TabMapFragment's views in the inflated layout, writes them into the fragment's fields, and
 * sends six views' clicks to its onViewClicked. The constructor binds everything at once and keeps
 * each clickable view in a private field. unbind later nulls the fragment's fields and detaches
 * those listeners. The constructor needs the inflated layout as source, and unbind can run only
 * once because it throws on a second call.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.TextureMapView;
import com.dordator.spaceagent.widgets.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

/**
 * View binding for TabMapFragment, as ButterKnife 8.4.0 generates it from the @BindView and @OnClick
 * annotations of the class.
 */
public class TabMapFragment_ViewBinding<T extends TabMapFragment> implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how unbind refuses a second call.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can still reach and detach their listeners after the
   * fragment's fields are nulled.
   */
  private View viewFragmentMapCounselor;

  private View viewFragmentMapSpace;

  private View viewIvSearchFilter;

  private View viewSpaceHighlight;

  /**
   * location_btn has no field in the fragment, so this is the only handle unbind has on it.
   */
  private View viewLocationBtn;

  private View viewSearchRl;

  @UiThread
  public TabMapFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the fragment field, stored here, then
    // given a listener.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or has another
    // type, so the layout must contain every id used here.
    target.fragmentLoading = Utils.findRequiredViewAsType(source, R.id.fragment_loading, "field 'fragmentLoading'", LinearLayout.class);
    target.mapMapstatTv = Utils.findRequiredViewAsType(source, R.id.map_mapstat_tv, "field 'mapMapstatTv'", TextView.class);
    // The quoted text names both the field and the method, and it appears in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.search_rl, "field 'searchRl' and method 'onViewClicked'");
    target.searchRl = Utils.castView(view, R.id.search_rl, "field 'searchRl'", LinearLayout.class);
    viewSearchRl = view;
    // DebouncingOnClickListener ignores further clicks on any such view until a re-enable queued
    // on the main thread runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so onViewClicked must tell the views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.baiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map_view, "field 'baiduMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.space_highlight, "field 'spaceHighlight' and method 'onViewClicked'");
    target.spaceHighlight = Utils.castView(view, R.id.space_highlight, "field 'spaceHighlight'", TextView.class);
    viewSpaceHighlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentMapBrokerImg = Utils.findRequiredViewAsType(source, R.id.fragment_map_broker_img, "field 'fragmentMapBrokerImg'", CircleImageView.class);
    target.fragmentMapBrokerName = Utils.findRequiredViewAsType(source, R.id.fragment_map_broker_name, "field 'fragmentMapBrokerName'", TextView.class);
    target.fragmentMapBrokerPhone = Utils.findRequiredViewAsType(source, R.id.fragment_map_broker_phone, "field 'fragmentMapBrokerPhone'", TextView.class);
    target.fragmentMapBrokerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_broker_layout, "field 'fragmentMapBrokerLayout'", LinearLayout.class);
    target.fragmentMapSpacemapLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_spacemap_layout, "field 'fragmentMapSpacemapLayout'", LinearLayout.class);
    target.fragmentMapPlaceholder = Utils.findRequiredViewAsType(source, R.id.fragment_map_placeholder, "field 'fragmentMapPlaceholder'", View.class);
    target.mapTablayout = Utils.findRequiredViewAsType(source, R.id.map_tablayout, "field 'mapTablayout'", TabLayout.class);
    target.tvSppaceSearch = Utils.findRequiredViewAsType(source, R.id.tv_sppace_search, "field 'tvSppaceSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_filter, "field 'ivSearchFilter' and method 'onViewClicked'");
    target.ivSearchFilter = Utils.castView(view, R.id.iv_search_filter, "field 'ivSearchFilter'", ImageView.class);
    viewIvSearchFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_map_counselor, "field 'fragmentMapCounselor' and method 'onViewClicked'");
    target.fragmentMapCounselor = Utils.castView(view, R.id.fragment_map_counselor, "field 'fragmentMapCounselor'", ImageView.class);
    viewFragmentMapCounselor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_map_space, "field 'fragmentMapSpace' and method 'onViewClicked'");
    target.fragmentMapSpace = Utils.castView(view, R.id.fragment_map_space, "field 'fragmentMapSpace'", ImageView.class);
    viewFragmentMapSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here, and the fragment gets no field for this button.
    view = Utils.findRequiredView(source, R.id.location_btn, "method 'onViewClicked'");
    viewLocationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old views be freed while the fragment itself lives
    // on.
    target.fragmentLoading = null;
    target.mapMapstatTv = null;
    target.searchRl = null;
    target.baiduMapView = null;
    target.spaceHighlight = null;
    target.fragmentMapBrokerImg = null;
    target.fragmentMapBrokerName = null;
    target.fragmentMapBrokerPhone = null;
    target.fragmentMapBrokerLayout = null;
    target.fragmentMapSpacemapLayout = null;
    target.fragmentMapPlaceholder = null;
    target.mapTablayout = null;
    target.tvSppaceSearch = null;
    target.ivSearchFilter = null;
    target.fragmentMapCounselor = null;
    target.fragmentMapSpace = null;

    // Each listener captures target, so leaving them attached would keep the fragment reachable
    // from the views.
    viewFragmentMapCounselor.setOnClickListener(null);
    viewFragmentMapCounselor = null;
    viewFragmentMapSpace.setOnClickListener(null);
    viewFragmentMapSpace = null;
    viewIvSearchFilter.setOnClickListener(null);
    viewIvSearchFilter = null;
    viewSpaceHighlight.setOnClickListener(null);
    viewSpaceHighlight = null;
    viewLocationBtn.setOnClickListener(null);
    viewLocationBtn = null;
    viewSearchRl.setOnClickListener(null);
    viewSearchRl = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
