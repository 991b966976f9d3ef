/*
 * Looks up the project detail screen's views inside a root view and stores each one in a field of
 * the target activity. It also attaches click listeners that all forward to the activity's single
 * onClick(View) method. The constructor does all of this in one pass. unbind() undoes it: it nulls
 * the activity's view fields, removes every listener this class attached, and drops its own
 * reference to the activity. Construction must come before unbind(), and unbind() may run only
 * once.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.dordator.spaceagent.R;
import com.youth.banner.Banner;

/**
 * T is bounded by ProjectDetailActivity, so this binding also accepts a subclass of it. target is
 * protected, so a subclass binding can read it.
 */
public class ProjectDetailActivity_ViewBinding<T extends ProjectDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null here as meaning the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Each of the sixteen private View fields holds one view that received a click listener, so
   * unbind() can remove that listener later. Nothing else reads them.
   */
  private View viewLookAllHouse;

  private View viewMap;

  private View viewNavigation1;

  private View viewNavigation2;

  private View viewNavigation3;

  private View viewNavigation4;

  private View viewLookAll;

  private View viewDetailCollect;

  private View viewDetailCancelCollect;

  private View viewAddressToMap;

  private View viewBannerPreview;

  private View viewAppointmentSeeApartment;

  private View viewDetailShare;

  private View viewCallPhone;

  private View viewMapFocus;

  /**
   * viewIconBack, viewDetailShare, viewCallPhone and viewMapFocus have no matching field on the
   * activity, so these fields are the binding's only references to those four views.
   */
  private View viewIconBack;

  /**
   * Must run on the UI thread. Each lookup searches source and throws IllegalStateException,
   * naming the field or method from its description string, when the id is absent. A layout
   * missing any listed id therefore fails here. target is final because the anonymous listeners
   * capture it. They hold this parameter, not this.target, so nulling the field in unbind() would
   * not disconnect them; that is why unbind() also clears each listener.
   */
  @UiThread
  public ProjectDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One temporary reused for every view that gets a click listener. Each block copies it into a
    // private field before it is overwritten.
    View view;
    // findRequiredViewAsType both finds and casts. A view of the wrong class also throws
    // IllegalStateException, with the description in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // statusBarFix and viewMoter are kept as plain View, so any view class at those ids is
    // accepted.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.viewpagerProjectDetail = Utils.findRequiredViewAsType(source, R.id.viewpager_project_detail, "field 'viewpagerProjectDetail'", Banner.class);
    target.tvProjectDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_detail_title, "field 'tvProjectDetailTitle'", TextView.class);
    target.tvProjectDetailDistrict = Utils.findRequiredViewAsType(source, R.id.tv_project_detail_district, "field 'tvProjectDetailDistrict'", TextView.class);
    target.tvProjectDetailMetroInfo = Utils.findRequiredViewAsType(source, R.id.tv_project_detail_metroInfo, "field 'tvProjectDetailMetroInfo'", TextView.class);
    target.viewMoter = Utils.findRequiredView(source, R.id.view_moter, "field 'viewMoter'");
    target.tvProjectPrice = Utils.findRequiredViewAsType(source, R.id.tv_project_price, "field 'tvProjectPrice'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvBusinessPrice = Utils.findRequiredViewAsType(source, R.id.tv_business_price, "field 'tvBusinessPrice'", TextView.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.tvDistrictPrice = Utils.findRequiredViewAsType(source, R.id.tv_district_price, "field 'tvDistrictPrice'", TextView.class);
    target.tvDistrictName = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tvDistrictName'", TextView.class);
    target.recyclerProjectDetailSpaceList = Utils.findRequiredViewAsType(source, R.id.recycler_project_detail_space_list, "field 'recyclerProjectDetailSpaceList'", RecyclerView.class);
    target.tvJgtime = Utils.findRequiredViewAsType(source, R.id.tv_jgtime, "field 'tvJgtime'", TextView.class);
    target.tvAfforest = Utils.findRequiredViewAsType(source, R.id.tv_afforest, "field 'tvAfforest'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvStructure = Utils.findRequiredViewAsType(source, R.id.tv_structure, "field 'tvStructure'", TextView.class);
    target.tvBlocks = Utils.findRequiredViewAsType(source, R.id.tv_blocks, "field 'tvBlocks'", TextView.class);
    target.tvKetinums = Utils.findRequiredViewAsType(source, R.id.tv_ketinums, "field 'tvKetinums'", TextView.class);
    target.tvHuotinums = Utils.findRequiredViewAsType(source, R.id.tv_huotinums, "field 'tvHuotinums'", TextView.class);
    target.tvStoreyheight = Utils.findRequiredViewAsType(source, R.id.tv_storeyheight, "field 'tvStoreyheight'", TextView.class);
    target.layoutDetailParity = Utils.findRequiredViewAsType(source, R.id.layout_detail_parity, "field 'layoutDetailParity'", LinearLayout.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.scrollProjectDetail = Utils.findRequiredViewAsType(source, R.id.scroll_project_detail, "field 'scrollProjectDetail'", NestedScrollView.class);
    target.llArround = Utils.findRequiredViewAsType(source, R.id.ll_arround, "field 'llArround'", LinearLayout.class);
    target.llBuildInfo = Utils.findRequiredViewAsType(source, R.id.ll_build_info, "field 'llBuildInfo'", LinearLayout.class);
    target.llProjectInfo = Utils.findRequiredViewAsType(source, R.id.ll_project_info, "field 'llProjectInfo'", LinearLayout.class);
    target.rgDetail = Utils.findRequiredViewAsType(source, R.id.rg_detail, "field 'rgDetail'", RadioGroup.class);
    target.ll_space_list = Utils.findRequiredViewAsType(source, R.id.ll_space_list, "field 'll_space_list'", LinearLayout.class);
    target.ll_visiable = Utils.findRequiredViewAsType(source, R.id.ll_visiable, "field 'll_visiable'", LinearLayout.class);
    // Views that need both a field and a click handler take three steps: find without a type, cast
    // with castView for the activity field, then keep the untyped reference and attach the
    // listener. The description names both uses, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_look_all_house, "field 'tv_look_all_house' and method 'onClick'");
    target.tv_look_all_house = Utils.castView(view, R.id.tv_look_all_house, "field 'tv_look_all_house'", TextView.class);
    viewLookAllHouse = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending. Clicks are re-enabled when a runnable it posts to the view runs.
    // A fast double tap on one view, or taps on two views, therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so one onClick handler in the activity serves all
        // sixteen views and must tell them apart from that argument.
        target.onClick(v);
      }
    });
    target.tvParityUnit = Utils.findRequiredViewAsType(source, R.id.tv_parity_unit, "field 'tvParityUnit'", TextView.class);
    // The field is named mapView but the id is baidu_map. The descriptions use the field name, so
    // error messages say mapView. The map view itself also gets a click listener.
    view = Utils.findRequiredView(source, R.id.baidu_map, "field 'mapView' and method 'onClick'");
    target.mapView = Utils.castView(view, R.id.baidu_map, "field 'mapView'", TextureMapView.class);
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rgProjectDetailList = Utils.findRequiredViewAsType(source, R.id.rg_project_detail_list, "field 'rgProjectDetailList'", RadioGroup.class);
    target.ll_pin_contral = Utils.findRequiredViewAsType(source, R.id.ll_pin_contral, "field 'll_pin_contral'", LinearLayout.class);
    // The four navigation radio buttons are bound the same way. Their clicks reach onClick through
    // the debouncer, and no checked-change listener is attached here.
    view = Utils.findRequiredView(source, R.id.rb_navigation_1, "field 'rbNavigation1' and method 'onClick'");
    target.rbNavigation1 = Utils.castView(view, R.id.rb_navigation_1, "field 'rbNavigation1'", RadioButton.class);
    viewNavigation1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_navigation_2, "field 'rbNavigation2' and method 'onClick'");
    target.rbNavigation2 = Utils.castView(view, R.id.rb_navigation_2, "field 'rbNavigation2'", RadioButton.class);
    viewNavigation2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_navigation_3, "field 'rbNavigation3' and method 'onClick'");
    target.rbNavigation3 = Utils.castView(view, R.id.rb_navigation_3, "field 'rbNavigation3'", RadioButton.class);
    viewNavigation3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_navigation_4, "field 'rbNavigation4' and method 'onClick'");
    target.rbNavigation4 = Utils.castView(view, R.id.rb_navigation_4, "field 'rbNavigation4'", RadioButton.class);
    viewNavigation4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rent and sell buttons are only stored. This binding attaches no listener to them, so any
    // reaction to them has to be set up by the activity.
    target.rbProjectDetailRent = Utils.findRequiredViewAsType(source, R.id.rb_project_detail_rent, "field 'rbProjectDetailRent'", RadioButton.class);
    target.rbProjectDetailSell = Utils.findRequiredViewAsType(source, R.id.rb_project_detail_sell, "field 'rbProjectDetailSell'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_look_all, "field 'll_look_all' and method 'onClick'");
    target.ll_look_all = Utils.castView(view, R.id.ll_look_all, "field 'll_look_all'", LinearLayout.class);
    viewLookAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
    target.iv_look_all = Utils.findRequiredViewAsType(source, R.id.iv_look_all, "field 'iv_look_all'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvWygs = Utils.findRequiredViewAsType(source, R.id.tv_wygs, "field 'tvWygs'", TextView.class);
    target.tvWuyefei = Utils.findRequiredViewAsType(source, R.id.tv_wuyefei, "field 'tvWuyefei'", TextView.class);
    target.tvCarport = Utils.findRequiredViewAsType(source, R.id.tv_carport, "field 'tvCarport'", TextView.class);
    target.tvCnfs = Utils.findRequiredViewAsType(source, R.id.tv_cnfs, "field 'tvCnfs'", TextView.class);
    target.tvKtlx = Utils.findRequiredViewAsType(source, R.id.tv_ktlx, "field 'tvKtlx'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.llExtentWypt = Utils.findRequiredViewAsType(source, R.id.ll_extent_wypt, "field 'llExtentWypt'", LinearLayout.class);
    target.tvRzqy = Utils.findRequiredViewAsType(source, R.id.tv_rzqy, "field 'tvRzqy'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ll_all_building_info = Utils.findRequiredViewAsType(source, R.id.ll_all_building_info, "field 'll_all_building_info'", LinearLayout.class);
    // Only the ViewStub placeholders are stored. After ViewStub.inflate the stub leaves the
    // hierarchy, and these fields do not hold the inflated layout. A second inflate on the same
    // stub fails.
    target.stubBusinessParityDouble = Utils.findRequiredViewAsType(source, R.id.stub_business_parity_double, "field 'stubBusinessParityDouble'", ViewStub.class);
    target.stubBusinessParitySingle = Utils.findRequiredViewAsType(source, R.id.stub_business_parity_single, "field 'stubBusinessParitySingle'", ViewStub.class);
    // The collect and already-collect icons are separate views with separate listeners, but both
    // forward to the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_detail_collect, "field 'ivDetailCollect' and method 'onClick'");
    target.ivDetailCollect = Utils.castView(view, R.id.iv_detail_collect, "field 'ivDetailCollect'", ImageView.class);
    viewDetailCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_project_parity = Utils.findRequiredViewAsType(source, R.id.rl_project_parity, "field 'rl_project_parity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_already_collect, "field 'ivDetailCancelCollect' and method 'onClick'");
    target.ivDetailCancelCollect = Utils.castView(view, R.id.iv_detail_already_collect, "field 'ivDetailCancelCollect'", ImageView.class);
    viewDetailCancelCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is ll_address_to_map, but castView requires a RelativeLayout. If the layout declares
    // a class not assignable to RelativeLayout at that id, castView throws IllegalStateException
    // here.
    view = Utils.findRequiredView(source, R.id.ll_address_to_map, "field 'rlAddressToMap' and method 'onClick'");
    target.rlAddressToMap = Utils.castView(view, R.id.ll_address_to_map, "field 'rlAddressToMap'", RelativeLayout.class);
    viewAddressToMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_metro = Utils.findRequiredViewAsType(source, R.id.ll_metro, "field 'll_metro'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_banner_preview, "field 'ivBannerPreview' and method 'onClick'");
    target.ivBannerPreview = Utils.castView(view, R.id.iv_banner_preview, "field 'ivBannerPreview'", ImageView.class);
    viewBannerPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLocatedEnterprises = Utils.findRequiredViewAsType(source, R.id.ll_located_enterprises, "field 'llLocatedEnterprises'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_appointment_see_apartment, "field 'll_appointment_see_apartment' and method 'onClick'");
    target.ll_appointment_see_apartment = Utils.castView(view, R.id.ll_appointment_see_apartment, "field 'll_appointment_see_apartment'", LinearLayout.class);
    viewAppointmentSeeApartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last four views are needed only for their clicks. findRequiredView is used with no cast,
    // and nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onClick'");
    viewDetailShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "method 'onClick'");
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_focus, "method 'onClick'");
    viewMapFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon's click also goes to onClick; no other back behavior is attached here.
    view = Utils.findRequiredView(source, R.id.iv_icon_back, "method 'onClick'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This check also keeps a repeated call from reaching the private fields below, which would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields drops its references to the view tree. Any use of these
    // fields after unbind() sees null.
    target.toolbar = null;
    target.statusBarFix = null;
    target.viewpagerProjectDetail = null;
    target.tvProjectDetailTitle = null;
    target.tvProjectDetailDistrict = null;
    target.tvProjectDetailMetroInfo = null;
    target.viewMoter = null;
    target.tvProjectPrice = null;
    target.tvProjectName = null;
    target.tvBusinessPrice = null;
    target.tvBusinessName = null;
    target.tvDistrictPrice = null;
    target.tvDistrictName = null;
    target.recyclerProjectDetailSpaceList = null;
    target.tvJgtime = null;
    target.tvAfforest = null;
    target.tvArea = null;
    target.tvStructure = null;
    target.tvBlocks = null;
    target.tvKetinums = null;
    target.tvHuotinums = null;
    target.tvStoreyheight = null;
    target.layoutDetailParity = null;
    target.tvDetailAddress = null;
    target.scrollProjectDetail = null;
    target.llArround = null;
    target.llBuildInfo = null;
    target.llProjectInfo = null;
    target.rgDetail = null;
    target.ll_space_list = null;
    target.ll_visiable = null;
    target.tv_look_all_house = null;
    target.tvParityUnit = null;
    target.mapView = null;
    target.rgProjectDetailList = null;
    target.ll_pin_contral = null;
    target.rbNavigation1 = null;
    target.rbNavigation2 = null;
    target.rbNavigation3 = null;
    target.rbNavigation4 = null;
    target.rbProjectDetailRent = null;
    target.rbProjectDetailSell = null;
    target.ll_look_all = null;
    target.tv_look_all = null;
    target.iv_look_all = null;
    target.tvRank = null;
    target.tvWygs = null;
    target.tvWuyefei = null;
    target.tvCarport = null;
    target.tvCnfs = null;
    target.tvKtlx = null;
    target.tvPressure = null;
    target.llExtentWypt = null;
    target.tvRzqy = null;
    target.tvContent = null;
    target.ll_all_building_info = null;
    target.stubBusinessParityDouble = null;
    target.stubBusinessParitySingle = null;
    target.ivDetailCollect = null;
    target.rl_project_parity = null;
    target.ivDetailCancelCollect = null;
    target.rlAddressToMap = null;
    target.ll_metro = null;
    target.ivBannerPreview = null;
    target.llLocatedEnterprises = null;
    target.ll_appointment_see_apartment = null;

    // Each listener is removed before its reference is dropped, so later clicks no longer reach
    // onClick on an activity whose view fields are now null.
    viewLookAllHouse.setOnClickListener(null);
    viewLookAllHouse = null;
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewNavigation1.setOnClickListener(null);
    viewNavigation1 = null;
    viewNavigation2.setOnClickListener(null);
    viewNavigation2 = null;
    viewNavigation3.setOnClickListener(null);
    viewNavigation3 = null;
    viewNavigation4.setOnClickListener(null);
    viewNavigation4 = null;
    viewLookAll.setOnClickListener(null);
    viewLookAll = null;
    viewDetailCollect.setOnClickListener(null);
    viewDetailCollect = null;
    viewDetailCancelCollect.setOnClickListener(null);
    viewDetailCancelCollect = null;
    viewAddressToMap.setOnClickListener(null);
    viewAddressToMap = null;
    viewBannerPreview.setOnClickListener(null);
    viewBannerPreview = null;
    viewAppointmentSeeApartment.setOnClickListener(null);
    viewAppointmentSeeApartment = null;
    viewDetailShare.setOnClickListener(null);
    viewDetailShare = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewMapFocus.setOnClickListener(null);
    viewMapFocus = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;

    // Nulling target last marks the binding as unbound for the check at the top.
    this.target = null;
  }
}
