/*
 * Connects RegisterActivity to its inflated layout. The constructor finds each required view by id
 * and assigns it to the matching activity field, and it gives every clickable view a debouncing
 * listener that calls the activity's single onClick. Views that are clickable are also kept in
 * this class's own fields, so unbind can detach their listeners after clearing the activity's
 * fields. unbind may run only once; a second call throws.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.core.widgets.taglayout.FlowTagLayout;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.EditTextEmotionFilter;

/**
 * <ul>
 * <li>注册</li>
 * </ul>
 */

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the binding as cleared.
     */
    protected T target;

    /**
     * One reference per clickable view, kept only so unbind can remove its listener;
     * vocationLayoutView has no matching activity field.
     */
    private View verificationView;
    private View submitView;
    private View agreementView;
    private View userCleanView;
    private View firstCleanView;
    private View secondCleanView;
    private View companyCleanView;
    private View vocationLayoutView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming this description, if the id is missing from the
        // layout or the view is not of the given type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.etRegisterUser = Utils.findRequiredViewAsType(source, R.id.et_register_user, "field 'etRegisterUser'", EditText.class);
        target.etRegisterVerification = Utils.findRequiredViewAsType(source, R.id.et_register_verification, "field 'etRegisterVerification'", EditText.class);
        // Views that are both a field and a click target are looked up once, then cast, so one
        // lookup serves both uses.
        view = Utils.findRequiredView(source, R.id.tv_register_verification, "field 'tvRegisterVerification' and method 'onClick'");
        target.tvRegisterVerification = Utils.castView(view, R.id.tv_register_verification, "field 'tvRegisterVerification'", TextView.class);
        verificationView = view;
        // All listeners call the same target.onClick, which branches on the view id. The
        // debouncing listener ignores a tap that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etRegisterFirst = Utils.findRequiredViewAsType(source, R.id.et_register_first, "field 'etRegisterFirst'", EditText.class);
        target.etRegisterSecond = Utils.findRequiredViewAsType(source, R.id.et_register_second, "field 'etRegisterSecond'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register_submit, "field 'tvRegisterSubmit' and method 'onClick'");
        target.tvRegisterSubmit = Utils.castView(view, R.id.tv_register_submit, "field 'tvRegisterSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_agreetment, "field 'tvRegisterAgreetment' and method 'onClick'");
        target.tvRegisterAgreetment = Utils.castView(view, R.id.tv_register_agreetment, "field 'tvRegisterAgreetment'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_register_user_clean, "field 'etRegisterUserClean' and method 'onClick'");
        target.etRegisterUserClean = Utils.castView(view, R.id.et_register_user_clean, "field 'etRegisterUserClean'", ImageView.class);
        userCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_register_first_clean, "field 'etRegisterFirstClean' and method 'onClick'");
        target.etRegisterFirstClean = Utils.castView(view, R.id.et_register_first_clean, "field 'etRegisterFirstClean'", ImageView.class);
        firstCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_register_second_clean, "field 'etRegisterSecondClean' and method 'onClick'");
        target.etRegisterSecondClean = Utils.castView(view, R.id.et_register_second_clean, "field 'etRegisterSecondClean'", ImageView.class);
        secondCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The flow layout and the company field are bound as fields only and get no listener.
        target.registerVocationFlow = Utils.findRequiredViewAsType(source, R.id.register_vocation_flow, "field 'registerVocationFlow'", FlowTagLayout.class);
        target.etRegisterCompany = Utils.findRequiredViewAsType(source, R.id.et_register_company, "field 'etRegisterCompany'", EditTextEmotionFilter.class);
        view = Utils.findRequiredView(source, R.id.et_register_company_clean, "field 'etRegisterCompanyClean' and method 'onClick'");
        target.etRegisterCompanyClean = Utils.castView(view, R.id.et_register_company_clean, "field 'etRegisterCompanyClean'", ImageView.class);
        companyCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This layout is bound only for its click, since the activity declares no field for it.
        view = Utils.findRequiredView(source, R.id.register_vocation_Layout, "method 'onClick'");
        vocationLayoutView = view;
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
        // Reads the target into a local before the check, so a second call fails before anything
        // is touched.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every activity field set by the constructor, so the activity no longer holds the
        // views.
        target.toolbar = null;
        target.etRegisterUser = null;
        target.etRegisterVerification = null;
        target.tvRegisterVerification = null;
        target.etRegisterFirst = null;
        target.etRegisterSecond = null;
        target.tvRegisterSubmit = null;
        target.tvRegisterAgreetment = null;
        target.etRegisterUserClean = null;
        target.etRegisterFirstClean = null;
        target.etRegisterSecondClean = null;
        target.registerVocationFlow = null;
        target.etRegisterCompany = null;
        target.etRegisterCompanyClean = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the target.
        verificationView.setOnClickListener(null);
        verificationView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        userCleanView.setOnClickListener(null);
        userCleanView = null;
        firstCleanView.setOnClickListener(null);
        firstCleanView = null;
        secondCleanView.setOnClickListener(null);
        secondCleanView = null;
        companyCleanView.setOnClickListener(null);
        companyCleanView = null;
        vocationLayoutView.setOnClickListener(null);
        vocationLayoutView = null;

        // target is cleared last; this is what makes the check above throw on a second unbind.
        this.target = null;
    }
}
