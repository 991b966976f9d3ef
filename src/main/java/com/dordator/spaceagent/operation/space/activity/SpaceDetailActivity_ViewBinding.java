/*
 * Connects a SpaceDetailActivity to the views in its inflated layout and routes taps on sixteen of
 * those views to its onClick method. The constructor does all the wiring at once: it looks up each
 * view by id under the given source view, casts it to the type the activity field expects, stores
 * it on the activity, and for clickable views keeps a private reference and attaches a debouncing
 * listener. unbind undoes this. It nulls the activity's view fields, detaches every listener it
 * attached, and then drops the activity. It may be called only once per instance, after the
 * constructor has run.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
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
 * The type parameter lets the same binding serve SpaceDetailActivity or any subclass of it, since
 * every assignment goes through fields that T inherits. Implementing Unbinder lets the caller hold
 * the binding as an Unbinder and release it later without knowing this concrete class.
 */
public class SpaceDetailActivity_ViewBinding<T extends SpaceDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. unbind relies on it being null to
     * detect a second call. It is protected so that a subclass binding can reach the same
     * activity.
     */
    protected T target;

    /**
     * These sixteen fields hold only the views that got a click listener in the constructor. They
     * exist so unbind can call setOnClickListener(null) on exactly those views. Six of them, from
     * llCallPhoneView down, have no matching activity field at all, so this class is the only
     * place that still references them.
     */
    private View spaceZujindaiLayoutView;
    private View ivBannerPreviewView;
    private View rbNavigation1View;
    private View rbNavigation2View;
    private View rbNavigation3View;
    private View rbNavigation4View;
    private View ivDetailCollectView;
    private View ivDetailAlreadyCollectView;
    private View tvSpaceParityView;
    private View llAppointmentSeeApartmentView;
    private View llCallPhoneView;
    private View ivDetailShareView;
    private View llSpaceContentExpandView;
    private View mapFocusView;
    private View ivIconBackView;
    private View llSpaceDetailMetroInfoView;

    /**
     * Must run on the UI thread, and source must already contain every id used below. Each lookup
     * is a required one, so a missing id or a view of the wrong class fails here with an exception
     * that carries the quoted description. The binding does not end up half-built and left in
     * place.
     */
    @UiThread
    public SpaceDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The Banner, TextView and layout fields are assigned by id in one pass. The activity's
        // code can read them only after this constructor returns, so anything that touches them,
        // such as setting titles or prices, has to come after the binding is created.
        target.viewpagerSpaceDetail = Utils.findRequiredViewAsType(source, R.id.viewpager_space_detail, "field 'viewpagerSpaceDetail'", Banner.class);
        target.tvSpaceDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_title, "field 'tvSpaceDetailTitle'", TextView.class);
        target.tvSpaceDetailArea = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_area, "field 'tvSpaceDetailArea'", TextView.class);
        target.tvSpaceDetailAreaUnit = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_area_unit, "field 'tvSpaceDetailAreaUnit'", TextView.class);
        target.tvSpaceDetailZuprice = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_zuprice, "field 'tvSpaceDetailZuprice'", TextView.class);
        target.tvSpaceDetailZupriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_zuprice_unit, "field 'tvSpaceDetailZupriceUnit'", TextView.class);
        target.tvSpaceDetailMonthRent = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_month_rent, "field 'tvSpaceDetailMonthRent'", TextView.class);
        target.tvSpaceDetailMonthRentUnit = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_month_rent_unit, "field 'tvSpaceDetailMonthRentUnit'", TextView.class);
        target.llSpaceInfo = Utils.findRequiredViewAsType(source, R.id.ll_space_info, "field 'llSpaceInfo'", LinearLayout.class);
        // For a view that is both a field and a click target, the view is first found as a plain
        // View. The description names both the field and the onClick method, so a failure message
        // points at both uses.
        View view = Utils.findRequiredView(source, R.id.space_zujindai_layout, "field 'spaceZujindaiLayout' and method 'onClick'");
        // castView checks the already-found view against RelativeLayout. Splitting the lookup from
        // the cast lets the same untyped view be kept in spaceZujindaiLayoutView and given a
        // listener below.
        target.spaceZujindaiLayout = Utils.castView(view, R.id.space_zujindai_layout, "field 'spaceZujindaiLayout'", RelativeLayout.class);
        spaceZujindaiLayoutView = view;
        // DebouncingOnClickListener ignores a click that arrives while the shared enabled flag is
        // still cleared from an earlier click, until the reset posted to the main thread runs. The
        // flag is static, so a fast double tap on this view, or taps on two different bound views
        // in the same instant, produce one onClick call, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same target.onClick(v). That
                // single method must tell the sources apart, for example by v.getId(). Adding a
                // clickable view here without handling its id there makes the tap do nothing
                // visible.
                target.onClick(v);
            }
        });
        target.tvParityUnit = Utils.findRequiredViewAsType(source, R.id.tv_parity_unit, "field 'tvParityUnit'", TextView.class);
        target.tvBusinessPrice = Utils.findRequiredViewAsType(source, R.id.tv_business_price, "field 'tvBusinessPrice'", TextView.class);
        target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
        target.tvProjectPrice = Utils.findRequiredViewAsType(source, R.id.tv_project_price, "field 'tvProjectPrice'", TextView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvDistrictPrice = Utils.findRequiredViewAsType(source, R.id.tv_district_price, "field 'tvDistrictPrice'", TextView.class);
        target.tvDistrictName = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tvDistrictName'", TextView.class);
        target.layoutDetailParity = Utils.findRequiredViewAsType(source, R.id.layout_detail_parity, "field 'layoutDetailParity'", LinearLayout.class);
        target.tvSpaceContent = Utils.findRequiredViewAsType(source, R.id.tv_space_content, "field 'tvSpaceContent'", TextView.class);
        target.tvSpaceContentExpand = Utils.findRequiredViewAsType(source, R.id.tv_space_content_expand, "field 'tvSpaceContentExpand'", TextView.class);
        target.recyclerRecommendSpace = Utils.findRequiredViewAsType(source, R.id.recycler_recommend_space, "field 'recyclerRecommendSpace'", RecyclerView.class);
        target.scrollProjectDetail = Utils.findRequiredViewAsType(source, R.id.scroll_project_detail, "field 'scrollProjectDetail'", NestedScrollView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The preview image follows the same find, cast, keep and listen order as the layout
        // above. Both its field and its private reference point to the same view object, so
        // clearing one does not clear the other, and unbind handles each separately.
        view = Utils.findRequiredView(source, R.id.iv_banner_preview, "field 'ivBannerPreview' and method 'onClick'");
        target.ivBannerPreview = Utils.castView(view, R.id.iv_banner_preview, "field 'ivBannerPreview'", ImageView.class);
        ivBannerPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rgDetail = Utils.findRequiredViewAsType(source, R.id.rg_detail, "field 'rgDetail'", RadioGroup.class);
        target.llVisiable = Utils.findRequiredViewAsType(source, R.id.ll_visiable, "field 'llVisiable'", LinearLayout.class);
        target.tvLoan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'tvLoan'", TextView.class);
        target.llLocationoInfo = Utils.findRequiredViewAsType(source, R.id.ll_location_info, "field 'llLocationoInfo'", LinearLayout.class);
        target.tvSpaceDetailDistrict = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_district, "field 'tvSpaceDetailDistrict'", TextView.class);
        target.tvSpaceDetailMetroInfo = Utils.findRequiredViewAsType(source, R.id.tv_space_detail_metroInfo, "field 'tvSpaceDetailMetroInfo'", TextView.class);
        target.llArround = Utils.findRequiredViewAsType(source, R.id.ll_arround, "field 'llArround'", LinearLayout.class);
        target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
        // The map view comes from the Baidu map SDK's TextureMapView. Like every other field here
        // it is only stored, and nothing in this binding calls any of its lifecycle methods.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mapView'", TextureMapView.class);
        target.ll_space_content = Utils.findRequiredViewAsType(source, R.id.ll_space_content, "field 'll_space_content'", LinearLayout.class);
        // The four navigation radio buttons are wired one by one with identical listeners. They
        // all reach target.onClick, so switching sections depends on the activity recognising each
        // button id. The RadioGroup bound earlier as rgDetail is not given a listener here.
        view = Utils.findRequiredView(source, R.id.rb_navigation_1, "field 'rbNavigation1' and method 'onClick'");
        target.rbNavigation1 = Utils.castView(view, R.id.rb_navigation_1, "field 'rbNavigation1'", RadioButton.class);
        rbNavigation1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_navigation_2, "field 'rbNavigation2' and method 'onClick'");
        target.rbNavigation2 = Utils.castView(view, R.id.rb_navigation_2, "field 'rbNavigation2'", RadioButton.class);
        rbNavigation2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_navigation_3, "field 'rbNavigation3' and method 'onClick'");
        target.rbNavigation3 = Utils.castView(view, R.id.rb_navigation_3, "field 'rbNavigation3'", RadioButton.class);
        rbNavigation3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_navigation_4, "field 'rbNavigation4' and method 'onClick'");
        target.rbNavigation4 = Utils.castView(view, R.id.rb_navigation_4, "field 'rbNavigation4'", RadioButton.class);
        rbNavigation4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.frameDetailInfomation = Utils.findRequiredViewAsType(source, R.id.frame_detail_infomation, "field 'frameDetailInfomation'", FrameLayout.class);
        target.frameProjectInfomation = Utils.findRequiredViewAsType(source, R.id.frame_project_infomation, "field 'frameProjectInfomation'", FrameLayout.class);
        // Both the collect and already-collect images are bound and clickable at the same time.
        // This class does not decide which one is visible, so the activity's onClick must handle
        // both ids.
        view = Utils.findRequiredView(source, R.id.iv_detail_collect, "field 'ivDetailCollect' and method 'onClick'");
        target.ivDetailCollect = Utils.castView(view, R.id.iv_detail_collect, "field 'ivDetailCollect'", ImageView.class);
        ivDetailCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail_already_collect, "field 'ivDetailAlreadyCollect' and method 'onClick'");
        target.ivDetailAlreadyCollect = Utils.castView(view, R.id.iv_detail_already_collect, "field 'ivDetailAlreadyCollect'", ImageView.class);
        ivDetailAlreadyCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_recommend_house = Utils.findRequiredViewAsType(source, R.id.ll_recommend_house, "field 'll_recommend_house'", LinearLayout.class);
        // Views that need no specific class, such as view_parity, view_content_expand and
        // statusBarFix, use findRequiredView without a cast. Any View subclass in the layout is
        // accepted for them.
        target.view_parity = Utils.findRequiredView(source, R.id.view_parity, "field 'view_parity'");
        target.iv_content_expand = Utils.findRequiredViewAsType(source, R.id.iv_content_expand, "field 'iv_content_expand'", ImageView.class);
        target.view_content_expand = Utils.findRequiredView(source, R.id.view_content_expand, "field 'view_content_expand'");
        target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
        target.rl_project_parity = Utils.findRequiredViewAsType(source, R.id.rl_project_parity, "field 'rl_project_parity'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_space_parity, "field 'tvSpaceParity' and method 'onClick'");
        target.tvSpaceParity = Utils.castView(view, R.id.tv_space_parity, "field 'tvSpaceParity'", TextView.class);
        tvSpaceParityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_appointment_see_apartment, "field 'llAppointmentSeeApartment' and method 'onClick'");
        target.llAppointmentSeeApartment = Utils.castView(view, R.id.ll_appointment_see_apartment, "field 'llAppointmentSeeApartment'", LinearLayout.class);
        llAppointmentSeeApartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvClaim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'tvClaim'", TextView.class);
        // Here the description mentions only the method. The view is kept solely in
        // llCallPhoneView to attach and later remove the listener, and the activity has no field
        // for it. The same holds for share, content expand, map focus, back and metro info below.
        view = Utils.findRequiredView(source, R.id.ll_call_phone, "method 'onClick'");
        llCallPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onClick'");
        ivDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_space_content_expand, "method 'onClick'");
        llSpaceContentExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.map_focus, "method 'onClick'");
        mapFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_icon_back, "method 'onClick'");
        ivIconBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last listener attached. The metro info row's click target is a separate id
        // from the tvSpaceDetailMetroInfo text bound earlier, so the text field and the clickable
        // row can differ.
        view = Utils.findRequiredView(source, R.id.ll_space_detail_metroInfo, "method 'onClick'");
        llSpaceDetailMetroInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null check works because the last step sets this.target to null. A first call clears
        // everything, and a second call reads null here and throws "Bindings already cleared."
        // before it touches any field, which would otherwise fail on the already nulled private
        // view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All fifty-two activity view fields assigned in the constructor are set back to null.
        // After unbind, any activity code that still reads one of them gets a NullPointerException
        // instead of using a stale view.
        target.viewpagerSpaceDetail = null;
        target.tvSpaceDetailTitle = null;
        target.tvSpaceDetailArea = null;
        target.tvSpaceDetailAreaUnit = null;
        target.tvSpaceDetailZuprice = null;
        target.tvSpaceDetailZupriceUnit = null;
        target.tvSpaceDetailMonthRent = null;
        target.tvSpaceDetailMonthRentUnit = null;
        target.llSpaceInfo = null;
        target.spaceZujindaiLayout = null;
        target.tvParityUnit = null;
        target.tvBusinessPrice = null;
        target.tvBusinessName = null;
        target.tvProjectPrice = null;
        target.tvProjectName = null;
        target.tvDistrictPrice = null;
        target.tvDistrictName = null;
        target.layoutDetailParity = null;
        target.tvSpaceContent = null;
        target.tvSpaceContentExpand = null;
        target.recyclerRecommendSpace = null;
        target.scrollProjectDetail = null;
        target.toolbar = null;
        target.ivBannerPreview = null;
        target.rgDetail = null;
        target.llVisiable = null;
        target.tvLoan = null;
        target.llLocationoInfo = null;
        target.tvSpaceDetailDistrict = null;
        target.tvSpaceDetailMetroInfo = null;
        target.llArround = null;
        target.tvDetailAddress = null;
        target.mapView = null;
        target.ll_space_content = null;
        target.rbNavigation1 = null;
        target.rbNavigation2 = null;
        target.rbNavigation3 = null;
        target.rbNavigation4 = null;
        target.frameDetailInfomation = null;
        target.frameProjectInfomation = null;
        target.ivDetailCollect = null;
        target.ivDetailAlreadyCollect = null;
        target.ll_recommend_house = null;
        target.view_parity = null;
        target.iv_content_expand = null;
        target.view_content_expand = null;
        target.statusBarFix = null;
        target.rl_project_parity = null;
        target.tvSpaceParity = null;
        target.textView2 = null;
        target.llAppointmentSeeApartment = null;
        target.tvClaim = null;

        // Removing each listener matters because the anonymous listeners capture target. A view
        // that outlives this call would otherwise keep the activity reachable and could still call
        // target.onClick. Each view reference is nulled right after its listener is removed, and
        // none of them is null at this point as long as the constructor finished.
        spaceZujindaiLayoutView.setOnClickListener(null);
        spaceZujindaiLayoutView = null;
        ivBannerPreviewView.setOnClickListener(null);
        ivBannerPreviewView = null;
        rbNavigation1View.setOnClickListener(null);
        rbNavigation1View = null;
        rbNavigation2View.setOnClickListener(null);
        rbNavigation2View = null;
        rbNavigation3View.setOnClickListener(null);
        rbNavigation3View = null;
        rbNavigation4View.setOnClickListener(null);
        rbNavigation4View = null;
        ivDetailCollectView.setOnClickListener(null);
        ivDetailCollectView = null;
        ivDetailAlreadyCollectView.setOnClickListener(null);
        ivDetailAlreadyCollectView = null;
        tvSpaceParityView.setOnClickListener(null);
        tvSpaceParityView = null;
        llAppointmentSeeApartmentView.setOnClickListener(null);
        llAppointmentSeeApartmentView = null;
        llCallPhoneView.setOnClickListener(null);
        llCallPhoneView = null;
        ivDetailShareView.setOnClickListener(null);
        ivDetailShareView = null;
        llSpaceContentExpandView.setOnClickListener(null);
        llSpaceContentExpandView = null;
        mapFocusView.setOnClickListener(null);
        mapFocusView = null;
        ivIconBackView.setOnClickListener(null);
        ivIconBackView = null;
        llSpaceDetailMetroInfoView.setOnClickListener(null);
        llSpaceDetailMetroInfoView = null;

        // Clearing target comes last so that the null check at the top fires only once the whole
        // release has completed. It also drops this binding's own hold on the activity.
        this.target = null;
    }
}
