/*
 * Connects TabNewsFragment's annotated fields and click handler to views in the inflated layout,
 * and later detaches them. The constructor looks up each required view by id and assigns it to the
 * target, failing if one is missing. It also routes clicks on the two image views to
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.dordator.spaceagent.operation.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabNewsFragment_ViewBinding<T extends TabNewsFragment> implements Unbinder {
  protected T target;
  /**
   * These fields hold the two clickable views so that unbind can remove their listeners.
   */
  private View view2131493683;
  private View view2131493682;

  @UiThread
  public TabNewsFragment_ViewBinding(final T target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_default_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_default_toolbar, "field 'tv_default_toolbar'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.news_refactor_affiche, "field 'newsRefactorAffiche' and method 'onViewClicked'");
    target.newsRefactorAffiche = Utils.castView(view, R.id.news_refactor_affiche, "field 'newsRefactorAffiche'", ImageView.class);
    view2131493682 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_refactor_news, "field 'newsRefactorNews' and method 'onViewClicked'");
    target.newsRefactorNews = Utils.castView(view, R.id.news_refactor_news, "field 'newsRefactorNews'", ImageView.class);
    view2131493683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newsListRec = Utils.findRequiredViewAsType(source, R.id.news_list_rec, "field 'newsListRec'", RecyclerView.class);
    target.newsListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_list_refreshLayout, "field 'newsListRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tv_default_toolbar = null;
    target.newsRefactorAffiche = null;
    target.newsRefactorNews = null;
    target.newsListRec = null;
    target.newsListRefreshLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131493682.setOnClickListener(null);
    view2131493682 = null;
    view2131493683.setOnClickListener(null);
    view2131493683 = null;

    this.target = null;
  }
}
