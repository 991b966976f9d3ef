package com.dordator.spaceagent.operation.picture;

import android.support.annotation.am;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.d;

import com.dordator.spaceagent.R;

/**
 * Binds the views of SelectVideoActivity and routes clicks on the empty-state text to
 * onViewClicked.
 */
public class SelectVideoActivity_ViewBinding<T extends SelectVideoActivity> implements Unbinder {
  protected T target;

  private View notVideoTvView;

  @am
  public SelectVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = d.b(source, R.id.sa_toolbar, "field 'toolbar'", Toolbar.class);
    target.selectVideoRec = d.b(source, R.id.select_video_rec, "field 'selectVideoRec'", RecyclerView.class);
    target.notVideoLayout = d.b(source, R.id.not_video_layout, "field 'notVideoLayout'", LinearLayout.class);
    View view;
    // The click view is looked up once, then cast to TextView for the field and kept so its
    // listener can be removed later.
    view = d.a(source, R.id.not_video_tv, "field 'notVideoTv' and method 'onViewClicked'");
    target.notVideoTv = d.c(view, R.id.not_video_tv, "field 'notVideoTv'", TextView.class);
    notVideoTvView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.selectVideoRec = null;
    target.notVideoLayout = null;
    target.notVideoTv = null;

    // Removes the click listener so the view no longer holds a reference to the activity after
    // unbinding.
    notVideoTvView.setOnClickListener(null);
    notVideoTvView = null;

    this.target = null;
  }
}
