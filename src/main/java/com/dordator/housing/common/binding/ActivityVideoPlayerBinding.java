/*
 * Wraps the video player layout in a binding object that exposes its single video view as a field.
 * The inflate overloads and bind(view) lead to bind(view, component). That method accepts only a
 * view carrying this layout's tag and then runs the constructor, which maps the views by index. No
 * variables exist, so binding work reduces to setting and clearing the dirty flag.
 */
package com.dordator.housing.common.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aliyun.video.player.widget.MyVIdeoView;
import com.dordator.housing.common.R;

public class ActivityVideoPlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Begins at -1, so it is nonzero from construction. invalidateAll lowers it to 1 and
     * executeBindings to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final MyVIdeoView videoView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The one id-tagged view goes to slot 1, after the root in slot 0. That gives the array
        // size of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.my_video_view, 1);
    }

    public ActivityVideoPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is dropped once mapping is done. setRootTag then links this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.videoView = (MyVIdeoView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty and asks for a rebind, which later reaches executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings has run once.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept; every id is answered with true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flags; no view property is set.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from com.dordator.spaceagent.R. With attachToRoot false, root only
        // supplies layout params.
        return (ActivityVideoPlayerBinding) DataBindingUtil.inflate(inflater, com.dordator.spaceagent.R.layout.c_activity_video_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent, then checks the tag through bind().
        return bind(inflater.inflate(com.dordator.spaceagent.R.layout.c_activity_video_player, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, causes a RuntimeException whose message includes the
        // tag.
        if ("layout/c_activity_video_player_0".equals(view.getTag())) {
            return new ActivityVideoPlayerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
