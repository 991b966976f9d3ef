/*
 * Binds ImagesBrowseActivity's six view fields to their views in the inflated layout and clears
 * them again on unbind.
 */
package com.dordator.spaceagent.operation.picture;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.picture.adapter.ImageBrowseViewPager;

public class ImagesBrowseActivity_ViewBinding<T extends ImagesBrowseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImagesBrowseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails immediately if the id is absent from source or the view
    // is not of the given class; the string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    target.imgbrowser = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'imgbrowser'", ImageBrowseViewPager.class);
    target.iv2Left = Utils.findRequiredViewAsType(source, R.id.img_to_left, "field 'iv2Left'", ImageView.class);
    target.iv2Right = Utils.findRequiredViewAsType(source, R.id.img_to_right, "field 'iv2Right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.tvTitle = null;
    target.tvNum = null;
    target.ivBack = null;
    target.imgbrowser = null;
    target.iv2Left = null;
    target.iv2Right = null;

    this.target = null;
  }
}
