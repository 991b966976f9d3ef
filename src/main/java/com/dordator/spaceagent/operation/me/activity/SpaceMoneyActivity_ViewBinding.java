/*
 * Connects SpaceMoneyActivity's views to its fields and click handling. The constructor finds each
 * required view by id in source and assigns the toolbar, list, amount field, total text, the two
 * radio buttons and the payment text to the target. It also attaches debouncing listeners that
 * send clicks on the amount field, the payment text and the two payment layouts to
 * target.onViewClicked. Those four views are kept here so unbind can detach their listeners. Build
 * it on the UI thread; unbind is valid once.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class SpaceMoneyActivity_ViewBinding<T extends SpaceMoneyActivity> implements Unbinder {
  protected T target;

  private View spaceMoneyEdView;

  private View weixinLayoutView;

  private View alipayLayoutView;

  private View tvPaymentView;

  @UiThread
  public SpaceMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has the wrong view type; the quoted
    // text only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.spaceMoneyRec = Utils.findRequiredViewAsType(source, R.id.space_money_rec, "field 'spaceMoneyRec'", RecyclerView.class);
    View view;
    // The amount field is both a bound field and a click source, so one lookup serves the cast to
    // EditText and the listener.
    view = Utils.findRequiredView(source, R.id.space_money_ed, "field 'spaceMoneyEd' and method 'onViewClicked'");
    target.spaceMoneyEd = Utils.castView(view, R.id.space_money_ed, "field 'spaceMoneyEd'", EditText.class);
    spaceMoneyEdView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spaceMoneyTv = Utils.findRequiredViewAsType(source, R.id.space_money_tv, "field 'spaceMoneyTv'", TextView.class);
    target.spaceMoneyWeixinImg = Utils.findRequiredViewAsType(source, R.id.space_money_weixin_img, "field 'spaceMoneyWeixinImg'", RadioButton.class);
    target.spaceMoneyAlipayImg = Utils.findRequiredViewAsType(source, R.id.space_money_alipay_img, "field 'spaceMoneyAlipayImg'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WeChat and Alipay layouts have no activity field; they are kept only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.space_money_weixin_layout, "method 'onViewClicked'");
    weixinLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.space_money_alipay_layout, "method 'onViewClicked'");
    alipayLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind fails here instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.spaceMoneyRec = null;
    target.spaceMoneyEd = null;
    target.spaceMoneyTv = null;
    target.spaceMoneyWeixinImg = null;
    target.spaceMoneyAlipayImg = null;
    target.tvPayment = null;

    // Clearing the listeners drops their references to the activity, so surviving views do not
    // keep it reachable.
    spaceMoneyEdView.setOnClickListener(null);
    spaceMoneyEdView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;

    this.target = null;
  }
}
