/*
 * Connects each view field of SearchActivity to its layout view through Butter Knife's
 * required-view helpers, which look the view up by id and throw when it is absent; the typed
 * lookups also check its class. The target is kept so unbind can later null the same fields, after
 * which the stored target is cleared. A second unbind call fails, and @CallSuper requires
 * overriding subclasses to call this one.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.core.widgets.taglayout.FlowTagLayout;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.MyClearEditText;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.firstLineIv = Utils.findRequiredViewAsType(source, R.id.first_line_iv, "field 'firstLineIv'", ImageView.class);
    target.spaceSearchEt = Utils.findRequiredViewAsType(source, R.id.space_search_et, "field 'spaceSearchEt'", MyClearEditText.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelBtn'", TextView.class);
    // clearHistoryTv is declared as a plain View, so it is looked up without a class check.
    target.clearHistoryTv = Utils.findRequiredView(source, R.id.clear_history_tv, "field 'clearHistoryTv'");
    target.rlv_history_search = Utils.findRequiredViewAsType(source, R.id.rlv_history_search, "field 'rlv_history_search'", RecyclerView.class);
    target.rlHeadHistory = Utils.findRequiredViewAsType(source, R.id.head_history, "field 'rlHeadHistory'", RelativeLayout.class);
    target.lvSmnartSearch = Utils.findRequiredViewAsType(source, R.id.lv_smart_search, "field 'lvSmnartSearch'", ListView.class);
    target.space_type_ll = Utils.findRequiredViewAsType(source, R.id.ll_space_type, "field 'space_type_ll'", LinearLayout.class);
    target.ftlHotSearchTag = Utils.findRequiredViewAsType(source, R.id.ftl_hot_search_tag, "field 'ftlHotSearchTag'", FlowTagLayout.class);
    target.llHotTag = Utils.findRequiredViewAsType(source, R.id.ll_hot_tag, "field 'llHotTag'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstLineIv = null;
    target.spaceSearchEt = null;
    target.cancelBtn = null;
    target.clearHistoryTv = null;
    target.rlv_history_search = null;
    target.rlHeadHistory = null;
    target.lvSmnartSearch = null;
    target.space_type_ll = null;
    target.ftlHotSearchTag = null;
    target.llHotTag = null;
    target.typeTv = null;

    // Dropping the target also lets the activity be released, and makes any later unbind call
    // throw.
    this.target = null;
  }
}
