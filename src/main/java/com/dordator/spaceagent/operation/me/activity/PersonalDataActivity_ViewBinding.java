/*
 * Connects the activity's view fields to the inflated layout and gives seven rows debounced click
 * listeners that all call onViewClicked. Views that are both a field and a click target are looked
 * up once, cast for the field and kept for listener removal. unbind clears every field, detaches
 * every listener and drops the target, so it can run once only.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.core.widgets.taglayout.FlowTagLayout;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.CircleImageView;

/**
 * T lets the binding work with the activity or a subclass of it, writing straight into its
 * package-visible fields.
 */
public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    protected T target;

    /**
     * Each click view is kept so unbind can remove its listener; three of them (name, sex,
     * content) are also assigned to activity fields.
     */
    private View personalNameLayoutClick;
    private View changePasswordLayoutClick;
    private View companyLayoutClick;
    private View vocationLayoutClick;
    private View headImgLayoutClick;
    private View personalSexLayoutClick;
    private View personalContentLayoutClick;

    @UiThread
    public PersonalDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception that includes the description string if
        // the ID is missing or the view has the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
        target.personalHeadImg = Utils.findRequiredViewAsType(source, R.id.personal_head_img,
                "field 'personalHeadImg'", CircleImageView.class);
        // Looked up once with findRequiredView, then cast separately, because the same view serves
        // both the field and the click listener.
        View personal_name_layout = Utils.findRequiredView(source, R.id.personal_name_layout,
                "field 'personalNameLayout' and method 'onViewClicked'");
        target.personalNameLayout = Utils.castView(personal_name_layout, R.id.personal_name_layout,
                "field 'personalNameLayout'", LinearLayout.class);
        personalNameLayoutClick = personal_name_layout;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // open two editors or start two saves.
        personal_name_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalNameTv = Utils.findRequiredViewAsType(source, R.id.personal_name_tv,
                "field 'personalNameTv'", TextView.class);
        target.personalCompanyTv = Utils.findRequiredViewAsType(source, R.id.personal_company_tv,
                "field 'personalCompanyTv'", TextView.class);
        target.personalVocationTv = Utils.findRequiredViewAsType(source, R.id.personal_vocation_tv,
                "field 'personalVocationTv'", TextView.class);
        target.personalChangePhoneTv = Utils.findRequiredViewAsType(source, R.id.personal_change_phone,
                "field 'personalChangePhoneTv'", TextView.class);
        View personal_sex_layout = Utils.findRequiredView(source, R.id.personal_sex_layout,
                "field 'personalSexLayout' and method 'onViewClicked'");
        target.personalSexLayout = Utils.castView(personal_sex_layout, R.id.personal_sex_layout,
                "field 'personalSexLayout'", LinearLayout.class);
        personalSexLayoutClick = personal_sex_layout;
        personal_sex_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalSexTv = Utils.findRequiredViewAsType(source, R.id.personal_sex_tv,
                "field 'personalSexTv'", TextView.class);
        View personal_content_layout = Utils.findRequiredView(source, R.id.personal_content_layout,
                "field 'personalContentLayout' and method 'onViewClicked'");
        target.personalContentLayout = Utils.castView(personal_content_layout, R.id.personal_content_layout,
                "field 'personalContentLayout'", LinearLayout.class);
        personalContentLayoutClick = personal_content_layout;
        personal_content_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalContentTv = Utils.findRequiredViewAsType(source, R.id.personal_content_tv,
                "field 'personalContentTv'", TextView.class);
        target.personalVocationFlow = Utils.findRequiredViewAsType(source
                , R.id.personal_vocation_flow, "field 'personalVocationFlow'"
                , FlowTagLayout.class);
        // These rows are bound only for clicks; the activity has no field for them.
        changePasswordLayoutClick =
                Utils.findRequiredView(source, R.id.personal_change_password_layout,
                        "method 'onViewClicked'");
        changePasswordLayoutClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        companyLayoutClick =
                Utils.findRequiredView(source, R.id.personal_company_layout,
                        "method 'onViewClicked'");
        companyLayoutClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        vocationLayoutClick =
                Utils.findRequiredView(source, R.id.personal_vocation_layout,
                        "method 'onViewClicked'");
        vocationLayoutClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        headImgLayoutClick =
                Utils.findRequiredView(source, R.id.personal_head_img_layout,
                        "method 'onViewClicked'");
        headImgLayoutClick.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws instead of failing on already-nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the activity from holding views after unbinding.
        target.toolbar = null;
        target.personalHeadImg = null;
        target.personalNameLayout = null;
        target.personalNameTv = null;
        target.personalCompanyTv = null;
        target.personalVocationTv = null;
        target.personalChangePhoneTv = null;
        target.personalSexLayout = null;
        target.personalSexTv = null;
        target.personalContentLayout = null;
        target.personalContentTv = null;
        target.personalVocationFlow = null;

        // Listeners are detached before each reference is dropped, so the views no longer call
        // back into the target.
        personalNameLayoutClick.setOnClickListener(null);
        personalNameLayoutClick = null;
        personalSexLayoutClick.setOnClickListener(null);
        personalSexLayoutClick = null;
        personalContentLayoutClick.setOnClickListener(null);
        personalContentLayoutClick = null;
        changePasswordLayoutClick.setOnClickListener(null);
        changePasswordLayoutClick = null;
        companyLayoutClick.setOnClickListener(null);
        companyLayoutClick = null;
        vocationLayoutClick.setOnClickListener(null);
        vocationLayoutClick = null;
        headImgLayoutClick.setOnClickListener(null);
        headImgLayoutClick = null;

        // Setting target to null marks the bindings as cleared for the check above.
        this.target = null;
    }
}
