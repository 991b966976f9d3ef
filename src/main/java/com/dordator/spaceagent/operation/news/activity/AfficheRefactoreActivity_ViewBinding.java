/*
 * Connects the activity's view fields to views found by id in the given source view, and routes
 * clicks on three views to onViewClicked; unbind later undoes both. The three clicked views are
 * kept in fields so that unbind can remove their listeners.
 */
package com.dordator.spaceagent.operation.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AfficheRefactoreActivity_ViewBinding<T extends AfficheRefactoreActivity> implements Unbinder {
  protected T target;

  private View scrollTopClickView;

  private View newsRefactorNewsClickView;

  private View releaseClickView;

  @UiThread
  public AfficheRefactoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // change that drops one of these ids fails here, at binding time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollTopNum = Utils.findRequiredViewAsType(source, R.id.scroll_top_num, "field 'scrollTopNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scroll_top, "field 'scrollTop' and method 'onViewClicked'");
    target.scrollTop = Utils.castView(view, R.id.scroll_top, "field 'scrollTop'", LinearLayout.class);
    scrollTopClickView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_refactor_news, "field 'newsRefactorNews' and method 'onViewClicked'");
    target.newsRefactorNews = Utils.castView(view, R.id.news_refactor_news, "field 'newsRefactorNews'", ImageView.class);
    newsRefactorNewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no matching field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.announcement_release_layout, "method 'onViewClicked'");
    releaseClickView = view;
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
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.scrollTopNum = null;
    target.scrollTop = null;
    target.newsRefactorNews = null;

    // The listeners are removed so these views no longer hold a reference back to the activity
    // through their click handlers.
    scrollTopClickView.setOnClickListener(null);
    scrollTopClickView = null;
    newsRefactorNewsClickView.setOnClickListener(null);
    newsRefactorNewsClickView = null;
    releaseClickView.setOnClickListener(null);
    releaseClickView = null;
  }
}
