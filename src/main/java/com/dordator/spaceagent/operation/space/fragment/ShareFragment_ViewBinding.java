/*
 * Wires ShareFragment to its inflated layout. For each of the five share-sheet rows, the
 * constructor looks up the view by id, stores it on the matching target field and sets a
 * debouncing listener. That listener forwards the click to the target's onViewClicked, which tells
 * the rows apart by id. The raw views are kept in private fields so that unbind can detach every
 * listener after clearing the target's fields. unbind runs once, and a second call throws
 * IllegalStateException.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  /**
   * One field per clickable row, each holding a view whose listener unbind must remove; they stay
   * set until unbind.
   */
  private View weixinView;
  private View friendView;
  private View qqView;
  private View weiboView;
  private View closeView;

  @UiThread
  public ShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each row is looked up once and serves both its field and the click method. An id missing
    // from the layout, or a view that is not a LinearLayout, fails here with the field named in
    // the message.
    view = Utils.findRequiredView(source, R.id.share_weixin_layout, "field 'shareWeixin' and method 'onViewClicked'");
    target.shareWeixin = Utils.castView(view, R.id.share_weixin_layout, "field 'shareWeixin'", LinearLayout.class);
    weixinView = view;
    // Debouncing ignores taps that arrive while an earlier tap is still being dispatched, so a
    // burst of taps starts a single ShareAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friden_layout, "field 'shareFriden' and method 'onViewClicked'");
    target.shareFriden = Utils.castView(view, R.id.share_friden_layout, "field 'shareFriden'", LinearLayout.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_layout, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq_layout, "field 'shareQq'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_layout, "field 'shareWeibo' and method 'onViewClicked'");
    target.shareWeibo = Utils.castView(view, R.id.share_weibo_layout, "field 'shareWeibo'", LinearLayout.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_close, "field 'shareClose' and method 'onViewClicked'");
    target.shareClose = Utils.castView(view, R.id.share_close, "field 'shareClose'", LinearLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.shareWeixin = null;
    target.shareFriden = null;
    target.shareQq = null;
    target.shareWeibo = null;
    target.shareClose = null;

    // The listeners close over target, so detaching them drops that reference from the views.
    weixinView.setOnClickListener(null);
    weixinView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
