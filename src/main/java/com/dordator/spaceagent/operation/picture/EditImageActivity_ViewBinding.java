/*
 * Wires the activity's ButterKnife-annotated fields and click handlers. The constructor looks up
 * each required view in source, assigns it to the target, and routes clicks on the clip/reset and
 * rotate containers to onViewClicked. unbind reverses all of this.
 */
package com.dordator.spaceagent.operation.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordator.spaceagent.R;

public class EditImageActivity_ViewBinding<T extends EditImageActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the listeners.
     */
    private View rlClickClipView;
    private View rlClickRota90View;

    @UiThread
    public EditImageActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.tvClipOrReset = Utils.findRequiredViewAsType(source, R.id.tv_clip_or_reset, "field 'tvClipOrReset'", TextView.class);
        View clipOrResetView = Utils.findRequiredView(source, R.id.rl_clip_or_reset, "field 'rlClipOrReset' and method 'onViewClicked'");
        target.rlClipOrReset = Utils.castView(clipOrResetView, R.id.rl_clip_or_reset, "field 'rlClipOrReset'", RelativeLayout.class);
        this.rlClickClipView = clipOrResetView;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double
        // tap calls onViewClicked once.
        clipOrResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.btnEditImageRotate = Utils.findRequiredViewAsType(source, R.id.btn_edit_image_rotate, "field 'btnEditImageRotate'", ImageView.class);
        target.btnEditImageClip = Utils.findRequiredViewAsType(source, R.id.btn_edit_image_clip, "field 'btnEditImageClip'", ImageView.class);
        target.btnEditImageReset = Utils.findRequiredViewAsType(source, R.id.btn_edit_image_reset, "field 'btnEditImageReset'", ImageView.class);
        // The rotate container has no field; it is looked up only to attach the click handler.
        View rotateView = Utils.findRequiredView(source, R.id.rl_rotate90, "method 'onViewClicked'");
        this.rlClickRota90View = rotateView;
        rotateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvClipOrReset = null;
        t.rlClipOrReset = null;
        t.btnEditImageRotate = null;
        t.btnEditImageClip = null;
        t.btnEditImageReset = null;
        // Removing the listeners stops the views from keeping a reference to the activity.
        this.rlClickClipView.setOnClickListener(null);
        this.rlClickClipView = null;
        this.rlClickRota90View.setOnClickListener(null);
        this.rlClickRota90View = null;
        this.target = null;
    }
}
