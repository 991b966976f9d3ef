/*
 * Looks up the two RecyclerViews of the block-space layout into the fragment's fields and clears
 * them in unbind, which throws if called a second time.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class BlockSpaceFragment_ViewBinding<T extends BlockSpaceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BlockSpaceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or the view found is not a
    // RecyclerView.
    target.rvBlockInfo = Utils.findRequiredViewAsType(source, R.id.rv_blockInfo, "field 'rvBlockInfo'", RecyclerView.class);
    target.rvBlockFloor = Utils.findRequiredViewAsType(source, R.id.rv_blockFloor, "field 'rvBlockFloor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvBlockInfo = null;
    target.rvBlockFloor = null;

    this.target = null;
  }
}
