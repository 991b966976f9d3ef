/*
 * Binds TabMeFragment's views from an inflated layout and routes eight clicks to the fragment's
 * onViewClicked. The constructor looks up each view by id and stores it in the fragment's fields.
 * It also keeps a private reference to every clickable view. unbind then clears those fields and
 * listeners and can run only once per binding. Later calls throw, because target is set to null.
 */
package com.dordator.spaceagent.operation.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.housing.common.widgets.universalitem.SelectTextItemView;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.CircleImageView;

public class TabMeFragment_ViewBinding<T extends TabMeFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here means the bindings were already
     * released.
     */
    protected T target;

    /**
     * The eight private view fields hold every view that got a click listener, including views
     * with no fragment field, such as the banner, phone icon and company-name layout, so unbind
     * can detach their listeners.
     */
    private View kongjianbiLayoutView;

    private View shenfenLayoutView;

    private View yaoqingLayoutView;

    private View yijianLayoutView;

    private View settingLayoutView;

    private View bannerView;

    private View phoneImgView;

    private View companyNameLayoutView;

    /**
     * Must run on the UI thread with a source view that already contains every id below.
     * Utils.findRequiredView throws if an id is missing, naming the field or method in its
     * message, so a layout change that drops an id fails here rather than later.
     */
    @UiThread
    public TabMeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.scrollMe = Utils.findRequiredViewAsType(source, R.id.scroll_me, "field 'scrollMe'", NestedScrollView.class);
        View view;
        // The same view is stored twice: cast into the fragment's typed field and kept as a plain
        // View here, because unbind needs it after the fragment field has been nulled.
        view = Utils.findRequiredView(source, R.id.me_kongjianbi_layout, "field 'meKongjianbiLayout' and method 'onViewClicked'");
        target.meKongjianbiLayout = Utils.castView(view, R.id.me_kongjianbi_layout, "field 'meKongjianbiLayout'", SelectTextItemView.class);
        kongjianbiLayoutView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap leads to a single
        // onViewClicked call. All eight listeners share that handler, which must tell them apart
        // by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.me_shenfen_layout, "field 'meShenfenLayout' and method 'onViewClicked'");
        target.meShenfenLayout = Utils.castView(view, R.id.me_shenfen_layout, "field 'meShenfenLayout'", SelectTextItemView.class);
        shenfenLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.me_yaoqing_layout, "field 'meYaoqingLayout' and method 'onViewClicked'");
        target.meYaoqingLayout = Utils.castView(view, R.id.me_yaoqing_layout, "field 'meYaoqingLayout'", SelectTextItemView.class);
        yaoqingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.me_yijian_layout, "field 'meYijianLayout' and method 'onViewClicked'");
        target.meYijianLayout = Utils.castView(view, R.id.me_yijian_layout, "field 'meYijianLayout'", SelectTextItemView.class);
        yijianLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.me_setting_layout, "field 'meSettingLayout' and method 'onViewClicked'");
        target.meSettingLayout = Utils.castView(view, R.id.me_setting_layout, "field 'meSettingLayout'", SelectTextItemView.class);
        settingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These six views are bound only as fields and get no click listener, so unbind nulls them
        // but has nothing to detach.
        target.meAreaTv = Utils.findRequiredViewAsType(source, R.id.me_area_tv, "field 'meAreaTv'", TextView.class);
        target.meCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.me_company_name_tv, "field 'meCompanyNameTv'", TextView.class);
        target.meNameTv = Utils.findRequiredViewAsType(source, R.id.me_name_tv, "field 'meNameTv'", TextView.class);
        target.meHeadImg = Utils.findRequiredViewAsType(source, R.id.me_head_img, "field 'meHeadImg'", CircleImageView.class);
        target.meIdentityImg = Utils.findRequiredViewAsType(source, R.id.me_identity_img, "field 'meIdentityImg'", ImageView.class);
        target.meCompanyNameBtn = Utils.findRequiredViewAsType(source, R.id.me_company_name_btn, "field 'meCompanyNameBtn'", TextView.class);
        // The banner, phone image and company-name layout are click-only: they have no fragment
        // field, so the private reference is the only handle unbind has to them.
        view = Utils.findRequiredView(source, R.id.me_banner, "method 'onViewClicked'");
        bannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_me_phone_img, "method 'onViewClicked'");
        phoneImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.me_company_name_layout, "method 'onViewClicked'");
        companyNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after this binding was already cleared, fails here instead of
        // dereferencing the nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollMe = null;
        target.meKongjianbiLayout = null;
        target.meShenfenLayout = null;
        target.meYaoqingLayout = null;
        target.meYijianLayout = null;
        target.meSettingLayout = null;
        target.meAreaTv = null;
        target.meCompanyNameTv = null;
        target.meNameTv = null;
        target.meHeadImg = null;
        target.meIdentityImg = null;
        target.meCompanyNameBtn = null;

        // Clearing the listeners breaks the link from each view back to the fragment, so views
        // that outlive this binding no longer call into it.
        kongjianbiLayoutView.setOnClickListener(null);
        kongjianbiLayoutView = null;
        shenfenLayoutView.setOnClickListener(null);
        shenfenLayoutView = null;
        yaoqingLayoutView.setOnClickListener(null);
        yaoqingLayoutView = null;
        yijianLayoutView.setOnClickListener(null);
        yijianLayoutView = null;
        settingLayoutView.setOnClickListener(null);
        settingLayoutView = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        phoneImgView.setOnClickListener(null);
        phoneImgView = null;
        companyNameLayoutView.setOnClickListener(null);
        companyNameLayoutView = null;

        this.target = null;
    }
}
