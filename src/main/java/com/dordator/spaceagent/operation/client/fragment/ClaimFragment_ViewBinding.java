/*
 * Binds the three view fields of ClaimFragment from an inflated layout and clears them again. The
 * constructor looks up each id and requires it to exist with the given type. unbind nulls the
 * target first, then the fields, so the fragment no longer holds the old views.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClaimFragment_ViewBinding<T extends ClaimFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClaimFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type; the quoted field name is used in
    // the error raised when it does not.
    target.auctionRec = Utils.findRequiredViewAsType(source, R.id.auction_rec, "field 'auctionRec'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.claim_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.claimHelpImg = Utils.findRequiredViewAsType(source, R.id.claim_help_img, "field 'claimHelpImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auctionRec = null;
    target.refreshLayout = null;
    target.claimHelpImg = null;
  }
}
