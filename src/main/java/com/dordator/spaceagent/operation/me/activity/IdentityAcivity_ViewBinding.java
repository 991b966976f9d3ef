/*
 * Connects IdentityAcivity's annotated fields and click handler to the views of a given layout
 * root. The constructor looks up each view by id and assigns it, cast to the field's type, to the
 * activity. It also wires the four clickable views, the three images and the submit text, to
 * onViewClicked. unbind reverses all of this and must be called only once.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.EditTextEmotionFilter;

public class IdentityAcivity_ViewBinding<T extends IdentityAcivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View viewIdentityZhengImg;

  private View viewIdentityFanImg;

  private View viewIdentityCardImg;

  private View viewIndentitySubTv;

  @UiThread
  public IdentityAcivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has the
    // wrong type. The quoted text names the field in that failure message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.identityNameLayout = Utils.findRequiredViewAsType(source, R.id.identity_name_layout, "field 'identityNameLayout'", LinearLayout.class);
    target.identityNumberLayout = Utils.findRequiredViewAsType(source, R.id.identity_number_layout, "field 'identityNumberLayout'", LinearLayout.class);
    target.identityTopImg = Utils.findRequiredViewAsType(source, R.id.identity_top_img, "field 'identityTopImg'", ImageView.class);
    target.identityTopTv = Utils.findRequiredViewAsType(source, R.id.identity_top_tv, "field 'identityTopTv'", TextView.class);
    target.identityNameEd = Utils.findRequiredViewAsType(source, R.id.identity_name_ed, "field 'identityNameEd'", EditTextEmotionFilter.class);
    target.identityNumberEd = Utils.findRequiredViewAsType(source, R.id.identity_number_ed, "field 'identityNumberEd'", EditTextEmotionFilter.class);
    target.identityCompanyEd = Utils.findRequiredViewAsType(source, R.id.identity_company_ed, "field 'identityCompanyEd'", EditTextEmotionFilter.class);
    // Views that also take clicks are fetched first as plain View, cast for the field, and then
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.identity_zheng_img, "field 'identityZhengImg' and method 'onViewClicked'");
    target.identityZhengImg = Utils.castView(view, R.id.identity_zheng_img, "field 'identityZhengImg'", RoundRectImageView.class);
    viewIdentityZhengImg = view;
    // Clicks go through DebouncingOnClickListener before reaching onViewClicked, which then
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_fan_img, "field 'identityFanImg' and method 'onViewClicked'");
    target.identityFanImg = Utils.castView(view, R.id.identity_fan_img, "field 'identityFanImg'", RoundRectImageView.class);
    viewIdentityFanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_card_img, "field 'identityCardImg' and method 'onViewClicked'");
    target.identityCardImg = Utils.castView(view, R.id.identity_card_img, "field 'identityCardImg'", RoundRectImageView.class);
    viewIdentityCardImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.identitySubLayout = Utils.findRequiredViewAsType(source, R.id.identity_sub_layout, "field 'identitySubLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.indentity_sub_tv, "field 'indentitySubTv' and method 'onViewClicked'");
    target.indentitySubTv = Utils.castView(view, R.id.indentity_sub_tv, "field 'indentitySubTv'", TextView.class);
    viewIndentitySubTv = view;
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
    // A second unbind finds target already null and throws instead of dereferencing the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.identityNameLayout = null;
    target.identityNumberLayout = null;
    target.identityTopImg = null;
    target.identityTopTv = null;
    target.identityNameEd = null;
    target.identityNumberEd = null;
    target.identityCompanyEd = null;
    target.identityZhengImg = null;
    target.identityFanImg = null;
    target.identityCardImg = null;
    target.identitySubLayout = null;
    target.indentitySubTv = null;

    // Listeners are removed from the stored views, not from the target fields, because those
    // fields were set to null just above.
    viewIdentityZhengImg.setOnClickListener(null);
    viewIdentityZhengImg = null;
    viewIdentityFanImg.setOnClickListener(null);
    viewIdentityFanImg = null;
    viewIdentityCardImg.setOnClickListener(null);
    viewIdentityCardImg = null;
    viewIndentitySubTv.setOnClickListener(null);
    viewIndentitySubTv = null;

    // Dropping the target marks this binding as cleared for any later unbind call.
    this.target = null;
  }
}
