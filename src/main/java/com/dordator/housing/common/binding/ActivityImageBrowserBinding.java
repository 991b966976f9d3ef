/*
 * Wraps the image browser layout in a binding object with typed fields for the pager, back image
 * and count text. The static inflate and bind methods all end in bind(), which checks the root
 * view's layout tag. The constructor then pulls the id-tagged views out of the inflated tree by
 * index into the final fields. No variables or expressions are bound, so the dirty-flag cycle only
 * records whether a rebind pass is still pending: invalidateAll raises it and executeBindings
 * clears it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.ImageBrowseViewPager;

public class ActivityImageBrowserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so the binding counts as dirty from the start. The
     * constructor's invalidateAll then sets it to 1. Any nonzero value makes hasPendingBindings
     * return true.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final ImageBrowseViewPager viewPager;

    static {
        sIncludes = null;
        // Gives each view id its slot in the array that mapBindings fills. Slot 0 is always the
        // root, so the pager takes 1, the back image 2 and the count text 3. That is why
        // mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.tv_num, 3);
    }

    public ActivityImageBrowserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgBack = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() matched. setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.tvNum = (TextView) bindings[3];
        this.viewPager = (ImageBrowseViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every variable id.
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
        // Only resets the flags to 0 under the lock, which ends the pending state. No view is
        // written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the layout id from the com.dordator.spaceagent R class. Root may be null, and
        // attachToRoot decides whether the new view is added to it.
        return (ActivityImageBrowserBinding) DataBindingUtil.inflate(inflater, com.dordator.spaceagent.R.layout.c_activity_image_browser, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind(), so the tag check still applies.
        return bind(inflater.inflate(com.dordator.spaceagent.R.layout.c_activity_image_browser, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityImageBrowserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageBrowserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that names the tag.
        if ("layout/c_activity_image_browser_0".equals(view.getTag())) {
            return new ActivityImageBrowserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
