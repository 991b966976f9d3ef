/*
 * Connects SettingActivity's views to its fields and click handling. The constructor looks up each
 * view by id in source and writes the toolbar, score layout, exit text, push switch and cache-size
 * text into the target's fields. It also attaches a debouncing click listener to four views, each
 * forwarding to target.onViewClicked. Those four views are kept here so unbind can later detach
 * their listeners. Build it on the UI thread with the activity and its root view, and call unbind
 * once.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View settingScoreLayoutView;

  private View settingExitTvView;

  private View settingRegardLayoutView;

  private View clearCacheView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // Toolbar; the quoted text only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.setting_score_layout, "field 'settingScoreLayout' and method 'onViewClicked'");
    target.settingScoreLayout = Utils.castView(view, R.id.setting_score_layout, "field 'settingScoreLayout'", LinearLayout.class);
    settingScoreLayoutView = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_exit_tv, "field 'settingExitTv' and method 'onViewClicked'");
    target.settingExitTv = Utils.castView(view, R.id.setting_exit_tv, "field 'settingExitTv'", TextView.class);
    settingExitTvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingPushSwitch = Utils.findRequiredViewAsType(source, R.id.setting_push_switch, "field 'settingPushSwitch'", Switch.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // The regard layout and clear-cache row have no activity field; only a listener is set, and
    // the view is held solely so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.setting_regard_layout, "method 'onViewClicked'");
    settingRegardLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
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
    // target is nulled at the end of this method, so a second unbind fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.settingScoreLayout = null;
    target.settingExitTv = null;
    target.settingPushSwitch = null;
    target.tvCacheSize = null;

    // Clearing the listeners drops their references to the activity, so views that outlive the
    // binding do not keep it reachable.
    settingScoreLayoutView.setOnClickListener(null);
    settingScoreLayoutView = null;
    settingExitTvView.setOnClickListener(null);
    settingExitTvView = null;
    settingRegardLayoutView.setOnClickListener(null);
    settingRegardLayoutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;

    this.target = null;
  }
}
