/*
 * Binds NewsDetailActivity's views and its call button to the activity, and later unbinds them.
 * The constructor looks up each view by id and stores it in the activity's fields. It routes
 * clicks on the call button to target.onClick. unbind() reverses both steps and may run only once.
 */
package com.dordator.spaceagent.operation.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  private View callPhoneView;

  @UiThread
  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the layout lacks the id or the view
    // has another type, so each field is non-null after construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.newsDetailContextTv = Utils.findRequiredViewAsType(source, R.id.news_detail_context_tv, "field 'newsDetailContextTv'", TextView.class);
    target.newsDetailConstanntsLayout = Utils.findRequiredViewAsType(source, R.id.news_detail_constannts_layout, "field 'newsDetailConstanntsLayout'", LinearLayout.class);
    target.newsDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.news_detail_title_tv, "field 'newsDetailTitleTv'", TextView.class);
    target.newsDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.news_detail_time_tv, "field 'newsDetailTimeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    // The view is kept so unbind() can remove its listener.
    callPhoneView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a fast double tap calls onClick once.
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
    // A second unbind() fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.newsDetailContextTv = null;
    target.newsDetailConstanntsLayout = null;
    target.newsDetailTitleTv = null;
    target.newsDetailTimeTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
  }
}
