/*
 * Wraps the navigation layout in a binding object with typed fields for its three text views.
 * Every inflate overload ends in bind(), which verifies the root view's layout tag before the
 * constructor runs. The constructor then copies the id-tagged views out of the mapped array by
 * index. The binding holds no variables, so its only state is a dirty flag. invalidateAll sets the
 * flag and executeBindings resets it.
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
import android.widget.TextView;

import com.dordator.housing.common.R;

public class FragmentNavigationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 so the binding starts dirty. The constructor's invalidateAll makes it 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView naviBaidu;
    @NonNull
    public final TextView naviCancel;
    @NonNull
    public final TextView naviGaode;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order the ids are added: navigation_baidu 1, navigation_gaode 2,
        // navigation_cancel 3. The root holds slot 0, so mapBindings needs 4 slots.
        sViewsWithIds.put(R.id.navigation_baidu, 1);
        sViewsWithIds.put(R.id.navigation_gaode, 2);
        sViewsWithIds.put(R.id.navigation_cancel, 3);
    }

    public FragmentNavigationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that bind() checked from the root. setRootTag then stores this
        // binding there.
        this.rootLayout.setTag(null);
        this.naviBaidu = (TextView) bindings[1];
        // Cancel reads slot 3 and the gaode view slot 2, which matches the id order above rather
        // than the field order.
        this.naviCancel = (TextView) bindings[3];
        this.naviGaode = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write from overlapping the read and reset in executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true until executeBindings has set the flags back to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; every id is reported as handled.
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
        // Takes the flags and sets them to 0. No view is updated.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil using the com.dordator.spaceagent.R layout id.
        return (FragmentNavigationBinding) DataBindingUtil.inflate(inflater, com.dordator.spaceagent.R.layout.c_fragment_navigation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then routes through bind().
        return bind(inflater.inflate(com.dordator.spaceagent.R.layout.c_fragment_navigation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag string is accepted; any other view throws a
        // RuntimeException.
        if ("layout/c_fragment_navigation_0".equals(view.getTag())) {
            return new FragmentNavigationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
